/*
 * Lore lists are copied in and out, so no caller shares one.
 */
package org.bukkit.inventory.meta;

import java.util.ArrayList;
import java.util.List;

// Stand-in for the Bukkit API: an item's display name and lore.
public class ItemMeta {
   private String displayName;
   private List<String> lore;

   public String getDisplayName() {
      return displayName;
   }

   public void setDisplayName(String displayName) {
      this.displayName = displayName;
   }

   public List<String> getLore() {
      return lore == null ? null : new ArrayList<String>(lore);
   }

   public void setLore(List<String> lore) {
      this.lore = lore == null ? null : new ArrayList<String>(lore);
   }

   public ItemMeta copy() {
      ItemMeta m = new ItemMeta();
      m.displayName = displayName;
      m.setLore(lore);
      return m;
   }

   public String toString() {
      return displayName + " " + lore;
   }
}
