/*
 * Carries a sold amount and its total profit to the client and shows them there as a SELL_LOAD
 * toast. STREAM_CODEC serialises the two components in order, TYPE identifies the payload, and
 * handle queues the call to ClientToastHandler.exibirToast.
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
 * The codec writes amount as four bytes and then totalProfit as eight, so the body is 12 bytes and
 * must be decoded in the same order.
 */
public record SellLoadToastPacket(int amount, double totalProfit) implements CustomPacketPayload {
    // Define o identificador único do pacote
    public static final Type<SellLoadToastPacket> TYPE = new Type<>(ResourceLocation.fromNamespaceAndPath("sg_xclaims", "sell_load_toast"));

    // Codec para serializar e desserializar o pacote
    public static final StreamCodec<FriendlyByteBuf, SellLoadToastPacket> STREAM_CODEC = StreamCodec.composite(
            ByteBufCodecs.INT, SellLoadToastPacket::amount,
            ByteBufCodecs.DOUBLE, SellLoadToastPacket::totalProfit,
            SellLoadToastPacket::new
    );

    /**
     * All instances share the one TYPE, "sg_xclaims:sell_load_toast", which keeps it apart from
     * the other five toast ids.
     */
    @Override
    public Type<SellLoadToastPacket> type() {
        return TYPE;
    }

    // Método para processar o pacote no cliente
    public static void handle(SellLoadToastPacket message, NetworkManager.PacketContext context) {
        // The amount and the profit are passed through unchanged, and the toast is queued so it
        // runs on the game thread.
        context.queue(() -> ClientToastHandler.exibirToast(message.amount(), message.totalProfit(), ClaimToast.MessageType.SELL_LOAD));
    }
}
