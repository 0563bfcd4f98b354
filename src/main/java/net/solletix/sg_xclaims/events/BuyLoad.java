/*
 * Charges players for force-loading claimed chunks, using the same two-phase flow as claim
 * purchases but with the loading price. The before-load hook refuses and flags players who cannot
 * afford one load, and otherwise remembers the chunk as pending. The after-load hook charges only
 * chunks that were pending and adds the price and a count to per-player tallies. At the end of
 * each server tick, flagged players receive an error toast and buyers one summary toast, after
 * which the tallies are reset.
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
import net.solletix.sg_xclaims.network.toast.ClaimToast;
import net.solletix.sg_xclaims.network.toast.payload.BuyLoadToastPacket;
import net.solletix.sg_xclaims.network.toast.payload.ErrorLoadToastPacket;

public class BuyLoad {

    /**
     * Chunks per player approved before loading and awaiting the after-load hook; empty sets are
     * removed.
     */
    private static final ConcurrentHashMap<UUID, Set<ChunkDimPos>> PENDING = new ConcurrentHashMap<>();

    /**
     * Total loading cost per player accumulated within the current tick, e.g. two loads at 500.0
     * give 1000.0.
     */
    private static final ConcurrentHashMap<UUID, Double> COST_TICK = new ConcurrentHashMap<>();
    /**
     * Number of loads bought per player in the current tick, kept in step with COST_TICK.
     */
    private static final ConcurrentHashMap<UUID, Integer> CHUNKS_BOUGHT_TICK = new ConcurrentHashMap<>();
    /**
     * Players refused a load since the last tick; the value is never read.
     */
    private static final ConcurrentHashMap<UUID, Boolean> IS_ERROR = new ConcurrentHashMap<>();

    public static void init () {

        // Both hooks must be registered, since afterLoad charges only chunks that beforeLoad
        // recorded.
        ClaimedChunkEvent.BEFORE_LOAD.register(BuyLoad::beforeLoad);
        ClaimedChunkEvent.AFTER_LOAD.register(BuyLoad::afterLoad);
        TickEvent.SERVER_POST.register(BuyLoad::onServerTick);

        NetworkManager.registerReceiver(NetworkManager.Side.S2C,
                BuyLoadToastPacket.TYPE,
                BuyLoadToastPacket.STREAM_CODEC,
                (packet, context) -> BuyLoadToastPacket.handle(packet, context));
        NetworkManager.registerReceiver(NetworkManager.Side.S2C,
                ErrorLoadToastPacket.TYPE,
                ErrorLoadToastPacket.STREAM_CODEC,
                (packet, context) -> ErrorLoadToastPacket.handle(packet, context));

    }


    private static CompoundEventResult<ClaimResult> beforeLoad(CommandSourceStack source, ClaimedChunk claimedChunk) {
        if (source.getEntity() instanceof ServerPlayer player) {
            double balance = SGEconomyApi.getBalance(player);
            // The check uses a single load price, so each chunk of a batch is tested against the
            // balance as it stands at that moment.
            if (balance < ServerConfig.pricePerChunkLoading) {
                IS_ERROR.put(player.getUUID(), true);
                return CompoundEventResult.interruptTrue(ClaimResult.customProblem("sg_xclaims.claim.error_enough_money_ftb"));
            }
            else {
                // computeIfAbsent creates a concurrent set on first use, so additions from several
                // threads do not lose entries.
                PENDING.computeIfAbsent(player.getUUID(), (k) -> ConcurrentHashMap.newKeySet()).add(claimedChunk.getPos());
                return CompoundEventResult.pass();
            }
        }
        return CompoundEventResult.pass();
    }

    private static void afterLoad(CommandSourceStack source, ClaimedChunk claimedChunk) {
        if (source.getEntity() instanceof ServerPlayer player) {
            Set<ChunkDimPos> set = PENDING.get(player.getUUID());
            if (set == null) return;
            // Returns without charging if the chunk was never approved or was already handled, so
            // a position is charged at most once per approval.
            if (!set.remove(claimedChunk.getPos())) return;
            if (set.isEmpty()) {
                // Removes the entry only while it still holds this set, leaving any newer set in
                // place.
                PENDING.remove(player.getUUID(), set);
            }

            double pricePerChunkLoading = ServerConfig.pricePerChunkLoading;
            // The withdrawal happens here rather than in beforeLoad, so nothing is taken from a
            // player whose load was refused.
            SGEconomyApi.withdrawBalance(player, pricePerChunkLoading);

            UUID uuid = player.getUUID();
            COST_TICK.merge(uuid, pricePerChunkLoading, Double::sum);
            CHUNKS_BOUGHT_TICK.merge(uuid, 1, Integer::sum);
        }
    }


    private static void onServerTick(MinecraftServer minecraftServer) {
        if (!IS_ERROR.isEmpty()) {
            for (UUID uuid : IS_ERROR.keySet()) {
                ServerPlayer player = minecraftServer.getPlayerList().getPlayer(uuid);
                if (player == null) continue;

                NetworkManager.sendToPlayer(player,
                        new ErrorLoadToastPacket(ClaimToast.ErrorsType.NOT_ENOUGH_MONEY));
            }

            // Cleared after the loop, so flags of offline players are discarded rather than
            // retried.
            IS_ERROR.clear();
        }

        // Nothing was bought this tick, so no summary toast is needed.
        if (COST_TICK.isEmpty()) return;

        for (var entry : COST_TICK.entrySet()) {
            UUID uuid = entry.getKey();
            ServerPlayer player = minecraftServer.getPlayerList().getPlayer(uuid);
            if (player == null) continue;

            double totalCost = entry.getValue();

            // Defaults to 1 when no count exists for a player who has a cost.
            int totalChunks = CHUNKS_BOUGHT_TICK.getOrDefault(uuid, 1);

            NetworkManager.sendToPlayer(player,
                    new BuyLoadToastPacket(totalChunks, totalCost));
        }

        // Resetting here makes each toast a per-tick summary.
        COST_TICK.clear();
        CHUNKS_BOUGHT_TICK.clear();
    }
}
