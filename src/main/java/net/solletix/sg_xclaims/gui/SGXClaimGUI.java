package net.solletix.sg_xclaims.gui;

import dev.ftb.mods.ftbchunks.client.gui.ChunkScreen;
import dev.ftb.mods.ftblibrary.ui.BaseScreen;
import dev.ftb.mods.ftblibrary.ui.ScreenWrapper;

import net.minecraft.client.Minecraft;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.resources.ResourceLocation;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.EventPriority;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.ModList;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.client.event.ScreenEvent;
import net.solletix.sg_economy.api.SGEconomyApi;
import net.solletix.sg_xclaims.configs.ClientConfig;
import net.solletix.sg_xclaims.gui.components.SGXImage;
import net.solletix.sg_xclaims.gui.components.SGXText;

/**
 * GUI principal do mod SG_XClaims.
 * Cria e renderiza elementos visuais na tela do jogador.
 */
@EventBusSubscriber(Dist.CLIENT)
public class SGXClaimGUI {

    /**
     * The texture lives in the sg_economy namespace, so it only resolves when that mod is loaded.
     * onScreenRender checks for the mod before drawing.
     */
    private static final ResourceLocation DISPLAY_VIEW = ResourceLocation.fromNamespaceAndPath("sg_economy", "textures/gui/sprites/display_view_default.png");

    /**
     * Evento disparado quando uma tela é renderizada.
     * Tem prioridade NORMAL.
     */
    @SubscribeEvent(priority = EventPriority.NORMAL)
    public static void onScreenRender(ScreenEvent.Render.Post event) {
        // Obtém o jogador local
        LocalPlayer player = Minecraft.getInstance().player;
        // Verifica se o jogador existe e o mod SG_Economy está carregado
        if (player == null || !ModList.get().isLoaded("sg_economy")) {
            // Returning here also keeps SGEconomyApi from being called when sg_economy is absent.
            return;
        }

        String currencyString = "0";
        // Formata o saldo do jogador conforme o sistema de moeda
        if (SGEconomyApi.isDecimalSystem()) {
            // %.2f uses the default locale, so the decimal separator may be a comma. Example:
            // 12.345 shows as "12.35" or "12,35".
            currencyString = String.format("%.2f", SGEconomyApi.getBalance(player));
        } else {
            // The long cast truncates toward zero, so 12.99 shows as "12". ClaimToast rounds
            // instead.
            currencyString = String.format("%d", (long) SGEconomyApi.getBalance(player));
        }
        // Verifica se a tela é um ScreenWrapper
        if (event.getScreen() instanceof ScreenWrapper wrapper) {
            // Obtém a interface gráfica base da tela
            BaseScreen ftbScreen = wrapper.getGui();

            // Verifica se a interface é uma ChunkScreen
            if (ftbScreen instanceof ChunkScreen) {
                // Posições e tamanhos dos elementos GUI
                int ftbScreenPosX = ftbScreen.getX();
                int ftbScreenPosY = ftbScreen.getY();
                int displayWidth = 96;
                int displayHeight = 24;
                // With both config offsets at 0 and the screen at x=200, the box spans x=100..196,
                // leaving 4 px before the chunk screen.
                int displayPosX = ftbScreenPosX - 100 + ClientConfig.xDisplayCurrency;
                int displayPosY = ftbScreenPosY + ClientConfig.yDisplayCurrency;
                // This is the right edge of the text, 5 px inside the box's right edge. SGXText
                // right-aligns from this point.
                int fontPosX = displayPosX + displayWidth - 5;
                // 24 / 2 - 4 puts the text line 8 px below the box top, roughly centring it
                // vertically.
                int fontPosY = displayPosY + (displayHeight / 2) - 4;

                // Cria e renderiza o componente de imagem
                SGXImage displayImage = new SGXImage(DISPLAY_VIEW, displayPosX, displayPosY, displayWidth, displayHeight);
                // The image is drawn before the text so the text lands on top of it.
                displayImage.renderWidget(event);

                // Cria e renderiza o componente de texto
                SGXText displayText = new SGXText(fontPosX, fontPosY, currencyString);
                displayText.renderText(event);
            }
        }
    }
}
