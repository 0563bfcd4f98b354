// Stand-in for Minecraft 1.21.1's client. renderFrame is the host's part: the open screen posts
// ScreenEvent.Render.Post, then the toasts render on top; it returns the recorded draw lines.
package net.minecraft.client;

import java.util.List;

import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.toasts.ToastComponent;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.player.LocalPlayer;
import net.neoforged.neoforge.client.event.ScreenEvent;
import net.neoforged.neoforge.common.NeoForge;

public class Minecraft {
    private static final Minecraft INSTANCE = new Minecraft();

    public LocalPlayer player;
    public Screen screen;
    public final Font font = new Font();
    private final ToastComponent toasts = new ToastComponent(this);

    public static Minecraft getInstance() {
        return INSTANCE;
    }

    public ToastComponent getToasts() {
        return toasts;
    }

    public List<String> renderFrame() {
        GuiGraphics guiGraphics = new GuiGraphics();
        if (screen != null) {
            NeoForge.EVENT_BUS.post(new ScreenEvent.Render.Post(screen, guiGraphics));
        }
        toasts.render(guiGraphics);
        return guiGraphics.lines();
    }
}
