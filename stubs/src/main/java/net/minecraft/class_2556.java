package net.minecraft;

/** Stand-in for Minecraft's MessageType (intermediary class_2556). */
public interface class_2556 {
    /** Stand-in for MessageType.Parameters (intermediary class_7602); chat has one plain type here. */
    interface class_7602 {
    }
}
