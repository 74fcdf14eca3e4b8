/*
 * Adds a nullable locked-trade cache to every Villager, exposed through VillagerLockedTradeAccess,
 * and keeps it tied to the entity's life. The cache is written to the villager's save data under
 * the EasyTradeLockedTrades key and read back on load, and it is cleared when the villager's data
 * switches to another profession. Level changes within the same profession keep the cache, so
 * groups for later levels can still be served.
 */
package com.velvovia.easytrade.mixin;

import com.velvovia.easytrade.trading.LockedTradeCache;
import com.velvovia.easytrade.trading.VillagerLockedTradeAccess;

import net.minecraft.world.entity.npc.villager.Villager;
import net.minecraft.world.entity.npc.villager.VillagerData;
import net.minecraft.world.level.storage.ValueInput;
import net.minecraft.world.level.storage.ValueOutput;

import org.jspecify.annotations.Nullable;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(Villager.class)
public abstract class VillagerLockedTradesMixin implements VillagerLockedTradeAccess {
    /**
     * Null means no offers are stored. Otherwise it holds a profession id and one group of offers
     * per villager level.
     */
    @Unique
    private @Nullable LockedTradeCache easyTrade$lockedTradeCache;

    @Override
    public @Nullable LockedTradeCache easyTrade$getLockedTradeCache() {
        return this.easyTrade$lockedTradeCache;
    }

    @Override
    public void easyTrade$setLockedTradeCache(LockedTradeCache lockedTradeCache) {
        this.easyTrade$lockedTradeCache = lockedTradeCache;
    }

    @Inject(method = "setVillagerData", at = @At("HEAD"))
    private void easyTrade$invalidateCacheOnProfessionChange(VillagerData villagerData, CallbackInfo callbackInfo) {
        // With no cache there is nothing to check.
        if (this.easyTrade$lockedTradeCache == null) {
            return;
        }

        String newProfessionId = villagerData.profession().unwrapKey()
                .map(key -> key.identifier().toString())
                .orElse("");
        // Only a change of profession clears the cache. For example, a farmer moving from level 1
        // to level 2 keeps its profession id, so the cache and its level-2 group survive.
        if (!this.easyTrade$lockedTradeCache.professionId().equals(newProfessionId)) {
            this.easyTrade$lockedTradeCache = null;
        }
    }

    @Inject(method = "addAdditionalSaveData", at = @At("TAIL"))
    private void easyTrade$saveLockedTrades(ValueOutput valueOutput, CallbackInfo callbackInfo) {
        // Nothing is written when there is no cache, so the save carries no extra key.
        if (this.easyTrade$lockedTradeCache != null) {
            valueOutput.store("EasyTradeLockedTrades", LockedTradeCache.CODEC, this.easyTrade$lockedTradeCache);
        }
    }

    @Inject(method = "readAdditionalSaveData", at = @At("TAIL"))
    private void easyTrade$loadLockedTrades(ValueInput valueInput, CallbackInfo callbackInfo) {
        // This replaces whatever the field held. A save without the key leaves the cache null.
        this.easyTrade$lockedTradeCache = valueInput.read("EasyTradeLockedTrades", LockedTradeCache.CODEC).orElse(null);
    }
}
