package net.minecraft;

import java.util.function.BiFunction;
import java.util.function.Supplier;

/** Stand-in for Minecraft's PersistentState (intermediary class_18): saved data, written when dirty. */
public abstract class class_18 {
    boolean dirty;

    public void method_80() {
        dirty = true;
    }

    public abstract class_2487 method_75(class_2487 nbt, class_7225.class_7874 registries);

    /** Stand-in for PersistentState.Type (intermediary class_8645): how to create and load one. */
    public record class_8645<T extends class_18>(Supplier<T> constructor,
                                                 BiFunction<class_2487, class_7225.class_7874, T> loader,
                                                 class_4284 fixes) {
    }
}
