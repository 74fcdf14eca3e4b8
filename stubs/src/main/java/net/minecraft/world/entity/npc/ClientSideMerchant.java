// Stand-in for Minecraft's client-side merchant: holds the offers and xp that the server sent.
package net.minecraft.world.entity.npc;

import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.trading.Merchant;
import net.minecraft.world.item.trading.MerchantOffers;

/**
 * Built here without the player that Minecraft's constructor takes and reports as the trading
 * player.
 */
public class ClientSideMerchant implements Merchant {
    private MerchantOffers offers = new MerchantOffers();
    private int xp;

    @Override
    public void setTradingPlayer(Player player) {
    }

    @Override
    public MerchantOffers getOffers() {
        return offers;
    }

    @Override
    public void overrideOffers(MerchantOffers offers) {
        this.offers = offers;
    }

    @Override
    public int getVillagerXp() {
        return xp;
    }

    @Override
    public void overrideXp(int xp) {
        this.xp = xp;
    }

    @Override
    public boolean isClientSide() {
        return true;
    }
}
