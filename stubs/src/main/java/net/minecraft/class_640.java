package net.minecraft;

import com.mojang.authlib.GameProfile;

/** Stand-in for Minecraft's PlayerListEntry (intermediary class_640): a tab list row. */
public class class_640 {
    private final GameProfile profile;

    public class_640(GameProfile profile) {
        this.profile = profile;
    }

    public GameProfile method_2966() {
        return profile;
    }

    /** Offline players wear a default skin. */
    public class_8685 method_52810() {
        return class_1068.method_4648(profile.getId());
    }
}
