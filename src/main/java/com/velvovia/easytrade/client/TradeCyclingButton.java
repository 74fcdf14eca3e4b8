/*
 * An 18×18 button whose press handler calls ClientTradeCycling.request with its menu, and which
 * draws two opposing pixel arrows instead of a text label. The merchant screen mixin calls
 * updateState every frame before drawing. updateState sets visibility, clickability and the
 * tooltip from the config and from ClientTradeCycling. extractContents paints both arrows pixel by
 * pixel from TOP_ARROW, choosing colours from the active and hover state.
 */
package com.velvovia.easytrade.client;

import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.components.Tooltip;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.MutableComponent;
import net.minecraft.world.inventory.MerchantMenu;

public final class TradeCyclingButton extends Button.Plain {
    // Pixel map of the upper arrow; the lower arrow is drawn point-mirrored from it.
    private static final String[] TOP_ARROW = {
            ".........#....",
            ".........#H#..",
            "..#######HHH#.",
            ".#HHHHHHHHHHH#",
            "#HSSSSSSSSSS#.",
            "#HS#######S#..",
            "####.....#...."
    };
    private final MerchantMenu menu;
    /**
     * Starts empty so the first updateState always builds a tooltip.
     */
    private String tooltipKey = "";

    public TradeCyclingButton(final int x, final int y, final MerchantMenu menu) {
        super(x, y, 18, 18, Component.translatable("key.easy-trade.cycle_trades"), button -> ClientTradeCycling.request(menu), Button.DEFAULT_NARRATION);
        this.menu = menu;
        this.updateState();
    }

    /**
     * Runs every frame, so the tooltip is rebuilt only when its key changes rather than on each
     * call. A waiting request wins over eligibility, and anything neither waiting nor eligible
     * shows the locked text. Only the eligible tooltip appends the cycle key's bound name in
     * parentheses, read at the moment the key changes.
     */
    public void updateState() {
        this.visible = EasyTradeConfig.isTradeCyclingEnabled() && ClientTradeCycling.isSupported();
        this.active = this.visible && ClientTradeCycling.canCycle(this.menu);
        final String key = ClientTradeCycling.isWaiting(this.menu) ? "easy-trade.cycling.waiting"
                : ClientTradeCycling.isEligible(this.menu) ? "easy-trade.cycling.tooltip"
                : "easy-trade.cycling.locked";
        if (!key.equals(this.tooltipKey)) {
            this.tooltipKey = key;
            MutableComponent tooltip = Component.translatable(key);
            if (key.equals("easy-trade.cycling.tooltip")) {
                tooltip = tooltip.append(Component.literal(" ("))
                        .append(ClientTradeCycling.cycleKey().getTranslatedKeyMessage())
                        .append(Component.literal(")"));
            }
            this.setTooltip(Tooltip.create(tooltip));
        }
    }

    @Override
    protected void extractContents(final GuiGraphicsExtractor graphics, final int mouseX, final int mouseY, final float delta) {
        final int x = this.getX();
        final int y = this.getY();
        // Hover or focus only brightens an active button; an inactive one keeps its grey palette.
        final boolean highlighted = this.active && this.isHoveredOrFocused();
        final int outline = this.active ? 0xff414141 : 0xff5f5f5f;
        final int face = !this.active ? 0xffa0a0a0 : highlighted ? 0xffe2e2dc : 0xffc9c9c2;
        final int highlight = !this.active ? 0xffc8c8c8 : highlighted ? 0xffffffff : 0xfff1f1eb;
        final int shadow = !this.active ? 0xff898989 : 0xffa0a09a;

        for (int row = 0; row < TOP_ARROW.length; row++) {
            final String pixels = TOP_ARROW[row];
            for (int column = 0; column < pixels.length(); column++) {
                final char pixel = pixels.charAt(column);
                // The lower arrow swaps lighting: 'H' takes the shadow colour and 'S' the face
                // colour, so its bevel faces the other way.
                final int topColor = switch (pixel) {
                    case '#' -> outline;
                    case 'H' -> highlight;
                    case 'S' -> shadow;
                    default -> 0;
                };
                final int bottomColor = switch (pixel) {
                    case '#' -> outline;
                    case 'H' -> shadow;
                    case 'S' -> face;
                    default -> 0;
                };
                // Both switches return 0 only for non-pattern characters, so skipping on topColor
                // also skips the matching lower pixel.
                if (topColor == 0) {
                    continue;
                }
                final int topX = x + 2 + column;
                final int topY = y + 1 + row;
                // The lower pixel is mirrored on both axes. For example, column 9 of row 0 lands
                // at (x+11, y+1) on top and at (x+6, y+16) below, so the arrows fill y+1..y+7 and
                // y+10..y+16.
                final int bottomX = x + 2 + pixels.length() - 1 - column;
                final int bottomY = y + 16 - row;
                graphics.fill(topX, topY, topX + 1, topY + 1, topColor);
                graphics.fill(bottomX, bottomY, bottomX + 1, bottomY + 1, bottomColor);
            }
        }
    }
}
