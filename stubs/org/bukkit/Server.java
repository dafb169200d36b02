// Stand-in for a Bukkit server and its API, which no registry here serves: the host that loads the plug-ins
// on the class path and runs their commands. main reads a command a line: as the console, or as player NAME
// after "@NAME "; "stop" or the end of input disables the plug-ins.
package org.bukkit;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashMap;
import java.util.Map;
import java.util.Scanner;
import java.util.Set;
import java.util.stream.Collectors;

import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.plugin.Plugin;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;

public class Server {
	private final PluginManager pluginManager = new PluginManager();
	private final CommandSender consoleSender = message -> System.out.println(message);
	private final Map<String, Player> players = new HashMap<>();

	public Server() throws Exception {
		pluginManager.loadPlugins(this);
		for (Plugin plugin : pluginManager.getPlugins()) {
			pluginManager.enablePlugin(plugin);
		}
	}

	public PluginManager getPluginManager() {
		return pluginManager;
	}

	public CommandSender getConsoleSender() {
		return consoleSender;
	}

	// Every player the server knows, online or not.
	public Player getPlayer(String name) {
		return players.computeIfAbsent(name, n -> new Player(this, n));
	}

	public Player join(String name) {
		Player player = getPlayer(name);
		player.setOnline(true);
		return player;
	}

	public Set<OfflinePlayer> getOperators() {
		return players.values().stream().filter(Player::isOp).collect(Collectors.toSet());
	}

	public Collection<Player> getOnlinePlayers() {
		return players.values().stream().filter(Player::isOnline).collect(Collectors.toCollection(ArrayList::new));
	}

	// Runs an enabled plug-in's command, else the built-in op NAME, kick NAME [reason] or ban NAME.
	public boolean dispatchCommand(CommandSender sender, String commandLine) {
		String[] words = commandLine.split(" ");
		String[] args = Arrays.copyOfRange(words, 1, words.length);
		for (Plugin plugin : pluginManager.getPlugins()) {
			if (pluginManager.isPluginEnabled(plugin) && plugin.getDescription().getCommands().containsKey(words[0])) {
				return ((JavaPlugin) plugin).onCommand(sender, new Command(words[0]), words[0], args);
			}
		}
		switch (args.length > 0 ? words[0] : "") {
		case "op":
			getPlayer(args[0]).setOp(true);
			return true;
		case "kick":
			getPlayer(args[0]).kickPlayer(String.join(" ", Arrays.copyOfRange(args, 1, args.length)));
			return true;
		case "ban":
			getPlayer(args[0]).setBanned(true);
			getPlayer(args[0]).kickPlayer("Banned");
			return true;
		}
		sender.sendMessage("Unknown command");
		return false;
	}

	public void shutdown() {
		for (Plugin plugin : pluginManager.getPlugins()) {
			pluginManager.disablePlugin(plugin);
		}
	}

	public static void main(String[] args) throws Exception {
		Server server = new Server();
		Scanner in = new Scanner(System.in);
		for (String line; in.hasNextLine() && !(line = in.nextLine()).equals("stop");) {
			String[] words = line.split(" ", 2);
			if (line.startsWith("@") && words.length > 1) {
				server.dispatchCommand(server.join(words[0].substring(1)), words[1]);
			}
			else {
				server.dispatchCommand(server.getConsoleSender(), line);
			}
		}
		server.shutdown();
	}
}
