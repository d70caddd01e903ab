/*
 * Starts the program from a reset config folder in two ways. Through Main with no configuration
 * file, it expects a default single-terminal file to be written and shown in the main window. With
 * a file whose lists differ in length, it expects the configuration window to open instead, with
 * no main window.
 */
package com.zenvetec.opi.client;

import static com.zenvetec.opi.TestSupport.*;
import static org.junit.jupiter.api.Assertions.*;

import com.zenvetec.opi.adminlight.Main;
import com.zenvetec.opi.gui.ConfigurationWindow;
import com.zenvetec.opi.gui.MainWindow;

import java.io.File;
import java.nio.file.Files;

import javax.swing.JComboBox;

import org.junit.jupiter.api.Test;

class StartTest {

	@Test
	void firstStartWritesTheDefaultConfigurationAndShowsTheMainWindow() throws Exception {
		resetConfigFolder();
		File config = new File(Settings.getInstance().getSystemCompatibleConfigFile());
		// Deleting the file makes sure the first-start path runs even if an earlier test left one
		// behind.
		config.delete();

		Main.main(new String[0]);

		String written = new String(Files.readAllBytes(config.toPath()));
		assertTrue(written.contains("TERM_NAME=Example"), written);
		assertTrue(written.contains("ADMIN_LISTEN_PORT=4101"), written);
		MainWindow window = showingWindow(MainWindow.class);
		assertSame(window, Client.getInstance().getMainWindow());
		JComboBox<?> terminals = find(window.getContentPane(), JComboBox.class);
		assertEquals(1, terminals.getItemCount());
		assertEquals("Example", terminals.getSelectedItem());
		// The title joins the terminal name and its address with a dash.
		assertTrue(window.getTitle().contains("Example - 0.0.0.0"), window.getTitle());
	}

	@Test
	void unevenConfigurationOpensTheConfigurationWindowInstead() throws Exception {
		resetConfigFolder();
		// Two names but only one address; this uneven list is what makes the configuration fatal.
		writeConfig("TERM_NAME", "A,B", "IP_ADDRESS", "10.0.0.1", "ADMIN_LISTEN_PORT", "4101,4101",
				"ADMIN_DEVICE_PORT1", "4103,4103", "ADMIN_DEVICE_PORT2", "4106,4106", "ADMIN_DEVICE_PORT3", "4107,4107",
				"ADMIN_DEVICE_PORT4", "4108,4108", "ADMIN_DEVICE_PORT5", "4109,4109");

		Client client = new Client();

		assertTrue(logContains("Fatal Configuration Error"));
		ConfigurationWindow configuration = showingWindow(ConfigurationWindow.class);
		assertNotNull(configuration);
		assertNull(client.getMainWindow());
	}
}
