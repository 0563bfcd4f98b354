// Stand-in for NeoForge's payload registrar. receiveOnClient is the connection's part: the payload
// is encoded with its registered codec, decoded, and handed to the client handler, whose queued
// work runs at once (single player, one thread).
package net.neoforged.neoforge.network.registration;

import io.netty.buffer.Unpooled;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.PacketFlow;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.neoforged.neoforge.network.handling.IPayloadContext;
import net.neoforged.neoforge.network.handling.IPayloadHandler;

public class PayloadRegistrar {
    private static final Map<CustomPacketPayload.Type<?>, ClientHandler<?>> CLIENT_HANDLERS = new ConcurrentHashMap<>();

    public <T extends CustomPacketPayload> PayloadRegistrar playToClient(CustomPacketPayload.Type<T> type,
            StreamCodec<? super RegistryFriendlyByteBuf, T> codec, IPayloadHandler<T> handler) {
        // Registering the same type again silently replaces the first handler here, whereas
        // NeoForge rejects a payload type registered twice.
        CLIENT_HANDLERS.put(type, new ClientHandler<>(codec, handler));
        return this;
    }

    public static void receiveOnClient(CustomPacketPayload payload) {
        ClientHandler<?> handler = CLIENT_HANDLERS.get(payload.type());
        if (handler == null) {
            throw new IllegalStateException("No client handler for payload " + payload.type().id());
        }
        handler.receive(payload);
    }

    private record ClientHandler<T extends CustomPacketPayload>(StreamCodec<? super RegistryFriendlyByteBuf, T> codec,
                                                                IPayloadHandler<T> handler) {
        @SuppressWarnings("unchecked")
        void receive(CustomPacketPayload payload) {
            RegistryFriendlyByteBuf buf = new RegistryFriendlyByteBuf(Unpooled.buffer());
            codec.encode(buf, (T) payload);
            handler.handle(codec.decode(buf), new IPayloadContext() {
                @Override
                public PacketFlow flow() {
                    return PacketFlow.CLIENTBOUND;
                }

                @Override
                public void enqueueWork(Runnable task) {
                    // NeoForge instead queues the task to run later on the client's main thread
                    // and returns a future for it.
                    task.run();
                }
            });
        }
    }
}
