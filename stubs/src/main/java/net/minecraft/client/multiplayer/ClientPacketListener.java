// Stand-in for Minecraft's client connection: sends packets to the integrated server's player and handles
// the trading packets that the server sends.
package net.minecraft.client.multiplayer;

import java.util.function.Consumer;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.screens.inventory.MerchantScreen;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.npc.ClientSideMerchant;
import net.minecraft.world.inventory.MerchantMenu;
import net.minecraft.world.item.trading.MerchantOffers;

public class ClientPacketListener {
    private final ServerPlayer serverPlayer;

    public ClientPacketListener(ServerPlayer serverPlayer) {
        this.serverPlayer = serverPlayer;
    }

    /**
     * Queues a packet for the server, handled when the game ticks.
     */
    public void send(Consumer<ServerPlayer> packet) {
        serverPlayer.level().getServer().execute(() -> packet.accept(serverPlayer));
    }

    public void handleOpenScreen(int containerId, Component title) {
        Minecraft minecraft = Minecraft.getInstance();
        // This always builds a merchant menu; Minecraft builds whichever menu type the packet
        // names.
        MerchantMenu menu = new MerchantMenu(containerId, new ClientSideMerchant());
        minecraft.player.containerMenu = menu;
        minecraft.setScreenAndShow(new MerchantScreen(menu, title));
    }

    public void handleMerchantOffers(int containerId, MerchantOffers offers, int level, int xp, boolean showProgressBar) {
        if (Minecraft.getInstance().player.containerMenu instanceof MerchantMenu menu && menu.containerId == containerId) {
            menu.setOffers(offers);
            menu.setXp(xp);
            menu.setMerchantLevel(level);
            menu.setShowProgressBar(showProgressBar);
        }
    }
}
