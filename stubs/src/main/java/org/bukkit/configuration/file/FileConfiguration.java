// Stand-in for the Bukkit server API: a plugin's config, kept as YAML with one key a line.
package org.bukkit.configuration.file;

import java.io.File;
import java.io.IOException;
import java.io.Reader;
import java.io.UncheckedIOException;
import java.io.Writer;
import java.nio.file.Files;
import java.util.LinkedHashMap;
import java.util.Map;

import org.yaml.snakeyaml.DumperOptions;
import org.yaml.snakeyaml.Yaml;

public class FileConfiguration {

	private final Map<String, Object> values = new LinkedHashMap<String, Object>();
	private final Map<String, Object> defaults = new LinkedHashMap<String, Object>();
	private final FileConfigurationOptions options = new FileConfigurationOptions();

	public void addDefault(String path, Object value){
		defaults.put(path, value);
	}

	public void set(String path, Object value){
		values.put(path, value);
	}

	// The value set or loaded, else the registered default, else null
	public String getString(String path){
		Object value = values.containsKey(path) ? values.get(path) : defaults.get(path);
		return value == null ? null : value.toString();
	}

	public FileConfigurationOptions options(){
		return options;
	}

	public void load(File file){
		try(Reader in = Files.newBufferedReader(file.toPath())){
			Map<String, Object> loaded = new Yaml().load(in);
			if(loaded != null){
				values.putAll(loaded);
			}
		} catch(IOException e){
			throw new UncheckedIOException(e);
		}
	}

	// Writes the values and, once copyDefaults(true) was set, the defaults of keys that have none
	public void save(File file){
		Map<String, Object> out = new LinkedHashMap<String, Object>();
		if(options.copyDefaults){
			out.putAll(defaults);
		}
		out.putAll(values);
		DumperOptions dump = new DumperOptions();
		dump.setDefaultFlowStyle(DumperOptions.FlowStyle.BLOCK);
		file.getParentFile().mkdirs();
		try(Writer writer = Files.newBufferedWriter(file.toPath())){
			new Yaml(dump).dump(out, writer);
		} catch(IOException e){
			throw new UncheckedIOException(e);
		}
	}
}
