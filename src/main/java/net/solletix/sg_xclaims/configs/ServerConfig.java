package net.solletix.sg_xclaims.configs;

import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.event.config.ModConfigEvent;
import net.neoforged.neoforge.common.ModConfigSpec;
import net.solletix.sg_xclaims.network.config.ServerConfigSync;

/**
 * Configurações do servidor: preço por chunk e por chunk loading.
 * Os valores são copiados para os campos estáticos quando a configuração carrega ou recarrega.
 */
public class ServerConfig {
    private static final ModConfigSpec.Builder BUILDER = new ModConfigSpec.Builder();

    private static final ModConfigSpec.DoubleValue PRICE_PER_CHUNK = BUILDER
            .defineInRange("pricePerChunk", 100.0, 0.0, Double.MAX_VALUE);
    private static final ModConfigSpec.DoubleValue PRICE_PER_CHUNK_LOADING = BUILDER
            .defineInRange("pricePerChunkLoading", 500.0, 0.0, Double.MAX_VALUE);

    public static final ModConfigSpec SPEC = BUILDER.build();

    public static double pricePerChunk;
    public static double pricePerChunkLoading;

    @SubscribeEvent
    public static void onLoad(ModConfigEvent.Loading event) {
        if (event.getConfig().getSpec() == SPEC) {
            bake();
        }
    }

    @SubscribeEvent
    public static void onReload(ModConfigEvent.Reloading event) {
        if (event.getConfig().getSpec() == SPEC) {
            bake();
            // Os jogadores recebem os novos preços no próximo tick
            ServerConfigSync.syncToAllPlayersNextTick();
        }
    }

    private static void bake() {
        pricePerChunk = PRICE_PER_CHUNK.get();
        pricePerChunkLoading = PRICE_PER_CHUNK_LOADING.get();
    }
}
