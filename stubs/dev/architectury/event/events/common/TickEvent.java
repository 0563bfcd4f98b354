// Stand-in for Architectury API's tick events: SERVER_POST fires at the end of each server tick.
package dev.architectury.event.events.common;

import dev.architectury.event.Event;
import net.minecraft.server.MinecraftServer;

public interface TickEvent {
    Event<Server> SERVER_POST = new Event<>(listeners -> server -> listeners.forEach(listener -> listener.tick(server)));

    interface Server {
        void tick(MinecraftServer server);
    }
}
