// Stand-in for the Bukkit server API: the members that the lep plugins call.
package org.bukkit.command;

public interface CommandSender {

	public void sendMessage(String message);

	public boolean hasPermission(String name);

	public boolean isOp();
}
