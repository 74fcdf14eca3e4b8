// Stand-in for Minecraft's tooltip line: one line of text, 10 pixels high.
package net.minecraft.client.gui.screens.inventory.tooltip;

import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.util.FormattedCharSequence;

/**
 * A final class in this stub, whereas in Minecraft this is an interface whose create gives a text
 * tooltip.
 */
public final class ClientTooltipComponent {
    private final FormattedCharSequence text;

    private ClientTooltipComponent(FormattedCharSequence text) {
        this.text = text;
    }

    public static ClientTooltipComponent create(FormattedCharSequence text) {
        return new ClientTooltipComponent(text);
    }

    public int getWidth(Font font) {
        return font.width(text);
    }

    public int getHeight(Font font) {
        return 10;
    }

    public void extractText(GuiGraphicsExtractor graphics, Font font, int x, int y) {
        graphics.text(font, text.text(), x, y, 0xFFFFFFFF);
    }
}
