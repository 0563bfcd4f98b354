// Stand-in for Architectury API's networking. sendToPlayer encodes the payload with the codec
// registered for its type, decodes it and calls the client receiver, whose queued task runs at
// once; only the local player (this JVM's client) receives, as in single player.
package dev.architectury.networking;

import io.netty.buffer.Unpooled;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import net.minecraft.client.Minecraft;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.server.level.ServerPlayer;

public final class NetworkManager {
    private static final Map<CustomPacketPayload.Type<?>, Receiver<?>> CLIENT_RECEIVERS = new ConcurrentHashMap<>();

    private NetworkManager() {
    }

    public static <T extends CustomPacketPayload> void registerReceiver(Side side, CustomPacketPayload.Type<T> type,
            StreamCodec<? super RegistryFriendlyByteBuf, T> codec, NetworkReceiver<T> receiver) {
        if (side == Side.S2C) {
            CLIENT_RECEIVERS.put(type, new Receiver<>(codec, receiver));
        }
    }

    public static void sendToPlayer(ServerPlayer player, CustomPacketPayload payload) {
        Minecraft client = Minecraft.getInstance();
        if (client.player == null || !client.player.getUUID().equals(player.getUUID())) {
            return;
        }
        Receiver<?> receiver = CLIENT_RECEIVERS.get(payload.type());
        if (receiver == null) {
            throw new IllegalStateException("No client receiver for payload " + payload.type().id());
        }
        receiver.receive(payload);
    }

    public enum Side {
        S2C,
        C2S
    }

    public interface PacketContext {
        void queue(Runnable task);
    }

    public interface NetworkReceiver<T> {
        void receive(T value, PacketContext context);
    }

    private record Receiver<T extends CustomPacketPayload>(StreamCodec<? super RegistryFriendlyByteBuf, T> codec,
                                                           NetworkReceiver<T> receiver) {
        @SuppressWarnings("unchecked")
        void receive(CustomPacketPayload payload) {
            RegistryFriendlyByteBuf buf = new RegistryFriendlyByteBuf(Unpooled.buffer());
            codec.encode(buf, (T) payload);
            receiver.receive(codec.decode(buf), Runnable::run);
        }
    }
}
