// Stand-in for the Bukkit API, which no registry serves here: only what this plug-in calls.
package org.bukkit;

public final class ChatColor {
    /** Colour codes 0-9 and a-f, format codes k-o, and r for reset. */
    private static final String CODES = "0123456789abcdefklmnor";

    private ChatColor() {
    }

    /** Turns the given character, where a colour or format code follows it, into the section sign. */
    public static String translateAlternateColorCodes(char altColorChar, String textToTranslate) {
        StringBuilder text = new StringBuilder(textToTranslate);
        for (int i = 0; i + 1 < text.length(); i++) {
            char code = Character.toLowerCase(text.charAt(i + 1));
            if (text.charAt(i) == altColorChar && CODES.indexOf(code) >= 0) {
                text.setCharAt(i, '\u00a7');
                text.setCharAt(i + 1, code);
            }
        }
        return text.toString();
    }
}
