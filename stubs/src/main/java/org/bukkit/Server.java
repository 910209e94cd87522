// Stand-in for the Bukkit server: it loads the plugin jars in plugins/ and reads commands from the console.
package org.bukkit;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.net.URL;
import java.net.URLClassLoader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;

public class Server {

	private static final PrintStream out = new PrintStream(System.out, true, StandardCharsets.UTF_8);

	private final PluginManager pluginManager = new PluginManager(this);

	public PluginManager getPluginManager(){
		return pluginManager;
	}

	// Hands a typed line, without its slash, to the plugin whose plugin.yml lists its first word; a false answer gets the usage
	public boolean dispatchCommand(CommandSender sender, String line){
		String[] words = line.trim().split(" +");
		JavaPlugin plugin = pluginManager.getCommandOwner(words[0]);
		if(plugin == null){
			sender.sendMessage("Unknown command");
			return false;
		}
		if(!plugin.onCommand(sender, new Command(), words[0], Arrays.copyOfRange(words, 1, words.length))){
			sender.sendMessage("/"+words[0]);
			return false;
		}
		return true;
	}

	// Arguments: the permissions of the player who types the lines that start with a slash; op makes him an op
	public static void main(String[] args) throws IOException, ReflectiveOperationException {
		List<URL> jars = new ArrayList<URL>();
		File[] files = new File("plugins").listFiles();
		for(File file : files == null ? new File[0] : files){
			if(file.getName().endsWith(".jar")){
				jars.add(file.toURI().toURL());
			}
		}
		Server server = new Server();
		server.pluginManager.loadPlugins(new URLClassLoader(jars.toArray(new URL[0])));
		server.pluginManager.enablePlugins();
		Sender console = new Sender(Collections.<String>emptyList());
		Sender player = new User(Arrays.asList(args));
		BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
		String line;
		while((line = in.readLine()) != null && !line.equals("stop")){
			if(line.startsWith("/")){
				server.dispatchCommand(player, line.substring(1));
			} else {
				server.dispatchCommand(console, line);
			}
		}
		server.pluginManager.disablePlugins();
	}

	// The console, a CommandSender that is not a Player; what it is sent is printed
	private static class Sender implements CommandSender {

		private final List<String> permissions;

		Sender(List<String> permissions){
			this.permissions = permissions;
		}

		public void sendMessage(String message){
			out.println(message);
		}

		public boolean hasPermission(String name){
			return permissions.contains(name);
		}

		public boolean isOp(){
			return permissions.contains("op");
		}
	}

	private static class User extends Sender implements Player {

		User(List<String> permissions){
			super(permissions);
		}
	}
}
