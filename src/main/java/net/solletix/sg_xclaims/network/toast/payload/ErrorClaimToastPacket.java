/*
 * Sends one ErrorsType value to the client, where handle shows a toast of the ERROR message type.
 * The codec is built from a custom enum reader and writer, and TYPE identifies the payload.
 */
package net.solletix.sg_xclaims.network.toast.payload;

import dev.architectury.networking.NetworkManager;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.ResourceLocation;
import net.solletix.sg_xclaims.network.toast.ClaimToast;
import net.solletix.sg_xclaims.network.toast.ClientToastHandler;

public record ErrorClaimToastPacket(ClaimToast.ErrorsType errorType) implements CustomPacketPayload {
    public static final Type<ErrorClaimToastPacket> TYPE =
            new Type<>(ResourceLocation.fromNamespaceAndPath("sg_xclaims", "error_claim_toast"));
    /**
     * writeEnum stores the constant's ordinal as a variable-length int and readEnum looks it up by
     * that index, so both sides need the same constant order in ClaimToast.ErrorsType; an index
     * outside the range makes decoding throw.
     */
    public static final StreamCodec<FriendlyByteBuf, ErrorClaimToastPacket> STREAM_CODEC = StreamCodec.composite(
            StreamCodec.of(
                    (buf, value) -> buf.writeEnum(value),
                    (buf) -> buf.readEnum(ClaimToast.ErrorsType.class)
            ),
            ErrorClaimToastPacket::errorType,
            ErrorClaimToastPacket::new
    );

    @Override
    public Type<ErrorClaimToastPacket> type() {
        return TYPE;
    }

    public static void handle(ErrorClaimToastPacket message, NetworkManager.PacketContext context) {
        // Zero amount and zero price fill the numeric arguments of exibirToast, and the call is
        // queued onto the game thread.
        context.queue(() -> ClientToastHandler.exibirToast(0, 0.0, ClaimToast.MessageType.ERROR));
    }
}
