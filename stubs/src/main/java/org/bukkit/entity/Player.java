/*
 * Holds level, hand and inventory; a null hand becomes an empty AIR stack.
 */
package org.bukkit.entity;

import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.World;
import org.bukkit.command.CommandSender;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.PlayerInventory;

// Stand-in for the Bukkit API: a player with a level, a hand and an inventory.
public class Player implements CommandSender {
   private final String name;
   private final World world;
   private final PlayerInventory inventory = new PlayerInventory();
   private ItemStack hand;
   private int level;

   public Player(String name, World world) {
      this.name = name;
      this.world = world;
      setItemInHand(null);
   }

   public String getName() {
      return name;
   }

   public void sendMessage(String message) {
      System.out.println("[" + name + "] " + message);
   }

   public ItemStack getItemInHand() {
      return hand;
   }

   public void setItemInHand(ItemStack item) {
      hand = item == null ? new ItemStack(Material.AIR, 0) : item;
   }

   public int getLevel() {
      return level;
   }

   public void setLevel(int level) {
      this.level = level;
   }

   public PlayerInventory getInventory() {
      return inventory;
   }

   public void updateInventory() {
   }

   public World getWorld() {
      return world;
   }

   /**
    * Fixed here; Bukkit gives the player's real position.
    */
   public Location getLocation() {
      return new Location(0, 64, 0);
   }

   public String toString() {
      return name + ": level " + level + ", hand " + hand + ", inventory " + inventory;
   }
}
