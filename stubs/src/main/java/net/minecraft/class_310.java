package net.minecraft;

import java.util.ArrayDeque;
import java.util.List;
import java.util.Queue;

import net.fabricmc.fabric.api.client.command.v2.ClientCommandManager;
import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.fabricmc.fabric.api.client.networking.v1.ClientPlayConnectionEvents;
import net.fabricmc.fabric.api.client.screen.v1.ScreenEvents;
import net.fabricmc.fabric.api.client.screen.v1.ScreenMouseEvents;
import net.minecraft.server.MinecraftServer;
import org.lwjgl.glfw.GLFW;

/**
 * Stand-in for Minecraft's MinecraftClient (intermediary class_310): the player, the current
 * screen, tasks, the connection and the HUD; the host hands it input, ticks and frames.
 */
public class class_310 {
    /**
     * The scaled window size is fixed at 640 by 360 here, where Minecraft takes it from the
     * window.
     */
    public static final int WIDTH = 640;
    public static final int HEIGHT = 360;
    private static class_310 instance;
    public class_1297 field_1724;
    public class_437 field_1755;
    public final class_329 field_1705 = new class_329();
    public final class_327 field_1772 = new class_327();
    public int ticks;
    private class_634 network;
    private final Queue<Runnable> tasks = new ArrayDeque<>();
    private final class_304 chatKey = new class_304("key.chat", class_3675.class_307.field_1668, GLFW.GLFW_KEY_T,
            "key.categories.multiplayer");

    public class_310() {
        instance = this;
    }

    public static class_310 method_1551() {
        return instance;
    }

    public class_634 method_1562() {
        return network;
    }

    public void method_18858(Runnable task) {
        tasks.add(task);
    }

    public void method_1507(class_437 screen) {
        // A null screen only closes the open one here; Minecraft instead opens the title or death
        // screen in some states.
        if (field_1755 != null) {
            field_1755.method_25432();
        }
        field_1755 = screen;
        if (screen != null) {
            screen.init(this, WIDTH, HEIGHT);
            ScreenEvents.AFTER_INIT.handlers().forEach(listener -> listener.afterInit(this, screen, WIDTH, HEIGHT));
        }
    }

    /** Joins the server as NAME; the client commands are registered anew, as on every join. */
    public void join(MinecraftServer server, String name) {
        network = new class_634(server, server.join(name));
        field_1724 = new class_1297(network.player.method_5667());
        ClientCommandManager.refresh();
    }

    public void disconnect() {
        method_1507(null);
        ClientPlayConnectionEvents.DISCONNECT.handlers().forEach(listener -> listener.onPlayDisconnect(network, this));
        network.close();
        network = null;
        field_1724 = null;
    }

    public void tick() {
        ticks++;
        for (Runnable packet; network != null && (packet = network.inbox.poll()) != null; ) {
            packet.run();
        }
        for (Runnable task; (task = tasks.poll()) != null; ) {
            task.run();
        }
        if (field_1755 != null) {
            field_1755.method_25393();
        }
        while (chatKey.method_1436()) {
            method_1507(new class_408(""));
        }
        ClientTickEvents.END_CLIENT_TICK.handlers().forEach(listener -> listener.onEndTick(this));
    }

    /** A key goes to the open screen, else to the key bindings. */
    public void key(int key, boolean control) {
        if (field_1755 == null) {
            class_304.press(key);
            return;
        }
        class_437.control = control;
        // The scan code is always 0 and Control is the only modifier passed on.
        field_1755.method_25404(key, 0, control ? GLFW.GLFW_MOD_CONTROL : 0);
        class_437.control = false;
    }

    public void type(String text) {
        for (char c : text.toCharArray()) {
            if (field_1755 != null) {
                field_1755.method_25400(c, 0);
            }
        }
    }

    /** Fabric API's listeners may refuse a click before the screen sees it. */
    public void click(double x, double y, int button) {
        class_437 screen = field_1755;
        if (screen != null && ScreenMouseEvents.allowMouseClick(screen).handlers().stream()
                .allMatch(listener -> listener.allowMouseClick(screen, x, y, button))) {
            screen.method_25402(x, y, button);
        }
    }

    public void scroll(double x, double y, double amount) {
        if (field_1755 != null) {
            // The horizontal scroll amount is always 0.
            field_1755.method_25401(x, y, 0, amount);
        }
    }

    public List<String> render(int mouseX, int mouseY) {
        class_332 context = new class_332();
        field_1705.method_1743().method_1805(context, ticks, mouseX, mouseY, field_1755 instanceof class_408);
        if (field_1755 != null) {
            field_1755.method_25394(context, mouseX, mouseY, 0);
        }
        return context.lines;
    }
}
