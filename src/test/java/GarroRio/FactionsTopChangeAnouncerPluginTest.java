/*
 * Checks the plug-in's startup end to end: TestServer enables it on an empty folder, which must
 * write Config.yml, and the scheduled updater must then run at tick 0 and next at tick 2400, that
 * is, 120 seconds of 20 ticks.
 */
package GarroRio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.util.Collections;

import FactionsTopV5.FactionsTopPlugin;
import FactionsTopV5.Objects.FTop;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class FactionsTopChangeAnouncerPluginTest
{
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @Test
    public void enablingOnAnEmptyFolderWritesConfigAndRunsTheUpdaterEvery2400Ticks() throws Exception
    {
        TestServer server = new TestServer(folder.getRoot());
        assertTrue(new File(folder.getRoot(), "plugins/FactionsTopv5ChangeAnouncer/Config.yml").isFile());
        FactionsTopPlugin.getPluginInstance().unsorted = Collections.singletonMap("Alpha", new FTop("Alpha", 100));

        // tick(1) covers tick 0 and the 2399 that follow reach tick 2399; the last tick is 2400,
        // where the second run adds five lines to the first run's three.
        server.tick(1);
        assertEquals(3, server.broadcasts.size());
        server.tick(2399);
        assertEquals(3, server.broadcasts.size());
        server.tick(1);
        assertEquals(8, server.broadcasts.size());
    }
}
