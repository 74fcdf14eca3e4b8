/*
 * Registers the server receiver for CycleTradesPayload. It runs TradeCyclingService.cycle on the
 * server thread for the player and container id, then always sends back a CycleTradesResultPayload
 * with the outcome.
 */
package com.velvovia.easytrade.network;

import com.velvovia.easytrade.trading.TradeCyclingService;

import net.fabricmc.fabric.api.networking.v1.ServerPlayNetworking;

public final class TradeCyclingServerNetworking {
    private TradeCyclingServerNetworking() {
    }

    public static void register() {
        ServerPlayNetworking.registerGlobalReceiver(CycleTradesPayload.TYPE, (payload, context) ->
                context.server().execute(() -> {
                    // If the client cannot receive the result, cycling is not attempted, so trades
                    // never change without a reply.
                    if (!ServerPlayNetworking.canSend(context.player(), CycleTradesResultPayload.TYPE)) {
                        return;
                    }

                    boolean cycled = TradeCyclingService.cycle(context.player(), payload.containerId());
                    ServerPlayNetworking.send(context.player(),
                            new CycleTradesResultPayload(payload.containerId(), payload.requestId(), cycled));
                }));
    }
}
