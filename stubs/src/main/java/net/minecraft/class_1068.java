package net.minecraft;

import java.util.UUID;

/** Stand-in for Minecraft's DefaultSkinHelper (intermediary class_1068): a default skin chosen by UUID. */
public final class class_1068 {
    private static final String[] SKINS = {"alex", "ari", "efe", "kai", "makena", "noor", "steve", "sunny", "zuri"};

    public static class_8685 method_4648(UUID id) {
        String skin = SKINS[Math.floorMod(id.hashCode(), SKINS.length)];
        return new class_8685(class_2960.method_60655("minecraft", "textures/entity/player/wide/" + skin + ".png"));
    }
}
