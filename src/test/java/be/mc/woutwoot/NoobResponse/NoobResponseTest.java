package be.mc.woutwoot.NoobResponse;

import static org.junit.Assert.*;

import java.io.*;
import java.nio.file.Files;
import java.util.List;

import org.bukkit.Server;
import org.junit.*;
import org.junit.rules.TemporaryFolder;

public class NoobResponseTest {
	static final String TAG = "§c[§fNoobResponse§c] §9";
	@Rule
	public TemporaryFolder dir = new TemporaryFolder();
	ByteArrayOutputStream out = new ByteArrayOutputStream();
	PrintStream console = System.out;
	Server server;
	NoobResponse plugin;

	@Before
	public void start() throws Exception {
		System.setOut(new PrintStream(out, true, "UTF-8"));
		server = new Server(dir.getRoot());
		plugin = (NoobResponse) server.start();
	}

	@After
	public void stop() {
		System.setOut(console);
	}

	// a player types the lines; returns all that was printed
	String type(String lines) throws Exception {
		// Output is never cleared, so a second call's result also holds the first call's text.
		server.play(server.join("Bob"), new StringReader(lines));
		return out.toString("UTF-8");
	}

	String config() throws IOException {
		return Files.readString(dir.getRoot().toPath().resolve("plugins/NoobResponse/config.yml"));
	}

	@Test
	public void enableWritesConfigAndListens() throws Exception {
		assertEquals("chat_tag: NoobResponse\n", config());
		assertTrue(type("Can I get OP?").endsWith(TAG + "No!\n"));
	}

	@Test
	public void addTagListAndRemove() throws Exception {
		String said = type("/nr add Hi_There Hello\n/nr tag Bot\nhi there\n/nr list\n/nr remove hi");
		assertTrue(said.contains("Bot§c] §9Hello\n") && said.contains("§9hi there§c ==> §9Hello\n"));
		// The list shows the key lower-cased with the underscore as a space, and after the remove
		// only the default entry is left.
		assertEquals(List.of("can i get op:No!"), plugin.messages);
	}

	@Test
	public void saveAndDisableWriteItemsAndTag() throws Exception {
		type("/nr add a b\n/nr tag Bot\n/nr save\n/nr add c d");
		// The config holds the state at the save, so c:d shows only after onDisable writes again.
		assertTrue(config().endsWith("chat_tag: Bot\nmessages:\n- can i get op:No!\n- a:b\n"));
		plugin.onDisable();
		assertTrue(config().endsWith("- a:b\n- c:d\n"));
	}

	@Test
	public void reloadAnswersWhatTheFileHolds() throws Exception {
		Files.writeString(dir.getRoot().toPath().resolve("plugins/NoobResponse/config.yml"), "messages:\n- bye\n- bye:See you\n");
		// The reloaded file replaces the default question, and its entry without a colon answers
		// nothing.
		assertTrue(type("/nr reload\ncan i get op\nbye").endsWith("Config reloaded.\n" + TAG + "See you\n"));
	}

	@Test
	public void tooFewOrUnknownWordsListTheCommands() throws Exception {
		// Each of the three lines prints the list, so the split gives four pieces.
		assertEquals(4, type("/nr\n/nr foo\n/nr add x").split("Commands list:").length);
	}

	@Test
	public void chatIgnoresCaseAndApostrophesAndFillsNameAndTime() throws Exception {
		assertTrue(type("/nr add What's_up Hi_--name--:_at_--time--\nwhats UP?").matches("(?s).*§9Hi Bob: at \\d+:\\d+\n"));
	}

	@Test
	public void responsesActOnThePlayer() throws Exception {
		// The kick makes isOnline false, so play stops reading and the last swap is never handled.
		String said = type("/nr add die ==>kill\n/nr add live ==>heal\n/nr add swap ==>gamemode\n/nr add run ==>command==>nr_tag_Bot\n"
				+ "/nr add bye ==>kick==>Go_away\n/nr add out ==>kick\ndie\nlive\nswap\nrun\nbye\nswap");
		assertTrue(said.contains("health is now 0.0)\n" + TAG + "You were killed by NoobResponse.\n(Bob's health is now 20.0"));
		assertTrue(said.contains("game mode is now CREATIVE") && said.contains("Tag has been set to: Bot"));
		assertTrue(said.endsWith("Bob was kicked: Go away)\n"));
		assertTrue(type("out").endsWith("kicked: You were kicked from the server.)\n"));
	}

	@Test
	public void updateNoticeGoesToThePlayers() throws Exception {
		server.join("Bob");
		plugin.checkForUpdate();
		assertTrue(out.toString("UTF-8").startsWith("There is a new version"));
	}
}
