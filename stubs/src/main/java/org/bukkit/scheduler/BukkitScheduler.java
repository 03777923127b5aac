// Stand-in for the Bukkit API's BukkitScheduler: sync tasks that run as the server ticks.
package org.bukkit.scheduler;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.plugin.Plugin;

public class BukkitScheduler {
    private final List<long[]> times = new ArrayList<>();
    private final List<Runnable> tasks = new ArrayList<>();
    private long currentTick;

    public int scheduleSyncDelayedTask(Plugin plugin, Runnable task, long delay) {
        return scheduleSyncRepeatingTask(plugin, task, delay, -1);
    }

    /**
     * A period below 0 runs the task once.
     */
    public int scheduleSyncRepeatingTask(Plugin plugin, Runnable task, long delay, long period) {
        times.add(new long[] {currentTick + Math.max(1, delay), period});
        tasks.add(task);
        return tasks.size();
    }

    /**
     * One tick: every task due runs; an exception from one is printed and the others go on.
     */
    public void tick() {
        currentTick++;
        for (int i = 0; i < tasks.size(); i++) {
            long[] time = times.get(i);
            if (time[0] != currentTick) continue;
            if (time[1] > 0) time[0] += time[1];
            try {
                tasks.get(i).run();
            } catch (Exception e) {
                e.printStackTrace(System.out);
            }
        }
    }
}
