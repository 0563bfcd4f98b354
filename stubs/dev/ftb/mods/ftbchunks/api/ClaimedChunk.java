// Stand-in for FTB Chunks' claimed chunk: its position and whether it is force-loaded.
package dev.ftb.mods.ftbchunks.api;

import dev.ftb.mods.ftblibrary.math.ChunkDimPos;

public class ClaimedChunk {
    private final ChunkDimPos pos;
    private boolean forceLoaded;

    public ClaimedChunk(ChunkDimPos pos) {
        this.pos = pos;
    }

    public ChunkDimPos getPos() {
        return pos;
    }

    public boolean isForceLoaded() {
        return forceLoaded;
    }

    public void setForceLoaded(boolean forceLoaded) {
        this.forceLoaded = forceLoaded;
    }
}
