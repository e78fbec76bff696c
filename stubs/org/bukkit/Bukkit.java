// stand-in for the host's static calls: they go to the running stand-in server
package org.bukkit;

import org.bukkit.entity.Player;

public class Bukkit {
	static Server server;

	// every player of the stand-in server counts as an admin
	public static int broadcast(String message, String permission) {
		for (Player player : server.players) {
			player.sendMessage(message);
		}
		return server.players.size();
	}
}
