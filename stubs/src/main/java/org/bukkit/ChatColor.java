/* Stand-in for Bukkit's API (not served here): the chat colours RainbowChat uses. */
package org.bukkit;

import java.util.regex.Pattern;

public enum ChatColor {
    RED('c'), GREEN('a'), GRAY('7'), DARK_RED('4');

    private final char code;

    ChatColor(char code){
        this.code = code;
    }
    @Override
    public String toString(){
        return "\u00a7" + code;
    }
    /**
     * altColorChar before a colour or format code (0-9, a-f, k-o, r, either case) becomes the
     * section sign and the code in lower case; every other character stays.
     */
    public static String translateAlternateColorCodes(char altColorChar, String textToTranslate){
        return Pattern.compile(Pattern.quote(String.valueOf(altColorChar)) + "([0-9a-fk-orA-FK-OR])").matcher(textToTranslate)
                .replaceAll(m -> "\u00a7" + m.group(1).toLowerCase());
    }
}
