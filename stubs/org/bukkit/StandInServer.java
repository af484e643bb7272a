// Stand-in for the Minecraft server that loads a Bukkit plug-in, written for ChatPrefix: not the server's own code.
// It loads the plug-in that plugin.yml names, then reads one action of one player a line from standard input.
package org.bukkit;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.bukkit.command.Command;
import org.bukkit.entity.Player;
import org.bukkit.event.entity.EntityDamageEvent;
import org.bukkit.event.player.AsyncPlayerChatEvent;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;
import org.yaml.snakeyaml.Yaml;

public class StandInServer {

	private static final String HINT = "Lines: chat <player> <world> <permissions> <message> | cmd <player> <world> <permissions> /<command> [args]"
			+ " | fall <player> <world> <permissions>; <permissions> is a,b,c or -";

	public static void main(String[] args) throws Exception {
		PrintStream out = new PrintStream(System.out, true, "UTF-8");
		Map<String, Object> description = new Yaml().load(StandInServer.class.getResourceAsStream("/plugin.yml"));
		@SuppressWarnings("unchecked")
		Map<String, Object> commands = (Map<String, Object>) description.get("commands");
		Bukkit.commands = new HashMap<>();
		Bukkit.pluginManager = new PluginManager();
		for (String command : commands.keySet()) {
			Bukkit.commands.put(command, new Command());
		}
		JavaPlugin plugin = (JavaPlugin) Class.forName((String) description.get("main")).getDeclaredConstructor().newInstance();
		// Only the data folder is set here; a real server also supplies the plugin description,
		// server and class loader.
		plugin.init(new File("plugins", (String) description.get("name")));
		plugin.onEnable();
		out.println("Enabled " + description.get("name") + " with the commands " + commands.keySet() + ". " + HINT);
		BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
		for (String line; (line = in.readLine()) != null;) {
			String[] part = line.trim().split(" ", 5);
			if (part.length < 4) {
				out.println(HINT);
				continue;
			}
			Player player = player(part[1], part[2], part[3], out);
			try {
				if (part[0].equals("chat") && part.length == 5) {
					// Fired on the reading thread, whereas a real server usually fires this event
					// asynchronously, off the main thread.
					AsyncPlayerChatEvent chat = new AsyncPlayerChatEvent(player, part[4]);
					Bukkit.pluginManager.callEvent(chat);
					out.println(chat.isCancelled() ? "(chat line not sent)" : String.format(chat.getFormat(), player.getName(), chat.getMessage()));
				} else if (part[0].equals("cmd") && part.length == 5) {
					String[] words = part[4].replaceFirst("^/", "").split(" ");
					Command command = Bukkit.commands.get(words[0]);
					if (command == null) {
						out.println("Unknown command /" + words[0]);
					} else {
						command.execute(player, words[0], Arrays.copyOfRange(words, 1, words.length));
					}
				} else if (part[0].equals("fall") && part.length == 4) {
					EntityDamageEvent fall = new EntityDamageEvent(player, EntityDamageEvent.DamageCause.FALL);
					Bukkit.pluginManager.callEvent(fall);
					out.println(fall.isCancelled() ? "(fall damage cancelled)" : "(fall damage taken)");
				} else {
					out.println(HINT);
				}
			} catch (Exception e) {
				out.println("Error passing on the line: " + (e.getCause() != null ? e.getCause() : e));
			}
		}
	}

	private static Player player(String name, String world, String permissions, PrintStream out) {
		List<String> granted = Arrays.asList(permissions.split(","));
		return new Player() {

			public String getName() {
				return name;
			}

			public World getWorld() {
				return () -> world;
			}

			// Only names listed on the input line count here; a real server also grants
			// permissions through operator status and plugin.yml defaults.
			public boolean hasPermission(String permission) {
				return granted.contains(permission);
			}

			public void sendMessage(String message) {
				out.println("[to " + name + "] " + message);
			}

		};
	}

}
