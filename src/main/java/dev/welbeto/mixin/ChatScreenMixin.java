/*
 * Intercepts chat-screen clicks before vanilla handling and, for button 1, replays the chat's
 * clickable-text layout through a throwaway collector that tests the click against each line's
 * leading 9-by-9 square. The first line there whose text gives a UUID through BioClient.target
 * picks the journal; otherwise the click falls through untouched.
 */
package dev.welbeto.mixin;

import dev.welbeto.client.BioClient;
import dev.welbeto.client.BioScreen;

import java.util.UUID;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.ActiveTextCollector;
import net.minecraft.client.gui.TextAlignment;
import net.minecraft.client.gui.components.ChatComponent;
import net.minecraft.client.gui.screens.ChatScreen;
import net.minecraft.client.input.MouseButtonEvent;
import net.minecraft.network.chat.Component;
import net.minecraft.util.FormattedCharSequence;

import org.joml.Matrix3x2f;
import org.joml.Vector2f;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

// A right-click on a chat message's portrait area opens the journal for its
// target. Other mouse buttons keep the vanilla behaviour.
@Mixin(ChatScreen.class)
public abstract class ChatScreenMixin {
    @Shadow private ChatComponent.DisplayMode displayMode;

    @Inject(method = "mouseClicked", at = @At("HEAD"), cancellable = true)
    private void welbeto$openJournal(MouseButtonEvent event, boolean doubleClick,
                                     CallbackInfoReturnable<Boolean> cir) {
        // Returning without touching cir lets vanilla mouseClicked run for every other button.
        if (event.button() != 1) {
            return;
        }
        var mc = Minecraft.getInstance();
        // A one-slot array lets the anonymous collector, which can only capture effectively final
        // locals, hand back the found UUID.
        UUID[] hit = new UUID[1];
        mc.gui.hud.getChat().captureClickableText(
                new ActiveTextCollector() {
                    // Starts with an identity pose and keeps whatever parameters the layout
                    // installs.
                    private Parameters params = new Parameters(new Matrix3x2f());

                    @Override
                    public Parameters defaultParameters() {
                        return this.params;
                    }

                    @Override
                    public void defaultParameters(Parameters p) {
                        this.params = p;
                    }

                    @Override
                    public void accept(TextAlignment align, int x, int y,
                                       Parameters p, FormattedCharSequence text) {
                        // The first line with a UUID wins; later lines are skipped.
                        if (hit[0] != null) {
                            return;
                        }
                        // Maps the click into the line's local space; the pose is copied because
                        // JOML's invert() changes the matrix in place.
                        Vector2f pos = new Matrix3x2f(p.pose()).invert()
                                .transformPosition(new Vector2f((float) event.x(), (float) event.y()));
                        // For a line at (2, 40), only local points with 2 <= x < 11 and 40 <= y <
                        // 49 count.
                        if (pos.x < x || pos.x >= x + 9 || pos.y < y || pos.y >= y + 9) {
                            return;
                        }
                        // If target yields null, hit[0] stays empty and later lines are still
                        // tested.
                        hit[0] = BioClient.target(text);
                    }

                    // Scrolling text is ignored, so it can never produce a hit.
                    @Override
                    public void acceptScrolling(Component text, int center, int left, int right,
                                                int top, int bottom, Parameters p) {
                    }
                },
                mc.getWindow().getGuiScaledHeight(),
                mc.gui.hud.getGuiTicks(),
                this.displayMode);
        if (hit[0] == null) {
            return;
        }
        mc.gui.hud.getChat().preserveCurrentChatScreen();
        mc.setScreenAndShow(new BioScreen(hit[0]));
        // Setting a return value on this cancellable injection stops the rest of mouseClicked and
        // reports the click as handled.
        cir.setReturnValue(true);
    }
}
