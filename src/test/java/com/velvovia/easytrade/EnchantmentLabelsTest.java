/*
 * Tests the enchantment labels drawn beneath enchanted-book results in the librarian's trading
 * screen, and the toggle button that hides them and saves that choice. Offers are taken from the
 * librarian's trade sets by level and candidate index, set on the librarian, and compared with the
 * text lines of the next drawn frame.
 */
package com.velvovia.easytrade;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.velvovia.easytrade.client.EasyTradeConfig;
import com.velvovia.easytrade.client.EnchantmentLabelsToggleButton;

import java.io.IOException;
import java.nio.file.Files;
import java.util.Collections;
import java.util.List;

import net.fabricmc.loader.api.FabricLoader;
import net.minecraft.client.gui.screens.inventory.MerchantScreen;
import net.minecraft.world.entity.npc.villager.VillagerProfession;
import net.minecraft.world.item.trading.MerchantOffer;
import net.minecraft.world.item.trading.MerchantOffers;

import org.junit.jupiter.api.Test;

class EnchantmentLabelsTest extends GameTest {
    /**
     * The expected label for the level 5, candidate 0 librarian trade, which carries two
     * enchantments.
     */
    private static final String TWO_ENCHANTMENTS = "Protection IV / Unbreaking III";

    @Test
    void eachVisibleBookOfferIsLabelledUntilTheToggleHidesTheLabels() throws IOException {
        // One book offer per row. The labels are expected in row order, with each row's own
        // position from label.
        MerchantScreen screen = openWith(librarianTrade(1, 2), librarianTrade(1, 3), librarianTrade(5, 0));
        assertEquals(List.of(label(0, "Mending"), label(1, "Sharpness III"), label(2, TWO_ENCHANTMENTS)), labels());

        widget(screen, EnchantmentLabelsToggleButton.class).onPress();
        assertEquals(List.of(), labels());
        // Pressing the toggle writes the file at once, without going through the settings screen.
        String config = Files.readString(FabricLoader.getInstance().getConfigDir().resolve("easy-trade.json"));
        assertTrue(config.contains("\"enchantmentLabelsEnabled\": false"), config);
    }

    @Test
    void offersThatAreNotBooksOrOutOfViewGetNoLabel() {
        // Row 0 holds level 1 candidate 0, row 1 the two-enchantment book, rows 2 to 6 five
        // entries of candidate 1, and row 7 candidate 2. Only row 1 is labelled. Candidates 0 and
        // 1 get no label, and candidate 2, which gets "Mending" in the test above, sits in row 7,
        // past the seven rows (0 to 6) on view.
        MerchantOffers offers = new MerchantOffers(List.of(librarianTrade(1, 0), librarianTrade(5, 0)));
        offers.addAll(Collections.nCopies(5, librarianTrade(1, 1)));
        offers.add(librarianTrade(1, 2));
        openWith(offers.toArray(MerchantOffer[]::new));
        assertEquals(List.of(label(1, TWO_ENCHANTMENTS)), labels());
    }

    /**
     * Previews are off, so that the screen shows these offers alone.
     */
    private MerchantScreen openWith(MerchantOffer... offers) {
        // The arguments are labels on, previews off, cycling on.
        EasyTradeConfig.apply(true, false, true);
        game.librarian.setOffers(new MerchantOffers(List.of(offers)));
        return open(game.librarian);
    }

    private static MerchantOffer librarianTrade(int level, int candidate) {
        // Looks up the trade set id for the level, takes the candidate at that index in the set,
        // and returns a copy of it.
        return VillagerProfession.TRADE_SETS.get(VillagerProfession.LIBRARIAN.value().getTrades(level)).candidates().get(candidate).copy();
    }

    /**
     * A label is centred 8 pixels right of its row's result item and 14 pixels below it.
     */
    private static String label(int row, String text) {
        // Half of the text width is taken as 3 pixels per character. For "Mending" (7 characters)
        // in row 0, x = 156 - 21 = 135 and y = 37 + 19 + 0 + 14 = 70. TWO_ENCHANTMENTS, 30
        // characters in row 2, gives x = 66 and y = 110.
        return "text " + (75 + 73 + 8 - text.length() * 3) + "," + (37 + 19 + row * 20 + 14) + " \"" + text + "\"";
    }

    private List<String> labels() {
        // Drops the screen title "Librarian", so that only enchantment labels remain.
        return game.extractFrame().drawn().stream().filter(line -> line.startsWith("text ") && !line.endsWith("\"Librarian\"")).toList();
    }
}
