// Stand-in for the Bukkit server API (a host program, not served here): colour code translation.
package org.bukkit;

public final class ChatColor
{
    /** The given character before a colour or format code becomes the section sign. */
    public static String translateAlternateColorCodes(char altColorChar, String textToTranslate)
    {
        char[] chars = textToTranslate.toCharArray();
        for (int i = 0; i < chars.length - 1; i++)
        {
            if (chars[i] == altColorChar && "0123456789abcdefklmnor".indexOf(Character.toLowerCase(chars[i + 1])) >= 0)
            {
                chars[i] = '\u00A7';
            }
        }
        return new String(chars);
    }
}
