// Stand-in for Minecraft's item registry: the items that the stand-in villagers trade.
package net.minecraft.world.item;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.resources.Identifier;

public final class Items {
    private static final Map<String, Item> BY_ID = new HashMap<>();

    public static final Item ENCHANTED_BOOK = register("enchanted_book");
    public static final Item EMERALD = register("emerald");
    public static final Item PAPER = register("paper");
    public static final Item BOOK = register("book");
    public static final Item BOOKSHELF = register("bookshelf");
    public static final Item GLASS = register("glass");
    public static final Item NAME_TAG = register("name_tag");
    public static final Item WHEAT = register("wheat");
    public static final Item BREAD = register("bread");
    public static final Item PUMPKIN = register("pumpkin");

    private Items() {
    }

    private static Item register(String path) {
        Item item = new Item(Identifier.withDefaultNamespace(path));
        BY_ID.put(item.id().toString(), item);
        return item;
    }

    /**
     * An unknown id gives null in this stub, while Minecraft's item registry is a defaulted
     * registry that falls back to air.
     */
    public static Item byId(String id) {
        return BY_ID.get(id);
    }
}
