/*
 * Settings screen that edits local copies of the three flags. Each toggle flips its copy and
 * relabels itself. Save passes the copies to EasyTradeConfig.apply and returns to the parent
 * screen, while Cancel or closing returns without applying them. Labels sit on the left, toggles
 * in a right-hand column, and two footer buttons are centred at the bottom.
 */
package com.velvovia.easytrade.client;

import java.util.function.BooleanSupplier;
import java.util.function.Consumer;

import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.components.StringWidget;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;

public final class EasyTradeConfigScreen extends Screen {
	private static final int SIDE_MARGIN = 32;
	private static final int ROW_HEIGHT = 28;

	private final Screen parent;
	/**
	 * init reads these copies rather than the config, so rebuilt widgets still show unsaved
	 * choices.
	 */
	private boolean labelsEnabled;
	private boolean previewsEnabled;
	private boolean cyclingEnabled;

	public EasyTradeConfigScreen(Screen parent) {
		super(Component.translatable("easy-trade.config.title"));
		this.parent = parent;
		labelsEnabled = EasyTradeConfig.areEnchantmentLabelsEnabled();
		previewsEnabled = EasyTradeConfig.areLockedTradePreviewsEnabled();
		cyclingEnabled = EasyTradeConfig.isTradeCyclingEnabled();
	}

	@Override
	protected void init() {
		// For example, at width 480 the toggle width is min(220, 160) = 160. The toggle column
		// then starts at x = 480 - 32 - 160 = 288, and the labels get 288 - 64 = 224 px.
		int toggleWidth = Math.min(220, this.width / 3);
		int toggleX = this.width - SIDE_MARGIN - toggleWidth;
		// The three rows start two row heights above the middle. At height 270 they sit at y = 79,
		// 107 and 135.
		int firstRowY = this.height / 2 - ROW_HEIGHT * 2;
		int labelWidth = toggleX - SIDE_MARGIN * 2;

		Component labelsText = Component.translatable("easy-trade.config.labels");
		Component previewsText = Component.translatable("easy-trade.config.previews");
		Component cyclingText = Component.translatable("easy-trade.config.cycling");

		this.addRenderableWidget(new StringWidget(
			(this.width - this.font.width(this.title)) / 2,
			firstRowY - 42,
			this.font.width(this.title),
			20,
			this.title,
			this.font
		));

		// setMaxWidth stops long translations from running under the toggle column.
		this.addRenderableWidget(new StringWidget(SIDE_MARGIN, firstRowY, labelWidth, 20, labelsText, this.font)
			.setMaxWidth(labelWidth));

		this.addRenderableWidget(new StringWidget(SIDE_MARGIN, firstRowY + ROW_HEIGHT, labelWidth, 20, previewsText, this.font)
			.setMaxWidth(labelWidth));

		this.addRenderableWidget(new StringWidget(SIDE_MARGIN, firstRowY + ROW_HEIGHT * 2, labelWidth, 20, cyclingText, this.font)
			.setMaxWidth(labelWidth));

		// The supplier and consumer lambdas let the shared createToggle read and write the right
		// field.
		this.addRenderableWidget(createToggle(toggleX, firstRowY, toggleWidth, labelsEnabled, () -> labelsEnabled, enabled -> labelsEnabled = enabled));
		this.addRenderableWidget(createToggle(toggleX, firstRowY + ROW_HEIGHT, toggleWidth, previewsEnabled, () -> previewsEnabled, enabled -> previewsEnabled = enabled));
		this.addRenderableWidget(createToggle(toggleX, firstRowY + ROW_HEIGHT * 2, toggleWidth, cyclingEnabled, () -> cyclingEnabled, enabled -> cyclingEnabled = enabled));

		int footerY = this.height - 36;
		int footerGap = 12;
		// At width 480: (480 - 64 - 12) / 2 = 202, so footerLeft = (480 - 404 - 12) / 2 = 32.
		// Cancel sits at x = 32 and Save at x = 246.
		int footerWidth = Math.min(220, (this.width - SIDE_MARGIN * 2 - footerGap) / 2);
		int footerLeft = (this.width - footerWidth * 2 - footerGap) / 2;

		this.addRenderableWidget(Button.builder(Component.translatable("easy-trade.config.cancel"), button -> this.onClose())
			.bounds(footerLeft, footerY, footerWidth, 20)
			.build());

		this.addRenderableWidget(Button.builder(Component.translatable("easy-trade.config.save"), button -> saveAndClose())
			.bounds(footerLeft + footerWidth + footerGap, footerY, footerWidth, 20)
			.build());
	}

	/**
	 * initialValue only sets the first label. Each click reads the current value, flips it, stores
	 * it and shows the new label.
	 */
	private Button createToggle(int x, int y, int width, boolean initialValue, BooleanSupplier currentValue, Consumer<Boolean> updateValue) {
		return Button.builder(toggleMessage(initialValue), button -> {
			boolean enabled = !currentValue.getAsBoolean();
			updateValue.accept(enabled);
			button.setMessage(toggleMessage(enabled));
		}).bounds(x, y, width, 20).build();
	}

	private Component toggleMessage(boolean enabled) {
		return Component.translatable(enabled ? "easy-trade.config.enabled" : "easy-trade.config.disabled");
	}

	private void saveAndClose() {
		EasyTradeConfig.apply(labelsEnabled, previewsEnabled, cyclingEnabled);
		minecraft.setScreenAndShow(parent);
	}

	@Override
	public void onClose() {
		this.minecraft.setScreenAndShow(this.parent);
	}
}
