package com.norterix.SuperAdmin;

import static org.junit.Assert.*;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.ArrayList;
import java.util.List;
import java.util.logging.Handler;
import java.util.logging.LogRecord;
import java.util.logging.Logger;

import org.bukkit.Server;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.plugin.PluginManager;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;

public class SuperAdminTest {
	/**
	 * Keeps the real standard output so stop can restore it.
	 */
	private final PrintStream stdout = System.out;
	private final ByteArrayOutputStream out = new ByteArrayOutputStream();
	/**
	 * Holds only each record's message text, across the whole test; it is never cleared.
	 */
	private final List<String> log = new ArrayList<>();
	private final Handler handler = new Handler() {
		public void publish(LogRecord record) {
			log.add(record.getMessage());
		}
		public void flush() {
		}
		public void close() {
		}
	};
	private Server server;
	private CommandSender console;
	private Player alice;

	@Before
	public void start() throws Exception {
		// Done before the server exists, so output printed while plug-ins enable reaches the
		// buffer.
		System.setOut(new PrintStream(out, true));
		Logger.getLogger("Minecraft").addHandler(handler);
		server = new Server();
		console = server.getConsoleSender();
		// getPlayer creates alice on first mention, so she can be made an operator before she
		// joins; tests rely on her holding every permission.
		run(console, "op alice");
		alice = server.join("alice");
	}

	@After
	public void stop() {
		// The "Minecraft" logger is shared by the JVM, so a handler left attached would keep
		// filling an earlier test's list.
		Logger.getLogger("Minecraft").removeHandler(handler);
		System.setOut(stdout);
	}

	private String run(CommandSender sender, String commandLine) {
		// Cleared first so the returned text covers this command alone.
		out.reset();
		server.dispatchCommand(sender, commandLine);
		return out.toString();
	}

	@Test
	public void startAndStopAreLogged() {
		assertTrue(log.contains("[SuperAdmin] SuperAdmin by examplecoder has been enabled!"));
		server.shutdown();
		assertTrue(log.contains("[SuperAdmin] SuperAdmin by examplecoder has now been disabled."));
	}

	@Test
	public void consoleRunsCommandAsConsole() {
		assertTrue(run(alice, "console op bob").contains("[SuperAdmin] Command has been executed via console."));
		assertTrue(server.getPlayer("bob").isOp());
	}

	@Test
	public void enableJoinsNameOfSeveralWords() {
		PluginManager plugins = server.getPluginManager();
		plugins.disablePlugin(plugins.getPlugin("Test Plugin"));
		assertTrue(run(alice, "enable Test Plugin").contains("[SuperAdmin] Plugin Test Plugin has been enabled."));
		assertTrue(plugins.isPluginEnabled(plugins.getPlugin("Test Plugin")));
	}

	@Test
	public void disabledPluginStopsAnsweringAndProtecting() {
		run(console, "disable SuperAdmin");
		assertTrue(log.contains("[SuperAdmin] Plugin SuperAdmin has been disabled."));
		// A disabled plug-in's commands are skipped, and with no arguments the built-in switch
		// gets an empty name, so this reply is the server's own.
		assertTrue(run(alice, "superadmin").contains("Unknown command"));
		run(console, "kick alice");
		// disablePlugin also dropped the plug-in's listeners, so nothing cancels the kick now.
		assertFalse(alice.isOnline());
	}

	@Test
	public void wipeopsDeopsOfflineOperatorsToo() {
		run(console, "op bob");
		run(console, "op carol");
		assertTrue(run(alice, "wipeops").contains("[SuperAdmin] All OPs have been removed."));
		// getOperators also counts offline players, so bob and carol were deopped too.
		assertTrue(server.getOperators().isEmpty());
		run(console, "wipeops");
		// Replies to the console are checked in log, not in run's output.
		assertTrue(log.contains("[SuperAdmin] There are no OPs!"));
	}

	@Test
	public void kickallSparesSenderAndAdmins() {
		Player bob = server.join("bob");
		Player carol = server.join("carol");
		run(console, "op carol");
		assertTrue(run(alice, "kickall Go away").contains("bob was kicked: Go away"));
		// alice sent the command and carol is an operator, so only bob leaves.
		assertTrue(alice.isOnline() && carol.isOnline() && !bob.isOnline());
		server.join("bob");
		assertTrue(run(console, "kickall").contains("bob was kicked: Kicked by an administrator"));
		// With bob kicked again, only alice and carol stay online.
		assertEquals(2, server.getOnlinePlayers().size());
	}

	@Test
	public void superadminShowsVersion() {
		assertTrue(run(alice, "superadmin").contains("You are using SuperAdmin version 1.0 by examplecoder"));
		run(console, "superadmin");
		assertTrue(log.contains("You are using SuperAdmin version 1.0 by examplecoder"));
	}

	@Test
	public void adminsCannotBeKickedOrBanned() {
		assertTrue(run(console, "kick alice").contains("Someone just tried to kick you."));
		assertTrue(run(console, "ban alice").contains("Someone just tried to ban you."));
		// Both attempts left alice online and unbanned.
		assertTrue(alice.isOnline() && !alice.isBanned());
		Player bob = server.join("bob");
		run(console, "kick bob");
		assertFalse(bob.isOnline());
	}

	@Test
	public void refusesWrongUse() {
		// bob is not an operator, so the stub's hasPermission returns false.
		assertTrue(run(server.join("bob"), "console op bob").contains("You do not have permission to use this command."));
		assertFalse(server.getPlayer("bob").isOp());
		assertTrue(run(alice, "console /op bob").contains("[SuperAdmin] Incorrect usage."));
		assertTrue(run(alice, "console").contains("[SuperAdmin] Example usage: /console op someusername"));
		assertTrue(run(alice, "enable Nope").contains("[SuperAdmin] Plugin Nope doesn't exist."));
		assertTrue(run(alice, "disable").contains("[SuperAdmin] Invalid number of arguments."));
		run(console, "disable Nope");
		run(console, "enable");
		assertTrue(log.contains("[SuperAdmin] Plugin Nope doesn't exist.") && log.contains("[SuperAdmin] Invalid number of arguments."));
	}
}
