/*
 * Registers four network payload types with their stream codecs, two serverbound requests and two
 * clientbound replies, and then sets up the server-side handlers for locked-trade previews and
 * trade cycling. The payload types are registered before the two networking register calls run.
 * The class also provides the shared logger and a helper that places resource paths under the
 * mod's namespace.
 */
package com.velvovia.easytrade;

import com.velvovia.easytrade.network.CycleTradesPayload;
import com.velvovia.easytrade.network.CycleTradesResultPayload;
import com.velvovia.easytrade.network.LockedTradeServerNetworking;
import com.velvovia.easytrade.network.LockedTradesPayload;
import com.velvovia.easytrade.network.RequestLockedTradesPayload;
import com.velvovia.easytrade.network.TradeCyclingServerNetworking;

import net.fabricmc.api.ModInitializer;
import net.fabricmc.fabric.api.networking.v1.PayloadTypeRegistry;
import net.minecraft.resources.Identifier;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class EasyTradeMod implements ModInitializer {
	public static final String MOD_ID = "easy-trade";

	public static final Logger LOGGER = LoggerFactory.getLogger(MOD_ID);

	@Override
	public void onInitialize() {
		LOGGER.info("Trade Assistant initialized.");
		// Each request is paired with its reply: RequestLockedTrades is answered by LockedTrades,
		// and CycleTrades is answered by CycleTradesResult.
		PayloadTypeRegistry.serverboundPlay().register(
			RequestLockedTradesPayload.TYPE,
			RequestLockedTradesPayload.STREAM_CODEC
		);
		PayloadTypeRegistry.clientboundPlay().register(
			LockedTradesPayload.TYPE,
			LockedTradesPayload.STREAM_CODEC
		);
		PayloadTypeRegistry.serverboundPlay().register(
			CycleTradesPayload.TYPE,
			CycleTradesPayload.STREAM_CODEC
		);
		PayloadTypeRegistry.clientboundPlay().register(
			CycleTradesResultPayload.TYPE,
			CycleTradesResultPayload.STREAM_CODEC
		);
		LockedTradeServerNetworking.register();
		TradeCyclingServerNetworking.register();
	}

	/**
	 * For example, id("controls") gives the identifier easy-trade:controls, which is the
	 * key-binding category used by ClientTradeCycling.
	 */
	public static Identifier id(String path) {
		return Identifier.fromNamespaceAndPath(MOD_ID, path);
	}
}
