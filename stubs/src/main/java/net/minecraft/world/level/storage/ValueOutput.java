// Stand-in for Minecraft's save data output: a JSON object written through codecs.
package net.minecraft.world.level.storage;

import com.google.gson.JsonObject;
import com.mojang.serialization.Codec;

public class ValueOutput {
    private final JsonObject json = new JsonObject();

    public <T> void store(String key, Codec<T> codec, T value) {
        json.add(key, codec.encode(value));
    }

    /**
     * The saved data as JSON text.
     */
    @Override
    public String toString() {
        return json.toString();
    }
}
