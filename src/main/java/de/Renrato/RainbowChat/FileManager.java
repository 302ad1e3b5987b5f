package de.Renrato.RainbowChat;

import java.io.File;
import java.io.IOException;
import java.util.Map;

import org.bukkit.ChatColor;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.inventory.ItemStack;

public class FileManager {

    private RainbowChat plugin;

    /**
     * Built through the private no-argument constructor, so this shared instance has no plugin;
     * RainbowChat makes its own instance with the plugin constructor.
     */
    private static final FileManager manager = new FileManager();

    private static final String FILE_NAME = "patterns.yml";
    private FileConfiguration patterns = null;
    private File paFile = null;

    public FileManager(RainbowChat plugin){
        this.plugin = plugin;
    }
    private FileManager(){

    }
    public static FileManager getManager(){
        return manager;
    }
    /**
     * Rereads patterns.yml from the data folder and replaces the in-memory copy; the file handle
     * is only created once.
     */
    public void ladeArt(){
        if(paFile == null){
            paFile = new File(plugin.getDataFolder(), FILE_NAME);
        }
        patterns = YamlConfiguration.loadConfiguration(paFile);
    }
    /**
     * Every write is saved straight to disk and reloaded, so an unsaved change never sits in
     * memory; false when the save failed.
     */
    public boolean set(String pfad, Object o){
        if(patterns.get(pfad) == null)patterns.createSection(pfad);
        patterns.set(pfad, o);
        plugin.saveConfig();
        return speichern();
    }
    public boolean istGesetzt(String pfad){
        if(patterns.get(pfad) == null){
            return false;
        }else{
            return true;
        }
    }
    /**
     * The data folder is created first so the save has a directory to write into. Returns false
     * when the save failed.
     */
    public boolean speichern(){
        if(!plugin.getDataFolder().exists()){
            plugin.getDataFolder().mkdir();
        }
        // On the first call both fields are null; speichereStandard sets the file and loads it, so
        // save has an object to write.
        if(patterns == null || paFile == null){
            speichereStandard();
        }
        boolean gespeichert = true;
        try {
            patterns.save(paFile);
        } catch (IOException e) {
            System.out.print(ChatColor.DARK_RED+"Error while saving data!");
            e.printStackTrace();
            gespeichert = false;
        }
        // Reloading keeps the in-memory copy equal to the file, so a change that failed to save is
        // dropped.
        ladeArt();
        return gespeichert;
    }
    void speichereStandard(){
        if (paFile == null) {
            paFile = new File(plugin.getDataFolder(), FILE_NAME);
            speichern();
        }
        patterns = YamlConfiguration.loadConfiguration(paFile);
    }
    public ItemStack getItem(String Pfad){
        if(patterns.get(Pfad) == null)patterns.createSection(Pfad);
        return patterns.getItemStack(Pfad);
    }
    public String getString(String Pfad){
        return patterns.getString(Pfad);
    }
    /**
     * Deep listing, so nested keys come back as dotted paths.
     */
    public Map<String,Object> values(){
        return patterns.getValues(true);
    }
}
