package com.zenvetec.opi;

import com.zenvetec.opi.client.Settings;
import com.zenvetec.opi.utils.LoggingHandler;
import com.zenvetec.opi.utils.MessageBoxHandler;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Properties;
import java.util.function.BooleanSupplier;
import java.util.function.Predicate;
import java.util.function.Supplier;
import java.util.stream.Stream;

import javax.swing.AbstractButton;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.Assertions;

/**
 * Shared helpers: the configuration folder (under target/, set by the pom), waiting for the
 * program's threads, and finding and pressing components in its windows.
 */
public final class TestSupport {

	private TestSupport() {
	}

	/**
	 * Empties the configuration folder and keeps error boxes from blocking the test. The program
	 * joins its paths with backslashes, so here the files beside the folder whose names start
	 * with the folder's name are its files too.
	 */
	public static File resetConfigFolder() throws IOException {
		MessageBoxHandler.getHandler().disableErrorDialog();
		File folder = new File(Settings.getInstance().getSystemCompatibleConfigPath());
		File[] siblings = folder.getAbsoluteFile().getParentFile().listFiles((dir, name) -> name.startsWith(folder.getName()));
		for (File file : siblings == null ? new File[0] : siblings) {
			try (Stream<Path> files = Files.walk(file.toPath())) {
				files.sorted(Comparator.reverseOrder()).map(Path::toFile).forEach(File::delete);
			}
		}
		folder.mkdirs();
		return folder;
	}

	/** Writes the configuration file; values come in key, value pairs. */
	public static File writeConfig(String... keysAndValues) throws IOException {
		Properties properties = new Properties();
		for (int i = 0; i < keysAndValues.length; i += 2) {
			properties.setProperty(keysAndValues[i], keysAndValues[i + 1]);
		}
		File file = new File(Settings.getInstance().getSystemCompatibleConfigFile());
		try (OutputStream out = new FileOutputStream(file)) {
			properties.store(out, "");
		}
		return file;
	}

	/** One terminal, pointed at this machine. */
	public static File writeLocalConfig(int listenPort, int devicePort1) throws IOException {
		return writeConfig("TERM_NAME", "Local", "IP_ADDRESS", "127.0.0.1", "ADMIN_LISTEN_PORT", "" + listenPort,
				"ADMIN_DEVICE_PORT1", "" + devicePort1, "ADMIN_DEVICE_PORT2", "" + (devicePort1 + 1),
				"ADMIN_DEVICE_PORT3", "" + (devicePort1 + 2), "ADMIN_DEVICE_PORT4", "" + (devicePort1 + 3),
				"ADMIN_DEVICE_PORT5", "" + (devicePort1 + 4), "LAST_TERM", "Local");
	}

	public static void waitFor(String what, BooleanSupplier condition) {
		long end = System.currentTimeMillis() + 15000;
		while (!condition.getAsBoolean()) {
			if (System.currentTimeMillis() > end) {
				throw new AssertionError("timed out waiting for " + what);
			}
			try {
				Thread.sleep(50);
			} catch (InterruptedException e) {
				throw new AssertionError(e);
			}
		}
	}

	/**
	 * Waits until the value equals the expected one, for a state that another thread is still
	 * making (a handler on the event thread, a file being written); past the wait it asserts, so a
	 * failure shows the last value.
	 */
	public static <T> void assertEventually(T expected, Supplier<T> actual, String what) {
		try {
			waitFor(what, () -> expected.equals(actual.get()));
		} catch (AssertionError timedOut) {
			Assertions.assertEquals(expected, actual.get(), what);
		}
	}

	/** The file's text, or "" while it does not exist. */
	public static String fileText(File file) {
		try {
			return new String(Files.readAllBytes(file.toPath()));
		} catch (IOException missing) {
			return "";
		}
	}

	/** The program's threads add to the log while it is copied, so the copy may hold a null. */
	public static boolean logContains(String text) {
		return new ArrayList<>(LoggingHandler.getHandler().getLogs()).stream().anyMatch(line -> line != null && line.contains(text));
	}

	/** The first showing window of the given type, waiting for it to appear. */
	public static <T extends Window> T showingWindow(Class<T> type) {
		waitFor("a " + type.getSimpleName(), () -> findWindow(type) != null);
		return findWindow(type);
	}

	private static <T extends Window> T findWindow(Class<T> type) {
		for (Window window : Window.getWindows()) {
			if (type.isInstance(window) && window.isShowing()) {
				return type.cast(window);
			}
		}
		return null;
	}

	public static <T extends Component> List<T> find(Container root, Class<T> type, Predicate<T> filter) {
		List<T> found = new ArrayList<>();
		for (Component child : root.getComponents()) {
			if (type.isInstance(child) && filter.test(type.cast(child))) {
				found.add(type.cast(child));
			}
			if (child instanceof Container) {
				found.addAll(find((Container) child, type, filter));
			}
		}
		return found;
	}

	public static <T extends Component> T find(Container root, Class<T> type) {
		return find(root, type, c -> true).get(0);
	}

	public static AbstractButton button(Container root, String text) {
		return find(root, AbstractButton.class, b -> text.equals(b.getText())).get(0);
	}

	/** A menu bar item, such as "Configuration" under View. */
	public static JMenuItem menuItem(JFrame frame, String text) {
		for (int m = 0; m < frame.getJMenuBar().getMenuCount(); m++) {
			JMenu menu = frame.getJMenuBar().getMenu(m);
			for (int i = 0; i < menu.getItemCount(); i++) {
				if (menu.getItem(i) != null && text.equals(menu.getItem(i).getText())) {
					return menu.getItem(i);
				}
			}
		}
		throw new AssertionError("no menu item " + text);
	}

	/**
	 * The showing dialog with this title, waiting for it to appear and for its shown event to be
	 * handled: a JOptionPane's dialog clears its answer then, so an answer given before is lost.
	 */
	public static JDialog dialog(String title) {
		waitFor(title, () -> findDialog(title) != null);
		JDialog dialog = findDialog(title);
		// Showing posts the shown event under the tree lock; the event thread then handles it.
		synchronized (dialog.getTreeLock()) {
		}
		onEdt(() -> {
		});
		return dialog;
	}

	private static JDialog findDialog(String title) {
		for (Window window : Window.getWindows()) {
			if (window instanceof JDialog && window.isShowing() && title.equals(((JDialog) window).getTitle())) {
				return (JDialog) window;
			}
		}
		return null;
	}

	/** Runs on the event thread and waits for it. */
	public static void onEdt(Runnable action) {
		try {
			SwingUtilities.invokeAndWait(action);
		} catch (Exception e) {
			throw new AssertionError(e);
		}
	}

	/** Reads Swing state on the event thread, after the events already queued there. */
	public static <T> T readOnEdt(Supplier<T> read) {
		List<T> value = new ArrayList<>();
		onEdt(() -> value.add(read.get()));
		return value.get(0);
	}

	/** Presses a button on the event thread without waiting, for buttons that open modal windows. */
	public static void press(AbstractButton button) {
		SwingUtilities.invokeLater(button::doClick);
	}
}
