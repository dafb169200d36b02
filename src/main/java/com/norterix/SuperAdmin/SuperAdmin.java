/*
 * Gives players holding SuperAdmin.use, and the console, a set of server administration commands:
 * running a command as the console, enabling or disabling a plugin by name, removing every
 * operator, kicking every online player and printing help; it also shields holders of that
 * permission from kicks. onEnable registers the plugin itself as a listener so onPlayerKick
 * receives kick events, and onCommand picks a branch by the command name, ignoring case. Player
 * senders are checked against SuperAdmin.use and get chat replies, while non-player senders skip
 * the check for most commands and get lines through the shared logger. Arguments of more than one
 * word are joined with single spaces before use.
 */
package com.norterix.SuperAdmin;

import java.util.logging.Logger;

import org.apache.commons.lang.StringUtils;
import org.bukkit.ChatColor;
import org.bukkit.OfflinePlayer;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerKickEvent;
import org.bukkit.plugin.Plugin;
import org.bukkit.plugin.java.JavaPlugin;

public class SuperAdmin extends JavaPlugin implements Listener{
	
	/**
	 * Every log line in this class goes through this one logger named "Minecraft".
	 */
	public final Logger logger = Logger.getLogger("Minecraft");
	
	public void onEnable() {
		// Registering this instance as a listener is what lets onPlayerKick run; without it the
		// kick protection never takes effect.
		getServer().getPluginManager().registerEvents(this, this);
		logger.info("[SuperAdmin] SuperAdmin by examplecoder has been enabled!");
	}
	
	public void onDisable() {
		logger.info("[SuperAdmin] SuperAdmin by examplecoder has now been disabled.");
	}
	
	/**
	 * Returns true for every command name it handles, including denied or malformed uses, so the
	 * server does not print the usage text; false is returned only for names not matched here.
	 */
	public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {
        if(cmd.getName().equalsIgnoreCase("console")) {
        	// Only player senders can run a command through /console; a non-player sender with
        	// arguments gets no action and no reply.
        	if(args.length > 0) {
        		if(sender instanceof Player) {
        			Player player = (Player) sender;
    				if (player.hasPermission("SuperAdmin.use")) {
    					String commandArgs = args[0];
    					// StringUtils.join uses every element, so args[0] is replaced by the full
    					// text, e.g. ["op","someusername"] becomes "op someusername"; a single
    					// argument is used as it is.
    					if(args.length > 1) {
        					commandArgs = StringUtils.join(args, ' ');
        				}
        				// The text is passed to dispatchCommand as a bare command line, so a
        				// leading slash is rejected before dispatch.
        				if(commandArgs.startsWith("/")) {
    						player.sendMessage(ChatColor.RED + "[SuperAdmin] Incorrect usage. Commands should be done without the / prefix.");
    					}
        				else {
        					// The command runs as the console sender, so it uses the console's
        					// rights rather than the player's; the green reply is sent whatever
        					// dispatchCommand returns.
        					getServer().dispatchCommand(getServer().getConsoleSender(), commandArgs);
        					player.sendMessage(ChatColor.GREEN + "[SuperAdmin] Command has been executed via console.");
        				}
    				}
    				else {
    					player.sendMessage(ChatColor.RED + "You do not have permission to use this command.");
    				}
        			
        		}
        		
        	}
	 		else {
	 			// With no arguments a permitted player gets an example of the syntax instead.
	 			if(sender instanceof Player) {
	 				Player player = (Player) sender;
	 				if (player.hasPermission("SuperAdmin.use")) {
		 				player.sendMessage(ChatColor.RED+ "[SuperAdmin] Example usage: /console op someusername");
	 				}
	 				else {
	 					player.sendMessage(ChatColor.RED + "You do not have permission to use this command.");
	 				}
	 			}
	 		}
        	return true;
        }
       else if(cmd.getName().equalsIgnoreCase("enable")) {
        	if(sender instanceof Player) {
        		Player player = (Player) sender;
        		// A player without the permission gets no reply at all in this branch.
        		if(player.hasPermission("SuperAdmin.use")) {
        			if(args.length > 0) {
        				String pName = args[0];
        				if(args.length > 1) {
        					pName = StringUtils.join(args, ' ');
        				}
        				// The lookup uses the joined name, so a plugin name that contains spaces
        				// can still be given as several arguments.
        				final Plugin pToEnable = getServer().getPluginManager().getPlugin(pName);
        				if(pToEnable != null ) {
        					getServer().getPluginManager().enablePlugin(pToEnable);
        					player.sendMessage(ChatColor.GREEN + "[SuperAdmin] Plugin " + pName + " has been enabled.");
        				}
        				else {
        					player.sendMessage(ChatColor.RED + "[SuperAdmin] Plugin " + pName + " doesn't exist.");
        				}
        			}
        			else {
        				player.sendMessage(ChatColor.RED + "[SuperAdmin] Invalid number of arguments.");
        			}
        		}
        	}
            else if(args.length > 0) {
            	String pName = args[0];
				if(args.length > 1) {
					pName = StringUtils.join(args, ' ');
				}
				final Plugin pToEnable = getServer().getPluginManager().getPlugin(pName);
				if(pToEnable != null ) {
					getServer().getPluginManager().enablePlugin(pToEnable);
					logger.info("[SuperAdmin] Plugin " + pName + " has been enabled.");
				}
				else {
					logger.info("[SuperAdmin] Plugin " + pName + " doesn't exist.");
				}
			}
			else {
				logger.info("[SuperAdmin] Invalid number of arguments.");
			}
        	
        	return true;
        }
       else if(cmd.getName().equalsIgnoreCase("disable")) {
        	if(sender instanceof Player) {
        		Player player = (Player) sender;
        		if(player.hasPermission("SuperAdmin.use")) {
        			if(args.length > 0) {
        				String pName = args[0];
        				if(args.length > 1) {
        					pName = StringUtils.join(args, ' ');
        				}
        				// Same lookup as in enable; a missing plugin only produces a message.
        				final Plugin pToDisable = getServer().getPluginManager().getPlugin(pName);
        				if(pToDisable != null ) {
        					getServer().getPluginManager().disablePlugin(pToDisable);
        					player.sendMessage(ChatColor.GREEN + "[SuperAdmin] Plugin " + pName + " has been disabled.");
        				}
        				else {
        					player.sendMessage(ChatColor.RED + "[SuperAdmin] Plugin " + pName + " doesn't exist.");
        				}
        			}
        			else {
        				player.sendMessage(ChatColor.RED + "[SuperAdmin] Invalid number of arguments.");
        			}
        		}
        	}
            else if(args.length > 0) {
            	String pName = args[0];
				if(args.length > 1) {
					pName = StringUtils.join(args, ' ');
				}
				final Plugin pToDisable = getServer().getPluginManager().getPlugin(pName);
				if(pToDisable != null ) {
					getServer().getPluginManager().disablePlugin(pToDisable);
					logger.info("[SuperAdmin] Plugin " + pName + " has been disabled.");
				}
				else {
					logger.info("[SuperAdmin] Plugin " + pName + " doesn't exist.");
				}
			}
			else {
				logger.info("[SuperAdmin] Invalid number of arguments.");
			}
        	
        	return true;
        }
        else if(cmd.getName().equalsIgnoreCase("wipeops")) {
        	if(sender instanceof Player) {
        		Player player = (Player) sender;
        		if(player.hasPermission("SuperAdmin.use")) {
        			// The emptiness check only chooses between the two replies; the loop would do
        			// nothing on an empty set anyway.
        			if(!getServer().getOperators().isEmpty()) {
        				// Operators are cleared whether they are online or offline, and that
        				// includes the sender if they are one.
        				for(OfflinePlayer opUser: getServer().getOperators()) {
        					opUser.setOp(false);
        				}
        				player.sendMessage(ChatColor.GREEN + "[SuperAdmin] All OPs have been removed.");
        				return true;
        			}
        			else {
        				player.sendMessage(ChatColor.GREEN + "[SuperAdmin] There are no OPs!");
        				return true;
        			}
        		}
        	}
        	else {
        		if(!getServer().getOperators().isEmpty()) {
        			for(OfflinePlayer opUser: getServer().getOperators()) {
            			opUser.setOp(false);
            		}
            		logger.info("[SuperAdmin] All OPs have been removed.");
            		return true;
            	}
            	else {
            		logger.info("[SuperAdmin] There are no OPs!");
            		return true;
            	}
        	}
        	// Reached only by a player without the permission, who gets no reply.
        	return true;
        	
        }
        else if(cmd.getName().equalsIgnoreCase("kickall")) {
        	// Console and other non-player senders kick every online player with no permission
        	// check.
        	if(!(sender instanceof Player)) {
        		String kickReason = "Kicked by an administrator";
    			// The default reason is kept when there are no arguments, one argument is used
    			// verbatim, and more are joined, e.g. /kickall server restart gives "server
    			// restart".
    			if(args.length == 1) {
    				kickReason = args[0];
    			}
    			else if(args.length > 1) {
        	    	kickReason = StringUtils.join(args, ' ');
        	    }
        	    for ( Player p : getServer().getOnlinePlayers() ) {
	        		p.kickPlayer(kickReason);
	     		}
        	    logger.info("[SuperAdmin] All players have been kicked.");
        		return true;
        	}
        	else {
        		Player player = (Player) sender;
        		// The reason is built before the permission check, so a denied player's reason
        		// goes unused.
        		String kickReason = "Kicked by an administrator";
    			if(args.length == 1) {
    				kickReason = args[0];
    			}
    			else if(args.length > 1) {
        	    	kickReason = StringUtils.join(args, ' ');
        	    }
        		if (player.hasPermission("SuperAdmin.use")) {
        			for ( Player p : getServer().getOnlinePlayers() ) {
        	    		// The reference comparison spares only the sender; other holders of
        	    		// SuperAdmin.use still reach onPlayerKick, which cancels their kick even
        	    		// though the reply says all others were kicked.
        	    		if(p != player) {
        	    			p.kickPlayer(kickReason);
        	    		}
        	 		}
        			player.sendMessage(ChatColor.GREEN + "[SuperAdmin] All players except for you have been kicked.");
        			return true;
        		}
        		else {
        			// Denied players get no message here.
        			return true;
        		}
        	}
        }
        else if (cmd.getName().equalsIgnoreCase("superadmin")) {
        	if(sender instanceof Player) {
        		Player player = (Player) sender;
                if (player.hasPermission("SuperAdmin.use")) {
                	player.sendMessage(ChatColor.AQUA+"[SuperAdmin Information]");
                	player.sendMessage(ChatColor.YELLOW+"SADMINs can't be kicked or banned.");
    				player.sendMessage(ChatColor.AQUA+"Commands:");
    				player.sendMessage(ChatColor.YELLOW+"/console [Command]");
    				player.sendMessage(ChatColor.YELLOW+"/enable [Plugin]");
    				player.sendMessage(ChatColor.YELLOW+"/disable [Plugin]");
    				player.sendMessage(ChatColor.YELLOW+"/wipeops");
    				player.sendMessage(ChatColor.YELLOW+"/kickall [Optional Kick Reason]");
    				// The version shown comes from the plugin's description, not from a constant
    				// in this class.
    				player.sendMessage(ChatColor.GOLD + "You are using SuperAdmin version " + this.getDescription().getVersion() + " by examplecoder"); 
                }
        		
        	}
        	else {
        		logger.info("[SuperAdmin Information]");
        		logger.info("SADMINs can't be kicked or banned.");
        		logger.info("Commands:");
        		logger.info("/console [Command]");
        		logger.info("/enable [Plugin]");
        		logger.info("/disable [Plugin]");
        		logger.info("/wipeops");
        		logger.info("/kickall [Optional Kick Reason]");
        		logger.info("You are using SuperAdmin version " + this.getDescription().getVersion() + " by examplecoder");
        	}
        	return true;
        }
        // Unmatched command names fall through to false.
        return false;
    }

	// Players holding SuperAdmin.use cannot be kicked; a ban that came with the kick is lifted again.
	@EventHandler(priority = EventPriority.HIGHEST)
		public void onPlayerKick(PlayerKickEvent event){
		// A kick already cancelled by an earlier handler is left alone; HIGHEST priority means
		// handlers at lower priorities have already run.
		if(event.isCancelled()){
			return;
		}
		Player kickedUser = event.getPlayer();
		if(kickedUser.hasPermission("SuperAdmin.use")){
			// A ban set just before the kick shows up here as isBanned, so it is lifted and the
			// message names a ban instead of a kick.
			if(kickedUser.isBanned()) {
				kickedUser.setBanned(false);
				kickedUser.sendMessage(ChatColor.YELLOW + "[SuperAdmin Notification] " + ChatColor.RED + "Someone just tried to ban you.");
			}
			else {
				kickedUser.sendMessage(ChatColor.YELLOW + "[SuperAdmin Notification] " + ChatColor.RED + "Someone just tried to kick you.");
			}
			// Cancelling the event keeps the player connected; without it the kick would go ahead
			// after the message.
			event.setCancelled(true);
		}
	}
}
