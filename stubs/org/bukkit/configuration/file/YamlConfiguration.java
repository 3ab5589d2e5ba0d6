// Stand-in for the Bukkit server API (a host program, not served here): settings kept as YAML through SnakeYAML.
package org.bukkit.configuration.file;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.Reader;
import java.io.Writer;
import java.nio.charset.StandardCharsets;
import java.util.Map;

import org.yaml.snakeyaml.DumperOptions;
import org.yaml.snakeyaml.Yaml;

public class YamlConfiguration extends FileConfiguration
{
    /** A missing file loads as an empty configuration. */
    public static YamlConfiguration loadConfiguration(File file)
    {
        YamlConfiguration conf = new YamlConfiguration();
        if (file.exists())
        {
            try (Reader reader = new InputStreamReader(new FileInputStream(file), StandardCharsets.UTF_8))
            {
                Map<String, Object> loaded = new Yaml().load(reader);
                if (loaded != null)
                {
                    conf.root = loaded;
                }
            }catch(IOException e)
            {
                e.printStackTrace();
            }
        }
        return conf;
    }

    /**
     * Unlike Bukkit, this save does not create missing parent folders first, so saving into an
     * absent folder throws.
     */
    @Override
    public void save(File file) throws IOException
    {
        DumperOptions options = new DumperOptions();
        options.setDefaultFlowStyle(DumperOptions.FlowStyle.BLOCK);
        try (Writer writer = new OutputStreamWriter(new FileOutputStream(file), StandardCharsets.UTF_8))
        {
            new Yaml(options).dump(root, writer);
        }
    }
}
