package net.minecraft;

import java.nio.file.Path;

import net.minecraft.server.MinecraftServer;

/** Stand-in for Minecraft's ServerWorld (intermediary class_3218): the overworld and its saved data. */
public class class_3218 {
    private final MinecraftServer server;
    private final class_26 state;

    public class_3218(MinecraftServer server, Path dataDir) {
        this.server = server;
        this.state = new class_26(dataDir);
    }

    public MinecraftServer method_8503() {
        return server;
    }

    public class_26 method_17983() {
        return state;
    }
}
