// Stand-in for the Minecraft server's Bukkit API, written for ChatPrefix: not Bukkit's own code.
package org.bukkit.entity;

import org.bukkit.World;

public interface Entity {

	World getWorld();

}
