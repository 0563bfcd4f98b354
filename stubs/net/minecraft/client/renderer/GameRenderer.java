// Stand-in for Minecraft 1.21.1's game renderer: there are no shaders here.
package net.minecraft.client.renderer;

public class GameRenderer {
    public static Object getPositionTexShader() {
        return null;
    }
}
