// Stand-in for Minecraft 1.21.1's styled text. getString looks the key up in
// assets/<namespace>/lang/en_us.json (namespace: the key's first part) and fills its %s with the
// arguments; an unknown key stays the key.
package net.minecraft.network.chat;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import net.minecraft.ChatFormatting;

public class MutableComponent implements Component {
    private static final Map<String, Map<String, String>> LANGUAGES = new ConcurrentHashMap<>();

    private final String key;
    private final Object[] args;
    private ChatFormatting style;

    MutableComponent(String key, Object[] args) {
        this.key = key;
        this.args = args;
    }

    public MutableComponent withStyle(ChatFormatting style) {
        this.style = style;
        return this;
    }

    /**
     * The style is a ChatFormatting and stays null until withStyle is called, unlike Minecraft,
     * whose getStyle returns a Style that is never null.
     */
    public ChatFormatting getStyle() {
        return style;
    }

    @Override
    public String getString() {
        // A key is looked up only in its first part's lang file, unlike Minecraft, which merges
        // every namespace's lang file into one table.
        String text = LANGUAGES.computeIfAbsent(key.split("\\.")[0], MutableComponent::load).getOrDefault(key, key);
        Object[] resolved = new Object[args.length];
        for (int i = 0; i < args.length; i++) {
            resolved[i] = args[i] instanceof Component component ? component.getString() : args[i];
        }
        return String.format(text, resolved);
    }

    private static Map<String, String> load(String namespace) {
        InputStream in = MutableComponent.class.getResourceAsStream("/assets/" + namespace + "/lang/en_us.json");
        if (in == null) {
            return Map.of();
        }
        try (InputStreamReader reader = new InputStreamReader(in, StandardCharsets.UTF_8)) {
            return new Gson().fromJson(reader, new TypeToken<Map<String, String>>() {}.getType());
        } catch (java.io.IOException e) {
            throw new java.io.UncheckedIOException(e);
        }
    }
}
