/*
 * Tests the locked-trade previews. After the librarian's screen opens, its own offers are followed
 * by one group of offers for each higher level, drawn dimmed and not selectable. The client asks
 * for previews by container id and request id. ClientLockedTradePreviews holds the answer for each
 * container and ignores answers to older requests. Other tests cover previews kept on the
 * villager, previews turned off, a level with no trade set, and a level-up while the screen is
 * open.
 */
package com.velvovia.easytrade;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;

import com.velvovia.easytrade.client.ClientLockedTradePreviews;
import com.velvovia.easytrade.client.EasyTradeConfig;
import com.velvovia.easytrade.network.LockedTradesPayload;

import java.util.ArrayList;
import java.util.List;
import java.util.stream.IntStream;

import net.fabricmc.fabric.api.networking.v1.ServerPlayNetworking;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.screens.inventory.MerchantScreen;
import net.minecraft.world.item.trading.MerchantOffer;

import org.junit.jupiter.api.Test;

class LockedTradePreviewsTest extends GameTest {
    @Test
    void noviceLibrarianShowsItsOffersThenDimmedPreviewsThatCannotBeSelected() throws ReflectiveOperationException {
        MerchantScreen screen = open(game.librarian);
        List<MerchantOffer> expected = new ArrayList<>(game.librarian.getOffers());
        // A novice librarian gets one group for each of levels 2 to 5.
        assertEquals(List.of(2, 3, 4, 5), levels(previews(game.librarian).groups()));
        previews(game.librarian).groups().forEach(group -> expected.addAll(group.offers()));
        assertEquals(strings(expected), strings(screen.getMenu().getOffers()));

        int ownOffers = game.librarian.getOffers().size();
        // Every visible row from ownOffers up to row 6 is a preview and gets a translucent black
        // fill. For example, row 2 spans y 95 to 115.
        List<String> dimmedRows = IntStream.range(ownOffers, 7).mapToObj(row -> "fill 80," + (55 + row * 20) + " to 168," + (75 + row * 20) + " #66000000").toList();
        assertEquals(dimmedRows, game.extractFrame().drawn().stream().filter(line -> line.endsWith("#66000000")).toList());
        ((Button) screen.children().get(ownOffers)).onPress();
        assertEquals(ownOffers - 1, shopItem(screen));
    }

    @Test
    void secondOpeningShowsThePreviewsKeptOnTheVillager() {
        MerchantScreen screen = open(game.librarian);
        List<String> first = strings(screen.getMenu().getOffers());
        // Closing and reopening must show the same list, because the previews stay on the villager
        // and are not rolled again.
        screen.onClose();
        game.runUntilIdle();
        assertEquals(first, strings(open(game.librarian).getMenu().getOffers()));
    }

    @Test
    void onlyTheAnswerToTheLatestRequestIsKept() {
        int containerId = open(game.librarian).getMenu().containerId;
        int requestId = ClientLockedTradePreviews.get(containerId).requestId();
        // An answer with an older request id must be ignored, so levels 2 to 5 remain. The answer
        // with the current id then replaces the groups with its empty list.
        ServerPlayNetworking.send(game.player, new LockedTradesPayload(containerId, requestId - 1, List.of()));
        game.runUntilIdle();
        assertEquals(List.of(2, 3, 4, 5), levels(ClientLockedTradePreviews.get(containerId).groups()));
        ServerPlayNetworking.send(game.player, new LockedTradesPayload(containerId, requestId, List.of()));
        game.runUntilIdle();
        assertEquals(List.of(), ClientLockedTradePreviews.get(containerId).groups());
    }

    @Test
    void withPreviewsOffNothingIsAskedOrAppended() {
        // The arguments are labels on, previews off, cycling on.
        EasyTradeConfig.apply(true, false, true);
        MerchantScreen screen = open(game.librarian);
        assertNull(previews(game.librarian));
        assertEquals(strings(game.librarian.getOffers()), strings(screen.getMenu().getOffers()));
    }

    @Test
    void levelWithoutATradeSetGetsNoGroup() {
        open(game.farmer);
        // The farmer has no trade set at level 3, so that level gets no group.
        assertEquals(List.of(2, 4, 5), levels(previews(game.farmer).groups()));
    }

    @Test
    void levelUpWhileTheScreenIsOpenAsksAgainFromTheNextLevel() {
        int containerId = open(game.librarian).getMenu().containerId;
        // The level-up happens while the screen is open. After a drawn frame and the ticks that
        // follow, the client must hold groups starting from the new next level, 3.
        game.librarian.increaseMerchantCareer();
        game.extractFrame();
        game.runUntilIdle();
        assertEquals(List.of(3, 4, 5), levels(ClientLockedTradePreviews.get(containerId).groups()));
    }
}
