// stand-in server: loads the plug-in that plugin.yml names and lets one player type into it
package org.bukkit;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.io.Reader;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.bukkit.command.Command;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerChatEvent;
import org.bukkit.plugin.java.JavaPlugin;
import org.yaml.snakeyaml.Yaml;

public class Server {
	final File folder;
	final List<Player> players = new ArrayList<>();
	final List<Listener> listeners = new ArrayList<>();
	final Map<Runnable, Long> tasks = new LinkedHashMap<>();
	long tick;
	Map<String, Object> description;
	JavaPlugin plugin;

	public Server(File folder) {
		this.folder = folder;
		Bukkit.server = this;
	}

	// the player's name is the first argument; its lines come on standard input
	public static void main(String[] args) throws Exception {
		Server server = new Server(new File("."));
		server.start();
		server.play(server.join(args.length > 0 ? args[0] : "Steve"), new InputStreamReader(System.in));
		server.plugin.onDisable();
	}

	public JavaPlugin start() throws Exception {
		description = new Yaml().load(getClass().getResourceAsStream("/plugin.yml"));
		plugin = (JavaPlugin) Class.forName((String) description.get("main")).getDeclaredConstructor().newInstance();
		plugin.init(this, new File(folder, "plugins/" + description.get("name")));
		plugin.onEnable();
		return plugin;
	}

	public Player join(String name) {
		Player player = new Player(name, this);
		players.add(player);
		return player;
	}

	// a line starting with / is a command, any other is chat; one tick passes after each line
	public void play(Player player, Reader input) throws Exception {
		BufferedReader in = new BufferedReader(input);
		// Time advances one tick per typed line, not twenty per second as on a real server, so a
		// delay counts lines.
		for (String line; player.isOnline() && (line = in.readLine()) != null; tick()) {
			if (line.startsWith("/")) {
				command(player, line.substring(1));
			} else {
				PlayerChatEvent event = new PlayerChatEvent(player, line);
				for (Listener listener : listeners) {
					for (Method method : listener.getClass().getMethods()) {
						if (method.isAnnotationPresent(EventHandler.class) && method.getParameterTypes()[0].isInstance(event)) {
							method.invoke(listener, event);
						}
					}
				}
			}
		}
	}

	public boolean command(Player player, String line) {
		String[] words = line.split(" ");
		if (!((Map<?, ?>) description.get("commands")).containsKey(words[0])) {
			player.sendMessage("Unknown command.");
			return false;
		}
		return plugin.onCommand(player, new Command(words[0]), words[0], Arrays.copyOfRange(words, 1, words.length));
	}

	void tick() {
		tick++;
		for (Runnable task : new ArrayList<>(tasks.keySet())) {
			if (tasks.get(task) <= tick) {
				tasks.remove(task);
				task.run();
			}
		}
	}

	// the stand-in server is its own plug-in manager and scheduler
	public Server getPluginManager() {
		return this;
	}

	public Server getScheduler() {
		return this;
	}

	public void registerEvents(Listener listener, JavaPlugin plugin) {
		listeners.add(listener);
	}

	/**
	 * The returned number is the count of pending tasks, not a unique task id as Bukkit gives, and
	 * the same Runnable scheduled twice keeps only the later delay.
	 */
	public int scheduleSyncDelayedTask(JavaPlugin plugin, Runnable task, long delay) {
		tasks.put(task, tick + delay);
		return tasks.size();
	}
}
