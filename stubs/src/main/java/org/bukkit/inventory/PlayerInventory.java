package org.bukkit.inventory;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

// Stand-in for the Bukkit API: the stacks a player carries besides the hand.
public class PlayerInventory {
   private final List<ItemStack> items = new ArrayList<ItemStack>();

   public void addItem(ItemStack... stacks) {
      items.addAll(Arrays.asList(stacks));
   }

   public String toString() {
      return items.toString();
   }
}
