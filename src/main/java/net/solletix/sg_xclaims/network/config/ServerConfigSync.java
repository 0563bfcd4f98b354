package net.solletix.sg_xclaims.network.config;

import net.neoforged.neoforge.network.PacketDistributor;
import net.solletix.sg_xclaims.SGXClaimsMod;
import net.solletix.sg_xclaims.configs.ServerConfig;
import net.solletix.sg_xclaims.network.config.payload.SyncServerConfigS2C;

/**
 * Utilitário para sincronizar configurações do servidor com todos os jogadores.
 */
public final class ServerConfigSync {

    private ServerConfigSync() {}

    /**
     * Agenda a sincronização das configurações do servidor para todos os jogadores no próximo tick.
     */
    public static void syncToAllPlayersNextTick() {
        // Agenda o envio do pacote para todos os jogadores após 1 tick
        SGXClaimsMod.queueServerWork(1, () -> PacketDistributor.sendToAllPlayers(new SyncServerConfigS2C(
            ServerConfig.pricePerChunk,
            ServerConfig.pricePerChunkLoading
        )));
    }
}
