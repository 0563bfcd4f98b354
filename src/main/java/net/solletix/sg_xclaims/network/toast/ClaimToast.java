/*
 * Builds a toast notification whose title and subtitle are translated text chosen from the message
 * type and the chunk count, then draws them over the vanilla advancement toast background with a
 * custom 16x16 icon. The constructor resolves all text once, formatting the price either with two
 * decimals or as a rounded whole number depending on whether the economy uses decimal currency.
 * Render only draws the stored components and decides when the toast hides.
 */
package net.solletix.sg_xclaims.network.toast;

import com.mojang.blaze3d.systems.RenderSystem;

import net.minecraft.ChatFormatting;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.toasts.Toast;
import net.minecraft.client.gui.components.toasts.ToastComponent;
import net.minecraft.client.renderer.GameRenderer;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.solletix.sg_economy.api.SGEconomyApi;

/**
 * Toast personalizado para exibir mensagens relacionadas a claims e chunk loading.
 * Baseado em diferentes tipos de ações e erros.
 */
public class ClaimToast implements Toast {
    /**
     * Both components are fixed at construction and render never rebuilds them, so the currency
     * mode is read only when the toast is created.
     */
    private final Component title;
    private final Component subtitle;

    /**
     * Selects which translation keys the constructor uses; the four success types produce a green
     * title and ERROR a red one.
     */
    public enum MessageType {
        BUY_CLAIM,    // Compra de claim
        SELL_CLAIM,   // Venda de claim
        BUY_LOAD,     // Compra de chunk loading
        SELL_LOAD,    // Venda de chunk loading
        ERROR         // Mensagem de erro
    }

    public enum ErrorsType {
        NOT_ENOUGH_MONEY, // Erro de saldo insuficiente
        OTHER             // Outros erros
    }

    /**
     * Drawn at 8,8 as the whole 16x16 texture, left of the text that starts at x 30.
     */
    private static final ResourceLocation CUSTOM_ICON = ResourceLocation.fromNamespaceAndPath(
        "sg_xclaims",
        "textures/gui/toast_icon.png"
    );

    /**
     * Construtor do toast.
     * Cria mensagens formatadas baseadas na quantidade, preço total e tipo de mensagem.
     */
    public ClaimToast(int amount, double priceTotal, MessageType type) {
        // Verifica se o valor é plural
        boolean isPlural = amount > 1;

        // Every success branch follows the same steps (format the price, pick the singular or
        // plural title key, reuse the buy or sell subtitle key); only the keys differ between
        // branches.
        switch (type) {
            case BUY_CLAIM: {
                // %.2f follows the default locale, so the decimal separator may be a comma; 12.5
                // becomes "12.50".
                String priceFormatted = String.format("%.2f", priceTotal);
                if (!SGEconomyApi.isDecimalSystem()) {
                    // Whole-number currency rounds half up before casting: 12.5 becomes "13" and
                    // 12.4 becomes "12".
                    priceFormatted = String.format("%d", (int) Math.round(priceTotal));
                }
                // isPlural is true only for amounts above 1, so an amount of 0 or below takes the
                // singular key.
                String titleKey = isPlural
                    ? "sg_xclaims.claim.success_title_buy_claim.plural"
                    : "sg_xclaims.claim.success_title_buy_claim";
                String subtitleKey = "sg_xclaims.claim.success_buy";
                // Only the plural title receives the amount as an argument; the singular key is
                // given none.
                this.title = isPlural
                    ? Component.translatable(titleKey, amount).withStyle(ChatFormatting.GREEN)
                    : Component.translatable(titleKey).withStyle(ChatFormatting.GREEN);
                // The formatted price is the subtitle's only argument, so the translation must
                // place it.
                this.subtitle = Component.translatable(subtitleKey, priceFormatted);
                break;
            }
            case SELL_CLAIM: {
                String priceFormatted = String.format("%.2f", priceTotal);
                if (!SGEconomyApi.isDecimalSystem()) {
                    priceFormatted = String.format("%d", (int) Math.round(priceTotal));
                }
                String titleKey = isPlural
                    ? "sg_xclaims.claim.success_title_unclaim.plural"
                    : "sg_xclaims.claim.success_title_unclaim";
                // Selling claims and selling chunk loading share this subtitle key.
                String subtitleKey = "sg_xclaims.claim.success_sell";
                this.title = isPlural
                    ? Component.translatable(titleKey, amount).withStyle(ChatFormatting.GREEN)
                    : Component.translatable(titleKey).withStyle(ChatFormatting.GREEN);
                this.subtitle = Component.translatable(subtitleKey, priceFormatted);
                break;
            }
            case BUY_LOAD: {
                String priceFormatted = String.format("%.2f", priceTotal);
                if (!SGEconomyApi.isDecimalSystem()) {
                    priceFormatted = String.format("%d", (int) Math.round(priceTotal));
                }
                String titleKey = isPlural
                    ? "sg_xclaims.claim.success_title_buy_load.plural"
                    : "sg_xclaims.claim.success_title_buy_load";
                // Buying chunk loading reuses the claim purchase subtitle, so the two toasts
                // differ only in their titles.
                String subtitleKey = "sg_xclaims.claim.success_buy";
                this.title = isPlural
                    ? Component.translatable(titleKey, amount).withStyle(ChatFormatting.GREEN)
                    : Component.translatable(titleKey).withStyle(ChatFormatting.GREEN);
                this.subtitle = Component.translatable(subtitleKey, priceFormatted);
                break;
            }
            case SELL_LOAD: {
                String priceFormatted = String.format("%.2f", priceTotal);
                if (!SGEconomyApi.isDecimalSystem()) {
                    priceFormatted = String.format("%d", (int) Math.round(priceTotal));
                }
                String titleKey = isPlural
                    ? "sg_xclaims.claim.success_title_sell_load.plural"
                    : "sg_xclaims.claim.success_title_sell_load";
                String subtitleKey = "sg_xclaims.claim.success_sell";
                this.title = isPlural
                    ? Component.translatable(titleKey, amount).withStyle(ChatFormatting.GREEN)
                    : Component.translatable(titleKey).withStyle(ChatFormatting.GREEN);
                this.subtitle = Component.translatable(subtitleKey, priceFormatted);
                break;
            }
            // ERROR ignores amount and priceTotal and always shows the insufficient-money
            // subtitle.
            case ERROR: {
                this.title = Component.translatable("sg_xclaims.claim.error_title")
                    .withStyle(ChatFormatting.RED);
                this.subtitle = Component.translatable("sg_xclaims.claim.error_enough_money");
                break;
            }
            // Reached only if MessageType gains a constant without a branch here; a null type
            // throws NullPointerException at the switch instead.
            default:
                throw new IllegalArgumentException("Error: " + type);
        }
    }

    /**
     * Renderiza o toast na tela.
     */
    @Override
    public Visibility render(GuiGraphics guiGraphics, ToastComponent toastComponent, long timeSinceLastVisible) {
        // Fundo padrão do toast
        guiGraphics.blitSprite(
            ResourceLocation.withDefaultNamespace("toast/advancement"),
            0, 0, this.width(), this.height()
        );

        // Texto
        guiGraphics.drawString(toastComponent.getMinecraft().font, this.title, 30, 7, 0xFFFFFF, false);
        // The subtitle sits 11 pixels below the title, in gray and without shadow.
        guiGraphics.drawString(toastComponent.getMinecraft().font, this.subtitle, 30, 18, 0xAAAAAA, false);

        // Ícone
        RenderSystem.setShader(GameRenderer::getPositionTexShader);
        // Resetting the color to opaque white keeps any tint left by earlier drawing off the icon,
        // and blending lets the icon's transparent pixels show the background.
        RenderSystem.setShaderColor(1.0F, 1.0F, 1.0F, 1.0F);
        RenderSystem.enableBlend();
        RenderSystem.defaultBlendFunc();
        // Position 8,8, drawn size 16x16, texture offset 0,0, region 16x16 of a 16x16 texture, so
        // the image is drawn whole and unscaled.
        guiGraphics.blit(CUSTOM_ICON, 8, 8, 16, 16, 0.0F, 0.0F, 16, 16, 16, 16);
        // Blending is switched off again so later rendering does not inherit this state.
        RenderSystem.disableBlend();

        // Mantém visível por 5 segundos
        return timeSinceLastVisible >= 5000 ? Visibility.HIDE : Visibility.SHOW;
    }
}
