// stand-in for the host's plug-in base class: its server, its data folder and its config
package org.bukkit.plugin.java;

import java.io.File;
import java.util.logging.Logger;

import org.bukkit.Server;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.configuration.file.YamlConfiguration;

public abstract class JavaPlugin {
	Server server;
	File folder;
	YamlConfiguration config;

	// called by the server before onEnable
	public final void init(Server server, File folder) {
		this.server = server;
		this.folder = folder;
		reloadConfig();
	}

	public void onEnable() {
	}

	public void onDisable() {
	}

	public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
		return false;
	}

	public Server getServer() {
		return server;
	}

	public YamlConfiguration getConfig() {
		return config;
	}

	/**
	 * Throws on a write error here; Bukkit logs it instead.
	 */
	public void saveConfig() {
		config.save();
	}

	public void reloadConfig() {
		config = new YamlConfiguration(new File(folder, "config.yml"));
	}

	public Logger getLogger() {
		return Logger.getLogger(folder.getName());
	}
}
