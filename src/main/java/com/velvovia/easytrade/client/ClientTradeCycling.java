/*
 * Client side of trade cycling: a key mapping plus a request flow with guards. canCycle combines
 * several checks: the config flag, server support, a villager that has never traded, no
 * outstanding reply, and a 0.3 s cooldown. request then records one pending request id and
 * container and sends CycleTradesPayload. Replies that do not match that pair are dropped. On
 * success, the open merchant screen's selection is reset to the first offer. A pending request
 * stops blocking after 3 s, because isWaiting checks the deadline.
 */
package com.velvovia.easytrade.client;

import com.velvovia.easytrade.EasyTradeMod;
import com.velvovia.easytrade.network.CycleTradesPayload;
import com.velvovia.easytrade.network.CycleTradesResultPayload;

import net.fabricmc.fabric.api.client.keymapping.v1.KeyMappingHelper;
import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking;
import net.minecraft.client.KeyMapping;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.screens.inventory.MerchantScreen;
import net.minecraft.world.inventory.MerchantMenu;

public final class ClientTradeCycling {
	private static KeyMapping cycleKey;
	private static int nextRequestId;
	/**
	 * -1 means no request is outstanding. pendingContainerId uses the same sentinel.
	 */
	private static int pendingRequestId = -1;
	private static int pendingContainerId = -1;
	private static long nextRequestTime;
	private static long requestDeadline;

	private ClientTradeCycling() {
	}

	public static void initialize() {
		cycleKey = KeyMappingHelper.registerKeyMapping(new KeyMapping(
			"key.easy-trade.cycle_trades",
			6,
			KeyMapping.Category.register(EasyTradeMod.id("controls"))
		));

		// The reply handler is queued onto the client thread, so receive and request touch the
		// static state on one thread.
		ClientPlayNetworking.registerGlobalReceiver(CycleTradesResultPayload.TYPE, (payload, context) -> context.client().execute(() -> receive(payload)));
	}

	public static KeyMapping cycleKey() {
		return cycleKey;
	}

	public static boolean isSupported() {
		return Minecraft.getInstance().getConnection() != null && ClientPlayNetworking.canSend(CycleTradesPayload.TYPE);
	}

	/**
	 * Requires a levelled trader still at level 1 with no experience, and a non-empty offer list
	 * in which no offer has been used.
	 */
	public static boolean isEligible(MerchantMenu menu) {
		return menu.showProgressBar()
			&& menu.getTraderLevel() == 1
			&& menu.getTraderXp() == 0
			&& !menu.getOffers().isEmpty()
			&& menu.getOffers().stream().noneMatch(offer -> offer.getUses() > 0);
	}

	public static boolean isWaiting(MerchantMenu menu) {
		// Once the deadline passes this returns false even if no reply came, so a lost reply
		// cannot block cycling.
		return pendingContainerId == menu.containerId && pendingRequestId != -1 && System.nanoTime() < requestDeadline;
	}

	public static boolean canCycle(MerchantMenu menu) {
		return EasyTradeConfig.isTradeCyclingEnabled()
			&& isSupported()
			&& isEligible(menu)
			&& !isWaiting(menu)
			&& System.nanoTime() >= nextRequestTime;
	}

	public static boolean request(MerchantMenu menu) {
		// Also requires the menu to be the player's currently open container, so requests for
		// closed menus are not sent.
		if (!EasyTradeConfig.isTradeCyclingEnabled() || !canCycle(menu) || Minecraft.getInstance().player == null || Minecraft.getInstance().player.containerMenu != menu) {
			return false;
		}

		pendingRequestId = ++nextRequestId;
		pendingContainerId = menu.containerId;
		long now = System.nanoTime();
		// Cooldown between requests and how long to wait for a reply, in nanoseconds
		nextRequestTime = now + 300_000_000L;
		// 3_000_000_000 ns is 3 s, which is ten times the 0.3 s cooldown.
		requestDeadline = now + 3_000_000_000L;
		ClientPlayNetworking.send(new CycleTradesPayload(menu.containerId, pendingRequestId));
		return true;
	}

	private static void receive(CycleTradesResultPayload payload) {
		// Replies for an older request or another container are ignored.
		if (payload.containerId() != pendingContainerId || payload.requestId() != pendingRequestId) {
			return;
		}

		// Clearing the request id alone is enough to end waiting, because isWaiting needs both
		// ids.
		pendingRequestId = -1;
		Minecraft minecraft = Minecraft.getInstance();
		// On success, selection hint 0 picks the first offer and updateSellItem refreshes the
		// slots, so the new offer list is not shown with a stale choice.
		if (payload.cycled() && minecraft.gui.screen() instanceof MerchantScreen screen && screen.getMenu().containerId == payload.containerId()) {
			((TradeCyclingScreen) screen).easyTrade$resetTradeSelection();
			screen.getMenu().setSelectionHint(0);
			screen.getMenu().updateSellItem();
		}
	}

	public static void clearPendingRequest() {
		pendingRequestId = -1;
		pendingContainerId = -1;
	}
}
