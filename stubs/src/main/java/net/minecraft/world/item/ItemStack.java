// Stand-in for Minecraft's item stack: an item, a count and its stored enchantments.
package net.minecraft.world.item;

import com.google.gson.JsonObject;
import com.mojang.serialization.Codec;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.core.component.DataComponentType;
import net.minecraft.core.component.DataComponents;
import net.minecraft.world.item.enchantment.ItemEnchantments;

public final class ItemStack {
    public static final Codec<ItemStack> CODEC = Codec.of(stack -> {
        JsonObject json = new JsonObject();
        json.addProperty("id", stack.item.id().toString());
        json.addProperty("count", stack.count);
        ItemEnchantments enchantments = stack.get(DataComponents.STORED_ENCHANTMENTS);
        if (enchantments != null) {
            json.add("stored_enchantments", ItemEnchantments.CODEC.encode(enchantments));
        }
        return json;
    }, json -> {
        JsonObject object = json.getAsJsonObject();
        ItemStack stack = new ItemStack(Items.byId(object.get("id").getAsString()), object.get("count").getAsInt());
        if (object.has("stored_enchantments")) {
            stack.set(DataComponents.STORED_ENCHANTMENTS, ItemEnchantments.CODEC.decode(object.get("stored_enchantments")));
        }
        return stack;
    });

    private final Item item;
    /**
     * The count is final in this stub, whereas Minecraft's ItemStack can change its count through
     * setCount, grow and shrink.
     */
    private final int count;
    private final Map<DataComponentType<?>, Object> components = new HashMap<>();

    public ItemStack(Item item) {
        this(item, 1);
    }

    public ItemStack(Item item, int count) {
        this.item = item;
        this.count = count;
    }

    public boolean is(Item item) {
        return this.item == item;
    }

    @SuppressWarnings("unchecked")
    public <T> T get(DataComponentType<T> type) {
        return (T) components.get(type);
    }

    public <T> void set(DataComponentType<T> type, T value) {
        components.put(type, value);
    }

    public ItemStack copy() {
        ItemStack copy = new ItemStack(item, count);
        copy.components.putAll(components);
        return copy;
    }

    @Override
    public String toString() {
        return count + " " + item.id() + (components.isEmpty() ? "" : " " + components.values());
    }
}
