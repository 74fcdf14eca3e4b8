// Stand-in for Minecraft's trading menu: the trader's offers and the level, xp and progress bar the screen shows.
package net.minecraft.world.inventory;

import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.trading.Merchant;
import net.minecraft.world.item.trading.MerchantOffers;

public class MerchantMenu extends AbstractContainerMenu {
    private final Merchant trader;
    private int merchantLevel;
    private boolean showProgressBar;

    public MerchantMenu(int containerId, Merchant trader) {
        super(containerId);
        this.trader = trader;
    }

    public MerchantOffers getOffers() {
        return trader.getOffers();
    }

    public void setOffers(MerchantOffers offers) {
        trader.overrideOffers(offers);
    }

    public int getTraderXp() {
        return trader.getVillagerXp();
    }

    public void setXp(int xp) {
        trader.overrideXp(xp);
    }

    public int getTraderLevel() {
        return merchantLevel;
    }

    public void setMerchantLevel(int merchantLevel) {
        this.merchantLevel = merchantLevel;
    }

    public boolean showProgressBar() {
        return showProgressBar;
    }

    public void setShowProgressBar(boolean showProgressBar) {
        this.showProgressBar = showProgressBar;
    }

    /**
     * Moves the chosen offer's cost into the trade slots; the stand-in menu has none.
     */
    public void setSelectionHint(int index) {
    }

    /**
     * Shows the result of what the trade slots hold; the stand-in menu has none.
     */
    public void updateSellItem() {
    }

    @Override
    public void removed(Player player) {
        // Only clears the trader here; Minecraft also runs the base removal and returns items left
        // in the payment slots.
        trader.setTradingPlayer(null);
    }
}
