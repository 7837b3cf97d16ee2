/*
 * Loads a plug-in from the plugin.yml on a class loader and registers its commands before
 * onEnable. It then turns console lines into player joins, level and hand changes, commands sent
 * as a player or as the console, clicks and inventory dumps. A right click on an EXP_BOTTLE that
 * no listener cancelled uses up one bottle. Exceptions raised by a line are printed as Error text
 * instead of thrown.
 */
package org.bukkit;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.URL;
import java.net.URLClassLoader;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.bukkit.command.CommandSender;
import org.bukkit.command.PluginCommand;
import org.bukkit.entity.Player;
import org.bukkit.event.block.Action;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.plugin.PluginDescriptionFile;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;
import org.yaml.snakeyaml.Yaml;

/**
 * Stand-in for a Bukkit server: loads the plug-ins in ./plugins and reads console lines
 * (join, xp, give, as, click, inv, stop; anything else is a console command).
 */
public class Server {
   private final PluginManager pluginManager = new PluginManager();
   private final List<JavaPlugin> plugins = new ArrayList<JavaPlugin>();
   private final Map<String, PluginCommand> commands = new HashMap<String, PluginCommand>();
   private final Map<String, Player> players = new HashMap<String, Player>();
   private final World world = new World();
   private final CommandSender console = message -> System.out.println(message);

   public static void main(String[] args) throws Exception {
      Server server = new Server();
      File[] jars = new File("plugins").listFiles((dir, name) -> name.endsWith(".jar"));
      for (File jar : jars == null ? new File[0] : jars) {
         server.load(new URLClassLoader(new URL[]{jar.toURI().toURL()}, Server.class.getClassLoader()));
      }
      BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
      for (String line; (line = in.readLine()) != null && !line.trim().equals("stop"); ) {
         server.line(line);
      }
      server.stop();
   }

   @SuppressWarnings("unchecked")
   public void load(ClassLoader loader) throws Exception {
      Map<String, Object> yaml;
      try (InputStream in = loader.getResourceAsStream("plugin.yml")) {
         yaml = (Map<String, Object>) new Yaml().load(in);
      }
      Map<String, Map<String, Object>> cmds = (Map<String, Map<String, Object>>) yaml.get("commands");
      for (Map.Entry<String, Map<String, Object>> c : cmds.entrySet()) {
         commands.put(c.getKey(), new PluginCommand(c.getKey(), String.valueOf(c.getValue().get("usage"))));
      }
      JavaPlugin plugin = (JavaPlugin) loader.loadClass((String) yaml.get("main")).newInstance();
      plugin.init(this, new PluginDescriptionFile(yaml));
      plugins.add(plugin);
      plugin.onEnable();
   }

   public void line(String line) {
      String[] w = line.trim().split(" +");
      Player p = w.length > 1 ? players.get(w[1]) : null;
      try {
         switch (w[0]) {
            case "join":
               p = new Player(w[1], world);
               players.put(w[1], p);
               pluginManager.callEvent(new PlayerJoinEvent(p));
               break;
            case "xp":
               p.setLevel(Integer.parseInt(w[2]));
               break;
            case "give":
               p.setItemInHand(new ItemStack(Material.valueOf(w[2]), Integer.parseInt(w[3])));
               break;
            case "as":
               dispatch(p, Arrays.copyOfRange(w, 2, w.length));
               break;
            case "click":
               click(p, Action.valueOf(w[2]));
               break;
            case "inv":
               System.out.println(p.toString());
               break;
            default:
               dispatch(console, w);
         }
      } catch (Exception e) {
         System.out.println("Error: " + e);
      }
   }

   private void dispatch(CommandSender sender, String[] w) {
      PluginCommand c = commands.get(w[0].toLowerCase());
      if (c == null) {
         sender.sendMessage("Unknown command.");
      } else if (!c.execute(sender, w[0], Arrays.copyOfRange(w, 1, w.length))) {
         sender.sendMessage(c.getUsage());
      }
   }

   private void click(Player p, Action action) throws Exception {
      PlayerInteractEvent e = new PlayerInteractEvent(p, action);
      pluginManager.callEvent(e);
      ItemStack hand = p.getItemInHand();
      if (!e.isCancelled() && action.name().startsWith("RIGHT") && hand.getType() == Material.EXP_BOTTLE) {
         hand.setAmount(hand.getAmount() - 1);
         p.setItemInHand(hand.getAmount() > 0 ? hand : null);
         System.out.println(p.getName() + " threw an EXP_BOTTLE");
      }
   }

   public void stop() {
      for (JavaPlugin plugin : plugins) {
         plugin.onDisable();
      }
   }

   public Player getPlayer(String name) {
      return players.get(name);
   }

   public PluginManager getPluginManager() {
      return pluginManager;
   }

   public PluginCommand getCommand(String name) {
      return commands.get(name);
   }
}
