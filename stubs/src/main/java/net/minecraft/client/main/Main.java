// Stand-in for the game's main: starts a client and its integrated server in one JVM, runs the mods'
// entrypoints once, opens a world with the player beside a novice librarian and a novice farmer, and runs
// the packets and tasks that each side queued when the game ticks.
package net.minecraft.client.main;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.api.ModInitializer;
import net.fabricmc.fabric.api.event.player.UseEntityCallback;
import net.fabricmc.loader.api.FabricLoader;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.multiplayer.ClientPacketListener;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.npc.villager.Villager;
import net.minecraft.world.entity.npc.villager.VillagerProfession;

public final class Main {
    private static final int MAX_TICKS_UNTIL_IDLE = 100;
    private static boolean modsInitialized;

    public final ServerLevel level = new ServerLevel(new MinecraftServer());
    public final ServerPlayer player = new ServerPlayer(level);
    public final Villager librarian = new Villager(level, VillagerProfession.LIBRARIAN);
    public final Villager farmer = new Villager(level, VillagerProfession.FARMER);

    private Main() {
        level.addFreshEntity(player);
        level.addFreshEntity(librarian);
        level.addFreshEntity(farmer);
        Minecraft client = Minecraft.getInstance();
        client.setScreenAndShow(null);
        client.level = new ClientLevel(level);
        client.player = new LocalPlayer(client.level, new ClientPacketListener(player));
    }

    /**
     * The player uses the novice librarian, the game ticks until idle, and one frame of the trading screen
     * is printed.
     */
    public static void main(String[] args) {
        Main game = start();
        game.useEntity(game.librarian);
        game.runUntilIdle();
        System.out.print(game.extractFrame());
    }

    /**
     * Runs every main, then every client entrypoint, once in the JVM, and opens a new world.
     */
    public static Main start() {
        if (!modsInitialized) {
            modsInitialized = true;
            FabricLoader.getInstance().getEntrypoints("main", ModInitializer.class).forEach(ModInitializer::onInitialize);
            FabricLoader.getInstance().getEntrypoints("client", ClientModInitializer.class).forEach(ClientModInitializer::onInitializeClient);
        }
        return new Main();
    }

    /**
     * The use fires on the client, then on the server, where a villager starts trading unless a listener
     * ended the use.
     */
    public void useEntity(Entity entity) {
        Minecraft client = Minecraft.getInstance();
        if (UseEntityCallback.EVENT.invoker().interact(client.player, client.level, InteractionHand.MAIN_HAND, entity, null) != InteractionResult.PASS) {
            return;
        }
        client.getConnection().send(serverPlayer -> {
            if (UseEntityCallback.EVENT.invoker().interact(serverPlayer, serverPlayer.level(), InteractionHand.MAIN_HAND, entity, null) == InteractionResult.PASS
                    && entity instanceof Villager villager) {
                villager.startTrading(serverPlayer);
            }
        });
    }

    /**
     * Game time advances, then the server's and the client's queued packets and tasks run; says whether any ran.
     */
    public boolean tick() {
        level.tickTime();
        boolean serverBusy = level.getServer().runAllTasks();
        return Minecraft.getInstance().runAllTasks() || serverBusy;
    }

    /**
     * Minecraft ticks 20 times a second; here ticks run back to back until no task is left.
     */
    public void runUntilIdle() {
        for (int ticks = 0; tick(); ticks++) {
            if (ticks == MAX_TICKS_UNTIL_IDLE) {
                throw new IllegalStateException("The game is still busy after " + MAX_TICKS_UNTIL_IDLE + " ticks");
            }
        }
    }

    /**
     * Draws one frame of the screen shown.
     */
    public GuiGraphicsExtractor extractFrame() {
        GuiGraphicsExtractor graphics = new GuiGraphicsExtractor();
        Minecraft.getInstance().gui.screen().extractContents(graphics, -1, -1, 0);
        return graphics;
    }
}
