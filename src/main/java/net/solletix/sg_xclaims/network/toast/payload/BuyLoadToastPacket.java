/*
 * Carries an amount and a total price to the client and shows them there as a BUY_LOAD toast.
 * STREAM_CODEC encodes the two components in order, TYPE identifies the payload, and handle passes
 * the decoded values to ClientToastHandler.exibirToast.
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
 * On the wire this is a four-byte int followed by an eight-byte double, 12 bytes in all; both ends
 * must use this same codec, or the double is read from the wrong offset.
 */
public record BuyLoadToastPacket(int amount, double totalPrice) implements CustomPacketPayload {
    // Define o identificador único do pacote
    public static final Type<BuyLoadToastPacket> TYPE = new Type<>(ResourceLocation.fromNamespaceAndPath("sg_xclaims", "buy_load_toast"));

    // Codec para serializar e desserializar o pacote
    public static final StreamCodec<FriendlyByteBuf, BuyLoadToastPacket> STREAM_CODEC = StreamCodec.composite(
            ByteBufCodecs.INT, BuyLoadToastPacket::amount,
            ByteBufCodecs.DOUBLE, BuyLoadToastPacket::totalPrice,
            BuyLoadToastPacket::new
    );

    /**
     * Every instance returns the one static TYPE, "sg_xclaims:buy_load_toast", which must differ
     * from the other toast ids.
     */
    @Override
    public Type<BuyLoadToastPacket> type() {
        return TYPE;
    }

    // Método para processar o pacote no cliente
    public static void handle(BuyLoadToastPacket message, NetworkManager.PacketContext context) {
        // The toast is queued for the game thread; the values are read from the record inside the
        // lambda when it runs.
        context.queue(() -> ClientToastHandler.exibirToast(message.amount(), message.totalPrice(), ClaimToast.MessageType.BUY_LOAD));
    }
}
