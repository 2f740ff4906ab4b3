package net.minecraft;

/** Stand-in for Minecraft's PlayerSkinDrawer (intermediary class_7532): draws the face of a skin. */
public final class class_7532 {
    public static void method_44445(class_332 context, class_2960 texture, int x, int y, int size,
                                    boolean hatVisible, boolean upsideDown) {
        context.method_25290(texture, x, y, 8, 8, size, size, 64, 64);
    }
}
