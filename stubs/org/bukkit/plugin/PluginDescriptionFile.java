// Stand-in for the Bukkit server API (a host program, not served here): a plug-in's plugin.yml.
package org.bukkit.plugin;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.yaml.snakeyaml.Yaml;

public class PluginDescriptionFile
{
    private final String name;
    private final String version;
    private final String main;
    private final List<String> authors;

    public PluginDescriptionFile(String name, String version, String main, List<String> authors)
    {
        this.name = name;
        this.version = version;
        this.main = main;
        this.authors = authors;
    }

    @SuppressWarnings("unchecked")
    public PluginDescriptionFile(InputStream stream)
    {
        Map<String, Object> map = new Yaml().load(stream);
        // Missing keys become the string "null" here with no check, whereas Bukkit rejects such a
        // plugin.yml with an exception.
        name = String.valueOf(map.get("name"));
        version = String.valueOf(map.get("version"));
        main = String.valueOf(map.get("main"));
        authors = map.containsKey("authors") ? (List<String>) map.get("authors") : new ArrayList<String>();
    }

    public String getName()
    {
        return name;
    }

    public String getVersion()
    {
        return version;
    }

    public String getMain()
    {
        return main;
    }

    public List<String> getAuthors()
    {
        return authors;
    }
}
