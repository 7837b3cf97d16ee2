package com.solritec.DACPlugins;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.util.Arrays;

import org.bukkit.Material;
import org.bukkit.Server;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import com.sun.net.httpserver.HttpServer;

class SolriTecTest {
   static final File DIR = new File("plugins/solriTec");
   /**
    * Gathers output across all run calls of one test, so each result also holds earlier runs'
    * text; only the update test resets it.
    */
   final ByteArrayOutputStream out = new ByteArrayOutputStream();
   /**
    * Made on the first run and reused, so players and items carry over until a test sets it to
    * null.
    */
   Server server;

   @BeforeEach
   void emptyFolder() {
      File[] files = DIR.listFiles();
      for (File f : files == null ? new File[0] : files) {
         f.delete();
      }
   }

   String run(String... lines) throws Exception {
      PrintStream console = System.out;
      System.setOut(new PrintStream(out, true));
      try {
         if (server == null) {
            server = new Server();
            // Reads plugin.yml and the plug-in class from the test classpath, then enables the
            // plug-in.
            server.load(getClass().getClassLoader());
         }
         for (String line : lines) {
            server.line(line);
         }
      } finally {
         System.setOut(console);
      }
      // The server catches exceptions and prints them, so this check is what turns one into a
      // failed test.
      assertFalse(out.toString().contains("Exception"), out.toString());
      return out.toString();
   }

   static int count(String s, String part) {
      // The -1 limit keeps trailing empty pieces, so pieces minus one counts the matches: "a/x
      // b/x" split on "/x" gives "a", " b", "", so 2. The part is a regex.
      return s.split(part, -1).length - 1;
   }

   void write(String name, String text) throws Exception {
      Files.write(new File(DIR, name).toPath(), text.getBytes());
   }

   @Test
   void enableGeneratesDefaultConfig() throws Exception {
      String out = run("join Al", "as Al deposit", "as Al withdraw");
      assertTrue(out.contains("config.yml doesn't exist! Generating..."));
      assertTrue(out.contains("Update Checker disabled!"));
      assertEquals("Updater:\n  Check: false\n  Notify: false\n", new String(Files.readAllBytes(new File(DIR, "config.yml").toPath())));
      assertTrue(out.contains("How much XP do you want to deposit?"));
      assertTrue(out.contains("How much XP do you want to withdraw?"));
   }

   @Test
   void depositFillsABottle() throws Exception {
      run("join Al", "xp Al 10", "give Al GLASS_BOTTLE 3", "as Al deposit 4");
      String out = run("inv Al", "give Al GLASS_BOTTLE 1", "as Al deposit 6", "inv Al");
      assertTrue(out.contains("Al: level 6, hand GLASS_BOTTLE x2, inventory [EXP_BOTTLE x1 solriTec [Levels: 4]]"));
      // A lone bottle is swapped in the hand for the filled one, and 6 minus 6 leaves level 0.
      assertTrue(out.contains("Al: level 0, hand EXP_BOTTLE x1 solriTec [Levels: 6], inventory [EXP_BOTTLE x1 solriTec [Levels: 4]]"));
      while (server.getPlayer("Al").getInventory().addItem(new ItemStack(Material.GLASS_BOTTLE, 1)).isEmpty());
      // The loop filled all 35 slots, stopping once addItem returned a leftover, so the next
      // filled bottle has no room and must be dropped.
      out = run("xp Al 5", "give Al GLASS_BOTTLE 2", "as Al deposit 5");
      assertTrue(out.contains("EXP_BOTTLE x1 solriTec [Levels: 5] dropped at"));
   }

   @Test
   void depositErrors() throws Exception {
      String out = run("join Al", "xp Al 3", "as Al deposit 1", "give Al GLASS_BOTTLE 1", "as Al deposit", "as Al deposit 1 2",
            "as Al deposit x", "as Al deposit 4", "as Al deposit -1", "deposit 1", "inv Al");
      assertTrue(out.contains("Make sure you're holding an empty glass bottle."));
      assertTrue(out.contains("How much XP do you want to deposit?"));
      assertTrue(out.contains("Too many arguments!"));
      assertEquals(2, count(out, "Please enter a valid number."));
      // The server prints the usage each time the executor returns false; four of the lines above
      // must do so.
      assertEquals(4, count(out, "/deposit <levels>"));
      assertTrue(out.contains("You don't have that much XP!"));
      assertTrue(out.contains("You have to be a player to use solriTec!"));
      assertTrue(out.contains("Al: level 3, hand GLASS_BOTTLE x1, inventory []"));
   }

   @Test
   void withdrawEmptiesTheBottle() throws Exception {
      run("join Al", "xp Al 12", "give Al GLASS_BOTTLE 1", "as Al deposit 12");
      // getItemInHand gives the live stack, so this makes three bottles of 12 levels without a
      // command.
      server.getPlayer("Al").getItemInHand().setAmount(3);
      // From level 1, withdrawing 5 should give level 6, leave the hand's bottles at 7 levels and
      // move two, still at 12, to the inventory.
      run("xp Al 1", "as Al withdraw 5");
      // With two bottles of 7 in hand, withdrawing 7 should empty one into a glass bottle, move
      // the other to the inventory and raise the level from 6 to 13.
      server.getPlayer("Al").getItemInHand().setAmount(2);
      String out = run("inv Al", "as Al withdraw 7", "inv Al");
      assertTrue(out.contains("Al: level 6, hand EXP_BOTTLE x2 solriTec [Levels: 7], inventory [EXP_BOTTLE x2 solriTec [Levels: 12]]"));
      assertTrue(out.contains("Al: level 13, hand GLASS_BOTTLE x1, inventory [EXP_BOTTLE x2 solriTec [Levels: 12], EXP_BOTTLE x1 solriTec [Levels: 7]]"));
   }

   @Test
   void withdrawErrors() throws Exception {
      run("join Al", "give Al EXP_BOTTLE 1");
      ItemStack bottle = server.getPlayer("Al").getItemInHand();
      // getItemMeta returns a copy, so the edit only counts once it is set back.
      ItemMeta meta = bottle.getItemMeta();
      // This bottle has the right lore but another display name; like the plain bottle given next,
      // it must be refused.
      meta.setDisplayName("other");
      meta.setLore(Arrays.asList("Levels: 3"));
      bottle.setItemMeta(meta);
      String out = run("as Al withdraw 1", "give Al EXP_BOTTLE 1", "as Al withdraw 1", "xp Al 3", "give Al GLASS_BOTTLE 1",
            "as Al deposit 3", "as Al withdraw 4", "as Al withdraw x", "as Al withdraw -1", "as Al withdraw 1 2", "withdraw 1", "inv Al");
      assertTrue(out.contains("You aren't holding an solriTec!"));
      assertTrue(out.contains("You don't have that much XP stored!"));
      assertEquals(2, count(out, "Please enter a valid number."));
      assertTrue(out.contains("Too many arguments!"));
      assertEquals(4, count(out, "/withdraw <levels>"));
      assertTrue(out.contains("You have to be a player to use solriTec!"));
      assertTrue(out.contains("Al: level 0, hand EXP_BOTTLE x1 solriTec [Levels: 3], inventory []"));
   }

   @Test
   void throwGuard() throws Exception {
      // Right clicks on the filled bottle must be cancelled with a warning, and the left click is
      // no throw. One right click on a plain bottle goes through.
      String out = run("join Al", "xp Al 1", "give Al GLASS_BOTTLE 1", "as Al deposit 1", "click Al RIGHT_CLICK_AIR",
            "click Al RIGHT_CLICK_BLOCK", "click Al LEFT_CLICK_AIR", "give Al EXP_BOTTLE 2", "click Al RIGHT_CLICK_AIR", "inv Al");
      assertEquals(2, count(out, "You don't want to throw that!"));
      assertEquals(1, count(out, "Al threw an EXP_BOTTLE"));
      assertTrue(out.contains("Al: level 0, hand EXP_BOTTLE x1, inventory []"));
   }

   @Test
   void updateCheckAndJoinNotice() throws Exception {
      DIR.mkdirs();
      write("config.yml", "Updater:\n  Check: true\n  Notify: true\n");
      write("solriTecVersion.txt", "2.0");
      String out = run("join Al");
      assertTrue(out.contains("New version found: 2.0"));
      assertTrue(out.contains("[Al] \u00a7a[solriTec] A new version of solriTec is available"));
      // A fresh server loads and enables the plug-in again, so it reads the changed version file.
      server = null;
      this.out.reset();
      write("solriTecVersion.txt", "1.0");
      out = run("join Al");
      assertTrue(out.contains("No new update detected."));
      assertFalse(out.contains("A new version"));
      server = null;
      write("solriTecVersion.txt", "");
      run("join Al");
   }

   @Test
   void downloadNeedsContentLength() throws Exception {
      HttpServer http = HttpServer.create(new InetSocketAddress("localhost", 0), 0);
      http.createContext("/", x -> {
         // A declared length of 0 makes HttpServer send the body chunked, without Content-Length;
         // only /v.txt gets a length of 3.
         x.sendResponseHeaders(200, x.getRequestURI().getPath().equals("/v.txt") ? 3 : 0);
         x.getResponseBody().write("2.0".getBytes());
         x.close();
      });
      http.start();
      try {
         String url = "http://localhost:" + http.getAddress().getPort() + "/";
         File dest = Files.createTempDirectory("dl").toFile();
         Download.getFile(url + "v.txt", dest + "/");
         Download.getFile(url + "chunked.txt", dest + "/");
         assertEquals("2.0", new String(Files.readAllBytes(new File(dest, "v.txt").toPath())));
         assertFalse(new File(dest, "chunked.txt").exists());
      } finally {
         http.stop(0);
      }
   }
}
