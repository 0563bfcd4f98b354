// Stand-in for SG Economy's API: a balance per player UUID, starting at 0. isDecimalSystem is the
// economy's setting, true unless the host sets otherwise.
package net.solletix.sg_economy.api;

import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import net.minecraft.world.entity.player.Player;

public final class SGEconomyApi {
    private static final Map<UUID, Double> BALANCES = new ConcurrentHashMap<>();
    private static volatile boolean decimalSystem = true;

    private SGEconomyApi() {
    }

    public static double getBalance(Player player) {
        return BALANCES.getOrDefault(player.getUUID(), 0.0);
    }

    public static void withdrawBalance(Player player, double amount) {
        BALANCES.merge(player.getUUID(), -amount, Double::sum);
    }

    public static void depositBalance(Player player, double amount) {
        BALANCES.merge(player.getUUID(), amount, Double::sum);
    }

    public static boolean isDecimalSystem() {
        return decimalSystem;
    }

    public static void setDecimalSystem(boolean decimalSystem) {
        SGEconomyApi.decimalSystem = decimalSystem;
    }
}
