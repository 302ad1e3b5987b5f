/* Stand-in for Bukkit's API (not served here): a player, who can chat. */
package org.bukkit.entity;

import org.bukkit.command.CommandSender;

public interface Player extends CommandSender {

    void chat(String msg);
}
