// Stand-in for Minecraft's task queue of the client and of the server: tasks wait there until the game ticks.
package net.minecraft.util.thread;

import java.util.ArrayDeque;
import java.util.Queue;
import java.util.concurrent.Executor;

public abstract class BlockableEventLoop implements Executor {
    private final Queue<Runnable> pending = new ArrayDeque<>();

    @Override
    public void execute(Runnable task) {
        pending.add(task);
    }

    /**
     * Runs the waiting tasks and those that they queue; says whether any ran.
     */
    public boolean runAllTasks() {
        boolean ran = false;
        for (Runnable task = pending.poll(); task != null; task = pending.poll()) {
            task.run();
            ran = true;
        }
        return ran;
    }
}
