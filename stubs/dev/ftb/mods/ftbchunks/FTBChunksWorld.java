// Stand-in for FTB Chunks' claim commands on one world: claim, unclaim, force-load and unload one
// chunk for a player or the console. BEFORE_ fires first and an interrupting result refuses the
// change; else the chunk changes and AFTER_ fires. A change that does not apply to the chunk's
// state is refused with no events. Unclaiming a force-loaded chunk unloads it inside the unclaim.
package dev.ftb.mods.ftbchunks;

import dev.architectury.event.CompoundEventResult;
import dev.architectury.event.Event;
import dev.ftb.mods.ftbchunks.api.ClaimResult;
import dev.ftb.mods.ftbchunks.api.ClaimedChunk;
import dev.ftb.mods.ftbchunks.api.event.ClaimedChunkEvent;
import dev.ftb.mods.ftblibrary.math.ChunkDimPos;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import net.minecraft.commands.CommandSourceStack;

public final class FTBChunksWorld {
    private static final Map<ChunkDimPos, ClaimedChunk> CLAIMED = new ConcurrentHashMap<>();

    private FTBChunksWorld() {
    }

    public static ClaimResult claim(CommandSourceStack source, ChunkDimPos pos) {
        if (CLAIMED.containsKey(pos)) {
            return ClaimResult.customProblem("ftbchunks.already_claimed");
        }
        ClaimedChunk chunk = new ClaimedChunk(pos);
        return change(source, chunk, ClaimedChunkEvent.BEFORE_CLAIM, ClaimedChunkEvent.AFTER_CLAIM, () -> CLAIMED.put(pos, chunk));
    }

    public static ClaimResult unclaim(CommandSourceStack source, ChunkDimPos pos) {
        ClaimedChunk chunk = CLAIMED.get(pos);
        if (chunk == null) {
            return ClaimResult.customProblem("ftbchunks.not_claimed");
        }
        return change(source, chunk, ClaimedChunkEvent.BEFORE_UNCLAIM, ClaimedChunkEvent.AFTER_UNCLAIM, () -> {
            unload(source, pos);
            CLAIMED.remove(pos);
        });
    }

    public static ClaimResult load(CommandSourceStack source, ChunkDimPos pos) {
        ClaimedChunk chunk = CLAIMED.get(pos);
        if (chunk == null || chunk.isForceLoaded()) {
            return ClaimResult.customProblem(chunk == null ? "ftbchunks.not_claimed" : "ftbchunks.already_force_loaded");
        }
        return change(source, chunk, ClaimedChunkEvent.BEFORE_LOAD, ClaimedChunkEvent.AFTER_LOAD, () -> chunk.setForceLoaded(true));
    }

    public static ClaimResult unload(CommandSourceStack source, ChunkDimPos pos) {
        ClaimedChunk chunk = CLAIMED.get(pos);
        if (chunk == null || !chunk.isForceLoaded()) {
            return ClaimResult.customProblem("ftbchunks.not_force_loaded");
        }
        return change(source, chunk, ClaimedChunkEvent.BEFORE_UNLOAD, ClaimedChunkEvent.AFTER_UNLOAD, () -> chunk.setForceLoaded(false));
    }

    private static ClaimResult change(CommandSourceStack source, ClaimedChunk chunk, Event<ClaimedChunkEvent.Before> before,
                                      Event<ClaimedChunkEvent.After> after, Runnable action) {
        CompoundEventResult<ClaimResult> result = before.invoker().before(source, chunk);
        if (result.isInterrupted()) {
            return result.object();
        }
        action.run();
        after.invoker().after(source, chunk);
        return ClaimResult.SUCCESS;
    }
}
