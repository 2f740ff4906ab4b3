package dev.welbeto;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.Set;
import java.util.UUID;

import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking;
import net.minecraft.class_2487;
import net.minecraft.class_9129;
import org.junit.jupiter.api.Test;

class ServerTest extends GameTest {
    private static void send(UUID target, int action, String text) {
        ClientPlayNetworking.send(new BioNetwork.Request(target, action, "Name", "Sub", text));
    }

    @Test
    void readShowsProfileAndOwnNoteOnly() {
        data().putProfile(BOB, new Profile("Sir Bob", "Knight", "From the hills"));
        data().putNote(ALICE, BOB, "Owes me");
        data().putNote(UUID.randomUUID(), BOB, "Secret");
        String frame = run("join Bob", "/bio Bob", "tick", "render");
        for (String text : new String[] {"Sir Bob", "Knight", "From the hills", "Owes me"}) {
            assertTrue(frame.contains("\"" + text + "\""), frame);
        }
        assertFalse(frame.contains("Secret"));
    }

    @Test
    void replacesOnlyOwnProfile() {
        send(ALICE, 1, "Lore");
        send(BOB, 1, "Forged");
        run("tick");
        assertEquals(new Profile("Name", "Sub", "Lore"), data().profile(ALICE));
        assertEquals(Profile.EMPTY, data().profile(BOB));
    }

    @Test
    void blankNoteDeletesIt() {
        send(BOB, 2, "Owes me");
        run("tick");
        assertEquals("Owes me", data().note(ALICE, BOB));
        send(BOB, 2, " \n");
        run("tick");
        assertEquals("", data().note(ALICE, BOB));
    }

    @Test
    void restartKeepsJournals() {
        send(ALICE, 1, "Lore");
        send(BOB, 2, "Owes me");
        run("tick", "restart");
        assertEquals("Lore", data().profile(ALICE).lore());
        assertEquals("Owes me", data().note(ALICE, BOB));
    }

    @Test
    void thirtyRequestsASecondWithUnknownActionsUncounted() {
        for (int i = 1; i <= 31; i++) {
            send(BOB, 3, "");
            send(BOB, 2, "Note " + i);
        }
        run("tick");
        assertEquals("Note 30", data().note(ALICE, BOB));
    }

    @Test
    void loadSkipsKeysThatAreNoUuid() {
        class_2487 profile = new class_2487();
        profile.method_10582("name", "Bob");
        class_2487 profiles = new class_2487();
        profiles.method_10566("bob", profile);
        profiles.method_10566(BOB.toString(), profile);
        class_2487 book = new class_2487();
        book.method_10582("bob", "Lost");
        book.method_10582(BOB.toString(), "Kept");
        class_2487 notes = new class_2487();
        notes.method_10566("alice", book);
        notes.method_10566(ALICE.toString(), book);
        class_2487 nbt = new class_2487();
        nbt.method_10566("profiles", profiles);
        nbt.method_10566("notes", notes);
        class_2487 saved = BioData.load(nbt, null).method_75(new class_2487(), null);
        assertEquals(Set.of(BOB.toString()), saved.method_10562("profiles").method_10541());
        assertEquals("Bob", saved.method_10562("profiles").method_10562(BOB.toString()).method_10558("name"));
        assertEquals(Set.of(ALICE.toString()), saved.method_10562("notes").method_10541());
        assertEquals(Set.of(BOB.toString()), saved.method_10562("notes").method_10562(ALICE.toString()).method_10541());
    }

    @Test
    void codecRefusesStringsOverTheirLimit() {
        BioNetwork.Request request = new BioNetwork.Request(BOB, 0, "n".repeat(49), "", "");
        assertThrows(IllegalArgumentException.class, () -> BioNetwork.Request.CODEC.encode(new class_9129(), request));
        class_9129 buf = new class_9129();
        buf.method_10797(BOB);
        buf.method_10804(0);
        buf.method_10788("n".repeat(49), 49);
        class_9129 wire = new class_9129(buf.bytes());
        assertThrows(IllegalArgumentException.class, () -> BioNetwork.Request.CODEC.decode(wire));
    }

    @Test
    void cleanDropsFormattingAndKeepsLineBreaksOnlyInLore() {
        assertEquals(new Profile("Ab", "cd", "e\nf"), new Profile("A\u00a7\nb\t", "c\nd", "e\n\u00a7f\u0007"));
        assertEquals("x".repeat(47) + "y", Profile.clean("x".repeat(47) + "\uD83D\uDE00y", 48, false));
    }
}
