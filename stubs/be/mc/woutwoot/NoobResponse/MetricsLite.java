// stand-in for the stats client: no stats service can be reached, so it submits nothing
package be.mc.woutwoot.NoobResponse;

import java.io.IOException;

import org.bukkit.plugin.java.JavaPlugin;

public class MetricsLite {
	public MetricsLite(JavaPlugin plugin) throws IOException {
	}

	public boolean start() {
		return false;
	}
}
