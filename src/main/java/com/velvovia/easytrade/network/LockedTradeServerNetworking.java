/*
 * Answers RequestLockedTradesPayload on the server thread. It first checks that the player still
 * has the named merchant menu open with a living villager that is trading with them. It then
 * fetches or builds that villager's locked offer groups through LockedTradeOfferService and sends
 * them back in a LockedTradesPayload that echoes the request id.
 */
package com.velvovia.easytrade.network;

import com.velvovia.easytrade.mixin.MerchantMenuAccessor;
import com.velvovia.easytrade.trading.LockedTradeOfferService;
import com.velvovia.easytrade.trading.TradeOfferGroup;

import java.util.List;

import net.fabricmc.fabric.api.networking.v1.ServerPlayNetworking;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.npc.villager.Villager;
import net.minecraft.world.inventory.MerchantMenu;
import net.minecraft.world.item.trading.Merchant;

public final class LockedTradeServerNetworking {
    private LockedTradeServerNetworking() {
    }

    public static void register() {
        // The receiver callback is handed to the server's executor, so the menu and entity are
        // read on the server thread.
        ServerPlayNetworking.registerGlobalReceiver(RequestLockedTradesPayload.TYPE, (payload, context) ->
                context.server().execute(() -> sendLockedOffers(context.player(), payload)));
    }

    private static void sendLockedOffers(ServerPlayer player, RequestLockedTradesPayload payload) {
        // A request for a menu that has been closed or replaced is dropped without a reply.
        if (!(player.containerMenu instanceof MerchantMenu menu) || menu.containerId != payload.containerId()) {
            return;
        }

        Merchant trader = ((MerchantMenuAccessor) menu).easyTrade$getTrader();
        // Only a living vanilla Villager whose current trading player is this player is served, so
        // a request cannot read another villager's trades.
        if (!(trader instanceof Villager villager) || villager.getTradingPlayer() != player || !villager.isAlive()) {
            return;
        }

        List<TradeOfferGroup> groups = LockedTradeOfferService.getOrGenerate(villager, (ServerLevel) villager.level()).groups();
        // A client that has not registered LockedTradesPayload gets no reply, although the cache
        // may already have been generated.
        if (ServerPlayNetworking.canSend(player, LockedTradesPayload.TYPE)) {
            ServerPlayNetworking.send(player, new LockedTradesPayload(menu.containerId, payload.requestId(), groups));
        }
    }
}
