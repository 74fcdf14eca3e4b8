/*
 * Mod Menu hook: hands Mod Menu a factory that builds the settings screen with the current screen
 * as its parent, so closing it returns there.
 */
package com.velvovia.easytrade.client;

import com.terraformersmc.modmenu.api.ConfigScreenFactory;
import com.terraformersmc.modmenu.api.ModMenuApi;

public final class EasyTradeModMenu implements ModMenuApi {
	@Override
	public ConfigScreenFactory<?> getModConfigScreenFactory() {
		return EasyTradeConfigScreen::new;
	}
}
