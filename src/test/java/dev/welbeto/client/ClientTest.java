/*
 * Drives the journal screen through console input and checks the rendered frames and the saved
 * data. It covers opening by key, by command and by chat portrait, saving, drafts, the reply
 * timeout and lore scrolling.
 */
package dev.welbeto.client;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import dev.welbeto.BioNetwork;
import dev.welbeto.GameTest;
import dev.welbeto.Profile;

import java.util.List;

import net.fabricmc.fabric.api.client.command.v2.ClientCommandManager;
import net.fabricmc.fabric.api.client.command.v2.FabricClientCommandSource;
import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking;
import net.minecraft.class_310;
import org.junit.jupiter.api.Test;

/** Clicks use the book's layout on the 640x360 GUI: its top left corner is at 92,57. */
class ClientTest extends GameTest {
    @Test
    void keyBOpensOwnJournalWithItsTexturesWhenNoScreenIsOpen() {
        String frame = run("key B", "wait 0.3", "render");
        // Own journal: name, handle and empty-lore text, plus every texture the book draws.
        for (String text : new String[] {"\"Alice\"", "\"@Alice\"", "\"Nothing here yet.\"", "book_background.png",
                "player_head_icon.png", "lore_button_tint.png", "edit_bio_button.png", "notes_button.png", "save_button.png"}) {
            assertTrue(frame.contains(text), text + " in " + frame);
        }
        assertFalse(frame.contains("MISSING"), frame);
        // After closing, T opens chat first, so B meets an open screen and must not open the
        // journal.
        assertFalse(run("key ESCAPE", "wait 0.3", "key T", "key B", "tick", "render").contains("Alice"));
    }

    @Test
    void bioCommandOpensOnlinePlayersJournals() {
        assertTrue(run("/bio", "render").contains("\"@Alice\""));
        String frame = run("join Bob", "/bio Bob", "render");
        // Another player's journal is drawn without the edit button.
        assertTrue(frame.contains("\"@Bob\"") && !frame.contains("edit_bio_button"), frame);
        assertTrue(run("/bio Nobody", "render").contains("\"No player named Nobody online\""));
        FabricClientCommandSource source = new FabricClientCommandSource(class_310.method_1551());
        // Online names are filtered by the typed prefix regardless of case: "b" gives Bob, not
        // Alice.
        assertEquals(List.of("Bob"), ClientCommandManager.getActiveDispatcher().suggest("bio b", source).join().list());
    }

    @Test
    void leftClickOnChatPortraitOpensSpeakersJournal() {
        String frame = run("join Bob", "chat Bob hello", "render");
        assertTrue(frame.contains("text 4,311 ffffffff shadow \"   <Bob> hello\""), frame);
        assertTrue(frame.matches("(?s).*texture minecraft:textures/entity/player/wide/\\w+\\.png 4,311 8x8 alpha 1\\.00.*"));
        // The portrait spans x 4 to 11 from 4,311, so 10,315 lies on it and 40,315 lies on the
        // text. Neither the right click (button 1) on it nor the click beside it opens Bob's
        // journal.
        assertFalse(run("key T", "type hi", "click 10 315 1", "click 40 315", "render").contains("@Bob"));
        assertTrue(run("click 10 315", "render").contains("\"@Bob\""));
        // Closing the journal returns to chat with the typed "hi" still in its input.
        assertTrue(run("wait 0.3", "key ESCAPE", "wait 0.3", "render").contains("shadow \"hi\""));
    }

    @Test
    void saveSendsBioThenNote() {
        run("key B", "wait 0.3", "click 250 135", "click 170 85", "type Sir Alice", "click 170 100",
                "type " + "w".repeat(50), "click 130 160", "type Born", "click 340 140", "type To do", "click 270 240");
        // Nothing is stored yet, because the server handles sent requests on its next tick.
        assertEquals("", data().note(ALICE, ALICE));
        assertTrue(run("tick", "render").contains("\"Saved to your journal\""));
        // Fifty w's were typed but forty-eight are saved, because the subtitle is cut at 48
        // characters.
        assertEquals(new Profile("Sir Alice", "w".repeat(48), "Born"), data().profile(ALICE));
        assertEquals("To do", data().note(ALICE, ALICE));
    }

    @Test
    void draftSurvivesReopeningUntilDisconnect() {
        run("key B", "wait 0.3", "click 340 140", "type Later", "key ESCAPE", "wait 0.3");
        String frame = run("key B", "tick", "render");
        // Reopening shows the note typed before closing, marked as an unsaved draft.
        assertTrue(frame.contains("\"Later\"") && frame.contains("\"Unsaved draft\""), frame);
        run("key S ctrl", "tick");
        assertEquals("Later", data().note(ALICE, ALICE));
        run("click 340 140", "type !", "key ESCAPE", "wait 0.3", "login Alice");
        // Logging in again counts as a disconnect, so the unsaved "!" edit is gone on reopening.
        assertFalse(run("key B", "tick", "tick", "render").contains("Later!"));
    }

    @Test
    void noReplyIn8Seconds() {
        // Thirty requests fill the server's allowance of thirty a second, so the request sent on
        // opening gets no reply and the 8-second timeout shows.
        for (int i = 0; i < 30; i++) {
            ClientPlayNetworking.send(new BioNetwork.Request(ALICE, 0, "", "", ""));
        }
        // The status line is trimmed to 145 px.
        assertTrue(run("key B", "wait 8.2", "render").contains("\"No response. Reopen to r\""));
    }

    @Test
    void loreScrollsByWheelAndPageKeys() {
        data().putProfile(ALICE, new Profile("", "", "1\n2\n3\n4\n5\n6\n7\n8\n9\n10\n11\nLast"));
        // The twelve lore lines do not all fit, so Last starts out of view.
        assertFalse(run("key B", "tick", "wait 0.3", "render").contains("\"Last\""));
        // Two wheel notches down over the lore bring Last into view, and PAGE_UP then scrolls back
        // off it.
        assertTrue(run("scroll 200 180 -2", "wait 0.2", "render", "render").contains("\"Last\""));
        assertFalse(run("key PAGE_UP", "wait 0.2", "render", "render").contains("\"Last\""));
    }
}
