/* Stand-in for Bukkit's API (not served here): the base of a plug-in, with its data folder and config.yml. */
package org.bukkit.plugin.java;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;

import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;

public abstract class JavaPlugin {

    private File dataFolder;
    private FileConfiguration config;

    /**
     * Called by the server before onEnable with the plug-in's own folder, plugins/<name>.
     */
    public final void init(File dataFolder){
        this.dataFolder = dataFolder;
    }
    public void onEnable(){
    }
    public boolean onCommand(CommandSender sender, Command command, String label, String[] args){
        return false;
    }
    public File getDataFolder(){
        return dataFolder;
    }
    /**
     * config.yml in the data folder, with the config.yml bundled in the plug-in as its defaults.
     */
    public FileConfiguration getConfig(){
        if (config == null) {
            config = YamlConfiguration.loadConfiguration(new File(dataFolder, "config.yml"));
            try (InputStream bundled = getClass().getResourceAsStream("/config.yml")) {
                if (bundled != null) {
                    config.setDefaults(YamlConfiguration.loadConfiguration(new InputStreamReader(bundled, StandardCharsets.UTF_8)));
                }
            } catch (IOException e) {
                throw new UncheckedIOException(e);
            }
        }
        return config;
    }
    public void saveConfig(){
        try {
            getConfig().save(new File(dataFolder, "config.yml"));
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
