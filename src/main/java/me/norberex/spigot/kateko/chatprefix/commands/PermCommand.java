/*
 * Handles the /cp command by sending chat lines back to the sender. With no arguments it prints a
 * title and a hint for the permissions subcommand ("Zeigt dir die Permissions" means "shows you
 * the permissions"). With the single argument "permissions" it lists each rank beside the
 * permission node that the chat listener checks for it.
 */
package me.norberex.spigot.kateko.chatprefix.commands;

import me.norberex.spigot.kateko.chatprefix.main.Main;

import org.bukkit.Bukkit;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class PermCommand implements CommandExecutor {

	private Main main;

	public PermCommand(Main main) {
		
		this.main = main;
		
		// Binding happens in the constructor, so building this object once is enough.
		// getPluginCommand returns null when "cp" is not declared in the plugin description, so
		// that declaration is a precondition for construction.
		Bukkit.getPluginCommand("cp").setExecutor(this);
		
	}
	
	@Override
	public boolean onCommand(CommandSender s, Command cmd, String label, String[] args) {
		
		Player player = (Player) s;
		
		if(args.length == 0) {
			
			player.sendMessage("§aChatPrefix by ExampleDev");
			player.sendMessage("§7/cp permissions §e- Zeigt dir die Permissions");
			
		} else if (args.length == 1 && args[0].equalsIgnoreCase("permissions")) {
			
			// Each line starts with §o for italics and a colour code for the rank name. §r resets
			// that styling and §7 shows the node in grey.
			player.sendMessage("§o§4Owner §r§7- prefix.owner");
			player.sendMessage("§o§4Admin §r§7- prefix.admin");
			player.sendMessage("§o§cSrModerator §r§7- prefix.srmod");
			player.sendMessage("§o§cModerator §r§7- prefix.mod");
			player.sendMessage("§o§9Supporter §r§7- prefix.supp");
			player.sendMessage("§o§9Azubi §r§7- prefix.azubi");
			player.sendMessage("§o§bDeveloper §r§7- prefix.dev");
			player.sendMessage("§o§dFreund §r§7- prefix.freund");
			player.sendMessage("§o§5YouTuber §r§7- prefix.yt");
			player.sendMessage("§o§cPhoenix §r§7- prefix.phoenix");
			player.sendMessage("§o§2Emerald §r§7- prefix.emerald");
			player.sendMessage("§o§bDiamond §r§7- prefix.diamond");
			player.sendMessage("§o§6Gott §r§7- prefix.gott");
			player.sendMessage("§o§7Spieler §r§7- Keine Permissions");
			player.sendMessage("§o§aFa§erb§bco§cdes §r§7- prefix.farbcodes");
		}
		
		
		
		return false;
	}

}
