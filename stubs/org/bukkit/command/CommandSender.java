// Stand-in for the Minecraft server's Bukkit API, written for ChatPrefix: not Bukkit's own code.
package org.bukkit.command;

public interface CommandSender {

	void sendMessage(String message);

}
