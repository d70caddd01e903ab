/*
 * Opens one main window for the whole class from a reset folder and checks three features reached
 * from it: the receipt queue, the logging window and the About window. The receipt queue test
 * covers stepping between receipts, a display without markup, saving and clearing. The logging
 * window test covers row colours, refresh, clear and saving a selection. The tests share that
 * window and the program-wide logging handler, so each one sets up its own receipts or log lines
 * first. File saves go through saveThroughChooser, once cancelled to check that nothing is written
 * and once approved.
 */
package com.zenvetec.opi.gui;

import static com.zenvetec.opi.TestSupport.*;
import static org.junit.jupiter.api.Assertions.*;

import com.zenvetec.opi.client.Client;
import com.zenvetec.opi.utils.LoggingHandler;

import java.awt.Color;
import java.awt.Window;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import java.io.File;
import java.util.Arrays;
import java.util.List;

import javax.swing.AbstractButton;
import javax.swing.JFileChooser;
import javax.swing.JList;
import javax.swing.JTextPane;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/**
 * Receipt queue, logging window and About, from the main window.
 */
class MainWindowTest {

	static MainWindow window;
	static File folder;

	@BeforeAll
	static void start() throws Exception {
		folder = resetConfigFolder();
		window = new Client().getMainWindow();
	}

	/** Picks the file in the save dialog, then saves or cancels. */
	private static void saveThroughChooser(File file, boolean approve) {
		// The Save dialog is found by its title; selecting the file and approving or cancelling
		// happen on the event thread.
		JFileChooser chooser = find(dialog("Save").getContentPane(), JFileChooser.class);
		onEdt(() -> {
			chooser.setSelectedFile(file);
			if (approve) {
				chooser.approveSelection();
			} else {
				chooser.cancelSelection();
			}
		});
	}

	@Test
	void receiptQueueStepsBackAndForthSavesWithoutMarkupAndClears() throws Exception {
		onEdt(() -> {
			// Text after @height=Double@ or @width=Double@ carries markup that the pane is
			// expected to hide. Each call adds one receipt, and the counter then points at the
			// newest.
			window.setPrinterSurface(new StringBuilder("@height=Double@FIRST\nline\n"));
			window.setPrinterSurface(new StringBuilder("SECOND\n"));
			window.setPrinterSurface(new StringBuilder("@width=Double@THIRD\n"));
		});
		JTextPane printer = find(window.getContentPane(), JTextPane.class);
		// The queue position button is the one whose text reads as two numbers around a slash.
		AbstractButton overview = find(window.getContentPane(), AbstractButton.class, b -> b.getText().matches("\\d+/\\d+")).get(0);
		List<AbstractButton> previousNext = find(window.getContentPane(), AbstractButton.class, b -> b.getIcon() != null && b.getText().isEmpty());
		assertEquals("3/3", overview.getText());

		// Ctrl+Left, fed through the key bindings, steps back as the previous button does;
		// Ctrl+Right steps forward.
		onEdt(() -> SwingUtilities.processKeyBindings(new KeyEvent(overview, KeyEvent.KEY_PRESSED, 0, InputEvent.CTRL_DOWN_MASK, KeyEvent.VK_LEFT, KeyEvent.CHAR_UNDEFINED)));
		assertEquals("2/3", overview.getText());
		assertEquals("SECOND\n", printer.getText());
		onEdt(() -> previousNext.get(0).doClick());
		assertEquals("1/3", overview.getText());
		assertEquals("FIRST\nline\n", printer.getText());
		assertFalse(previousNext.get(0).isEnabled(), "no receipt before the first");
		// One click on next and one Ctrl+Right take the queue from 1/3 to 3/3.
		onEdt(() -> previousNext.get(1).doClick());
		onEdt(() -> SwingUtilities.processKeyBindings(new KeyEvent(overview, KeyEvent.KEY_PRESSED, 0, InputEvent.CTRL_DOWN_MASK, KeyEvent.VK_RIGHT, KeyEvent.CHAR_UNDEFINED)));
		assertEquals("3/3", overview.getText());
		assertFalse(previousNext.get(1).isEnabled(), "no receipt after the last");

		File saved = new File(folder, "receipts.txt");
		press(menuItem(window, "Save receipts to File"));
		saveThroughChooser(saved, false);
		press(menuItem(window, "Save receipts to File"));
		saveThroughChooser(saved, true);
		// The saved lines carry no markup, but the double-width THIRD is expected to be preceded
		// by eleven spaces, while the double-height FIRST is not.
		assertEventually(Arrays.asList("FIRST", "line", "SECOND", "           THIRD"),
				() -> Arrays.asList(fileText(saved).split(System.lineSeparator())), "the saved receipts");
		// The log message comes from the first, cancelled save.
		assertTrue(logContains("Nothing was saved"), "a cancelled save writes nothing");

		onEdt(() -> menuItem(window, "Clear receipt queue").doClick());
		// Clearing resets the counter to 0/0 and shows a notice in place of a receipt.
		assertEquals("0/0", overview.getText());
		assertEquals("Printer queue cleared.\n", printer.getText());
		// With the queue empty, printing the current receipt is disabled.
		assertFalse(menuItem(window, "Print current receipt").isEnabled());
	}

	@Test
	void loggingWindowColoursRowsRefreshesClearsAndSavesTheSelection() throws Exception {
		// The handler is shared by the whole program, so it is cleared before this test adds its
		// lines.
		LoggingHandler log = LoggingHandler.getHandler();
		log.clearLogs();
		// Tagged messages are expected to show without their tags, and an error with an Error:
		// prefix. The line raw is added to the list directly, bypassing addMessage.
		log.addMessage("<SEND>\nout\n</SEND>");
		log.addMessage("<RECEIVED>\nin\n</RECEIVED>");
		log.addMessage("<ERROR>bad</ERROR>");
		log.addMessage("note");
		log.getLogs().add("raw");
		onEdt(() -> menuItem(window, "Logging").doClick());
		LoggingWindow logging = showingWindow(LoggingWindow.class);
		JList<?> rows = find(logging.getContentPane(), JList.class);

		// Each kind of row gets its own background; the raw line added directly is expected to get
		// D6D6D6 grey, not the white of a plain message.
		assertEquals(new Color(0xCC, 0xEE, 0xDD), background(rows, "out"));
		assertEquals(new Color(0xC8, 0xC8, 0xFF), background(rows, "in"));
		assertEquals(new Color(0xFF, 0xA0, 0xA0), background(rows, "Error: bad"));
		assertEquals(Color.WHITE, background(rows, "note"));
		assertEquals(new Color(0xD6, 0xD6, 0xD6), background(rows, "raw"));

		AbstractButton refresh = button(logging.getContentPane(), "Refresh");
		// Refresh starts disabled and becomes enabled once a message is added after the window was
		// filled. F5 on the button then triggers it.
		assertFalse(refresh.isEnabled());
		log.addMessage("later");
		assertTrue(refresh.isEnabled());
		onEdt(() -> refresh.dispatchEvent(new KeyEvent(refresh, KeyEvent.KEY_PRESSED, 0, 0, KeyEvent.VK_F5, KeyEvent.CHAR_UNDEFINED)));
		assertNotNull(background(rows, "later"));

		File saved = new File(folder, "selected.log");
		// Selects the out and in rows; the saved file is expected to hold just their text, each
		// ending in \n.
		onEdt(() -> rows.setSelectedIndices(new int[] {row(rows, "out"), row(rows, "in")}));
		press(button(logging.getContentPane(), "Save selected.."));
		saveThroughChooser(saved, false);
		press(button(logging.getContentPane(), "Save selected.."));
		saveThroughChooser(saved, true);
		assertEventually("out\nin\n", () -> fileText(saved), "the saved rows");
		assertTrue(logContains("Nothing was saved"), "a cancelled save writes nothing");

		onEdt(() -> button(logging.getContentPane(), "Clear").doClick());
		// Clear empties the list shown in the window.
		assertEquals(0, rows.getModel().getSize());
		onEdt(logging::dispose);
	}

	private static int row(JList<?> rows, String text) {
		// Returns the first row whose text ends with the given text, or -1 if there is none, so a
		// prefix in front of the text does not matter.
		for (int i = 0; i < rows.getModel().getSize(); i++) {
			if (rows.getModel().getElementAt(i).toString().endsWith(text)) {
				return i;
			}
		}
		return -1;
	}

	/** On the event thread: the renderer is one component, which the list's painting sets too. */
	@SuppressWarnings({"rawtypes", "unchecked"})
	private static Color background(JList rows, String text) {
		return readOnEdt(() -> {
			int i = row(rows, text);
			assertTrue(i >= 0, "no row " + text);
			// Asks the renderer for an unselected, unfocused row, so the colour is the row's own
			// and not the selection colour.
			return rows.getCellRenderer().getListCellRendererComponent(rows, rows.getModel().getElementAt(i), i, false, false).getBackground();
		});
	}

	@Test
	void aboutOpensOnceAtATime() {
		onEdt(() -> menuItem(window, "About").doClick());
		AboutWindow about = showingWindow(AboutWindow.class);
		onEdt(() -> menuItem(window, "About").doClick());
		// The second click must not open another window, which the count of all showing About
		// windows checks.
		assertEquals(1, Arrays.stream(Window.getWindows()).filter(w -> w instanceof AboutWindow && w.isShowing()).count());
		onEdt(() -> button(about.getContentPane(), "OK").doClick());
		assertFalse(about.isShowing());
	}
}
