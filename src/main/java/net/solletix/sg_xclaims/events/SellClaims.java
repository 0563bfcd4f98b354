/*
 * Refunds players when they unclaim chunks, paying the claim price and, for a chunk that was
 * force-loaded, the loading price as well. Before an unclaim, the chunk is recorded as pending,
 * and also as pending-load if it is force-loaded; isPendingUnclaim exposes the first set so the
 * unload refund can skip chunks being unclaimed. After the unclaim, only a pending chunk is paid,
 * with claim and load refunds tallied separately. Each server tick sends each seller a claim
 * toast, plus a load toast when loads were refunded, then clears the tallies.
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
import net.solletix.sg_xclaims.network.toast.payload.SellClaimToastPacket;
import net.solletix.sg_xclaims.network.toast.payload.SellLoadToastPacket;

public class SellClaims {
    /**
     * Chunks per player awaiting the after-unclaim refund; also read by isPendingUnclaim.
     */
    private static final ConcurrentHashMap<UUID, Set<ChunkDimPos>> PENDING = new ConcurrentHashMap<>();
    /**
     * Pending chunks that were force-loaded when beforeUnclaim ran; afterUnclaim reads this set,
     * not the chunk, to decide the load refund.
     */
    private static final ConcurrentHashMap<UUID, Set<ChunkDimPos>> PENDING_LOAD = new ConcurrentHashMap<>();

    /**
     * Claim refunds and load refunds are summed in separate maps so they can be reported in
     * separate toasts.
     */
    private static final ConcurrentHashMap<UUID, Double> CLAIM_PROFIT_TICK = new ConcurrentHashMap<>();
    private static final ConcurrentHashMap<UUID, Double> LOAD_PROFIT_TICK = new ConcurrentHashMap<>();

    private static final ConcurrentHashMap<UUID, Integer> CHUNKS_SOLD_TICK = new ConcurrentHashMap<>();
    private static final ConcurrentHashMap<UUID, Integer> LOADS_SOLD_TICK = new ConcurrentHashMap<>();


    public static void init() {
        ClaimedChunkEvent.BEFORE_UNCLAIM.register(SellClaims::beforeUnclaim);
        ClaimedChunkEvent.AFTER_UNCLAIM.register(SellClaims::afterUnclaim);
        TickEvent.SERVER_POST.register(SellClaims::onServerTick);

        NetworkManager.registerReceiver(NetworkManager.Side.S2C,
                SellClaimToastPacket.TYPE,
                SellClaimToastPacket.STREAM_CODEC,
                (packet, context) -> SellClaimToastPacket.handle(packet, context));
    }

    /**
     * True only while beforeUnclaim has recorded the position and afterUnclaim has not yet
     * consumed it; a player with no entry gives false.
     */
    public static boolean isPendingUnclaim(UUID uuid, ChunkDimPos pos) {
        Set<ChunkDimPos> set = PENDING.get(uuid);
        return set != null && set.contains(pos);
    }

    private static CompoundEventResult<ClaimResult> beforeUnclaim(CommandSourceStack source, ClaimedChunk claimedChunk) {
        if (source.getEntity() instanceof ServerPlayer player) {

            // Unclaims are never refused; this hook only records the chunk so afterUnclaim knows
            // to refund it.
            PENDING.computeIfAbsent(player.getUUID(), (k) -> ConcurrentHashMap.newKeySet()).add(claimedChunk.getPos());

            if (claimedChunk.isForceLoaded()) {
                PENDING_LOAD.computeIfAbsent(player.getUUID(), (k) -> ConcurrentHashMap.newKeySet()).add(claimedChunk.getPos());
            }

            return CompoundEventResult.pass();
        }
        return CompoundEventResult.pass();
    }

    private static void afterUnclaim(CommandSourceStack source, ClaimedChunk claimedChunk) {
        if (source.getEntity() instanceof ServerPlayer player) {
            Set<ChunkDimPos> set = PENDING.get(player.getUUID());
            if (set == null) return;
            // Only chunks recorded in beforeUnclaim are refunded, and removing the position makes
            // a second after-event for it a no-op.
            if (!set.remove(claimedChunk.getPos())) return;
            if (set.isEmpty()) PENDING.remove(player.getUUID());

            double chunkProfit = ServerConfig.pricePerChunk;
            double loadProfit = 0;
            int loadsSold = 0;

            Set<ChunkDimPos> loadSet = PENDING_LOAD.get(player.getUUID());
            // The load refund applies only if the chunk was force-loaded at beforeUnclaim time and
            // its entry is still present.
            if (loadSet != null && loadSet.remove(claimedChunk.getPos())) {
                loadProfit = ServerConfig.pricePerChunkLoading;
                loadsSold = 1;
                if (loadSet.isEmpty()) PENDING_LOAD.remove(player.getUUID());
            }

            // With prices of 100.0 per chunk and 500.0 per load, a force-loaded chunk deposits
            // 600.0 in one call, while a plain chunk deposits 100.0.
            double totalProfit = chunkProfit + loadProfit;
            SGEconomyApi.depositBalance(player, totalProfit);

            UUID uuid = player.getUUID();
            CLAIM_PROFIT_TICK.merge(uuid, chunkProfit, Double::sum);
            // Every refunded chunk counts as one sold claim, whether or not it was force-loaded.
            CHUNKS_SOLD_TICK.merge(uuid, 1, Integer::sum);
            if (loadsSold > 0) {
                LOAD_PROFIT_TICK.merge(uuid, loadProfit, Double::sum);
                LOADS_SOLD_TICK.merge(uuid, loadsSold, Integer::sum);
            }
        }
    }

    private static void onServerTick(MinecraftServer minecraftServer) {

        // The loop keys on CHUNKS_SOLD_TICK because every refund adds to it; load tallies only
        // ever exist alongside a sold chunk.
        if (CHUNKS_SOLD_TICK.isEmpty()) return;

        for (var entry : CHUNKS_SOLD_TICK.entrySet()) {
            UUID uuid = entry.getKey();
            ServerPlayer player = minecraftServer.getPlayerList().getPlayer(uuid);
            if (player == null) continue;

            int chunksSold = entry.getValue();

            // The claim toast shows only the claim share; the load share goes in the separate
            // toast below.
            double totalProfit = CLAIM_PROFIT_TICK.getOrDefault(uuid, 0d);

            NetworkManager.sendToPlayer(player,
                    new SellClaimToastPacket(chunksSold, totalProfit));

            int loadsSold = LOADS_SOLD_TICK.getOrDefault(uuid, 0);
            if (loadsSold > 0) {
                double totalLoadProfit = LOAD_PROFIT_TICK.getOrDefault(uuid, 0d);
                NetworkManager.sendToPlayer(player,
                        new SellLoadToastPacket(loadsSold, totalLoadProfit));
            }
        }

        // All four maps are cleared together, which also discards entries for sellers who were
        // offline this tick.
        CLAIM_PROFIT_TICK.clear();
        LOAD_PROFIT_TICK.clear();
        CHUNKS_SOLD_TICK.clear();
        LOADS_SOLD_TICK.clear();

    }
}
