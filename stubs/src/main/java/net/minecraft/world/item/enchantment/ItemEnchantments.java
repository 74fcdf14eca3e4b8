// Stand-in for Minecraft's enchantments component: enchantments with their levels, in the order added.
package net.minecraft.world.item.enchantment;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.mojang.serialization.Codec;

import it.unimi.dsi.fastutil.objects.Object2IntLinkedOpenHashMap;
import it.unimi.dsi.fastutil.objects.Object2IntMap;

import java.util.Map;
import java.util.Set;
import java.util.stream.Collectors;

import net.minecraft.core.Holder;

public final class ItemEnchantments {
    public static final ItemEnchantments EMPTY = new ItemEnchantments(new Object2IntLinkedOpenHashMap<>());
    public static final Codec<ItemEnchantments> CODEC = Codec.of(enchantments -> {
        JsonObject json = new JsonObject();
        enchantments.entrySet().forEach(entry -> json.addProperty(entry.getKey().key().identifier().toString(), entry.getIntValue()));
        return json;
    }, json -> {
        ItemEnchantments enchantments = EMPTY;
        for (Map.Entry<String, JsonElement> entry : json.getAsJsonObject().entrySet()) {
            enchantments = enchantments.with(Enchantments.byId(entry.getKey()), entry.getValue().getAsInt());
        }
        return enchantments;
    });

    private final Object2IntLinkedOpenHashMap<Holder<Enchantment>> enchantments;

    private ItemEnchantments(Object2IntLinkedOpenHashMap<Holder<Enchantment>> enchantments) {
        this.enchantments = enchantments;
    }

    /**
     * A level of zero or below is stored as given in this stub, while Minecraft's
     * ItemEnchantments.Mutable.set removes the enchantment for such a level.
     */
    public ItemEnchantments with(Holder<Enchantment> enchantment, int level) {
        Object2IntLinkedOpenHashMap<Holder<Enchantment>> copy = new Object2IntLinkedOpenHashMap<>(enchantments);
        copy.put(enchantment, level);
        return new ItemEnchantments(copy);
    }

    public Set<Object2IntMap.Entry<Holder<Enchantment>>> entrySet() {
        return enchantments.object2IntEntrySet();
    }

    public boolean isEmpty() {
        return enchantments.isEmpty();
    }

    @Override
    public String toString() {
        return entrySet().stream().map(entry -> entry.getKey().key().identifier() + " " + entry.getIntValue()).collect(Collectors.joining(", "));
    }
}
