// Stand-in for the Bukkit server API (a host program, not served here): the base of a plug-in's main class.
package org.bukkit.plugin.java;

import java.io.File;

import org.bukkit.plugin.Plugin;
import org.bukkit.plugin.PluginDescriptionFile;

public abstract class JavaPlugin implements Plugin
{
    private PluginDescriptionFile description;
    private File dataFolder;

    /** The server hands in the description and the data folder before enabling. */
    public final void init(PluginDescriptionFile description, File dataFolder)
    {
        this.description = description;
        this.dataFolder = dataFolder;
    }

    @Override
    public void onEnable()
    {
    }

    @Override
    public void onDisable()
    {
    }

    @Override
    public PluginDescriptionFile getDescription()
    {
        return description;
    }

    public File getDataFolder()
    {
        return dataFolder;
    }
}
