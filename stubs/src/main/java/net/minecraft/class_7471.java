package net.minecraft;

/** Stand-in for Minecraft's SignedMessage (intermediary class_7471); chat is not signed here. */
public interface class_7471 {
}
