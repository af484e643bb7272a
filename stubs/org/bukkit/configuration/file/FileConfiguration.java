// Stand-in for the Minecraft server's Bukkit API, written for ChatPrefix: not Bukkit's own code.
package org.bukkit.configuration.file;

import java.util.Map;

public class FileConfiguration {

	private final Map<String, Object> values;

	public FileConfiguration(Map<String, Object> values) {
		this.values = values;
	}

	/** Reads a dotted path such as "prefixes.owner" through the nested sections; null where it is absent. */
	@SuppressWarnings("unchecked")
	public String getString(String path) {
		Object value = values;
		for (String key : path.split("\\.")) {
			value = value instanceof Map ? ((Map<String, Object>) value).get(key) : null;
		}
		return value == null ? null : value.toString();
	}

}
