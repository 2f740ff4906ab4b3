/*
 * A class here, where Fabric API declares an interface that the client's command source
 * implements.
 */
package net.fabricmc.fabric.api.client.command.v2;

import java.util.Collection;
import java.util.List;

import net.minecraft.class_2172;
import net.minecraft.class_2561;
import net.minecraft.class_310;

/** Stand-in for Fabric API's FabricClientCommandSource: the client, its tab list's names, errors in chat. */
public class FabricClientCommandSource implements class_2172 {
    private final class_310 client;

    public FabricClientCommandSource(class_310 client) {
        this.client = client;
    }

    public class_310 getClient() {
        return client;
    }

    public void sendError(class_2561 message) {
        client.field_1705.method_1743().method_1812(message.method_54663(0xFF5555));
    }

    @Override
    public Collection<String> method_9262() {
        return client.method_1562() == null ? List.of() : client.method_1562().names();
    }
}
