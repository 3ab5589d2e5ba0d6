/*
 * Checks how FileUtil reads Config.yml at enable. With no file, it writes one holding the defaults
 * and loads them. With an older file, it adds the keys that are missing and keeps the values
 * already set. Each TestServer sets FileUtil.instance to a new object before starting, so the
 * fields read after a start come from that start's load.
 */
package GarroRio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;

import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class FileUtilTest
{
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private File config()
    {
        return new File(folder.getRoot(), "plugins/FactionsTopv5ChangeAnouncer/Config.yml");
    }

    @Test
    public void firstStartWritesAndLoadsTheDefaults() throws Exception
    {
        new TestServer(folder.getRoot());

        FileUtil settings = FileUtil.instance;
        assertEquals(120, settings.rank_update_interval_in_seconds);
        assertEquals(" \u00A7m----------------------------------------------------", settings.header);
        assertEquals("\u00A77Faction \u00A7c%newfaction% \u00A77is now FTop \u00A7c%ftoprank% \u00A77was previously \u00A7c%oldfaction%", settings.passed_rank);
        assertEquals("\u00A7m----------------------------------------------------", settings.footer);
        assertEquals("\u00A7c%faction% \u00A77is currently ftop \u00A7c3", settings.ftop3_message);
        assertTrue(settings.anounce_if_no_changes);
        assertTrue(settings.disable_anouncement_when_calculating);
        // Every rank from 1 to 10 is announced by default.
        assertEquals(Arrays.asList(1, 2, 3, 4, 5, 6, 7, 8, 9, 10), settings.anouncedftopranks);
        assertTrue(YamlConfiguration.loadConfiguration(config()).getBoolean("disable-anouncement-when-calculating"));
    }

    @Test
    public void laterStartAddsMissingKeysAndKeepsTheValuesSet() throws Exception
    {
        // An older Config.yml that sets the interval and messages but has none of
        // anounce-if-no-changes, disable-anouncement-when-calculating or
        // Options.anounced-ftop-ranks.
        String older = "Options:\n  Rank:\n    update-interval-in-seconds: 5\nHeader: '&aMine'\nPassed-Rank: p\nFooter: f\n"
                + "no-change-ftop1-message: a\nno-change-ftop2-message: b\nno-change-ftop3-message: c\n";
        config().getParentFile().mkdirs();
        Files.write(config().toPath(), older.getBytes(StandardCharsets.UTF_8));
        new TestServer(folder.getRoot());

        FileConfiguration saved = YamlConfiguration.loadConfiguration(config());
        assertEquals(5, saved.getInt("Options.Rank.update-interval-in-seconds"));
        assertEquals("&aMine", saved.getString("Header"));
        assertTrue(saved.getBoolean("anounce-if-no-changes"));
        assertTrue(saved.getBoolean("disable-anouncement-when-calculating"));
        // The added rank list holds ten entries, matching the defaults.
        assertEquals(10, saved.getStringList("Options.anounced-ftop-ranks").size());
        assertEquals(5, FileUtil.instance.rank_update_interval_in_seconds);
        // The file keeps '&aMine' as written while the loaded header has the section sign, so the
        // colour translation happens only in memory.
        assertEquals("\u00A7aMine", FileUtil.instance.header);
        assertEquals(10, FileUtil.instance.anouncedftopranks.size());

        // Writing false explicitly for anounce-if-no-changes must survive the next start rather
        // than be reset to the default true.
        Files.write(config().toPath(), (older + "anounce-if-no-changes: false\n").getBytes(StandardCharsets.UTF_8));
        new TestServer(folder.getRoot());
        assertFalse(YamlConfiguration.loadConfiguration(config()).getBoolean("anounce-if-no-changes"));
        assertFalse(FileUtil.instance.anounce_if_no_changes);
    }
}
