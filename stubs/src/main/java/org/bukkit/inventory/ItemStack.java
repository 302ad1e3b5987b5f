/* Stand-in for Bukkit's API (not served here): the item type FileManager.getItem names. */
package org.bukkit.inventory;

public class ItemStack {
}
