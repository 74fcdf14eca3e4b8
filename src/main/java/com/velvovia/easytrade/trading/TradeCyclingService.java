/*
 * Rerolls the offers of an untouched novice villager that a player is trading with, once the open
 * menu is confirmed to belong to that villager. A per-villager cooldown in game ticks limits how
 * often this can happen. The locked-trade cache is cleared along with the offers, and both are
 * restored if regeneration throws or yields nothing; the client is then resent the current offers.
 */
package com.velvovia.easytrade.trading;

import com.velvovia.easytrade.EasyTradeMod;
import com.velvovia.easytrade.mixin.MerchantMenuAccessor;

import java.util.Map;
import java.util.WeakHashMap;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.npc.villager.Villager;
import net.minecraft.world.inventory.MerchantMenu;
import net.minecraft.world.item.trading.MerchantOffers;

public final class TradeCyclingService {
    /**
     * Weak keys let villagers that are no longer referenced drop out; each value is the first game
     * tick at which another cycle is allowed.
     */
    private static final Map<Villager, Long> NEXT_CYCLE_TICK = new WeakHashMap<>();
    private static final int COOLDOWN_TICKS = 5;

    private TradeCyclingService() {
    }

    public static boolean cycle(ServerPlayer player, int containerId) {
        if (!player.isAlive() || player.isSpectator()) {
            return false;
        }
        if (!(player.containerMenu instanceof MerchantMenu menu) || menu.containerId != containerId) {
            return false;
        }
        if (!(((MerchantMenuAccessor) menu).easyTrade$getTrader() instanceof Villager villager)) {
            return false;
        }
        // Only untouched novice villagers may have their trades rerolled
        if (villager.isBaby() || !villager.stillValid(player) || villager.getVillagerData().level() != 1 || villager.getVillagerXp() != 0) {
            return false;
        }

        MerchantOffers oldOffers = villager.getOffers();
        if (oldOffers.isEmpty() || oldOffers.stream().anyMatch(offer -> offer.getUses() > 0)) {
            return false;
        }

        long now = villager.level().getGameTime();
        // A villager missing from the map defaults to Long.MIN_VALUE, so its first cycle passes; a
        // cycle at tick 100 allows the next at tick 105.
        if (now < NEXT_CYCLE_TICK.getOrDefault(villager, Long.MIN_VALUE)) {
            return false;
        }
        NEXT_CYCLE_TICK.put(villager, now + COOLDOWN_TICKS);

        VillagerLockedTradeAccess access = (VillagerLockedTradeAccess) villager;
        LockedTradeCache oldCache = access.easyTrade$getLockedTradeCache();
        // With the cache cleared, the next getOrGenerate call builds fresh higher-level groups to
        // match the new offers.
        access.easyTrade$setLockedTradeCache(null);
        MerchantOffers newOffers;
        try {
            // Clearing the offers makes getOffers() regenerate them
            villager.setOffers(null);
            newOffers = villager.getOffers();
            if (newOffers.isEmpty()) {
                villager.setOffers(oldOffers);
                access.easyTrade$setLockedTradeCache(oldCache);
            }
        } catch (RuntimeException exception) {
            villager.setOffers(oldOffers);
            access.easyTrade$setLockedTradeCache(oldCache);
            EasyTradeMod.LOGGER.warn("Could not cycle trades for villager {}", villager.getUUID(), exception);
            newOffers = oldOffers;
        }

        menu.setSelectionHint(0);
        menu.updateSellItem();
        menu.broadcastChanges();
        player.sendMerchantOffers(containerId, villager.getOffers(), villager.getVillagerData().level(), villager.getVillagerXp(), villager.showProgressBar(), villager.canRestock());
        // Reports false when the old offers were kept: after an exception newOffers is the old
        // instance, and an empty regeneration also fails the check.
        return !newOffers.isEmpty() && newOffers != oldOffers;
    }
}
