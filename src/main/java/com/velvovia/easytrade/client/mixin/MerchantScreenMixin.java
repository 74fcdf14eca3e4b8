/*
 * Extends the vanilla merchant screen. init adds a label toggle and a cycling button, and requests
 * a locked-trade preview once per container. Each frame the hooks clamp selection and scroll,
 * refresh the cycling button, shade preview rows, and draw enchanted-book names under their
 * offers. Preview rows are those at or past preview.currentOfferCount(), the real-offer count the
 * menu mixin stores before appending preview offers to getOffers. Clicks on preview rows are
 * blocked. The shadowed shopItem and scrollOff are the vanilla selection and scroll fields that
 * every hook here reads or writes.
 */
package com.velvovia.easytrade.client.mixin;

import com.velvovia.easytrade.client.ClientLockedTradePreviews;
import com.velvovia.easytrade.client.ClientTradeCycling;
import com.velvovia.easytrade.client.EnchantmentLabelsToggleButton;
import com.velvovia.easytrade.client.EnchantmentTradeLabelRenderer;
import com.velvovia.easytrade.client.TradeCyclingButton;
import com.velvovia.easytrade.client.TradeCyclingScreen;

import it.unimi.dsi.fastutil.objects.Object2IntMap;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.screens.inventory.MerchantScreen;
import net.minecraft.core.Holder;
import net.minecraft.core.component.DataComponents;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.MutableComponent;
import net.minecraft.world.inventory.MerchantMenu;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.enchantment.Enchantment;
import net.minecraft.world.item.enchantment.ItemEnchantments;
import net.minecraft.world.item.trading.MerchantOffers;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(MerchantScreen.class)
public abstract class MerchantScreenMixin implements TradeCyclingScreen {
    /**
     * Half-width and half-height offsets from the screen centre to the panel's top-left corner.
     * For example, a width of 400 gives left = 200 − 138 = 62.
     */
    private static final int SCREEN_LEFT_OFFSET = 138;
    private static final int SCREEN_TOP_OFFSET = 83;
    private static final int FIRST_OFFER_X = 73;
    private static final int FIRST_OFFER_Y = 19;
    private static final int OFFER_ROW_HEIGHT = 20;
    private static final int VISIBLE_OFFER_COUNT = 7;

    @Shadow
    private int scrollOff;

    @Shadow
    private int shopItem;

    @Unique
    private int easyTrade$previewContainerId = -1;

    @Unique
    private TradeCyclingButton easyTrade$cycleButton;

    @Override
    public void easyTrade$resetTradeSelection() {
        this.shopItem = 0;
        this.scrollOff = 0;
    }

    @Inject(method = "init", at = @At("TAIL"))
    private void easyTrade$addLabelsToggleButton(final CallbackInfo callbackInfo) {
        final MerchantScreen screen = (MerchantScreen) (Object) this;
        final int left = screen.width / 2 - SCREEN_LEFT_OFFSET;
        final int top = screen.height / 2 - SCREEN_TOP_OFFSET;

        final boolean labelsVisible = EnchantmentTradeLabelRenderer.areLabelsVisible();
        final EnchantmentLabelsToggleButton toggleButton = new EnchantmentLabelsToggleButton(
                left + 4,
                top + 1,
                labelsVisible,
                button -> {
                    final boolean nowVisible = EnchantmentTradeLabelRenderer.toggleLabels();
                    ((EnchantmentLabelsToggleButton) button).setLabelsVisible(nowVisible);
                }
        );
        ((ScreenAccessor) this).easyTrade$invokeAddRenderableWidget(toggleButton);
        this.easyTrade$cycleButton = new TradeCyclingButton(left + 105, top + 5, screen.getMenu());
        ((ScreenAccessor) this).easyTrade$invokeAddRenderableWidget(this.easyTrade$cycleButton);

        // init can run again for the same screen, for example on resize. The pending cycle request
        // is cleared and a preview requested only when the container id differs from the last one
        // seen. The buttons are recreated on every run.
        if (this.easyTrade$previewContainerId != screen.getMenu().containerId) {
            ClientTradeCycling.clearPendingRequest();
            this.easyTrade$previewContainerId = screen.getMenu().containerId;
            ClientLockedTradePreviews.requestServerPreview(screen.getMenu());
        }
    }

    @Inject(method = "extractContents", at = @At("HEAD"))
    private void easyTrade$updateCyclingControls(final GuiGraphicsExtractor graphics, final int mouseX, final int mouseY,
                                                 final float delta, final CallbackInfo callbackInfo) {
        final MerchantScreen screen = (MerchantScreen) (Object) this;
        final MerchantOffers offers = screen.getMenu().getOffers();
        // getOffers can change length between frames, so both indices are pulled back into range.
        // With 0 offers, min yields -1 and max restores 0. With 10 offers and scrollOff 8,
        // scrollOff becomes 10 − 7 = 3.
        this.shopItem = Math.max(0, Math.min(this.shopItem, offers.size() - 1));
        this.scrollOff = Math.max(0, Math.min(this.scrollOff, offers.size() - VISIBLE_OFFER_COUNT));
        if (this.easyTrade$cycleButton != null) {
            this.easyTrade$cycleButton.updateState();
        }
    }

    @Inject(method = "postButtonClick", at = @At("HEAD"), cancellable = true)
    private void easyTrade$preventLockedTradeSelection(final CallbackInfo callbackInfo) {
        final MerchantScreen screen = (MerchantScreen) (Object) this;
        final ClientLockedTradePreviews.Preview preview = ClientLockedTradePreviews.get(screen.getMenu().containerId);
        // Only a selection at or beyond the real-offer count, meaning a preview row, is stopped.
        if (preview == null || this.shopItem < preview.currentOfferCount()) {
            return;
        }

        // Moves the selection to the last real offer and cancels vanilla handling. For example, a
        // count of 4 with shopItem 5 gives shopItem 3; a count of 0 gives 0.
        this.shopItem = Math.max(0, preview.currentOfferCount() - 1);
        callbackInfo.cancel();
    }

    @Inject(method = "extractContents", at = @At("TAIL"))
    private void easyTrade$renderEnchantmentLabels(final GuiGraphicsExtractor graphics, final int mouseX, final int mouseY,
                                                   final float delta, final CallbackInfo callbackInfo) {
        final MerchantScreen screen = (MerchantScreen) (Object) this;
        final MerchantMenu menu = screen.getMenu();
        // Runs before getOffers so this frame's shading and labels use the refreshed list.
        ClientLockedTradePreviews.refreshIfVillagerChanged(menu);
        final MerchantOffers offers = menu.getOffers();
        final int left = screen.width / 2 - SCREEN_LEFT_OFFSET;
        final int top = screen.height / 2 - SCREEN_TOP_OFFSET;
        final int visibleEnd = Math.min(offers.size(), this.scrollOff + VISIBLE_OFFER_COUNT);

        final ClientLockedTradePreviews.Preview preview = ClientLockedTradePreviews.get(menu.containerId);
        if (preview != null) {
            // Shades only visible preview rows. For example, scrollOff 2, count 5 and 10 offers
            // give visibleEnd 9, shading indices 5–8 in rows 3–6 with translucent black.
            final int firstLockedOffer = Math.max(this.scrollOff, preview.currentOfferCount());
            for (int offerIndex = firstLockedOffer; offerIndex < visibleEnd; offerIndex++) {
                final int row = offerIndex - this.scrollOff;
                final int rowX = left + 5;
                final int rowY = top + 18 + row * OFFER_ROW_HEIGHT;
                graphics.fill(rowX, rowY, left + 93, rowY + OFFER_ROW_HEIGHT, 0x66000000);
            }
        }

        if (!EnchantmentTradeLabelRenderer.areLabelsVisible()) {
            return;
        }

        final List<EnchantmentTradeLabelRenderer.Label> labels = new ArrayList<>();

        for (int offerIndex = this.scrollOff; offerIndex < visibleEnd; offerIndex++) {
            final ItemStack result = offers.get(offerIndex).getResult();
            if (!result.is(Items.ENCHANTED_BOOK)) {
                continue;
            }

            final ItemEnchantments enchantments = result.get(DataComponents.STORED_ENCHANTMENTS);
            if (enchantments == null || enchantments.isEmpty()) {
                continue;
            }

            // Joins every stored enchantment with " / ". The separator is added only once the
            // label already has text, so none comes before the first name.
            MutableComponent label = Component.empty();
            for (final Object2IntMap.Entry<Holder<Enchantment>> entry : enchantments.entrySet()) {
                if (!label.getString().isEmpty()) {
                    label.append(Component.literal(" / "));
                }
                label.append(Enchantment.getFullname(entry.getKey(), entry.getIntValue()));
            }

            final int row = offerIndex - this.scrollOff;
            final int itemX = left + FIRST_OFFER_X;
            final int itemY = top + FIRST_OFFER_Y + row * OFFER_ROW_HEIGHT;
            // The label sits 14 px below the offer's result item, with x offset 8 (half a 16 px
            // item). Labels are collected, then drawn in one call.
            final int textY = itemY + 14;

            labels.add(new EnchantmentTradeLabelRenderer.Label(label, itemX + 8, textY));
        }

        EnchantmentTradeLabelRenderer.drawAll(graphics, labels);
    }
}
