/*
 * Gives each test a new game run as Alice in its own temporary folder, printing to an in-memory
 * buffer, and stops it afterwards. The static flag starts the entrypoints before the first game is
 * built and never again in that JVM.
 */
package dev.welbeto;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Path;
import java.util.UUID;

import net.fabricmc.loader.Entrypoints;
import net.minecraft.client.main.Main;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.io.TempDir;

/** The console's game around each test, as Alice; the mod is loaded once, as Fabric Loader does. */
public abstract class GameTest {
    protected static final UUID ALICE = id("Alice");
    protected static final UUID BOB = id("Bob");
    private static boolean loaded;
    private final ByteArrayOutputStream out = new ByteArrayOutputStream();
    @TempDir
    protected Path dir;
    protected Main game;

    @BeforeEach
    void start() {
        if (!loaded) {
            loaded = true;
            Entrypoints.start();
        }
        game = new Main(dir, "Alice", new PrintStream(out, true, StandardCharsets.UTF_8));
    }

    @AfterEach
    void stop() throws IOException {
        game.stop();
    }

    /** Runs console lines; returns what they printed. */
    protected String run(String... lines) {
        // Cleared first, so the result holds only what these lines printed, not start-up output or
        // output from earlier calls.
        out.reset();
        for (String line : lines) {
            game.run(line);
        }
        return out.toString(StandardCharsets.UTF_8);
    }

    protected BioData data() {
        return BioData.get(game.server());
    }

    private static UUID id(String name) {
        // The MD5 name-based UUID of "OfflinePlayer:" plus the name, the form offline-mode
        // Minecraft uses for player ids.
        return UUID.nameUUIDFromBytes(("OfflinePlayer:" + name).getBytes(StandardCharsets.UTF_8));
    }
}
