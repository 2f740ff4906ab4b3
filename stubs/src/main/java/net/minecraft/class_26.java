package net.minecraft;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.HashMap;
import java.util.Map;

/** Stand-in for Minecraft's PersistentStateManager (intermediary class_26): saved data in data/NAME.dat. */
public class class_26 {
    private final Map<String, class_18> loaded = new HashMap<>();
    private final Path dir;

    public class_26(Path dir) {
        this.dir = dir;
    }

    /** The loaded instance, else the one read from its file through the type's loader, else a new one. */
    @SuppressWarnings("unchecked")
    public <T extends class_18> T method_17924(class_18.class_8645<T> type, String name) {
        return (T) loaded.computeIfAbsent(name, key -> {
            Path file = dir.resolve(key + ".dat");
            if (!Files.exists(file)) {
                return type.constructor().get();
            }
            try {
                return type.loader().apply(class_2487.read(file).method_10562("data"), null);
            } catch (IOException e) {
                throw new UncheckedIOException(e);
            }
        });
    }

    /** Writes each dirty one, as the game does on saving the world. */
    public void save() throws IOException {
        Files.createDirectories(dir);
        for (Map.Entry<String, class_18> entry : loaded.entrySet()) {
            if (entry.getValue().dirty) {
                class_2487 root = new class_2487();
                root.method_10566("data", entry.getValue().method_75(new class_2487(), null));
                root.write(dir.resolve(entry.getKey() + ".dat"));
                entry.getValue().dirty = false;
            }
        }
    }
}
