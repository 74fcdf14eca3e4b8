/*
 * Pre-generates a villager's offers for each level above its current one, up to 5, and stores them
 * on the villager through VillagerLockedTradeAccess. Later calls reuse that cache while the
 * profession is unchanged.
 */
package com.velvovia.easytrade.trading;

import com.velvovia.easytrade.mixin.AbstractVillagerTradeAccessor;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.resources.ResourceKey;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.npc.villager.Villager;
import net.minecraft.world.entity.npc.villager.VillagerProfession;
import net.minecraft.world.item.trading.MerchantOffers;
import net.minecraft.world.item.trading.TradeSet;

public final class LockedTradeOfferService {
    private LockedTradeOfferService() {
    }

    public static LockedTradeCache getOrGenerate(Villager villager, ServerLevel level) {
        VillagerLockedTradeAccess access = (VillagerLockedTradeAccess) villager;
        // A profession with no registry key gives an empty id, which still matches on later calls.
        String professionId = villager.getVillagerData().profession().unwrapKey()
            .map(key -> key.identifier().toString())
            .orElse("");
        LockedTradeCache cached = access.easyTrade$getLockedTradeCache();
        // Reuse the cache only while the villager keeps the profession it was generated for
        if (cached != null && cached.professionId().equals(professionId)) {
            return cached;
        }

        // The stale cache is dropped first, so it is not left in place if generation throws.
        access.easyTrade$setLockedTradeCache(null);
        VillagerProfession profession = villager.getVillagerData().profession().value();
        List<TradeOfferGroup> groups = new ArrayList<>();
        int currentLevel = villager.getVillagerData().level();
        // Pre-generate the offers of every level the villager has not reached yet
        for (int tradeLevel = currentLevel + 1; tradeLevel <= 5; tradeLevel++) {
            ResourceKey<TradeSet> tradeSetKey = profession.getTrades(tradeLevel);
            if (tradeSetKey == null) {
                // Levels with no trade set are skipped, so groups can have gaps, and a level 5
                // villager gets an empty list.
                continue;
            }

            MerchantOffers offers = new MerchantOffers();
            ((AbstractVillagerTradeAccessor) villager).easyTrade$generateOffersFromTradeSet(level, offers, tradeSetKey);
            groups.add(new TradeOfferGroup(tradeLevel, offers));
        }

        // The cache is stored before returning, so the next call with the same profession returns
        // it unchanged.
        LockedTradeCache generated = new LockedTradeCache(professionId, List.copyOf(groups));
        access.easyTrade$setLockedTradeCache(generated);
        return generated;
    }
}
