package net.minecraft;

/** Stand-in for Minecraft's InputUtil (intermediary class_3675). */
public final class class_3675 {
    /** Stand-in for InputUtil.Type (intermediary class_307). */
    public enum class_307 {
        field_1668
    }
}
