/*
 * Creates, extends and reads the plugin's Config.yml. setup makes the folder and writes defaults
 * when the file is missing, updateConfiguration adds keys an existing file lacks, and
 * loadConfiguration copies the values into public fields on the shared instance, which the plugin
 * and Updater read. The calls run in that order so the loaded fields see any keys just added.
 */
package GarroRio;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;

import org.bukkit.ChatColor;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;

public class FileUtil
{
    /**
     * Single shared instance; every reader goes through it, so the fields hold whatever the last
     * load set.
     */
    public static FileUtil instance = new FileUtil();

    public File config;

    public int rank_update_interval_in_seconds;
    public String header;
    public String passed_rank;
    public String footer;
    public String ftop1_message;
    public String ftop2_message;
    public String ftop3_message;
    public boolean anounce_if_no_changes;
    public boolean disable_anouncement_when_calculating;
    /**
     * Rank numbers parsed from the config list; Updater checks a rank with contains, so a rank
     * absent here is still tracked but never broadcast.
     */
    public ArrayList<Integer> anouncedftopranks = new ArrayList<>();

    /**
     * Turns '&' colour codes into Bukkit's colour character, so "&7Faction" is shown as grey
     * "Faction".
     */
    public String fixColour(String input)
    {
        return ChatColor.translateAlternateColorCodes('&', input);
    }

    /**
     * Only sets keys that are absent, so values a user edited stay as they are; the file is saved
     * again even when nothing was added.
     */
    public void updateConfiguration()
    {
        FileConfiguration conf = YamlConfiguration.loadConfiguration(config);

        if(!conf.contains("anounce-if-no-changes"))
        {
            conf.set("anounce-if-no-changes", true);
        }

        if(!conf.contains("disable-anouncement-when-calculating"))
        {
            conf.set("disable-anouncement-when-calculating", true);
        }

        if(!conf.contains("Options.anounced-ftop-ranks"))
        {
            conf.set("Options.anounced-ftop-ranks", Arrays.asList("1", "2", "3", "4", "5", "6", "7", "8", "9", "10"));
        }

        try
        {
            conf.save(config);
        }catch(IOException e)
        {
            e.printStackTrace();
        }
    }

    public void loadConfiguration()
    {
        FileConfiguration conf = YamlConfiguration.loadConfiguration(config);

        rank_update_interval_in_seconds = conf.getInt("Options.Rank.update-interval-in-seconds");
        header = fixColour(conf.getString("Header"));
        passed_rank = fixColour(conf.getString("Passed-Rank"));
        footer = fixColour(conf.getString("Footer"));
        ftop1_message = fixColour(conf.getString("no-change-ftop1-message"));
        ftop2_message = fixColour(conf.getString("no-change-ftop2-message"));
        ftop3_message = fixColour(conf.getString("no-change-ftop3-message"));
        anounce_if_no_changes = conf.getBoolean("anounce-if-no-changes");
        disable_anouncement_when_calculating = conf.getBoolean("disable-anouncement-when-calculating");

        // Each entry is a string in the YAML list, so it is parsed to an int; a non-numeric entry
        // makes parseInt throw NumberFormatException.
        for(String rank : conf.getStringList("Options.anounced-ftop-ranks"))
        {
            anouncedftopranks.add(Integer.parseInt(rank));
        }
    }

    public void setup(File plugindirectory)
    {
        if (!plugindirectory.exists())
        {
            plugindirectory.mkdirs();
        }
        config = new File(plugindirectory + File.separator + "Config.yml");
        // Defaults are written only when the file is missing, so an existing file is never
        // replaced here.
        if (!config.exists())
        {
            FileConfiguration conf = YamlConfiguration.loadConfiguration(config);
            conf.set("Author", "SampleDev");
            conf.set("Options.Rank.update-interval-in-seconds", 120);
            conf.set("Options.anounced-ftop-ranks", Arrays.asList("1", "2", "3", "4", "5", "6", "7", "8", "9", "10"));
            conf.set("Header", " &m----------------------------------------------------");
            conf.set("Passed-Rank", "&7Faction &c%newfaction% &7is now FTop &c%ftoprank% &7was previously &c%oldfaction%");
            conf.set("Footer", "&m----------------------------------------------------");
            conf.set("no-change-ftop1-message", "&c%faction% &7is currently ftop &c1");
            conf.set("no-change-ftop2-message", "&c%faction% &7is currently ftop &c2");
            conf.set("no-change-ftop3-message", "&c%faction% &7is currently ftop &c3");
            // disable-anouncement-when-calculating is not written here; updateConfiguration,
            // called right after, adds it.
            conf.set("anounce-if-no-changes", true);

            try
            {
                conf.save(config);
            }catch(IOException e)
            {
                e.printStackTrace();
            }
        }

        // Missing keys are filled in before the values are read, so loadConfiguration never sees a
        // file without them.
        updateConfiguration();
        loadConfiguration();
    }
}
