/*
 * Client side: registers a keybind and a /bio command that open BioScreen, a chat-click handler, a
 * Reply receiver, and a chat rewrite. Each chat message with a sender is re-added with a leading
 * three-space segment whose insertion is MARKER plus the sender's UUID. target parses that
 * insertion back out, both for clicks in the chat screen and for chatPortrait, which draws the
 * sender's face over the segment. Replies are handed only to a BioScreen that is currently open,
 * and BioScreen drafts are cleared on disconnect.
 */
package dev.welbeto.client;

import com.mojang.blaze3d.systems.RenderSystem;
import com.mojang.brigadier.arguments.StringArgumentType;

import dev.welbeto.BioNetwork;
import dev.welbeto.mixin.ChatScreenAccessor;

import java.util.UUID;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.fabric.api.client.command.v2.ClientCommandManager;
import net.fabricmc.fabric.api.client.command.v2.ClientCommandRegistrationCallback;
import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.fabricmc.fabric.api.client.keybinding.v1.KeyBindingHelper;
import net.fabricmc.fabric.api.client.message.v1.ClientReceiveMessageEvents;
import net.fabricmc.fabric.api.client.networking.v1.ClientPlayConnectionEvents;
import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking;
import net.fabricmc.fabric.api.client.screen.v1.ScreenEvents;
import net.fabricmc.fabric.api.client.screen.v1.ScreenMouseEvents;
import net.minecraft.class_1068;
import net.minecraft.class_2172;
import net.minecraft.class_2561;
import net.minecraft.class_2568;
import net.minecraft.class_2583;
import net.minecraft.class_304;
import net.minecraft.class_310;
import net.minecraft.class_332;
import net.minecraft.class_3675;
import net.minecraft.class_408;
import net.minecraft.class_5481;
import net.minecraft.class_634;
import net.minecraft.class_640;
import net.minecraft.class_7532;
import net.minecraft.class_8685;
import org.lwjgl.glfw.GLFW;

/**
 * Click a portrait in chat to open the speaker's journal; the keybind opens your own.
 */
public final class BioClient implements ClientModInitializer {
    /**
     * Written by withPortrait and stripped by target; both depend on this exact prefix.
     */
    private static final String MARKER = "welbeto:";
    private static class_304 open;

    @Override
    public void onInitializeClient() {
        open = KeyBindingHelper.registerKeyBinding(new class_304("key.welbeto.open",
                class_3675.class_307.field_1668, GLFW.GLFW_KEY_B, "key.categories.welbeto"));
        ClientTickEvents.END_CLIENT_TICK.register(client -> {
            // The loop consumes every queued press in this tick; each press opens the screen only
            // when field_1724 is set and field_1755 is null.
            while (open.method_1436()) {
                if (client.field_1724 != null && client.field_1755 == null) {
                    client.method_1507(new BioScreen(null, client.field_1724.method_5667()));
                }
            }
        });
        ScreenEvents.AFTER_INIT.register((client, screen, w, h) -> {
            if (screen instanceof class_408 chat) {
                // When click handles the press it returns true, so the handler returns false and
                // the default chat click does not run as well.
                ScreenMouseEvents.allowMouseClick(screen).register((s, x, y, button) -> !click(chat, x, y, button));
            }
        });
        ClientCommandRegistrationCallback.EVENT.register((dispatcher, registry) -> dispatcher.register(ClientCommandManager
                .literal("bio")
                .executes(context -> {
                    class_310 client = context.getSource().getClient();
                    if (client.field_1724 != null) {
                        // With no argument, /bio opens the player's own journal, like the keybind.
                        client.method_18858(() -> client.method_1507(new BioScreen(null, client.field_1724.method_5667())));
                    }
                    return 1;
                })
                .then(ClientCommandManager.argument("player", StringArgumentType.word())
                        .suggests((c, builder) -> class_2172.method_9265(c.getSource().method_9262(), builder))
                        .executes(context -> {
                            String name = StringArgumentType.getString(context, "player");
                            class_310 client = context.getSource().getClient();
                            class_634 network = client.method_1562();
                            // The name can be found only among entries returned by method_2874 on
                            // the current connection; otherwise the command reports an error and
                            // returns 0.
                            class_640 entry = network == null ? null : network.method_2874(name);
                            if (entry == null) {
                                context.getSource().sendError(class_2561.method_43470("No player named " + name + " online"));
                                return 0;
                            }
                            UUID id = entry.method_2966().getId();
                            client.method_18858(() -> client.method_1507(new BioScreen(null, id)));
                            return 1;
                        }))));
        ClientPlayNetworking.registerGlobalReceiver(BioNetwork.Reply.TYPE, (reply, context) -> {
            // There is no queue, so a Reply that arrives after the BioScreen has closed is
            // discarded.
            if (context.client().field_1755 instanceof BioScreen bio) {
                bio.receive(reply);
            }
        });
        ClientPlayConnectionEvents.DISCONNECT.register((handler, client) -> BioScreen.clearDrafts());
        // Chat from a player is added with the sender's portrait slot in place of the plain copy.
        ClientReceiveMessageEvents.ALLOW_CHAT.register((message, signed, sender, params, time) -> {
            // Messages without a sender profile pass through unchanged.
            if (sender == null) {
                return true;
            }
            class_310.method_1551().field_1705.method_1743().method_1812(withPortrait(message, sender.getId()));
            // Returning false suppresses the original, so each player message appears once, in its
            // rewritten form.
            return false;
        });
    }

    private static boolean click(class_408 chat, double x, double y, int button) {
        // Only button 0 opens a journal; other buttons fall through to the default handling.
        if (button != 0) {
            return false;
        }
        class_310 client = class_310.method_1551();
        UUID target = target(client.field_1705.method_1743().method_1816(x, y));
        if (target == null) {
            return false;
        }
        // The chat input's current text goes into a new class_408 passed as BioScreen's first
        // argument, where the keybind and the command pass null.
        client.method_1507(new BioScreen(new class_408(((ChatScreenAccessor) chat).welbeto$getInput().method_1882()), target));
        return true;
    }

    /** Prefixes the message with a blank slot whose insertion carries the sender's UUID. */
    public static class_2561 withPortrait(class_2561 message, UUID sender) {
        // The insertion string welbeto:<uuid> is the only link back to the sender; target parses
        // it back out.
        class_2583 style = class_2583.field_24360.method_10975(MARKER + sender)
                .method_10949(new class_2568(class_2568.class_5247.field_24342, class_2561.method_43470("Open character journal")));
        // The marked segment comes before the message, so the first styled character of the line
        // carries the marker, which is the only character chatPortrait checks.
        return class_2561.method_43473().method_10852(class_2561.method_43470("   ").method_10862(style)).method_10852(message);
    }

    public static UUID target(class_2583 style) {
        // A null style, a missing insertion, or one without MARKER all yield null.
        if (style == null || style.method_10955() == null || !style.method_10955().startsWith(MARKER)) {
            return null;
        }
        try {
            // For "welbeto:" followed by a UUID string, the UUID after the prefix is parsed; a
            // malformed remainder yields null.
            return UUID.fromString(style.method_10955().substring(MARKER.length()));
        } catch (IllegalArgumentException ignored) {
            return null;
        }
    }

    public static void portrait(class_332 context, UUID sender, int x, int y, int size, float alpha) {
        class_310 client = class_310.method_1551();
        // With no connection or no listed entry, class_1068.method_4648(sender) supplies the skin,
        // so a sender who is not listed still gets a face.
        class_640 entry = client.method_1562() == null ? null : client.method_1562().method_2871(sender);
        class_8685 skin = entry == null ? class_1068.method_4648(sender) : entry.method_52810();
        RenderSystem.enableBlend();
        context.method_51422(1.0F, 1.0F, 1.0F, alpha);
        class_7532.method_44445(context, skin.comp_1626(), x, y, size, true, false);
        // The tint is reset to opaque white so that later draws are not faded by alpha.
        context.method_51422(1.0F, 1.0F, 1.0F, 1.0F);
    }

    public static void chatPortrait(class_332 context, class_5481 text, int x, int y, int color) {
        // A one-element array lets the lambda pass its result out, since a lambda cannot assign a
        // local variable.
        UUID[] id = new UUID[1];
        // Only the first styled character is inspected.
        text.accept((index, style, codepoint) -> {
            id[0] = target(style);
            // Returning false stops the visit after the first character.
            return false;
        });
        if (id[0] != null) {
            // Alpha comes from the top byte of color: 0xFF gives 1.0 and 0x80 gives about 0.5; the
            // unsigned shift keeps it in the range 0 to 255 even when the sign bit is set.
            portrait(context, id[0], x, y, 8, (color >>> 24) / 255F);
        }
    }
}
