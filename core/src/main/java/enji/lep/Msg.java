package enji.lep;

/**
 * Texts shared by the lep plugins.
 */
public class Msg {

	// Logged when the console types a command that only players in game can use
	public static String oig = "This command can only be used in game";
}
