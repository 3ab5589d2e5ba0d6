// Stand-in for the Bukkit server API (a host program, not served here): a loaded plug-in.
package org.bukkit.plugin;

public interface Plugin
{
    PluginDescriptionFile getDescription();

    void onEnable();

    void onDisable();
}
