/*
 * Tests that the previews cached on a villager become its real offers when it levels up, that they
 * survive saving and loading, and that a profession change drops them. In each test, opening the
 * librarian's trading screen first is what fills the cache. newOffersAtLevelUp returns only the
 * offers added by one level-up.
 */
package com.velvovia.easytrade;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.velvovia.easytrade.trading.LockedTradeCache;

import java.util.List;

import net.minecraft.world.entity.npc.villager.Villager;
import net.minecraft.world.entity.npc.villager.VillagerProfession;
import net.minecraft.world.level.storage.ValueInput;
import net.minecraft.world.level.storage.ValueOutput;

import org.junit.jupiter.api.Test;

class LevelUpTest extends GameTest {
    @Test
    void levelUpTakesThePreviewedOffersOfTheNewLevel() {
        open(game.librarian);
        // Group 0 holds the next level, which is 2 for the novice librarian. Levelling up uses it,
        // so the groups left are 3, 4 and 5.
        List<String> previewed = strings(previews(game.librarian).groups().get(0).offers());
        assertEquals(previewed, newOffersAtLevelUp(game.librarian));
        assertEquals(List.of(3, 4, 5), levels(previews(game.librarian).groups()));
    }

    @Test
    void savedPreviewsComeBackAndAreUsedAtLevelUp() {
        open(game.librarian);
        LockedTradeCache saved = previews(game.librarian);
        // Loaded into a new villager with no profession, so any previews it then has come from the
        // saved data.
        Villager loaded = load(game.librarian, new Villager(game.level, VillagerProfession.NONE));
        assertEquals(saved.toString(), previews(loaded).toString());
        assertEquals(strings(saved.groups().get(0).offers()), newOffersAtLevelUp(loaded));
    }

    @Test
    void professionChangeDropsThePreviewsAndLevelUpRollsTheNewSet() {
        open(game.librarian);
        // A new profession must clear the cache to null. The next level-up then rolls from the
        // farmer's level 2 set instead of using librarian previews.
        game.librarian.setVillagerData(game.librarian.getVillagerData().withProfession(VillagerProfession.FARMER));
        assertNull(previews(game.librarian));
        List<String> farmerLevel2 = strings(VillagerProfession.TRADE_SETS.get(VillagerProfession.FARMER.value().getTrades(2)).candidates());
        assertTrue(farmerLevel2.containsAll(newOffersAtLevelUp(game.librarian)));
    }

    @Test
    void villagerSavedWithoutPreviewsLoadsWithNone() {
        open(game.librarian);
        // The farmer never opened a screen, so its save holds no previews. Loading that into the
        // librarian must replace the librarian's cache with none, not keep it.
        assertNull(previews(load(game.farmer, game.librarian)));
    }

    private List<String> newOffersAtLevelUp(Villager villager) {
        int before = villager.getOffers().size();
        // Level-up appends offers, so the part past the old size is exactly what was added.
        villager.increaseMerchantCareer();
        return strings(villager.getOffers().subList(before, villager.getOffers().size()));
    }

    /**
     * Saves one villager as JSON text and loads that into the other.
     */
    private static Villager load(Villager saved, Villager into) {
        // The villager's data is written as JSON text and read back through ValueInput, which is
        // the same path a saved world takes in these tests.
        ValueOutput output = new ValueOutput();
        saved.addAdditionalSaveData(output);
        into.readAdditionalSaveData(new ValueInput(output.toString()));
        return into;
    }
}
