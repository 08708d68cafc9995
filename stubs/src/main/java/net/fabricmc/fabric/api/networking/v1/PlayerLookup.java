/* Stand-in for Fabric API's PlayerLookup: the connected players who see an entity. */
package net.fabricmc.fabric.api.networking.v1;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import net.minecraft.class_1297;
import net.minecraft.class_3222;
import net.minecraft.network.MemoryConnection;

public final class PlayerLookup {
    private PlayerLookup() {}

    /**
     * Players tracking the entity: in the stand-in's small flat world every connected player in the
     * same level sees it. The entity itself is not among them.
     */
    public static Collection<class_3222> tracking(class_1297 entity) {
        List<class_3222> out = new ArrayList<>();
        for (class_3222 p : MemoryConnection.players()) {
            if (p != entity && p.method_37908() == entity.method_37908()) out.add(p);
        }
        return out;
    }
}
