package net.minecraft;

/** Stand-in for Minecraft's CommandRegistryAccess (intermediary class_7157); nothing here reads registries. */
public interface class_7157 {
}
