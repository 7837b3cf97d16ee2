/*
 * Parses the YAML once; getBoolean walks dotted keys through nested maps.
 */
package org.bukkit.configuration.file;

import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.io.Reader;
import java.util.Map;

import org.yaml.snakeyaml.Yaml;

// Stand-in for the Bukkit API: a YAML settings file read once.
public class FileConfiguration {
   private Object root;

   public FileConfiguration(File file) {
      try (Reader r = new FileReader(file)) {
         root = new Yaml().load(r);
      } catch (IOException e) {
         root = null;
      }
   }

   public boolean getBoolean(String path) {
      Object o = root;
      for (String key : path.split("\\.")) {
         o = o instanceof Map ? ((Map<?, ?>) o).get(key) : null;
      }
      return Boolean.TRUE.equals(o);
   }
}
