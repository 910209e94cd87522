/*
 * Static helpers the lep plugins share: messaging a player, checking and parsing whole numbers,
 * and info logging to the logger named Minecraft.
 */
package enji.lep;

import java.util.logging.Logger;

import org.bukkit.entity.Player;

/**
 * Helpers shared by the lep plugins.
 */
public class njt {

	private static final Logger log = Logger.getLogger("Minecraft");

	public static void send(Player player, String text){
		player.sendMessage(text);
	}

	/**
	 * Numbers out of int range such as 99999999999, empty text and null all give false, since
	 * parseInt throws NumberFormatException for each.
	 */
	public static boolean isInt(String text){
		try {
			Integer.parseInt(text);
			return true;
		} catch(NumberFormatException e){
			return false;
		}
	}

	public static int toInt(String text){
		return Integer.parseInt(text);
	}

	public static void log(String text){
		log.info(text);
	}
}
