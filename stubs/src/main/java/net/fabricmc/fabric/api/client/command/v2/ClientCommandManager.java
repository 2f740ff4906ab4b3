package net.fabricmc.fabric.api.client.command.v2;

import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.arguments.ArgumentType;
import com.mojang.brigadier.builder.ArgumentBuilder;

import net.minecraft.class_2561;
import net.minecraft.class_310;

/** Stand-in for Fabric API's ClientCommandManager: node builders, and the dispatcher of commands typed in chat. */
public final class ClientCommandManager {
    private static CommandDispatcher<FabricClientCommandSource> dispatcher = new CommandDispatcher<>();

    public static ArgumentBuilder<FabricClientCommandSource> literal(String name) {
        return new ArgumentBuilder<>(name, null);
    }

    public static <T> ArgumentBuilder<FabricClientCommandSource> argument(String name, ArgumentType<T> type) {
        return new ArgumentBuilder<>(name, type);
    }

    public static CommandDispatcher<FabricClientCommandSource> getActiveDispatcher() {
        return dispatcher;
    }

    public static void refresh() {
        dispatcher = new CommandDispatcher<>();
        ClientCommandRegistrationCallback.EVENT.handlers().forEach(callback -> callback.register(dispatcher, null));
    }

    /** A command typed in chat, without its slash; a failure is shown in chat. */
    public static void execute(String command) {
        FabricClientCommandSource source = new FabricClientCommandSource(class_310.method_1551());
        try {
            dispatcher.execute(command, source);
        } catch (IllegalArgumentException e) {
            source.sendError(class_2561.method_43470(e.getMessage()));
        }
    }
}
