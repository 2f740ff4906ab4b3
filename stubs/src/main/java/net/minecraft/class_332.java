package net.minecraft;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for Minecraft's DrawContext (intermediary class_332): nothing is drawn; each draw call
 * is recorded as one printable line, under the current matrix offset.
 */
public class class_332 {
    public final List<String> lines = new ArrayList<>();
    private final class_4587 matrices = new class_4587();
    private float alpha = 1;

    public class_4587 method_51448() {
        return matrices;
    }

    /**
     * Red, green and blue are ignored and only alpha is kept, for later texture lines, whereas
     * Minecraft tints all later drawing.
     */
    public void method_51422(float red, float green, float blue, float alpha) {
        this.alpha = alpha;
    }

    public int method_51433(class_327 font, String text, int x, int y, int color, boolean shadow) {
        record("text %s %08x%s \"%s\"", matrices.at(x, y), color, shadow ? " shadow" : "", text);
        return x + font.width(text);
    }

    public int method_51430(class_327 font, class_5481 text, int x, int y, int color, boolean shadow) {
        return method_51433(font, text.string(), x, y, color, shadow);
    }

    public int method_35720(class_327 font, class_5481 text, int x, int y, int color) {
        return method_51430(font, text, x, y, color, true);
    }

    /** A texture outside Minecraft's own namespace must be on the class path, else it is marked missing. */
    public void method_25290(class_2960 texture, int x, int y, float u, float v, int width, int height,
                             int textureWidth, int textureHeight) {
        boolean missing = !texture.namespace().equals("minecraft")
                && ClassLoader.getSystemResource("assets/" + texture.namespace() + "/" + texture.path()) == null;
        record("texture %s %s %dx%d alpha %.2f%s", texture, matrices.at(x, y), width, height, alpha,
                missing ? " MISSING" : "");
    }

    public void method_25294(int x1, int y1, int x2, int y2, int color) {
        record("fill %s %s %08x", matrices.at(x1, y1), matrices.at(x2, y2), color);
    }

    public void method_25296(int x1, int y1, int x2, int y2, int top, int bottom) {
        record("gradient %s %s %08x %08x", matrices.at(x1, y1), matrices.at(x2, y2), top, bottom);
    }

    public void method_44379(int x1, int y1, int x2, int y2) {
        record("scissor %s %s", matrices.at(x1, y1), matrices.at(x2, y2));
    }

    public void method_44380() {
        record("scissor off");
    }

    private void record(String format, Object... args) {
        lines.add(String.format(format, args));
    }
}
