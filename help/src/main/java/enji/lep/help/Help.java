/*
 * Serves an eight-page /help listing for players, with its text kept in the config of the plugin
 * named "Core". On enable, loadConfiguration registers every help string there as a default and
 * saves that config. onCommand reads the strings back through getMsg and sends them with njt.send.
 * With no argument it prints the page index; with a numeric argument it prints one page, where
 * each entry passes through sendIfAllowed so a player sees only entries their permissions cover.
 * Every config access looks Core up by name, so Core must be loaded before this plugin runs.
 */
package enji.lep.help;

import enji.lep.Main;
import enji.lep.Msg;
import enji.lep.njt;

import java.io.File;

import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.plugin.PluginDescriptionFile;
import org.bukkit.plugin.java.JavaPlugin;

public class Help extends JavaPlugin {

	@Override
	public void onEnable() {
		// Defaults are registered and saved before the enable log, so every key onCommand reads
		// exists before any command can arrive.
		loadConfiguration();
		PluginDescriptionFile pdf = getDescription();
        Main.logEnable(pdf.getName(), pdf.getVersion());
	}
	
	@Override
	public void onDisable(){
		// Only logs name and version through Main; nothing is saved on disable because the config
		// is written once in loadConfiguration.
		PluginDescriptionFile pdf = getDescription();
        Main.logDisable(pdf.getName(), pdf.getVersion());
	}
	
	/**
	 * Keys follow msg.help.<section>.i for a heading and i1 to iN for its entries. onCommand
	 * rebuilds these keys by string concatenation, so renaming a key here needs the matching
	 * change there. The § sequences are Minecraft color codes.
	 */
	public void loadConfiguration(){
		addNode("msg.help.chat.i", "§a-- Chat Commands --");
        addNode("msg.help.chat.i1", "§9/me §c[message] §7- Emote yourself");
        addNode("msg.help.chat.i2", "§9/s §c[message] §7- Chat as server");
        addNode("msg.help.chat.i3", "§9/bc §c[message] §7- Broadcast a message");
        addNode("msg.help.chat.i4", "§9/who §7- List online players");
        addNode("msg.help.chat.i5", "§9/whois §c[player] §7- Show info about player");
        addNode("msg.help.chat.i6", "§9/rules §7- Displays the rules");
        
		addNode("msg.help.cheat.i", "§a-- Cheat Commands --");
        addNode("msg.help.cheat.i1", "§9/i §e(player) §c[id] §e(amount)");
        addNode("msg.help.cheat.i2", "§9/item §7- Same as /i");
        addNode("msg.help.cheat.i3", "§9/sm §c[creature] §e(amount)");
        addNode("msg.help.cheat.i4", "§9/spawnmob §7- Same as /sm");
        addNode("msg.help.cheat.i5", "§9/butcher §e(radius) §7- Kills every mob near you");
        
        addNode("msg.help.gm.i", "§a-- Gamemode Commands --");
        addNode("msg.help.gm.i1", "§9/gm §e(player) §7- Toggle gamemode");
        
        addNode("msg.help.home.i", "§a-- Home Commands --");
        addNode("msg.help.home.i1", "§9/sethome §7- Set your home in the current world");
        addNode("msg.help.home.i2", "§9/home §7- Go to your home in the current world");
        
        addNode("msg.help.life.i", "§a-- Life Commands --");
        addNode("msg.help.life.i1", "§9/heal §7- Heal yourself");
        addNode("msg.help.life.i2", "§9/heal §c[player] §7- Heal a player");
        addNode("msg.help.life.i3", "§9/kill §7- Kill yourself");
        addNode("msg.help.life.i4", "§9/kill §c[player] §7- Kill a player");
        
        addNode("msg.help.loc.i", "§a-- Location Commands --");
        addNode("msg.help.loc.i1", "§9/pos §7- Displays your location and direction");
        
        addNode("msg.help.spawn.i", "§a-- Spawn Commands --");
        addNode("msg.help.spawn.i1", "§9/setspawn §7- Set the spawnpoint in the current world");
        addNode("msg.help.spawn.i2", "§9/spawn §7- Go to the spawnpoint in the current world");
        
        addNode("msg.help.sunday.i", "§a-- Sunday Commands --");
        addNode("msg.help.sunday.i1", "§9/sunday §7- Makes it both sunny and daytime");
        
        addNode("msg.help.teleport.i", "§a-- Teleport Commands --");
        addNode("msg.help.teleport.i1", "§9/tp §c[player] §7- Teleport to player");
        addNode("msg.help.teleport.i2", "§9/tphere §c[player] §7- Teleport player to you");
        addNode("msg.help.teleport.i3", "§9/j §7- Jump to the block you are looking at");
        addNode("msg.help.teleport.i4", "§9/jumpto §7- Same as /j");
        
        addNode("msg.help.time.i", "§a-- Time Commands --");
        addNode("msg.help.time.i1", "§9/day §7- Makes it day");
        addNode("msg.help.time.i2", "§9/night §7- Makes it night");
        
        addNode("msg.help.weather.i", "§a-- Weather Commands --");
        addNode("msg.help.weather.i1", "§9/sun §7- Makes it sunny");
        addNode("msg.help.weather.i2", "§9/rain §7- Makes it rainy");
        
        addNode("msg.help.warp.i", "§a-- Warp Commands --");
        addNode("msg.help.warp.i1", "§9/warp §c[name] §7- Go to a warp");
        addNode("msg.help.warp.i2", "§9/setwarp §c[name] §7- Set a warp");
        addNode("msg.help.warp.i3", "§9/delwarp §c[name] §7- Remove a warp");
        addNode("msg.help.warp.i4", "§9/listwarps §7- List all warps");
        
        addNode("msg.help.i", "§8-- Help Pages --");
        addNode("msg.help.p1", "§8Page 1: §7Chat");
        addNode("msg.help.p2", "§8Page 2: §7Cheat");
        addNode("msg.help.p3", "§8Page 3: §7Gamemode & Home");
        addNode("msg.help.p4", "§8Page 4: §7Life & Location");
        addNode("msg.help.p5", "§8Page 5: §7Spawn & Sunday");
        addNode("msg.help.p6", "§8Page 6: §7Teleport");
        addNode("msg.help.p7", "§8Page 7: §7Time & Weather");
        addNode("msg.help.p8", "§8Page 8: §7Warp");
        // The top-level i2 and i3 are the usage hints printed under the page index. i4 and i5
        // below are the replies to an out-of-range page and to an argument that is not a number.
        addNode("msg.help.i2", "§8Do /help [page number]");
        addNode("msg.help.i3", "§8For example: §7/help 3");
        
        addNode("msg.help.i4", "§cThat help page does not exist");
        addNode("msg.help.i5", "§cYou did not enter a number!");
        
        // With copyDefaults on, saveConfig writes registered defaults only for keys missing from
        // the file. An existing file therefore keeps its edited text and gains any new keys.
        getServer().getPluginManager().getPlugin("Core").getConfig().options().copyDefaults(true);
        getServer().getPluginManager().getPlugin("Core").saveConfig();
	}
	
	/**
	 * Reads from Core's config. Because addNode registered a default for each key, a key missing
	 * from the file still resolves to its default text.
	 */
	private String getMsg(String path){
    	return getServer().getPluginManager().getPlugin("Core").getConfig().getString(path);
	}
	
	/**
	 * Builds the permission node as "lep." + required and the message key as "msg.help." +
	 * ifAllowed. For example, ("chat.me", "chat.i1") checks lep.chat.me and sends
	 * msg.help.chat.i1. Ops and holders of lep.all always pass. When the check fails nothing is
	 * sent, so a player with no matching nodes sees only a page's heading.
	 */
	public void sendIfAllowed(Player player, String required, String ifAllowed){
		if(player.hasPermission("lep."+required) || player.hasPermission("lep.all") || player.isOp()){
			njt.send(player, getMsg("msg.help."+ifAllowed));
		}
	}
	
	// Registers a default; the value is only written directly when the Core config file does not exist yet
	private void addNode(String path, Object value){
    	// The path is relative to the server's working directory, giving plugins/Core/config.yml.
    	// saveConfig runs only after all nodes are added, so the file's existence is the same for
    	// every call within one load.
    	File cf = new File("plugins"+File.separator+"Core"+File.separator+"config.yml");
    	getServer().getPluginManager().getPlugin("Core").getConfig().addDefault(path, value);
    	if(!cf.exists()){
    		// On a first run the value goes into the live config as well as the defaults, so every
    		// key is written to the new file by the saveConfig that follows.
    		getServer().getPluginManager().getPlugin("Core").getConfig().set(path, value);
    	}
    }
	
	/**
	 * Only players get a reply; other senders cause Msg.oig to be logged. Only the typed label
	 * "help" (any case) is handled. Players without lep.misc.help, lep.all or op get no message at
	 * all. It returns true on every path, so Bukkit never prints the command's usage text.
	 */
	@Override
    public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args){
    	if(sender instanceof Player){
    		Player player = (Player)sender;
    		if(label.equalsIgnoreCase("help")){
    			if(player.hasPermission("lep.misc.help") || player.hasPermission("lep.all") || player.isOp()){
    				// The index lists all eight page titles, then a blank line, then the two usage
    				// hints.
    				if(args.length == 0){
    					njt.send(player, getMsg("msg.help.i"));
    					njt.send(player, getMsg("msg.help.p1"));
    					njt.send(player, getMsg("msg.help.p2"));
    					njt.send(player, getMsg("msg.help.p3"));
    					njt.send(player, getMsg("msg.help.p4"));
    					njt.send(player, getMsg("msg.help.p5"));
    					njt.send(player, getMsg("msg.help.p6"));
    					njt.send(player, getMsg("msg.help.p7"));
    					njt.send(player, getMsg("msg.help.p8"));
    					njt.send(player, " ");
    					njt.send(player, getMsg("msg.help.i2"));
    					njt.send(player, getMsg("msg.help.i3"));
    				}
    				// Each page is a separate if on the same parsed value, so at most one page is
    				// sent. Values above 8 and below 1 get the missing-page message.
    				if(args.length == 1 && njt.isInt(args[0])){
    					// For example, /help 3 parses to 3 and matches only the third branch. That
    					// branch sends the gm heading, the gamemode line if lep.misc.gm is held,
    					// then the home heading with lines gated by lep.home.set and lep.home.go.
    					if(njt.toInt(args[0]) == 1){
    						String section = "chat.";
    						
    						njt.send(player, getMsg("msg.help."+section+"i"));
    						sendIfAllowed(player, ""+section+"me", ""+section+"i1");
    						sendIfAllowed(player, ""+section+"server", ""+section+"i2");
    						sendIfAllowed(player, ""+section+"broadcast", ""+section+"i3");
    						sendIfAllowed(player, ""+section+"who", ""+section+"i4");
    						sendIfAllowed(player, ""+section+"whois", ""+section+"i5");
    						sendIfAllowed(player, ""+section+"rules", ""+section+"i6");
    					}
    					if(njt.toInt(args[0]) == 2){
    						String section = "cheat.";
    						
    						njt.send(player, getMsg("msg.help."+section+"i"));
    						sendIfAllowed(player, ""+section+"item", ""+section+"i1");
    						// Both item lines are gated by lep.cheat.item, so /i and /item appear
    						// or hide together.
    						sendIfAllowed(player, ""+section+"item", ""+section+"i2");
    						
    						// The two spawnmob lines are sent directly instead of through
    						// sendIfAllowed, because either spawnmob node is enough. Unlike
    						// sendIfAllowed, this check looks only at op status and the two
    						// lep.cheat.spawnmob nodes.
    						if(player.isOp() || player.hasPermission("lep.cheat.spawnmob.kind") || player.hasPermission("lep.cheat.spawnmob.evil") || (player.hasPermission("lep.cheat.spawnmob.kind") && player.hasPermission("lep.cheat.spawnmob.evil"))){
    							njt.send(player, getMsg("msg.help.cheat.i3"));
    							njt.send(player, getMsg("msg.help.cheat.i4"));
    						}
    						
    						sendIfAllowed(player, ""+section+"butcher", ""+section+"i5");
    					}
    					if(njt.toInt(args[0]) == 3){
    						String section = "gm.";
    						String section2 = "home.";
    						
    						njt.send(player, getMsg("msg.help."+section+"i"));
    						// The gamemode entry is gated by lep.misc.gm, not by a node built from
    						// the section name.
    						sendIfAllowed(player, "misc.gm", ""+section+"i1");
    						
    						njt.send(player, getMsg("msg.help."+section2+"i"));
    						sendIfAllowed(player, ""+section2+"set", ""+section2+"i1");
    						sendIfAllowed(player, ""+section2+"go", ""+section2+"i2");
    					}
    					if(njt.toInt(args[0]) == 4){
    						String section = "life.";
    						String section2 = "loc.";
    						
    						njt.send(player, getMsg("msg.help."+section+"i"));
    						sendIfAllowed(player, ""+section+"heal", ""+section+"i1");
    						sendIfAllowed(player, ""+section+"heal", ""+section+"i2");
    						sendIfAllowed(player, ""+section+"kill", ""+section+"i3");
    						sendIfAllowed(player, ""+section+"kill", ""+section+"i4");
    						
    						njt.send(player, getMsg("msg.help."+section2+"i"));
    						// The location entry is gated by lep.loc.get.
    						sendIfAllowed(player, ""+section2+"get", ""+section2+"i1");
    					}
    					if(njt.toInt(args[0]) == 5){
    						String section = "spawn.";
    					
    						njt.send(player, getMsg("msg.help."+section+"i"));
    						sendIfAllowed(player, ""+section+"set", ""+section+"i1");
    						sendIfAllowed(player, ""+section+"go", ""+section+"i2");
    						
    						// The Sunday heading and entry use literal keys and the node
    						// lep.misc.sunday instead of a section variable.
    						njt.send(player, getMsg("msg.help.sunday.i"));
    						sendIfAllowed(player, "misc.sunday", "sunday.i1");
    					}
    					if(njt.toInt(args[0]) == 6){
    						String section = "teleport.";
    						
    						njt.send(player, getMsg("msg.help."+section+"i"));
    						sendIfAllowed(player, ""+section+"tp", ""+section+"i1");
    						sendIfAllowed(player, ""+section+"tphere", ""+section+"i2");
    						sendIfAllowed(player, ""+section+"jumpto", ""+section+"i3");
    						sendIfAllowed(player, ""+section+"jumpto", ""+section+"i4");
    					}
    					if(njt.toInt(args[0]) == 7){
    						String section = "time.";
    						String section2 = "weather.";
    						
    						njt.send(player, getMsg("msg.help."+section+"i"));
    						sendIfAllowed(player, ""+section+"day", ""+section+"i1");
    						sendIfAllowed(player, ""+section+"night", ""+section+"i2");
    						
    						njt.send(player, getMsg("msg.help."+section2+"i"));
    						sendIfAllowed(player, ""+section2+"sun", ""+section2+"i1");
    						sendIfAllowed(player, ""+section2+"rain", ""+section2+"i2");
    					}
    					if(njt.toInt(args[0]) == 8){
    						String section = "warp.";
    						
    						njt.send(player, getMsg("msg.help."+section+"i"));
    						sendIfAllowed(player, ""+section+"go", ""+section+"i1");
    						sendIfAllowed(player, ""+section+"set", ""+section+"i2");
    						sendIfAllowed(player, ""+section+"del", ""+section+"i3");
    						sendIfAllowed(player, ""+section+"list", ""+section+"i4");
    					}
    					if(njt.toInt(args[0]) > 8 || njt.toInt(args[0]) < 1){
    						njt.send(player, getMsg("msg.help.i4"));
    					}
    				} else if(args.length != 0){
    					njt.send(player, getMsg("msg.help.i5"));
    				}
    			}
    		}
    	} else {
    		// Non-player senders such as the console get no help text, only this log entry.
    		njt.log(Msg.oig);
    	}
		// Returning true on every path, including denied players and bad arguments, stops Bukkit
		// from printing the command's usage text.
		return true;
    }
	
}
