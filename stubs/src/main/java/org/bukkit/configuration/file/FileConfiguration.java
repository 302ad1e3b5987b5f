/* Stand-in for Bukkit's API (not served here): a configuration held as nested maps, addressed by dotted paths and saved as YAML. */
package org.bukkit.configuration.file;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import org.bukkit.inventory.ItemStack;
import org.yaml.snakeyaml.DumperOptions;
import org.yaml.snakeyaml.Yaml;

public abstract class FileConfiguration {

    Map<String, Object> root = new LinkedHashMap<>();
    private FileConfiguration defaults;
    private final Options options = new Options();

    public static class Options {

        private boolean copyDefaults;

        /**
         * With true, save writes every default the file does not hold yet.
         */
        public Options copyDefaults(boolean value){
            copyDefaults = value;
            return this;
        }
    }

    public Options options(){
        return options;
    }
    public void setDefaults(FileConfiguration defaults){
        this.defaults = defaults;
    }
    private Object find(String path){
        Object value = root;
        for (String key : path.split("\\.")) {
            value = value instanceof Map ? ((Map<?, ?>) value).get(key) : null;
        }
        return value;
    }
    /**
     * The value at the path, else the default's, else null.
     */
    public Object get(String path){
        Object value = find(path);
        return value == null && defaults != null ? defaults.get(path) : value;
    }
    @SuppressWarnings("unchecked")
    public void set(String path, Object value){
        String[] keys = path.split("\\.");
        Map<String, Object> section = root;
        for (int i = 0; i < keys.length - 1; i++) {
            if (!(section.get(keys[i]) instanceof Map)) {
                section.put(keys[i], new LinkedHashMap<String, Object>());
            }
            section = (Map<String, Object>) section.get(keys[i]);
        }
        // A null value is stored here and still appears in getValues and save, unlike Bukkit,
        // which removes the key when it is set to null.
        section.put(keys[keys.length - 1], value);
    }
    /**
     * Returns nothing in this stub, unlike Bukkit, which returns the new section.
     */
    public void createSection(String path){
        set(path, new LinkedHashMap<String, Object>());
    }
    public String getString(String path){
        return Objects.toString(get(path), null);
    }
    public List<String> getStringList(String path){
        List<String> list = new ArrayList<>();
        if (get(path) instanceof List<?> items) {
            for (Object item : items) {
                // Every item becomes a string here, null as "null" and maps through toString,
                // unlike Bukkit, which keeps only strings and primitive wrappers.
                list.add(String.valueOf(item));
            }
        }
        return list;
    }
    public ItemStack getItemStack(String path){
        return get(path) instanceof ItemStack item ? item : null;
    }
    /**
     * With deep, the keys of nested sections follow their section's, as dotted paths.
     */
    public Map<String, Object> getValues(boolean deep){
        Map<String, Object> values = new LinkedHashMap<>();
        collect(root, "", deep, values);
        return values;
    }
    private static void collect(Map<?, ?> section, String prefix, boolean deep, Map<String, Object> values){
        section.forEach((key, value) -> {
            values.put(prefix + key, value);
            if (deep && value instanceof Map<?, ?> child) {
                collect(child, prefix + key + ".", true, values);
            }
        });
    }
    public void save(File file) throws IOException {
        if (options.copyDefaults && defaults != null) {
            defaults.getValues(true).forEach((path, value) -> {
                if (!(value instanceof Map) && find(path) == null) {
                    set(path, value);
                }
            });
        }
        file.getAbsoluteFile().getParentFile().mkdirs();
        DumperOptions style = new DumperOptions();
        style.setDefaultFlowStyle(DumperOptions.FlowStyle.BLOCK);
        Files.writeString(file.toPath(), new Yaml(style).dump(root));
    }
}
