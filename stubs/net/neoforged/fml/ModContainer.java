// Stand-in for FML's mod container: the mod's id, its mod bus and its registered configs.
// setConfig is the host's part: it changes a value of whichever config holds the key. Every
// config is held in memory and loaded at once, whatever its type.
package net.neoforged.fml;

import java.util.ArrayList;
import java.util.List;

import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.config.ModConfig;
import net.neoforged.neoforge.common.ModConfigSpec;

public class ModContainer {
    private final String modId;
    private final IEventBus modBus;
    private final List<ModConfig> configs = new ArrayList<>();

    public ModContainer(String modId, IEventBus modBus) {
        this.modId = modId;
        this.modBus = modBus;
    }

    public String getModId() {
        return modId;
    }

    public void registerConfig(ModConfig.Type type, ModConfigSpec spec) {
        configs.add(new ModConfig(spec, modBus));
    }

    public List<ModConfig> getConfigs() {
        return configs;
    }

    public boolean setConfig(String key, String value) {
        for (ModConfig config : configs) {
            if (config.set(key, value)) {
                return true;
            }
        }
        return false;
    }
}
