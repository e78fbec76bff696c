// stand-in for a player: prints what it is sent and what is done to it
package org.bukkit.entity;

import org.bukkit.GameMode;
import org.bukkit.Server;
import org.bukkit.command.CommandSender;

public class Player implements CommandSender {
	final String name;
	final Server server;
	GameMode gameMode = GameMode.SURVIVAL;
	boolean online = true;

	public Player(String name, Server server) {
		this.name = name;
		this.server = server;
	}

	public String getName() {
		return name;
	}

	public boolean isOnline() {
		return online;
	}

	public void sendMessage(String message) {
		System.out.println(message);
	}

	public void setHealth(double health) {
		System.out.println("(" + name + "'s health is now " + health + ")");
	}

	/**
	 * Maximum health is fixed at 20 here; in Bukkit it can be changed per player.
	 */
	public double getMaxHealth() {
		return 20;
	}

	public boolean performCommand(String command) {
		System.out.println("(" + name + " performs /" + command + ")");
		return server.command(this, command);
	}

	public GameMode getGameMode() {
		return gameMode;
	}

	public void setGameMode(GameMode gameMode) {
		this.gameMode = gameMode;
		System.out.println("(" + name + "'s game mode is now " + gameMode + ")");
	}

	public void kickPlayer(String message) {
		online = false;
		System.out.println("(" + name + " was kicked: " + message + ")");
	}
}
