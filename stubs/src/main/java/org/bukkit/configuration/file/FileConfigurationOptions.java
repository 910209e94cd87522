// Stand-in for the Bukkit server API: the options of a FileConfiguration.
package org.bukkit.configuration.file;

public class FileConfigurationOptions {

	boolean copyDefaults;

	public FileConfigurationOptions copyDefaults(boolean value){
		copyDefaults = value;
		return this;
	}
}
