// Stand-in for the Minecraft server's Bukkit API, written for ChatPrefix: not Bukkit's own code.
package org.bukkit;

import java.util.Map;

import org.bukkit.command.Command;
import org.bukkit.plugin.PluginManager;

public final class Bukkit {

	// set by StandInServer at each start
	static Map<String, Command> commands;
	static PluginManager pluginManager;

	public static Command getPluginCommand(String name) {
		return commands.get(name);
	}

	public static PluginManager getPluginManager() {
		return pluginManager;
	}

}
