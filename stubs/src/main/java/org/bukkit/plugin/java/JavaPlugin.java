// Stand-in for the Bukkit server API: the base class of a plugin.
package org.bukkit.plugin.java;

import java.io.File;

import org.bukkit.Server;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.plugin.PluginDescriptionFile;

public abstract class JavaPlugin {

	private Server server;
	private PluginDescriptionFile description;
	private File dataFolder;
	private FileConfiguration config;

	public void init(Server server, PluginDescriptionFile description, File dataFolder){
		this.server = server;
		this.description = description;
		this.dataFolder = dataFolder;
	}

	public Server getServer(){
		return server;
	}

	public PluginDescriptionFile getDescription(){
		return description;
	}

	// Loads config.yml from the data folder where it exists
	public FileConfiguration getConfig(){
		// Unlike Bukkit, which also takes defaults from a config.yml inside the plugin jar, this
		// stub reads only the data folder file.
		if(config == null){
			config = new FileConfiguration();
			File file = new File(dataFolder, "config.yml");
			if(file.exists()){
				config.load(file);
			}
		}
		return config;
	}

	public void saveConfig(){
		getConfig().save(new File(dataFolder, "config.yml"));
	}

	public void onEnable(){
	}

	public void onDisable(){
	}

	public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args){
		return false;
	}
}
