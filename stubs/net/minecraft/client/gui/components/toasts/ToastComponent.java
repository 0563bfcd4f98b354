// Stand-in for Minecraft 1.21.1's toast manager. render is the host's part of a frame: each toast
// draws itself with the milliseconds since it was added, and is dropped once it answers HIDE;
// clear drops them all.
package net.minecraft.client.gui.components.toasts;

import java.util.LinkedHashMap;
import java.util.Map;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;

public class ToastComponent {
    private final Minecraft minecraft;
    private final Map<Toast, Long> visible = new LinkedHashMap<>();

    public ToastComponent(Minecraft minecraft) {
        this.minecraft = minecraft;
    }

    public void addToast(Toast toast) {
        visible.put(toast, System.currentTimeMillis());
    }

    public Minecraft getMinecraft() {
        return minecraft;
    }

    public void clear() {
        visible.clear();
    }

    public void render(GuiGraphics guiGraphics) {
        long now = System.currentTimeMillis();
        visible.entrySet().removeIf(entry ->
                entry.getKey().render(guiGraphics, this, now - entry.getValue()) == Toast.Visibility.HIDE);
    }
}
