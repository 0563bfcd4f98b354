/*
 * Refunds the force-load price when a player removes force-loading from a claimed chunk, using the
 * same before/after pending pattern. The before-unload hook skips chunks that SellClaims reports
 * as being unclaimed, since that refund already includes the loading price. The after-unload hook
 * deposits the loading price for each pending chunk and tallies it per player. Each server tick
 * then sends one summary toast per player before clearing the tallies.
 */
package net.solletix.sg_xclaims.events;

import dev.architectury.event.CompoundEventResult;
import dev.architectury.event.events.common.TickEvent;
import dev.architectury.networking.NetworkManager;
import dev.ftb.mods.ftbchunks.api.ClaimResult;
import dev.ftb.mods.ftbchunks.api.ClaimedChunk;
import dev.ftb.mods.ftbchunks.api.event.ClaimedChunkEvent;
import dev.ftb.mods.ftblibrary.math.ChunkDimPos;

import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.solletix.sg_economy.api.SGEconomyApi;
import net.solletix.sg_xclaims.configs.ServerConfig;
import net.solletix.sg_xclaims.network.toast.payload.SellLoadToastPacket;

public class SellLoad {
    /**
     * Chunks per player whose unload will be refunded; chunks pending unclaim are never added.
     */
    private static final ConcurrentHashMap<UUID, Set<ChunkDimPos>> PENDING = new ConcurrentHashMap<>();

    /**
     * Per-tick refund totals per player, reset by onServerTick together with the counts below.
     */
    private static final ConcurrentHashMap<UUID, Double> PROFIT_TICK = new ConcurrentHashMap<>();

    private static final ConcurrentHashMap<UUID, Integer> LOAD_SOLD_TICK = new ConcurrentHashMap<>();


    public static void init() {
        ClaimedChunkEvent.BEFORE_UNLOAD.register(SellLoad::beforeUnload);
        ClaimedChunkEvent.AFTER_UNLOAD.register(SellLoad::afterUnload);
        TickEvent.SERVER_POST.register(SellLoad::onServerTick);

        NetworkManager.registerReceiver(NetworkManager.Side.S2C,
                SellLoadToastPacket.TYPE,
                SellLoadToastPacket.STREAM_CODEC,
                (packet, context) -> SellLoadToastPacket.handle(packet, context));

    }

    private static CompoundEventResult<ClaimResult> beforeUnload(CommandSourceStack source, ClaimedChunk claimedChunk) {
        if (source.getEntity() instanceof ServerPlayer player) {

            // A chunk that SellClaims has pending for unclaim gets its loading refund there, so it
            // is left out here and afterUnload finds nothing to pay.
            if (SellClaims.isPendingUnclaim(player.getUUID(), claimedChunk.getPos())) {
                return CompoundEventResult.pass();
            }

            PENDING.computeIfAbsent(player.getUUID(), (k) -> ConcurrentHashMap.newKeySet()).add(claimedChunk.getPos());
            return CompoundEventResult.pass();
        }
        return CompoundEventResult.pass();
    }

    private static void afterUnload(CommandSourceStack source, ClaimedChunk claimedChunk) {
        if (source.getEntity() instanceof ServerPlayer player) {
            Set<ChunkDimPos> set = PENDING.get(player.getUUID());
            if (set == null) return;
            // Positions not recorded by beforeUnload, including those skipped above, return here
            // without a deposit.
            if (!set.remove(claimedChunk.getPos())) return;
            if (set.isEmpty()) PENDING.remove(player.getUUID());


            double profit = ServerConfig.pricePerChunkLoading;
            // Each unload deposits one loading price, e.g. 500.0 when that is the configured
            // value.
            SGEconomyApi.depositBalance(player, profit);

            UUID uuid = player.getUUID();
            PROFIT_TICK.merge(uuid, profit, Double::sum);
            LOAD_SOLD_TICK.merge(uuid, 1, Integer::sum);


        }


    }


    private static void onServerTick(MinecraftServer minecraftServer) {
        // Empty totals mean no refunds happened since the last tick.
        if (PROFIT_TICK.isEmpty()) return;

        for (var entry : PROFIT_TICK.entrySet()) {
            UUID uuid = entry.getKey();
            ServerPlayer player = minecraftServer.getPlayerList().getPlayer(uuid);
            if (player == null) continue;

            double totalProfit = entry.getValue();
            // Defaults to 0 if no count is present for a player who has a profit.
            int loadsSold = LOAD_SOLD_TICK.getOrDefault(uuid, 0);

            NetworkManager.sendToPlayer(player,
                    new SellLoadToastPacket(loadsSold, totalProfit));
        }

        // Cleared after sending, which also drops totals for players who went offline.
        PROFIT_TICK.clear();
        LOAD_SOLD_TICK.clear();
    }
}
