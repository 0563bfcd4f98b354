package net.solletix.sg_xclaims.network.toast;

import net.minecraft.client.Minecraft;

/**
 * This uses the client-only Minecraft instance, so it must only be called on the client.
 */
public class ClientToastHandler {
    /**
     * Método chamado no cliente para exibir o toast personalizado.
     * @param amount Quantidade (ex: número de chunks).
     * @param price Preço total em moeda.
     * @param type Tipo de mensagem (compra, venda, erro, etc.).
     */
    public static void exibirToast(int amount ,double price, ClaimToast.MessageType type) {
        // Each call queues a new toast. Price formatting and key selection happen in the
        // ClaimToast constructor.
        Minecraft.getInstance().getToasts().addToast(new ClaimToast(amount, price, type)); // Adiciona o toast à gerenciadora
    }
}
