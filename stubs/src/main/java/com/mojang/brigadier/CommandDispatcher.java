/*
 * Walks words split on single spaces through the registered nodes, where an argument takes any
 * non-empty word and the first matching child wins. Brigadier gives literals priority and throws
 * CommandSyntaxException, not IllegalArgumentException. Suggestions here come from one argument's
 * provider, never from literal names.
 */
package com.mojang.brigadier;

import com.mojang.brigadier.builder.ArgumentBuilder;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.suggestion.Suggestions;
import com.mojang.brigadier.suggestion.SuggestionsBuilder;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CompletableFuture;

/** Stand-in for Brigadier's CommandDispatcher: commands of literal and one-word argument nodes. */
public class CommandDispatcher<S> {
    private final List<ArgumentBuilder<S>> roots = new ArrayList<>();

    public void register(ArgumentBuilder<S> command) {
        roots.add(command);
    }

    public int execute(String input, S source) {
        CommandContext<S> context = new CommandContext<>(source);
        ArgumentBuilder<S> node = walk(input.split(" ", -1), context, false);
        if (node == null || node.getCommand() == null) {
            throw new IllegalArgumentException("Unknown or incomplete command: " + input);
        }
        return node.getCommand().applyAsInt(context);
    }

    /** Suggestions for the last word of the input, from the arguments that may stand there. */
    public CompletableFuture<Suggestions> suggest(String input, S source) {
        CommandContext<S> context = new CommandContext<>(source);
        String[] words = input.split(" ", -1);
        ArgumentBuilder<S> node = walk(words, context, true);
        SuggestionsBuilder builder = new SuggestionsBuilder(input, input.lastIndexOf(' ') + 1);
        for (ArgumentBuilder<S> child : node == null ? roots : node.getArguments()) {
            if (child.getSuggestions() != null) {
                return child.getSuggestions().apply(context, builder);
            }
        }
        return builder.buildFuture();
    }

    /** The node the words lead to (all but the last when suggesting), or null. */
    private ArgumentBuilder<S> walk(String[] words, CommandContext<S> context, boolean suggesting) {
        List<ArgumentBuilder<S>> children = roots;
        ArgumentBuilder<S> node = null;
        for (int i = 0; i < words.length - (suggesting ? 1 : 0); i++) {
            node = null;
            for (ArgumentBuilder<S> child : children) {
                if (child.getType() == null ? child.getName().equals(words[i]) : !words[i].isEmpty()) {
                    node = child;
                    if (child.getType() != null) {
                        context.put(child.getName(), child.getType().parse(words[i]));
                    }
                    break;
                }
            }
            if (node == null) {
                return null;
            }
            children = node.getArguments();
        }
        return node;
    }
}
