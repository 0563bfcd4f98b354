/*
 * Runs the mod end to end on the stubs. The mod is loaded once on the client side, sg_economy is
 * marked loaded and one server is started. Before each test the server ticks once, then the
 * client's toasts and screen are cleared. Helpers join a player with a starting balance, build
 * overworld chunks on row z=0, and tick and then keep only the quoted text of drawn lines. Claims
 * stay in the world's static map across tests, so each test uses its own names and chunk x values,
 * and any config it changes is restored in a finally block.
 */
package net.solletix.sg_xclaims;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import dev.architectury.networking.NetworkManager;
import dev.ftb.mods.ftbchunks.FTBChunksWorld;
import dev.ftb.mods.ftbchunks.api.ClaimResult;
import dev.ftb.mods.ftbchunks.client.gui.ChunkScreen;
import dev.ftb.mods.ftblibrary.math.ChunkDimPos;
import dev.ftb.mods.ftblibrary.ui.BaseScreen;
import dev.ftb.mods.ftblibrary.ui.ScreenWrapper;

import java.util.List;
import java.util.Locale;
import java.util.concurrent.atomic.AtomicInteger;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.toasts.Toast;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.network.protocol.PacketFlow;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.fml.ModContainer;
import net.neoforged.fml.ModList;
import net.neoforged.fml.ModLoader;
import net.neoforged.neoforge.network.handling.IPayloadContext;
import net.solletix.sg_economy.api.SGEconomyApi;
import net.solletix.sg_xclaims.client.ClientSyncedConfig;
import net.solletix.sg_xclaims.configs.ClientConfig;
import net.solletix.sg_xclaims.configs.ServerConfig;
import net.solletix.sg_xclaims.gui.SGXClaimGUI;
import net.solletix.sg_xclaims.network.config.ServerConfigSyncEvents;
import net.solletix.sg_xclaims.network.config.payload.SyncServerConfigS2C;
import net.solletix.sg_xclaims.network.toast.ClaimToast;
import net.solletix.sg_xclaims.network.toast.payload.SellClaimToastPacket;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/**
 * The mod loaded once, as the host loads it; each test joins as this client's own player and uses
 * its own chunks.
 */
class SGXClaimsModTest {
    private static final Minecraft CLIENT = Minecraft.getInstance();
    /**
     * A source with no entity, which plays the console.
     */
    private static final CommandSourceStack CONSOLE = new CommandSourceStack(null);
    /**
     * The two texts of the error toast shown when a balance is too short.
     */
    private static final List<String> ERROR_TOAST = List.of("Not enough money", "Your balance is too low");
    private static ModContainer container;
    private static MinecraftServer server;

    @BeforeAll
    static void loadMod() throws ReflectiveOperationException {
        // With the US locale, two-decimal prices print with a dot, as in "200.00" rather than
        // "200,00".
        Locale.setDefault(Locale.US);
        container = ModLoader.load(SGXClaimsMod.class, Dist.CLIENT, SGXClaimGUI.class, ServerConfigSyncEvents.class);
        ModList.get().setLoaded("sg_economy", true);
        server = new MinecraftServer();
    }

    @BeforeEach
    void freshFrame() {
        // Ticking first lets work left queued by the previous test run before the toasts are
        // cleared, so it cannot show up in this test's frames.
        server.tickServer();
        CLIENT.getToasts().clear();
        CLIENT.screen = null;
    }

    private static CommandSourceStack join(String name, double balance) {
        // Each join makes that player the client's own player.
        CLIENT.player = new LocalPlayer(name);
        ServerPlayer player = server.getPlayerList().join(name);
        SGEconomyApi.depositBalance(player, balance);
        return new CommandSourceStack(player);
    }

    private static double balance(CommandSourceStack source) {
        return SGEconomyApi.getBalance((ServerPlayer) source.getEntity());
    }

    private static ChunkDimPos chunk(int x) {
        return new ChunkDimPos("minecraft:overworld", x, 0);
    }

    /** One server tick, then the texts of the client's next frame. */
    private static List<String> tickTexts() {
        server.tickServer();
        return texts(CLIENT.renderFrame());
    }

    private static List<String> texts(List<String> lines) {
        // Keeps lines that start with "text " and takes what lies between the first pair of double
        // quotes. For example, text "1234.50" at 149,48 colour #FFFFFF gives 1234.50.
        return lines.stream().filter(line -> line.startsWith("text ")).map(line -> line.split("\"")[1]).toList();
    }

    @Test
    void startLoadsTheConfigDefaults() {
        // These are the spec defaults: 100 per claim, 500 per force-load, and offsets of 0.
        assertEquals(100.0, ServerConfig.pricePerChunk);
        assertEquals(500.0, ServerConfig.pricePerChunkLoading);
        assertEquals(0, ClientConfig.xDisplayCurrency);
        assertEquals(0, ClientConfig.yDisplayCurrency);
    }

    @Test
    void claimsAreChargedWithOneToastPerTick() {
        CommandSourceStack alex = join("Alex", 250);
        assertTrue(FTBChunksWorld.claim(alex, chunk(10)).isSuccess());
        assertTrue(FTBChunksWorld.claim(alex, chunk(11)).isSuccess());
        // 250 − 2 × 100 = 50.
        assertEquals(50.0, balance(alex));
        // Two claims in the same tick are tallied into one toast showing the count and the summed
        // price of 200.
        assertEquals(List.of("2 chunks claimed", "Paid: 200.00"), tickTexts());
    }

    @Test
    void forceLoadingIsCharged() {
        CommandSourceStack bea = join("Bea", 600);
        // The console claims the chunk for free, so only the force-load is charged: 600 − 500 =
        // 100.
        FTBChunksWorld.claim(CONSOLE, chunk(20));
        assertTrue(FTBChunksWorld.load(bea, chunk(20)).isSuccess());
        assertEquals(100.0, balance(bea));
        assertEquals(List.of("Chunk force-loaded", "Paid: 500.00"), tickTexts());
    }

    @Test
    void unclaimOfAForceLoadedChunkRefundsBothPricesOnce() {
        CommandSourceStack cleo = join("Cleo", 0);
        FTBChunksWorld.claim(CONSOLE, chunk(30));
        FTBChunksWorld.load(CONSOLE, chunk(30));
        assertTrue(FTBChunksWorld.unclaim(cleo, chunk(30)).isSuccess());
        // The unclaim also unloads the chunk, so Cleo gets 100 + 500 = 600. Each price is refunded
        // once and each gets its own toast.
        assertEquals(600.0, balance(cleo));
        assertEquals(List.of("Chunk unclaimed", "Refunded: 100.00", "Chunk unloaded", "Refunded: 500.00"), tickTexts());
    }

    @Test
    void unloadIsRefunded() {
        CommandSourceStack dan = join("Dan", 0);
        FTBChunksWorld.claim(CONSOLE, chunk(40));
        FTBChunksWorld.load(CONSOLE, chunk(40));
        assertTrue(FTBChunksWorld.unload(dan, chunk(40)).isSuccess());
        // Only the force-load price comes back: 0 + 500.
        assertEquals(500.0, balance(dan));
        assertEquals(List.of("Chunk unloaded", "Refunded: 500.00"), tickTexts());
    }

    @Test
    void toastPacketIsShownOnTheClient() {
        CommandSourceStack eve = join("Eve", 0);
        // Sends the toast packet straight to the player. It is drawn in the very next frame, with
        // no server tick in between.
        NetworkManager.sendToPlayer((ServerPlayer) eve.getEntity(), new SellClaimToastPacket(3, 250.0));
        assertEquals(List.of("3 chunks unclaimed", "Refunded: 250.00"), texts(CLIENT.renderFrame()));
    }

    @Test
    void mapScreenShowsTheBalanceWhereTheClientConfigPutsIt() {
        join("Finn", 1234.5);
        CLIENT.screen = new ScreenWrapper(new ChunkScreen(200, 40));
        // With both offsets at 0, the 96x24 box sits at 100,40 on the 200x40 chunk screen, and the
        // text sits 49,8 inside it.
        assertEquals(List.of("texture sg_economy:textures/gui/sprites/display_view_default.png at 100,40 size 96x24",
                "text \"1234.50\" at 149,48 colour #FFFFFF"), CLIENT.renderFrame());
        // The offsets −20 and +10 move the box to 80,50 and the text to 129,58.
        container.setConfig("xDisplayCurrency", "-20");
        container.setConfig("yDisplayCurrency", "10");
        try {
            assertEquals(List.of("texture sg_economy:textures/gui/sprites/display_view_default.png at 80,50 size 96x24",
                    "text \"1234.50\" at 129,58 colour #FFFFFF"), CLIENT.renderFrame());
        } finally {
            // Restored so later tests see the default placement.
            container.setConfig("xDisplayCurrency", "0");
            container.setConfig("yDisplayCurrency", "0");
        }
    }

    @Test
    void pricesReachTheClientOnLoginAndOnTheTickAfterAReload() {
        // Zeroes the client's copy first, so the values read after join can only come from the
        // login sync.
        ClientSyncedConfig.apply(0, 0);
        join("Gus", 0);
        assertEquals(100.0, ClientSyncedConfig.getPricePerChunk());
        assertEquals(500.0, ClientSyncedConfig.getPricePerChunkLoading());
        container.setConfig("pricePerChunk", "50");
        try {
            assertEquals(50.0, ServerConfig.pricePerChunk);
            // The reload changes the server value at once, but the client keeps 100 until the sync
            // that the next tick sends.
            assertEquals(100.0, ClientSyncedConfig.getPricePerChunk());
            server.tickServer();
            assertEquals(50.0, ClientSyncedConfig.getPricePerChunk());
        } finally {
            container.setConfig("pricePerChunk", "100");
            // Ticks once more so the restored 100 reaches the client before the next test.
            server.tickServer();
        }
    }

    @Test
    void shortBalanceRefusesClaimsAndLoadsWithOneErrorToastPerTick() {
        // 99 is one short of the 100 claim price.
        CommandSourceStack hal = join("Hal", 99);
        ClaimResult refused = FTBChunksWorld.claim(hal, chunk(50));
        assertEquals("You don't have enough money for this", refused.getMessage().getString());
        // The second refusal is equal to the first: same flag and problem key. Both refusals in
        // one tick give a single error toast.
        assertEquals(refused, FTBChunksWorld.claim(hal, chunk(51)));
        assertEquals(ERROR_TOAST, tickTexts());

        CLIENT.getToasts().clear();
        // The console claims chunk 50 so Hal can try to force-load it: 99 < 500, so the load is
        // refused and the balance stays 99.
        assertTrue(FTBChunksWorld.claim(CONSOLE, chunk(50)).isSuccess());
        assertEquals(refused, FTBChunksWorld.load(hal, chunk(50)));
        assertEquals(99.0, balance(hal));
        assertEquals(ERROR_TOAST, tickTexts());
    }

    @Test
    void consoleIsNeitherCheckedNorCharged() {
        join("Ivy", 0);
        assertTrue(FTBChunksWorld.claim(CONSOLE, chunk(60)).isSuccess());
        assertTrue(FTBChunksWorld.load(CONSOLE, chunk(60)).isSuccess());
        assertTrue(FTBChunksWorld.unclaim(CONSOLE, chunk(60)).isSuccess());
        // Console actions show no toast at all.
        assertEquals(List.of(), tickTexts());
    }

    @Test
    void tallyStartsAfreshEachTick() {
        CommandSourceStack jo = join("Jo", 200);
        FTBChunksWorld.claim(jo, chunk(70));
        assertEquals(List.of("Chunk claimed", "Paid: 100.00"), tickTexts());
        CLIENT.getToasts().clear();
        FTBChunksWorld.claim(jo, chunk(71));
        // The second claim, one tick later, shows "Chunk claimed" again rather than "2 chunks
        // claimed", so the count is not carried over.
        assertEquals(List.of("Chunk claimed", "Paid: 100.00"), tickTexts());
    }

    @Test
    void toastFormatsThePriceForTheEconomyAndHidesAfterFiveSeconds() {
        GuiGraphics graphics = new GuiGraphics();
        ClaimToast toast = new ClaimToast(1, 2.5, ClaimToast.MessageType.BUY_CLAIM);
        // A toast stays visible while the render time is below 5000 and hides from 5000 on.
        assertEquals(Toast.Visibility.SHOW, toast.render(graphics, CLIENT.getToasts(), 4999));
        assertEquals(Toast.Visibility.HIDE, toast.render(graphics, CLIENT.getToasts(), 5000));
        // With the decimal system off, the price 2.5 is drawn as "3". The graphics record every
        // render, which is why the claim texts appear twice in the expected list.
        SGEconomyApi.setDecimalSystem(false);
        try {
            new ClaimToast(1, 2.5, ClaimToast.MessageType.SELL_LOAD).render(graphics, CLIENT.getToasts(), 0);
        } finally {
            SGEconomyApi.setDecimalSystem(true);
        }
        assertEquals(List.of("Chunk claimed", "Paid: 2.50", "Chunk claimed", "Paid: 2.50", "Chunk unloaded", "Refunded: 3"),
                texts(graphics.lines()));
    }

    @Test
    void balanceIsDrawnOnlyOnTheChunkScreenWithSgEconomyLoaded() {
        join("Kim", 10);
        CLIENT.screen = new Screen() {};
        // The display is absent on a plain screen, on a wrapped screen that is not the chunk
        // screen, and on the chunk screen while sg_economy is marked unloaded.
        assertEquals(List.of(), CLIENT.renderFrame());
        CLIENT.screen = new ScreenWrapper(new BaseScreen(200, 40) {});
        assertEquals(List.of(), CLIENT.renderFrame());
        CLIENT.screen = new ScreenWrapper(new ChunkScreen(200, 40));
        ModList.get().setLoaded("sg_economy", false);
        try {
            assertEquals(List.of(), CLIENT.renderFrame());
        } finally {
            ModList.get().setLoaded("sg_economy", true);
        }
    }

    @Test
    void syncPayloadIsIgnoredUnlessClientbound() {
        ClientSyncedConfig.apply(100, 500);
        // enqueueWork runs a task at once, so any apply from the handler would show immediately.
        // The price staying at 100 shows a server-bound payload is dropped.
        SyncServerConfigS2C.handle(new SyncServerConfigS2C(1, 2), new IPayloadContext() {
            @Override
            public PacketFlow flow() {
                return PacketFlow.SERVERBOUND;
            }

            @Override
            public void enqueueWork(Runnable task) {
                task.run();
            }
        });
        assertEquals(100.0, ClientSyncedConfig.getPricePerChunk());
    }

    @Test
    void queuedWorkRunsAtTheEndOfTheGivenTick() {
        AtomicInteger runs = new AtomicInteger();
        // Queued for 2 ticks, the work runs at the end of the second tick and only once.
        SGXClaimsMod.queueServerWork(2, runs::incrementAndGet);
        server.tickServer();
        assertEquals(0, runs.get());
        server.tickServer();
        assertEquals(1, runs.get());
        server.tickServer();
        assertEquals(1, runs.get());
    }
}
