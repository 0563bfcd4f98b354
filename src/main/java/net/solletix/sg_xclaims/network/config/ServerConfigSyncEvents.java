package net.solletix.sg_xclaims.network.config;

import net.minecraft.server.level.ServerPlayer;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.event.entity.player.PlayerEvent;
import net.neoforged.neoforge.network.PacketDistributor;
import net.solletix.sg_xclaims.configs.ServerConfig;
import net.solletix.sg_xclaims.network.config.payload.SyncServerConfigS2C;

/**
 * There is no Dist restriction, so this class loads on both sides. The ServerPlayer check limits
 * the work to the server.
 */
@EventBusSubscriber(modid = "sg_xclaims")
public final class ServerConfigSyncEvents {
    private ServerConfigSyncEvents() {
    }

    /**
     * Evento chamado quando um jogador entra no servidor.
     * Envia as configurações do servidor para o jogador que acabou de entrar.
     */
    @SubscribeEvent
    public static void onPlayerLogin(PlayerEvent.PlayerLoggedInEvent event) {
        // Only a ServerPlayer gets the packet. Later price changes reach this player only through
        // ServerConfigSync.
        if (event.getEntity() instanceof ServerPlayer player) {
            // Envia o pacote de configuração para o jogador que acabou de entrar
            PacketDistributor.sendToPlayer(player, new SyncServerConfigS2C(
                    ServerConfig.pricePerChunk,
                    ServerConfig.pricePerChunkLoading
            ));
        }
    }
}
