// Stand-in for Minecraft's integrated server: its task queue, run when the game ticks.
package net.minecraft.server;

import net.minecraft.util.thread.BlockableEventLoop;

public class MinecraftServer extends BlockableEventLoop {
}
