/*
 * Missing keys give the string "null".
 */
package org.bukkit.plugin;

import java.util.Map;

// Stand-in for the Bukkit API: the plug-in's plugin.yml.
public class PluginDescriptionFile {
   private final Map<String, Object> yaml;

   public PluginDescriptionFile(Map<String, Object> yaml) {
      this.yaml = yaml;
   }

   public String getName() {
      return String.valueOf(yaml.get("name"));
   }

   public String getVersion() {
      return String.valueOf(yaml.get("version"));
   }
}
