/*
 * Lets the trade-cycling key trigger cycling on any merchant screen. The key is ignored while a
 * text box has focus so typing is unaffected. When the key matches and request returns true,
 * returning true consumes the press and skips vanilla key handling. Otherwise the press falls
 * through unchanged.
 */
package com.velvovia.easytrade.client.mixin;

import com.velvovia.easytrade.client.ClientTradeCycling;

import net.minecraft.client.gui.components.EditBox;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.gui.screens.inventory.MerchantScreen;
import net.minecraft.client.input.KeyEvent;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(Screen.class)
public abstract class TradeCyclingKeyMixin {
    @Inject(method = "keyPressed", at = @At("HEAD"), cancellable = true)
    private void easyTrade$cycleWithKey(final KeyEvent event, final CallbackInfoReturnable<Boolean> callbackInfo) {
        if (!((Object) this instanceof MerchantScreen screen) || screen.getFocused() instanceof EditBox) {
            return;
        }
        if (ClientTradeCycling.cycleKey().matches(event) && ClientTradeCycling.request(screen.getMenu())) {
            callbackInfo.setReturnValue(true);
        }
    }
}
