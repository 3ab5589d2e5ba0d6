// Stand-in for the Bukkit server API (a host program, not served here): runs the tasks that are due, a tick at a time.
package org.bukkit.scheduler;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.plugin.Plugin;

public class BukkitScheduler
{
    private static class Task
    {
        final Plugin plugin;
        final Runnable runnable;
        final long period;
        long next;

        Task(Plugin plugin, Runnable runnable, long next, long period)
        {
            this.plugin = plugin;
            this.runnable = runnable;
            this.next = next;
            this.period = period;
        }
    }

    private final List<Task> tasks = new ArrayList<>();
    private long currentTick;
    private int lastId;

    /** Delay and period are in ticks; returns the task's id. */
    public synchronized int scheduleAsyncRepeatingTask(Plugin plugin, Runnable task, long delay, long period)
    {
        tasks.add(new Task(plugin, task, currentTick + delay, period));
        return ++lastId;
    }

    public synchronized void cancelTasks(Plugin plugin)
    {
        tasks.removeIf(task -> task.plugin == plugin);
    }

    /** Runs each task due at the current tick, then moves on one tick. */
    public synchronized void tick()
    {
        for (Task task : new ArrayList<>(tasks))
        {
            if (task.next <= currentTick && tasks.contains(task))
            {
                task.next = currentTick + task.period;
                task.runnable.run();
            }
        }
        currentTick++;
    }
}
