// Stand-in for the Minecraft server's Bukkit API, written for ChatPrefix: not Bukkit's own code.
package org.bukkit.plugin.java;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Map;

import org.bukkit.configuration.file.FileConfiguration;
import org.yaml.snakeyaml.Yaml;

public abstract class JavaPlugin {

	private File dataFolder;
	private FileConfiguration config;

	/** Called by the stand-in server before onEnable. */
	public final void init(File dataFolder) {
		this.dataFolder = dataFolder;
	}

	public void onEnable() {
	}

	public void saveDefaultConfig() {
		File file = new File(dataFolder, "config.yml");
		if (file.exists()) {
			return;
		}
		try (InputStream in = getClass().getResourceAsStream("/config.yml")) {
			dataFolder.mkdirs();
			Files.copy(in, file.toPath());
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		}
	}

	/**
	 * Reads only the file; Bukkit also sets the jar's config.yml as defaults, so keys missing here
	 * give null rather than Bukkit's fallback.
	 */
	public FileConfiguration getConfig() {
		if (config == null) {
			try (InputStream in = Files.newInputStream(new File(dataFolder, "config.yml").toPath())) {
				Map<String, Object> values = new Yaml().load(new InputStreamReader(in, StandardCharsets.UTF_8));
				config = new FileConfiguration(values);
			} catch (IOException e) {
				throw new UncheckedIOException(e);
			}
		}
		return config;
	}

}
