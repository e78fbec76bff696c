// stand-in for the game modes
package org.bukkit;

public enum GameMode {
	CREATIVE, SURVIVAL
}
