/*
 * Holds three client settings, stored as pretty-printed JSON in easy-trade.json in the Fabric
 * config directory. load runs at client start; if the file is missing it writes the defaults,
 * otherwise it reads them. Every setter and apply writes the whole file straight away. Turning
 * previews off also empties the preview cache, so no stale preview is shown.
 */
package com.velvovia.easytrade.client;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.velvovia.easytrade.EasyTradeMod;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;

import net.fabricmc.loader.api.FabricLoader;

public final class EasyTradeConfig {
	private static final Gson GSON = new GsonBuilder().setPrettyPrinting().create();
	private static final Path CONFIG_FILE = FabricLoader.getInstance().getConfigDir().resolve(EasyTradeMod.MOD_ID + ".json");

	/**
	 * All three default to true and keep that value when the file is missing, empty or unreadable.
	 */
	private static boolean enchantmentLabelsEnabled = true;
	private static boolean lockedTradePreviewsEnabled = true;
	private static boolean tradeCyclingEnabled = true;

	private EasyTradeConfig() {
	}

	public static void load() {
		if (!Files.exists(CONFIG_FILE)) {
			save();
			return;
		}

		try (BufferedReader reader = Files.newBufferedReader(CONFIG_FILE)) {
			ConfigData data = GSON.fromJson(reader, ConfigData.class);

			// Gson gives null for an empty file, which leaves the current values in place.
			if (data == null) {
				return;
			}

			enchantmentLabelsEnabled = data.enchantmentLabelsEnabled;
			lockedTradePreviewsEnabled = data.lockedTradePreviewsEnabled;
			tradeCyclingEnabled = data.tradeCyclingEnabled;
		} catch (IOException | RuntimeException exception) {
			EasyTradeMod.LOGGER.warn("Could not load Easy Trade client config; using defaults", exception);
		}
	}

	public static void save() {
		try {
			Files.createDirectories(CONFIG_FILE.getParent());

			try (BufferedWriter writer = Files.newBufferedWriter(CONFIG_FILE)) {
				GSON.toJson(new ConfigData(enchantmentLabelsEnabled, lockedTradePreviewsEnabled, tradeCyclingEnabled), writer);
			}
		} catch (IOException exception) {
			EasyTradeMod.LOGGER.warn("Could not save Easy Trade client config", exception);
		}
	}

	public static boolean areEnchantmentLabelsEnabled() {
		return enchantmentLabelsEnabled;
	}

	public static void setEnchantmentLabelsEnabled(boolean enabled) {
		enchantmentLabelsEnabled = enabled;
		save();
	}

	public static boolean areLockedTradePreviewsEnabled() {
		return lockedTradePreviewsEnabled;
	}

	public static void setLockedTradePreviewsEnabled(boolean enabled) {
		lockedTradePreviewsEnabled = enabled;

		if (!enabled) {
			ClientLockedTradePreviews.clear();
		}

		save();
	}

	public static boolean isTradeCyclingEnabled() {
		return tradeCyclingEnabled;
	}

	public static void setTradeCyclingEnabled(boolean enabled) {
		tradeCyclingEnabled = enabled;
		save();
	}

	/**
	 * Sets all three flags together and writes the file once.
	 */
	public static void apply(boolean labelsEnabled, boolean previewsEnabled, boolean cyclingEnabled) {
		enchantmentLabelsEnabled = labelsEnabled;
		lockedTradePreviewsEnabled = previewsEnabled;
		tradeCyclingEnabled = cyclingEnabled;

		if (!previewsEnabled) {
			ClientLockedTradePreviews.clear();
		}

		save();
	}

	/**
	 * The component names become the JSON keys.
	 */
	private record ConfigData(
		boolean enchantmentLabelsEnabled,
		boolean lockedTradePreviewsEnabled,
		boolean tradeCyclingEnabled
	) {
	}
}
