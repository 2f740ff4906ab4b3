package com.mojang.blaze3d.systems;

/** Stand-in for Minecraft's RenderSystem: nothing is drawn here, so blending has no state to set. */
public final class RenderSystem {
    public static void enableBlend() {
    }
}
