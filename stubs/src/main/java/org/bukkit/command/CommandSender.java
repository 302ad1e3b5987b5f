/* Stand-in for Bukkit's API (not served here): whoever typed a command. */
package org.bukkit.command;

public interface CommandSender {

    String getName();

    void sendMessage(String message);

    boolean hasPermission(String name);
}
