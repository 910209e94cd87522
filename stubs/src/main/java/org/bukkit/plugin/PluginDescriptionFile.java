// Stand-in for the Bukkit server API: a plugin's plugin.yml.
package org.bukkit.plugin;

import java.io.InputStream;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import org.yaml.snakeyaml.Yaml;

public class PluginDescriptionFile {

	private final Map<String, Object> yaml;

	/**
	 * Unlike Bukkit, which rejects a plugin.yml lacking name, version or main, this stub checks
	 * nothing.
	 */
	public PluginDescriptionFile(InputStream in){
		yaml = new Yaml().load(in);
	}

	public String getName(){
		return (String)yaml.get("name");
	}

	public String getVersion(){
		return String.valueOf(yaml.get("version"));
	}

	String getMain(){
		return (String)yaml.get("main");
	}

	@SuppressWarnings("unchecked")
	List<String> getDepend(){
		return yaml.containsKey("depend") ? (List<String>)yaml.get("depend") : Collections.<String>emptyList();
	}

	@SuppressWarnings("unchecked")
	boolean hasCommand(String label){
		if(yaml.containsKey("commands")){
			for(String command : ((Map<String, Object>)yaml.get("commands")).keySet()){
				if(command.equalsIgnoreCase(label)){
					return true;
				}
			}
		}
		return false;
	}
}
