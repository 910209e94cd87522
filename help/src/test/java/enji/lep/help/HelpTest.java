/*
 * Drives the Core and Help plugins through the Server class. Before each test, Core's config.yml
 * is deleted and a fresh server loads and enables every plugin.yml on the test class path.
 * Commands are then typed as recording senders, and the exact lines sent back are compared. A
 * static handler on the Minecraft logger collects the messages that njt.log writes, so tests can
 * check the enable, disable and console entries. Sender permissions are plain lists matched by
 * exact name, so lep.all and op only widen access through the plugin's own checks.
 */
package enji.lep.help;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import enji.lep.Msg;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.logging.Handler;
import java.util.logging.LogRecord;
import java.util.logging.Logger;

import org.bukkit.Server;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.junit.Before;
import org.junit.Test;

/**
 * Core and Help as the stand-in server loads them from the class path; the working directory is target/.
 */
public class HelpTest {

	/**
	 * Keeps every line it is sent, in order. Because it is not a Player, the plugin treats it as
	 * the console.
	 */
	static class Console implements CommandSender {
		final List<String> sent = new ArrayList<String>();
		final List<String> permissions;

		Console(String... permissions){
			this.permissions = Arrays.asList(permissions);
		}

		public void sendMessage(String message){
			sent.add(message);
		}

		public boolean hasPermission(String name){
			return permissions.contains(name);
		}

		public boolean isOp(){
			return permissions.contains("op");
		}
	}

	/**
	 * Adds only the Player marker, which is what lets a sender get help pages instead of the
	 * in-game-only refusal.
	 */
	static class Recorder extends Console implements Player {
		Recorder(String... permissions){
			super(permissions);
		}
	}

	/**
	 * Shared by all tests because the handler feeding it lives for the whole class; start clears
	 * it each time.
	 */
	private static final List<String> log = new ArrayList<String>();

	static {
		// Added once in a static block, so new test instances do not stack handlers; only each
		// record's raw message is kept.
		Logger.getLogger("Minecraft").addHandler(new Handler(){
			public void publish(LogRecord record){
				log.add(record.getMessage());
			}
			public void flush(){
			}
			public void close(){
			}
		});
	}

	private final File config = new File("plugins/Core/config.yml");
	private Server server;

	@Before
	public void start() throws Exception {
		// Starting without the file makes each test begin from the texts the plugins write on
		// enable; a missing file just returns false.
		config.delete();
		log.clear();
		server = startServer();
	}

	private Server startServer() throws Exception {
		Server started = new Server();
		// The test class loader finds the plugin.yml resources; enablePlugins then enables each
		// plugin after those in its depend list.
		started.getPluginManager().loadPlugins(getClass().getClassLoader());
		started.getPluginManager().enablePlugins();
		return started;
	}

	/**
	 * Fails when no plugin owns the command or onCommand answers false. It returns the sender's
	 * whole list, so a reused sender collects lines across calls, as the op loop below relies on.
	 */
	private List<String> type(Console sender, String line){
		assertTrue(server.dispatchCommand(sender, line));
		return sender.sent;
	}

	@Test
	public void startWritesEveryTextAndKeepsEditedOnes() throws Exception {
		List<String> lines = Files.readAllLines(config.toPath());
		assertEquals(59, lines.size());
		assertTrue(lines.contains("msg.help.spawn.i2: §9/spawn §7- Go to the spawnpoint in the current world"));
		assertTrue(log.contains("Plugin Help version 1.0 is enabled"));

		// The restart checks that load keeps an edited value and save restores a deleted key. This
		// works because save writes the defaults first and the loaded values over them.
		server.getPluginManager().disablePlugins();
		assertTrue(log.contains("Plugin Help version 1.0 is disabled"));
		lines.set(lines.indexOf("msg.help.i4: §cThat help page does not exist"), "msg.help.i4: §cNo such page");
		lines.remove("msg.help.i5: §cYou did not enter a number!");
		Files.write(config.toPath(), lines);
		server = startServer();
		lines = Files.readAllLines(config.toPath());
		assertTrue(lines.contains("msg.help.i4: §cNo such page"));
		assertTrue(lines.contains("msg.help.i5: §cYou did not enter a number!"));
		// Page 9 now answers with the edited text, so the plugin takes its messages from Core's
		// config.
		assertEquals(Arrays.asList("§cNo such page"), type(new Recorder("lep.misc.help"), "help 9"));
	}

	@Test
	public void helpAloneSendsThePageIndex(){
		assertEquals(Arrays.asList("§8-- Help Pages --", "§8Page 1: §7Chat", "§8Page 2: §7Cheat",
				"§8Page 3: §7Gamemode & Home", "§8Page 4: §7Life & Location", "§8Page 5: §7Spawn & Sunday",
				"§8Page 6: §7Teleport", "§8Page 7: §7Time & Weather", "§8Page 8: §7Warp", " ",
				"§8Do /help [page number]", "§8For example: §7/help 3"), type(new Recorder("lep.misc.help"), "help"));
	}

	@Test
	public void pageLinesFollowPermissions(){
		// Section headers come whatever the permissions; each command line needs its own node,
		// such as lep.home.set for /sethome.
		List<String> headers = Arrays.asList("§a-- Gamemode Commands --", "§a-- Home Commands --");
		assertEquals(headers, type(new Recorder("lep.misc.help"), "help 3"));
		assertEquals(Arrays.asList(headers.get(0), headers.get(1), "§9/sethome §7- Set your home in the current world"),
				type(new Recorder("lep.misc.help", "lep.home.set"), "help 3"));
		assertEquals(Arrays.asList("§a-- Spawn Commands --", "§9/spawn §7- Go to the spawnpoint in the current world",
				"§a-- Sunday Commands --"), type(new Recorder("lep.misc.help", "lep.spawn.go"), "help 5"));
		// lep.all yields the whole page: two headers plus three command lines.
		assertEquals(5, type(new Recorder("lep.all"), "help 3").size());

		Recorder op = new Recorder("op");
		for(int page = 1; page <= 8; page++){
			type(op, "help "+page);
		}
		// Eight pages give 46 lines for an op, and all are distinct, so no line repeats across
		// pages.
		assertEquals(46, op.sent.size());
		assertEquals(46, op.sent.stream().distinct().count());
	}

	@Test
	public void spawnmobLinesNeedASpawnmobNodeOrOp(){
		List<String> spawnmob = Arrays.asList("§9/sm §c[creature] §e(amount)", "§9/spawnmob §7- Same as /sm");
		// Either spawnmob node unlocks both /sm lines, yet lep.all alone leaves them out and gets
		// only four lines on page 2.
		assertTrue(type(new Recorder("lep.misc.help", "lep.cheat.spawnmob.kind"), "help 2").containsAll(spawnmob));
		assertTrue(type(new Recorder("lep.misc.help", "lep.cheat.spawnmob.evil"), "help 2").containsAll(spawnmob));
		List<String> all = type(new Recorder("lep.all"), "help 2");
		assertEquals(4, all.size());
		assertFalse(all.contains(spawnmob.get(0)));
	}

	@Test
	public void answersThatAreNotAPage(){
		// Text that is not a number, or more than one argument, gives the not-a-number text, while
		// 0 and 9 parse but are no page.
		assertEquals(Arrays.asList("§cThat help page does not exist"), type(new Recorder("lep.misc.help"), "help 9"));
		assertEquals(Arrays.asList("§cYou did not enter a number!"), type(new Recorder("lep.misc.help"), "help abc"));
		assertEquals(Arrays.asList("§cYou did not enter a number!"), type(new Recorder("lep.misc.help"), "help 1 2"));
		assertEquals(Arrays.asList("§cThat help page does not exist"), type(new Recorder("lep.misc.help"), "help 0"));
		// Without lep.misc.help nothing is sent, yet onCommand still answers true.
		assertEquals(0, type(new Recorder("lep.home.set"), "help 3").size());
	}

	@Test
	public void consoleGetsNoTextButALogEntry(){
		// Even an op console is refused: it is sent nothing, and Msg.oig goes to the log instead.
		assertEquals(0, type(new Console("op"), "help").size());
		assertTrue(log.contains(Msg.oig));
	}
}
