// Stand-in for Minecraft's server world: its entities, random source and game time.
package net.minecraft.server.level;

import java.util.HashMap;
import java.util.Map;
import java.util.Random;

import net.minecraft.server.MinecraftServer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.Level;

public class ServerLevel extends Level {
    public final Random random = new Random();
    private final MinecraftServer server;
    private final Map<Integer, Entity> entities = new HashMap<>();
    private long gameTime;

    public ServerLevel(MinecraftServer server) {
        this.server = server;
    }

    public MinecraftServer getServer() {
        return server;
    }

    /**
     * Keys entities by network id and refuses a repeated id, whereas Minecraft checks for a
     * repeated UUID.
     */
    public boolean addFreshEntity(Entity entity) {
        return entities.putIfAbsent(entity.getId(), entity) == null;
    }

    @Override
    public Entity getEntity(int id) {
        return entities.get(id);
    }

    @Override
    public long getGameTime() {
        return gameTime;
    }

    public void tickTime() {
        gameTime++;
    }

    @Override
    public boolean isClientSide() {
        return false;
    }
}
