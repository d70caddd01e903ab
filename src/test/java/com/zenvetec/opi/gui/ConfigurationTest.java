/*
 * Drives the main window and the configuration window through Swing, starting each test from three
 * terminals with Alpha as the last one used. Steps change components inside onEdt and then check
 * the file, the table, the log or the preferences. Windows that open from a click are reached with
 * press and then found by their title. Results that appear only after a dialog's own work are
 * awaited with assertEventually or waitFor rather than read at once. After each test, the
 * configuration window is closed through Cancel, and whichever main window Client currently holds
 * is disposed.
 */
package com.zenvetec.opi.gui;

import static com.zenvetec.opi.TestSupport.*;
import static org.junit.jupiter.api.Assertions.*;

import com.zenvetec.opi.client.Client;
import com.zenvetec.opi.client.Settings;

import java.io.File;
import java.io.FileWriter;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.prefs.Preferences;

import javax.swing.AbstractButton;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.table.TableModel;
import javax.swing.text.JTextComponent;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/**
 * The terminal box and the configuration window, started from the main window.
 */
class ConfigurationTest {

	File folder;
	File config;
	MainWindow window;
	ConfigurationWindow configuration;

	@BeforeEach
	void startWithThreeTerminals() throws Exception {
		folder = resetConfigFolder();
		config = writeConfig("TERM_NAME", "Alpha,Beta,Gamma", "IP_ADDRESS", "10.0.0.1,10.0.0.2,192.168.5.5",
				"ADMIN_LISTEN_PORT", "4101,4101,4101", "ADMIN_DEVICE_PORT1", "4103,4103,4103", "ADMIN_DEVICE_PORT2", "4106,4106,4106",
				"ADMIN_DEVICE_PORT3", "4107,4107,4107", "ADMIN_DEVICE_PORT4", "4108,4108,4108", "ADMIN_DEVICE_PORT5", "4109,4109,4109",
				"LAST_TERM", "Alpha");
		// Clears the shared Settings instance, so the new Client reads the file just written and
		// not what an earlier test left.
		Settings.getInstance().clearSettings();
		// Kept so that later checks can show that applying a change replaces this window with a
		// new one.
		window = new Client().getMainWindow();
	}

	@AfterEach
	void closeWindows() {
		onEdt(() -> {
			// Closing through Cancel takes the window's own close path. The main window is fetched
			// from Client because a test may have replaced it.
			if (configuration != null && configuration.isShowing()) {
				button(configuration.getContentPane(), "Cancel").doClick();
			}
			Client.getInstance().getMainWindow().dispose();
		});
	}

	private String saved() throws Exception {
		// Read again on each call, since saves happen while the test runs.
		return new String(Files.readAllBytes(config.toPath()));
	}

	/** The names in the table, read on the event thread, where a refresh empties and refills it. */
	private static List<Object> names(JTable table) {
		return readOnEdt(() -> {
			List<Object> names = new ArrayList<>();
			for (int row = 0; row < table.getRowCount(); row++) {
				names.add(table.getValueAt(row, 0));
			}
			return names;
		});
	}

	private JTable openConfiguration() {
		// The menu click happens on the event thread; the window that shows is then looked up and
		// its only table is returned.
		onEdt(() -> menuItem(window, "Configuration").doClick());
		configuration = showingWindow(ConfigurationWindow.class);
		return find(configuration.getContentPane(), JTable.class);
	}

	@Test
	void terminalBoxSelectsCompletesAndRefusesUnknownNames() {
		JComboBox<?> box = find(window.getContentPane(), JComboBox.class);
		// The box is editable, and its editor component is the text field the user types into.
		JTextComponent editor = (JTextComponent) box.getEditor().getEditorComponent();

		// Choosing Beta is expected to update both the shared selected terminal and the window
		// title at once.
		onEdt(() -> box.setSelectedItem("Beta"));
		assertEquals("Beta", Settings.getInstance().getSelectedTerminal().name);
		assertTrue(window.getTitle().endsWith("Beta - 10.0.0.2"), window.getTitle());

		// Typing g over the whole text completes it to Gamma, the name starting with g regardless
		// of case. The completed part stays selected, so further typing replaces it.
		onEdt(() -> {
			editor.selectAll();
			editor.replaceSelection("g");
		});
		assertEquals("Gamma", editor.getText());
		assertEquals("amma", editor.getSelectedText());
		assertEquals("Gamma", Settings.getInstance().getSelectedTerminal().name);

		// postActionEvent commits the typed text as Enter would. The unknown name Zulu is refused,
		// and the box returns to index 0, Alpha.
		onEdt(() -> {
			editor.selectAll();
			editor.replaceSelection("Zulu");
			((JTextField) editor).postActionEvent();
		});
		assertTrue(logContains("Selected terminal not found in configured terminals."));
		assertEquals(0, box.getSelectedIndex());
		assertEquals("Alpha", box.getSelectedItem());
	}

	@Test
	void addedAndEditedTerminalsAreAppliedToTheFileAndTheMainWindow() throws Exception {
		JTable table = openConfiguration();
		assertEquals(3, table.getRowCount());
		// The lock file is created when the window opens; the Apply step below shows it removed
		// when the window closes.
		assertTrue(new File(folder, "config.lock").exists(), "the lock sits beside the configuration");
		// The folder path is also recorded in the user preferences under configLocation.
		assertEquals(folder.getPath(), Preferences.userRoot().node("Software/CCV AdminLight").get("configLocation", null));

		// Add terminal appends a row with an empty name and the default ports, and leaves a cell
		// editor open on it.
		onEdt(() -> button(configuration.getContentPane(), "Add terminal").doClick());
		TableModel model = table.getModel();
		assertEquals(4, model.getRowCount());
		assertEquals("", model.getValueAt(3, 0));
		assertEquals("4103", model.getValueAt(3, 2));
		assertEquals("4109", model.getValueAt(3, 6));
		assertEquals("4101", model.getValueAt(3, 7));
		onEdt(() -> {
			// Editing is cancelled first, so the open cell editor cannot write its empty value
			// back over the values set through the model.
			table.getCellEditor().cancelCellEditing();
			model.setValueAt("Delta", 3, 0);
			model.setValueAt("delta.shop.local", 3, 1);
			model.setValueAt("10.0.0.20", 1, 1);
			button(configuration.getContentPane(), "Apply").doClick();
		});

		// Apply saves the rows in table order, not sorted, then closes the window and removes the
		// lock.
		assertFalse(configuration.isShowing());
		assertFalse(new File(folder, "config.lock").exists());
		assertTrue(saved().contains("TERM_NAME=Alpha,Beta,Gamma,Delta"), saved());
		assertTrue(saved().contains("IP_ADDRESS=10.0.0.1,10.0.0.20,192.168.5.5,delta.shop.local"), saved());
		// Applying rebuilds the main window, so Client now holds a different one whose box lists
		// four terminals.
		MainWindow reloaded = Client.getInstance().getMainWindow();
		assertNotSame(window, reloaded);
		assertEquals(4, find(reloaded.getContentPane(), JComboBox.class).getItemCount());
	}

	@Test
	void applyRefusesEmptyFieldsAndKeepsTheWindowOpen() throws Exception {
		JTable table = openConfiguration();
		String before = saved();
		onEdt(() -> {
			// Blanks Alpha's address, which is column 1.
			table.getModel().setValueAt("", 0, 1);
			button(configuration.getContentPane(), "Apply").doClick();
		});
		assertTrue(logContains("Entered configurations are not filled in completely"));
		assertTrue(configuration.isShowing());
		// A refused Apply keeps the window open and writes nothing.
		assertEquals(before, saved());
	}

	@Test
	void removeAsksFirstAndCancelKeepsTheFile() throws Exception {
		JTable table = openConfiguration();
		String before = saved();
		onEdt(() -> {
			// Column 8 holds the remove button as a cell editor. Editing that cell makes the
			// button a real component that can be pressed.
			table.changeSelection(1, 0, false, false);
			table.editCellAt(1, 8);
		});
		press((AbstractButton) table.getEditorComponent());
		JDialog question = dialog("Confirmation");
		assertTrue(find(question.getContentPane(), javax.swing.JTextArea.class).getText().contains("remove Beta?"));
		onEdt(() -> button(question.getContentPane(), "Yes").doClick());
		// Removing a row only changes the table; the Cancel that follows discards the change, so
		// the file still lists Beta.
		assertEventually(List.of("Alpha", "Gamma"), () -> names(table), "the row to go");

		onEdt(() -> button(configuration.getContentPane(), "Cancel").doClick());
		assertFalse(configuration.isShowing());
		assertEquals(before, saved());
	}

	@Test
	void searchSelectsTheBestMatchAndStepsThroughTheResults() {
		JTable table = openConfiguration();
		JTextField search = find(configuration.getContentPane(), JTextField.class);
		// The icon-only buttons are previous and next, in that order.
		List<AbstractButton> prevNext = find(configuration.getContentPane(), AbstractButton.class, b -> b.getIcon() != null && b.getText().isEmpty());
		JLabel results = find(configuration.getContentPane(), JLabel.class, l -> l.getText().contains("Search results")).get(0);

		onEdt(() -> search.setText("10.0.0.1"));
		assertEquals(0, table.getSelectedRow());
		assertTrue(results.getText().contains("(1/2)"), results.getText());
		onEdt(() -> prevNext.get(1).doClick());
		assertEquals(1, table.getSelectedRow());
		assertTrue(results.getText().contains("(2/2)"), results.getText());
		onEdt(() -> prevNext.get(0).doClick());
		assertEquals(0, table.getSelectedRow());

		// Matching ignores case: gamma finds Gamma at row 2 as the only result.
		onEdt(() -> search.setText("gamma"));
		assertEquals(2, table.getSelectedRow());
		assertTrue(results.getText().contains("(1/1)"), results.getText());
	}

	private void importThrough(String buttonText) {
		// Opens the import dialog and picks one of its import buttons by its text.
		press(button(configuration.getContentPane(), "Import config file"));
		press(button(dialog("Import config file").getContentPane(), buttonText));
	}

	@Test
	void importedConfigFileReplacesTheConfiguration() throws Exception {
		File chosen = new File(folder, "chosen.properties");
		// A properties file in its own encoding, ISO 8859-1, with an accented name.
		byte[] written = ("TERM_NAME=Caf\u00e9\nIP_ADDRESS=10.9.9.9\nADMIN_LISTEN_PORT=4101\nADMIN_DEVICE_PORT1=4103\nADMIN_DEVICE_PORT2=4106\n"
				+ "ADMIN_DEVICE_PORT3=4107\nADMIN_DEVICE_PORT4=4108\nADMIN_DEVICE_PORT5=4109\nLAST_TERM=Caf\u00e9\nOTHER=dropped\n").getBytes(StandardCharsets.ISO_8859_1);
		Files.write(chosen.toPath(), written);
		JTable table = openConfiguration();
		importChosen(chosen);

		// The table now shows only the imported terminal.
		assertEventually(List.of("Caf\u00e9"), () -> names(table), "the imported terminal");
		assertTrue(saved().contains("IP_ADDRESS=10.9.9.9"), saved());
		// A key the program does not use, such as OTHER, is not carried into the saved file.
		assertFalse(saved().contains("OTHER"), saved());
		// The chosen file is only read: its bytes must be unchanged.
		assertArrayEquals(written, Files.readAllBytes(chosen.toPath()), "the chosen file is left as it was");

		// With no configuration file yet, the imported file becomes it.
		config.delete();
		importChosen(chosen);
		assertEventually(true, () -> fileText(config).contains("TERM_NAME=Caf\\u00E9"), "the imported file as the configuration");
	}

	private void importChosen(File chosen) {
		importThrough("Import config file");
		// Picks the file in the Open dialog, then answers the keep question with delete.
		JFileChooser chooser = find(dialog("Open").getContentPane(), JFileChooser.class);
		onEdt(() -> {
			chooser.setSelectedFile(chosen);
			chooser.approveSelection();
		});
		press(button(dialog("Keep Old Configurations file?").getContentPane(), "No, delete the old configurations file"));
	}

	@Test
	void oldOnePortConfigIsImportedWithDefaultPortsForTheOthers() throws Exception {
		// The old-format file sits under the APPDATA folder, outside the reset test folder, so the
		// test deletes it at the end.
		File old = new File(System.getenv("APPDATA") + "\\CCV AdminLight\\config.properties");
		try (FileWriter out = new FileWriter(old)) {
			// The old format spells IP_ADRESS with one D and has a single ADMIN_DEVICE_PORT. The
			// import is expected to map these to IP_ADDRESS and ADMIN_DEVICE_PORT1 and to fill
			// ports 2 to 5 with defaults.
			out.write("TERM_NAME=Old1,Old2\nIP_ADRESS=10.1.1.1,10.1.1.2\nADMIN_LISTEN_PORT=4101,4102\nADMIN_DEVICE_PORT=5001,5002\nLAST_TERM=Old2\n");
		}
		JTable table = openConfiguration();
		importThrough("Import old config file");
		press(button(dialog("Keep Old Configurations file?").getContentPane(), "Yes, keep the old configurations file"));

		assertEventually(List.of("Old1", "Old2"), () -> names(table), "the old terminals");
		String saved = saved();
		assertTrue(saved.contains("IP_ADDRESS=10.1.1.1,10.1.1.2"), saved);
		assertTrue(saved.contains("ADMIN_DEVICE_PORT1=5001,5002"), saved);
		assertTrue(saved.contains("ADMIN_DEVICE_PORT2=4106,4106"), saved);
		assertTrue(saved.contains("ADMIN_DEVICE_PORT5=4109,4109"), saved);
		// Keeping the old file copies the configuration being replaced into the parent folder,
		// under a name containing Old config files and ending in _config.properties. Exactly one
		// such copy is expected.
		File[] kept = folder.getAbsoluteFile().getParentFile().listFiles((dir, name) -> name.contains("Old config files") && name.endsWith("_config.properties"));
		assertEquals(1, kept.length);
		assertTrue(new String(Files.readAllBytes(kept[0].toPath())).contains("TERM_NAME=Alpha,Beta,Gamma"));
		old.delete();
	}

	@Test
	void changeBasicSettingsSavesTheSelectedTerminalAndReloads() throws Exception {
		JTable table = openConfiguration();
		// The wizard opens on the selected terminal; its first three text fields are name, address
		// and listen port.
		press(button(configuration.getContentPane(), "Change basic settings"));
		KickStart wizard = showingWindow(KickStart.class);
		List<JTextField> fields = find(wizard.getContentPane(), JTextField.class, f -> true);
		assertEquals("Alpha", fields.get(0).getText());
		onEdt(() -> {
			fields.get(0).setText("Main");
			fields.get(1).setText("127.0.0.1");
			// 70000 is above 65535, so Save must refuse it and leave the wizard open.
			fields.get(2).setText("70000");
			button(wizard.getContentPane(), "Save").doClick();
		});
		assertTrue(logContains("Port number should be in range of 0-65535."));
		assertTrue(wizard.isShowing(), "a refused value leaves the wizard open");
		onEdt(() -> {
			fields.get(2).setText("4200");
			button(wizard.getContentPane(), "Save").doClick();
		});
		// A successful save shows a message that has to be confirmed before the program reloads.
		JDialog saved = dialog("Message");
		press(button(saved.getContentPane(), "OK"));

		// The reload follows that OK, so the test waits for a new main window titled with the new
		// terminal.
		waitFor("the reloaded main window", () -> {
			MainWindow reloaded = Client.getInstance().getMainWindow();
			return reloaded != null && reloaded != window && reloaded.getTitle().endsWith("Main - 127.0.0.1");
		});
		// In the file, the edited terminal keeps its first place. The table instead sorts by name,
		// which puts Main last at row 2.
		assertTrue(saved().contains("TERM_NAME=Main,Beta,Gamma"), saved());
		assertTrue(saved().contains("ADMIN_LISTEN_PORT=4200,4101,4101"), saved());
		assertTrue(saved().contains("LAST_TERM=Main"), saved());
		assertEventually(List.of("Beta", "Gamma", "Main"), () -> names(table), "the configuration window shows what was saved");
		assertEquals("4200", readOnEdt(() -> table.getValueAt(2, 7)));
		// The window still holds the configuration, so a second one is refused.
		assertFalse(readOnEdt(() -> new ConfigurationWindow(false).isShowing()));
	}
}
