/*
 * Mirrors the background-layer hook for the focused drawing access: at the head of handleMessage,
 * the shadowed graphics target, row text, y and alpha go to BioClient.chatPortrait.
 */
package dev.welbeto.mixin;

import dev.welbeto.client.BioClient;

import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.util.FormattedCharSequence;

import org.spongepowered.asm.mixin.Final;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

// Same portrait drawing for the focused chat layer.
@Mixin(targets = "net.minecraft.client.gui.components.ChatComponent$DrawingFocusedGraphicsAccess")
public abstract class ChatFocusedPortraitMixin {
    @Shadow @Final private GuiGraphicsExtractor graphics;

    @Inject(method = "handleMessage", at = @At("HEAD"))
    private void welbeto$portrait(int y, float alpha, FormattedCharSequence text,
                                  CallbackInfoReturnable<Boolean> cir) {
        // Runs before vanilla handling and leaves cir untouched, so the row still draws and its
        // Boolean result is unchanged.
        BioClient.chatPortrait(this.graphics, text, y, alpha);
    }
}
