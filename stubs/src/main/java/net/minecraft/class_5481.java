package net.minecraft;

import java.util.List;

/** Stand-in for Minecraft's OrderedText (intermediary class_5481): styled characters, visited in order. */
public interface class_5481 {
    boolean accept(class_5224 visitor);

    static class_5481 of(String chars, List<class_2583> styles) {
        return visitor -> {
            // Surrogate pairs go as two chars here; Minecraft visits whole code points.
            for (int i = 0; i < chars.length(); i++) {
                if (!visitor.accept(i, styles.get(i), chars.charAt(i))) {
                    return false;
                }
            }
            return true;
        };
    }

    default String string() {
        StringBuilder chars = new StringBuilder();
        accept((index, style, codePoint) -> {
            chars.appendCodePoint(codePoint);
            return true;
        });
        return chars.toString();
    }
}
