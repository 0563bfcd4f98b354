// Stand-in for FTB Chunks' claim map screen.
package dev.ftb.mods.ftbchunks.client.gui;

import dev.ftb.mods.ftblibrary.ui.BaseScreen;

public class ChunkScreen extends BaseScreen {
    public ChunkScreen(int x, int y) {
        super(x, y);
    }
}
