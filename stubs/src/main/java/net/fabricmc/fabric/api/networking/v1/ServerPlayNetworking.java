/*
 * Queues payloads as encoded bytes on the player's connection instead of sending packets. The
 * handler context holds only the player, not Fabric's server and response sender.
 */
package net.fabricmc.fabric.api.networking.v1;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.class_2960;
import net.minecraft.class_310;
import net.minecraft.class_3222;
import net.minecraft.class_8710;
import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking;

/** Stand-in for Fabric API's ServerPlayNetworking: payloads between the server and each player's client. */
public final class ServerPlayNetworking {
    private static final Map<class_2960, PlayPayloadHandler<?>> RECEIVERS = new HashMap<>();

    public static <T extends class_8710> boolean registerGlobalReceiver(class_8710.class_9154<T> type,
                                                                       PlayPayloadHandler<T> handler) {
        return RECEIVERS.putIfAbsent(type.id(), handler) == null;
    }

    /** Encoded now, handled by the player's client on its next tick. */
    public static void send(class_3222 player, class_8710 payload) {
        byte[] bytes = PayloadTypeRegistry.playS2C().encode(payload);
        if (player.connection != null) {
            player.connection.add(() -> ClientPlayNetworking.receive(class_310.method_1551(), bytes));
        }
    }

    @SuppressWarnings("unchecked")
    public static void receive(class_3222 player, byte[] bytes) {
        class_8710 payload = PayloadTypeRegistry.playC2S().decode(bytes);
        PlayPayloadHandler<class_8710> handler = (PlayPayloadHandler<class_8710>) RECEIVERS.get(payload.method_56479().id());
        if (handler != null) {
            handler.receive(payload, new Context(player));
        }
    }

    public interface PlayPayloadHandler<T extends class_8710> {
        void receive(T payload, Context context);
    }

    public record Context(class_3222 player) {
    }
}
