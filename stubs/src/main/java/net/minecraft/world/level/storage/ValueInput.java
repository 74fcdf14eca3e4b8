// Stand-in for Minecraft's save data input: JSON save data read back through codecs.
package net.minecraft.world.level.storage;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.mojang.serialization.Codec;

import java.util.Optional;

public class ValueInput {
    private final JsonObject json;

    public ValueInput(String json) {
        this.json = JsonParser.parseString(json).getAsJsonObject();
    }

    /**
     * Empty when the key is missing or its value cannot be read.
     */
    public <T> Optional<T> read(String key, Codec<T> codec) {
        if (!json.has(key)) {
            return Optional.empty();
        }
        try {
            return Optional.ofNullable(codec.decode(json.get(key)));
        } catch (RuntimeException exception) {
            return Optional.empty();
        }
    }
}
