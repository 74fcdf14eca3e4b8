// Stand-in for Minecraft's world, on either side.
package net.minecraft.world.level;

import net.minecraft.world.entity.Entity;

public abstract class Level {
    public abstract boolean isClientSide();

    public abstract long getGameTime();

    public abstract Entity getEntity(int id);
}
