/*
 * Sends one ErrorsType value to the client, where handle shows a toast of the ERROR message type.
 * It matches the claim error payload except for its TYPE id, "sg_xclaims:error_load_toast".
 */
package net.solletix.sg_xclaims.network.toast.payload;

import dev.architectury.networking.NetworkManager;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.ResourceLocation;
import net.solletix.sg_xclaims.network.toast.ClaimToast;
import net.solletix.sg_xclaims.network.toast.ClientToastHandler;

public record ErrorLoadToastPacket(ClaimToast.ErrorsType errorType) implements CustomPacketPayload {
    public static final Type<ErrorLoadToastPacket> TYPE =
            new Type<>(ResourceLocation.fromNamespaceAndPath("sg_xclaims", "error_load_toast"));
    /**
     * The enum travels as its ordinal, a variable-length int, and is rebuilt by index on reading;
     * reordering or removing constants in ErrorsType changes which error a received number means.
     */
    public static final StreamCodec<FriendlyByteBuf, ErrorLoadToastPacket> STREAM_CODEC = StreamCodec.composite(
            StreamCodec.of(
                    (buf, value) -> buf.writeEnum(value),
                    (buf) -> buf.readEnum(ClaimToast.ErrorsType.class)
            ),
            ErrorLoadToastPacket::errorType,
            ErrorLoadToastPacket::new
    );

    @Override
    public Type<ErrorLoadToastPacket> type() {
        return TYPE;
    }

    public static void handle(ErrorLoadToastPacket message, NetworkManager.PacketContext context) {
        // Passes zero for the amount and 0.0 for the price, and queues the call so it runs on the
        // game thread rather than the networking thread.
        context.queue(() -> ClientToastHandler.exibirToast(0, 0.0, ClaimToast.MessageType.ERROR));
    }
}
