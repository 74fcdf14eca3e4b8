/*
 * Client-to-server request for the locked offer groups of the merchant menu with the given
 * container id. LockedTradeServerNetworking answers it with a LockedTradesPayload that carries the
 * same requestId.
 */
package com.velvovia.easytrade.network;

import com.velvovia.easytrade.EasyTradeMod;

import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.ByteBufCodecs;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;

/**
 * The containerId must match the player's currently open merchant menu, or the server ignores the
 * request.
 */
public record RequestLockedTradesPayload(int containerId, int requestId) implements CustomPacketPayload {
    public static final Type<RequestLockedTradesPayload> TYPE = new Type<>(EasyTradeMod.id("request_locked_trades"));
    public static final StreamCodec<RegistryFriendlyByteBuf, RequestLockedTradesPayload> STREAM_CODEC = StreamCodec.composite(
            ByteBufCodecs.CONTAINER_ID,
            RequestLockedTradesPayload::containerId,
            ByteBufCodecs.VAR_INT,
            RequestLockedTradesPayload::requestId,
            RequestLockedTradesPayload::new
    );

    @Override
    public Type<RequestLockedTradesPayload> type() {
        return TYPE;
    }
}
