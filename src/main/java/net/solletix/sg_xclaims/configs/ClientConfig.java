/*
 * Holds the client's offset for the balance display. The two integer values accept any int and
 * default to 0. They are copied into the public static fields whenever a config built from this
 * spec loads or reloads, so readers use the fields rather than the spec.
 */
package net.solletix.sg_xclaims.configs;

import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.event.config.ModConfigEvent;
import net.neoforged.neoforge.common.ModConfigSpec;

/**
 * Configurações do cliente: deslocamento do display de saldo na tela do FTB Chunks.
 */
public class ClientConfig {
    private static final ModConfigSpec.Builder BUILDER = new ModConfigSpec.Builder();

    private static final ModConfigSpec.IntValue X_DISPLAY_CURRENCY = BUILDER
            .defineInRange("xDisplayCurrency", 0, Integer.MIN_VALUE, Integer.MAX_VALUE);
    private static final ModConfigSpec.IntValue Y_DISPLAY_CURRENCY = BUILDER
            .defineInRange("yDisplayCurrency", 0, Integer.MIN_VALUE, Integer.MAX_VALUE);

    public static final ModConfigSpec SPEC = BUILDER.build();

    public static int xDisplayCurrency;
    public static int yDisplayCurrency;

    @SubscribeEvent
    public static void onLoad(ModConfigEvent.Loading event) {
        bake(event);
    }

    @SubscribeEvent
    public static void onReload(ModConfigEvent.Reloading event) {
        bake(event);
    }

    private static void bake(ModConfigEvent event) {
        // Both config classes are registered on the same mod bus, so this one also receives the
        // server config's events. The identity check skips them.
        if (event.getConfig().getSpec() == SPEC) {
            xDisplayCurrency = X_DISPLAY_CURRENCY.get();
            yDisplayCurrency = Y_DISPLAY_CURRENCY.get();
        }
    }
}
