package net.minecraft;

/** Stand-in for Minecraft's Style (intermediary class_2583): colour, insertion and hover event. */
public record class_2583(Integer color, String insertion, class_2568 hover) {
    public static final class_2583 field_24360 = new class_2583(null, null, null);

    public class_2583 method_10975(String insertion) {
        return new class_2583(color, insertion, hover);
    }

    public class_2583 method_10949(class_2568 hover) {
        return new class_2583(color, insertion, hover);
    }

    public String method_10955() {
        return insertion;
    }
}
