/*
 * Drives the plug-in end to end: each test starts StandInServer with typed lines on standard input
 * and compares what it prints. Each start builds new command and listener registries and calls
 * onEnable again, while the config file on disk persists between starts unless the @BeforeEach
 * step deletes it.
 */
package me.norberex.spigot.kateko.chatprefix;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.Arrays;
import java.util.List;

import org.bukkit.Bukkit;
import org.bukkit.StandInServer;
import org.bukkit.event.entity.EntityDamageEvent;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/** Runs the stand-in server (working directory target/) with lines as a user types them. */
class ChatPrefixTest {

	private static final Path CONFIG = Paths.get("plugins", "ChatPrefix", "config.yml");

	@BeforeEach
	void freshConfig() throws Exception {
		// Makes saveDefaultConfig copy the default afresh, so a file edited in one test cannot
		// change the prefixes another expects.
		Files.deleteIfExists(CONFIG);
	}

	/** The output after the start line. */
	private static List<String> run(String... lines) throws Exception {
		PrintStream console = System.out;
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		// No trailing newline is needed; readLine returns the last line, then end of input ends
		// the server loop.
		System.setIn(new ByteArrayInputStream(String.join("\n", lines).getBytes(StandardCharsets.UTF_8)));
		System.setOut(new PrintStream(out));
		try {
			StandInServer.main(new String[0]);
		} finally {
			System.setOut(console);
		}
		List<String> output = Arrays.asList(new String(out.toByteArray(), StandardCharsets.UTF_8).split("\n"));
		assertTrue(output.get(0).startsWith("Enabled ChatPrefix with the commands [cp]"), output.get(0));
		// Index 0 is then the reply to the first typed line.
		return output.subList(1, output.size());
	}

	@Test
	void startWritesTheDefaultConfig() throws Exception {
		run();
		assertTrue(Files.readAllLines(CONFIG).contains("  owner: '&4Owner &8<point> &7'"));
	}

	@Test
	void cpShowsInfoAndPermissionsOnly() throws Exception {
		List<String> output = run("cmd Alex world - /cp", "cmd Alex world - /cp PERMISSIONS", "cmd Alex world - /cp foo");
		// Expects the info reply at 0 and the permission list at 2 to 16, so /cp foo must print
		// nothing.
		assertEquals(2 + 15, output.size());
		assertEquals("[to Alex] §aChatPrefix by ExampleDev", output.get(0));
		assertEquals("[to Alex] §o§4Owner §r§7- prefix.owner", output.get(2));
		assertEquals("[to Alex] §o§aFa§erb§bco§cdes §r§7- prefix.farbcodes", output.get(16));
	}

	@Test
	void chatShowsTheFirstRankThatMatches() throws Exception {
		// Bob is granted mod before admin yet expected as Admin, so the plug-in's own rank order
		// decides.
		assertEquals(Arrays.asList("§4Owner §8• §7Alex §8» §fGuten Tag 100%", "§4Admin §8• §7Bob §8» §fHi",
				"§7Spieler §8• §7Eve §8» §fHallo"),
				run("chat Alex world prefix.owner Guten Tag 100%", "chat Bob world prefix.mod,prefix.admin Hi", "chat Eve world - Hallo"));
	}

	@Test
	void chatTurnsColourCodesOnlyWithFarbcodes() throws Exception {
		assertEquals(Arrays.asList("§7Spieler §8• §7Eve §8» §f§aHallo", "§7Spieler §8• §7Bob §8» §f&aHallo"),
				run("chat Eve world prefix.farbcodes &aHallo", "chat Bob world - &aHallo"));
	}

	@Test
	void chatReadsTheEditedConfigAfterRestart() throws Exception {
		run();
		// The second start in this same test keeps the edited file, and <player> is expected to
		// become the name.
		Files.write(CONFIG, new String(Files.readAllBytes(CONFIG), StandardCharsets.UTF_8).replace("&4Owner", "&4Chef <player>")
				.getBytes(StandardCharsets.UTF_8));
		assertEquals(Arrays.asList("§4Chef Alex §8• §7Alex §8» §fHi"), run("chat Alex world prefix.owner Hi"));
	}

	@Test
	void filterStopsBlockedWordsInAnyCase() throws Exception {
		String warning = "[to Bob] §aChatPrefix §8» §cBitte achte auf deine Wortwahl!";
		assertEquals(Arrays.asList(warning, "(chat line not sent)", warning, "(chat line not sent)", warning, "(chat line not sent)"),
				run("chat Bob world - du NOOB", "chat Bob world - so eine Scheiße", "chat Bob world - Nichtskönner"));
	}

	@Test
	void noFallDamageInSkyPvpOnly() throws Exception {
		// SkyPvp in other case is expected to be cancelled too, so the world name check ignores
		// case.
		assertEquals(Arrays.asList("(fall damage cancelled)", "(fall damage cancelled)", "(fall damage taken)"),
				run("fall Bob SkyPvP -", "fall Bob SkyPvp -", "fall Bob world -"));
		EntityDamageEvent lava = new EntityDamageEvent(() -> () -> "SkyPvP", EntityDamageEvent.DamageCause.LAVA);
		// Uses the plugin manager left from the last run, so this must follow run().
		Bukkit.getPluginManager().callEvent(lava);
		assertFalse(lava.isCancelled());
	}

}
