/*
 * A Bukkit plugin that recolors chat text with a repeating sequence of color codes, and can also
 * swap letters for lookalike symbols. onEnable loads the config, creates the FileManager, loads
 * the per-player pattern file, and then replaces the built-in global pattern with the config's
 * "pattern" list. onCommand dispatches six commands by name, and each one checks its own
 * permission first. The chat commands join their arguments and pass them through translateText or
 * l33tText, then send the result as the player's chat or as a broadcast. The global pattern is
 * shared state that setPattern changes and saves to the config, while per-player patterns live in
 * the FileManager, keyed by sender name.
 */
package de.Renrato.RainbowChat;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.entity.Player;
import org.bukkit.plugin.java.JavaPlugin;

public class RainbowChat extends JavaPlugin{

    /**
     * Each character is used as the code after '&'. This built-in value is overwritten in onEnable
     * by the config list.
     */
    char[] pattern = "4c6ea2b915d".toCharArray();
    /**
     * Entry i replaces alphabetPattern[i], so both arrays hold 26 entries that must stay in the
     * same order.
     */
    String[] leetPattern = new String[]{"4","8","(",")","3","F","6","[-]","!","J","K","\u00a3","|v|","|\\|","0","P","Q","R","5","7","U","\\/","W","%","Y","Z"};
    char[] alphabetPattern = "abcdefghijklmnopqrstuvwxyz".toCharArray();
    FileConfiguration c;
    FileManager f;

    @Override
    public void onEnable() {
        c = this.getConfig();
        // copyDefaults followed by saveConfig writes any missing default keys into the config file
        // before "pattern" is read.
        c.options().copyDefaults(true);
        this.saveConfig();
        f = new FileManager(this);
        // Loads the per-player pattern file into memory so that later f.getString and f.set calls
        // have data to work on.
        f.speichern();
        List<String> strings = c.getStringList("pattern");
        char[] charArray = new char[strings.size()];
        for (int i = 0; i < strings.size(); i++) {
            // Only the first character of each list entry is used, so an entry "ab" contributes
            // just 'a'.
            charArray[i] = strings.get(i).charAt(0);
        }
        pattern = charArray;
        System.out.println("RainbowChat enabled!");
    }

    @Override
    public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {
        if(cmd.getName().equalsIgnoreCase("rbhelp")){
            if(!sender.hasPermission("rbc.help")){
                sender.sendMessage(ChatColor.RED+"You don't have permission!");
                return true;
            }
            sender.sendMessage("");
            sender.sendMessage(ChatColor.translateAlternateColorCodes('&',"&e-------------------  "+translateText("Rainbow-Chat",pattern)+"&e  -------------------"));
            sender.sendMessage(ChatColor.translateAlternateColorCodes('&',"&e - &8&o/rbc <text>: &r&7Write in colors with the pattern!"));
            sender.sendMessage(ChatColor.translateAlternateColorCodes('&',"&e - &8&o/rbpattern reset: &r&7Resets the pattern to the default one."));
            sender.sendMessage(ChatColor.translateAlternateColorCodes('&',"&e - &8&o/rbpattern <pattern>: &r&7Change the color pattern:"));
            sender.sendMessage(ChatColor.translateAlternateColorCodes('&',"&e - &r&7Write numbers from 0-9, letters from a-f and from k-o."));
            sender.sendMessage(ChatColor.translateAlternateColorCodes('&',"&e - &r&7Example: &8&o/rbpattern 426&r&7 would be red-green-gold."));
            sender.sendMessage("");
            sender.sendMessage(ChatColor.translateAlternateColorCodes('&',"&e - &8&o/myrbc <text>: &r&7Write with your personal pattern!"));
            sender.sendMessage(ChatColor.translateAlternateColorCodes('&',"&e - &8&o/myrbpattern <pattern>: &r&7Change your own pattern."));
            sender.sendMessage(ChatColor.translateAlternateColorCodes('&',"&e - &8&o/leet <text>: &r&7Replace letters with ASCII symbols!"));
            return true;
        }
        if(cmd.getName().equalsIgnoreCase("rbc")){
            if(!sender.hasPermission("rbc.chat")){
                sender.sendMessage(ChatColor.RED+"You don't have permission!");
                return true;
            }
            if(args.length < 1){
                sender.sendMessage(ChatColor.RED+"/rbc <text>");
                return true;
            }
            // Rebuilds the message with single spaces, then drops the trailing space; args holds
            // at least one element here, so the substring end is never negative.
            String all = "";
            for (String s:args) {
                all = all.concat(s).concat(" ");
            }
            all = all.substring(0,all.length()-1);
            String translatedString = translateText(all, pattern);
            if (sender instanceof Player) {
                Player p = (Player) sender;
                // A player's text goes out through the normal chat path under their name; the
                // console cannot chat, so its text is broadcast instead.
                p.chat(ChatColor.translateAlternateColorCodes('&',translatedString));
            } else {
                Bukkit.broadcastMessage(ChatColor.translateAlternateColorCodes('&',translatedString));
            }
            return true;
        }
        if(cmd.getName().equalsIgnoreCase("leet")){
            if(!sender.hasPermission("rbc.leet")){
                sender.sendMessage(ChatColor.RED+"You don't have permission!");
                return true;
            }
            if(args.length < 1){
                sender.sendMessage(ChatColor.RED+"/leet <text>");
                return true;
            }
            String all = "";
            for (String s:args) {
                all = all.concat(s).concat(" ");
            }
            all = all.substring(0,all.length()-1);
            String translatedString = l33tText(all);
            if (sender instanceof Player) {
                Player p = (Player) sender;
                p.chat(ChatColor.translateAlternateColorCodes('&',translatedString));
            } else {
                Bukkit.broadcastMessage(ChatColor.translateAlternateColorCodes('&',translatedString));
            }
            return true;
        }
        if(cmd.getName().equalsIgnoreCase("rbpattern")){
            if(!sender.hasPermission("rbc.pattern")){
                sender.sendMessage(ChatColor.RED+"You don't have permission!");
                return true;
            }
            if(args.length != 1){
                sender.sendMessage(ChatColor.RED+"/rbpattern <colorcodes>");
                sender.sendMessage(ChatColor.RED+"Example: /rbpattern abcd123");
                return true;
            }
            // "reset" in any letter case restores the built-in default instead of being read as a
            // pattern.
            if(args[0].equalsIgnoreCase("reset")){
                setPattern("4c6ea2b915d");
            }else{
                setPattern(args[0]);
            }
            // Echoes the normalized pattern, so input "4Xz" is reported as "4ff".
            sender.sendMessage(ChatColor.GREEN+"Pattern changed to '"+ChatColor.GRAY+(new String(pattern))+ChatColor.GREEN+"'!");
            return true;
        }
        if(cmd.getName().equalsIgnoreCase("myrbc")){
            if(!sender.hasPermission("myrbc.chat")){
                sender.sendMessage(ChatColor.RED+"You don't have permission!");
                return true;
            }
            if(!(sender instanceof Player)){
                sender.sendMessage(ChatColor.RED+"You can't execute this command as the console!");
                return true;
            }
            if(args.length < 1){
                sender.sendMessage(ChatColor.RED+"/myrbc <text>");
                return true;
            }
            String all = "";
            for (String s:args) {
                all = all.concat(s).concat(" ");
            }
            all = all.substring(0,all.length()-1);
            Player player = (Player) sender;
            // f.getString returns null when the player has never set a pattern, and
            // stringToCharArray then falls back to the global pattern.
            player.chat(ChatColor.translateAlternateColorCodes('&',translateText(all, stringToCharArray(f.getString(sender.getName())))));
            return true;
        }
        if(cmd.getName().equalsIgnoreCase("myrbpattern")){
            if(!sender.hasPermission("myrbc.pattern")){
                sender.sendMessage(ChatColor.RED+"You don't have permission!");
                return true;
            }
            if(!(sender instanceof Player)){
                sender.sendMessage(ChatColor.RED+"You can't execute this command as the console!");
                return true;
            }
            if(args.length != 1){
                sender.sendMessage(ChatColor.RED+"/myrbpattern <colorcodes>");
                sender.sendMessage(ChatColor.RED+"Example: /myrbpattern abcd123");
                return true;
            }
            boolean gespeichert;
            if(args[0].equalsIgnoreCase("reset")){
                // The raw argument is stored without normalizing; cleanup happens when it is read
                // back through stringToCharArray.
                gespeichert = f.set(sender.getName(),"4c6ea2b915d");
            }else{
                gespeichert = f.set(sender.getName(),args[0]);
            }
            if(!gespeichert){
                sender.sendMessage(ChatColor.RED+"Error while saving data!");
                return true;
            }
            // Reads the value back from the store, which FileManager reloads from disk after every
            // save.
            sender.sendMessage(ChatColor.GREEN+"Your pattern changed to '"+ChatColor.GRAY+f.getString(sender.getName())+ChatColor.GREEN+"'!");
            return true;
        }
        // Returning false for an unknown command name lets Bukkit show that command's usage text.
        return false;
    }
    /**
     * Lowercases, then replaces any character other than 0-9, a-f or k-o with 'f': "4Xz"
     * becomes "4ff".
     */
    public char[] stringToCharArray(String input){
        if(input == null || input.length() == 0){
            // Returns the shared global array itself, not a copy.
            return pattern;
        }
        input = input.toLowerCase();
        return input.replaceAll("[^0-9a-fk-o]","f").toCharArray();
    }
    /**
     * Normalizes the same way as stringToCharArray, then stores each character as its own list
     * entry, the format onEnable reads back.
     */
    public void setPattern(String input){
        input = input.toLowerCase();
        pattern = input.replaceAll("[^0-9a-fk-o]","f").toCharArray();
        List<String> configList = new ArrayList<>();
        for(char c:pattern){
            configList.add(String.valueOf(c));
        }
        c.set("pattern",configList);
        saveConfig();
    }
    /**
     * Each non-whitespace character gets the next pattern color, while whitespace gets the current
     * color without advancing it. With pattern {'4','c'}, "hi u" becomes "&4h&ci&4 &4u".
     */
    public String translateText(String input, char[] pattern){
        final char[] chars = input.toCharArray();
        StringBuilder colorBuilder = new StringBuilder();
        int start = 0;
        // A leading color/format code is kept and repeated after every pattern color
        if (chars[0] == '&' && chars.length > 1) {
            if (String.valueOf(chars[1]).matches("[0-9a-fk-o]")) {
                start = 2;
            }
        }
        int patternPos = 0;
        for (int i = start; i < chars.length; i++) {
            // The modulo wraps around the pattern: with three colors, the fifth counted character
            // uses index 1.
            colorBuilder.append('&').append(pattern[patternPos % pattern.length]);
            // The format code is written after the color on every character, because a Minecraft
            // color code clears earlier formatting.
            if(start!=0)colorBuilder.append('&').append(chars[1]);
            colorBuilder.append(chars[i]);
            // Only non-whitespace characters advance the pattern, so spaces never use up a color.
            if (!Character.isWhitespace(chars[i])) {
                patternPos += 1;
            }
        }
        return colorBuilder.toString();
    }
    public String l33tText(String input){
        // Splits the input into one-character strings so each one can be replaced by a
        // multi-character symbol.
        final String[] chars = input.split("");
        StringBuilder leetBuilder = new StringBuilder();
        for (int j = 0; j < chars.length; j++) {
            for(int i = 0;i < alphabetPattern.length;i++){
                // The match ignores case, so 'A' and 'a' both become "4". Characters that are not
                // letters find no match and pass through unchanged.
                if(chars[j].equalsIgnoreCase(String.valueOf(alphabetPattern[i]))){
                    chars[j] = leetPattern[i];
                }
            }
            leetBuilder.append(chars[j]);
        }
        return leetBuilder.toString();
    }
}
