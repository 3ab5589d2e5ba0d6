// Stand-in for the FactionsTop ranking plug-in (not served here): one faction's standing.
package FactionsTopV5.Objects;

public class FTop
{
    public String faction_name;
    private final double totalValue;

    public FTop(String faction_name, double totalValue)
    {
        this.faction_name = faction_name;
        this.totalValue = totalValue;
    }

    public double getTotalValue()
    {
        return totalValue;
    }
}
