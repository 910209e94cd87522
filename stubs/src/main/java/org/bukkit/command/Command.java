// Stand-in for the Bukkit server API: the command handed to onCommand.
package org.bukkit.command;

public class Command {
}
