// Stand-in for Minecraft 1.21.1's GUI drawing: no pixels, each call is recorded as one readable line.
package net.minecraft.client.gui;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.MutableComponent;
import net.minecraft.resources.ResourceLocation;

public class GuiGraphics {
    private final List<String> lines = new ArrayList<>();

    public List<String> lines() {
        return lines;
    }

    /**
     * dropShadow is ignored here, while Minecraft draws the text with a drop shadow when it is
     * true.
     */
    public int drawString(Font font, String text, int x, int y, int color, boolean dropShadow) {
        lines.add(String.format("text \"%s\" at %d,%d colour #%06X", text, x, y, color));
        return x + font.width(text);
    }

    public int drawString(Font font, Component text, int x, int y, int color, boolean dropShadow) {
        int end = drawString(font, text.getString(), x, y, color, dropShadow);
        if (text instanceof MutableComponent styled && styled.getStyle() != null) {
            lines.set(lines.size() - 1, lines.get(lines.size() - 1) + " " + styled.getStyle());
        }
        return end;
    }

    /**
     * Only the target rectangle is recorded; the u, v and texture-size arguments that pick the
     * texture region in Minecraft are ignored.
     */
    public void blit(ResourceLocation texture, int x, int y, int width, int height, float u, float v,
                     int uWidth, int vHeight, int textureWidth, int textureHeight) {
        lines.add(String.format("texture %s at %d,%d size %dx%d", texture, x, y, width, height));
    }

    public void blitSprite(ResourceLocation sprite, int x, int y, int width, int height) {
        lines.add(String.format("sprite %s at %d,%d size %dx%d", sprite, x, y, width, height));
    }
}
