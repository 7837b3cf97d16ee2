package org.bukkit.event.block;

// Stand-in for the Bukkit API.
public enum Action {
   RIGHT_CLICK_AIR, RIGHT_CLICK_BLOCK, LEFT_CLICK_AIR, LEFT_CLICK_BLOCK
}
