/*
 * Hands payloads over as encoded bytes in tasks queued on the client's connection instead of
 * packets. The handler context holds only the client, not Fabric's player and response sender.
 */
package net.fabricmc.fabric.api.client.networking.v1;

import java.util.HashMap;
import java.util.Map;

import net.fabricmc.fabric.api.networking.v1.PayloadTypeRegistry;
import net.fabricmc.fabric.api.networking.v1.ServerPlayNetworking;
import net.minecraft.class_2960;
import net.minecraft.class_310;
import net.minecraft.class_634;
import net.minecraft.class_8710;

/** Stand-in for Fabric API's ClientPlayNetworking: payloads between this client and the server. */
public final class ClientPlayNetworking {
    private static final Map<class_2960, PlayPayloadHandler<?>> RECEIVERS = new HashMap<>();

    public static <T extends class_8710> boolean registerGlobalReceiver(class_8710.class_9154<T> type,
                                                                       PlayPayloadHandler<T> handler) {
        return RECEIVERS.putIfAbsent(type.id(), handler) == null;
    }

    /** Encoded now, handled by the server on its next tick. */
    public static void send(class_8710 payload) {
        class_634 network = class_310.method_1551().method_1562();
        if (network == null) {
            throw new IllegalStateException("Cannot send packets when not in game");
        }
        byte[] bytes = PayloadTypeRegistry.playC2S().encode(payload);
        network.send(() -> ServerPlayNetworking.receive(network.player, bytes));
    }

    @SuppressWarnings("unchecked")
    public static void receive(class_310 client, byte[] bytes) {
        class_8710 payload = PayloadTypeRegistry.playS2C().decode(bytes);
        PlayPayloadHandler<class_8710> handler = (PlayPayloadHandler<class_8710>) RECEIVERS.get(payload.method_56479().id());
        if (handler != null) {
            handler.receive(payload, new Context(client));
        }
    }

    public interface PlayPayloadHandler<T extends class_8710> {
        void receive(T payload, Context context);
    }

    public record Context(class_310 client) {
    }
}
