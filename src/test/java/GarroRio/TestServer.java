package GarroRio;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.bukkit.Server;

/**
 * Starts the stand-in server on a folder as the start command does, with the shared state set
 * back first, and keeps what it broadcasts.
 */
public class TestServer extends Server
{
    public final List<String> broadcasts = new ArrayList<>();

    public TestServer(File folder) throws Exception
    {
        FileUtil.instance = new FileUtil();
        for (int rank = 1; rank <= 10; rank++)
        {
            FactionsTopChangeAnouncerPlugin.class.getField("current_ftop" + rank).set(null, "Not set");
        }
        start(folder);
    }

    @Override
    public int broadcastMessage(String message)
    {
        broadcasts.add(message);
        return 1;
    }

    public void tick(int ticks)
    {
        for (int i = 0; i < ticks; i++)
        {
            getScheduler().tick();
        }
    }
}
