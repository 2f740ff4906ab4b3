/*
 * A multi-line text box in the journal's ink colours that draws no frame and puts a thin scrollbar
 * just outside its right edge.
 */
package dev.welbeto.client;

import net.minecraft.class_2561;
import net.minecraft.class_327;
import net.minecraft.class_332;
import net.minecraft.class_7529;

public final class JournalTextBox extends class_7529 {
    /**
     * ARGB colours.
     */
    public static final int INK = 0xFF4A2F29;
    public static final int FADED = 0xFF835E56;
    public static final int LINE = 0xFFA3847D;

    public JournalTextBox(class_327 renderer, int x, int y, int width, int height,
                          class_2561 placeholder, class_2561 label) {
        super(renderer, x, y, width, height, placeholder, label);
    }

    /**
     * Left empty so the box sits directly on the book texture.
     */
    @Override
    protected void method_44386(class_332 ctx) {
    }

    @Override
    protected void method_44384(class_332 ctx) {
        int max = method_44390();
        // Nothing is drawn when the content does not scroll.
        if (!method_44392() || max <= 0) {
            return;
        }
        int x = method_46426() + field_22758 + 1;
        int y = method_46427() + 2;
        int h = field_22759 - 4;
        // Thumb length is h² / (content + 4), clamped between 10 and h: for a 133 px track and 200
        // px of content this gives 17689 / 204 = 86.
        int thumb = Math.min(h, Math.max(10, h * h / (method_44391() + 4)));
        // The thumb moves in proportion to the scroll amount over the maximum scroll.
        int sy = y + (int) (method_44387() * (h - thumb) / max);
        ctx.method_25294(x, y, x + 2, y + h, 0x40835E56);
        ctx.method_25294(x, sy, x + 2, sy + thumb, FADED);
    }
}
