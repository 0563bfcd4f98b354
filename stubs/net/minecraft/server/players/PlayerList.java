// Stand-in for Minecraft 1.21.1's list of online players. join is the host's part: a player logs
// in and PlayerEvent.PlayerLoggedInEvent is posted.
package net.minecraft.server.players;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import net.minecraft.server.level.ServerPlayer;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.entity.player.PlayerEvent;

public class PlayerList {
    private final Map<UUID, ServerPlayer> players = new ConcurrentHashMap<>();

    public ServerPlayer getPlayer(UUID uuid) {
        return players.get(uuid);
    }

    public List<ServerPlayer> getPlayers() {
        return new ArrayList<>(players.values());
    }

    public ServerPlayer join(String name) {
        ServerPlayer player = new ServerPlayer(name);
        players.put(player.getUUID(), player);
        NeoForge.EVENT_BUS.post(new PlayerEvent.PlayerLoggedInEvent(player));
        return player;
    }
}
