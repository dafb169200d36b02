// Stand-in for the Bukkit API's PlayerKickEvent, which no registry here serves.
package org.bukkit.event.player;

import org.bukkit.entity.Player;

public class PlayerKickEvent {
	private final Player player;
	private boolean cancelled;

	public PlayerKickEvent(Player player) {
		this.player = player;
	}

	public Player getPlayer() {
		return player;
	}

	public boolean isCancelled() {
		return cancelled;
	}

	public void setCancelled(boolean cancelled) {
		this.cancelled = cancelled;
	}
}
