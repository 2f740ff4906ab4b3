package net.minecraft;

import java.util.ArrayList;
import java.util.List;

/** Stand-in for Minecraft's TextRenderer (intermediary class_327): every character 6 px wide, lines 9 px. */
public class class_327 {
    /** Breaks at the last space that fits, else inside the word, and at every line break. */
    public List<class_5481> method_1728(class_2561 text, int width) {
        StringBuilder chars = new StringBuilder();
        List<class_2583> styles = new ArrayList<>();
        text.collect(chars, styles);
        List<class_5481> lines = new ArrayList<>();
        int start = 0;
        int space = -1;
        for (int i = 0; i <= chars.length(); i++) {
            if (i == chars.length() || chars.charAt(i) == '\n') {
                lines.add(class_5481.of(chars.substring(start, i), styles.subList(start, i)));
                start = i + 1;
                space = -1;
                continue;
            }
            if (chars.charAt(i) == ' ') {
                space = i;
            }
            if ((i - start + 1) * 6 > width && i > start) {
                int end = space > start ? space : i;
                lines.add(class_5481.of(chars.substring(start, end), styles.subList(start, end)));
                start = space > start ? space + 1 : i;
                space = -1;
            }
        }
        return lines;
    }

    public String method_27523(String text, int width) {
        return text.substring(0, Math.min(text.length(), width / 6));
    }

    public int width(String text) {
        return text.length() * 6;
    }

    /** The style of the character at x pixels into the line, or null past its end. */
    public class_2583 styleAt(class_5481 line, double x) {
        class_2583[] found = new class_2583[1];
        line.accept((index, style, codePoint) -> {
            if (index == (int) Math.floor(x / 6)) {
                found[0] = style;
            }
            return found[0] == null;
        });
        return x < 0 ? null : found[0];
    }
}
