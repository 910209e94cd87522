// Stand-in for the Bukkit server API: loads, enables and disables the plugins.
package org.bukkit.plugin;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.bukkit.Server;
import org.bukkit.plugin.java.JavaPlugin;

public class PluginManager {

	private final Server server;
	private final Map<String, JavaPlugin> plugins = new LinkedHashMap<String, JavaPlugin>();
	private final List<JavaPlugin> enabled = new ArrayList<JavaPlugin>();

	public PluginManager(Server server){
		this.server = server;
	}

	// Null for an unknown name
	public JavaPlugin getPlugin(String name){
		return plugins.get(name);
	}

	// The plugin whose plugin.yml lists the command, case aside
	public JavaPlugin getCommandOwner(String label){
		for(JavaPlugin plugin : plugins.values()){
			if(plugin.getDescription().hasCommand(label)){
				return plugin;
			}
		}
		return null;
	}

	// Creates the main class of every plugin.yml that the loader holds; its data folder is plugins/<name>
	public void loadPlugins(ClassLoader loader) throws IOException, ReflectiveOperationException {
		for(URL url : Collections.list(loader.getResources("plugin.yml"))){
			PluginDescriptionFile description;
			try(InputStream in = url.openStream()){
				description = new PluginDescriptionFile(in);
			}
			JavaPlugin plugin = (JavaPlugin)loader.loadClass(description.getMain()).getDeclaredConstructor().newInstance();
			plugin.init(server, description, new File("plugins", description.getName()));
			plugins.put(description.getName(), plugin);
		}
	}

	public void enablePlugins(){
		for(JavaPlugin plugin : plugins.values()){
			enable(plugin);
		}
	}

	// Each plugin is enabled after those named in its depend
	private void enable(JavaPlugin plugin){
		if(!enabled.contains(plugin)){
			for(String name : plugin.getDescription().getDepend()){
				enable(plugins.get(name));
			}
			plugin.onEnable();
			enabled.add(plugin);
		}
	}

	public void disablePlugins(){
		Collections.reverse(enabled);
		for(JavaPlugin plugin : enabled){
			plugin.onDisable();
		}
		enabled.clear();
	}
}
