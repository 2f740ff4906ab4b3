package net.minecraft;

/** Stand-in for Minecraft's ButtonWidget (intermediary class_4185): runs its action when clicked. */
public abstract class class_4185 extends class_339 {
    protected static final class_7841 field_40754 = message -> message;
    private final class_4241 action;

    protected class_4185(int x, int y, int width, int height, class_2561 message, class_4241 action,
                         class_7841 narration) {
        super(x, y, width, height, message);
        this.action = action;
    }

    @Override
    protected void onClick() {
        action.onPress(this);
    }

    /** Stand-in for ButtonWidget.PressAction (intermediary class_4241). */
    public interface class_4241 {
        void onPress(class_4185 button);
    }

    /** Stand-in for ButtonWidget.NarrationSupplier (intermediary class_7841); nothing is narrated here. */
    public interface class_7841 {
        class_2561 narrate(class_2561 message);
    }
}
