/*
 * Server-to-client reply holding one group of locked offers per villager level. It is tagged with
 * the container id and request id of the request it answers.
 */
package com.velvovia.easytrade.network;

import com.velvovia.easytrade.EasyTradeMod;
import com.velvovia.easytrade.trading.TradeOfferGroup;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.ByteBufCodecs;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;

public record LockedTradesPayload(int containerId, int requestId, List<TradeOfferGroup> groups) implements CustomPacketPayload {
    /**
     * The group list is written as a counted collection of TradeOfferGroup entries. On decode, the
     * ArrayList is wrapped with List.copyOf into an unmodifiable list, and on encode it is copied
     * into an ArrayList.
     */
    private static final StreamCodec<RegistryFriendlyByteBuf, List<TradeOfferGroup>> GROUPS_CODEC = ByteBufCodecs.collection(
            ArrayList::new,
            TradeOfferGroup.STREAM_CODEC
    ).map(List::copyOf, ArrayList::new);

    public static final Type<LockedTradesPayload> TYPE = new Type<>(EasyTradeMod.id("locked_trades"));
    public static final StreamCodec<RegistryFriendlyByteBuf, LockedTradesPayload> STREAM_CODEC = StreamCodec.composite(
            ByteBufCodecs.CONTAINER_ID,
            LockedTradesPayload::containerId,
            ByteBufCodecs.VAR_INT,
            LockedTradesPayload::requestId,
            GROUPS_CODEC,
            LockedTradesPayload::groups,
            LockedTradesPayload::new
    );

    @Override
    public Type<LockedTradesPayload> type() {
        return TYPE;
    }
}
