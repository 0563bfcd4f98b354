// Plays the host of sg_xclaims through the stand-ins of stubs/: loads the mod as NeoForge does,
// starts a server with this JVM's client, and reads commands, one a line, from standard input.

import dev.ftb.mods.ftbchunks.FTBChunksWorld;
import dev.ftb.mods.ftbchunks.api.ClaimResult;
import dev.ftb.mods.ftbchunks.client.gui.ChunkScreen;
import dev.ftb.mods.ftblibrary.math.ChunkDimPos;
import dev.ftb.mods.ftblibrary.ui.ScreenWrapper;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import net.minecraft.client.Minecraft;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.fml.ModContainer;
import net.neoforged.fml.ModList;
import net.neoforged.fml.ModLoader;
import net.solletix.sg_economy.api.SGEconomyApi;
import net.solletix.sg_xclaims.SGXClaimsMod;
import net.solletix.sg_xclaims.client.ClientSyncedConfig;
import net.solletix.sg_xclaims.configs.ServerConfig;
import net.solletix.sg_xclaims.gui.SGXClaimGUI;
import net.solletix.sg_xclaims.network.config.ServerConfigSyncEvents;

public class SGXClaimsExample {
    private static final String USAGE = "usage: join NAME | money NAME AMOUNT | balance NAME"
            + " | claim|unclaim|load|unload NAME|console X Z | tick | map | config KEY VALUE | prices";

    /**
     * Players joined so far, keyed by the name given to join. A second join under the same name
     * replaces the entry. The money, balance and claim commands look players up here.
     */
    private static final Map<String, ServerPlayer> PLAYERS = new HashMap<>();

    public static void main(String[] args) throws Exception {
        // The returned container is kept because the config command sets its keys and values
        // through it.
        ModContainer container = ModLoader.load(SGXClaimsMod.class, Dist.CLIENT, SGXClaimGUI.class, ServerConfigSyncEvents.class);
        // The test file shows that the balance display on the chunk screen is drawn only while
        // sg_economy is marked as loaded.
        ModList.get().setLoaded("sg_economy", true);
        MinecraftServer server = new MinecraftServer();
        Minecraft client = Minecraft.getInstance();
        System.out.println("sg_xclaims loaded; " + USAGE);

        BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
        for (String line = in.readLine(); line != null; line = in.readLine()) {
            // Splits on runs of whitespace. An empty line gives one empty word, which reaches the
            // default branch and prints the usage.
            String[] w = line.trim().split("\\s+");
            try {
                switch (w[0]) {
                    case "join" -> {
                        // Only the first join sets the client's own player. Later joins add
                        // server-side players only.
                        if (client.player == null) {
                            client.player = new LocalPlayer(w[1]);
                        }
                        PLAYERS.put(w[1], server.getPlayerList().join(w[1]));
                        System.out.println(w[1] + " joined");
                    }
                    case "money" -> {
                        // Adds AMOUNT to the player's balance, then reads the balance back and
                        // prints it to two decimals.
                        SGEconomyApi.depositBalance(player(w[1]), Double.parseDouble(w[2]));
                        System.out.printf("%s has %.2f%n", w[1], SGEconomyApi.getBalance(player(w[1])));
                    }
                    case "balance" -> System.out.printf("%s has %.2f%n", w[1], SGEconomyApi.getBalance(player(w[1])));
                    case "claim", "unclaim", "load", "unload" -> {
                        // The name "console" gives a source with no entity, which the test file
                        // shows is neither checked nor charged. Any other name must already have
                        // joined.
                        CommandSourceStack source = new CommandSourceStack(w[1].equals("console") ? null : player(w[1]));
                        // Every command here works in the overworld. X and Z are chunk
                        // coordinates.
                        ChunkDimPos pos = new ChunkDimPos("minecraft:overworld", Integer.parseInt(w[2]), Integer.parseInt(w[3]));
                        ClaimResult result = switch (w[0]) {
                            case "claim" -> FTBChunksWorld.claim(source, pos);
                            case "unclaim" -> FTBChunksWorld.unclaim(source, pos);
                            case "load" -> FTBChunksWorld.load(source, pos);
                            default -> FTBChunksWorld.unload(source, pos);
                        };
                        // On refusal it prints the result's message text, for example the mod's
                        // "not enough money" message when a balance is short.
                        System.out.println(result.isSuccess() ? w[0] + " done" : "refused: " + result.getMessage().getString());
                    }
                    case "tick" -> {
                        // One server tick runs the mod's queued work, which is how claim toasts
                        // and config syncs reach the client. Then one client frame is drawn and
                        // printed.
                        server.tickServer();
                        print(client.renderFrame());
                    }
                    case "map" -> {
                        // Opens the chunk screen for a single frame so the balance display can be
                        // drawn. The screen is cleared afterwards so later tick frames render
                        // without it.
                        client.screen = new ScreenWrapper(new ChunkScreen(200, 40));
                        print(client.renderFrame());
                        client.screen = null;
                    }
                    case "config" -> {
                        // setConfig gives false for a key it does not know. Throwing here prints
                        // the usage. The value itself is not checked at this point.
                        if (!container.setConfig(w[1], w[2])) {
                            throw new IllegalArgumentException("unknown config key " + w[1]);
                        }
                        System.out.println(w[1] + " = " + w[2]);
                    }
                    // Prints the server's prices next to the client's synced copies. After a
                    // config change the two differ until the next tick.
                    case "prices" -> System.out.printf("server: %.2f per chunk, %.2f per chunk loading; client: %.2f, %.2f%n",
                            ServerConfig.pricePerChunk, ServerConfig.pricePerChunkLoading,
                            ClientSyncedConfig.getPricePerChunk(), ClientSyncedConfig.getPricePerChunkLoading());
                    // Unknown commands throw, so the catch below prints the usage.
                    default -> throw new IllegalArgumentException(w[0]);
                }
            } catch (RuntimeException e) {
                // Catches missing words (index out of range), bad numbers, unknown players and
                // unknown commands or config keys. Each is answered with the usage line, and the
                // loop goes on reading.
                System.out.println(USAGE);
            }
        }
    }

    private static ServerPlayer player(String name) {
        // An unknown name throws NullPointerException with the name as its message, and the main
        // loop turns that into the usage line.
        return Objects.requireNonNull(PLAYERS.get(name), name);
    }

    private static void print(List<String> lines) {
        // Each drawn line is indented by two spaces. An empty frame prints a placeholder instead.
        System.out.println(lines.isEmpty() ? "(nothing drawn)" : "  " + String.join("\n  ", lines));
    }
}
