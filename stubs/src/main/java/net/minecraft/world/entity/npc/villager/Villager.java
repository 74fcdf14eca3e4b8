// Stand-in for Minecraft's villager: profession, level and xp, the offers of its level's trade set, levelling
// up, trading with a player, and its save data.
package net.minecraft.world.entity.npc.villager;

import com.mojang.serialization.Codec;

import net.minecraft.core.Holder;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.inventory.MerchantMenu;
import net.minecraft.world.item.trading.TradeSet;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.storage.ValueInput;
import net.minecraft.world.level.storage.ValueOutput;

public class Villager extends AbstractVillager {
    private VillagerData villagerData;
    private int villagerXp;

    public Villager(Level level, Holder<VillagerProfession> profession) {
        super(level);
        this.villagerData = new VillagerData(profession, 1);
    }

    public VillagerData getVillagerData() {
        return villagerData;
    }

    public void setVillagerData(VillagerData villagerData) {
        this.villagerData = villagerData;
    }

    @Override
    public int getVillagerXp() {
        return villagerXp;
    }

    @Override
    public boolean showProgressBar() {
        return true;
    }

    @Override
    public boolean canRestock() {
        return true;
    }

    @Override
    protected void updateTrades(ServerLevel level) {
        ResourceKey<TradeSet> tradeSet = villagerData.profession().value().getTrades(villagerData.level());
        if (tradeSet != null) {
            addOffersFromTradeSet(level, getOffers(), tradeSet);
        }
    }

    /**
     * Raises the level and adds the new level's offers, as enough trading does.
     */
    public void increaseMerchantCareer() {
        // Only raises the level and adds trades, unlike Minecraft, which also gives the villager a
        // regeneration effect here.
        setVillagerData(villagerData.withLevel(villagerData.level() + 1));
        updateTrades((ServerLevel) level());
    }

    /**
     * Opens a trading menu for the player and sends it the offers.
     */
    public void startTrading(ServerPlayer player) {
        // Opens the menu with no price update, unlike Minecraft, which updates special prices for
        // the player first, and titles it with the profession's name rather than the villager's
        // display name.
        setTradingPlayer(player);
        player.openMenu(containerId -> new MerchantMenu(containerId, this), villagerData.profession().value().name());
        player.sendMerchantOffers(player.containerMenu.containerId, getOffers(), villagerData.level(), villagerXp, showProgressBar(), canRestock());
    }

    @Override
    public void addAdditionalSaveData(ValueOutput output) {
        super.addAdditionalSaveData(output);
        output.store("VillagerData", VillagerData.CODEC, villagerData);
        output.store("Xp", Codec.INT, villagerXp);
    }

    @Override
    public void readAdditionalSaveData(ValueInput input) {
        super.readAdditionalSaveData(input);
        input.read("VillagerData", VillagerData.CODEC).ifPresent(this::setVillagerData);
        villagerXp = input.read("Xp", Codec.INT).orElse(0);
    }
}
