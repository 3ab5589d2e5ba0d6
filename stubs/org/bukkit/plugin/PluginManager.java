// Stand-in for the Bukkit server API (a host program, not served here): the registered plug-ins.
package org.bukkit.plugin;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

import org.bukkit.scheduler.BukkitScheduler;

public class PluginManager
{
    private final Map<String, Plugin> plugins = new LinkedHashMap<>();
    private final Set<Plugin> enabled = new HashSet<>();
    private final BukkitScheduler scheduler;

    public PluginManager(BukkitScheduler scheduler)
    {
        this.scheduler = scheduler;
    }

    public Plugin getPlugin(String name)
    {
        return plugins.get(name);
    }

    public boolean isPluginEnabled(String name)
    {
        return enabled.contains(plugins.get(name));
    }

    /** Registers the plug-in under its name, marks it enabled and calls its onEnable. */
    public void enablePlugin(Plugin plugin)
    {
        plugins.put(plugin.getDescription().getName(), plugin);
        enabled.add(plugin);
        plugin.onEnable();
    }

    public void disablePlugin(Plugin plugin)
    {
        if (enabled.remove(plugin))
        {
            plugin.onDisable();
            scheduler.cancelTasks(plugin);
        }
    }

    public void disablePlugins()
    {
        for (Plugin plugin : new ArrayList<>(plugins.values()))
        {
            disablePlugin(plugin);
        }
    }
}
