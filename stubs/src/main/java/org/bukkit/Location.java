package org.bukkit;

// Stand-in for the Bukkit API: a position in the world.
public class Location {
   private final double x, y, z;

   public Location(double x, double y, double z) {
      this.x = x;
      this.y = y;
      this.z = z;
   }

   public String toString() {
      return x + ", " + y + ", " + z;
   }
}
