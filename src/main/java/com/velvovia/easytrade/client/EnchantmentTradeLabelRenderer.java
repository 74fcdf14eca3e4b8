/*
 * Draws text labels in tooltip style, each centred horizontally on its anchor x, with its top at
 * the given y. The label toggle flips the persisted config flag and returns the new value. That
 * value is what callers such as the toggle button need in order to update.
 */
package com.velvovia.easytrade.client;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.screens.inventory.tooltip.ClientTooltipComponent;
import net.minecraft.client.gui.screens.inventory.tooltip.TooltipRenderUtil;
import net.minecraft.network.chat.Component;

public final class EnchantmentTradeLabelRenderer {
	private EnchantmentTradeLabelRenderer() {
	}

	public static boolean areLabelsVisible() {
		return EasyTradeConfig.areEnchantmentLabelsEnabled();
	}

	public static boolean toggleLabels() {
		boolean labelsVisible = !EasyTradeConfig.areEnchantmentLabelsEnabled();
		EasyTradeConfig.setEnchantmentLabelsEnabled(labelsVisible);
		return labelsVisible;
	}

	public static void drawAll(GuiGraphicsExtractor graphics, List<Label> labels) {
		Font font = Minecraft.getInstance().font;
		List<PreparedLabel> preparedLabels = new ArrayList<>(labels.size());

		for (Label label : labels) {
			var text = ClientTooltipComponent.create(label.text().getVisualOrderText());
			int width = text.getWidth(font);
			// The background is drawn two pixels shorter than the tooltip component's reported
			// height.
			int height = text.getHeight(font) - 2;
			// Integer division centres the text. For example, anchor 100 with width 41 gives textX
			// = 100 - 20 = 80.
			int textX = label.anchorX() - width / 2;
			preparedLabels.add(new PreparedLabel(text, textX, label.textY(), width, height));
		}

		// All backgrounds first so no label's background covers another label's text
		for (PreparedLabel label : preparedLabels) {
			TooltipRenderUtil.extractTooltipBackground(graphics, label.textX(), label.textY(), label.width(), label.height(), null);
		}

		for (PreparedLabel label : preparedLabels) {
			label.text().extractText(graphics, font, label.textX(), label.textY());
		}
	}

	/**
	 * anchorX is the horizontal centre of the label, and textY is its top edge.
	 */
	public record Label(Component text, int anchorX, int textY) {
	}

	private record PreparedLabel(
		ClientTooltipComponent text,
		int textX,
		int textY,
		int width,
		int height
	) {
	}
}
