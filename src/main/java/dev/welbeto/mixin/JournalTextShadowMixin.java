/*
 * At the start of class_332's method_51433 and method_51430, the boolean argument is forced to
 * false whenever class_310.method_1551().field_1755 is a BioScreen; otherwise the caller's value
 * passes through.
 */
package dev.welbeto.mixin;

import dev.welbeto.client.BioScreen;

import net.minecraft.class_310;
import net.minecraft.class_332;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.ModifyVariable;

@Mixin(class_332.class)
public abstract class JournalTextShadowMixin {
    @ModifyVariable(method = {"method_51433", "method_51430"}, at = @At("HEAD"), argsOnly = true)
    private boolean welbeto$cleanText(boolean shadow) {
        return shadow && !(class_310.method_1551().field_1755 instanceof BioScreen);
    }
}
