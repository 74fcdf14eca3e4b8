/*
 * Client-to-server request to cycle the trades of the merchant menu with the given container id.
 * The requestId is sent back unchanged in CycleTradesResultPayload, so the reply can be matched to
 * its request.
 */
package com.velvovia.easytrade.network;

import com.velvovia.easytrade.EasyTradeMod;

import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.ByteBufCodecs;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;

public record CycleTradesPayload(int containerId, int requestId) implements CustomPacketPayload {
    public static final Type<CycleTradesPayload> TYPE = new Type<>(EasyTradeMod.id("cycle_trades"));
    /**
     * Wire order is the container id, then requestId as a VarInt, and the constructor takes the
     * fields in that same order.
     */
    public static final StreamCodec<RegistryFriendlyByteBuf, CycleTradesPayload> STREAM_CODEC = StreamCodec.composite(
            ByteBufCodecs.CONTAINER_ID,
            CycleTradesPayload::containerId,
            ByteBufCodecs.VAR_INT,
            CycleTradesPayload::requestId,
            CycleTradesPayload::new
    );

    @Override
    public Type<CycleTradesPayload> type() {
        return TYPE;
    }
}
