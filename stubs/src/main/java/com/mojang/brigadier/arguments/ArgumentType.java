package com.mojang.brigadier.arguments;

/** Stand-in for Brigadier's ArgumentType: parses one word. */
public interface ArgumentType<T> {
    T parse(String word);
}
