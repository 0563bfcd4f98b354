/*
 * Client-only image box. It stores a texture with a fixed position and size, and when handed a
 * screen's post-render event it draws that texture through the event's GuiGraphics. Nothing here
 * changes the box after construction.
 */
package net.solletix.sg_xclaims.gui.components;

import net.minecraft.resources.ResourceLocation;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.api.distmarker.OnlyIn;
import net.neoforged.neoforge.client.event.ScreenEvent;

@OnlyIn(Dist.CLIENT)
public class SGXImage {

    private ResourceLocation texture;
    private int x;
    private int y;
    private int width;
    private int height;

    public SGXImage(ResourceLocation texture, int x, int y, int width, int height) {
        this.texture = texture;
        this.x = x;
        this.y = y;
        this.width = width;
        this.height = height;
    }

    /**
     * Draws the whole texture (UV 0,0, texture size equal to the box) into the box at x, y.
     */
    public void renderWidget(ScreenEvent.Render.Post event) {
        event.getGuiGraphics().blit(this.texture, this.x, this.y, this.width, this.height,
                0.0F, 0.0F, this.width, this.height, this.width, this.height);
    }
}
