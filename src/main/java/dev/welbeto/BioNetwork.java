/*
 * Declares the request and reply payloads and the server handler that connects them to BioData.
 * The client sends a Request; the server drops out-of-range actions, applies a per-player limit of
 * 30 requests per second, performs any write, and then answers with a Reply. The Reply holds the
 * target's current profile and the sender's own note on that target, whatever the action was.
 * register must run before any payload is sent, because it registers both codecs and the receiver.
 */
package dev.welbeto;

import java.util.Map;
import java.util.UUID;
import java.util.WeakHashMap;

import net.fabricmc.fabric.api.networking.v1.PayloadTypeRegistry;
import net.fabricmc.fabric.api.networking.v1.ServerPlayNetworking;
import net.minecraft.class_3222;
import net.minecraft.class_8710;
import net.minecraft.class_9129;
import net.minecraft.class_9139;

public final class BioNetwork {
    /** Action 0 reads, 1 replaces the sender's own profile, 2 replaces the sender's note on the target. */
    public record Request(UUID target, int action, String name, String subtitle, String text) implements class_8710 {
        public static final class_8710.class_9154<Request> TYPE = new class_8710.class_9154<>(WelbeTo.id("request"));
        /**
         * Encoder and decoder must use the same field order (target, action, name, subtitle, text)
         * and the same Profile length caps; if one side changes, every later field is misread.
         */
        public static final class_9139<class_9129, Request> CODEC = class_9139.method_56437(
                (buf, request) -> {
                    buf.method_10797(request.target);
                    buf.method_10804(request.action);
                    buf.method_10788(request.name, Profile.NAME_LIMIT);
                    buf.method_10788(request.subtitle, Profile.SUBTITLE_LIMIT);
                    buf.method_10788(request.text, Profile.TEXT_LIMIT);
                },
                buf -> new Request(buf.method_10790(), buf.method_10816(), buf.method_10800(Profile.NAME_LIMIT),
                        buf.method_10800(Profile.SUBTITLE_LIMIT), buf.method_10800(Profile.TEXT_LIMIT)));

        @Override
        public class_8710.class_9154<Request> method_56479() {
            return TYPE;
        }
    }

    /** The stored record after handling a request, echoing the request's action. */
    public record Reply(UUID target, Profile profile, String note, int action) implements class_8710 {
        public static final class_8710.class_9154<Reply> TYPE = new class_8710.class_9154<>(WelbeTo.id("reply"));
        /**
         * Reply puts action last, unlike Request where it comes second, and the decoder below
         * mirrors that order.
         */
        public static final class_9139<class_9129, Reply> CODEC = class_9139.method_56437(
                (buf, reply) -> {
                    buf.method_10797(reply.target);
                    buf.method_10788(reply.profile.name(), Profile.NAME_LIMIT);
                    buf.method_10788(reply.profile.subtitle(), Profile.SUBTITLE_LIMIT);
                    buf.method_10788(reply.profile.lore(), Profile.TEXT_LIMIT);
                    buf.method_10788(reply.note, Profile.TEXT_LIMIT);
                    buf.method_10804(reply.action);
                },
                buf -> new Reply(buf.method_10790(),
                        new Profile(buf.method_10800(Profile.NAME_LIMIT), buf.method_10800(Profile.SUBTITLE_LIMIT),
                                buf.method_10800(Profile.TEXT_LIMIT)),
                        buf.method_10800(Profile.TEXT_LIMIT), buf.method_10816()));

        @Override
        public class_8710.class_9154<Reply> method_56479() {
            return TYPE;
        }
    }

    // Per player: start of the current one-second window and requests counted in it.
    private static final Map<class_3222, long[]> RATE = new WeakHashMap<>();

    public static void register() {
        PayloadTypeRegistry.playC2S().register(Request.TYPE, Request.CODEC);
        PayloadTypeRegistry.playS2C().register(Reply.TYPE, Reply.CODEC);
        ServerPlayNetworking.registerGlobalReceiver(Request.TYPE, (request, context) -> {
            class_3222 player = context.player();
            // Out-of-range actions return before the rate check, so they use up none of the
            // sender's budget and get no Reply.
            if (request.action < 0 || request.action > 2) {
                return;
            }
            long now = System.nanoTime();
            long[] rate = RATE.computeIfAbsent(player, key -> new long[]{now, 0});
            // For example, if a window starts at t=0, requests 1 to 30 are handled, the 31st
            // within the same second returns with no Reply, and a request at t=1.2s opens a new
            // window with a count of 0.
            if (now - rate[0] > 1_000_000_000L) {
                rate[0] = now;
                rate[1] = 0;
            }
            // The counter still grows on rejected requests, but the reset above ignores the count,
            // so a flood never carries over into the next window.
            if (++rate[1] > 30) {
                return;
            }
            BioData data = BioData.get(player.method_37908().method_8503());
            if (request.action == 1) {
                // Action 1 may only write the sender's own profile, while action 0 can read
                // anyone's.
                if (!request.target.equals(player.method_5667())) {
                    return;
                }
                data.putProfile(player.method_5667(), new Profile(request.name, request.subtitle, request.text));
            } else if (request.action == 2) {
                data.putNote(player.method_5667(), request.target, request.text);
            }
            // The Reply is built after any write, so it carries the stored form of the note, after
            // blank removal and Profile.clean.
            ServerPlayNetworking.send(player, new Reply(request.target, data.profile(request.target),
                    data.note(player.method_5667(), request.target), request.action));
        });
    }
}
