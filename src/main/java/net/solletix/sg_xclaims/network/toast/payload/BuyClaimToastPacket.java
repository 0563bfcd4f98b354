/*
 * Carries a bought amount and its total price to the client, where handle shows them as a
 * BUY_CLAIM toast through ClientToastHandler. STREAM_CODEC turns the two record components into
 * bytes and back, and TYPE names the payload so each side can route it to this record.
 */
package net.solletix.sg_xclaims.network.toast.payload;

import dev.architectury.networking.NetworkManager;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.network.codec.ByteBufCodecs;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.ResourceLocation;
import net.solletix.sg_xclaims.network.toast.ClaimToast;
import net.solletix.sg_xclaims.network.toast.ClientToastHandler;

/**
 * The codec writes amount as a fixed four-byte int and then totalPrice as an eight-byte double, so
 * each body is 12 bytes; its entries must keep the component order or the values are read into the
 * wrong fields.
 */
public record BuyClaimToastPacket(int amount, double totalPrice) implements CustomPacketPayload {
    // Define o identificador único do pacote
    public static final Type<BuyClaimToastPacket> TYPE = new Type<>(ResourceLocation.fromNamespaceAndPath("sg_xclaims", "buy_claim_toast"));

    // Codec para serializar e desserializar o pacote
    public static final StreamCodec<FriendlyByteBuf, BuyClaimToastPacket> STREAM_CODEC = StreamCodec.composite(
            ByteBufCodecs.INT, BuyClaimToastPacket::amount,
            ByteBufCodecs.DOUBLE, BuyClaimToastPacket::totalPrice,
            BuyClaimToastPacket::new
    );

    /**
     * Returns the shared TYPE constant, so every instance reports the same identifier,
     * "sg_xclaims:buy_claim_toast".
     */
    @Override
    public Type<BuyClaimToastPacket> type() {
        return TYPE;
    }

    // Método para processar o pacote no cliente
    public static void handle(BuyClaimToastPacket message, NetworkManager.PacketContext context) {
        // queue hands the toast call to the game thread instead of running it on the networking
        // thread that decoded the packet.
        context.queue(() -> ClientToastHandler.exibirToast(message.amount(), message.totalPrice(), ClaimToast.MessageType.BUY_CLAIM));
    }
}
