package net.minecraft;

import com.mojang.authlib.GameProfile;

import java.time.Instant;
import java.util.ArrayDeque;
import java.util.List;
import java.util.Queue;
import java.util.UUID;

import net.fabricmc.fabric.api.client.message.v1.ClientReceiveMessageEvents;
import net.minecraft.server.MinecraftServer;

/**
 * Stand-in for Minecraft's ClientPlayNetworkHandler (intermediary class_634): the connection to
 * the integrated server, and the tab list of its online players.
 */
public class class_634 {
    private final MinecraftServer server;
    public final class_3222 player;
    /** Packets from the server, run on the client's next tick. */
    public final Queue<Runnable> inbox = new ArrayDeque<>();

    public class_634(MinecraftServer server, class_3222 player) {
        this.server = server;
        this.player = player;
        player.connection = inbox;
    }

    public void send(Runnable packet) {
        server.inbox.add(packet);
    }

    public void chat(String text) {
        send(() -> server.chat(player, text));
    }

    public void close() {
        player.connection = null;
        server.players.remove(player);
    }

    public class_640 method_2874(String name) {
        class_3222 online = server.player(name);
        return online == null ? null : new class_640(online.profile);
    }

    public class_640 method_2871(UUID id) {
        return server.players.stream().filter(p -> p.method_5667().equals(id)).findFirst()
                .map(p -> new class_640(p.profile)).orElse(null);
    }

    public List<String> names() {
        return server.players.stream().map(p -> p.profile.getName()).toList();
    }

    /** A player's chat message as "<NAME> TEXT": Fabric API's listeners first, then the chat HUD. */
    public static void chat(GameProfile sender, String text) {
        class_2561 message = class_2561.method_43470("<" + sender.getName() + "> " + text);
        for (ClientReceiveMessageEvents.AllowChat listener : ClientReceiveMessageEvents.ALLOW_CHAT.handlers()) {
            if (!listener.allowReceiveChatMessage(message, null, sender, null, Instant.now())) {
                return;
            }
        }
        class_310.method_1551().field_1705.method_1743().method_1812(message);
    }
}
