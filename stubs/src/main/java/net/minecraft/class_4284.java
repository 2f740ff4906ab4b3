package net.minecraft;

/** Stand-in for Minecraft's DataFixTypes (intermediary class_4284); nothing is upgraded here. */
public enum class_4284 {
    field_45082
}
