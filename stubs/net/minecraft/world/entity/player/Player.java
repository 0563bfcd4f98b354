// Stand-in for Minecraft 1.21.1's player: the UUID comes from the name, as on an offline server,
// so a player's server and client sides share it.
package net.minecraft.world.entity.player;

import java.nio.charset.StandardCharsets;
import java.util.UUID;

import net.minecraft.world.entity.Entity;

public abstract class Player extends Entity {
    protected Player(String name) {
        super(UUID.nameUUIDFromBytes(("OfflinePlayer:" + name).getBytes(StandardCharsets.UTF_8)));
    }
}
