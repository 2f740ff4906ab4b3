package net.minecraft;

import net.fabricmc.fabric.api.client.command.v2.ClientCommandManager;
import org.lwjgl.glfw.GLFW;

/** Stand-in for Minecraft's ChatScreen (intermediary class_408): the chat input; Enter sends it. */
public class class_408 extends class_437 {
    protected class_342 field_2382;
    private final String original;

    public class_408(String original) {
        super(class_2561.method_43470("Chat screen"));
        this.original = original;
    }

    @Override
    protected void method_25426() {
        field_2382 = method_37063(new class_342(field_22793, 4, field_22790 - 12, field_22789 - 4, 12,
                class_2561.method_43470("Chat")));
        field_2382.method_1880(256);
        field_2382.method_1858(false);
        field_2382.method_1852(original);
        method_25395(field_2382);
    }

    /** A text starting with a slash runs as a command, any other is said in chat. */
    @Override
    public boolean method_25404(int key, int scan, int modifiers) {
        if (key != GLFW.GLFW_KEY_ENTER) {
            return super.method_25404(key, scan, modifiers);
        }
        String text = field_2382.method_1882().trim();
        field_22787.method_1507(null);
        if (text.startsWith("/")) {
            ClientCommandManager.execute(text.substring(1));
        } else if (!text.isEmpty()) {
            field_22787.method_1562().chat(text);
        }
        return true;
    }
}
