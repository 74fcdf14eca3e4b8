// Stand-in for Minecraft's enchantment: its name and highest level.
package net.minecraft.world.item.enchantment;

import net.minecraft.core.Holder;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.MutableComponent;

public record Enchantment(Component description, int maxLevel) {
    private static final String[] NUMERALS = {"I", "II", "III", "IV", "V", "VI", "VII", "VIII", "IX", "X"};

    /**
     * The name, then the level as a Roman numeral unless the enchantment has level I alone.
     */
    public static Component getFullname(Holder<Enchantment> enchantment, int level) {
        // Unstyled here; Minecraft colors curses red, others gray.
        MutableComponent name = Component.empty().append(enchantment.value().description());
        if (level != 1 || enchantment.value().maxLevel() != 1) {
            name.append(" ").append(level >= 1 && level <= NUMERALS.length ? NUMERALS[level - 1] : String.valueOf(level));
        }
        return name;
    }
}
