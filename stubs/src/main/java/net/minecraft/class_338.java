package net.minecraft;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for Minecraft's ChatHud (intermediary class_338): lines 320 px wide, newest at the
 * bottom, drawn at x 4 upwards from y 320; unless chat is open they fade out after 10 s.
 */
public class class_338 {
    private static final int BOTTOM = 320;
    private final List<Line> lines = new ArrayList<>();

    private record Line(int tick, class_5481 text) {
    }

    public void method_1812(class_2561 message) {
        class_310 client = class_310.method_1551();
        for (class_5481 text : client.field_1772.method_1728(message, 320)) {
            // Lines are never dropped here, whereas Minecraft keeps only the newest 100.
            lines.add(0, new Line(client.ticks, text));
        }
    }

    public void method_1805(class_332 context, int tick, int mouseX, int mouseY, boolean focused) {
        for (int i = 0; i < Math.min(lines.size(), focused ? 20 : 10); i++) {
            float opacity = focused ? 1 : class_3532.method_15363((1 - (tick - lines.get(i).tick) / 200f) * 10, 0, 1);
            int alpha = (int) (255 * opacity * opacity);
            if (alpha > 3) {
                context.method_35720(class_310.method_1551().field_1772, lines.get(i).text, 4, BOTTOM - 9 * (i + 1),
                        alpha << 24 | 0xFFFFFF);
            }
        }
    }

    public class_2583 method_1816(double x, double y) {
        int row = (int) Math.ceil((BOTTOM - y) / 9) - 1;
        if (row < 0 || row >= Math.min(lines.size(), 20)) {
            return null;
        }
        return class_310.method_1551().field_1772.styleAt(lines.get(row).text, x - 4);
    }
}
