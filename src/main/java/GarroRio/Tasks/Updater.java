/*
 * Periodic task that compares the current top ten of the ranking plugin with the names stored on
 * FactionsTopChangeAnouncerPlugin and broadcasts the differences. run first checks that the
 * ranking plugin is enabled, lists the expected author and has a version starting with "5.",
 * disabling this plugin otherwise. It then builds a ranking with getFactions, which orders every
 * faction by total value through sortByValue. Each rank whose name differs is overwritten in the
 * shared static fields, and the change lines, or a summary of ranks 1 to 3 when nothing changed,
 * are broadcast between the configured header and footer.
 */
package GarroRio.Tasks;

import FactionsTopV5.FactionsTopPlugin;
import FactionsTopV5.Objects.FTop;

import GarroRio.FactionsTopChangeAnouncerPlugin;
import GarroRio.FileUtil;

import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.Locale;
import java.util.Map;

import org.bukkit.Bukkit;
import org.bukkit.plugin.Plugin;

/**
 * Holds no state of its own; everything it compares lives in static fields, so each scheduled run
 * continues from the previous pass.
 */
public class Updater implements Runnable
{
    public Updater()
    {

    }

    /**
     * Formats the value with US digit grouping, so 1234567 gives "1,234,567".
     */
    public String formatProperly(long value, boolean removepenny)
    {
        String msg = NumberFormat.getNumberInstance(Locale.US).format(value);
        String actual = msg;
        if(removepenny)
        {
            if (msg.contains("."))
            {
                String[] split = msg.split(".");
                actual = split[0];
            }
        }
        return actual;
    }

    @Override
    public void run()
    {
        // Each of the three checks below disables this plugin and ends the pass: ranking plugin
        // not enabled, author list without the expected name, or a version not starting with "5.".
        if(!Bukkit.getServer().getPluginManager().isPluginEnabled("FactionsTop"))
        {
            System.out.println("Did not find FactionsTop plugin by SampleDev disabling now");
            Bukkit.getServer().getPluginManager().disablePlugin(FactionsTopChangeAnouncerPlugin.getInstance());
            return;
        }

        Plugin factionstop =Bukkit.getServer().getPluginManager().getPlugin("FactionsTop");

        if(!factionstop.getDescription().getAuthors().contains("SampleDev"))
        {
            System.out.println("Found a unsupported FactionsTop plugin did not contain correct author info disabling now");
            Bukkit.getServer().getPluginManager().disablePlugin(FactionsTopChangeAnouncerPlugin.getInstance());
            return;
        }

        if(!factionstop.getDescription().getVersion().startsWith("5."))
        {
            System.out.println("Found a unsupported FactionsTop version disabling now");
            Bukkit.getServer().getPluginManager().disablePlugin(FactionsTopChangeAnouncerPlugin.getInstance());
            return;
        }

        // No factions ranked, so nothing to compare; the stored names stay untouched.
        if(getFactions().size() == 0)
        {
            return;
        }

        // When this option is on, the pass is skipped entirely while the ranking plugin reports it
        // is calculating.
        if(FileUtil.instance.disable_anouncement_when_calculating)
        {
            if(FactionsTopPlugin.getPluginInstance().is_calculating)
            {
                return;
            }
        }

        // Sorted highest total value first, so index i holds rank i + 1.
        ArrayList<FTop> copyoffactions = getFactions();
        boolean hasChanged = false;
        ArrayList<String> anouncement = new ArrayList<>();
        // Only the first ten positions are examined; with fewer factions, get throws at the first
        // missing index and the loop breaks, so stored names for lower ranks keep their old
        // values.
        for(int i = 0; i < 10; i++)
        {
            FTop current = null;
            try
            {
                current = copyoffactions.get(i);
            }catch(Exception e)
            {
                break;
            }
            String name = current.faction_name;
            int ftoprank = i + 1;

            // Every rank block below follows one pattern with its own static field: a
            // case-insensitive name mismatch fills the passed-rank template, so with faction A
            // replacing B at rank 1 the default reads "Faction A is now FTop 1 was previously B",
            // and on the very first pass B is "Not set". The line is queued only if the rank is in
            // the announced list, but the new name is stored either way, so the same change is not
            // reported again next pass.
            if(i == 0) if(!FactionsTopChangeAnouncerPlugin.current_ftop1.equalsIgnoreCase(name))
            {
                String msg = FileUtil.instance.passed_rank.
                        replace("%newfaction%", name).
                        replace("%oldfaction%", FactionsTopChangeAnouncerPlugin.current_ftop1).
                        replace("%ftoprank%", ftoprank + "").trim();

                // An unlisted rank still sets hasChanged, which suppresses the no-change summary
                // for this pass.
                if(FileUtil.instance.anouncedftopranks.contains(ftoprank))
                {
                    anouncement.add(msg);
                }

                FactionsTopChangeAnouncerPlugin.current_ftop1 = name;
                hasChanged = true;
            }
            if(i == 1) if(!FactionsTopChangeAnouncerPlugin.current_ftop2.equalsIgnoreCase(name))
            {
                String msg = FileUtil.instance.passed_rank.
                        replace("%newfaction%", name).
                        replace("%oldfaction%", FactionsTopChangeAnouncerPlugin.current_ftop2).
                        replace("%ftoprank%", ftoprank + "").trim();

                if(FileUtil.instance.anouncedftopranks.contains(ftoprank))
                {
                    anouncement.add(msg);
                }

                FactionsTopChangeAnouncerPlugin.current_ftop2 = name;
                hasChanged = true;
            }
            if(i == 2) if(!FactionsTopChangeAnouncerPlugin.current_ftop3.equalsIgnoreCase(name))
            {

                String msg = FileUtil.instance.passed_rank.
                        replace("%newfaction%", name).
                        replace("%oldfaction%", FactionsTopChangeAnouncerPlugin.current_ftop3).
                        replace("%ftoprank%", ftoprank + "").trim();

                if(FileUtil.instance.anouncedftopranks.contains(ftoprank))
                {
                    anouncement.add(msg);
                }

                FactionsTopChangeAnouncerPlugin.current_ftop3 = name;
                hasChanged = true;
            }
            if(i == 3) if(!FactionsTopChangeAnouncerPlugin.current_ftop4.equalsIgnoreCase(name))
            {
                String msg = FileUtil.instance.passed_rank.
                        replace("%newfaction%", name).
                        replace("%oldfaction%", FactionsTopChangeAnouncerPlugin.current_ftop4).
                        replace("%ftoprank%", ftoprank + "").trim();

                if(FileUtil.instance.anouncedftopranks.contains(ftoprank))
                {
                    anouncement.add(msg);
                }

                FactionsTopChangeAnouncerPlugin.current_ftop4 = name;
                hasChanged = true;
            }
            if(i == 4) if(!FactionsTopChangeAnouncerPlugin.current_ftop5.equalsIgnoreCase(name))
            {
                String msg = FileUtil.instance.passed_rank.
                        replace("%newfaction%", name).
                        replace("%oldfaction%", FactionsTopChangeAnouncerPlugin.current_ftop5).
                        replace("%ftoprank%", ftoprank + "").trim();

                if(FileUtil.instance.anouncedftopranks.contains(ftoprank))
                {
                    anouncement.add(msg);
                }

                FactionsTopChangeAnouncerPlugin.current_ftop5 = name;
                hasChanged = true;
            }
            if(i == 5) if(!FactionsTopChangeAnouncerPlugin.current_ftop6.equalsIgnoreCase(name))
            {
                String msg = FileUtil.instance.passed_rank.
                        replace("%newfaction%", name).
                        replace("%oldfaction%", FactionsTopChangeAnouncerPlugin.current_ftop6).
                        replace("%ftoprank%", ftoprank + "").trim();

                if(FileUtil.instance.anouncedftopranks.contains(ftoprank))
                {
                    anouncement.add(msg);
                }

                FactionsTopChangeAnouncerPlugin.current_ftop6 = name;
                hasChanged = true;
            }
            if(i == 6) if(!FactionsTopChangeAnouncerPlugin.current_ftop7.equalsIgnoreCase(name))
            {
                String msg = FileUtil.instance.passed_rank.
                        replace("%newfaction%", name).
                        replace("%oldfaction%", FactionsTopChangeAnouncerPlugin.current_ftop7).
                        replace("%ftoprank%", ftoprank + "").trim();

                if(FileUtil.instance.anouncedftopranks.contains(ftoprank))
                {
                    anouncement.add(msg);
                }

                FactionsTopChangeAnouncerPlugin.current_ftop7 = name;
                hasChanged = true;
            }
            if(i == 7) if(!FactionsTopChangeAnouncerPlugin.current_ftop8.equalsIgnoreCase(name))
            {
                String msg = FileUtil.instance.passed_rank.
                        replace("%newfaction%", name).
                        replace("%oldfaction%", FactionsTopChangeAnouncerPlugin.current_ftop8).
                        replace("%ftoprank%", ftoprank + "").trim();

                if(FileUtil.instance.anouncedftopranks.contains(ftoprank))
                {
                    anouncement.add(msg);
                }

                FactionsTopChangeAnouncerPlugin.current_ftop8 = name;
                hasChanged = true;
            }
            if(i == 8) if(!FactionsTopChangeAnouncerPlugin.current_ftop9.equalsIgnoreCase(name))
            {
                String msg = FileUtil.instance.passed_rank.
                        replace("%newfaction%", name).
                        replace("%oldfaction%", FactionsTopChangeAnouncerPlugin.current_ftop9).
                        replace("%ftoprank%", ftoprank + "").trim();

                if(FileUtil.instance.anouncedftopranks.contains(ftoprank))
                {
                    anouncement.add(msg);
                }

                FactionsTopChangeAnouncerPlugin.current_ftop9 = name;
                hasChanged = true;
            }
            if(i == 9) if(!FactionsTopChangeAnouncerPlugin.current_ftop10.equalsIgnoreCase(name))
            {
                String msg = FileUtil.instance.passed_rank.
                        replace("%newfaction%", name).
                        replace("%oldfaction%", FactionsTopChangeAnouncerPlugin.current_ftop10).
                        replace("%ftoprank%", ftoprank + "").trim();

                if(FileUtil.instance.anouncedftopranks.contains(ftoprank))
                {
                    anouncement.add(msg);
                }

                FactionsTopChangeAnouncerPlugin.current_ftop10 = name;
                hasChanged = true;
            }
        }

        // The queued lines are broadcast in the order the ranks were checked, rank 1 first.
        if(hasChanged)
        {
            // A change only at unlisted ranks leaves the list empty; returning here sends nothing,
            // and the summary below would be skipped anyway because it needs hasChanged to be
            // false.
            if(anouncement.size() == 0)
            {
                return;
            }

            Bukkit.broadcastMessage(FileUtil.instance.header);

            for(String message : anouncement)
            {
                Bukkit.broadcastMessage(message);
            }
            Bukkit.broadcastMessage(FileUtil.instance.footer);
            anouncement.clear();
        }

        // Reached only when no stored name changed; it repeats ranks 1 to 3 from the stored
        // fields, so with fewer than three factions a rank that was never filled still reads "Not
        // set".
        if(!hasChanged && FileUtil.instance.anounce_if_no_changes)
        {
            Bukkit.broadcastMessage(FileUtil.instance.header);
            Bukkit.broadcastMessage(FileUtil.instance.ftop1_message.replace("%faction%", FactionsTopChangeAnouncerPlugin.current_ftop1).trim());
            Bukkit.broadcastMessage(FileUtil.instance.ftop2_message.replace("%faction%", FactionsTopChangeAnouncerPlugin.current_ftop2).trim());
            Bukkit.broadcastMessage(FileUtil.instance.ftop3_message.replace("%faction%", FactionsTopChangeAnouncerPlugin.current_ftop3).trim());
            Bukkit.broadcastMessage(FileUtil.instance.footer);
        }

        // This only empties the list built for this pass; getFactions creates a new one each call.
        copyoffactions.clear();
    }


    /**
     * Builds a new list of every faction in the ranking plugin's unsorted map, ordered from
     * highest to lowest total value; factions with equal totals come out in the order the HashMap
     * iterated them.
     */
    public ArrayList<FTop> getFactions()
    {
        ArrayList<FTop> result = new ArrayList<>();

        HashMap<FTop, Double> sorting = new HashMap<>();

        // Only the map's values are used; each is paired with its getTotalValue so the sort
        // compares totals.
        for (Map.Entry<String, FTop> entry : FactionsTopPlugin.getPluginInstance().unsorted.entrySet())
        {
            FTop value = entry.getValue();
            sorting.put(value, value.getTotalValue());
        }

        // sortByValue returns a LinkedHashMap, and iterating it keeps the sorted order.
        Map<FTop, Double> sorted = sortByValue(sorting);
        for (Map.Entry<FTop, Double> entry : sorted.entrySet())
        {
            result.add(entry.getKey());
        }

        sorting.clear();
        sorted.clear();

        return result;
    }

    /**
     * Returns a new LinkedHashMap whose insertion order is the entries sorted by descending value;
     * the comparator calls compareTo on o2 with o1 to reverse natural order, so values 5.0, 9.0,
     * 7.0 come out as 9.0, 7.0, 5.0. Collections.sort is stable, so equal values keep the input
     * map's iteration order.
     */
    public <K, V extends Comparable<? super V>> Map<K, V> sortByValue( Map<K, V> map ){
        LinkedList<Map.Entry<K, V>> list = new LinkedList<>( map.entrySet() );
        Collections.sort( list, new Comparator<Map.Entry<K, V>>()
        {
            @Override
            public int compare( Map.Entry<K, V> o1, Map.Entry<K, V> o2 )
            {
                return (o2.getValue()).compareTo( o1.getValue() );
            }
        } );

        Map<K, V> result = new LinkedHashMap<>();
        for (Map.Entry<K, V> entry : list)
        {
            result.put(entry.getKey(), entry.getValue());
        }
        return result;
    }

}
