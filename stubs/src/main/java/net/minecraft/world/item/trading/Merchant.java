// Stand-in for Minecraft's merchant: whoever the trading menu trades with, on either side.
package net.minecraft.world.item.trading;

import net.minecraft.world.entity.player.Player;

public interface Merchant {
    void setTradingPlayer(Player player);

    MerchantOffers getOffers();

    void overrideOffers(MerchantOffers offers);

    int getVillagerXp();

    void overrideXp(int xp);

    boolean isClientSide();
}
