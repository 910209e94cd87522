// Stand-in for the Bukkit server API: a player is a CommandSender in game.
package org.bukkit.entity;

import org.bukkit.command.CommandSender;

public interface Player extends CommandSender {
}
