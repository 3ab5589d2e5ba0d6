// Stand-in for the FactionsTop ranking plug-in (not served here): holds the standings it is given and computes none.
package FactionsTopV5;

import java.util.HashMap;
import java.util.Map;

import FactionsTopV5.Objects.FTop;

import org.bukkit.plugin.java.JavaPlugin;

public class FactionsTopPlugin extends JavaPlugin
{
    private static FactionsTopPlugin pluginInstance;

    public volatile boolean is_calculating;
    /** Faction name to its standing; replaced whole when new standings come. */
    public volatile Map<String, FTop> unsorted = new HashMap<>();

    public FactionsTopPlugin()
    {
        pluginInstance = this;
    }

    public static FactionsTopPlugin getPluginInstance()
    {
        return pluginInstance;
    }
}
