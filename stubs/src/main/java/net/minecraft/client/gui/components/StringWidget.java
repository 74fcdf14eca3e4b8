// Stand-in for Minecraft's text label widget: its text, cut to the widest it may be.
package net.minecraft.client.gui.components;

import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.network.chat.Component;

public class StringWidget extends AbstractWidget {
    private final Font font;
    private int maxWidth = Integer.MAX_VALUE;

    public StringWidget(int x, int y, int width, int height, Component message, Font font) {
        super(x, y, width, height, message);
        this.font = font;
    }

    public StringWidget setMaxWidth(int maxWidth) {
        this.maxWidth = maxWidth;
        return this;
    }

    @Override
    protected void extractContents(GuiGraphicsExtractor graphics, int mouseX, int mouseY, float delta) {
        String text = getMessage().getString();
        // Characters are cut off the end until the text fits, and no ellipsis is added, unlike
        // Minecraft's label, which ends clipped text with one.
        while (font.width(text) > maxWidth) {
            text = text.substring(0, text.length() - 1);
        }
        graphics.text(font, text, getX(), getY() + (height - 8) / 2, 0xFFFFFFFF);
    }
}
