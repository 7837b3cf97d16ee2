/*
 * Reverses a deposit. /withdraw requires one argument and a held item whose display name is
 * "solriTec" and whose meta has lore. The stored amount comes from the first lore line containing
 * "Levels" that has a part, split on ": ", which parses as an integer. The requested levels are
 * added to the player. The held item is then replaced by an empty glass bottle when nothing
 * remains, or by a fresh single solriTec bottle holding the rest. Any other bottles in a held
 * stack go back to the inventory with their lore unchanged.
 */
package com.solritec.DACPlugins;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.ChatColor;
import org.bukkit.Material;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;

/**
 * Handles /withdraw. It moves levels from a held solriTec bottle back to the player, then
 * rewrites the bottle or turns it back into an empty glass bottle.
 */
public class BankWithdraw implements CommandExecutor {
   private SolriTec plugin;

   public BankWithdraw(SolriTec plugin) {
      this.plugin = plugin;
   }

   public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {
      if (cmd.getName().equalsIgnoreCase("withdraw")) {
         if(!(sender instanceof Player)){
            sender.sendMessage(ChatColor.RED + "[solriTec] You have to be a player to use solriTec!");
            return true;
         }
         
         Player p = (Player)sender;
         
         // As in BankDeposit, usage errors return false so Bukkit also prints the usage text.
         if(args.length < 1){
            p.sendMessage(ChatColor.RED + "[solriTec] How much XP do you want to withdraw?");
            return false;
         }else if(args.length > 1){
            p.sendMessage(ChatColor.RED + "[solriTec] Too many arguments!");
            return false;
         }
         
         if(p.getItemInHand() == null){
            p.sendMessage(ChatColor.RED + "[solriTec] You aren't holding an solriTec!");
            return true;
         }
         
         // An item without meta skips everything below and reaches the final return false.
         if(p.getItemInHand().hasItemMeta()){
            if(!"solriTec".equals(p.getItemInHand().getItemMeta().getDisplayName())){
               p.sendMessage(ChatColor.RED + "[solriTec] You aren't holding an solriTec!");
               return true;
            }
            ItemStack si = p.getItemInHand();
            ItemMeta meta = si.getItemMeta();
            List<String> lore = meta.getLore();
            if(lore == null){
               p.sendMessage(ChatColor.RED + "[solriTec] You aren't holding an solriTec!");
               return true;
            }
            String[] words = null;
            // Each branch that finds an integer returns, so only the first matching line and part
            // are used. For example, "Levels: 25" splits into "Levels" and "25", and only "25"
            // parses.
            for(int i = 0; i < lore.size(); i++){
               if(lore.get(i).contains("Levels")){
                  words = lore.get(i).split(": ");
                  for(String s: words){
                     if(isInteger(s)){
                        int stored = Integer.parseInt(s);
                        // The argument is checked only once a stored value is found. Without a
                        // usable lore line, a bad argument is never reported and the method
                        // returns false at the end.
                        if(!isInteger(args[0]) || Integer.parseInt(args[0]) < 0){
                           p.sendMessage(ChatColor.RED + "[solriTec] Please enter a valid number.");
                           return false;
                        }
                        int requested = Integer.parseInt(args[0]);
                        int total = 0;
                        // For example, level 5, 25 stored and a request of 10 gives a total of 15
                        // and leaves 15 stored.
                        if(requested <= stored){
                           total = p.getLevel() + requested;
                        }else{
                           p.sendMessage(ChatColor.RED + "[solriTec] You don't have that much XP stored!");
                           return true;
                        }
                        int left = stored - requested;
                        if(left == 0){
                           p.setItemInHand(null);
                           // The used bottle becomes an empty glass bottle. The rest of a stack
                           // goes to the inventory, or is dropped when that is full.
                           p.setItemInHand(new ItemStack(Material.GLASS_BOTTLE, 1));
                           // si still refers to the original held stack after the hand is cleared;
                           // lowering its amount by one gives the rest. For example, 3 bottles
                           // each storing 25 and "/withdraw 25" leave one glass bottle in hand and
                           // 2 bottles still storing 25 in the inventory.
                           if(si.getAmount() > 1){
                              si.setAmount(si.getAmount() - 1);
                              for(ItemStack drop: p.getInventory().addItem(si).values()){
                                 p.getWorld().dropItem(p.getLocation(), drop);
                              }
                           }
                           p.setLevel(total);
                           p.sendMessage(ChatColor.GREEN + "[solriTec] XP withdrawn successfully!");
                           return true;
                        }
                        // Partial withdrawal: the held bottle is replaced by one new bottle that
                        // records only what is left.
                        p.setItemInHand(null);
                        ItemStack is = new ItemStack(Material.EXP_BOTTLE, 1);
                        ItemMeta newMeta = is.getItemMeta();
                        List<String> newLore = new ArrayList<>();
                        newLore.add("Levels: " + left);
                        newMeta.setLore(newLore);
                        newMeta.setDisplayName("solriTec");
                        is.setItemMeta(newMeta);
                        p.setItemInHand(is);
                        // Only the bottle in hand is rewritten; the other bottles from the stack
                        // keep the original stored count.
                        if(si.getAmount() > 1){
                           si.setAmount(si.getAmount() - 1);
                           for(ItemStack drop: p.getInventory().addItem(si).values()){
                              p.getWorld().dropItem(p.getLocation(), drop);
                           }
                        }
                        // The level is set last, once all items are placed.
                        p.setLevel(total);
                        p.sendMessage(ChatColor.GREEN + "[solriTec] XP withdrawn successfully!");
                        return true;
                     }
                  }
               }
            }
         }
         // Reached when the item has no meta, or when no lore line gives an integer.
         return false;
      }else{
         return false;
      }
   }

   /**
    * Same check as in BankDeposit: true only when Integer.parseInt accepts the whole string.
    */
   public boolean isInteger(String s) {
      try { 
         Integer.parseInt(s); 
      } catch(NumberFormatException e) { 
         return false; 
      }
      
      return true;
   }
}
