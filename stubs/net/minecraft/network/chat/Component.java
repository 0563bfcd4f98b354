// Stand-in for Minecraft 1.21.1's text component: a translatable key resolved through the lang
// files on the classpath.
package net.minecraft.network.chat;

public interface Component {
    String getString();

    static MutableComponent translatable(String key, Object... args) {
        return new MutableComponent(key, args);
    }
}
