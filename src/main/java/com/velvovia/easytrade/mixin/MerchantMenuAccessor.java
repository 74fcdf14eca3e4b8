/*
 * Exposes a MerchantMenu's trader field so server handlers can find which merchant a player's open
 * trade screen belongs to.
 */
package com.velvovia.easytrade.mixin;

import net.minecraft.world.inventory.MerchantMenu;
import net.minecraft.world.item.trading.Merchant;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.gen.Accessor;

@Mixin(MerchantMenu.class)
public interface MerchantMenuAccessor {
    @Accessor("trader")
    Merchant easyTrade$getTrader();
}
