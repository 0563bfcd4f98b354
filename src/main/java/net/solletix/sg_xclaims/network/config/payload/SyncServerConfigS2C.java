package net.solletix.sg_xclaims.network.config.payload;

import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.PacketFlow;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.ResourceLocation;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.api.distmarker.OnlyIn;
import net.neoforged.neoforge.network.handling.IPayloadContext;
import net.solletix.sg_xclaims.client.ClientSyncedConfig;

/**
 * Pacote de rede para sincronizar as configurações do servidor para os clientes.
 * Este pacote é enviado do servidor para o cliente (S2C).
 */
public record SyncServerConfigS2C(double pricePerChunk, double pricePerChunkLoading) implements CustomPacketPayload {

    /**
     * Server and client must use the same id for the payload to be matched.
     */
    public static final Type<SyncServerConfigS2C> TYPE = new Type<>(
        ResourceLocation.fromNamespaceAndPath("sg_xclaims", "sync_server_config")
    );

    /**
     * The reader must consume fields in the writer's order. Java evaluates arguments left to
     * right, so the first readDouble goes to pricePerChunk.
     */
    public static final StreamCodec<RegistryFriendlyByteBuf, SyncServerConfigS2C> STREAM_CODEC = StreamCodec.of(
        (buf, msg) -> {
            buf.writeDouble(msg.pricePerChunk);
            buf.writeDouble(msg.pricePerChunkLoading);
        },
        buf -> new SyncServerConfigS2C(buf.readDouble(), buf.readDouble())
    );

    @Override
    public Type<SyncServerConfigS2C> type() {
        return TYPE;
    }

    /**
     * Processa o pacote de configuração do servidor recebido no cliente.
     * Atualiza as configurações de preço por chunk e de chunk loading no lado do cliente.
     */
    public static void handle(SyncServerConfigS2C msg, IPayloadContext ctx) {
        // A payload arriving on any flow other than clientbound is dropped, so prices are applied
        // only from server to client.
        if (ctx.flow() != PacketFlow.CLIENTBOUND) {
            return;
        }
        // The update is deferred to the main thread instead of running in the handler's own
        // context.
        ctx.enqueueWork(() -> applyClient(msg));
    }

    // Aplica as configurações recebidas do servidor no cliente
    @OnlyIn(Dist.CLIENT)
    private static void applyClient(SyncServerConfigS2C msg) {
        ClientSyncedConfig.apply(msg.pricePerChunk(), msg.pricePerChunkLoading());
    }
}
