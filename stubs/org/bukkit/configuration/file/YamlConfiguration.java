// stand-in for a plug-in's config: a YAML file, with the jar's config.yml for what the file lacks
package org.bukkit.configuration.file;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.yaml.snakeyaml.DumperOptions;
import org.yaml.snakeyaml.Yaml;

public class YamlConfiguration {
	final File file;
	final Map<String, Object> values;
	final Map<String, Object> defaults;
	boolean copyDefaults;

	public YamlConfiguration(File file) {
		this.file = file;
		try (InputStream in = getClass().getResourceAsStream("/config.yml")) {
			defaults = load(new String(in.readAllBytes(), "UTF-8"));
			values = load(file.exists() ? Files.readString(file.toPath()) : "");
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		}
	}

	static Map<String, Object> load(String text) {
		Map<String, Object> map = new Yaml().load(text);
		return map == null ? new LinkedHashMap<>() : map;
	}

	/**
	 * Only top-level keys are found here; Bukkit would also follow dotted paths into nested
	 * sections.
	 */
	Object get(String path) {
		return values.containsKey(path) ? values.get(path) : defaults.get(path);
	}

	public String getString(String path) {
		Object value = get(path);
		return value == null ? null : value.toString();
	}

	// a copy that the caller may change
	public List<String> getStringList(String path) {
		List<String> list = new ArrayList<>();
		// Every element becomes text here, while Bukkit keeps only strings, numbers, booleans and
		// characters.
		if (get(path) instanceof List<?> values) {
			for (Object value : values) {
				list.add(String.valueOf(value));
			}
		}
		return list;
	}

	public void set(String path, Object value) {
		values.put(path, value);
	}

	public YamlConfiguration options() {
		return this;
	}

	public YamlConfiguration copyDefaults(boolean copyDefaults) {
		this.copyDefaults = copyDefaults;
		return this;
	}

	public void save() {
		Map<String, Object> out = new LinkedHashMap<>(copyDefaults ? defaults : Map.of());
		out.putAll(values);
		DumperOptions options = new DumperOptions();
		options.setDefaultFlowStyle(DumperOptions.FlowStyle.BLOCK);
		file.getParentFile().mkdirs();
		try {
			Files.writeString(file.toPath(), new Yaml(options).dump(out));
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		}
	}
}
