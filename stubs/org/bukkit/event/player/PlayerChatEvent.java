// stand-in for a player's chat line
package org.bukkit.event.player;

import org.bukkit.entity.Player;

/**
 * No cancel, format or message setter here.
 */
public class PlayerChatEvent {
	final Player player;
	final String message;

	public PlayerChatEvent(Player player, String message) {
		this.player = player;
		this.message = message;
	}

	public String getMessage() {
		return message;
	}

	public Player getPlayer() {
		return player;
	}
}
