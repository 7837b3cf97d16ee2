/*
 * init runs before onEnable and sets a logger printing to standard output.
 */
package org.bukkit.plugin.java;

import java.io.File;
import java.io.InputStream;
import java.util.logging.LogRecord;
import java.util.logging.Logger;

import org.bukkit.Server;
import org.bukkit.command.PluginCommand;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.plugin.PluginDescriptionFile;

// Stand-in for the Bukkit API: the base of a plug-in, set up by the stand-in server.
public abstract class JavaPlugin {
   private Server server;
   private PluginDescriptionFile description;
   private Logger logger;
   private FileConfiguration config;

   public void init(Server server, PluginDescriptionFile description) {
      this.server = server;
      this.description = description;
      logger = new Logger(description.getName(), null) {
         public void log(LogRecord r) {
            System.out.println("[" + getName() + "] " + r.getMessage());
         }
      };
   }

   public void onEnable() {
   }

   public void onDisable() {
   }

   public Logger getLogger() {
      return logger;
   }

   public Server getServer() {
      return server;
   }

   public PluginCommand getCommand(String name) {
      return server.getCommand(name);
   }

   public FileConfiguration getConfig() {
      // Reads only the file; Bukkit also takes defaults from the jar's config.yml.
      if (config == null) {
         config = new FileConfiguration(new File("plugins/" + description.getName() + "/config.yml"));
      }
      return config;
   }

   public PluginDescriptionFile getDescription() {
      return description;
   }

   public InputStream getResource(String name) {
      return getClass().getClassLoader().getResourceAsStream(name);
   }
}
