/*
 * Drives the scheduled Updater through TestServer and checks what it broadcasts and stores. Each
 * test writes a Config.yml with plain messages, sets FactionsTop's standings directly and ticks
 * one interval per run. It then compares the broadcast lines and the stored current_ftop fields.
 * The stored holders carry over from run to run, so earlier runs set up what a later run counts as
 * a change. Settings are changed between runs through FileUtil.instance, and the next run follows
 * them.
 */
package GarroRio.Tasks;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import FactionsTopV5.FactionsTopPlugin;
import FactionsTopV5.Objects.FTop;

import GarroRio.FactionsTopChangeAnouncerPlugin;
import GarroRio.FileUtil;
import GarroRio.TestServer;

import org.bukkit.plugin.PluginDescriptionFile;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class UpdaterTest
{
    /**
     * There are no colour codes, so broadcasts compare as plain text; an interval of 1 second
     * gives a period of 20 ticks.
     */
    private static final String CONFIG = "Options:\n  Rank:\n    update-interval-in-seconds: 1\nHeader: H\nFooter: F\n"
            + "Passed-Rank: '%newfaction% is now %ftoprank% was %oldfaction%'\n"
            + "no-change-ftop1-message: '%faction% 1'\nno-change-ftop2-message: '%faction% 2'\nno-change-ftop3-message: '%faction% 3'\n";

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private TestServer server;

    /** Starts on a Config.yml with plain messages and an interval of 1 second, 20 ticks. */
    private TestServer start() throws Exception
    {
        // A fresh folder per call lets one test start several servers without reading an earlier
        // server's files.
        File root = folder.newFolder();
        File config = new File(root, "plugins/FactionsTopv5ChangeAnouncer/Config.yml");
        config.getParentFile().mkdirs();
        Files.write(config.toPath(), CONFIG.getBytes(StandardCharsets.UTF_8));
        return server = new TestServer(root);
    }

    /**
     * Takes alternating names and Integer values; an odd count throws, and the new map replaces
     * the standings whole.
     */
    private void standings(Object... namesAndValues)
    {
        Map<String, FTop> standings = new HashMap<>();
        for (int i = 0; i < namesAndValues.length; i += 2)
        {
            standings.put((String) namesAndValues[i], new FTop((String) namesAndValues[i], (Integer) namesAndValues[i + 1]));
        }
        FactionsTopPlugin.getPluginInstance().unsorted = standings;
    }

    /** Ticks one interval, so the scheduled Updater runs once, and gives what it broadcast. */
    private List<String> run()
    {
        server.broadcasts.clear();
        // The task is due at tick 0, so the first call runs it there and each later call runs it
        // once at the next multiple of 20.
        server.tick(20);
        return new ArrayList<>(server.broadcasts);
    }

    @Test
    public void rankChangesAreAnnouncedForTheListedRanksAndKept() throws Exception
    {
        start();
        standings("Alpha", 5000, "Beta", 3000, "Gamma", 7000);
        // Sorted by value, highest first, this gives Gamma 7000, Alpha 5000 and Beta 3000; every
        // rank was Not set, so all three are announced.
        assertEquals(Arrays.asList("H", "Gamma is now 1 was Not set", "Alpha is now 2 was Not set", "Beta is now 3 was Not set", "F"), run());

        standings("ALPHA", 9000, "BETA", 3000, "Gamma", 7000);
        // ALPHA takes rank 1 and pushes Gamma to 2. BETA replacing Beta at rank 3 gives no line,
        // so names compare without regard to case, and 'was Alpha' shows the stored spelling.
        assertEquals(Arrays.asList("H", "ALPHA is now 1 was Gamma", "Gamma is now 2 was Alpha", "F"), run());

        // Integer.valueOf makes this remove the rank 3 itself, not the element at index 3.
        FileUtil.instance.anouncedftopranks.remove(Integer.valueOf(3));
        standings("ALPHA", 9000, "Delta", 4000, "Gamma", 7000);
        // Only rank 3 changes and it is no longer listed, so nothing is broadcast, not even the
        // no-change summary, yet Delta is stored.
        assertEquals(Collections.emptyList(), run());
        assertEquals("Delta", FactionsTopChangeAnouncerPlugin.current_ftop3);
    }

    @Test
    public void noChangeSummaryFollowsItsSetting() throws Exception
    {
        start();
        standings("Alpha", 5000, "Beta", 3000, "Gamma", 7000);
        // The first run records the standings; the second sees no change and broadcasts the
        // summary built from the no-change-ftop messages.
        run();
        assertEquals(Arrays.asList("H", "Gamma 1", "Alpha 2", "Beta 3", "F"), run());

        FileUtil.instance.anounce_if_no_changes = false;
        assertEquals(Collections.emptyList(), run());
    }

    @Test
    public void runsWithNoFactionsOrWhileCalculatingBroadcastNothing() throws Exception
    {
        start();
        standings("Alpha", 5000);
        run();
        standings();
        assertEquals(Collections.emptyList(), run());
        assertEquals("Alpha", FactionsTopChangeAnouncerPlugin.current_ftop1);

        standings("Beta", 6000);
        // While FactionsTop is calculating, the default setting makes the run broadcast nothing
        // and keep the stored holders.
        FactionsTopPlugin.getPluginInstance().is_calculating = true;
        assertEquals(Collections.emptyList(), run());
        assertEquals("Alpha", FactionsTopChangeAnouncerPlugin.current_ftop1);

        FileUtil.instance.disable_anouncement_when_calculating = false;
        // With the setting off, the same run announces Beta even though calculating is still true.
        assertEquals(Arrays.asList("H", "Beta is now 1 was Alpha", "F"), run());
    }

    @Test
    public void anUnsupportedFactionsTopDisablesThePlugin() throws Exception
    {
        String[][] cases = {
            {null, null, "Did not find FactionsTop plugin by SampleDev disabling now"},
            {"5.0", "Other", "Found a unsupported FactionsTop plugin did not contain correct author info disabling now"},
            {"4.9", "SampleDev", "Found a unsupported FactionsTop version disabling now"}};
        PrintStream console = System.out;
        for (String[] unsupported : cases)
        {
            start();
            FactionsTopPlugin factionsTop = FactionsTopPlugin.getPluginInstance();
            // No version means FactionsTop gets disabled; otherwise its description is replaced,
            // the second case with an accepted version but another author.
            if (unsupported[0] == null)
            {
                server.getPluginManager().disablePlugin(factionsTop);
            }else
            {
                factionsTop.init(new PluginDescriptionFile("FactionsTop", unsupported[0], "FactionsTopV5.FactionsTopPlugin",
                        Collections.singletonList(unsupported[1])), null);
            }
            // Capture begins after start, so the single line comes from the scheduled task. Two
            // runs print it once because disabling the plug-in cancels its tasks.
            ByteArrayOutputStream printed = new ByteArrayOutputStream();
            System.setOut(new PrintStream(printed, true, "UTF-8"));
            try
            {
                run();
                run();
            }finally
            {
                System.setOut(console);
            }
            assertEquals(unsupported[2] + System.lineSeparator(), printed.toString("UTF-8"));
            assertFalse(server.getPluginManager().isPluginEnabled("FactionsTopv5ChangeAnouncer"));
        }
        assertTrue(server.broadcasts.isEmpty());
    }

    @Test
    public void formatProperlyGroupsDigitsInThousands()
    {
        assertEquals("1,234,567", new Updater().formatProperly(1234567, true));
    }
}
