package net.minecraft;

import java.util.ArrayList;
import java.util.List;

import org.lwjgl.glfw.GLFW;

/** Stand-in for Minecraft's Screen (intermediary class_437): widgets, focus and input; Escape closes it. */
public abstract class class_437 {
    static boolean control;
    protected class_310 field_22787;
    public int field_22789;
    public int field_22790;
    protected class_327 field_22793;
    protected final class_2561 title;
    private final List<class_339> children = new ArrayList<>();
    private class_339 focused;

    protected class_437(class_2561 title) {
        this.title = title;
    }

    public void init(class_310 client, int width, int height) {
        field_22787 = client;
        field_22793 = client.field_1772;
        field_22789 = width;
        field_22790 = height;
        method_37067();
        method_25426();
    }

    protected void method_25426() {
    }

    protected <T extends class_339> T method_37063(T child) {
        children.add(child);
        return child;
    }

    protected void method_37067() {
        children.clear();
        method_25395(null);
    }

    public void method_25395(class_339 child) {
        if (focused != null) {
            focused.focused = false;
        }
        focused = child;
        if (child != null) {
            child.focused = true;
        }
    }

    public class_339 method_25399() {
        return focused;
    }

    public void method_25393() {
    }

    public void method_25420(class_332 context, int mouseX, int mouseY, float delta) {
    }

    public void method_25394(class_332 context, int mouseX, int mouseY, float delta) {
        method_25420(context, mouseX, mouseY, delta);
        for (class_339 child : children) {
            child.method_25394(context, mouseX, mouseY, delta);
        }
    }

    /** The first child that takes the click gets the focus. */
    public boolean method_25402(double mouseX, double mouseY, int button) {
        for (class_339 child : children) {
            if (child.method_25402(mouseX, mouseY, button)) {
                method_25395(child);
                return true;
            }
        }
        return false;
    }

    public boolean method_25401(double mouseX, double mouseY, double amountX, double amountY) {
        for (class_339 child : children) {
            if (child.over(mouseX, mouseY) && child.method_25401(mouseX, mouseY, amountX, amountY)) {
                return true;
            }
        }
        return false;
    }

    public boolean method_25404(int key, int scan, int modifiers) {
        // Escape closes here even if method_25421 is overridden to return false, which in
        // Minecraft keeps the screen open; Tab moves no focus here.
        if (key == GLFW.GLFW_KEY_ESCAPE) {
            method_25419();
            return true;
        }
        return focused != null && focused.method_25404(key, scan, modifiers);
    }

    public boolean method_25400(char character, int modifiers) {
        return focused != null && focused.method_25400(character, modifiers);
    }

    public boolean method_25421() {
        return true;
    }

    public void method_25419() {
        field_22787.method_1507(null);
    }

    public void method_25432() {
    }

    /**
     * Reads a flag, not the keyboard, unlike Minecraft, which asks GLFW whether either Control
     * key, or Command on macOS, is down.
     */
    public static boolean method_25441() {
        return control;
    }
}
