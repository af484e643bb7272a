/*
 * Writes the bundled config.yml if none exists yet, then creates PermCommand and ChatListener,
 * each handed this plug-in.
 */
package me.norberex.spigot.kateko.chatprefix.main;

import me.norberex.spigot.kateko.chatprefix.commands.PermCommand;
import me.norberex.spigot.kateko.chatprefix.listener.ChatListener;

import org.bukkit.plugin.java.JavaPlugin;

public class Main extends JavaPlugin {

	@Override
	public void onEnable() {

		saveDefaultConfig();

		new PermCommand(this);
		new ChatListener(this);

	}

}
