/*
 * Bukkit plugin that gives players chat commands to restore their own health or food, put out
 * fire, and do the same for, or read the levels of, a named online player. onEnable stores the
 * instance in a static field, logs a line and writes the default configuration to disk. onCommand
 * then reads thresholds and message texts from that configuration each time a command runs. Every
 * command block follows the same order of checks: the typed label, then the permission or operator
 * status, then the argument count. With no argument the sender acts on themselves, with one
 * argument an online player is looked up by name, and with more an error is sent.
 */
package com.garvolor.Medic;

import java.util.logging.Logger;

import org.bukkit.ChatColor;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.plugin.PluginDescriptionFile;
import org.bukkit.plugin.java.JavaPlugin;

public class Main extends JavaPlugin {
    /**
     * The server's shared logger is looked up by the name "Minecraft", so enable and disable lines
     * appear in the main server log.
     */
    public final Logger logger = Logger.getLogger("Minecraft");
    /**
     * Assigned in onEnable, so it is null until the plugin has been enabled; it lets other code
     * reach this instance without passing it around.
     */
    public static Main plugin;
 
 
 
    public void onEnable(){
	// The static reference is set before anything else, so it is ready as soon as the plugin is
	// enabled.
	plugin = this;
	     // When the plugin is enabled, this message will display.
	PluginDescriptionFile pdfFile = this.getDescription();
	this.logger.info(pdfFile.getName() + " version " + pdfFile.getVersion()+ " has been enabled!");
	// copyDefaults(true) copies any default values into the loaded configuration, and saveConfig
	// writes the result out, so the keys onCommand reads, such as "phealth" or "playeroff", are
	// present in the saved file.
	this.getConfig().options().copyDefaults(true);
	this.saveConfig();
    }
 
    /**
     * Only logs a line; there is no state to release.
     */
    public void onDisable() {
	PluginDescriptionFile pdfFile = this.getDescription();
	this.logger.info(pdfFile.getName() + " has been disabled!");
    }
 
    /**
     * Bukkit calls this for the plugin's registered commands. Matching is done on commandLabel,
     * the name or alias the player actually typed, so an alias that is not one of these exact
     * labels falls through every block and still returns true.
     */
    public boolean onCommand(CommandSender sender, Command cmd, String commandLabel, String[] args) {
    		// All commands are player-only
    		if (!(sender instanceof Player)) {
    			// Returning false makes Bukkit print the command's usage text to the console or
    			// command block that sent it.
    			return false;
    		}
    		// The cast cannot fail because non-players were turned away just above.
    		Player player = (Player) sender;
    	
    		// The command blocks are separate ifs rather than an else-if chain; since each label
    		// is different, at most one block runs per call.
    		if(commandLabel.equalsIgnoreCase("mhelp")){
    			if (player instanceof Player) {
    	    		// Operators pass even without the permission node; the same "permission or op"
    	    		// test guards every command below.
    	    		if (player.hasPermission("medic.help") || player.isOp()) {
    	    			if(args.length == 0){
    	        			sender.sendMessage("===== " + ChatColor.GOLD + "Medic Help" + ChatColor.WHITE + " =====");
    	        			sender.sendMessage(ChatColor.GRAY + "{} - Required | <> - Optional");
    	        			sender.sendMessage(ChatColor.GREEN + "/ma <PLAYER " + ChatColor.WHITE + " - " + ChatColor.AQUA +"Heals, Feeds and Extinguishes a player");
    	        			sender.sendMessage(ChatColor.GREEN + "/mh <PLAYER>" + ChatColor.WHITE + " - " + ChatColor.AQUA +"Heals a player");
    	        			sender.sendMessage(ChatColor.GREEN + "/mf <PLAYER>" + ChatColor.WHITE + " - " + ChatColor.AQUA +"Feeds a player");
    	        			sender.sendMessage(ChatColor.GREEN + "/mfeast" + ChatColor.WHITE + " - " + ChatColor.AQUA +"Eats from hunger bar to regain health");
    	        			sender.sendMessage(ChatColor.GREEN + "/mx {PLAYER}" + ChatColor.WHITE + " - " + ChatColor.AQUA +"Extinguishes a player");
    	        			sender.sendMessage(ChatColor.GREEN + "/mg {PLAYER}" + ChatColor.WHITE + " - " + ChatColor.AQUA + "Gets players health and food levels");
    	        			sender.sendMessage(ChatColor.GREEN + "/mgh {PLAYER}" + ChatColor.WHITE + " - " + ChatColor.AQUA + "Gets a players health level");
    	        			sender.sendMessage(ChatColor.GREEN + "/mgf {PLAYER}" + ChatColor.WHITE + " - " + ChatColor.AQUA + "Gets a players food level");
    	    			}
    	    			else{
    	        			// Help takes no arguments, so any argument at all is rejected here.
    	        			sender.sendMessage(ChatColor.RED + "Too many arguments!");
    	    			}
    	    		}
    	    		else{
    		    		player.sendMessage(ChatColor.RED + "You do not have permission to do that!");
    		    	}
    	    	}
    		}
    		/*
    		 * 		SELF:			Check self health level. If low, full.
    		 * 						Check self food level. If low, full.
    		 * 						Extinguish yourself.
    		 */
    		if(commandLabel.equalsIgnoreCase("ma")){
    			if (player instanceof Player) {
    	    		if (player.hasPermission("medic.command.ma") || player.isOp()) {
    	    			if(args.length == 0){
    	    				// "phealth" is both the threshold and the value set. For example, with
    	    				// phealth 20, a player at 14 is raised to 20, while a player at 20 is
    	    				// left alone and gets no message. Food and fire are handled the same
    	    				// way, each step on its own, so a player who needs nothing gets no
    	    				// reply at all.
    	    				if(player.getHealth() < getConfig().getInt("phealth")){
    	    					player.setHealth(getConfig().getInt("phealth"));
    	        				player.sendMessage(ChatColor.GREEN + getConfig().getString("healedself"));
    	    				}
    	    				if(player.getFoodLevel() < getConfig().getInt("pfood")){
    	    					player.setFoodLevel(getConfig().getInt("pfood"));
    	        				player.sendMessage(ChatColor.DARK_GREEN + getConfig().getString("fedself"));
    	    				}
    	    				// Fire ticks above zero mean the player is burning; setting them to 0
    	    				// puts the fire out at once.
    	    				if(player.getFireTicks() > 0){
    	        				player.setFireTicks(0);
    	        				player.sendMessage(ChatColor.DARK_AQUA + getConfig().getString("exself"));
    	    				}
    	    			}
    	    			else if(args.length == 1){
    	    				// getPlayer returns null when no online player matches the name, which
    	    				// sends control to the "playeroff" message below.
    	    				if(player.getServer().getPlayer(args[0]) != null){
    	    					Player target = player.getServer().getPlayer(args[0]);
    	    					if(target.getDisplayName() != player.getDisplayName()){
    	    						// A target with zero health is treated as dead; the method
    	    						// returns before any healing, feeding or extinguishing is
    	    						// tried.
    	    						if(target.getHealth() == 0){
    	    							player.sendMessage(ChatColor.DARK_RED + getConfig().getString("playerisdead"));
    	    							return true;
    	    						}
    	    						else if(target.getDisplayName() == player.getDisplayName()){
    	    							player.sendMessage(ChatColor.GRAY + "Use /ma to Heal, Feed and Extinguish yourself!");
    	    						}
    		    					// Healing someone else uses "ohealth" and "ofood" rather than
    		    					// the self values, so these limits can be set apart from the
    		    					// "phealth" and "pfood" used for self-help. In each of the
    		    					// three steps the sender is told first, then the value is
    		    					// changed, then the target gets a message that starts with the
    		    					// sender's display name.
    		    					if(target.getHealth() < getConfig().getInt("ohealth")){
	        	    					player.sendMessage(ChatColor.GREEN + getConfig().getString("healed") + " " + target.getDisplayName());
	        	    					target.setHealth(getConfig().getInt("ohealth"));
        	    						target.sendMessage(ChatColor.DARK_GRAY + player.getDisplayName() + " " + ChatColor.GREEN + getConfig().getString("mh"));
	    							}
    		    					if(target.getFoodLevel() < getConfig().getInt("ofood")){
	        	    					player.sendMessage(ChatColor.DARK_GREEN + getConfig().getString("fed") + " " + target.getDisplayName());
	        	    					target.setFoodLevel(getConfig().getInt("ofood"));
	        	    					target.sendMessage(ChatColor.DARK_GRAY + player.getDisplayName() + " " + ChatColor.DARK_GREEN + getConfig().getString("mf"));
	    							}
	        	    				if(target.getFireTicks() > 0){
	        	    					player.sendMessage(ChatColor.GREEN + getConfig().getString("ex") + " " + target.getDisplayName());
	        	    					target.setFireTicks(0);
	        	    					target.sendMessage(ChatColor.DARK_GRAY + player.getDisplayName() + " " + ChatColor.DARK_AQUA + getConfig().getString("mx"));	
	        	    				}
    		    				}
    	    					else{
    	    						player.sendMessage(ChatColor.GRAY + "Use /ma to Heal, Feed and Extinguish yourself");
    	    					}
    	    				}
    	    				else {
        	        			// The message text comes from the "playeroff" key, so it can be
        	        			// changed in the configuration without touching this code.
        	        			sender.sendMessage(ChatColor.RED + getConfig().getString("playeroff"));
    	        			}
    	    			}
    	    			else {
    	        			// Two or more arguments end up here; only zero or one is accepted.
    	        			sender.sendMessage(ChatColor.RED + "Too many arguments!");
    	    			}
    	    		}
    	    		else{
    		    		player.sendMessage(ChatColor.RED + "You do not have permission to do that!");
    		    	}
    	    	}
    		}
    		/*
    		 * 		SELF:			Check self health level. If low, full.
    		 * 		OTHERS:			Check other health level. If low, full.
    		 */
    		if(commandLabel.equalsIgnoreCase("mh")){
    			if (player instanceof Player) {
    	    		if (player.hasPermission("medic.command.mh") || player.isOp()) {
    	    			if(args.length == 0){
    	    				// Reaching or passing "phealth" counts as already full. For example,
    	    				// with phealth 20 a player at 20 is only told "fullhealth", while a
    	    				// player at 12 is set to 20.
    	    				if(player.getHealth() >= getConfig().getInt("phealth")){
    		    				player.sendMessage(ChatColor.GREEN + getConfig().getString("fullhealth"));
    	    				}
    	    				else {
    	    					player.setHealth(getConfig().getInt("phealth"));
    		    				player.sendMessage(ChatColor.GREEN + "Healed!");
    	    				}
    	    			}
    	    			else if(args.length == 1){
    	    				if(player.getServer().getPlayer(args[0]) != null){
    	    					Player target = player.getServer().getPlayer(args[0]);
    	    					if(target.getDisplayName() == player.getDisplayName()){
    		    					player.sendMessage(ChatColor.GRAY + "Use /mh to heal yourself");
    	    					}
    	    					else if(target.getHealth() >= getConfig().getInt("ohealth")){
    		    					player.sendMessage(ChatColor.DARK_GRAY + target.getDisplayName() + "'s " + ChatColor.GREEN + getConfig().getString("fullhealtho"));
    	    					}
    	    					else{
    	    						target.setHealth(getConfig().getInt("ohealth"));
    		    					player.sendMessage(ChatColor.DARK_GRAY + target.getDisplayName() + ChatColor.GREEN + " was healed!");
    	        					target.sendMessage(ChatColor.DARK_GRAY + player.getDisplayName() + " " + ChatColor.GOLD + getConfig().getString("mh"));
    	    					}
    	    				}
    	    				else {
        	        			sender.sendMessage(ChatColor.RED + getConfig().getString("playeroff"));
    	        			}
    	    			}
    	    			else {
    	        			sender.sendMessage(ChatColor.RED + "Too many arguments!");
    	    			}
    	    		}
    	    		else{
    		    		player.sendMessage(ChatColor.RED + "You do not have permission to do that!");
    		    	}
    	    	}
    		}
    		if(commandLabel.equalsIgnoreCase("mf")){
    			if (player instanceof Player) {
    	    		if (player.hasPermission("medic.command.mf") || player.isOp()) {
    	    			if(args.length == 0){
    	    				// Self-feeding fills up to "pfood" and reuses the "feasts" message
    	    				// text that /mfeast also sends.
    	    				if(player.getFoodLevel() < getConfig().getInt("pfood")){
    	    					player.setFoodLevel(getConfig().getInt("pfood"));
    		    				player.sendMessage(ChatColor.DARK_GREEN + getConfig().getString("feasts"));
    	    				}
    	    				else if(player.getFoodLevel() >= getConfig().getInt("pfood")){
    		    				player.sendMessage(ChatColor.DARK_GREEN + getConfig().getString("fullhunger"));
    		    			}
    	    			}
    	    			else if(args.length == 1){
    	    				if(player.getServer().getPlayer(args[0]) != null){
    	    					Player target = player.getServer().getPlayer(args[0]);
    	    					if(target.getDisplayName() == player.getDisplayName()){
    		    					player.sendMessage(ChatColor.GRAY + "Use /mf to satisfy your hunger");
    	    					}
    	    					else if(target.getFoodLevel() >= getConfig().getInt("ofood")){
    		    					player.sendMessage(ChatColor.DARK_GRAY + target.getDisplayName() + ChatColor.DARK_GRAY + "'s " + ChatColor.DARK_GREEN + getConfig().getString("fullhungero"));
    	    					}
    	    					else{
    	    						target.setFoodLevel(getConfig().getInt("ofood"));
    		    					player.sendMessage(ChatColor.DARK_GRAY + target.getDisplayName() + ChatColor.DARK_GREEN + " was fed!");
    	        					target.sendMessage(ChatColor.DARK_GRAY + player.getDisplayName() + " " + ChatColor.GOLD + getConfig().getString("mf"));
    	    					}
    	    				}
    	    				else {
        	        			sender.sendMessage(ChatColor.RED + getConfig().getString("playeroff"));
    	        			}
    	    			}
    	    			else {
    	        			sender.sendMessage(ChatColor.RED + "Too many arguments!");
    	    			}
    	    		}
    	    		else{
    		    		player.sendMessage(ChatColor.RED + "You do not have permission to do that!");
    		    	}
    	    	}
    		}
    		// Turns hunger into health: the "food" setting is the cost taken from the food level
    		// and "health" is the amount of health gained. For example, with food 6 and health 4,
    		// a player at health 10 and food 10 ends at health 14 and food 4. A player at health
    		// 18 and food 10 passes the 18 > 16 check, so health is capped at 20 and food drops to
    		// 4. A player whose food is exactly 6 gets "emptyhunger", because the cost must be
    		// strictly less than the food level.
    		if(commandLabel.equalsIgnoreCase("mfeast")){
    			if (player instanceof Player) {
    	    		if (player.hasPermission("medic.command.mfeast") || player.isOp()) {
    	    			if(args.length == 0){
    	    				// The full-health value here is the fixed number 20, not a
    	    				// configuration value.
    	    				if(player.getHealth() < 20){
    	    					if(player.getFoodLevel() > getConfig().getInt("food")){
    	    						// If adding the gain would pass 20, health is set to exactly
    	    						// 20 instead, so it is never pushed above the cap. The food
    	    						// cost is the same in both branches.
    	    						if(player.getHealth() > (20-getConfig().getInt("health"))){
    			    				    player.setFoodLevel(player.getFoodLevel() - getConfig().getInt("food"));
    	    							player.setHealth(20);
    		    				    	player.sendMessage(ChatColor.GOLD + "Healed Fully!");
    	    						}    	    					
    	    						else{
    	    							player.setFoodLevel(player.getFoodLevel() - getConfig().getInt("food"));
    		    				    	player.setHealth(player.getHealth() + getConfig().getInt("health"));
    			    					player.sendMessage(ChatColor.DARK_GREEN + getConfig().getString("feasts"));
    		    				    }
    	    					}
    	    					else{
    	    						player.sendMessage(ChatColor.RED + getConfig().getString("emptyhunger"));
    		    				}
    	    				}
    	    				else {
    		    				player.sendMessage(ChatColor.GREEN + getConfig().getString("fullhealth"));
    	    				}
    	    			}
    	    			else {
    	        			sender.sendMessage(ChatColor.RED + "Too many arguments!");
    	    			}
    	    		}
    	    		else{
    		    		player.sendMessage(ChatColor.RED + "You do not have permission to do that!");
    		    	}
    	    	}
    		}
    		//usage: /mx Person
    		if(commandLabel.equalsIgnoreCase("mx")){
    			if (player instanceof Player) {
    	    		if (player.hasPermission("medic.command.mx") || player.isOp()) {
    	    			if(args.length == 0){
    	    				// Without an argument, the sender is only told "notonfire" when they
    	    				// are not burning; nothing is changed.
    	    				if(player.getFireTicks() > 0){
    		    				player.setFireTicks(0);
    		    				player.sendMessage(ChatColor.DARK_AQUA + "Extinguished!");
    	    				}
    	    				else{
    		    				player.sendMessage(ChatColor.DARK_GRAY + getConfig().getString("notonfire"));
    	    				}
    	    			}
    	    			else if(args.length == 1){
    	    				if(player.getServer().getPlayer(args[0]) != null){
    	    					Player target = player.getServer().getPlayer(args[0]);
    	    					if(target.getDisplayName() == player.getDisplayName()){
    		    					player.sendMessage(ChatColor.GRAY + "Use /mx to extinguish yourself");
    	    					}
    	    					else if(target.getFireTicks() > 0){
    	        					// Unlike /ma, putting out a target's fire here sends a message
    	        					// only to the sender, not to the target.
    	        					target.setFireTicks(0);
    		    					player.sendMessage(ChatColor.DARK_GRAY + target.getDisplayName() + ChatColor.DARK_AQUA + " was Extinguished!");
    	    					}
    	    					else {
    		    					player.sendMessage(ChatColor.DARK_GRAY + target.getDisplayName() + " " + getConfig().getString("notonfireo"));
    	    					}
    	    				}
    	    				else {
        	        			sender.sendMessage(ChatColor.RED + getConfig().getString("playeroff"));
    	        			}
    	    			}
    	    			else {
    	        			sender.sendMessage(ChatColor.RED + "Too many arguments!");
    	    			}
    	    		}
    	    		else{
    		    		player.sendMessage(ChatColor.RED + "You do not have permission to do that!");
    		    	}
    	    	}
    		}
    		if(commandLabel.equalsIgnoreCase("mg")){
    			if (player instanceof Player) {
    	    		if (player.hasPermission("medic.check.all") || player.isOp()) {
    	    			// Without an argument the check commands only print their usage; there is
    	    			// no self-check.
    	    			if(args.length == 0){
    	        			sender.sendMessage("===== " + ChatColor.GOLD + "Medic Help" + ChatColor.WHITE + " =====");
    	        			sender.sendMessage(ChatColor.GRAY + "Usage: /mg <PLAYER>");
    	    			}
    	    			else if(args.length == 1){
    	    				if(player.getServer().getPlayer(args[0]) != null){
    	    					Player target = player.getServer().getPlayer(args[0]);
    	    					// Values are halved for display, since the game counts health and
    	    					// food in half-point units. For example, a food level of 15 shows
    	    					// as 7 because getFoodLevel returns an int and the division drops
    	    					// the remainder.
    	    					player.sendMessage(ChatColor.DARK_GRAY + target.getDisplayName() + "'s " + ChatColor.GREEN + getConfig().getString("mghl") + " " + target.getHealth() / 2);
    	    					player.sendMessage(ChatColor.DARK_GRAY + target.getDisplayName() + "'s " + ChatColor.DARK_GREEN + getConfig().getString("mgfl") + " " + target.getFoodLevel() / 2);
	        	    				// Burning is reported only when fire ticks are above zero;
	        	    				// when the target is not burning nothing extra is sent.
	        	    				if(target.getFireTicks() > 0){
	        	    					player.sendMessage(ChatColor.DARK_RED + target.getDisplayName() + " " + getConfig().getString("onfireo"));
	        	    				}
		        					// The target is always told who looked them up, whether or not
		        					// they were on fire.
		        					target.sendMessage(ChatColor.DARK_GRAY + player.getDisplayName() + " " + ChatColor.GOLD + getConfig().getString("mgreceive"));
    	    				}
    	    				else {
        	        			sender.sendMessage(ChatColor.RED + getConfig().getString("playeroff"));
    	        			}
    	    			}
    	    			else {
    	        			sender.sendMessage(ChatColor.RED + "Too many arguments!");
    	    			}
    	    		}
    	    		else{
    		    		player.sendMessage(ChatColor.RED + "You do not have permission to do that!");
    		    	}
    	    	}
    		}
    		if(commandLabel.equalsIgnoreCase("mgh")){
    			if (player instanceof Player) {
    	    		if (player.hasPermission("medic.check.health") || player.isOp()) {
    	    			if(args.length == 0){
    	        			sender.sendMessage("===== " + ChatColor.GOLD + "Medic Help" + ChatColor.WHITE + " =====");
    	        			sender.sendMessage(ChatColor.GRAY + "Usage: /mgh <PLAYER>");
    	    			}
    	    			else if(args.length == 1){
    	    				// The lookup runs before the null check so that target is already set
    	    				// for the branches that follow; when getPlayer returns null, control
    	    				// ends at the "playeroff" message.
    	    				Player target = player.getServer().getPlayer(args[0]);
    	    				if(player.getServer().getPlayer(args[0]) != null){
    	    					player.sendMessage(ChatColor.DARK_GRAY + target.getDisplayName() + "'s " + ChatColor.GREEN + getConfig().getString("mghl") + " " + target.getHealth() / 2);
	        					// As with /mg, the checked player gets a notice naming who asked,
	        					// taken from the "mghreceive" text.
	        					target.sendMessage(ChatColor.DARK_GRAY + player.getDisplayName() + " " + ChatColor.GOLD + getConfig().getString("mghreceive"));
    	    				}
    	    				else if(target != null && target.getHealth() == 0){
	    						player.sendMessage(ChatColor.DARK_RED + getConfig().getString("playerisdead"));
	    					}
    	    				else{
        	        			sender.sendMessage(ChatColor.RED + getConfig().getString("playeroff"));
        	        			}
    	    			}
    	    			else {
    	        			sender.sendMessage(ChatColor.RED + "Too many arguments!");
    	    			}
    	    		}
    	    		else{
    		    		player.sendMessage(ChatColor.RED + "You do not have permission to do that!");
    		    	}
    	    	}
    		}
    		if(commandLabel.equalsIgnoreCase("mgf")){
    			if (player instanceof Player) {
    	    		if (player.hasPermission("medic.check.food") || player.isOp()) {
    	    			if(args.length == 0){
    	        			sender.sendMessage("===== " + ChatColor.GOLD + "Medic Help" + ChatColor.WHITE + " =====");
    	        			sender.sendMessage(ChatColor.GRAY + "Usage: /mgf <PLAYER>");
    	    			}
    	    			else if(args.length == 1){
    	    				if(player.getServer().getPlayer(args[0]) != null){
    	    					Player target = player.getServer().getPlayer(args[0]);
    	    					// Only the food level is shown, halved with integer division, and
    	    					// the target is told through the "mgfreceive" text.
    	    					player.sendMessage(ChatColor.DARK_GRAY + target.getDisplayName() + "'s " + ChatColor.DARK_GREEN + getConfig().getString("mgfl") + " "+ target.getFoodLevel() / 2);
	        					target.sendMessage(ChatColor.DARK_GRAY + player.getDisplayName() + " " + ChatColor.GOLD + getConfig().getString("mgfreceive"));
    	    				}
    	    				else {
        	        			// An unknown or offline name gives the same "playeroff" reply as
        	        			// every other command that takes a player name.
        	        			sender.sendMessage(ChatColor.RED + getConfig().getString("playeroff"));
    	        			}
    	    			}
    	    			else {
    	        			// The argument-count rule is the same as in the other commands:
    	        			// exactly one name, or none for usage.
    	        			sender.sendMessage(ChatColor.RED + "Too many arguments!");
    	    			}
    	    		}
    	    		else{
    		    		player.sendMessage(ChatColor.RED + "You do not have permission to do that!");
    		    	}
    	    	}
    		}
    	// A player command was handled here, so the server shows no usage.
    	return true;
    }
}
