/*
 * Hooks the start of addOffersFromTradeSet so that a Villager holding a locked-trade cache gets
 * the offers stored for its current level instead of newly rolled ones. The cache comes from
 * VillagerLockedTradeAccess, and the profession id is built from the registry key in the same way
 * as in VillagerLockedTradesMixin, so the two comparisons agree. A group is removed once it has
 * been served, so each level's stored offers are added at most once. When any check fails, the
 * method returns without cancelling and vanilla generation runs as usual.
 */
package com.velvovia.easytrade.mixin;

import com.velvovia.easytrade.trading.LockedTradeCache;
import com.velvovia.easytrade.trading.TradeOfferGroup;
import com.velvovia.easytrade.trading.VillagerLockedTradeAccess;

import java.util.List;

import net.minecraft.resources.ResourceKey;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.npc.villager.AbstractVillager;
import net.minecraft.world.entity.npc.villager.Villager;
import net.minecraft.world.item.trading.MerchantOffers;
import net.minecraft.world.item.trading.TradeSet;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(AbstractVillager.class)
public abstract class AbstractVillagerTradeMixin {
    // Hands out the offers previewed for the current level instead of rolling new ones.
    @Inject(method = "addOffersFromTradeSet", at = @At("HEAD"), cancellable = true)
    private void easyTrade$reusePreviewedOffers(ServerLevel level, MerchantOffers offers, ResourceKey<TradeSet> tradeSetKey, CallbackInfo callbackInfo) {
        // Only Villager carries the cache field, so other AbstractVillager subtypes keep vanilla
        // generation.
        if (!((Object) this instanceof Villager vanillaVillager)) {
            return;
        }

        VillagerLockedTradeAccess access = (VillagerLockedTradeAccess) vanillaVillager;
        LockedTradeCache cache = access.easyTrade$getLockedTradeCache();
        if (cache == null) {
            return;
        }

        // A profession with no registry key maps to the empty string.
        String professionId = vanillaVillager.getVillagerData().profession().unwrapKey()
                .map(key -> key.identifier().toString())
                .orElse("");
        // A cache built for another profession is stale, so it is dropped and this call rolls
        // vanilla offers.
        if (!cache.professionId().equals(professionId)) {
            access.easyTrade$setLockedTradeCache(null);
            return;
        }

        int villagerLevel = vanillaVillager.getVillagerData().level();
        ResourceKey<TradeSet> currentTradeSet = vanillaVillager.getVillagerData().profession().value().getTrades(villagerLevel);
        // Only a request for the trade set of the villager's current level is served from the
        // cache, and any other trade set passes through untouched.
        if (!tradeSetKey.equals(currentTradeSet)) {
            return;
        }

        TradeOfferGroup cachedGroup = cache.groups().stream()
                .filter(group -> group.level() == villagerLevel)
                .findFirst()
                .orElse(null);
        if (cachedGroup == null) {
            return;
        }

        // The group's offers are added through copy(), and the group is then removed from the
        // cache.
        offers.addAll(cachedGroup.offers().copy());
        List<TradeOfferGroup> remainingGroups = cache.groups().stream()
                .filter(group -> group.level() != villagerLevel)
                .toList();
        // Rebuilds the cache without this level, for example groups for levels 1 to 3 at level 2
        // leave levels 1 and 3. If none remain, the cache stays non-null with an empty list.
        access.easyTrade$setLockedTradeCache(new LockedTradeCache(professionId, remainingGroups));
        // Cancelling skips the vanilla roll, so the level's offers are not added a second time.
        callbackInfo.cancel();
    }
}
