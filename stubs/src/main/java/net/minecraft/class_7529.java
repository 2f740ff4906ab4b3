package net.minecraft;

import java.util.List;

import org.lwjgl.glfw.GLFW;

/**
 * Stand-in for Minecraft's EditBoxWidget (intermediary class_7529): wrapped lines of text, typed
 * and deleted at its end while it is active and focused, within its limit.
 */
public class class_7529 extends class_7528 {
    private final class_327 font;
    private final class_2561 placeholder;
    private String text = "";
    private int limit = Integer.MAX_VALUE;

    public class_7529(class_327 font, int x, int y, int width, int height, class_2561 placeholder,
                      class_2561 message) {
        super(x, y, width, height, message);
        this.font = font;
        this.placeholder = placeholder;
    }

    public void method_44402(int limit) {
        this.limit = limit;
    }

    public void method_44400(String value) {
        text = value.substring(0, Math.min(value.length(), limit));
    }

    public String method_44405() {
        return text;
    }

    private List<class_5481> lines() {
        return font.method_1728(class_2561.method_43470(text), field_22758 - 8);
    }

    @Override
    protected int method_44391() {
        return lines().size() * 9;
    }

    /** The text in light grey and, while focused, the cursor after it. */
    @Override
    protected void method_44389(class_332 context, int mouseX, int mouseY, float delta) {
        int x = method_46426() + 4;
        int y = method_46427() + 4;
        if (text.isEmpty() && !method_25370()) {
            context.method_51433(font, placeholder.string(), x, y, 0xCCE0E0E0, false);
            return;
        }
        String last = "";
        for (class_5481 line : lines()) {
            context.method_51430(font, line, x, y, -2039584, true);
            last = line.string();
            y += 9;
        }
        if (method_25370()) {
            // The cursor does not blink here as it does in Minecraft.
            context.method_51433(font, "_", x + font.width(last), y - 9, -3092272, true);
        }
    }

    @Override
    public boolean method_25400(char character, int modifiers) {
        if (!field_22763 || !method_25370()) {
            return false;
        }
        // No char is filtered out here, unlike Minecraft's box, which drops control chars and the
        // section sign.
        if (text.length() < limit) {
            text += character;
        }
        return true;
    }

    /** Backspace deletes, Enter starts a new line. */
    @Override
    public boolean method_25404(int key, int scan, int modifiers) {
        if (!field_22763 || !method_25370()) {
            return false;
        }
        if (key == GLFW.GLFW_KEY_ENTER) {
            return method_25400('\n', modifiers);
        }
        // Only Enter and Backspace work here; Minecraft's box also moves the cursor and selects.
        if (key == GLFW.GLFW_KEY_BACKSPACE && !text.isEmpty()) {
            text = text.substring(0, text.length() - 1);
        }
        return key == GLFW.GLFW_KEY_BACKSPACE;
    }
}
