/*
 * Exposes AbstractVillager's addOffersFromTradeSet through a Mixin invoker, so other code can have
 * a villager roll the offers of a given trade set into a MerchantOffers list.
 */
package com.velvovia.easytrade.mixin;

import net.minecraft.resources.ResourceKey;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.npc.villager.AbstractVillager;
import net.minecraft.world.item.trading.MerchantOffers;
import net.minecraft.world.item.trading.TradeSet;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.gen.Invoker;

@Mixin(AbstractVillager.class)
public interface AbstractVillagerTradeAccessor {
    /**
     * Calling this runs the real target method, so the HEAD hook in AbstractVillagerTradeMixin
     * also runs and may add cached offers in place of newly rolled ones.
     */
    @Invoker("addOffersFromTradeSet")
    void easyTrade$generateOffersFromTradeSet(ServerLevel level, MerchantOffers offers, ResourceKey<TradeSet> tradeSetKey);
}
