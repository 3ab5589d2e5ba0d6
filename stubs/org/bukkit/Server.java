// Stand-in for a Minecraft server (a host program, not rebuilt here): loads the plug-in, ticks its scheduler and prints broadcasts.
package org.bukkit;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import FactionsTopV5.FactionsTopPlugin;
import FactionsTopV5.Objects.FTop;

import org.bukkit.plugin.PluginDescriptionFile;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.scheduler.BukkitScheduler;

public class Server
{
    private final BukkitScheduler scheduler = new BukkitScheduler();
    private final PluginManager pluginManager = new PluginManager(scheduler);

    public BukkitScheduler getScheduler()
    {
        return scheduler;
    }

    public PluginManager getPluginManager()
    {
        return pluginManager;
    }

    /**
     * This stub prints the message to standard output and always returns 1, whereas Bukkit sends
     * it to the online players and returns how many received it.
     */
    public int broadcastMessage(String message)
    {
        System.out.println(message);
        return 1;
    }

    /**
     * Does the host's part: enables FactionsTop, then loads the plug-in named by plugin.yml with
     * the data folder plugins/&lt;name&gt; under the given folder, and enables it.
     */
    public void start(File folder) throws Exception
    {
        Bukkit.setServer(this);
        FactionsTopPlugin factionsTop = new FactionsTopPlugin();
        factionsTop.init(new PluginDescriptionFile("FactionsTop", "5.0", FactionsTopPlugin.class.getName(),
                Collections.singletonList("SampleDev")), new File(folder, "plugins/FactionsTop"));
        pluginManager.enablePlugin(factionsTop);

        PluginDescriptionFile description;
        try (InputStream stream = Server.class.getClassLoader().getResourceAsStream("plugin.yml"))
        {
            description = new PluginDescriptionFile(stream);
        }
        JavaPlugin plugin = (JavaPlugin) Class.forName(description.getMain()).getDeclaredConstructor().newInstance();
        plugin.init(description, new File(folder, "plugins/" + description.getName()));
        pluginManager.enablePlugin(plugin);
    }

    /** Each line of standard input, such as "Alpha=5000 Beta=3000", replaces FactionsTop's standings. */
    public static void main(String[] args) throws Exception
    {
        Server server = new Server();
        server.start(new File(System.getProperty("user.dir")));
        ScheduledExecutorService ticker = Executors.newSingleThreadScheduledExecutor();
        ticker.scheduleAtFixedRate(server.scheduler::tick, 0, 50, TimeUnit.MILLISECONDS);

        BufferedReader input = new BufferedReader(new InputStreamReader(System.in));
        for (String line; (line = input.readLine()) != null; )
        {
            FactionsTopPlugin factionsTop = FactionsTopPlugin.getPluginInstance();
            factionsTop.is_calculating = true;
            Map<String, FTop> standings = new HashMap<>();
            for (String pair : line.trim().split("\\s+"))
            {
                String[] nameAndValue = pair.split("=", 2);
                if (nameAndValue.length == 2)
                {
                    standings.put(nameAndValue[0], new FTop(nameAndValue[0], Double.parseDouble(nameAndValue[1])));
                }
            }
            factionsTop.unsorted = standings;
            factionsTop.is_calculating = false;
        }
        ticker.shutdown();
        ticker.awaitTermination(1, TimeUnit.SECONDS);
        server.pluginManager.disablePlugins();
    }
}
