/*
 * getItemMeta and setItemMeta work on copies, so meta edits take effect only when set back.
 */
package org.bukkit.inventory;

import org.bukkit.Material;
import org.bukkit.inventory.meta.ItemMeta;

// Stand-in for the Bukkit API: a stack of one material, with optional meta.
public class ItemStack {
   private final Material type;
   private int amount;
   private ItemMeta meta;

   public ItemStack(Material type, int amount) {
      this.type = type;
      this.amount = amount;
   }

   public ItemStack(ItemStack stack) {
      this(stack.type, stack.amount);
      meta = stack.meta;
   }

   public Material getType() {
      return type;
   }

   public int getAmount() {
      return amount;
   }

   public void setAmount(int amount) {
      this.amount = amount;
   }

   public boolean hasItemMeta() {
      return meta != null;
   }

   public ItemMeta getItemMeta() {
      return meta == null ? new ItemMeta() : meta.copy();
   }

   public void setItemMeta(ItemMeta meta) {
      this.meta = meta == null ? null : meta.copy();
   }

   public String toString() {
      return type + " x" + amount + (meta == null ? "" : " " + meta);
   }
}
