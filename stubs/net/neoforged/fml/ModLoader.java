// Stand-in for FML's mod loading, the host's part: it builds the mod bus and container, constructs
// the @Mod class, posts RegisterPayloadHandlersEvent and each config's loading on the mod bus,
// registers the given @EventBusSubscriber classes on NeoForge.EVENT_BUS for this side, and marks
// the mod loaded.
package net.neoforged.fml;

import java.util.Arrays;

import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.BusBuilder;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.fml.common.Mod;
import net.neoforged.fml.config.ModConfig;
import net.neoforged.fml.event.config.ModConfigEvent;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.network.event.RegisterPayloadHandlersEvent;

public final class ModLoader {
    private ModLoader() {
    }

    public static ModContainer load(Class<?> modClass, Dist dist, Class<?>... subscribers) throws ReflectiveOperationException {
        IEventBus modBus = BusBuilder.builder().build();
        ModContainer container = new ModContainer(modClass.getAnnotation(Mod.class).value(), modBus);
        modClass.getConstructor(IEventBus.class, ModContainer.class).newInstance(modBus, container);
        modBus.post(new RegisterPayloadHandlersEvent());
        for (ModConfig config : container.getConfigs()) {
            modBus.post(new ModConfigEvent.Loading(config));
        }
        for (Class<?> subscriber : subscribers) {
            if (Arrays.asList(subscriber.getAnnotation(EventBusSubscriber.class).value()).contains(dist)) {
                NeoForge.EVENT_BUS.register(subscriber);
            }
        }
        ModList.get().setLoaded(container.getModId(), true);
        return container;
    }
}
