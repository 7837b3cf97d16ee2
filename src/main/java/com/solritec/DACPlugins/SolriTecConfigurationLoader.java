/*
 * One static call streams the bundled resource to disk, and the try closes that stream even when
 * the copy fails.
 */
package com.solritec.DACPlugins;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;

/**
 * Writes the default settings, the plug-in's own config.yml, over plugins/solriTec/config.yml.
 */
public class SolriTecConfigurationLoader {
   public static void load(SolriTec plugin) throws IOException {
      try (InputStream in = plugin.getResource("config.yml")) {
         // The solriTec folder must already exist, or the copy throws an IOException.
         Files.copy(in, new File("plugins/solriTec/config.yml").toPath(), StandardCopyOption.REPLACE_EXISTING);
      }
   }
}
