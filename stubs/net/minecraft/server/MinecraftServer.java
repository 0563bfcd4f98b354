// Stand-in for Minecraft 1.21.1's server. tickServer is the host's part: it posts
// ServerTickEvent.Post and fires Architectury's TickEvent.SERVER_POST.
package net.minecraft.server;

import dev.architectury.event.events.common.TickEvent;
import net.minecraft.server.players.PlayerList;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.tick.ServerTickEvent;

public class MinecraftServer {
    private static MinecraftServer running;
    private final PlayerList playerList = new PlayerList();

    public MinecraftServer() {
        running = this;
    }

    public static MinecraftServer running() {
        return running;
    }

    public PlayerList getPlayerList() {
        return playerList;
    }

    public void tickServer() {
        NeoForge.EVENT_BUS.post(new ServerTickEvent.Post());
        TickEvent.SERVER_POST.invoker().tick(this);
    }
}
