// Stand-in for FTB Library's GUI panel: its position on screen.
package dev.ftb.mods.ftblibrary.ui;

public abstract class BaseScreen {
    private final int x;
    private final int y;

    protected BaseScreen(int x, int y) {
        this.x = x;
        this.y = y;
    }

    public int getX() {
        return x;
    }

    public int getY() {
        return y;
    }
}
