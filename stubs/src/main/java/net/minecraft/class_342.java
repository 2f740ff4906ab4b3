package net.minecraft;

import java.util.Objects;
import java.util.function.Predicate;

import org.lwjgl.glfw.GLFW;

/**
 * Stand-in for Minecraft's TextFieldWidget (intermediary class_342): one line of text, typed and
 * deleted at its end while it is active and focused, within its limit and predicate.
 */
public class class_342 extends class_339 {
    private final class_327 font;
    private String text = "";
    private int limit = 32;
    private Predicate<String> predicate = Objects::nonNull;
    private boolean background = true;
    private int color = 0xFFE0E0E0;
    private class_2561 placeholder;

    public class_342(class_327 font, int x, int y, int width, int height, class_2561 message) {
        super(x, y, width, height, message);
        this.font = font;
    }

    public void method_1858(boolean background) {
        this.background = background;
    }

    public void method_1880(int limit) {
        this.limit = limit;
        text = text.substring(0, Math.min(text.length(), limit));
    }

    public void method_1852(String value) {
        if (predicate.test(value)) {
            text = value.substring(0, Math.min(value.length(), limit));
        }
    }

    public void method_47404(class_2561 placeholder) {
        this.placeholder = placeholder;
    }

    public void method_1868(int color) {
        this.color = color;
    }

    public String method_1882() {
        return text;
    }

    public void method_1890(Predicate<String> predicate) {
        this.predicate = predicate;
    }

    @Override
    public boolean method_25400(char character, int modifiers) {
        if (!field_22763 || !method_25370()) {
            return false;
        }
        // No char is filtered out here, unlike Minecraft's field, which drops control chars and
        // the section sign.
        if (text.length() < limit && predicate.test(text + character)) {
            text += character;
        }
        return true;
    }

    @Override
    public boolean method_25404(int key, int scan, int modifiers) {
        // Only Backspace at the end works here; Minecraft's field also moves the cursor and
        // selects, copies and pastes.
        if (!field_22763 || !method_25370() || key != GLFW.GLFW_KEY_BACKSPACE) {
            return false;
        }
        if (!text.isEmpty() && predicate.test(text.substring(0, text.length() - 1))) {
            text = text.substring(0, text.length() - 1);
        }
        return true;
    }

    @Override
    protected void method_48579(class_332 context, int mouseX, int mouseY, float delta) {
        int x = method_46426() + (background ? 4 : 0);
        int y = method_46427() + (background ? (field_22759 - 8) / 2 : 0);
        // No border is drawn here, unlike Minecraft.
        if (background) {
            context.method_25294(method_46426(), method_46427(), method_46426() + field_22758,
                    method_46427() + field_22759, 0xFF000000);
        }
        boolean hint = text.isEmpty() && !method_25370() && placeholder != null;
        context.method_51433(font, hint ? placeholder.string() : text, x, y, color, true);
    }
}
