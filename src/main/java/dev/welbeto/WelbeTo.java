package dev.welbeto;

import net.fabricmc.api.ModInitializer;
import net.minecraft.class_2960;

/** Server half: persists character journals and relays them between players. All UI lives in the client half. */
public final class WelbeTo implements ModInitializer {
    public static final String ID = "welbeto";

    /**
     * Every payload and storage key of this mod is namespaced under ID, for example
     * welbeto:request.
     */
    public static class_2960 id(String path) {
        return class_2960.method_60655(ID, path);
    }

    @Override
    public void onInitialize() {
        BioNetwork.register();
    }
}
