package net.minecraft;

/** Stand-in for Minecraft's CharacterVisitor (intermediary class_5224). */
public interface class_5224 {
    boolean accept(int index, class_2583 style, int codePoint);
}
