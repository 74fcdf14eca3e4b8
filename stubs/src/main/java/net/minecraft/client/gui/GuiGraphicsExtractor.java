// Stand-in for Minecraft's GUI drawing: records what is drawn (each widget, fills, text and items), in order
// and where the pose puts it, and prints it a line each.
package net.minecraft.client.gui;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.world.item.ItemStack;

import org.joml.Matrix3x2fStack;
import org.joml.Vector2f;

public class GuiGraphicsExtractor {
    private final Matrix3x2fStack pose = new Matrix3x2fStack(16);
    private final List<String> drawn = new ArrayList<>();

    public Matrix3x2fStack pose() {
        return pose;
    }

    public void fill(int x1, int y1, int x2, int y2, int color) {
        add("fill", x1, y1, "to " + at(x2, y2) + String.format(" #%08X", color));
    }

    public void text(Font font, String text, int x, int y, int color) {
        // Font and color are dropped; only position and text are recorded.
        add("text", x, y, '"' + text + '"');
    }

    public void item(ItemStack stack, int x, int y) {
        add("item", x, y, stack.toString());
    }

    public void fakeItem(ItemStack stack, int x, int y) {
        item(stack, x, y);
    }

    /**
     * Notes a widget before it draws itself, so that a printed frame tells what each part belongs to.
     */
    public void widget(String description, int x, int y) {
        add("widget", x, y, description);
    }

    public List<String> drawn() {
        return drawn;
    }

    private void add(String kind, int x, int y, String what) {
        drawn.add(kind + " " + at(x, y) + " " + what);
    }

    private String at(int x, int y) {
        Vector2f position = pose.transformPosition(x, y, new Vector2f());
        return Math.round(position.x) + "," + Math.round(position.y);
    }

    @Override
    public String toString() {
        return String.join("\n", drawn) + "\n";
    }
}
