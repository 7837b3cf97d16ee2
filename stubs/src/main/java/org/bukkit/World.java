package org.bukkit;

import org.bukkit.inventory.ItemStack;

// Stand-in for the Bukkit API: the world; an item dropped in it is announced on the console.
public class World {
   public void dropItem(Location location, ItemStack item) {
      System.out.println(item + " dropped at " + location);
   }
}
