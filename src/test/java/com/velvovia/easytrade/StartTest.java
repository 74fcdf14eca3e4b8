/*
 * Checks what the mod sets up when the game starts: the server and client receivers, the direction
 * each payload type may travel, the cycle key mapping, villagers implementing the preview access
 * interface, and the widgets on the trading screen.
 */
package com.velvovia.easytrade;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.velvovia.easytrade.client.TradeCyclingScreen;
import com.velvovia.easytrade.network.CycleTradesPayload;
import com.velvovia.easytrade.network.CycleTradesResultPayload;
import com.velvovia.easytrade.network.LockedTradesPayload;
import com.velvovia.easytrade.network.RequestLockedTradesPayload;
import com.velvovia.easytrade.trading.VillagerLockedTradeAccess;

import java.util.List;
import java.util.Set;

import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking;
import net.fabricmc.fabric.api.networking.v1.ServerPlayNetworking;
import net.minecraft.client.Minecraft;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;

import org.junit.jupiter.api.Test;

class StartTest extends GameTest {
    @Test
    void gameLoadsTheModsPayloadTypesReceiversKeyMappingAndMixins() {
        // Exactly these two ids on each side; an extra or missing receiver fails the equality.
        assertEquals(Set.of(RequestLockedTradesPayload.TYPE.id(), CycleTradesPayload.TYPE.id()), ServerPlayNetworking.getGlobalReceivers());
        assertEquals(Set.of(LockedTradesPayload.TYPE.id(), CycleTradesResultPayload.TYPE.id()), ClientPlayNetworking.getGlobalReceivers());
        // Each payload type crosses the connection in its own direction only.
        for (CustomPacketPayload payload : List.of(new RequestLockedTradesPayload(99, 1), new CycleTradesPayload(99, 1))) {
            // The send in the right direction must go through, while the opposite direction throws
            // IllegalArgumentException.
            ClientPlayNetworking.send(payload);
            assertThrows(IllegalArgumentException.class, () -> ServerPlayNetworking.send(game.player, payload));
        }
        for (CustomPacketPayload payload : List.of(new LockedTradesPayload(99, 1, List.of()), new CycleTradesResultPayload(99, 1, false))) {
            ServerPlayNetworking.send(game.player, payload);
            assertThrows(IllegalArgumentException.class, () -> ClientPlayNetworking.send(payload));
        }
        // Delivers the four sends that went through, so their handling must not fail either.
        game.runUntilIdle();
        assertTrue(Minecraft.getInstance().options.keyMappings.stream().anyMatch(key -> key.getName().equals("key.easy-trade.cycle_trades")));

        assertInstanceOf(VillagerLockedTradeAccess.class, game.librarian);
        // The trading screen the librarian opens is a TradeCyclingScreen.
        assertInstanceOf(TradeCyclingScreen.class, open(game.librarian));
        List<String> frame = game.extractFrame().drawn();
        // Widget lines give a position and then the class name: the labels toggle sits at 79,38
        // and the cycle button at 180,42.
        assertTrue(frame.stream().anyMatch(line -> line.startsWith("widget 79,38 EnchantmentLabelsToggleButton")));
        assertTrue(frame.stream().anyMatch(line -> line.startsWith("widget 180,42 TradeCyclingButton")));
    }
}
