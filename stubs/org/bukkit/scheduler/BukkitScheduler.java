// Stand-in for the Bukkit API, which no registry serves here: only what this plug-in calls.
package org.bukkit.scheduler;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.plugin.java.JavaPlugin;

/** Timers run as the server's ticks pass, 20 a second; asynchronous tasks on a thread of their own. */
public class BukkitScheduler {
    private final List<BukkitTask> timers = new ArrayList<>();
    private long currentTick;

    public BukkitTask runTaskTimer(JavaPlugin plugin, Runnable task, long delay, long period) {
        BukkitTask timer = new BukkitTask(task, currentTick + Math.max(1, delay), Math.max(1, period));
        timers.add(timer);
        return timer;
    }

    public BukkitTask runTaskAsynchronously(JavaPlugin plugin, Runnable task) {
        Thread thread = new Thread(task, "async task");
        thread.setDaemon(true);
        thread.start();
        return new BukkitTask(task, currentTick, 0);
    }

    public void tick() {
        currentTick++;
        for (BukkitTask timer : new ArrayList<>(timers)) {
            if (!timer.cancelled && timer.nextRun <= currentTick) {
                timer.nextRun += timer.period;
                timer.task.run();
            }
        }
        timers.removeIf(timer -> timer.cancelled);
    }
}
