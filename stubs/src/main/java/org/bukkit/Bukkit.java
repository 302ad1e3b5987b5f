/* Stand-in for Bukkit's API (not served here): the server's broadcast. */
package org.bukkit;

public final class Bukkit {

    /**
     * Everyone on this stand-in server is the console, standard output.
     */
    public static void broadcastMessage(String message){
        System.out.println(message);
    }
}
