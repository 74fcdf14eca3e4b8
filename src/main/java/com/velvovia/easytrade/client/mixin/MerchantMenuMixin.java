/*
 * Hooks the client's merchant menu so locked-trade preview offers appear after the real offers.
 * When setOffers replaces the list, the preview is refreshed. On the client, each getOffers call
 * records how many real offers there are, then returns an extended list if the preview has groups.
 */
package com.velvovia.easytrade.client.mixin;

import com.velvovia.easytrade.client.ClientLockedTradePreviews;
import com.velvovia.easytrade.mixin.MerchantMenuAccessor;
import com.velvovia.easytrade.trading.TradeOfferGroup;

import net.minecraft.world.inventory.MerchantMenu;
import net.minecraft.world.item.trading.MerchantOffers;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(MerchantMenu.class)
public abstract class MerchantMenuMixin {
    @Inject(method = "setOffers", at = @At("TAIL"))
    private void easyTrade$refreshLockedOffers(final MerchantOffers offers, final CallbackInfo ci) {
        ClientLockedTradePreviews.refreshIfOpen((MerchantMenu) (Object) this);
    }

    @Inject(method = "getOffers", at = @At("RETURN"), cancellable = true)
    private void easyTrade$appendLockedOffers(final CallbackInfoReturnable<MerchantOffers> callbackInfo) {
        final MerchantMenu menu = (MerchantMenu) (Object) this;
        // On the server, getOffers is left untouched.
        if (!((MerchantMenuAccessor) menu).easyTrade$getTrader().isClientSide()) {
            return;
        }

        final MerchantOffers originalOffers = callbackInfo.getReturnValue();
        // The real count is stored before appending, so the screen can tell real rows (below this
        // count) from preview rows.
        ClientLockedTradePreviews.updateCurrentOfferCount(menu.containerId, originalOffers.size());
        final ClientLockedTradePreviews.Preview preview = ClientLockedTradePreviews.get(menu.containerId);
        if (preview == null || preview.groups().isEmpty()) {
            return;
        }

        // Appends to copy() results rather than to the returned list, so each call rebuilds the
        // extended list from the unmodified real offers.
        final MerchantOffers offers = originalOffers.copy();
        for (final TradeOfferGroup group : preview.groups()) {
            offers.addAll(group.offers().copy());
        }
        callbackInfo.setReturnValue(offers);
    }
}
