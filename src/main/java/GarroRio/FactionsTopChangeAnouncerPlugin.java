/*
 * Starts the plugin: it loads the config through FileUtil, then runs Updater repeatedly off the
 * main server thread. The ten static fields keep the faction name last seen at ranks 1 to 10,
 * which Updater compares against and overwrites on every pass.
 */
package GarroRio;

import GarroRio.Tasks.Updater;

import org.bukkit.Bukkit;
import org.bukkit.plugin.Plugin;
import org.bukkit.plugin.java.JavaPlugin;

public class FactionsTopChangeAnouncerPlugin extends JavaPlugin
{

    public static String current_ftop1 = "Not set";
    public static String current_ftop2 = "Not set";
    public static String current_ftop3 = "Not set";
    public static String current_ftop4 = "Not set";
    public static String current_ftop5 = "Not set";
    public static String current_ftop6 = "Not set";
    public static String current_ftop7 = "Not set";
    public static String current_ftop8 = "Not set";
    public static String current_ftop9 = "Not set";
    public static String current_ftop10 = "Not set";

    public FactionsTopChangeAnouncerPlugin()
    {
    }

    @Override
    public void onEnable()
    {
        FileUtil.instance.setup(getDataFolder());


        // Setup must finish first because the period reads the loaded interval; Bukkit counts in
        // ticks at 20 per second, so 120 seconds gives a 2400-tick period, and the 0 delay makes
        // the first pass start at once.
        Bukkit.getServer().getScheduler().scheduleAsyncRepeatingTask(FactionsTopChangeAnouncerPlugin.getInstance(), new Updater(),
                0,
                FileUtil.instance.rank_update_interval_in_seconds * 20);
    }

    public static Plugin getInstance()
    {
        return Bukkit.getServer().getPluginManager().getPlugin("FactionsTopv5ChangeAnouncer");
    }

}
