/*
 * A 16×16 button that draws a shrunken enchanted book with a small green or red status square,
 * plus a tooltip that follows the same state. The press action comes from the caller, who must
 * call setLabelsVisible after toggling so the square and tooltip change.
 */
package com.velvovia.easytrade.client;

import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.components.Tooltip;
import net.minecraft.network.chat.Component;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;

public final class EnchantmentLabelsToggleButton extends Button.Plain {
	private static final ItemStack BOOK_ICON = new ItemStack(Items.ENCHANTED_BOOK);
	private static final float ICON_SCALE = 0.75F;

	private boolean labelsVisible;

	/**
	 * The accessible message is used for narration, since the button draws an icon instead of
	 * text.
	 */
	public EnchantmentLabelsToggleButton(int x, int y, boolean labelsVisible, OnPress onPress) {
		super(x, y, 16, 16, Component.translatable("easy-trade.labels.button.accessible"), onPress, DEFAULT_NARRATION);
		setLabelsVisible(labelsVisible);
	}

	public void setLabelsVisible(boolean labelsVisible) {
		this.labelsVisible = labelsVisible;
		String tooltipKey = labelsVisible
			? "easy-trade.labels.tooltip.enabled"
			: "easy-trade.labels.tooltip.disabled";
		setTooltip(Tooltip.create(Component.translatable(tooltipKey)));
	}

	@Override
	protected void extractContents(GuiGraphicsExtractor graphics, int mouseX, int mouseY, float delta) {
		int x = getX();
		int y = getY();

		graphics.pose().pushMatrix();
		// Offset so the scaled-down icon stays centred on the button
		graphics.pose().translate(0.25F * (x + 8), 0.25F * (y + 8));
		graphics.pose().scale(ICON_SCALE, ICON_SCALE);
		graphics.fakeItem(BOOK_ICON, x, y);
		graphics.pose().popMatrix();
		// A 6×6 dark square in the bottom-right corner frames a 4×4 inner square, green when
		// labels are shown and red when hidden.
		graphics.fill(x + 10, y + 10, x + 16, y + 16, 0xFF171717);
		graphics.fill(x + 11, y + 11, x + 15, y + 15, labelsVisible ? 0xFF5DE05D : 0xFFE34B4B);
	}
}
