/*
 * Tests trade cycling, which rolls the offers of a novice villager again. It can be started by the
 * cycle button, the cycle key, or a direct call to TradeCyclingService.cycle on the server. A
 * cycle is refused after a level-up, once an offer has been used, or within five ticks of the last
 * cycle. The key does nothing while a text box has focus or with cycling off. The client also
 * waits 300 ms between requests, so the tests that press the button or key sleep first.
 */
package com.velvovia.easytrade;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNotSame;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.velvovia.easytrade.client.ClientTradeCycling;
import com.velvovia.easytrade.client.EasyTradeConfig;
import com.velvovia.easytrade.client.TradeCyclingButton;
import com.velvovia.easytrade.trading.LockedTradeCache;
import com.velvovia.easytrade.trading.TradeCyclingService;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.components.EditBox;
import net.minecraft.client.gui.screens.inventory.MerchantScreen;
import net.minecraft.client.input.KeyEvent;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.npc.villager.Villager;
import net.minecraft.world.item.trading.MerchantOffers;

import org.junit.jupiter.api.Test;

class TradeCyclingTest extends GameTest {
    @Test
    void cycleButtonRerollsANoviceVillagersOffers() throws Exception {
        MerchantScreen screen = open(game.librarian);
        ((Button) screen.children().get(1)).onPress();
        MerchantOffers before = game.librarian.getOffers();
        LockedTradeCache previewsBefore = previews(game.librarian);
        TradeCyclingButton button = widget(screen, TradeCyclingButton.class);
        waitForTheClientCooldown();
        game.extractFrame();
        assertTrue(button.visible && button.active);

        button.onPress();
        game.runUntilIdle();
        MerchantOffers after = game.librarian.getOffers();
        // A cycle must install a new MerchantOffers instance, not change the old one in place.
        assertNotSame(before, after);
        // The screen's list starts with the new offers, and the previews follow them.
        assertEquals(strings(after), strings(screen.getMenu().getOffers().subList(0, after.size())));
        assertEquals(0, shopItem(screen));
        // Once the server's answer has arrived, the client no longer waits on this menu.
        assertFalse(ClientTradeCycling.isWaiting(screen.getMenu()));
        assertNotNull(previews(game.librarian));
        // The previews are rolled again too: the cache is present and is a different instance.
        assertNotSame(previewsBefore, previews(game.librarian));
    }

    @Test
    void levelledUpOrUsedVillagersAreRefusedAndKeepTheirOffers() {
        MerchantScreen screen = open(game.librarian);
        // Levelling up while the screen is open must make the villager refuse a cycle.
        game.librarian.increaseMerchantCareer();
        assertRefused(game.librarian);
        screen.onClose();
        game.runUntilIdle();
        open(game.farmer);
        // A single use of one offer is enough to refuse a cycle.
        game.farmer.getOffers().get(0).increaseUses();
        assertRefused(game.farmer);
    }

    @Test
    void secondCycleWithinFiveTicksIsRefused() {
        int containerId = open(game.librarian).getMenu().containerId;
        // The first cycle succeeds, and an immediate second one fails. After ticks 1 to 4 a cycle
        // still fails, and after the fifth tick it succeeds. The final runUntilIdle delivers the
        // results that are still pending.
        assertTrue(TradeCyclingService.cycle(game.player, containerId));
        assertFalse(TradeCyclingService.cycle(game.player, containerId));
        for (int tick = 1; tick < 5; tick++) {
            game.tick();
        }
        assertFalse(TradeCyclingService.cycle(game.player, containerId));
        game.tick();
        assertTrue(TradeCyclingService.cycle(game.player, containerId));
        game.runUntilIdle();
    }

    @Test
    void cycleKeyCyclesLikeTheButtonButNotWhileATextBoxHasFocus() throws InterruptedException {
        MerchantScreen screen = open(game.librarian);
        MerchantOffers before = game.librarian.getOffers();
        waitForTheClientCooldown();
        // With a text box focused, the cycle key is left to the box: keyPressed returns false and
        // nothing is sent.
        screen.setFocused(new EditBox(Minecraft.getInstance().font, 0, 0, 80, 20, Component.empty()));
        assertFalse(screen.keyPressed(cycleKey()));
        screen.setFocused(null);
        // A key code one above the cycle key must not be handled, so only the mapped key cycles.
        assertFalse(screen.keyPressed(new KeyEvent(cycleKey().key() + 1)));
        assertTrue(screen.keyPressed(cycleKey()));
        game.runUntilIdle();
        assertNotSame(before, game.librarian.getOffers());
    }

    @Test
    void withCyclingOffTheButtonIsHiddenAndTheKeyDoesNothing() throws InterruptedException {
        // The arguments are labels on, previews on, cycling off.
        EasyTradeConfig.apply(true, true, false);
        MerchantScreen screen = open(game.librarian);
        MerchantOffers before = game.librarian.getOffers();
        waitForTheClientCooldown();
        game.extractFrame();
        assertFalse(widget(screen, TradeCyclingButton.class).visible);
        assertFalse(screen.keyPressed(cycleKey()));
        game.runUntilIdle();
        // The same instance shows that no cycle request reached the server.
        assertSame(before, game.librarian.getOffers());
    }

    private void assertRefused(Villager villager) {
        MerchantOffers offers = villager.getOffers();
        // Uses the id of the menu the player has open, which is the one the villager's screen
        // uses.
        assertFalse(TradeCyclingService.cycle(game.player, game.player.containerMenu.containerId));
        assertSame(offers, villager.getOffers());
    }

    private static KeyEvent cycleKey() {
        // Uses the mapping's default key, since the tests never rebind it.
        return new KeyEvent(ClientTradeCycling.cycleKey().getDefaultKey());
    }

    /**
     * The client lets a new cycle request go 300 ms after the last one.
     */
    private static void waitForTheClientCooldown() throws InterruptedException {
        // The cooldown is counted in real time, not ticks, so the test sleeps for the whole 300 ms
        // rather than ticking the game.
        Thread.sleep(300);
    }
}
