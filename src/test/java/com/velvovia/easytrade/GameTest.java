/*
 * Base class for the mod's tests. Before each test it applies all three settings and assigns a
 * newly started game to game. It also gives shared helpers to open a villager's trading screen,
 * find a widget, read MerchantScreen's private selection through reflection, reach a villager's
 * preview cache, and turn offers or groups into lists that can be compared.
 */
package com.velvovia.easytrade;

import com.velvovia.easytrade.client.EasyTradeConfig;
import com.velvovia.easytrade.trading.LockedTradeCache;
import com.velvovia.easytrade.trading.TradeOfferGroup;
import com.velvovia.easytrade.trading.VillagerLockedTradeAccess;

import java.lang.reflect.Field;
import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.gui.screens.inventory.MerchantScreen;
import net.minecraft.client.main.Main;
import net.minecraft.world.entity.npc.villager.Villager;

import org.junit.jupiter.api.BeforeEach;

/**
 * Starts the stand-in game with all three settings on before each test.
 */
abstract class GameTest {
    protected Main game;

    @BeforeEach
    void startGame() {
        // Tests that need other settings call apply again before opening a screen.
        EasyTradeConfig.apply(true, true, true);
        game = Main.start();
    }

    /**
     * The player uses the villager and the game ticks until the trading screen shows the offers.
     */
    protected MerchantScreen open(Villager villager) {
        game.useEntity(villager);
        game.runUntilIdle();
        // The cast fails with a ClassCastException if the interaction did not leave a
        // MerchantScreen open.
        return (MerchantScreen) Minecraft.getInstance().gui.screen();
    }

    protected static <T> T widget(Screen screen, Class<T> type) {
        // Returns the first child of the type, or throws NoSuchElementException when there is
        // none.
        return screen.children().stream().filter(type::isInstance).map(type::cast).findFirst().orElseThrow();
    }

    protected static int shopItem(MerchantScreen screen) throws ReflectiveOperationException {
        // Reads MerchantScreen's private shopItem, the index of the selected offer row, which has
        // no public getter.
        Field shopItem = MerchantScreen.class.getDeclaredField("shopItem");
        shopItem.setAccessible(true);
        return shopItem.getInt(screen);
    }

    protected static LockedTradeCache previews(Villager villager) {
        // The cast relies on villagers implementing VillagerLockedTradeAccess, which StartTest
        // checks. The cache is null for a villager that has no previews.
        return ((VillagerLockedTradeAccess) villager).easyTrade$getLockedTradeCache();
    }

    protected static List<Integer> levels(List<TradeOfferGroup> groups) {
        return groups.stream().map(TradeOfferGroup::level).toList();
    }

    protected static List<String> strings(List<?> offers) {
        // Offers are compared by their toString text, so distinct instances with the same content
        // match.
        return offers.stream().map(Object::toString).toList();
    }
}
