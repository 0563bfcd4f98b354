/*
 * Draws one string during a screen's post-render event, right-aligned so that it ends at the
 * stored x.
 */
package net.solletix.sg_xclaims.gui.components;

import net.minecraft.client.Minecraft;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.api.distmarker.OnlyIn;
import net.neoforged.neoforge.client.event.ScreenEvent;

@OnlyIn(Dist.CLIENT)
public class SGXText {

    private int x;
    private int y;
    private String text;

    public SGXText(int x, int y, String text) {
        this.x = x;
        this.y = y;
        this.text = text;
    }

    public void renderText(ScreenEvent.Render.Post event) {
        int fontWidth = Minecraft.getInstance().font.width(this.text);
        // Subtracting the measured width makes x the right edge: x 200 with a 30-pixel string
        // starts drawing at 170.
        int posX = this.x - fontWidth;

        // White, drawn without a shadow.
        event.getGuiGraphics().drawString(Minecraft.getInstance().font, this.text, posX, this.y, 0xFFFFFF, false);
    }
}
