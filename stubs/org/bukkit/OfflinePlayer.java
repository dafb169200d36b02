// Stand-in for the Bukkit API's OfflinePlayer, which no registry here serves.
package org.bukkit;

public interface OfflinePlayer {
	boolean isOp();

	void setOp(boolean op);

	boolean isBanned();

	void setBanned(boolean banned);
}
