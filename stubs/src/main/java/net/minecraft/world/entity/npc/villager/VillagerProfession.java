// Stand-in for Minecraft's villager professions and their trade sets: a librarian with a set for each level
// from 1 to 5, a farmer whose sets skip level 3, and no profession.
package net.minecraft.world.entity.npc.villager;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.core.Holder;
import net.minecraft.core.component.DataComponents;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.enchantment.Enchantments;
import net.minecraft.world.item.enchantment.ItemEnchantments;
import net.minecraft.world.item.trading.MerchantOffer;
import net.minecraft.world.item.trading.TradeSet;

/**
 * Only a name and trade sets by level are kept here; Minecraft's profession also names its job
 * site, the items it wants and its work sound.
 */
public record VillagerProfession(Component name, Map<Integer, ResourceKey<TradeSet>> tradeSetsByLevel) {
    public static final Map<ResourceKey<TradeSet>, TradeSet> TRADE_SETS = new HashMap<>();
    private static final Map<String, Holder<VillagerProfession>> BY_ID = new HashMap<>();

    public static final Holder<VillagerProfession> NONE = register("none", "Villager", Map.of());
    public static final Holder<VillagerProfession> LIBRARIAN = register("librarian", "Librarian", Map.of(
        1, new TradeSet(List.of(offer(24, Items.PAPER, 1, Items.EMERALD), offer(9, Items.EMERALD, 1, Items.BOOKSHELF),
            book(5, ItemEnchantments.EMPTY.with(Enchantments.MENDING, 1)), book(11, ItemEnchantments.EMPTY.with(Enchantments.SHARPNESS, 3))), 2),
        2, new TradeSet(List.of(offer(4, Items.BOOK, 1, Items.EMERALD), offer(1, Items.EMERALD, 4, Items.GLASS),
            book(8, ItemEnchantments.EMPTY.with(Enchantments.UNBREAKING, 2))), 2),
        3, new TradeSet(List.of(offer(11, Items.GLASS, 1, Items.EMERALD), book(14, ItemEnchantments.EMPTY.with(Enchantments.EFFICIENCY, 4)),
            book(10, ItemEnchantments.EMPTY.with(Enchantments.PROTECTION, 2))), 2),
        4, new TradeSet(List.of(offer(20, Items.EMERALD, 1, Items.NAME_TAG), book(17, ItemEnchantments.EMPTY.with(Enchantments.SHARPNESS, 5)),
            book(9, ItemEnchantments.EMPTY.with(Enchantments.UNBREAKING, 3))), 2),
        5, new TradeSet(List.of(book(30, ItemEnchantments.EMPTY.with(Enchantments.PROTECTION, 4).with(Enchantments.UNBREAKING, 3))), 1)));
    public static final Holder<VillagerProfession> FARMER = register("farmer", "Farmer", Map.of(
        1, new TradeSet(List.of(offer(20, Items.WHEAT, 1, Items.EMERALD), offer(6, Items.PUMPKIN, 1, Items.EMERALD), offer(1, Items.EMERALD, 6, Items.BREAD)), 2),
        2, new TradeSet(List.of(offer(1, Items.EMERALD, 8, Items.BREAD), offer(10, Items.PUMPKIN, 1, Items.EMERALD), offer(26, Items.WHEAT, 1, Items.EMERALD)), 2),
        4, new TradeSet(List.of(offer(1, Items.EMERALD, 4, Items.PUMPKIN)), 1),
        5, new TradeSet(List.of(offer(4, Items.EMERALD, 24, Items.BREAD)), 1)));

    private static Holder<VillagerProfession> register(String path, String name, Map<Integer, TradeSet> tradeSets) {
        Map<Integer, ResourceKey<TradeSet>> keys = new HashMap<>();
        tradeSets.forEach((level, tradeSet) -> {
            ResourceKey<TradeSet> key = new ResourceKey<>(Identifier.withDefaultNamespace(path + "/level_" + level));
            TRADE_SETS.put(key, tradeSet);
            keys.put(level, key);
        });
        Holder<VillagerProfession> holder = new Holder<>(new ResourceKey<>(Identifier.withDefaultNamespace(path)), new VillagerProfession(Component.literal(name), keys));
        BY_ID.put(holder.key().identifier().toString(), holder);
        return holder;
    }

    private static MerchantOffer offer(int costCount, Item cost, int resultCount, Item result) {
        return new MerchantOffer(new ItemStack(cost, costCount), new ItemStack(result, resultCount));
    }

    private static MerchantOffer book(int emeralds, ItemEnchantments enchantments) {
        ItemStack book = new ItemStack(Items.ENCHANTED_BOOK);
        book.set(DataComponents.STORED_ENCHANTMENTS, enchantments);
        return new MerchantOffer(new ItemStack(Items.EMERALD, emeralds), book);
    }

    public static Holder<VillagerProfession> byId(String id) {
        return BY_ID.get(id);
    }

    /**
     * Null where the level has no trade set.
     */
    public ResourceKey<TradeSet> getTrades(int level) {
        return tradeSetsByLevel.get(level);
    }
}
