/*
 * Server reply to a CycleTradesPayload. It carries the same container id and request id, plus
 * whether TradeCyclingService reported that the trades were cycled.
 */
package com.velvovia.easytrade.network;

import com.velvovia.easytrade.EasyTradeMod;

import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.ByteBufCodecs;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;

public record CycleTradesResultPayload(int containerId, int requestId, boolean cycled) implements CustomPacketPayload {
    public static final Type<CycleTradesResultPayload> TYPE = new Type<>(EasyTradeMod.id("cycle_trades_result"));
    /**
     * Encodes containerId, requestId as a VarInt, then cycled as a boolean. Both sides must use
     * this order, because the decoded fields are passed to the constructor positionally.
     */
    public static final StreamCodec<RegistryFriendlyByteBuf, CycleTradesResultPayload> STREAM_CODEC = StreamCodec.composite(
            ByteBufCodecs.CONTAINER_ID,
            CycleTradesResultPayload::containerId,
            ByteBufCodecs.VAR_INT,
            CycleTradesResultPayload::requestId,
            ByteBufCodecs.BOOL,
            CycleTradesResultPayload::cycled,
            CycleTradesResultPayload::new
    );

    @Override
    public Type<CycleTradesResultPayload> type() {
        return TYPE;
    }
}
