/*
 * Keeps the client-side cache of locked-trade previews, keyed by the merchant menu's container id.
 * requestServerPreview empties the cache and stores a pending placeholder. The placeholder is
 * tagged with a new request id and a snapshot of the villager's state, and the request is sent
 * only when the server accepts that payload. receive fills in the groups only for the request that
 * is still current. rememberVillagerInteraction records the last villager clicked so the state
 * string can be rebuilt, and refreshIfVillagerChanged asks again when that string differs.
 */
package com.velvovia.easytrade.client;

import com.velvovia.easytrade.network.LockedTradesPayload;
import com.velvovia.easytrade.network.RequestLockedTradesPayload;
import com.velvovia.easytrade.trading.TradeOfferGroup;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.screens.inventory.MerchantScreen;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.npc.villager.Villager;
import net.minecraft.world.inventory.MerchantMenu;

public final class ClientLockedTradePreviews {
	private static final Map<Integer, Preview> PREVIEWS = new HashMap<>();
	/**
	 * -1 means the last entity used was not a villager, and the state string then becomes
	 * "none:-1".
	 */
	private static int lastInteractedVillagerId = -1;
	private static int nextRequestId;

	private ClientLockedTradePreviews() {
	}

	public static void rememberVillagerInteraction(Entity entity) {
		lastInteractedVillagerId = entity instanceof Villager ? entity.getId() : -1;
	}

	public static void requestServerPreview(MerchantMenu menu) {
		int containerId = menu.containerId;
		// The cache is cleared before the config check, so at most one entry exists at a time, and
		// none exist while previews are disabled.
		PREVIEWS.clear();

		if (!EasyTradeConfig.areLockedTradePreviewsEnabled()) {
			return;
		}

		int currentOfferCount = menu.getOffers().size();
		int requestId = ++nextRequestId;
		String villagerState = currentVillagerState();

		// A server that cannot take the request still gets a non-pending empty entry, so callers
		// can tell there is nothing to wait for.
		if (ClientPlayNetworking.canSend(RequestLockedTradesPayload.TYPE)) {
			PREVIEWS.put(containerId, new Preview(currentOfferCount, List.of(), true, requestId, villagerState));
			ClientPlayNetworking.send(new RequestLockedTradesPayload(containerId, requestId));
		} else {
			PREVIEWS.put(containerId, new Preview(currentOfferCount, List.of(), false, requestId, villagerState));
		}
	}

	/**
	 * Returns null when previews are disabled or no request was made for this container.
	 */
	public static Preview get(int containerId) {
		if (!EasyTradeConfig.areLockedTradePreviewsEnabled()) {
			return null;
		}

		return PREVIEWS.get(containerId);
	}

	public static void clear() {
		PREVIEWS.clear();
	}

	/**
	 * Keeps the groups, pending flag, request id and villager state, and skips the write when the
	 * count has not changed.
	 */
	public static void updateCurrentOfferCount(int containerId, int offerCount) {
		Preview current = PREVIEWS.get(containerId);

		if (current == null || current.currentOfferCount() == offerCount) {
			return;
		}

		PREVIEWS.put(containerId, new Preview(offerCount, current.groups(), current.pending(), current.requestId(), current.villagerState()));
	}

	/**
	 * Acts only if a preview already exists and this menu's screen is the one open. Requesting
	 * again drops any groups already received.
	 */
	public static void refreshIfOpen(MerchantMenu menu) {
		if (!PREVIEWS.containsKey(menu.containerId)) {
			return;
		}

		if (Minecraft.getInstance().gui.screen() instanceof MerchantScreen screen && screen.getMenu() == menu) {
			requestServerPreview(menu);
		}
	}

	public static void refreshIfVillagerChanged(MerchantMenu menu) {
		Preview current = PREVIEWS.get(menu.containerId);

		// For example, a villager going from level 1 to level 2 changes its state from
		// "uuid:prof:1" to "uuid:prof:2", which triggers a new request.
		if (current != null && !Objects.equals(current.villagerState(), currentVillagerState())) {
			requestServerPreview(menu);
		}
	}

	public static void receive(LockedTradesPayload payload) {
		Preview current = PREVIEWS.get(payload.containerId());

		// Ignore responses to requests that have since been superseded
		if (current != null && current.requestId() == payload.requestId()) {
			PREVIEWS.put(payload.containerId(), new Preview(current.currentOfferCount(), payload.groups(), false, current.requestId(), current.villagerState()));
		}
	}

	private static String currentVillagerState() {
		Minecraft minecraft = Minecraft.getInstance();

		if (minecraft.level != null && minecraft.level.getEntity(lastInteractedVillagerId) instanceof Villager villager) {
			// The profession becomes its registry id as a string, or empty if the holder has no
			// key.
			String profession = villager.getVillagerData().profession().unwrapKey().map(key -> key.identifier().toString()).orElse("");
			return villager.getUUID() + ":" + profession + ":" + villager.getVillagerData().level();
		}

		// Used when no level is loaded or the remembered id no longer resolves to a villager.
		return "none:" + lastInteractedVillagerId;
	}

	public record Preview(int currentOfferCount, List<TradeOfferGroup> groups, boolean pending, int requestId, String villagerState) {
	}
}
