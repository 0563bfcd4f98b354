/*
 * Charges players for chunk claims in two phases around each claim, then reports the charges once
 * per server tick. Before a claim, a player whose balance is below the configured chunk price is
 * refused and flagged; otherwise the chunk is recorded as pending. After the claim, only a pending
 * chunk is paid for, and its price is added to the player's running cost and count. The post-tick
 * handler sends one error toast per flagged player and one purchase toast per buyer, then empties
 * the per-tick maps.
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
import net.solletix.sg_xclaims.network.toast.payload.BuyClaimToastPacket;
import net.solletix.sg_xclaims.network.toast.payload.ErrorClaimToastPacket;

public class BuyClaims {
    /**
     * Chunks per player that passed the balance check but whose after-claim handler has not yet
     * run; a player's set is dropped once it empties.
     */
    private static final ConcurrentHashMap<UUID, Set<ChunkDimPos>> PENDING = new ConcurrentHashMap<>();

    /**
     * Sum of prices charged per player since the last tick handler run, e.g. three claims at 100.0
     * in one tick give 300.0.
     */
    private static final ConcurrentHashMap<UUID, Double> COST_TICK = new ConcurrentHashMap<>();
    private static final ConcurrentHashMap<UUID, Integer> CHUNKS_BOUGHT_TICK = new ConcurrentHashMap<>();
    /**
     * Players refused for lack of money since the last tick; only the keys are read.
     */
    private static final ConcurrentHashMap<UUID, Boolean> IS_ERROR = new ConcurrentHashMap<>();


    public static void init () {

        ClaimedChunkEvent.BEFORE_CLAIM.register(BuyClaims::beforeClaim);
        ClaimedChunkEvent.AFTER_CLAIM.register(BuyClaims::afterClaim);
        TickEvent.SERVER_POST.register(BuyClaims::onServerTick);

        // Registers the handlers that run when the buy and error toast packets arrive on the
        // receiving side.
        NetworkManager.registerReceiver(NetworkManager.Side.S2C,
                BuyClaimToastPacket.TYPE,
                BuyClaimToastPacket.STREAM_CODEC,
                (packet, context) -> BuyClaimToastPacket.handle(packet, context));
        NetworkManager.registerReceiver(NetworkManager.Side.S2C,
                ErrorClaimToastPacket.TYPE,
                ErrorClaimToastPacket.STREAM_CODEC,
                (packet, context) -> ErrorClaimToastPacket.handle(packet, context));

    }

    private static CompoundEventResult<ClaimResult> beforeClaim(CommandSourceStack source, ClaimedChunk claimedChunk) {
        if (source.getEntity() instanceof ServerPlayer player) {
            double balance = SGEconomyApi.getBalance(player);
            // The balance is compared against one chunk's price only, so each claim in a batch is
            // checked on its own.
            if (balance < ServerConfig.pricePerChunk) {
                IS_ERROR.put(player.getUUID(), true);
                // Interrupts the event with a custom problem carrying a translation key; the flag
                // set above makes the tick handler send the matching toast.
                return CompoundEventResult.interruptTrue(ClaimResult.customProblem("sg_xclaims.claim.error_enough_money_ftb"));
            }
            else {
                PENDING.computeIfAbsent(player.getUUID(), (k) -> ConcurrentHashMap.newKeySet()).add(claimedChunk.getPos());
                return CompoundEventResult.pass();
            }
        }
        return CompoundEventResult.pass();
    }

    private static void afterClaim(CommandSourceStack source, ClaimedChunk claimedChunk) {
        if (source.getEntity() instanceof ServerPlayer player) {
            Set<ChunkDimPos> set = PENDING.get(player.getUUID());
            if (set == null) return;
            // A chunk not recorded by beforeClaim, such as one claimed by a non-player source or
            // one already handled, is not charged.
            if (!set.remove(claimedChunk.getPos())) return;
            if (set.isEmpty()) {
                // The two-argument remove drops the entry only if it still maps to this same set,
                // so a set just created by a concurrent beforeClaim is kept.
                PENDING.remove(player.getUUID(), set);
            }

            double pricePerChunk = ServerConfig.pricePerChunk;
            SGEconomyApi.withdrawBalance(player, pricePerChunk);

            UUID uuid = player.getUUID();
            // merge inserts the first price or adds to the existing total, so repeated claims
            // within one tick accumulate.
            COST_TICK.merge(uuid, pricePerChunk, Double::sum);
            CHUNKS_BOUGHT_TICK.merge(uuid, 1, Integer::sum);


        }
    }

    private static void onServerTick(MinecraftServer minecraftServer) {

        if (!IS_ERROR.isEmpty()) {
            for (UUID uuid : IS_ERROR.keySet()) {
                ServerPlayer player = minecraftServer.getPlayerList().getPlayer(uuid);
                // Offline players are skipped, and the clear below still drops their flag.
                if (player == null) continue;

                NetworkManager.sendToPlayer(player,
                        new ErrorClaimToastPacket(ClaimToast.ErrorsType.NOT_ENOUGH_MONEY));
            }

            IS_ERROR.clear();
        }



        // With no purchases this tick there is nothing to report.
        if (COST_TICK.isEmpty()) return;

        for (var entry : COST_TICK.entrySet()) {
            UUID uuid = entry.getKey();
            ServerPlayer player = minecraftServer.getPlayerList().getPlayer(uuid);
            if (player == null) continue;

            double totalCost = entry.getValue();

            // Falls back to 1 if no count is present for a player who has a cost.
            int totalChunks = CHUNKS_BOUGHT_TICK.getOrDefault(uuid, 1);

            NetworkManager.sendToPlayer(player,
                new BuyClaimToastPacket(totalChunks, totalCost));
        }

        // Both maps are cleared after sending, so each toast covers only what was bought since the
        // previous tick, and entries for offline players are dropped.
        COST_TICK.clear();
        CHUNKS_BOUGHT_TICK.clear();

    }

}
