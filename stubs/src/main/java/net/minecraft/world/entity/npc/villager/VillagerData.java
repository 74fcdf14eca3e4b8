// Stand-in for Minecraft's villager data: profession and level.
package net.minecraft.world.entity.npc.villager;

import com.mojang.serialization.Codec;
import com.mojang.serialization.codecs.RecordCodecBuilder;

import net.minecraft.core.Holder;

/**
 * Minecraft's VillagerData also holds a villager type; this record keeps only the profession and
 * the level.
 */
public record VillagerData(Holder<VillagerProfession> profession, int level) {
    public static final Codec<VillagerData> CODEC = RecordCodecBuilder.create(i -> i.group(
        Codec.STRING.fieldOf("profession").forGetter(data -> data.profession().unwrapKey().orElseThrow().identifier().toString()),
        Codec.INT.fieldOf("level").forGetter(VillagerData::level)
    ).apply(i, (profession, level) -> new VillagerData(VillagerProfession.byId(profession), level)));

    public VillagerData withLevel(int level) {
        return new VillagerData(profession, level);
    }

    public VillagerData withProfession(Holder<VillagerProfession> profession) {
        return new VillagerData(profession, level);
    }
}
