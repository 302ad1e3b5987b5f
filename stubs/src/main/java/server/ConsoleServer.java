/*
 * Stand-in for the Minecraft server (not rebuilt here): a console that loads the plug-in named by
 * plugin.yml on the class path, enables it and hands it the commands typed on standard input.
 */
package server;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.plugin.java.JavaPlugin;
import org.yaml.snakeyaml.Yaml;

public class ConsoleServer {

    private final JavaPlugin plugin;
    private final Map<String, Object> commands;
    private final Set<String> granted = new HashSet<>();

    /**
     * Loads and enables the plug-in, with its data folder under plugins/ in the server's directory.
     */
    @SuppressWarnings("unchecked")
    public ConsoleServer(File directory) throws ReflectiveOperationException {
        Map<String, Object> description = new Yaml().load(ConsoleServer.class.getResourceAsStream("/plugin.yml"));
        commands = (Map<String, Object>) description.get("commands");
        ((Map<String, Map<String, Object>>) description.get("permissions")).forEach((name, permission) -> {
            if (Boolean.TRUE.equals(permission.get("default"))) {
                granted.add(name);
            }
        });
        plugin = (JavaPlugin) Class.forName((String) description.get("main")).getDeclaredConstructor().newInstance();
        plugin.init(new File(directory, "plugins/" + description.get("name")));
        plugin.onEnable();
    }
    /**
     * "/name args" is typed at the console, which holds every permission; "NAME /name args" by the
     * player NAME, who holds the permissions plugin.yml grants by default.
     */
    public void dispatch(String line){
        int slash = line.indexOf('/');
        if (slash < 0) {
            return;
        }
        CommandSender sender = slash == 0 ? new Console() : new Person(line.substring(0, slash).trim());
        String[] words = line.substring(slash + 1).split(" ");
        String name = words[0].toLowerCase();
        if (!commands.containsKey(name)) {
            sender.sendMessage("Unknown command");
            return;
        }
        plugin.onCommand(sender, new Command(name), words[0], Arrays.copyOfRange(words, 1, words.length));
    }
    public static void main(String[] args) throws ReflectiveOperationException {
        ConsoleServer server = new ConsoleServer(new File("."));
        new BufferedReader(new InputStreamReader(System.in)).lines().forEach(server::dispatch);
    }

    private static class Console implements CommandSender {

        public String getName(){
            return "CONSOLE";
        }
        public void sendMessage(String message){
            System.out.println(message);
        }
        public boolean hasPermission(String name){
            return true;
        }
    }

    private class Person implements Player {

        private final String name;

        Person(String name){
            this.name = name;
        }
        public String getName(){
            return name;
        }
        public void sendMessage(String message){
            System.out.println("[" + name + "] " + message);
        }
        public boolean hasPermission(String permission){
            return granted.contains(permission);
        }
        public void chat(String msg){
            System.out.println("<" + name + "> " + msg);
        }
    }
}
