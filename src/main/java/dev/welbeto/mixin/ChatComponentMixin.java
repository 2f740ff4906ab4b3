/*
 * Wraps each call to class_332.method_35720 inside class_338.method_1805: the original call still
 * runs first, then BioClient.chatPortrait gets the same graphics, text, position and colour.
 */
package dev.welbeto.mixin;

import dev.welbeto.client.BioClient;

import net.minecraft.class_327;
import net.minecraft.class_332;
import net.minecraft.class_338;
import net.minecraft.class_5481;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Redirect;

@Mixin(class_338.class)
public abstract class ChatComponentMixin {
    @Redirect(
            method = "method_1805",
            at = @At(
                    value = "INVOKE",
                    target = "Lnet/minecraft/class_332;method_35720(Lnet/minecraft/class_327;Lnet/minecraft/class_5481;III)I"
            )
    )
    private int welbeto$portrait(class_332 graphics, class_327 font, class_5481 text, int x, int y, int color) {
        int end = graphics.method_35720(font, text, x, y, color);
        BioClient.chatPortrait(graphics, text, x, y, color);
        // Returning the original int keeps method_1805 seeing the same value it would without the
        // redirect.
        return end;
    }
}
