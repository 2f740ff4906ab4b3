package net.minecraft;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Stand-in for Minecraft's Text and MutableText (intermediary class_2561, class_5250): literal text
 * with a style, followed by appended texts.
 */
public final class class_2561 {
    private final String text;
    private class_2583 style = class_2583.field_24360;
    private final List<class_2561> siblings = new ArrayList<>();

    private class_2561(String text) {
        this.text = text;
    }

    public static class_2561 method_43470(String text) {
        return new class_2561(text);
    }

    public static class_2561 method_43473() {
        return new class_2561("");
    }

    public class_2561 method_10852(class_2561 sibling) {
        siblings.add(sibling);
        return this;
    }

    public class_2561 method_10862(class_2583 style) {
        this.style = style;
        return this;
    }

    public class_2561 method_54663(int color) {
        style = new class_2583(color, style.insertion(), style.hover());
        return this;
    }

    /** Appends each char and its style, appended texts included. */
    public void collect(StringBuilder chars, List<class_2583> styles) {
        chars.append(text);
        styles.addAll(Collections.nCopies(text.length(), style));
        // Each sibling keeps only its own style, unlike Minecraft, where the unset parts of a
        // sibling's style come from its parent.
        siblings.forEach(sibling -> sibling.collect(chars, styles));
    }

    public String string() {
        StringBuilder chars = new StringBuilder();
        collect(chars, new ArrayList<>());
        return chars.toString();
    }
}
