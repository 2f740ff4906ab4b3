/*
 * Shows one player's character bio (name, subtitle and lore) as a book page, lets the local player
 * edit their own bio, and keeps a private note about any player. The first init sends a fetch
 * request, and receive accepts only the reply that matches the target and the pending action, then
 * fills the draft strings and rebuilds the widgets. Because widgets are recreated often, capture
 * copies their text into the draft strings before every rebuild or comparison. Unsaved drafts
 * outlive the screen in a static per-player map, and closing plays a short fade before the parent
 * screen returns.
 */
package dev.welbeto.client;

import dev.welbeto.BioNetwork;
import dev.welbeto.Profile;
import dev.welbeto.WelbeTo;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking;
import net.minecraft.class_2561;
import net.minecraft.class_2960;
import net.minecraft.class_332;
import net.minecraft.class_342;
import net.minecraft.class_3532;
import net.minecraft.class_437;
import net.minecraft.class_5481;
import net.minecraft.class_634;
import net.minecraft.class_640;
import net.minecraft.class_7529;
import org.lwjgl.glfw.GLFW;

public final class BioScreen extends class_437 {
    /**
     * Snapshot of unsaved text for one target, restored the first time a later screen for that
     * player loads.
     */
    private record Draft(String name, String subtitle, String lore, String note) {}
    /**
     * Static, so it is shared by every instance; rememberDraft keeps an entry only while some
     * draft differs from the last server values.
     */
    private static final Map<UUID, Draft> DRAFTS = new HashMap<>();
    private static final class_2960 BOOK = WelbeTo.id("textures/gui/book_background.png");
    private static final class_2960 HEAD = WelbeTo.id("textures/gui/player_head_icon.png");
    /**
     * Size of the book texture; every widget position below is an offset from left/top inside this
     * area.
     */
    private static final int W = 456;
    private static final int H = 245;

    private final class_437 parent;
    private final UUID target;
    /**
     * Start time for the open fade and for the 200 ms click guard in mouse handling.
     */
    private final long opened = System.nanoTime();
    /**
     * Zero means the screen is not closing; otherwise it holds the time the close fade started.
     */
    private long closing;
    private long frame = opened;
    private long requested;
    private boolean fetched;
    private boolean loaded;
    private boolean editing;
    /**
     * -1 when idle, otherwise the action in flight (0 fetch, 1 bio, 2 note); only values above 0
     * lock input.
     */
    private int pending = -1;
    private int left;
    private int top;
    private Profile profile = Profile.EMPTY;
    private String note = "";
    private String draftName = "";
    private String draftSubtitle = "";
    private String draftLore = "";
    private String draftNote = "";
    private String status = "Loading...";
    private class_342 nameBox;
    private class_342 subtitleBox;
    private class_7529 loreBox;
    private class_7529 noteBox;
    private JournalButton saveButton;
    private List<class_5481> lines = List.of();
    /**
     * Drawn scroll offset in pixels, eased each frame toward scrollTarget.
     */
    private float scroll;
    private float scrollTarget;
    /**
     * Time of the last tab switch, which drives the lore slide-in.
     */
    private long tabChanged = opened;

    public BioScreen(class_437 parent, UUID target) {
        super(class_2561.method_43470("Bio Book"));
        this.parent = parent;
        this.target = target;
    }

    public static void clearDrafts() {
        DRAFTS.clear();
    }

    /**
     * Only the owner of the profile gets the edit button.
     */
    private boolean own() {
        return field_22787.field_1724 != null && field_22787.field_1724.method_5667().equals(target);
    }

    @Override
    protected void method_25426() {
        // Init runs again on resize and recreates every widget, so typed text must be copied out
        // first or it would be lost.
        capture();
        left = (field_22789 - W) / 2;
        top = (field_22790 - H) / 2;
        rebuild();
        // Guards against a second fetch when init runs again.
        if (!fetched) {
            fetched = true;
            request(0);
        }
    }

    /**
     * Removes every child and recreates them; nulling the boxes first stops capture from reading
     * widgets that are no longer shown.
     */
    private void rebuild() {
        method_37067();
        nameBox = null;
        subtitleBox = null;
        loreBox = null;
        noteBox = null;

        method_37063(new JournalButton(left + 25, top + 72, 41, 15, "lore_button", "Lore", () -> !editing,
                b -> edit(false)));
        // Non-owners have no edit tab, so editing stays false for them.
        if (own()) {
            method_37063(new JournalButton(left + 153, top + 72, 67, 15, "edit_bio_button", "Edit bio",
                    () -> editing, b -> edit(true)));
        }
        // Lit while the note box has focus; pressing it only moves focus there.
        method_37063(new JournalButton(left + 236, top + 48, 53, 15, "notes_button", "Notes",
                () -> noteBox != null && noteBox.method_25370(), b -> {
                    if (noteBox != null) {
                        method_25395(noteBox);
                    }
                }));

        if (loaded) {
            // While any request is pending, every text box is created inactive.
            boolean idle = pending == -1;
            if (editing) {
                nameBox = field(top + 24, Profile.NAME_LIMIT, draftName, "Character name");
                // The stored subtitle is trimmed first so the two-line filter set next never holds
                // a value it would reject.
                subtitleBox = field(top + 40, Profile.SUBTITLE_LIMIT, fit(draftSubtitle), "Title or tagline");
                subtitleBox.method_1890(s -> wrap(s).size() <= 2);
                loreBox = area(left + 26, top + 91, 85, draftLore, "Write your backstory...", "Public character lore");
                nameBox.field_22763 = idle;
                subtitleBox.field_22763 = idle;
                loreBox.field_22763 = idle;
            }
            noteBox = area(left + 236, top + 72, 137, draftNote, "Notes about this player...", "Private character notes");
            noteBox.field_22763 = idle;
        }

        // Its lit supplier is always false, so the tint shows only on hover; updateButton decides
        // whether it is active.
        saveButton = method_37063(new JournalButton(left + 175, top + 180, 45, 13, "save_button", "Save",
                () -> false, b -> save()));
        // Lore is wrapped once here at 182 px so rendering only walks the cached lines.
        lines = field_22793.method_1728(class_2561.method_43470(profile.lore().isBlank() ? "Nothing here yet." : profile.lore()), 182);
        updateButton();
    }

    /**
     * Single-line field in the header, 148 px wide, with its background turned off; the hint
     * doubles as placeholder text in the LINE colour.
     */
    private class_342 field(int y, int limit, String value, String hint) {
        class_342 box = method_37063(new class_342(field_22793, left + 72, y, 148, 10,
                class_2561.method_43470(hint)));
        box.method_1858(false);
        box.method_1880(limit);
        box.method_1852(value);
        box.method_47404(class_2561.method_43470(hint).method_54663(JournalTextBox.LINE));
        box.method_1868(JournalTextBox.INK);
        return box;
    }

    private List<class_5481> wrap(String value) {
        return field_22793.method_1728(class_2561.method_43470(value), 148);
    }

    /**
     * Drops one trailing character per pass until the text wraps to at most two 148 px lines.
     */
    private String fit(String value) {
        while (wrap(value).size() > 2) {
            value = value.substring(0, value.length() - 1);
        }
        return value;
    }

    /**
     * Multi-line journal box, 186 px wide and capped at Profile.TEXT_LIMIT characters.
     */
    private class_7529 area(int x, int y, int h, String value, String placeholder, String label) {
        class_7529 box = method_37063(new JournalTextBox(field_22793, x, y, 186, h,
                class_2561.method_43470(placeholder).method_54663(JournalTextBox.LINE), class_2561.method_43470(label)));
        box.method_44402(Profile.TEXT_LIMIT);
        box.method_44400(value);
        return box;
    }

    private void edit(boolean on) {
        // Ignored when already in that mode, while closing, or while a save is in flight; a
        // pending fetch does not block it.
        if (editing == on || closing != 0 || pending > 0) {
            return;
        }
        capture();
        editing = on;
        scroll = scrollTarget = 0;
        tabChanged = System.nanoTime();
        rebuild();
    }

    /**
     * Boxes that are null are skipped, so bio drafts keep their values while the lore tab hides
     * those fields.
     */
    private void capture() {
        if (nameBox != null) {
            draftName = nameBox.method_1882();
        }
        if (subtitleBox != null) {
            draftSubtitle = subtitleBox.method_1882();
        }
        if (loreBox != null) {
            draftLore = loreBox.method_44405();
        }
        if (noteBox != null) {
            draftNote = noteBox.method_44405();
        }
    }

    // action 0 fetches, 1 saves the public bio, 2 saves the private note
    private void request(int action) {
        // With no connection nothing is sent and pending is left as it was.
        if (field_22787.method_1562() == null) {
            return;
        }
        // Set before sending so receive can match the reply; requested starts the timeout checked
        // in tick.
        pending = action;
        requested = System.nanoTime();
        // Only action 1 sends bio fields; action 2 sends the note in the same text slot.
        ClientPlayNetworking.send(new BioNetwork.Request(target, action,
                action == 1 ? draftName : "",
                action == 1 ? draftSubtitle : "",
                action == 1 ? draftLore : action == 2 ? draftNote : ""));
    }

    private void save() {
        if (!loaded || pending != -1) {
            return;
        }
        // The bio goes first when both are dirty; receive then sends the note as a follow-up.
        if (bioDirty()) {
            request(1);
        } else if (noteDirty()) {
            request(2);
        } else {
            return;
        }
        status = "Saving...";
        rebuild();
    }

    public void receive(BioNetwork.Reply reply) {
        // Drops replies for another player or for an action no longer awaited, for example a late
        // reply after the 8 s timeout reset pending.
        if (!reply.target().equals(target) || reply.action() != pending) {
            return;
        }
        // Copies typed text out before profile changes so edits made while waiting survive.
        capture();
        profile = reply.profile();
        note = reply.note();
        // On first load a remembered draft wins over server values, field by field as one record.
        if (!loaded) {
            Draft draft = DRAFTS.get(target);
            draftName = draft == null ? profile.name() : draft.name;
            draftSubtitle = draft == null ? profile.subtitle() : draft.subtitle;
            draftLore = draft == null ? profile.lore() : draft.lore;
            draftNote = draft == null ? note : draft.note;
            loaded = true;
        } else if (reply.action() == 1) {
            draftName = profile.name();
            draftSubtitle = profile.subtitle();
            draftLore = profile.lore();
        } else if (reply.action() == 2) {
            draftNote = note;
        }
        status = reply.action() == 0 ? "" : "Saved to your journal";
        pending = -1;
        // Dropping the widgets makes rememberDraft's capture keep the drafts just set instead of
        // stale box text.
        nameBox = subtitleBox = null;
        loreBox = noteBox = null;
        rememberDraft();
        // Chains the note save when the note still differs from the server copy after a bio save.
        if (reply.action() == 1 && !draftNote.equals(note)) {
            status = "Saving...";
            request(2);
        }
        rebuild();
    }

    /**
     * Captures first so the comparison sees live box text; render calls it every frame.
     */
    private boolean bioDirty() {
        capture();
        return !draftName.equals(profile.name()) || !draftSubtitle.equals(profile.subtitle())
                || !draftLore.equals(profile.lore());
    }

    private boolean noteDirty() {
        capture();
        return !draftNote.equals(note);
    }

    private void updateButton() {
        if (saveButton != null) {
            saveButton.field_22763 = loaded && pending == -1 && (bioDirty() || noteDirty());
        }
    }

    private void rememberDraft() {
        // Before load the drafts are empty, and storing them would overwrite a remembered draft.
        if (!loaded) {
            return;
        }
        capture();
        if (draftName.equals(profile.name()) && draftSubtitle.equals(profile.subtitle())
                && draftLore.equals(profile.lore()) && draftNote.equals(note)) {
            DRAFTS.remove(target);
        } else {
            DRAFTS.put(target, new Draft(draftName, draftSubtitle, draftLore, draftNote));
        }
    }

    @Override
    public void method_25393() {
        // With no local player the whole screen stack is closed.
        if (field_22787.field_1724 == null) {
            field_22787.method_1507(null);
            return;
        }
        updateButton();
        // After 8 s without a reply, input is unlocked and the rebuild re-enables the boxes.
        if (pending != -1 && System.nanoTime() - requested > 8_000_000_000L) {
            pending = -1;
            status = "No response. Reopen to retry.";
            rebuild();
        }
        // The parent screen comes back only once the 150 ms fade has run.
        if (closing != 0 && System.nanoTime() - closing > 150_000_000L) {
            field_22787.method_1507(parent);
        }
    }

    /**
     * Left empty because render paints its own fading dim layer.
     */
    @Override
    public void method_25420(class_332 ctx, int mouseX, int mouseY, float delta) {
    }

    @Override
    public void method_25394(class_332 ctx, int mouseX, int mouseY, float delta) {
        long now = System.nanoTime();
        // Capped at 0.1 s so a stall does not make the easing jump.
        float dt = Math.min((now - frame) / 1_000_000_000f, 0.1f);
        frame = now;
        // Open progress over 240 ms, eased out cubically: halfway through, 1 - 0.5³ gives alpha
        // 0.875.
        float opening = class_3532.method_15363((now - opened) / 240_000_000f, 0, 1);
        float alpha = 1 - (float) Math.pow(1 - opening, 3);
        if (closing != 0) {
            alpha *= 1 - class_3532.method_15363((now - closing) / 150_000_000f, 0, 1);
        }
        // Alpha scales the top byte of both gradient colours, so fully open the top edge has alpha
        // 175 and the bottom edge 220.
        ctx.method_25296(0, 0, field_22789, field_22790, (int) (175 * alpha) << 24 | 0x080D17,
                (int) (220 * alpha) << 24 | 0x080D17);
        // The book starts 18 px low and rises as it fades in; widgets get mouseY - lift so hover
        // matches the shifted drawing.
        int lift = (int) ((1 - alpha) * 18);
        ctx.method_51448().method_22903();
        ctx.method_51448().method_46416(0, lift, 0);
        ctx.method_25290(BOOK, left, top, 0.0F, 0.0F, W, H, W, H);
        ctx.method_25290(HEAD, left + 20, top + 17, 0.0F, 0.0F, 45, 47, 45, 47);
        BioClient.portrait(ctx, target, left + 26, top + 28, 32, 1);

        // In edit mode the fields show the text, so only their underlines are drawn here.
        if (editing && nameBox != null) {
            underline(ctx, nameBox);
            underline(ctx, subtitleBox);
        } else {
            class_634 net = field_22787.method_1562();
            class_640 row = net == null ? null : net.method_2871(target);
            // Falls back to "Unknown" when the player is not in the connection's player list.
            String username = row == null ? "Unknown" : row.method_2966().getName();
            String name = profile.name().isBlank() ? username : profile.name();
            String subtitle = profile.subtitle().isBlank() ? "@" + username : profile.subtitle();
            ctx.method_51433(field_22793, field_22793.method_27523(name, 148), left + 72, top + 26,
                    JournalTextBox.INK, false);
            List<class_5481> rows = wrap(subtitle);
            for (int i = 0; i < Math.min(2, rows.size()); i++) {
                ctx.method_51430(field_22793, rows.get(i), left + 72, top + 38 + i * 10, JournalTextBox.FADED, false);
            }
        }

        if (!editing) {
            renderLore(ctx, now, dt);
        }
        // While idle with changes, "Unsaved draft" replaces the status text.
        String bottom = pending == -1 && loaded && (bioDirty() || noteDirty()) ? "Unsaved draft" : status;
        ctx.method_51433(field_22793, field_22793.method_27523(bottom, 145), left + 27, top + 183,
                JournalTextBox.FADED, false);
        super.method_25394(ctx, mouseX, mouseY - lift, delta);
        ctx.method_51448().method_22909();
    }

    private static void underline(class_332 ctx, class_342 box) {
        // A 1 px rule just below the field, darker while it has focus.
        ctx.method_25294(box.method_46426(), box.method_46427() + 10, box.method_46426() + box.method_25368(), box.method_46427() + 11,
                box.method_25370() ? JournalTextBox.FADED : JournalTextBox.LINE);
    }

    private void renderLore(class_332 ctx, long now, float dt) {
        int textTop = top + 94;
        int bottom = top + 175;
        int available = bottom - textTop;
        // The viewport is 81 px and each line is 10 px, so 12 lines give a maximum scroll of 120 -
        // 81 = 39.
        float max = Math.max(0, lines.size() * 10 - available);
        scrollTarget = class_3532.method_15363(scrollTarget, 0, max);
        // Frame-rate independent easing: at 60 fps each frame covers 1 - e^(-16/60) ≈ 23% of the
        // remaining distance.
        scroll = class_3532.method_16439(1 - (float) Math.exp(-16 * dt), scroll, scrollTarget);
        ctx.method_44379(left + 26, textTop, left + 214, bottom);
        float motion = 1 - class_3532.method_15363((now - tabChanged) / 180_000_000f, 0, 1);
        // After a tab switch the text starts 10 px low and settles quadratically over 180 ms.
        int y = textTop - (int) scroll + (int) (motion * motion * 10);
        if (!loaded) {
            ctx.method_51433(field_22793, "Loading...", left + 30, y, JournalTextBox.FADED, false);
        } else {
            for (class_5481 line : lines) {
                // Lines fully outside the clip area are skipped.
                if (y + 9 >= textTop && y < bottom) {
                    ctx.method_51430(field_22793, line, left + 30, y, JournalTextBox.INK, false);
                }
                y += 10;
            }
        }
        ctx.method_44380();
        if (max > 0) {
            // Thumb length is the viewport share of the content, at least 10: for 12 lines, 81 *
            // 81 / 120 gives 54 px.
            int thumb = Math.max(10, (int) ((float) (available * available) / (lines.size() * 10)));
            int sy = textTop + (int) ((available - thumb) * scroll / max);
            ctx.method_25294(left + 215, textTop, left + 217, bottom, 0x40835E56);
            ctx.method_25294(left + 215, sy, left + 217, sy + thumb, JournalTextBox.FADED);
        }
    }

    /**
     * A hit area a little larger than the lore viewport.
     */
    private boolean overLore(double mouseX, double mouseY) {
        return mouseX >= left + 25 && mouseX < left + 221 && mouseY >= top + 90 && mouseY < top + 178;
    }

    @Override
    public boolean method_25401(double mouseX, double mouseY, double amountX, double amountY) {
        // In view mode each wheel notch over the lore moves 20 px; elsewhere the event goes to the
        // widgets, such as the note box.
        if (!editing && overLore(mouseX, mouseY)) {
            scrollTarget -= (float) amountY * 20;
            return true;
        }
        return super.method_25401(mouseX, mouseY, amountX, amountY);
    }

    @Override
    public boolean method_25404(int key, int scan, int modifiers) {
        // During a save every key but Escape is swallowed.
        if (pending > 0 && key != GLFW.GLFW_KEY_ESCAPE) {
            return true;
        }
        // Control+S saves from any field.
        if (key == GLFW.GLFW_KEY_S && class_437.method_25441()) {
            save();
            return true;
        }
        // Page keys scroll the lore 80 px unless the note box has focus, where they go to the box.
        if (!editing && method_25399() != noteBox && (key == GLFW.GLFW_KEY_PAGE_UP || key == GLFW.GLFW_KEY_PAGE_DOWN)) {
            scrollTarget += (key == GLFW.GLFW_KEY_PAGE_DOWN ? 1 : -1) * 80;
            return true;
        }
        return super.method_25404(key, scan, modifiers);
    }

    @Override
    public boolean method_25402(double mouseX, double mouseY, int button) {
        // Clicks are swallowed while closing, during a save, and in the first 200 ms after
        // opening.
        if (closing != 0 || pending > 0 || System.nanoTime() - opened < 200_000_000L) {
            return true;
        }
        return super.method_25402(mouseX, mouseY, button);
    }

    @Override
    public boolean method_25400(char character, int modifiers) {
        return pending > 0 || super.method_25400(character, modifiers);
    }

    @Override
    public boolean method_25421() {
        return false;
    }

    @Override
    public void method_25419() {
        // Only starts the fade; tick swaps to the parent screen later, and a second close does not
        // restart the timer.
        rememberDraft();
        if (closing == 0) {
            closing = System.nanoTime();
        }
    }

    @Override
    public void method_25432() {
        // Also stores the draft when the screen is replaced other than through close.
        rememberDraft();
    }
}
