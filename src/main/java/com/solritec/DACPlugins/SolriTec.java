/*
 * Plugin entry point. On enable it creates plugins/solriTec and an empty config.yml when missing,
 * registers itself for events, and binds /deposit and /withdraw to BankDeposit and BankWithdraw.
 * When Updater.Check is set, it downloads a version text file, reads its first line into
 * latestVersion, and logs whether that differs from the plugin's own version. The join handler
 * reuses latestVersion, so players get a notice only when that check ran in this session and found
 * a difference. A right-click listener cancels use of bottles named "solriTec" so stored levels
 * are not thrown.
 */
package com.solritec.DACPlugins;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.util.Objects;

import org.bukkit.ChatColor;
import org.bukkit.Material;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.block.Action;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.plugin.java.JavaPlugin;

public class SolriTec extends JavaPlugin implements Listener {
   private BankDeposit bd;
   private BankWithdraw bw;
   /**
    * Stays empty unless the update check reads a line; empty means no update notice in either
    * place.
    */
   String latestVersion = "";

   public void onEnable() {
      getLogger().info("solriTec has been enabled!");
      File dir = new File("plugins/solriTec");
      dir.mkdirs();
      // The File's string form is joined with "/config.yml", giving plugins/solriTec/config.yml.
      File file = new File(dir + "/config.yml");
      if(!file.exists()){
         getLogger().warning("config.yml doesn't exist! Generating...");
         try {
            file.createNewFile();
            SolriTecConfigurationLoader.load(this);
         }catch (IOException e){
            getLogger().severe("Failed generating config.yml!");
         }
      }
      getServer().getPluginManager().registerEvents(this, this);
      bd = new BankDeposit(this);
      getCommand("deposit").setExecutor(bd);
      bw = new BankWithdraw(this);
      getCommand("withdraw").setExecutor(bw);
      // Bukkit's getBoolean gives false for a missing key, so the check is off unless configured.
      boolean u = getConfig().getBoolean("Updater.Check");
      if(u){
         getLogger().info("Searching for update...");
         // Download saves the file under the URL's last path segment, "solriTecVersion.txt",
         // inside the same directory read next.
         Download.getFile("https://updates.example/solriTecVersion.txt", "plugins/solriTec/");
            File versionFile = new File(dir + "/solriTecVersion.txt");
            try {
               FileReader fr = new FileReader(versionFile);
               BufferedReader br = new BufferedReader(fr);
               // An empty file makes readLine return null, which Objects.toString maps to "".
               latestVersion = Objects.toString(br.readLine(), "");
               br.close();
               fr.close();
            } catch (Exception e) {
               e.printStackTrace();
            }
            // Any difference from a version read, ignoring case, counts as a new version. There is
            // no ordering of versions.
            if (!latestVersion.isEmpty() && !latestVersion.equalsIgnoreCase(getDescription().getVersion())) {
               getLogger().info("New version found: " + latestVersion);
               getLogger().info("Check updates.example/solritec for more information and to download it.");
            } else {
               getLogger().info("No new update detected.");
            }
      }else{
         getLogger().info("Update Checker disabled!");
      }
   }

   public void onDisable() {
      this.getLogger().info("solriTec has been disabled!");
   }

   // Keeps bottles holding stored XP from being thrown.
   @EventHandler
   public void stopThrow(PlayerInteractEvent e) {
      // Only right-clicks are inspected, since those are the actions that throw a bottle.
      if (e.getAction().equals(Action.RIGHT_CLICK_AIR) || e.getAction().equals(Action.RIGHT_CLICK_BLOCK)) {
         if (e.getPlayer().getItemInHand() != null) {
            if (e.getPlayer().getItemInHand().getType().equals(Material.EXP_BOTTLE)) {
               if (e.getPlayer().getItemInHand().hasItemMeta()) {
                  String s = e.getPlayer().getItemInHand().getItemMeta().getDisplayName();
                  if ("solriTec".equals(s)) {
                     e.getPlayer().sendMessage(ChatColor.RED + "[solriTec] You don't want to throw that!");
                     // Besides cancelling, the inventory is resent so the client shows the bottle
                     // still held.
                     e.setCancelled(true);
                     e.getPlayer().updateInventory();
                  }
               }
            }
         }
      }
   }

   @EventHandler
   public void notify(PlayerJoinEvent e) {
      boolean u = getConfig().getBoolean("Updater.Notify");
      if (u) {
         // Uses the same comparison as onEnable, against the value read when the plugin was
         // enabled.
         if (!latestVersion.isEmpty() && !latestVersion.equalsIgnoreCase(getDescription().getVersion())) {
            e.getPlayer().sendMessage(ChatColor.GREEN + "[solriTec] A new version of solriTec is available, let a server Admin/Moderator know!");
         }else {
            return;
         }
      }else {
         return;
      }
   }
}
