// Stand-in for Minecraft's container menu: the id that both sides know an open menu by.
package net.minecraft.world.inventory;

import net.minecraft.world.entity.player.Player;

public abstract class AbstractContainerMenu {
    public final int containerId;

    protected AbstractContainerMenu(int containerId) {
        this.containerId = containerId;
    }

    /**
     * Sends changed slots to the client; the stand-in menus have no slots.
     */
    public void broadcastChanges() {
    }

    public void removed(Player player) {
    }
}
