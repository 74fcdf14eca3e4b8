// Stand-in for Mod Menu's part in the game. Its mod list is not rebuilt: opening a mod's settings shows the
// screen that the modmenu entrypoint's factory creates, over the current screen.
package com.terraformersmc.modmenu;

import com.terraformersmc.modmenu.api.ModMenuApi;

import net.fabricmc.loader.api.FabricLoader;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.screens.Screen;

public final class ModMenu {
    private ModMenu() {
    }

    public static void openConfigScreen() {
        Minecraft minecraft = Minecraft.getInstance();
        for (ModMenuApi api : FabricLoader.getInstance().getEntrypoints("modmenu", ModMenuApi.class)) {
            Screen screen = api.getModConfigScreenFactory().create(minecraft.gui.screen());
            if (screen != null) {
                minecraft.setScreenAndShow(screen);
            }
        }
    }
}
