// Stand-in for Minecraft's trading screen: a button for each of the 7 visible offer rows, whose press selects
// that offer; each visible offer's items, then the widgets; closing closes the menu on both sides.
package net.minecraft.client.gui.screens.inventory;

import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.inventory.MerchantMenu;
import net.minecraft.world.item.trading.MerchantOffer;
import net.minecraft.world.item.trading.MerchantOffers;

public class MerchantScreen extends Screen {
    private static final int VISIBLE_ROWS = 7;

    private final MerchantMenu menu;
    private final Button[] tradeOfferButtons = new Button[VISIBLE_ROWS];
    private int shopItem;
    /**
     * Nothing in this stub changes scrollOff, so it stays 0 and the list cannot scroll, while
     * Minecraft's trading screen scrolls with the mouse wheel and a scroll bar.
     */
    private int scrollOff;

    public MerchantScreen(MerchantMenu menu, Component title) {
        super(title);
        this.menu = menu;
    }

    public MerchantMenu getMenu() {
        return menu;
    }

    @Override
    protected void init() {
        int left = width / 2 - 138;
        int top = height / 2 - 83;
        for (int row = 0; row < VISIBLE_ROWS; row++) {
            int buttonIndex = row;
            tradeOfferButtons[row] = addRenderableWidget(Button.builder(Component.empty(), button -> {
                shopItem = buttonIndex + scrollOff;
                postButtonClick();
            }).bounds(left + 5, top + 18 + row * 20, 88, 20).build());
        }
    }

    /**
     * Hands the selected offer to the menu.
     */
    private void postButtonClick() {
        // Minecraft's trading screen also sends the chosen index to the server at this step; in
        // this stub only this menu is told.
        menu.setSelectionHint(shopItem);
        menu.updateSellItem();
    }

    @Override
    public void extractContents(GuiGraphicsExtractor graphics, int mouseX, int mouseY, float delta) {
        int left = width / 2 - 138;
        int top = height / 2 - 83;
        MerchantOffers offers = menu.getOffers();
        graphics.text(font, title.getString(), left + 124 - font.width(title) / 2, top + 6, 0xFF404040);
        for (int row = 0; row < VISIBLE_ROWS; row++) {
            int index = row + scrollOff;
            tradeOfferButtons[row].visible = index < offers.size();
            if (index < offers.size()) {
                MerchantOffer offer = offers.get(index);
                // Only the first cost and the result are drawn in this stub; Minecraft also draws
                // an offer's second cost when it has one.
                graphics.item(offer.getCostA(), left + 10, top + 19 + row * 20);
                graphics.item(offer.getResult(), left + 73, top + 19 + row * 20);
            }
        }
        super.extractContents(graphics, mouseX, mouseY, delta);
    }

    @Override
    public void onClose() {
        minecraft.player.containerMenu = null;
        minecraft.getConnection().send(ServerPlayer::doCloseContainer);
        super.onClose();
    }
}
