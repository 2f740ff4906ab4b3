/*
 * Stores public character profiles keyed by player UUID and private notes keyed by author and then
 * target, in two in-memory maps. get resolves the single stored instance through method_17924,
 * passing BioData::new for a fresh world and load for saved data, under the name WelbeTo.ID. Reads
 * fall back to Profile.EMPTY or "" without inserting anything, while each write calls method_80
 * after changing a map. load rebuilds both maps from the "profiles" and "notes" compounds, and
 * method_75 writes them back under the same keys and field names.
 */
package dev.welbeto;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import net.minecraft.class_18;
import net.minecraft.class_2487;
import net.minecraft.class_4284;
import net.minecraft.class_7225;
import net.minecraft.server.MinecraftServer;

/**
 * Server-side truth. Profiles are public and keyed by player UUID. Notes are private journals an
 * author keeps per character.
 */
public final class BioData extends class_18 {
    /**
     * One Profile per player UUID, replaced whole by putProfile; nothing in this class ever
     * removes an entry.
     */
    private final Map<UUID, Profile> profiles = new HashMap<>();
    /**
     * Outer key is the author, inner key the target; an author's inner map can stay empty, because
     * putNote creates it before checking for blank text and never drops it.
     */
    private final Map<UUID, Map<UUID, String>> notes = new HashMap<>();

    /**
     * Always resolved from the same world's storage under the name "welbeto", so every caller
     * shares one instance.
     */
    public static BioData get(MinecraftServer server) {
        return server.method_30002().method_17983().method_17924(
                new class_18.class_8645<>(BioData::new, BioData::load, class_4284.field_45082), WelbeTo.ID);
    }

    public Profile profile(UUID player) {
        // getOrDefault does not insert, so reading an unknown player's profile leaves the map
        // unchanged.
        return profiles.getOrDefault(player, Profile.EMPTY);
    }

    public String note(UUID author, UUID target) {
        // A missing author falls back to an empty Map.of(), so both a missing author and a missing
        // target give "".
        return notes.getOrDefault(author, Map.of()).getOrDefault(target, "");
    }

    public void putProfile(UUID player, Profile next) {
        profiles.put(player, next);
        method_80();
    }

    public void putNote(UUID author, UUID target, String text) {
        Map<UUID, String> journal = notes.computeIfAbsent(author, key -> new HashMap<>());
        // Blank text, such as "" or "   ", deletes the note instead of storing an empty one.
        if (text.isBlank()) {
            journal.remove(target);
        } else {
            // The same Profile.clean call with TEXT_LIMIT is applied in load, so notes go through
            // it whether they are written now or read back from disk.
            journal.put(target, Profile.clean(text, Profile.TEXT_LIMIT, true));
        }
        method_80();
    }

    public static BioData load(class_2487 nbt, class_7225.class_7874 registries) {
        BioData data = new BioData();
        class_2487 people = nbt.method_10562("profiles");
        // UUID.fromString throws IllegalArgumentException for a key that is not a UUID; the catch
        // drops only that one profile.
        for (String key : people.method_10541()) {
            try {
                class_2487 p = people.method_10562(key);
                data.profiles.put(UUID.fromString(key), new Profile(
                        p.method_10558("name"), p.method_10558("subtitle"), p.method_10558("lore")));
            } catch (IllegalArgumentException ignored) {
            }
        }
        class_2487 journals = nbt.method_10562("notes");
        for (String author : journals.method_10541()) {
            try {
                // A bad author key skips that whole journal, while a bad target key inside it
                // skips only that note, through the inner try.
                UUID owner = UUID.fromString(author);
                Map<UUID, String> entries = new HashMap<>();
                class_2487 book = journals.method_10562(author);
                for (String target : book.method_10541()) {
                    try {
                        entries.put(UUID.fromString(target), Profile.clean(book.method_10558(target), Profile.TEXT_LIMIT, true));
                    } catch (IllegalArgumentException ignored) {
                    }
                }
                // An author whose notes all failed to parse still gets an empty map.
                data.notes.put(owner, entries);
            } catch (IllegalArgumentException ignored) {
            }
        }
        return data;
    }

    @Override
    public class_2487 method_75(class_2487 nbt, class_7225.class_7874 registries) {
        class_2487 people = new class_2487();
        profiles.forEach((id, profile) -> {
            class_2487 p = new class_2487();
            p.method_10582("name", profile.name());
            p.method_10582("subtitle", profile.subtitle());
            p.method_10582("lore", profile.lore());
            people.method_10566(id.toString(), p);
        });
        class_2487 journals = new class_2487();
        notes.forEach((author, entries) -> {
            class_2487 book = new class_2487();
            entries.forEach((target, text) -> book.method_10582(target.toString(), text));
            journals.method_10566(author.toString(), book);
        });
        // These keys and the field names above must match what load reads, or saved data would not
        // come back.
        nbt.method_10566("profiles", people);
        nbt.method_10566("notes", journals);
        return nbt;
    }
}
