// Stand-in for the Bukkit API's Player, which no registry here serves: a player of the stand-in Server.
package org.bukkit.entity;

import org.bukkit.OfflinePlayer;
import org.bukkit.Server;
import org.bukkit.command.CommandSender;
import org.bukkit.event.player.PlayerKickEvent;

public class Player implements OfflinePlayer, CommandSender {
	private final Server server;
	private final String name;
	private boolean op;
	private boolean banned;
	private boolean online;

	public Player(Server server, String name) {
		this.server = server;
		this.name = name;
	}

	public String getName() {
		return name;
	}

	public void sendMessage(String message) {
		System.out.println("[to " + name + "] " + message);
	}

	// As in Bukkit, a permission that no plug-in grants is held by operators alone.
	public boolean hasPermission(String permission) {
		return op;
	}

	public boolean isOp() {
		return op;
	}

	public void setOp(boolean op) {
		this.op = op;
	}

	public boolean isBanned() {
		return banned;
	}

	public void setBanned(boolean banned) {
		this.banned = banned;
	}

	public boolean isOnline() {
		return online;
	}

	public void setOnline(boolean online) {
		this.online = online;
	}

	public void kickPlayer(String reason) {
		PlayerKickEvent event = new PlayerKickEvent(this);
		server.getPluginManager().callEvent(event);
		if (!event.isCancelled()) {
			online = false;
			System.out.println(name + " was kicked: " + reason);
		}
	}
}
