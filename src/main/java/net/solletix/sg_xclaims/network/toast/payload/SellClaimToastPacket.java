/*
 * Carries a sold amount and its total profit to the client and shows them there as a SELL_CLAIM
 * toast. STREAM_CODEC writes and reads the two components in order, TYPE names the payload for
 * routing, and handle queues the toast with the decoded values.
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
 * Each body is a four-byte int followed by an eight-byte double, 12 bytes; sender and receiver
 * must use this codec with its entries in component order.
 */
public record SellClaimToastPacket(int amount, double totalProfit) implements CustomPacketPayload {
    // Define o identificador único do pacote
    public static final Type<SellClaimToastPacket> TYPE = new Type<>(ResourceLocation.fromNamespaceAndPath("sg_xclaims", "sell_claim_toast"));

    // Codec para serializar e desserializar o pacote
    public static final StreamCodec<FriendlyByteBuf, SellClaimToastPacket> STREAM_CODEC = StreamCodec.composite(
            ByteBufCodecs.INT, SellClaimToastPacket::amount,
            ByteBufCodecs.DOUBLE, SellClaimToastPacket::totalProfit,
            SellClaimToastPacket::new
    );

    /**
     * Returns the single static TYPE, "sg_xclaims:sell_claim_toast", the same for every instance.
     */
    @Override
    public Type<SellClaimToastPacket> type() {
        return TYPE;
    }

    // Método para processar o pacote no cliente
    public static void handle(SellClaimToastPacket message, NetworkManager.PacketContext context) {
        // totalProfit goes into the same argument slot as totalPrice does for the buy packets, and
        // queue defers the call to the game thread.
        context.queue(() -> ClientToastHandler.exibirToast(message.amount(), message.totalProfit(), ClaimToast.MessageType.SELL_CLAIM));
    }
}
