// Stand-in for the Minecraft server's Bukkit API, written for ChatPrefix: not Bukkit's own code.
package org.bukkit.command;

public interface CommandExecutor {

	boolean onCommand(CommandSender sender, Command command, String label, String[] args);

}
