/*
 * Client entry point: loads the saved settings first, then registers the cycling key and reply
 * handler and routes locked-trade replies onto the client thread.
 */
package com.velvovia.easytrade.client;

import com.velvovia.easytrade.network.LockedTradesPayload;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking;
import net.fabricmc.fabric.api.event.player.UseEntityCallback;
import net.minecraft.world.InteractionResult;

public class EasyTradeClient implements ClientModInitializer {
	@Override
	public void onInitializeClient() {
		EasyTradeConfig.load();
		ClientTradeCycling.initialize();
		ClientPlayNetworking.registerGlobalReceiver(LockedTradesPayload.TYPE, (payload, context) -> context.client().execute(() -> ClientLockedTradePreviews.receive(payload)));
		// Returning PASS leaves the interaction unchanged. The entity is only recorded, on the
		// client side, so later previews know which villager was opened.
		UseEntityCallback.EVENT.register((player, world, hand, entity, hitResult) -> {
			if (world.isClientSide()) {
				ClientLockedTradePreviews.rememberVillagerInteraction(entity);
			}

			return InteractionResult.PASS;
		});
	}
}
