/*
 * Checks Settings against a real configuration file written into a freshly reset folder before
 * each test: loading sorts the terminals, saving writes one comma-joined value per key, and a
 * refused save leaves the file's bytes untouched. Saves go through setAllTerminals first and then
 * saveSettingsToFile. saveSettingsToFile returns -1 when it writes the file and, when it refuses,
 * the index of the terminal to correct, which is 1 in every case here. Each refusal is also
 * expected to explain itself in the shared log, which logContains reads.
 */
package com.zenvetec.opi.client;

import static com.zenvetec.opi.TestSupport.*;
import static org.junit.jupiter.api.Assertions.*;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/**
 * The checks that saving the configuration rests on: each refusal names the terminal to correct
 * and leaves the file as it was.
 */
class SettingsTest {

	private Settings settings;
	private File config;

	@BeforeEach
	void loadTwoTerminals() throws Exception {
		resetConfigFolder();
		// Two terminals listed out of name order, beta before Alpha, with LAST_TERM naming the
		// lowercase one, so sorting and selection can be told apart.
		config = writeConfig("TERM_NAME", "beta,Alpha", "IP_ADDRESS", "10.0.0.2,10.0.0.1", "ADMIN_LISTEN_PORT", "4101,4101",
				"ADMIN_DEVICE_PORT1", "4103,4103", "ADMIN_DEVICE_PORT2", "4106,4106", "ADMIN_DEVICE_PORT3", "4107,4107",
				"ADMIN_DEVICE_PORT4", "4108,4108", "ADMIN_DEVICE_PORT5", "4109,4109", "LAST_TERM", "beta");
		settings = new Settings();
		assertTrue(settings.loadSettings());
	}

	/**
	 * Fixes the five device ports at their usual values, so each test varies only the name, the
	 * address and the listen port, which the constructor takes last.
	 */
	private static SettingsTerminal terminal(String name, String ip, String listenPort) {
		return new SettingsTerminal(name, ip, "4103", "4106", "4107", "4108", "4109", listenPort);
	}

	/**
	 * Fails the test at once if the list is refused before saving, so the returned number always
	 * comes from saveSettingsToFile.
	 */
	private int save(SettingsTerminal... terminals) {
		assertTrue(settings.setAllTerminals(new ArrayList<>(Arrays.asList(terminals))));
		return settings.saveSettingsToFile();
	}

	@Test
	void terminalsAreSortedByNameIgnoringCase() {
		List<SettingsTerminal> terminals = settings.getAllTerminals();
		assertEquals("Alpha", terminals.get(0).name);
		assertEquals("beta", terminals.get(1).name);
		assertEquals("beta", settings.getSelectedTerminal().name);
	}

	@Test
	void validTerminalsAreSaved() throws Exception {
		// The second terminal's address is a host name, so an address need not be numeric.
		assertEquals(-1, save(terminal("Alpha", "10.0.0.1", "4101"), terminal("Gamma", "terminal.shop.local", "5000")));

		String saved = new String(Files.readAllBytes(config.toPath()));
		assertTrue(saved.contains("TERM_NAME=Alpha,Gamma"), saved);
		assertTrue(saved.contains("IP_ADDRESS=10.0.0.1,terminal.shop.local"), saved);
		assertTrue(saved.contains("ADMIN_LISTEN_PORT=4101,5000"), saved);
		// LAST_TERM stays beta even though no saved terminal has that name.
		assertTrue(saved.contains("LAST_TERM=beta"), saved);

		String longHost = "terminal-01.north.shop.example.local";
		// Saving a single terminal and loading it into a new Settings shows that the host name
		// survives a full round trip.
		assertEquals(-1, save(terminal("Alpha", longHost, "4101")));
		Settings reloaded = new Settings();
		assertTrue(reloaded.loadSettings());
		assertEquals(longHost, reloaded.getAllTerminals().get(0).ipAddress, "a long host name is loaded whole");
	}

	@Test
	void anOldConfigBesideTheProgramMovesIntoTheExistingFolder() throws Exception {
		assertTrue(config.delete());
		// A bare file name resolves against the working directory, so the config is placed beside
		// the program, and loading is expected to move it into the config folder.
		File old = new File(settings.getConfigFileName());
		writeConfig("TERM_NAME", "Old", "IP_ADDRESS", "10.0.0.7", "ADMIN_LISTEN_PORT", "4101", "ADMIN_DEVICE_PORT1", "4103",
				"ADMIN_DEVICE_PORT2", "4106", "ADMIN_DEVICE_PORT3", "4107", "ADMIN_DEVICE_PORT4", "4108", "ADMIN_DEVICE_PORT5", "4109");
		assertTrue(config.renameTo(old));

		Settings moved = new Settings();
		assertTrue(moved.loadSettings());
		assertEquals("Old", moved.getSelectedTerminal().name);
		assertFalse(old.exists());
	}

	@Test
	void savingRefusesClashesBadAddressesAndPortsOutOfRange() throws Exception {
		byte[] before = Files.readAllBytes(config.toPath());
		SettingsTerminal alpha = terminal("Alpha", "10.0.0.1", "4101");

		// ALPHA differs from Alpha only in case, so names are compared ignoring case. The result 1
		// is the index of the second, clashing entry.
		assertEquals(1, save(alpha, terminal("ALPHA", "10.0.0.9", "4101")), "same name in other case: the clashing one");
		assertTrue(logContains("Terminal name and ip-address should be unique."));
		assertEquals(1, save(alpha, terminal("Other", "10.0.0.1", "4101")), "same address");
		// Four dot-separated numbers, but 300 lies outside 0 to 255.
		assertEquals(1, save(alpha, terminal("Other", "192.168.1.300", "4101")), "digits and dots but no IP address");
		assertTrue(logContains("Terminal ip-address is not in correct format."));
		assertEquals(1, save(alpha, terminal("Other", "10.0.0", "4101")), "three numbers");
		assertEquals(1, save(alpha, terminal("Shop, north", "10.0.0.2", "4101")), "a comma, which separates the terminals in the file");
		assertTrue(logContains("contains a comma"));
		// 65536 is one past the largest allowed port.
		assertEquals(1, save(alpha, terminal("Other", "10.0.0.2", "65536")), "listen port");
		assertTrue(logContains("Port number should be in range of 0-65535."));
		// Device port 3 is -1, below the range, while the listen port stays valid, so only that
		// field fails.
		assertEquals(1, save(alpha, new SettingsTerminal("Other", "10.0.0.2", "4103", "4106", "-1", "4108", "4109", "4101")), "device port");
		// Comparing the raw bytes shows that none of the refused saves above touched the file.
		assertArrayEquals(before, Files.readAllBytes(config.toPath()));
	}

	@Test
	void emptyFieldsAndLongNamesAreRefusedBeforeSaving() {
		// An empty address is caught by setAllTerminals itself, before any save is tried.
		assertFalse(settings.setAllTerminals(Arrays.asList(terminal("Alpha", "", "4101"))));
		assertTrue(logContains("Not all terminal fields where filled in!"));
		// 30 characters fail and 29 pass, so names are capped at 29.
		assertFalse(settings.checkTerminal(terminal("N".repeat(30), "10.0.0.1", "4101")));
		assertTrue(settings.checkTerminal(terminal("N".repeat(29), "10.0.0.1", "4101")));
		assertEquals(2, settings.getAllTerminals().size(), "a refused list leaves the terminals as they were");
	}
}
