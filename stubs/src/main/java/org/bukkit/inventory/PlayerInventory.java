package org.bukkit.inventory;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

// Stand-in for the Bukkit API: the 35 stacks a player carries besides the hand.
public class PlayerInventory {
   private final List<ItemStack> items = new ArrayList<ItemStack>();

   // Returns the stacks that found no free slot, by their index in the arguments.
   public HashMap<Integer, ItemStack> addItem(ItemStack... stacks) {
      HashMap<Integer, ItemStack> left = new HashMap<Integer, ItemStack>();
      for (int i = 0; i < stacks.length; i++) {
         if (items.size() < 35) {
            items.add(stacks[i]);
         } else {
            left.put(i, stacks[i]);
         }
      }
      return left;
   }

   public String toString() {
      return items.toString();
   }
}
