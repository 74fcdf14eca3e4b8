/*
 * Tests the settings screen that Mod Menu opens, the easy-trade.json file in Fabric's config
 * directory, and how loading handles a missing, empty or broken file. Each test begins from
 * GameTest's newly started game with all three flags on. openConfigScreen puts a plain parent
 * screen under the settings, so the tests can check that both Save and Cancel return to it. File
 * contents are read back with Gson, and the flags in memory through EasyTradeConfig's getters.
 */
package com.velvovia.easytrade;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.terraformersmc.modmenu.ModMenu;
import com.velvovia.easytrade.client.EasyTradeConfig;
import com.velvovia.easytrade.client.EasyTradeConfigScreen;
import com.velvovia.easytrade.client.TradeCyclingButton;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

import net.fabricmc.loader.api.FabricLoader;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.gui.screens.inventory.MerchantScreen;
import net.minecraft.network.chat.Component;

import org.junit.jupiter.api.Test;

class ConfigTest extends GameTest {
    /**
     * The same file that the enchantment labels toggle writes; these tests read it, delete it or
     * overwrite it directly.
     */
    private static final Path FILE = FabricLoader.getInstance().getConfigDir().resolve("easy-trade.json");

    /**
     * An empty anonymous subclass gives a distinct instance, so assertSame can show that the
     * settings screen closed back to this one.
     */
    private final Screen parent = new Screen(Component.literal("Parent")) {
    };

    @Test
    void saveOnTheModMenuScreenWritesTheFlagsAndTheTradingScreenFollows() throws IOException {
        List<Button> buttons = openConfigScreen();
        // Keeps only the text lines and cuts each at its first quote, so positions drop out: a
        // line such as text 10,20 "Save" becomes "Save". The expected order is the title, the
        // three labels, the three values, then Cancel and Save.
        List<String> texts = game.extractFrame().drawn().stream().filter(line -> line.startsWith("text ")).map(line -> line.substring(line.indexOf('"'))).toList();
        assertEquals(List.of("\"Easy Trade Settings\"", "\"Enchantment labels\"", "\"Previews of locked trades\"", "\"Trade cycling\"",
            "\"On\"", "\"On\"", "\"On\"", "\"Cancel\"", "\"Save\""), texts);
        // Indexes follow openConfigScreen's order: 1 and 2 turn off previews and cycling, and 4 is
        // Save, which writes the file and closes the screen.
        buttons.get(1).onPress();
        buttons.get(2).onPress();
        buttons.get(4).onPress();

        JsonObject file = JsonParser.parseString(Files.readString(FILE)).getAsJsonObject();
        assertEquals(List.of(true, false, false), List.of(file.get("enchantmentLabelsEnabled").getAsBoolean(),
            file.get("lockedTradePreviewsEnabled").getAsBoolean(), file.get("tradeCyclingEnabled").getAsBoolean()));
        assertSame(parent, Minecraft.getInstance().gui.screen());
        // The settings take effect without a restart. With previews off, the screen lists only the
        // librarian's own offers, and with cycling off the cycle button is hidden.
        MerchantScreen trading = open(game.librarian);
        assertEquals(strings(game.librarian.getOffers()), strings(trading.getMenu().getOffers()));
        assertFalse(widget(trading, TradeCyclingButton.class).visible);
    }

    @Test
    void cancelChangesNeitherTheFlagsNorTheFile() throws IOException {
        // Taken before anything changes, so the file can be compared with its exact earlier text
        // after Cancel.
        String before = Files.readString(FILE);
        List<Button> buttons = openConfigScreen();
        // Previews are switched off on the screen and then Cancel, at index 3, discards that
        // choice: the flag stays true and the file keeps its text.
        buttons.get(1).onPress();
        buttons.get(3).onPress();
        assertSame(parent, Minecraft.getInstance().gui.screen());
        assertTrue(EasyTradeConfig.areLockedTradePreviewsEnabled());
        assertEquals(before, Files.readString(FILE));
    }

    @Test
    void missingFileIsWrittenWithAllThreeOn() throws IOException {
        // With no file, load writes one holding the defaults, which are all on.
        Files.delete(FILE);
        EasyTradeConfig.load();
        JsonObject file = JsonParser.parseString(Files.readString(FILE)).getAsJsonObject();
        assertTrue(file.get("enchantmentLabelsEnabled").getAsBoolean() && file.get("lockedTradePreviewsEnabled").getAsBoolean() && file.get("tradeCyclingEnabled").getAsBoolean());
    }

    @Test
    void emptyOrBrokenFileKeepsTheValuesHeld() throws IOException {
        // A mixed pattern is held in memory first, so a fall back to the all-on defaults would
        // show up in the assertion.
        EasyTradeConfig.apply(false, true, false);
        // Both empty text and unterminated JSON must leave false, true, false in place after each
        // load.
        for (String broken : List.of("", "{ not json")) {
            Files.writeString(FILE, broken);
            EasyTradeConfig.load();
            assertEquals(List.of(false, true, false), List.of(EasyTradeConfig.areEnchantmentLabelsEnabled(),
                EasyTradeConfig.areLockedTradePreviewsEnabled(), EasyTradeConfig.isTradeCyclingEnabled()));
        }
    }

    /**
     * Opens the settings through Mod Menu over the parent screen; its buttons are the three toggles, then Cancel
     * and Save.
     */
    private List<Button> openConfigScreen() {
        Minecraft.getInstance().setScreenAndShow(parent);
        ModMenu.openConfigScreen();
        Screen screen = assertInstanceOf(EasyTradeConfigScreen.class, Minecraft.getInstance().gui.screen());
        return screen.children().stream().filter(Button.class::isInstance).map(Button.class::cast).toList();
    }
}
