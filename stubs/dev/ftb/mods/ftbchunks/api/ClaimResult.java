// Stand-in for FTB Chunks' claim result: success, or a problem whose message is a translation key.
package dev.ftb.mods.ftbchunks.api;

import net.minecraft.network.chat.Component;

public record ClaimResult(boolean isSuccess, String problemKey) {
    public static final ClaimResult SUCCESS = new ClaimResult(true, "");

    public static ClaimResult customProblem(String problemKey) {
        return new ClaimResult(false, problemKey);
    }

    public Component getMessage() {
        return Component.translatable(problemKey);
    }
}
