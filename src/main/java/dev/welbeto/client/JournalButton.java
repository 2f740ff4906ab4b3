/*
 * A textured journal button drawn from a base image and a tint overlay, both named after the
 * button. Each frame the overlay alpha eases toward 0.6 on hover, 0.3 while the lit supplier is
 * true, and 0 otherwise or when inactive. An inactive button draws its base at 45% opacity.
 */
package dev.welbeto.client;

import com.mojang.blaze3d.systems.RenderSystem;

import dev.welbeto.WelbeTo;

import java.util.function.BooleanSupplier;
import java.util.function.Consumer;

import net.minecraft.class_2561;
import net.minecraft.class_2960;
import net.minecraft.class_332;
import net.minecraft.class_3532;
import net.minecraft.class_4185;

public final class JournalButton extends class_4185 {
    /**
     * Current overlay alpha, carried from frame to frame.
     */
    private float hover;
    private long frame = System.nanoTime();
    private final class_2960 tex;
    private final class_2960 tint;
    private final BooleanSupplier lit;

    public JournalButton(int x, int y, int width, int height, String name, String label,
                         BooleanSupplier lit, Consumer<class_4185> action) {
        super(x, y, width, height, class_2561.method_43470(label), action::accept, field_40754);
        // For name "save_button" this loads save_button.png and save_button_tint.png.
        tex = WelbeTo.id("textures/gui/" + name + ".png");
        tint = WelbeTo.id("textures/gui/" + name + "_tint.png");
        this.lit = lit;
    }

    @Override
    protected void method_48579(class_332 ctx, int mouseX, int mouseY, float delta) {
        long now = System.nanoTime();
        // Capped at 0.1 s so a stall does not snap the fade.
        float dt = Math.min((now - frame) / 1_000_000_000f, 0.1f);
        frame = now;
        // Hover outranks lit, and an inactive button always fades to zero.
        float target = !field_22763 ? 0 : method_25367() ? 0.6f : lit.getAsBoolean() ? 0.3f : 0;
        hover = class_3532.method_16439(1 - (float) Math.exp(-18 * dt), hover, target);

        RenderSystem.enableBlend();
        ctx.method_51422(1, 1, 1, field_22763 ? 1 : 0.45f);
        ctx.method_25290(tex, method_46426(), method_46427(), 0.0F, 0.0F, field_22758, field_22759, field_22758, field_22759);
        // Near-invisible overlays are skipped.
        if (hover > 0.01f) {
            ctx.method_51422(1, 1, 1, hover);
            ctx.method_25290(tint, method_46426(), method_46427(), 0.0F, 0.0F, field_22758, field_22759, field_22758, field_22759);
        }
        // Resets the shader colour so later drawing is not tinted.
        ctx.method_51422(1, 1, 1, 1);
    }
}
