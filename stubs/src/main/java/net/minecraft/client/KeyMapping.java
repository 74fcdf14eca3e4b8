// Stand-in for Minecraft's key mapping: a named key in a category.
package net.minecraft.client;

import net.minecraft.client.input.KeyEvent;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.Identifier;

public class KeyMapping {
    private final String name;
    private final int key;
    private final Category category;

    public KeyMapping(String name, int key, Category category) {
        this.name = name;
        this.key = key;
        this.category = category;
    }

    public String getName() {
        return name;
    }

    public int getDefaultKey() {
        return key;
    }

    /**
     * A printable key shows as its character, any other by its code.
     */
    public Component getTranslatedKeyMessage() {
        // Minecraft shows the key's localized name instead.
        return Component.literal(key > ' ' && key < 127 ? String.valueOf((char) key) : "Key " + key);
    }

    public boolean matches(KeyEvent event) {
        return event.key() == key;
    }

    public record Category(Identifier id) {
        public static Category register(Identifier id) {
            return new Category(id);
        }
    }
}
