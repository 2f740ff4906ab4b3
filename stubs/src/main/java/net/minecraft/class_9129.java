package net.minecraft;

import java.io.ByteArrayOutputStream;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.util.UUID;

/**
 * Stand-in for Minecraft's RegistryByteBuf (intermediary class_9129): the bytes a packet crosses
 * the wire as, with the game's UUID, VarInt and length-limited string layouts.
 */
public class class_9129 {
    /**
     * Writes and reads use separate buffers, so bytes written here cannot be read back from this
     * object, unlike Minecraft's single buffer.
     */
    private final ByteArrayOutputStream out = new ByteArrayOutputStream();
    private final ByteBuffer in;

    public class_9129() {
        in = ByteBuffer.allocate(0);
    }

    public class_9129(byte[] bytes) {
        in = ByteBuffer.wrap(bytes);
    }

    public byte[] bytes() {
        return out.toByteArray();
    }

    public void method_10797(UUID id) {
        out.writeBytes(ByteBuffer.allocate(16).putLong(id.getMostSignificantBits())
                .putLong(id.getLeastSignificantBits()).array());
    }

    public UUID method_10790() {
        return new UUID(in.getLong(), in.getLong());
    }

    public void method_10804(int value) {
        while ((value & ~0x7F) != 0) {
            out.write(value & 0x7F | 0x80);
            value >>>= 7;
        }
        out.write(value);
    }

    public int method_10816() {
        int value = 0;
        for (int shift = 0; shift < 35; shift += 7) {
            byte next = in.get();
            value |= (next & 0x7F) << shift;
            if (next >= 0) {
                return value;
            }
        }
        throw new IllegalArgumentException("VarInt too big");
    }

    public void method_10788(String value, int max) {
        byte[] bytes = value.getBytes(StandardCharsets.UTF_8);
        if (value.length() > max || bytes.length > max * 3) {
            // Minecraft throws Netty's EncoderException here, not IllegalArgumentException.
            throw new IllegalArgumentException("String too big (was " + value.length() + " characters, max " + max + ")");
        }
        method_10804(bytes.length);
        out.writeBytes(bytes);
    }

    public String method_10800(int max) {
        int length = method_10816();
        if (length > max * 3 || length < 0) {
            throw new IllegalArgumentException("The received encoded string is longer than " + max * 3 + " bytes");
        }
        byte[] bytes = new byte[length];
        in.get(bytes);
        String value = new String(bytes, StandardCharsets.UTF_8);
        if (value.length() > max) {
            throw new IllegalArgumentException("The received string is longer than " + max + " characters");
        }
        return value;
    }
}
