package enji.lep;

import org.bukkit.plugin.java.JavaPlugin;

/**
 * The Core plugin of the lep set; the other plugins keep their texts in its config.
 */
public class Main extends JavaPlugin {

	public static void logEnable(String name, String version){
		njt.log("Plugin "+name+" version "+version+" is enabled");
	}

	public static void logDisable(String name, String version){
		njt.log("Plugin "+name+" version "+version+" is disabled");
	}
}
