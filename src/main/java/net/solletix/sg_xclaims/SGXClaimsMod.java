/*
 * Wires the mod up at load time. The constructor registers the server and client config specs and
 * their listeners on the mod bus, the client-bound config sync payload, the buy and sell claim
 * handlers, and a server end-of-tick listener. That listener drives a small delayed-work queue:
 * queueServerWork adds an action with a tick count, and each pass counts every entry down by one,
 * removes those at zero or below and then runs them.
 */
package net.solletix.sg_xclaims;

import java.util.ArrayList;
import java.util.List;
import java.util.Queue;
import java.util.concurrent.ConcurrentLinkedQueue;

import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.ModContainer;
import net.neoforged.fml.common.Mod;
import net.neoforged.fml.config.ModConfig;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.tick.ServerTickEvent;
import net.neoforged.neoforge.network.event.RegisterPayloadHandlersEvent;
import net.solletix.sg_xclaims.configs.ClientConfig;
import net.solletix.sg_xclaims.configs.ServerConfig;
import net.solletix.sg_xclaims.events.BuyClaims;
import net.solletix.sg_xclaims.events.BuyLoad;
import net.solletix.sg_xclaims.events.SellClaims;
import net.solletix.sg_xclaims.events.SellLoad;
import net.solletix.sg_xclaims.network.config.payload.SyncServerConfigS2C;

/**
 * Classe principal do mod SG_XClaims.
 * Registra as configurações, o pacote de sincronização e os eventos de compra e venda.
 */
@Mod(SGXClaimsMod.MODID)
public class SGXClaimsMod {
    public static final String MODID = "sg_xclaims";

    /**
     * Actions waiting for the server tick, each with the number of ticks still to go.
     */
    private static final Queue<QueuedWork> WORK_QUEUE = new ConcurrentLinkedQueue<>();

    public SGXClaimsMod(IEventBus modBus, ModContainer container) {
        container.registerConfig(ModConfig.Type.SERVER, ServerConfig.SPEC);
        container.registerConfig(ModConfig.Type.CLIENT, ClientConfig.SPEC);
        modBus.register(ServerConfig.class);
        modBus.register(ClientConfig.class);
        modBus.addListener(SGXClaimsMod::registerPayloads);

        BuyClaims.init();
        BuyLoad.init();
        SellClaims.init();
        SellLoad.init();

        NeoForge.EVENT_BUS.addListener(SGXClaimsMod::onServerTick);
    }

    private static void registerPayloads(RegisterPayloadHandlersEvent event) {
        // The payload goes only from server to client, under registrar version "1". The test file
        // shows that its handler ignores a payload arriving on a server-bound flow.
        event.registrar("1").playToClient(SyncServerConfigS2C.TYPE, SyncServerConfigS2C.STREAM_CODEC, SyncServerConfigS2C::handle);
    }

    /**
     * Agenda uma ação para rodar no servidor ao fim do tick de número ticks a partir de agora.
     */
    public static void queueServerWork(int ticks, Runnable action) {
        // The count is decremented before it is checked. A count of 2 runs at the end of the
        // second tick, and a count of 0 or less runs at the end of the next tick, just like 1.
        WORK_QUEUE.add(new QueuedWork(action, ticks));
    }

    private static void onServerTick(ServerTickEvent.Post event) {
        List<QueuedWork> due = new ArrayList<>();
        // Actions are run only after this loop ends. Work queued by a running action is therefore
        // first counted on the following tick.
        for (QueuedWork work : WORK_QUEUE) {
            if (--work.ticksLeft <= 0) {
                due.add(work);
            }
        }
        // Due entries leave the queue before any of them runs, so each runs at most once.
        // QueuedWork does not override equals, so removal matches by identity.
        WORK_QUEUE.removeAll(due);
        due.forEach(work -> work.action.run());
    }

    private static final class QueuedWork {
        private final Runnable action;
        /**
         * Mutable, and changed only by onServerTick.
         */
        private int ticksLeft;

        private QueuedWork(Runnable action, int ticksLeft) {
            this.action = action;
            this.ticksLeft = ticksLeft;
        }
    }
}
