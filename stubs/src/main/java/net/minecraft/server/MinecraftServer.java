package net.minecraft.server;

import com.mojang.authlib.GameProfile;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Path;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.List;
import java.util.Queue;
import java.util.UUID;

import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_634;

/**
 * Stand-in for Minecraft's integrated server: the online players, the overworld with its saved data,
 * packets from clients handled on its tick, and a save on stop.
 */
public class MinecraftServer {
    public final List<class_3222> players = new ArrayList<>();
    /** Packets from clients, run on the next tick. */
    public final Queue<Runnable> inbox = new ArrayDeque<>();
    private final class_3218 overworld;

    public MinecraftServer(Path world) {
        overworld = new class_3218(this, world.resolve("data"));
    }

    public class_3218 method_30002() {
        return overworld;
    }

    /** An offline player: the UUID comes from the name. */
    public class_3222 join(String name) {
        if (player(name) != null) {
            throw new IllegalArgumentException(name + " is already online");
        }
        UUID id = UUID.nameUUIDFromBytes(("OfflinePlayer:" + name).getBytes(StandardCharsets.UTF_8));
        class_3222 player = new class_3222(overworld, new GameProfile(id, name));
        players.add(player);
        return player;
    }

    public class_3222 player(String name) {
        return players.stream().filter(p -> p.profile.getName().equals(name)).findFirst().orElse(null);
    }

    /** A player's chat message, sent to every client connected here. */
    public void chat(class_3222 sender, String text) {
        for (class_3222 player : players) {
            if (player.connection != null) {
                player.connection.add(() -> class_634.chat(sender.profile, text));
            }
        }
    }

    public void tick() {
        for (Runnable packet; (packet = inbox.poll()) != null; ) {
            packet.run();
        }
    }

    public void stop() throws IOException {
        overworld.method_17983().save();
    }
}
