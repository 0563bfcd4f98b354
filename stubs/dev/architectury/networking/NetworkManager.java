// Stand-in for Architectury API's networking, which on NeoForge rides on NeoForge's own: a client
// receiver (the only side the mod uses) is registered as a payload handler, and sending goes
// through PacketDistributor.
package dev.architectury.networking;

import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.server.level.ServerPlayer;
import net.neoforged.neoforge.network.PacketDistributor;
import net.neoforged.neoforge.network.registration.PayloadRegistrar;

public final class NetworkManager {
    private NetworkManager() {
    }

    public static <T extends CustomPacketPayload> void registerReceiver(Side side, CustomPacketPayload.Type<T> type,
            StreamCodec<? super RegistryFriendlyByteBuf, T> codec, NetworkReceiver<T> receiver) {
        new PayloadRegistrar().playToClient(type, codec, (payload, context) -> receiver.receive(payload, context::enqueueWork));
    }

    public static void sendToPlayer(ServerPlayer player, CustomPacketPayload payload) {
        PacketDistributor.sendToPlayer(player, payload);
    }

    public enum Side {
        S2C
    }

    public interface PacketContext {
        void queue(Runnable task);
    }

    public interface NetworkReceiver<T> {
        void receive(T value, PacketContext context);
    }
}
