/*
 * Formats player chat and filters insults through an async chat handler, and separately cancels
 * fall damage in two named worlds. For each chat message, onChat checks the lowercased text
 * against a fixed word list and cancels the event with a warning on any hit. It then reads one
 * prefix and one suffix per rank from the "prefixes.*" and "suffixes.*" config keys and picks the
 * first rank whose permission the player holds. Finally it sets the event format to prefix, name,
 * suffix and message. The constructor registers the listener, so an instance is live as soon as it
 * is built.
 */
package me.norberex.spigot.kateko.chatprefix.listener;

import java.util.ArrayList;
import java.util.List;

import me.norberex.spigot.kateko.chatprefix.main.Main;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.entity.EntityDamageEvent;
import org.bukkit.event.player.AsyncPlayerChatEvent;

public class ChatListener implements Listener {

	private Main main;

	public ChatListener(Main main) {

		this.main = main;

		// Registration happens on each construction, so a second instance would register its
		// handlers again and every event would be handled twice.
		Bukkit.getPluginManager().registerEvents(this, main);

	}

	/**
	 * AsyncPlayerChatEvent can fire off the main server thread. This handler reads the plugin
	 * config and all rank templates anew for every message.
	 */
	@EventHandler
	public void onChat(AsyncPlayerChatEvent e) {

		Player p = e.getPlayer();
		String message = e.getMessage();

		// Prefixes

		String prefix = main.getConfig().getString("prefixes.prefix");
		// Each template gets the same four substitutions: <player> becomes the name, <point>
		// becomes a bullet, <doublearrow> becomes », and & becomes §, so config colour codes
		// apply. For example, "&7[<point>]" becomes "§7[•]".
		prefix = prefix.replace("<player>", p.getName());
		prefix = prefix.replace("<point>", "•");
		prefix = prefix.replace("<doublearrow>", "»");
		prefix = prefix.replace("&", "§");

		// The list is rebuilt on every chat message. Matching is by substring of the lowercased
		// text, so "Du NOOB" lowercases to "du noob" and hits "noob".
		List<String> blocked = new ArrayList<>();

		blocked.add("huso");
		blocked.add("arsch");
		blocked.add("uhrensohn");
		blocked.add("hurensohn");
		blocked.add("noob");
		blocked.add("spast");
		blocked.add("anus");
		blocked.add("arschloch");
		blocked.add("abfucker");
		blocked.add("abfuck");
		blocked.add("abfucken");
		blocked.add("ficken");
		blocked.add("fick");
		blocked.add("nichtsk\u00f6nner");
		blocked.add("dummkopf");
		blocked.add("schei\u00dfe");
		blocked.add("kacke");
		blocked.add("kacka");
		blocked.add("kaka");
		blocked.add("wixxer");
		blocked.add("wichser");
		blocked.add("wixer");
		blocked.add("missgeburt");
		blocked.add("schwachkopf");
		blocked.add("hure");
		blocked.add("bitch");
		blocked.add("fotze");

		// The loop does not stop at the first hit. "arschloch" contains both "arsch" and
		// "arschloch", so that message sends the warning twice and cancels twice. Cancelling keeps
		// the message from being broadcast, but the formatting below still runs.
		for (String block : blocked) {

			if (message.toLowerCase().contains(block)) {

				// Each hit replaces text in the local message captured at the start, not in the
				// event's current message. As a result, only the replacement for the last matching
				// word stays on the event.
				e.setMessage(message.replace(block, "[Zensiert][Zensiert]"));

				p.sendMessage(prefix + " §cBitte achte auf deine Wortwahl!");
				e.setCancelled(true);

			}

		}

		// Every prefixes.* key read here must exist in the config. getString returns null for a
		// missing path with no default, and the replace on the next line would then throw a
		// NullPointerException. That would end the handler before any format is set.
		String owner = main.getConfig().getString("prefixes.owner");
		owner = owner.replace("<player>", p.getName());
		owner = owner.replace("<point>", "•");
		owner = owner.replace("<doublearrow>", "»");
		owner = owner.replace("&", "§");

		String admin = main.getConfig().getString("prefixes.admin");
		admin = admin.replace("<player>", p.getName());
		admin = admin.replace("<point>", "•");
		admin = admin.replace("<doublearrow>", "»");
		admin = admin.replace("&", "§");

		String srmod = main.getConfig().getString("prefixes.srmod");
		srmod = srmod.replace("<player>", p.getName());
		srmod = srmod.replace("<point>", "•");
		srmod = srmod.replace("<doublearrow>", "»");
		srmod = srmod.replace("&", "§");

		String mod = main.getConfig().getString("prefixes.mod");
		mod = mod.replace("<player>", p.getName());
		mod = mod.replace("<point>", "•");
		mod = mod.replace("<doublearrow>", "»");
		mod = mod.replace("&", "§");

		String supp = main.getConfig().getString("prefixes.supp");
		supp = supp.replace("<player>", p.getName());
		supp = supp.replace("<point>", "•");
		supp = supp.replace("<doublearrow>", "»");
		supp = supp.replace("&", "§");

		String azubi = main.getConfig().getString("prefixes.azubi");
		azubi = azubi.replace("<player>", p.getName());
		azubi = azubi.replace("<point>", "•");
		azubi = azubi.replace("<doublearrow>", "»");
		azubi = azubi.replace("&", "§");

		String yt = main.getConfig().getString("prefixes.yt");
		yt = yt.replace("<player>", p.getName());
		yt = yt.replace("<point>", "•");
		yt = yt.replace("<doublearrow>", "»");
		yt = yt.replace("&", "§");

		String phoenix = main.getConfig().getString("prefixes.phoenix");
		phoenix = phoenix.replace("<player>", p.getName());
		phoenix = phoenix.replace("<point>", "•");
		phoenix = phoenix.replace("<doublearrow>", "»");
		phoenix = phoenix.replace("&", "§");

		String emerald = main.getConfig().getString("prefixes.emerald");
		emerald = emerald.replace("<player>", p.getName());
		emerald = emerald.replace("<point>", "•");
		emerald = emerald.replace("<doublearrow>", "»");
		emerald = emerald.replace("&", "§");

		String diamond = main.getConfig().getString("prefixes.diamond");
		diamond = diamond.replace("<player>", p.getName());
		diamond = diamond.replace("<point>", "•");
		diamond = diamond.replace("<doublearrow>", "»");
		diamond = diamond.replace("&", "§");

		String gott = main.getConfig().getString("prefixes.gott");
		gott = gott.replace("<player>", p.getName());
		gott = gott.replace("<point>", "•");
		gott = gott.replace("<doublearrow>", "»");
		gott = gott.replace("&", "§");

		String spieler = main.getConfig().getString("prefixes.spieler");
		spieler = spieler.replace("<player>", p.getName());
		spieler = spieler.replace("<point>", "•");
		spieler = spieler.replace("<doublearrow>", "»");
		spieler = spieler.replace("&", "§");

		String dev = main.getConfig().getString("prefixes.dev");
		dev = dev.replace("<player>", p.getName());
		dev = dev.replace("<point>", "•");
		dev = dev.replace("<doublearrow>", "»");
		dev = dev.replace("&", "§");

		String freund = main.getConfig().getString("prefixes.freund");
		freund = freund.replace("<player>", p.getName());
		freund = freund.replace("<point>", "•");
		freund = freund.replace("<doublearrow>", "»");
		freund = freund.replace("&", "§");

		// Suffixes

		String owners = main.getConfig().getString("suffixes.owner");
		// The suffix templates get the same substitutions as the prefixes. In the final format a
		// suffix sits between the player name and the message.
		owners = owners.replace("<player>", p.getName());
		owners = owners.replace("<point>", "•");
		owners = owners.replace("<doublearrow>", "»");
		owners = owners.replace("&", "§");

		String admins = main.getConfig().getString("suffixes.admin");
		admins = admins.replace("<player>", p.getName());
		admins = admins.replace("<point>", "•");
		admins = admins.replace("<doublearrow>", "»");
		admins = admins.replace("&", "§");

		String srmods = main.getConfig().getString("suffixes.srmod");
		srmods = srmods.replace("<player>", p.getName());
		srmods = srmods.replace("<point>", "•");
		srmods = srmods.replace("<doublearrow>", "»");
		srmods = srmods.replace("&", "§");

		String mods = main.getConfig().getString("suffixes.mod");
		mods = mods.replace("<player>", p.getName());
		// Here "&" is replaced before the placeholders, unlike the other blocks. The result is the
		// same because none of the placeholder tokens contain "&".
		mods = mods.replace("&", "§");
		mods = mods.replace("<point>", "•");
		mods = mods.replace("<doublearrow>", "»");

		String supps = main.getConfig().getString("suffixes.supp");
		supps = supps.replace("<player>", p.getName());
		supps = supps.replace("<point>", "•");
		supps = supps.replace("<doublearrow>", "»");
		supps = supps.replace("&", "§");

		String azubis = main.getConfig().getString("suffixes.azubi");
		azubis = azubis.replace("<player>", p.getName());
		azubis = azubis.replace("<point>", "•");
		azubis = azubis.replace("<doublearrow>", "»");
		azubis = azubis.replace("&", "§");

		String yts = main.getConfig().getString("suffixes.yt");
		yts = yts.replace("<player>", p.getName());
		yts = yts.replace("<point>", "•");
		yts = yts.replace("<doublearrow>", "»");
		yts = yts.replace("&", "§");

		String phoenixs = main.getConfig().getString("suffixes.phoenix");
		phoenixs = phoenixs.replace("<player>", p.getName());
		phoenixs = phoenixs.replace("<point>", "•");
		phoenixs = phoenixs.replace("<doublearrow>", "»");
		phoenixs = phoenixs.replace("&", "§");

		String emeralds = main.getConfig().getString("suffixes.emerald");
		emeralds = emeralds.replace("<player>", p.getName());
		emeralds = emeralds.replace("<point>", "•");
		emeralds = emeralds.replace("<doublearrow>", "»");
		emeralds = emeralds.replace("&", "§");

		String diamonds = main.getConfig().getString("suffixes.diamond");
		diamonds = diamonds.replace("<player>", p.getName());
		diamonds = diamonds.replace("<point>", "•");
		diamonds = diamonds.replace("<doublearrow>", "»");
		diamonds = diamonds.replace("&", "§");

		String gotts = main.getConfig().getString("suffixes.gott");
		gotts = gotts.replace("<player>", p.getName());
		gotts = gotts.replace("<point>", "•");
		gotts = gotts.replace("<doublearrow>", "»");
		gotts = gotts.replace("&", "§");

		String spielers = main.getConfig().getString("suffixes.spieler");
		spielers = spielers.replace("<player>", p.getName());
		spielers = spielers.replace("<point>", "•");
		spielers = spielers.replace("<doublearrow>", "»");
		spielers = spielers.replace("&", "§");

		String devs = main.getConfig().getString("suffixes.dev");
		devs = devs.replace("<player>", p.getName());
		devs = devs.replace("<point>", "•");
		devs = devs.replace("<doublearrow>", "»");
		devs = devs.replace("&", "§");

		String freunds = main.getConfig().getString("suffixes.freund");
		freunds = freunds.replace("<player>", p.getName());
		freunds = freunds.replace("<point>", "•");
		freunds = freunds.replace("&", "§");
		freunds = freunds.replace("<doublearrow>", "»");

		// The message becomes part of the format string, so '%' must not act as a format specifier
		message = message.replace("%", "%%");

		// Colour codes are converted only for holders of prefix.farbcodes, and only after the "%"
		// escaping. Without the permission, "&c" stays literal text in chat.
		if (p.hasPermission("prefix.farbcodes")) {

			message = message.replace("&", "§");

		}

		// The first matching permission wins, so the order of this chain sets rank priority. srmod
		// is checked after mod and dev, so a player holding both prefix.mod and prefix.srmod gets
		// the mod format.
		if (p.hasPermission("prefix.owner")) {

			// The format holds no %1$s or %2$s slots; the name and message text are joined in
			// directly. For example, prefix "§4Owner §7| ", name "Steve", suffix " §8» §f" and
			// message "hi" give "§4Owner §7| Steve §8» §fhi".
			e.setFormat(owner + p.getName() + owners + message);

		} else if (p.hasPermission("prefix.admin")) {

			e.setFormat(admin + p.getName() + admins + message);

		} else if (p.hasPermission("prefix.mod")) {

			e.setFormat(mod + p.getName() + mods + message);

		} else if (p.hasPermission("prefix.supp")) {

			e.setFormat(supp + p.getName() + supps + message);

		} else if (p.hasPermission("prefix.yt")) {

			e.setFormat(yt + p.getName() + yts + message);

		} else if (p.hasPermission("prefix.phoenix")) {

			e.setFormat(phoenix + p.getName() + phoenixs + message);

		} else if (p.hasPermission("prefix.emerald")) {

			e.setFormat(emerald + p.getName() + emeralds + message);

		} else if (p.hasPermission("prefix.diamond")) {

			e.setFormat(diamond + p.getName() + diamonds + message);

		} else if (p.hasPermission("prefix.gott")) {

			e.setFormat(gott + p.getName() + gotts + message);

		} else if (p.hasPermission("prefix.dev")) {

			e.setFormat(dev + p.getName() + devs + message);

		} else if (p.hasPermission("prefix.srmod")) {

			e.setFormat(srmod + p.getName() + srmods + message);

		} else if (p.hasPermission("prefix.azubi")) {

			e.setFormat(azubi + p.getName() + azubis + message);

		} else if (p.hasPermission("prefix.freund")) {

			e.setFormat(freund + p.getName() + freunds + message);

		} else {

			// Players holding none of the checked rank permissions fall through to the spieler
			// templates. PermCommand lists this rank as needing no permission.
			e.setFormat(spieler + p.getName() + spielers + message);

		}

	}
	/**
	 * Cancels only damage whose cause is FALL, for any entity, not just players. It applies only
	 * in worlds named exactly "SkyPvP" or "SkyPvp"; String.equals is case-sensitive, so "skypvp"
	 * does not match. Other damage causes and other worlds pass through unchanged.
	 */
	@EventHandler
	public void onFall(EntityDamageEvent e) {
		if(e.getEntity().getWorld().getName().equals("SkyPvP") || e.getEntity().getWorld().getName().equals("SkyPvp")) {
			if(e.getCause() == EntityDamageEvent.DamageCause.FALL) {
				e.setCancelled(true);
			}
		}
	}

}
