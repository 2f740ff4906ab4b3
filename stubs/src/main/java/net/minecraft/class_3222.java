package net.minecraft;

import com.mojang.authlib.GameProfile;

import java.util.Queue;

/** Stand-in for Minecraft's ServerPlayerEntity (intermediary class_3222): profile, world and connection. */
public class class_3222 extends class_1297 {
    public final GameProfile profile;
    private final class_3218 world;
    /** Packets for this player's client, run on the client's tick; null for a player with no client here. */
    public Queue<Runnable> connection;

    public class_3222(class_3218 world, GameProfile profile) {
        super(profile.getId());
        this.world = world;
        this.profile = profile;
    }

    public class_3218 method_37908() {
        return world;
    }
}
