package net.minecraft;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;
import java.util.zip.GZIPInputStream;
import java.util.zip.GZIPOutputStream;

/**
 * Stand-in for Minecraft's NbtCompound (intermediary class_2487): string and compound values,
 * stored in NBT's binary layout, gzip-compressed like the game's .dat files.
 */
public class class_2487 {
    private static final int END = 0;
    private static final int STRING = 8;
    private static final int COMPOUND = 10;
    private final Map<String, Object> values = new LinkedHashMap<>();

    public class_2487 method_10562(String key) {
        return values.get(key) instanceof class_2487 compound ? compound : new class_2487();
    }

    public String method_10558(String key) {
        return values.get(key) instanceof String value ? value : "";
    }

    public Set<String> method_10541() {
        return values.keySet();
    }

    public void method_10582(String key, String value) {
        values.put(key, value);
    }

    public void method_10566(String key, class_2487 value) {
        values.put(key, value);
    }

    public void write(Path file) throws IOException {
        try (DataOutputStream out = new DataOutputStream(new GZIPOutputStream(Files.newOutputStream(file)))) {
            out.writeByte(COMPOUND);
            out.writeUTF("");
            write(out);
        }
    }

    private void write(DataOutputStream out) throws IOException {
        for (Map.Entry<String, Object> entry : values.entrySet()) {
            out.writeByte(entry.getValue() instanceof String ? STRING : COMPOUND);
            out.writeUTF(entry.getKey());
            if (entry.getValue() instanceof String value) {
                out.writeUTF(value);
            } else {
                ((class_2487) entry.getValue()).write(out);
            }
        }
        out.writeByte(END);
    }

    public static class_2487 read(Path file) throws IOException {
        try (DataInputStream in = new DataInputStream(new GZIPInputStream(Files.newInputStream(file)))) {
            if (in.readByte() != COMPOUND) {
                throw new IOException("Root tag must be a compound: " + file);
            }
            in.readUTF();
            return read(in);
        }
    }

    private static class_2487 read(DataInputStream in) throws IOException {
        class_2487 compound = new class_2487();
        for (int type = in.readByte(); type != END; type = in.readByte()) {
            String key = in.readUTF();
            // Only string and compound tags are read or written here, and any other tag type fails
            // with IOException, whereas Minecraft's NBT also has numbers, lists and arrays.
            if (type != STRING && type != COMPOUND) {
                throw new IOException("Unsupported tag type " + type);
            }
            compound.values.put(key, type == STRING ? in.readUTF() : read(in));
        }
        return compound;
    }
}
