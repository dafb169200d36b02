// Stand-in for the Bukkit API's EventPriority, which no registry here serves.
package org.bukkit.event;

public enum EventPriority {
	NORMAL, HIGHEST
}
