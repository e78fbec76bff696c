package be.mc.woutwoot.NoobResponse;

import java.io.IOException;
import java.util.GregorianCalendar;
import java.util.List;
import java.util.logging.Logger;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.GameMode;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerChatEvent;
import org.bukkit.plugin.java.JavaPlugin;

public class NoobResponse extends JavaPlugin implements Listener {
	
	// config variables
	List<String> messages;
	String chat_tag;
	
	public void onEnable() {
		getServer().getPluginManager().registerEvents(this, this); 
		loadConfiguration();
		
		//put out the metrics?
		try {
		    MetricsLite metrics = new MetricsLite(this);
		    metrics.start();
		} catch (IOException e) {
		    // Failed to submit the stats :-(
		}	
		
	}
	
	public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
		if (command.getName().equalsIgnoreCase("nr")) {
			//check if it has enough parameters for an add
	        if (args.length >= 3) {
	            if(args[0].equals("add")) {
	            	String resp = args[2].replace("_", " ");
	            	// The question is lowercased because matching lowercases the chat message. The
	            	// response keeps its case.
	            	String msg = args[1].replace("_", " ").toLowerCase();
	            	String forconfig = msg + ":" + resp;
	            	messages.add(forconfig);
	            	sender.sendMessage("The following responce has been added:");
	            	sender.sendMessage(args[2].replace("_", " "));
	            	sender.sendMessage("When a player types:");
	            	sender.sendMessage(args[1].replace("_", " ").toLowerCase());
	            	return true;
	            }
	        }
	        //else check if it makes enough for a remove or chat_tag
	        else if (args.length == 2) {
	            if(args[0].equals("remove")) {
	            	boolean toRemove = false;
	            	
	            	String rem = args[1].replace("_", " ").toLowerCase();
	            	
	            	if (rem.equalsIgnoreCase(rem)) {
	            		toRemove = true;
	            	}
	            	
	            	if (toRemove) {
		            	
	            		//remove the first item starting with the question
	            		for (String s : messages) {
            				if (s.startsWith(rem)) {
            					sender.sendMessage("The following item has been removed:");
            					sender.sendMessage(args[1].replace("_", " "));
            					// Returning right after the removal ends the loop, so the list is
            					// not iterated after it changes. Only the first entry that starts
            					// with the text is removed.
            					messages.remove(s);
            					return true;
            					
            				}
            			}
	            	}
	            	
	            	return true;
	            }
	            else if(args[0].equals("tag")) {
	            	chat_tag = args[1];
	            	sender.sendMessage("Tag has been set to: " + chat_tag);
	            	return true;
	            }
	        }
	        //else check if it has enough for a list
	        else if(args.length ==1) {
	        	if(args[0].equals("list")) {
	        		sender.sendMessage("List of current items:");
	        		for (String s : messages) {
            			// Only the first colon is shown as the arrow, because responses may
            			// contain colons of their own.
            			sender.sendMessage(ChatColor.BLUE + s.replaceFirst(":", ChatColor.RED + " ==> " + ChatColor.BLUE));
            		}
	        		return true;
	        	}
	        	else if (args[0].equals("save")) {
	        		sender.sendMessage("Config saved.");
	        		getConfig().set("messages", messages);
	        		getConfig().set("chat_tag", chat_tag);
	        		saveConfig();
	        		return true;
	        	}
	        	else if (args[0].equals("reload")) {
	        		sender.sendMessage("Config reloaded.");
	        		// Unsaved add, remove and tag changes are lost, because the list is rebuilt
	        		// from the file.
	        		reloadConfig();
	        		loadConfiguration();
	        		return true;
	        	}
	        }
	        sender.sendMessage("Commands list:");
	        sender.sendMessage("Note, if you want a space, use a _");
	        sender.sendMessage("/nr add [question] [response] (adds item)");
	        sender.sendMessage("/nr tag [chat tag] (sets chat tag)");
	        sender.sendMessage("/nr remove [question] (removes item)");
	        sender.sendMessage("/nr list (lists items)");
	        sender.sendMessage("/nr save (saves to config)");
	        sender.sendMessage("/nr reload (reloads config)");
	        return true;
	    } 
	   
	    // Returning false lets Bukkit report the command as unhandled.
	    return false;
	}
	 
	 
	public void onDisable() {
		// Edits exist only in memory until saved, so they are written out on shutdown.
		getConfig().set("messages", messages);
		getConfig().set("chat_tag", chat_tag);
		saveConfig();
	}
	
	@EventHandler
	public void onPlayerChat(PlayerChatEvent event) {
		checkWithConfig(event.getMessage(), event.getPlayer(), messages);
	}
	
	/**
	 * checkWithConfig(String, Player, List<String>) checks if message is in List (config file) and if it is, sends back proper response.
	 * Returns true on correct PM.
	 */
	public boolean checkWithConfig(final String message, final Player player, List<String> triggers) {
		boolean result = false;
		
		for (String s : triggers) {
			// splits part from part2 using :
			
			final String[] params = s.split(":", 2);
			if (params.length > 1 && message.replace("'", "").toLowerCase().contains(params[0].replace("'", ""))) {
				//get the response and the player it needs to go to (delayed!)
				getServer().getScheduler().scheduleSyncDelayedTask(this, 
						  new Runnable() {
						    public void run() {
						      String msg = params[1];
						      msg = checkForReplaces(msg,player);
						      
						    // The player may have left during the tick delay.
						    if (player.isOnline()) {
						      player.sendMessage(ChatColor.RED + "[" + ChatColor.WHITE + chat_tag + ChatColor.RED + "] " + ChatColor.BLUE + msg);
						    }
						    
						  }}, 1L);
				
				result = true;
			}
		}
		return result;
	}
	
	/**
	 * loadConfiguration() loads the configuration file.
	 * If it's empty it'll fill it with defaults.
	 */
	public void loadConfiguration() {
		//get the messages
		messages = getConfig().getStringList("messages");
		chat_tag = getConfig().getString("chat_tag");
		
		// An empty or missing list gets one sample entry, which is then written back by the save
		// below.
		if (messages.isEmpty()) {
			messages.add("can i get op:No!");
			}
		
		getConfig().options().copyDefaults(true);
		saveConfig();
	}
	
	/**
	 * checkForUpdate() tells the admins and the logger that a new version is available.
	 */
	public void checkForUpdate() {
		
		Bukkit.broadcast("There is a new version of NoobResponse available! Download it at BukkitDev.","bukkit.broadcast.admin");
		Logger log = getLogger();
		log.info("There is a new version of NoobResponse available! Download it at BukkitDev.");
	}
	
	/**
	 * checkForReplaces(String msg, Player player) checks if there are any most wanted replaces in the msg and does them.
	 * 
	 * @param msg the response to process
	 * @param player the player the response is for
	 */
	public String checkForReplaces(String msg, Player player) {
		
		//check name replace
		if(msg.contains("--name--")) {
			msg = msg.replace("--name--", player.getName());
		}
		
		//check time replace
		if(msg.contains("--time--")) {
			GregorianCalendar gcalendar = new GregorianCalendar();
			// "%tR" gives the 24-hour hours and minutes, e.g. "14:05".
			msg = msg.replace("--time--", String.format("%tR", gcalendar));
		}
		
		//check kill msg
		if(msg.startsWith("==>kill")) {
			player.setHealth(0);
			return "You were killed by " + chat_tag + ".";
			
		}
		
		//check heal msg
		if(msg.startsWith("==>heal")) {
			player.setHealth(player.getMaxHealth());
			return "You were healed by " + chat_tag + ".";
			
		}
		
		//check command msg
		if(msg.startsWith("==>command==>")) {
			msg = msg.replace("==>command==>", "");
			player.performCommand(msg);
			return "A command was executed by " + chat_tag + ".";
			
		}
		
		//check gamemode msg
		if(msg.startsWith("==>gamemode")) {
			msg = msg.replace("==>gamemode", "");
			if (player.getGameMode() == GameMode.CREATIVE) {
				player.setGameMode(GameMode.SURVIVAL);
			}
			else {
				player.setGameMode(GameMode.CREATIVE);
			}
			return "Your gamemode was changed by " + chat_tag + ".";
			
		}
		
		//check kick msg
		if(msg.startsWith("==>kick")) {
			if (msg.contains("==>kick==>")) {
				msg = msg.replace("==>kick==>", "");
				player.kickPlayer(msg);
				// An empty message is returned after a kick, which the caller only sends if the
				// player is still online.
				return "";
			}
			player.kickPlayer("You were kicked from the server.");
			return "";
			
		}
		
		
	return msg;
	}
}
