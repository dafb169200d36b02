// Stand-in for the Bukkit API's Listener, which no registry here serves.
package org.bukkit.event;

public interface Listener {
}
