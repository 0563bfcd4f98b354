// Stand-in for NeoForge's config spec: named values with a default and a range, held in memory
// (no file). set is the loader's part, for ModConfig.set.
package net.neoforged.neoforge.common;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.function.Function;

public class ModConfigSpec {
    private final Map<String, ConfigValue<?>> values;

    private ModConfigSpec(Map<String, ConfigValue<?>> values) {
        this.values = values;
    }

    public boolean set(String key, String text) {
        ConfigValue<?> value = values.get(key);
        if (value == null) {
            return false;
        }
        value.parse(text);
        return true;
    }

    public static class Builder {
        private final Map<String, ConfigValue<?>> values = new LinkedHashMap<>();

        public DoubleValue defineInRange(String path, double defaultValue, double min, double max) {
            DoubleValue value = new DoubleValue(defaultValue, min, max);
            values.put(path, value);
            return value;
        }

        public IntValue defineInRange(String path, int defaultValue, int min, int max) {
            IntValue value = new IntValue(defaultValue, min, max);
            values.put(path, value);
            return value;
        }

        public ModConfigSpec build() {
            return new ModConfigSpec(values);
        }
    }

    public static class ConfigValue<T extends Comparable<T>> {
        private final Function<String, T> parser;
        private final T min;
        private final T max;
        private T value;

        ConfigValue(Function<String, T> parser, T defaultValue, T min, T max) {
            this.parser = parser;
            this.value = defaultValue;
            this.min = min;
            this.max = max;
        }

        /**
         * Gives the default at once, unlike NeoForge, which throws IllegalStateException when a
         * value is read before its config has loaded.
         */
        public T get() {
            return value;
        }

        void parse(String text) {
            T parsed = parser.apply(text);
            // An out-of-range or unparsable value throws here, while NeoForge puts a bad value
            // from the file back to its default when the config loads.
            if (parsed.compareTo(min) < 0 || parsed.compareTo(max) > 0) {
                throw new IllegalArgumentException(text + " is outside " + min + ".." + max);
            }
            value = parsed;
        }
    }

    public static class DoubleValue extends ConfigValue<Double> {
        DoubleValue(double defaultValue, double min, double max) {
            super(Double::valueOf, defaultValue, min, max);
        }
    }

    public static class IntValue extends ConfigValue<Integer> {
        IntValue(int defaultValue, int min, int max) {
            super(Integer::valueOf, defaultValue, min, max);
        }
    }
}
