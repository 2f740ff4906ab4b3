package net.fabricmc.loader;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.Objects;
import java.util.function.Consumer;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.api.ModInitializer;

/** Stand-in for Fabric Loader: runs the entry points listed in fabric.mod.json. */
public final class Entrypoints {
    /** Runs each "main", then each "client" entry point. */
    public static void start() {
        JsonObject eps = modJson().getAsJsonObject("entrypoints");
        run(eps, "main", ModInitializer.class, ModInitializer::onInitialize);
        run(eps, "client", ClientModInitializer.class, ClientModInitializer::onInitializeClient);
    }

    static JsonObject modJson() {
        return new JsonParser().parse(new InputStreamReader(Objects.requireNonNull(
                Entrypoints.class.getClassLoader().getResourceAsStream("fabric.mod.json"), "fabric.mod.json"),
                StandardCharsets.UTF_8)).getAsJsonObject();
    }

    private static <T> void run(JsonObject eps, String key, Class<T> type, Consumer<T> call) {
        if (!eps.has(key)) {
            return;
        }
        for (JsonElement e : eps.getAsJsonArray(key)) {
            try {
                // Only a plain class-name string is accepted here, unlike Fabric Loader, which
                // also takes object entries with an adapter and method or field references.
                call.accept(type.cast(Class.forName(e.getAsString()).getDeclaredConstructor().newInstance()));
            } catch (ReflectiveOperationException ex) {
                throw new IllegalStateException("Bad " + key + " entry point " + e, ex);
            }
        }
    }
}
