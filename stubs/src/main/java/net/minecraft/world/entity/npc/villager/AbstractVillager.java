// Stand-in for Minecraft's trading villager: the trading player, offers made on first use by rolling a trade
// set, and the offers in its save data.
package net.minecraft.world.entity.npc.villager;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import net.minecraft.resources.ResourceKey;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.trading.Merchant;
import net.minecraft.world.item.trading.MerchantOffer;
import net.minecraft.world.item.trading.MerchantOffers;
import net.minecraft.world.item.trading.TradeSet;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.storage.ValueInput;
import net.minecraft.world.level.storage.ValueOutput;

public abstract class AbstractVillager extends Entity implements Merchant {
    private Player tradingPlayer;
    private MerchantOffers offers;

    protected AbstractVillager(Level level) {
        super(level);
    }

    public Player getTradingPlayer() {
        return tradingPlayer;
    }

    @Override
    public void setTradingPlayer(Player tradingPlayer) {
        this.tradingPlayer = tradingPlayer;
    }

    public boolean stillValid(Player player) {
        return tradingPlayer == player && isAlive();
    }

    /**
     * The stand-in world has no baby villagers.
     */
    public boolean isBaby() {
        return false;
    }

    public abstract boolean showProgressBar();

    public abstract boolean canRestock();

    @Override
    public MerchantOffers getOffers() {
        if (offers == null) {
            offers = new MerchantOffers();
            updateTrades((ServerLevel) level());
        }
        return offers;
    }

    public void setOffers(MerchantOffers offers) {
        this.offers = offers;
    }

    /**
     * Only a client-side merchant takes the offers and xp that the server sends.
     */
    @Override
    public void overrideOffers(MerchantOffers offers) {
    }

    @Override
    public void overrideXp(int xp) {
    }

    @Override
    public boolean isClientSide() {
        return level().isClientSide();
    }

    protected abstract void updateTrades(ServerLevel level);

    /**
     * Adds fresh copies of distinct candidates of the trade set, picked at random.
     */
    protected void addOffersFromTradeSet(ServerLevel level, MerchantOffers offers, ResourceKey<TradeSet> tradeSetKey) {
        TradeSet tradeSet = VillagerProfession.TRADE_SETS.get(tradeSetKey);
        List<MerchantOffer> candidates = new ArrayList<>(tradeSet.candidates());
        Collections.shuffle(candidates, level.random);
        candidates.stream().limit(tradeSet.amount()).map(MerchantOffer::copy).forEach(offers::add);
    }

    public void addAdditionalSaveData(ValueOutput output) {
        if (offers != null) {
            output.store("Offers", MerchantOffers.CODEC, offers);
        }
    }

    public void readAdditionalSaveData(ValueInput input) {
        offers = input.read("Offers", MerchantOffers.CODEC).orElse(null);
    }
}
