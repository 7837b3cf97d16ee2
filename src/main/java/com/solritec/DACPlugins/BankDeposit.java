/*
 * Turns player levels into an item. /deposit checks its one argument, the held glass bottle and
 * the player's level. It then builds a single EXP_BOTTLE named "solriTec" with the one lore line
 * "Levels: N", places it, and lowers the player's level by N. BankWithdraw reads back that exact
 * name and lore format, so both classes must change together.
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
 * Handles /deposit. It spends one held glass bottle and returns an EXP_BOTTLE named "solriTec"
 * whose lore records the levels taken.
 */
public class BankDeposit implements CommandExecutor {
   private SolriTec plugin;

   public BankDeposit(SolriTec plugin) {
      this.plugin = plugin;
   }

   public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {
      if (cmd.getName().equalsIgnoreCase("deposit")) {
         if(sender instanceof Player){
            Player p = (Player)sender;
            
            // Returning false makes Bukkit also show the command's usage text from the plugin
            // description. The checks for the held bottle and for levels return true, so only the
            // message appears.
            if(args.length < 1){
               p.sendMessage(ChatColor.RED + "[solriTec] How much XP do you want to deposit?");
               return false;
            }else if(args.length > 1){
               p.sendMessage(ChatColor.RED + "[solriTec] Too many arguments!");
               return false;
            }
            
            if(!p.getItemInHand().getType().equals(Material.GLASS_BOTTLE)){
               p.sendMessage(ChatColor.RED + "[solriTec] Make sure you're holding an empty glass bottle.");
               return true;
            }
            
            ItemStack is = new ItemStack(Material.EXP_BOTTLE, 1);
            ItemMeta meta = is.getItemMeta();
            // A value outside the int range fails parsing here too. A signed value such as "-3"
            // passes this check and is rejected by the next one.
            if(!isInteger(args[0])){
               p.sendMessage(ChatColor.RED + "[solriTec] Please enter a valid number.");
               return false;
            }
            
            int i = Integer.parseInt(args[0]);
            // Zero passes: "/deposit 0" still uses up a bottle and yields one recording "Levels:
            // 0".
            if(i < 0){
               p.sendMessage(ChatColor.RED + "[solriTec] Please enter a valid number.");
               return false;
            }
            // Only whole levels are compared. Progress toward the next level is never touched,
            // because only setLevel is called later.
            if(i > p.getLevel()){
               p.sendMessage(ChatColor.RED + "[solriTec] You don't have that much XP!");
               return true;
            }
            
            meta.setDisplayName("solriTec");
            
            // Read before the hand is cleared below. For example, holding 5 bottles leaves 4 to
            // put back.
            int amount = p.getItemInHand().getAmount() - 1;
            
            List<String> lore = new ArrayList<>();
            lore.add("Levels: " + Integer.toString(i));
            meta.setLore(lore);
            is.setItemMeta(meta);
            
            p.setItemInHand(null);
            // If bottles remain, the filled bottle goes into the inventory, or is dropped when that
            // is full. Otherwise it takes the emptied hand slot.
            if(amount != 0){
               p.setItemInHand(new ItemStack(Material.GLASS_BOTTLE, amount));
               for(ItemStack drop: p.getInventory().addItem(is).values()){
                  p.getWorld().dropItem(p.getLocation(), drop);
               }
            }else{             
               // With a single bottle held, the filled bottle simply replaces it in the emptied
               // slot.
               p.setItemInHand(new ItemStack(is));
            }
            // The level drops only after the item is placed. For example, level 30 with "/deposit
            // 12" leaves level 18 and a bottle with "Levels: 12".
            p.setLevel(p.getLevel() - i);
            p.sendMessage(ChatColor.GREEN + "[solriTec] XP deposited successfully!");
            
            return true;
         }else{
            sender.sendMessage("[solriTec] You have to be a player to use solriTec!");
            return true;
         }
      }else{
         return false;
      }
   }

   /**
    * Returns true only when Integer.parseInt accepts the whole string, so spaces, decimals and
    * out-of-range values give false.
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
