// Stand-in for Minecraft's client world: the client's view of the integrated server's entities and time.
package net.minecraft.client.multiplayer;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.Level;

public class ClientLevel extends Level {
    /**
     * This reads the server world directly, where Minecraft's client keeps its own synced copy.
     */
    private final ServerLevel world;

    public ClientLevel(ServerLevel world) {
        this.world = world;
    }

    @Override
    public boolean isClientSide() {
        return true;
    }

    @Override
    public long getGameTime() {
        return world.getGameTime();
    }

    @Override
    public Entity getEntity(int id) {
        return world.getEntity(id);
    }
}
