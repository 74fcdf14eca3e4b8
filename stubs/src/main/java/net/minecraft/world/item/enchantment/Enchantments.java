// Stand-in for Minecraft's enchantment registry: the enchantments of the stand-in librarian's books.
package net.minecraft.world.item.enchantment;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.core.Holder;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;

public final class Enchantments {
    private static final Map<String, Holder<Enchantment>> BY_ID = new HashMap<>();

    /**
     * Each constant here is a ready Holder, whereas Minecraft's Enchantments holds only resource
     * keys, which are resolved through the data-driven enchantment registry.
     */
    public static final Holder<Enchantment> MENDING = register("mending", "Mending", 1);
    public static final Holder<Enchantment> SHARPNESS = register("sharpness", "Sharpness", 5);
    public static final Holder<Enchantment> PROTECTION = register("protection", "Protection", 4);
    public static final Holder<Enchantment> UNBREAKING = register("unbreaking", "Unbreaking", 3);
    public static final Holder<Enchantment> EFFICIENCY = register("efficiency", "Efficiency", 5);

    private Enchantments() {
    }

    private static Holder<Enchantment> register(String path, String name, int maxLevel) {
        Identifier id = Identifier.withDefaultNamespace(path);
        Holder<Enchantment> holder = new Holder<>(new ResourceKey<>(id), new Enchantment(Component.literal(name), maxLevel));
        BY_ID.put(id.toString(), holder);
        return holder;
    }

    public static Holder<Enchantment> byId(String id) {
        return BY_ID.get(id);
    }
}
