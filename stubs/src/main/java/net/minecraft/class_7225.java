package net.minecraft;

/** Stand-in for Minecraft's RegistryWrapper (intermediary class_7225); nothing here reads registries. */
public interface class_7225 {
    /** Stand-in for RegistryWrapper.WrapperLookup (intermediary class_7874). */
    interface class_7874 {
    }
}
