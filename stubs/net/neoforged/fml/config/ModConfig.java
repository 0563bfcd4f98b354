// Stand-in for FML's registered config file. set is what editing the file does: the value changes
// and ModConfigEvent.Reloading is posted on the mod bus.
package net.neoforged.fml.config;

import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.event.config.ModConfigEvent;
import net.neoforged.neoforge.common.ModConfigSpec;

public class ModConfig {
    private final ModConfigSpec spec;
    private final IEventBus modBus;

    public ModConfig(ModConfigSpec spec, IEventBus modBus) {
        this.spec = spec;
        this.modBus = modBus;
    }

    public ModConfigSpec getSpec() {
        return spec;
    }

    /** Returns false when this config has no such key; a bad or out-of-range value throws. */
    public boolean set(String key, String value) {
        if (!spec.set(key, value)) {
            return false;
        }
        modBus.post(new ModConfigEvent.Reloading(this));
        return true;
    }

    public enum Type {
        CLIENT,
        SERVER
    }
}
