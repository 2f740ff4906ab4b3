package net.minecraft.client.main;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Path;
import java.util.List;
import java.util.Locale;

import net.fabricmc.fabric.api.client.command.v2.ClientCommandManager;
import net.fabricmc.loader.Entrypoints;
import net.minecraft.class_310;
import net.minecraft.class_3222;
import net.minecraft.server.MinecraftServer;
import org.objectweb.asm.ClassReader;
import org.objectweb.asm.tree.ClassNode;

/**
 * Host console standing in for the game's launcher: starts the integrated server and the client,
 * loads the mod as Fabric Loader does, joins as the user, then runs one user action a line,
 * each followed by one tick.
 */
public final class Main {
    private static ClassNode glfw;
    private final Path world;
    private final PrintStream out;
    private final class_310 client = new class_310();
    private MinecraftServer server;
    private String name;
    private int mouseX;
    private int mouseY;

    public Main(Path gameDir, String name, PrintStream out) {
        // Only one world is used here, saves/world under the game folder, where Minecraft lets the
        // player pick any folder under saves.
        this.world = gameDir.resolve("saves").resolve("world");
        this.name = name;
        this.out = out;
        server = new MinecraftServer(world);
        client.join(server, name);
    }

    public static void main(String[] args) throws IOException {
        List<String> options = List.of(args);
        int user = options.indexOf("--username");
        int dir = options.indexOf("--gameDir");
        Entrypoints.start();
        // A missing --username gives Player here, where Minecraft's entry point defaults to Player
        // followed by a number taken from the clock.
        Main main = new Main(Path.of(dir < 0 ? "." : options.get(dir + 1)), user < 0 ? "Player" : options.get(user + 1),
                System.out);
        System.out.println("Joined as " + main.name + "; one action a line, quit to stop.");
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
        for (String line; (line = in.readLine()) != null && !line.trim().equals("quit"); ) {
            main.run(line);
        }
        main.stop();
    }

    public MinecraftServer server() {
        return server;
    }

    /** A line that cannot run prints why, and the console goes on. */
    public void run(String line) {
        line = line.trim();
        String[] words = line.split(" +");
        if (line.isEmpty() || line.startsWith("#")) {
            return;
        }
        try {
            switch (words[0]) {
                case "chat" -> server.chat(online(words[1]), line.split(" +", 3)[2]);
                case "join" -> server.join(words[1]);
                case "login" -> login(words[1]);
                case "key" -> client.key(key(words[1]), words.length > 2 && words[2].equals("ctrl"));
                case "type" -> client.type(line.substring(5));
                case "click" -> {
                    move(words);
                    client.click(mouseX, mouseY, words.length > 3 ? Integer.parseInt(words[3]) : 0);
                }
                case "scroll" -> {
                    move(words);
                    client.scroll(mouseX, mouseY, Double.parseDouble(words[3]));
                }
                case "tick" -> ticks(words.length > 1 ? Integer.parseInt(words[1]) - 1 : 0, 0);
                case "wait" -> ticks((int) Math.round(Double.parseDouble(words[1]) * 20) - 1, 50);
                case "render" -> client.render(mouseX, mouseY).forEach(out::println);
                case "restart" -> {
                    client.disconnect();
                    server.stop();
                    server = new MinecraftServer(world);
                    client.join(server, name);
                }
                default -> {
                    if (!line.startsWith("/")) {
                        throw new IllegalArgumentException("unknown action " + words[0]);
                    }
                    ClientCommandManager.execute(line.substring(1));
                }
            }
        } catch (RuntimeException | IOException e) {
            out.println("Cannot run \"" + line + "\": " + e.getMessage());
        }
        ticks(1, 0);
    }

    public void stop() throws IOException {
        client.disconnect();
        server.stop();
    }

    private void login(String next) {
        if (!next.equals(name) && server.player(next) != null) {
            throw new IllegalArgumentException(next + " is already online");
        }
        client.disconnect();
        name = next;
        client.join(server, name);
    }

    private class_3222 online(String player) {
        class_3222 found = server.player(player);
        if (found == null) {
            throw new IllegalArgumentException(player + " is not online");
        }
        return found;
    }

    private void move(String[] words) {
        mouseX = Integer.parseInt(words[1]);
        mouseY = Integer.parseInt(words[2]);
    }

    /**
     * The server and client tick only when an action runs, not twenty times a second as in
     * Minecraft, and here the server ticks first each time.
     */
    private void ticks(int count, long pause) {
        for (int i = 0; i < count; i++) {
            try {
                Thread.sleep(pause);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
            server.tick();
            client.tick();
        }
    }

    /** GLFW's key constant, read from its class file: loading GLFW would need its native library. */
    private static int key(String name) throws IOException {
        if (glfw == null) {
            glfw = new ClassNode();
            try (InputStream in = ClassLoader.getSystemResourceAsStream("org/lwjgl/glfw/GLFW.class")) {
                new ClassReader(in).accept(glfw, ClassReader.SKIP_CODE);
            }
        }
        return glfw.fields.stream().filter(f -> f.name.equals("GLFW_KEY_" + name.toUpperCase(Locale.ROOT)))
                .map(f -> (Integer) f.value).findFirst()
                .orElseThrow(() -> new IllegalArgumentException("unknown key " + name));
    }
}
