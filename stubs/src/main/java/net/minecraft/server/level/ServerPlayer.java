// Stand-in for Minecraft's server-side player: opens menus, sends their contents to the client and closes them.
package net.minecraft.server.level;

import java.util.function.Consumer;
import java.util.function.IntFunction;

import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.ClientPacketListener;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.item.trading.MerchantOffers;

public class ServerPlayer extends Player {
    private int containerCounter;

    public ServerPlayer(ServerLevel level) {
        super(level);
    }

    @Override
    public ServerLevel level() {
        return (ServerLevel) super.level();
    }

    /**
     * Queues a packet for the client, handled when the game ticks.
     */
    public void send(Consumer<ClientPacketListener> packet) {
        Minecraft client = Minecraft.getInstance();
        client.execute(() -> packet.accept(client.getConnection()));
    }

    /**
     * Replaces any open menu without closing it, unlike Minecraft, which closes the open container
     * first.
     */
    public void openMenu(IntFunction<AbstractContainerMenu> menuFactory, Component title) {
        containerCounter = containerCounter % 100 + 1;
        int containerId = containerCounter;
        containerMenu = menuFactory.apply(containerId);
        send(connection -> connection.handleOpenScreen(containerId, title));
    }

    /**
     * The canRestock argument is dropped here, while Minecraft sends it in the offers packet.
     */
    public void sendMerchantOffers(int containerId, MerchantOffers offers, int level, int xp, boolean showProgressBar, boolean canRestock) {
        MerchantOffers copy = offers.copy();
        send(connection -> connection.handleMerchantOffers(containerId, copy, level, xp, showProgressBar));
    }

    public void doCloseContainer() {
        if (containerMenu != null) {
            containerMenu.removed(this);
        }
        containerMenu = null;
    }
}
