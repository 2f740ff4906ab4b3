package net.minecraft;

/** Stand-in for Minecraft's ClickableWidget (intermediary class_339): bounds, active flag, hover and focus. */
public abstract class class_339 {
    private final int x;
    private final int y;
    protected int field_22758;
    protected int field_22759;
    public boolean field_22763 = true;
    protected final class_2561 message;
    boolean focused;
    private boolean hovered;

    protected class_339(int x, int y, int width, int height, class_2561 message) {
        this.x = x;
        this.y = y;
        this.field_22758 = width;
        this.field_22759 = height;
        this.message = message;
    }

    public int method_46426() {
        return x;
    }

    public int method_46427() {
        return y;
    }

    public int method_25368() {
        return field_22758;
    }

    public boolean method_25367() {
        return hovered;
    }

    public boolean method_25370() {
        return focused;
    }

    boolean over(double mouseX, double mouseY) {
        return mouseX >= x && mouseY >= y && mouseX < x + field_22758 && mouseY < y + field_22759;
    }

    public void method_25394(class_332 context, int mouseX, int mouseY, float delta) {
        hovered = over(mouseX, mouseY);
        method_48579(context, mouseX, mouseY, delta);
    }

    protected abstract void method_48579(class_332 context, int mouseX, int mouseY, float delta);

    /** Only an active widget takes a left click inside it. */
    public boolean method_25402(double mouseX, double mouseY, int button) {
        // No visible flag is checked and no click sound plays here, unlike Minecraft's widget,
        // which also requires it to be visible and plays a sound before running onClick with the
        // mouse position.
        if (!field_22763 || button != 0 || !over(mouseX, mouseY)) {
            return false;
        }
        onClick();
        return true;
    }

    protected void onClick() {
    }

    public boolean method_25404(int key, int scan, int modifiers) {
        return false;
    }

    public boolean method_25400(char character, int modifiers) {
        return false;
    }

    public boolean method_25401(double mouseX, double mouseY, double amountX, double amountY) {
        return false;
    }
}
