package dev.welbeto.mixin;

import dev.welbeto.client.JournalTextBox;

import net.minecraft.class_7529;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.Constant;
import org.spongepowered.asm.mixin.injection.ModifyConstant;

@Mixin(class_7529.class)
public abstract class JournalTextColorMixin {
    // Journal text boxes draw their text in a dark ink colour instead of the default light ones.
    @ModifyConstant(method = "method_44389", constant = {@Constant(intValue = 0xFFE0E0E0), @Constant(intValue = 0xFFD0D0D0)})
    private int welbeto$ink(int color) {
        // Only JournalTextBox instances change; the cast through Object lets the check see the
        // runtime type. The replacement is fully opaque.
        return ((Object) this instanceof JournalTextBox) ? JournalTextBox.INK : color;
    }
}
