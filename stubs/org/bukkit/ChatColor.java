// stand-in for the chat colours: each prints as the section sign and its code
package org.bukkit;

public enum ChatColor {
	RED('c'), WHITE('f'), BLUE('9');

	final char code;

	ChatColor(char code) {
		this.code = code;
	}

	public String toString() {
		return "\u00a7" + code;
	}
}
