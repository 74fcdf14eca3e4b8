// Stand-in for Minecraft's text box: a field that can have focus.
package net.minecraft.client.gui.components;

import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.network.chat.Component;

public class EditBox extends AbstractWidget {
    public EditBox(Font font, int x, int y, int width, int height, Component message) {
        super(x, y, width, height, message);
    }

    @Override
    protected void extractContents(GuiGraphicsExtractor graphics, int mouseX, int mouseY, float delta) {
        // Only a black box is drawn in this stub; Minecraft's text box also shows its text and
        // cursor.
        graphics.fill(getX(), getY(), getX() + width, getY() + height, 0xFF000000);
    }
}
