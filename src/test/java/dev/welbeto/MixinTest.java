/*
 * Checks three drawing changes: chat portraits fade with their line, journal text boxes draw in
 * their own color, and text shadows are dropped while the journal is open.
 */
package dev.welbeto;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import dev.welbeto.client.JournalTextBox;

import net.minecraft.class_2561;
import net.minecraft.class_327;
import net.minecraft.class_332;
import net.minecraft.class_7529;
import org.junit.jupiter.api.Test;

class MixinTest extends GameTest {
    @Test
    void chatPortraitFadesWithItsLine() {
        String frame = run("join Bob", "chat Bob hi", "tick 195", "render");
        // By tick 195 the text alpha is 0x0f, and 15/255 ≈ 0.06, so the portrait drawn at the same
        // 4,311 must carry that alpha too.
        assertTrue(frame.contains("text 4,311 0fffffff shadow \"   <Bob> hi\"") && frame.contains("4,311 8x8 alpha 0.06"), frame);
    }

    @Test
    void journalTextBoxesDrawInInk() {
        class_332 context = new class_332();
        class_2561 empty = class_2561.method_43473();
        class_7529 plain = new class_7529(new class_327(), 0, 0, 100, 50, empty, empty);
        class_7529 journal = new JournalTextBox(new class_327(), 0, 0, 100, 50, empty, empty);
        plain.method_44400("plain");
        journal.method_44400("ink");
        plain.method_25394(context, 0, 0, 0);
        journal.method_25394(context, 0, 0, 0);
        // Both boxes draw at 4,4, so only the color sets them apart.
        assertTrue(context.lines.contains("text 4,4 ffe0e0e0 shadow \"plain\""), context.lines.toString());
        assertTrue(context.lines.contains("text 4,4 ff4a2f29 shadow \"ink\""), context.lines.toString());
    }

    @Test
    void noTextShadowWhileJournalIsOpen() {
        assertTrue(run("join Bob", "chat Bob hi", "key T", "render").contains("shadow \"   <Bob> hi\""));
        // With the journal open instead of chat, no text in the frame may have a shadow.
        assertFalse(run("key ESCAPE", "key B", "tick", "render").contains("shadow"));
    }
}
