package net.minecraft;

/** Stand-in for Minecraft's ScrollableWidget (intermediary class_7528): contents that scroll inside a scissor. */
public abstract class class_7528 extends class_339 {
    private double scrollY;

    protected class_7528(int x, int y, int width, int height, class_2561 message) {
        super(x, y, width, height, message);
    }

    public double method_44387() {
        return scrollY;
    }

    protected int method_44390() {
        return Math.max(0, method_44391() + 4 - (field_22759 - 4));
    }

    protected boolean method_44392() {
        return method_44391() > field_22759;
    }

    /** The height of the contents, without padding. */
    protected abstract int method_44391();

    protected abstract void method_44389(class_332 context, int mouseX, int mouseY, float delta);

    /** The background and border; plain boxes have none here. */
    protected void method_44386(class_332 context) {
    }

    /** The scrollbar; plain boxes have none here. */
    protected void method_44384(class_332 context) {
    }

    @Override
    protected void method_48579(class_332 context, int mouseX, int mouseY, float delta) {
        method_44386(context);
        context.method_44379(method_46426() + 1, method_46427() + 1, method_46426() + field_22758 - 1,
                method_46427() + field_22759 - 1);
        context.method_51448().method_22903();
        context.method_51448().method_46416(0, (float) -scrollY, 0);
        method_44389(context, mouseX, mouseY, delta);
        context.method_51448().method_22909();
        context.method_44380();
        method_44384(context);
    }

    @Override
    public boolean method_25401(double mouseX, double mouseY, double amountX, double amountY) {
        scrollY = Math.max(0, Math.min(method_44390(), scrollY - amountY * 4.5));
        return true;
    }
}
