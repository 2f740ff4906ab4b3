/*
 * Besides keeping codecs, frames payloads for the stub connections: the id as a string of up to
 * 32767 chars, then the codec's bytes. Fabric API's registry does no encoding itself.
 */
package net.fabricmc.fabric.api.networking.v1;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.class_8710;
import net.minecraft.class_9129;
import net.minecraft.class_9139;

/** Stand-in for Fabric API's PayloadTypeRegistry: the codec of each payload type, one registry a direction. */
public final class PayloadTypeRegistry {
    private static final PayloadTypeRegistry C2S = new PayloadTypeRegistry();
    private static final PayloadTypeRegistry S2C = new PayloadTypeRegistry();
    private final Map<String, class_9139<? super class_9129, ? extends class_8710>> codecs = new HashMap<>();

    public static PayloadTypeRegistry playC2S() {
        return C2S;
    }

    public static PayloadTypeRegistry playS2C() {
        return S2C;
    }

    public <T extends class_8710> void register(class_8710.class_9154<T> id, class_9139<? super class_9129, T> codec) {
        if (codecs.putIfAbsent(id.id().toString(), codec) != null) {
            throw new IllegalArgumentException("Payload type " + id.id() + " is already registered");
        }
    }

    /** The payload's id, then the payload through its codec. */
    @SuppressWarnings("unchecked")
    public byte[] encode(class_8710 payload) {
        class_9129 buf = new class_9129();
        String id = payload.method_56479().id().toString();
        buf.method_10788(id, 32767);
        ((class_9139<class_9129, class_8710>) codec(id)).encode(buf, payload);
        return buf.bytes();
    }

    public class_8710 decode(byte[] bytes) {
        class_9129 buf = new class_9129(bytes);
        return codec(buf.method_10800(32767)).decode(buf);
    }

    private class_9139<? super class_9129, ? extends class_8710> codec(String id) {
        if (!codecs.containsKey(id)) {
            throw new IllegalArgumentException("Payload type " + id + " is not registered");
        }
        return codecs.get(id);
    }
}
