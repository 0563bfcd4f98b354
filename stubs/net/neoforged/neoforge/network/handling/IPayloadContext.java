// Stand-in for NeoForge's payload context: the packet's direction and the game thread's queue.
package net.neoforged.neoforge.network.handling;

import net.minecraft.network.protocol.PacketFlow;

public interface IPayloadContext {
    PacketFlow flow();

    void enqueueWork(Runnable task);
}
