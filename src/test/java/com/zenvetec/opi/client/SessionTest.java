/*
 * Drives one program instance in this JVM against a TerminalSide that plays the terminal. The main
 * window's buttons send ServiceRequests to the test's admin socket, and the test then sends
 * DeviceRequests to the device port those requests name. The test checks both the framed
 * DeviceResponses and the Swing state. The program, the terminal and the ports are set up once for
 * all tests, so each test must leave the window idle. A test that opens a session keeps its
 * StartMenu request in session, and endSession answers it and waits until the device port is
 * released.
 */
package com.zenvetec.opi.client;

import static com.zenvetec.opi.TerminalSide.*;
import static com.zenvetec.opi.TestSupport.*;
import static org.junit.jupiter.api.Assertions.*;

import com.zenvetec.opi.TerminalSide;
import com.zenvetec.opi.TerminalSide.Request;
import com.zenvetec.opi.gui.InputDialog;
import com.zenvetec.opi.gui.MainWindow;
import com.zenvetec.opi.jaxb.POSdata;
import com.zenvetec.opi.jaxb.ServiceRequest;
import com.zenvetec.opi.socket.UsedPorts;
import com.zenvetec.opi.utils.LoggingHandler;

import java.awt.event.KeyEvent;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.lang.reflect.Field;
import java.math.BigInteger;
import java.net.InetAddress;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Arrays;

import javax.swing.AbstractButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JTextField;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/**
 * A terminal session started from the main window, with the terminal played over loopback.
 */
class SessionTest {

	static TerminalSide terminal;
	static int devicePort;
	static int secondDevicePort;
	static MainWindow window;
	/**
	 * JUnit makes a new instance for each test, so this starts null. Tests that end the session
	 * themselves set it back to null so that endSession does not answer a closed connection.
	 */
	Request session;

	@BeforeAll
	static void startProgram() throws Exception {
		// Two terminals are configured as comma-separated lists. "Local" uses the test's admin
		// port. "Nowhere" uses a free port that nothing in the test listens on. Both share
		// devicePort and secondDevicePort as their first two device ports, with 4107 to 4109 as
		// the rest. DEV_MODE is needed by the password test, which expects a prefilled value.
		File folder = resetConfigFolder();
		terminal = new TerminalSide();
		devicePort = freePort();
		secondDevicePort = freePort();
		int nowhere = freePort();
		writeConfig("TERM_NAME", "Local,Nowhere", "IP_ADDRESS", "127.0.0.1,localhost",
				"ADMIN_LISTEN_PORT", terminal.port() + "," + nowhere, "ADMIN_DEVICE_PORT1", devicePort + "," + devicePort,
				"ADMIN_DEVICE_PORT2", secondDevicePort + "," + secondDevicePort, "ADMIN_DEVICE_PORT3", "4107,4107", "ADMIN_DEVICE_PORT4", "4108,4108",
				"ADMIN_DEVICE_PORT5", "4109,4109", "LAST_TERM", "Local", "DEV_MODE", "1");
		// The path is joined with a backslash to match the program's own joining. The StartMenu
		// test expects this address as the request's Host.
		try (FileWriter publicAddress = new FileWriter(folder.getPath() + "\\public_address.properties")) {
			publicAddress.write("public_ip_address=127.0.0.1\n");
		}
		new Client();
		window = Client.getInstance().getMainWindow();
	}

	@AfterAll
	static void stopTerminal() throws Exception {
		terminal.close();
	}

	@AfterEach
	void endSession() throws Exception {
		if (session != null) {
			session.answer("StartMenu", "Success", "");
			waitFor("the session to end", () -> sessionEnded(devicePort));
		}
	}

	/**
	 * The session's thread ends by closing its device listener, which frees the port. An abort
	 * frees the port before it is sent, so the listener is asked too.
	 */
	private boolean sessionEnded(int port) {
		// All three checks are needed. UsedPorts can drop the port before the listener closes, and
		// the button text comes back on its own schedule.
		return UsedPorts.getInstance().checkIfPortIsNotInUse("" + port) && !listening(port) && menuButton().getText().equals("Start menu");
	}

	private static boolean listening(int port) {
		// A successful connect proves something is still bound there. The probe is closed at once.
		try (Socket probe = new Socket(InetAddress.getLoopbackAddress(), port)) {
			return true;
		} catch (IOException refused) {
			return false;
		}
	}

	private AbstractButton menuButton() {
		// The same button cycles through three texts, so it is matched by any of them. get(0)
		// throws when none is showing.
		return find(window.getContentPane(), AbstractButton.class,
				b -> Arrays.asList("Start menu", "Stop menu", "Please wait").contains(b.getText())).get(0);
	}

	private Request startSession() throws Exception {
		// The click is posted without waiting for the event thread. accept then blocks for up to
		// 15 seconds until the StartMenu request arrives.
		press(menuButton());
		session = terminal.accept();
		return session;
	}

	private JList<?> showMenu(String timeOut) throws Exception {
		return showMenu(timeOut, "MAIN", "ONE", "TWO");
	}

	private JList<?> showMenu(String timeOut, String title, String... items) throws Exception {
		// The title line carries MenuItem 99 and the items are numbered from 1. The list holds
		// only the items, each shown with a leading space.
		StringBuilder lines = new StringBuilder(line(" MenuItem=\"99\"", title));
		for (int i = 0; i < items.length; i++) {
			lines.append(line(" MenuItem=\"" + (i + 1) + "\"", items[i]));
		}
		// The program replaces timerUpdate with a new object for each menu, so the wait compares
		// identity with the object held before the request. It also waits for that timer's ticker
		// to be set.
		Object before = field(window, "timerUpdate");
		// input always writes TimeOut="60", so the attribute is rewritten to the requested value
		// here.
		Socket menu = send(devicePort, "Input", input("GetMenu", "", lines.toString()).replace("TimeOut=\"60\"", "TimeOut=\"" + timeOut + "\""));
		// The program fills the list, selects its first item and last makes the menu's TimeOut
		// timer, on its own thread: a choice made before that is overwritten, or fails to stop it.
		waitFor("the menu's timer", () -> {
			Object timer = field(window, "timerUpdate");
			return timer != before && field(timer, "ticker") != null;
		});
		JList<?> list = find(window.getContentPane(), JList.class);
		assertEquals(items.length, list.getModel().getSize());
		assertEquals(" " + items[0], list.getModel().getElementAt(0));
		// The device sockets are kept so the test can read each answer later. They are indexed in
		// the order this method was called within the test.
		menus.add(menu);
		return list;
	}

	private final java.util.List<Socket> menus = new java.util.ArrayList<>();

	private static Object field(Object owner, String name) {
		try {
			// getDeclaredField looks only at the runtime class itself. A field declared in a
			// superclass is not found and ends in an AssertionError.
			Field field = owner.getClass().getDeclaredField(name);
			field.setAccessible(true);
			return field.get(owner);
		} catch (ReflectiveOperationException e) {
			throw new AssertionError(e);
		}
	}

	@Test
	void startMenuShowsTheTerminalsMenuAndOkSendsTheChosenItem() throws Exception {
		Request start = startSession();
		assertTrue(start.xml.contains("RequestType=\"StartMenu\""), start.xml);
		assertTrue(start.xml.contains("<PortNumber>" + devicePort + "</PortNumber>"), start.xml);
		assertTrue(start.xml.contains("<Host>127.0.0.1</Host>"), start.xml);
		assertTrue(start.xml.contains("<Target>Extern</Target>"), start.xml);

		JList<?> list = showMenu("60");
		assertEquals(" TWO", list.getModel().getElementAt(1));
		assertFalse(find(window.getContentPane(), JLabel.class, l -> "MAIN".equals(l.getText())).isEmpty());
		// Selecting list index 1 ("TWO") is expected to answer InNumber 2, which is the item's
		// MenuItem number, not its list position.
		onEdt(() -> list.setSelectedIndex(1));
		onEdt(() -> button(window.getContentPane(), "OK").doClick());

		String response = response(menus.get(0));
		assertTrue(response.contains("OverallResult=\"Success\""), response);
		assertTrue(response.contains("<InNumber>2</InNumber>"), response);
	}

	@Test
	void escapeInLocalModeAbortsTheMenu() throws Exception {
		// The button text includes two trailing spaces because it is matched with equals. The
		// click toggles local mode, and the finally block toggles it back so later tests send the
		// Extern target.
		onEdt(() -> button(window.getContentPane(), "Local mode  ").doClick());
		try {
			assertTrue(startSession().xml.contains("<Target>Local</Target>"));
			JList<?> list = showMenu("60");
			onEdt(() -> list.dispatchEvent(new KeyEvent(list, KeyEvent.KEY_PRESSED, 0, 0, KeyEvent.VK_ESCAPE, KeyEvent.CHAR_UNDEFINED)));

			String response = response(menus.get(0));
			assertTrue(response.contains("OverallResult=\"Aborted\""), response);
			assertTrue(response.contains("InResult=\"Aborted\""), response);
		} finally {
			onEdt(() -> button(window.getContentPane(), "Local mode  ").doClick());
		}
	}

	@Test
	void unansweredMenuIsAnsweredTimedOut() throws Exception {
		startSession();
		// A short TimeOut is used and no choice is made, so the program must answer on its own.
		showMenu("1");

		// The frame is read directly instead of through response, so the socket stays open and the
		// next read can show that the program closed it.
		String response = new String(readFrame(menus.get(0).getInputStream()), StandardCharsets.UTF_8);
		assertTrue(response.contains("OverallResult=\"TimedOut\""), response);
		assertTrue(response.contains("OutResult=\"TimedOut\""), response);
		assertEquals(-1, menus.get(0).getInputStream().read(), "the program closes the connection after its answer");
		// The test waits for either log line before asserting the error is absent. This catches an
		// error box that comes after the answer, instead of finishing before it appears.
		waitFor("the worker to end", () -> logContains("Socket closed after the answer") || logContains("reading OPI message"));
		assertFalse(logContains("reading OPI message"), "an error box after the TimedOut answer");
	}

	private String answerText(String command, String attributes, String text) throws Exception {
		// dialog waits until the shown event has been handled, so the text set here is not cleared
		// by the dialog opening.
		Socket prompt = send(devicePort, "Input", input(command, attributes, line("", "ENTER VALUE")));
		JDialog dialog = dialog("Text input");
		JTextField field = find(dialog.getContentPane(), JTextField.class);
		onEdt(() -> field.setText(text));
		onEdt(() -> button(dialog.getContentPane(), "OK").doClick());
		return response(prompt);
	}

	@Test
	void textPromptsAnswerTheEnteredValueWithinTheirLengths() throws Exception {
		startSession();
		Socket amount = send(devicePort, "Input", input("GetAmount", " MinLength=\"2\" MaxLength=\"4\"", line("", "ENTER AMOUNT")));
		JDialog dialog = dialog("Text input");
		JTextField field = find(dialog.getContentPane(), JTextField.class);
		AbstractButton ok = button(dialog.getContentPane(), "OK");
		onEdt(() -> {
			field.setText("1");
			// setText fires no key event. The dispatched KEY_RELEASED makes the dialog re-check
			// the length: "1" is shorter than MinLength 2, so OK stays disabled.
			field.dispatchEvent(new KeyEvent(field, KeyEvent.KEY_RELEASED, 0, 0, KeyEvent.VK_1, '1'));
		});
		assertFalse(ok.isEnabled(), "shorter than MinLength");
		onEdt(() -> {
			field.setText("1250");
			field.dispatchEvent(new KeyEvent(field, KeyEvent.KEY_RELEASED, 0, 0, KeyEvent.VK_0, '0'));
			// A synthetic KEY_PRESSED inserts no character, so only the trimming is visible: at
			// MaxLength 4, "1250" becomes "125".
			field.dispatchEvent(new KeyEvent(field, KeyEvent.KEY_PRESSED, 0, 0, KeyEvent.VK_5, '5'));
		});
		assertEquals("125", field.getText(), "a key at MaxLength makes room for itself");
		onEdt(() -> {
			// Setting the text and clicking in one event-thread task keeps any key handler from
			// running in between.
			field.setText("1250");
			ok.doClick();
		});
		String response = response(amount);
		assertTrue(response.contains("<InString>1250</InString>"), response);

		response = answerText("GetChar", "", "ANNA");
		assertTrue(response.contains("<InString>ANNA</InString>"), response);
		// GetDecimals answers in InNumber, while GetChar and GetAmount answer in InString.
		response = answerText("GetDecimals", "", "42");
		assertTrue(response.contains("<InNumber>42</InNumber>"), response);
		assertTrue(response.contains("OverallResult=\"Success\""), response);
	}

	@Test
	void cancelledTextInputGivesNoValue() throws Exception {
		// The dialog is used directly, without a session. showDialog blocks while the modal dialog
		// is showing, so it runs on its own thread and is joined after Cancel. Cancel gives 1 and
		// an empty value even though text was typed.
		InputDialog input = new InputDialog(window, InputDialog.DialogType.TEXT_INPUT_DIALOG, "NAME");
		int[] chosen = new int[1];
		Thread shown = new Thread(() -> chosen[0] = input.showDialog());
		shown.start();
		JDialog dialog = dialog("Text input");
		onEdt(() -> {
			find(dialog.getContentPane(), JTextField.class).setText("ANNA");
			button(dialog.getContentPane(), "Cancel").doClick();
		});
		shown.join();
		assertEquals(1, chosen[0]);
		assertEquals("", input.getInputValue());
	}

	@Test
	void passwordIsPrefilledInDevModeAndSentHashedWithTheUnpredictableNumber() throws Exception {
		startSession();
		// The UnpredictableNumber attribute turns the prompt into a password dialog. DEV_MODE
		// prefills it with 99999.
		Socket prompt = send(devicePort, "Input", input("GetChar", " UnpredictableNumber=\"12345678\"", line("", "MERCHANT PASSWORD")));
		JDialog dialog = dialog("Password input");
		JTextField field = find(dialog.getContentPane(), JTextField.class);
		assertEquals("99999", field.getText());
		onEdt(() -> button(dialog.getContentPane(), "OK").doClick());

		// The expected value is the SHA-256 of the password followed by the number, "99999" +
		// "12345678" = "9999912345678". It is formatted as 64 uppercase hex digits, and %064X
		// restores any leading zeros that BigInteger drops.
		byte[] hash = MessageDigest.getInstance("SHA-256").digest("9999912345678".getBytes(StandardCharsets.UTF_8));
		String expected = String.format("%064X", new BigInteger(1, hash));
		String response = response(prompt);
		assertTrue(response.contains("<InString>" + expected + "</InString>"), response);
	}

	@Test
	void passwordAskedThroughGetDecimalsAndUnknownCommandsAreRefused() throws Exception {
		startSession();
		// A password asked through GetDecimals is answered Aborted with a log message.
		// GetSignature and DeviceUnavailable are then each sent on a new connection and are also
		// answered Aborted.
		Socket prompt = send(devicePort, "Input", input("GetDecimals", " UnpredictableNumber=\"1\"", line("", "PASSWORD")));

		String response = response(prompt);
		assertTrue(response.contains("OverallResult=\"Aborted\""), response);
		assertTrue(logContains("This terminal software version is not supported anymore"));

		for (String command : new String[] {"GetSignature", "DeviceUnavailable"}) {
			response = response(send(devicePort, "Input", input(command, "", line("", "SIGN"))));
			assertTrue(response.contains("OverallResult=\"Aborted\""), response);
		}
	}

	@Test
	void confirmationAnswersOkAsTrueAndStopAsFalse() throws Exception {
		startSession();
		// Both rounds run in the same session: OK must answer true and STOP must answer false.
		for (String[] answer : new String[][] {{"OK", "true"}, {"STOP", "false"}}) {
			Socket prompt = send(devicePort, "Input", input("GetConfirmation", "", line("", "PRINT?")));
			JDialog dialog = dialog("Confirmation");
			onEdt(() -> button(dialog.getContentPane(), answer[0]).doClick());
			String response = response(prompt);
			assertTrue(response.contains("<InBoolean>" + answer[1] + "</InBoolean>"), response);
			assertTrue(response.contains("OverallResult=\"Success\""), response);
		}
	}

	@Test
	void outputReachesTheCashierAndPrinterDisplaysWithItsAccents() throws Exception {
		startSession();
		// send encodes the request as ISO-8859-1, so this checks that É and Ó reach the display
		// intact. Each cashier line is shown with a leading space.
		String response = response(send(devicePort, "Output", "<Output OutDeviceTarget=\"CashierDisplay\">"
				+ line("", "CAFÉ") + line("", "RELATÓRIO") + "</Output>"));
		assertTrue(response.contains("OverallResult=\"Success\""), response);
		waitFor("the cashier display", () -> window.getCashierSurface() != null && window.getCashierSurface().length == 2);
		assertEquals(" CAFÉ", window.getCashierSurface()[0]);
		assertEquals(" RELATÓRIO", window.getCashierSurface()[1]);

		response = response(send(devicePort, "Output", "<Output OutDeviceTarget=\"Printer\">" + line(" Height=\"Double\"", "TOTAL")
				+ line(" Width=\"Double\"", "WIDE") + line("", "plain") + "</Output>"));
		assertTrue(response.contains("OutDeviceTarget=\"Printer\""), response);
		String[] printed = window.getPrinterSurface();
		assertEquals("@height=Double@TOTAL", printed[0].trim());
		assertEquals("@width=Double@WIDE", printed[1].trim());
		assertEquals("plain", printed[2].trim());
	}

	@Test
	void stopMenuSendsAnAbortRequestForTheDevicePort() throws Exception {
		startSession();
		showMenu("60");
		// The button is pressed only once it reads Stop menu, which is the state in which pressing
		// it sends the abort.
		waitFor("Stop menu", () -> menuButton().getText().equals("Stop menu"));
		press(menuButton());

		Request abort = terminal.accept();
		assertTrue(abort.xml.contains("RequestType=\"AbortRequest\""), abort.xml);
		assertTrue(abort.xml.contains("<PortNumber>" + devicePort + "</PortNumber>"), abort.xml);
		// After this answer, endSession still answers the StartMenu request and waits for the
		// device port to be released.
		abort.answer("AbortRequest", "Success", "");
		abort.socket.close();
	}

	@Test
	void secondFailedAbortAsksWhetherToForceTheClose() throws Exception {
		startSession();
		showMenu("60");
		for (int attempt = 1; attempt <= 2; attempt++) {
			// The abort is sent straight through the client with empty POSdata, bypassing the
			// button. Each attempt is answered Failure.
			ServiceRequest request = new ServiceRequest();
			request.setRequestType("AbortRequest");
			request.setPOSdata(new POSdata());
			Client.getInstance().sendAbortRequest(request);
			Request abort = terminal.accept();
			abort.answer("AbortRequest", "Failure", "");
			if (attempt == 1) {
				// The first failure closes the session's connection, which ends the session.
				assertEquals(-1, session.socket.getInputStream().read(), "the first failure closes the session's connection");
				// The session's connection is already closed, so endSession must not answer it.
				session = null;
			}
		}
		// Only the second failure raises this question. Choosing Yes forces the close, and the
		// device port must then be released.
		JDialog question = dialog("Confirmation");
		assertTrue(find(question.getContentPane(), javax.swing.JTextArea.class).getText().contains("second time"));
		onEdt(() -> button(question.getContentPane(), "Yes").doClick());
		waitFor("the menu to close", () -> sessionEnded(devicePort));
	}

	@Test
	void ilsReportChosenInTheReportsMenuIsWrittenToTheChosenFolder() throws Exception {
		// The report is written into ils-test under the chosen name "ils". The first menu's
		// preselected TERMINAL item is sent as 1, and the second menu's PRINT ILS is sent as 2.
		File chosen = new File(resetIlsFolder(), "ils");
		startSession();
		showMenu("60", "REPORTS", "TERMINAL");
		onEdt(() -> button(window.getContentPane(), "OK").doClick());
		assertTrue(response(menus.get(0)).contains("<InNumber>1</InNumber>"));

		JList<?> list = showMenu("60", "TERMINAL", "TOTALS", "PRINT ILS");
		onEdt(() -> list.setSelectedIndex(1));
		// press is used here instead of onEdt because OK opens a modal file chooser that would
		// block the event thread.
		press(button(window.getContentPane(), "OK"));
		javax.swing.JFileChooser chooser = find(dialog("Choose ILS log file directory").getContentPane(), javax.swing.JFileChooser.class);
		onEdt(() -> {
			chooser.setSelectedFile(chosen);
			chooser.approveSelection();
		});
		assertTrue(response(menus.get(1)).contains("<InNumber>2</InNumber>"));

		// Only the lines from "ILS RAPPORT" through "REPORT END" should reach the file; "before"
		// and "after" are left out.
		for (String printed : new String[] {"before", "ILS RAPPORT", "AMOUNT 5", "REPORT END", "after"}) {
			response(send(devicePort, "Output", "<Output OutDeviceTarget=\"Printer\">" + line("", printed) + "</Output>"));
		}
		// The program joins folder and file name with a backslash, as on Windows.
		File[] written = chosen.getParentFile().listFiles((dir, name) -> name.startsWith("ils\\AdminLight.ILS."));
		assertEquals(1, written.length);
		String report = new String(java.nio.file.Files.readAllBytes(written[0].toPath()));
		assertEquals(Arrays.asList("ILS RAPPORT", "AMOUNT 5", "REPORT END"), Arrays.asList(report.trim().split("\\R")));
	}

	private static File resetIlsFolder() throws Exception {
		File parent = new File("ils-test").getAbsoluteFile();
		if (parent.exists()) {
			// File.delete does not recurse, so only plain files and empty folders inside ils-test
			// are removed.
			for (File file : parent.listFiles()) {
				file.delete();
			}
		}
		parent.mkdirs();
		return parent;
	}

	@Test
	void aSecondUserGetsTheNextFreeDevicePort() throws Exception {
		// With devicePort marked as used, the program must offer secondDevicePort instead. The
		// finally block unmarks it whatever the outcome.
		UsedPorts.getInstance().addPort("" + devicePort);
		try {
			Request start = startSession();
			assertTrue(start.xml.contains("<PortNumber>" + secondDevicePort + "</PortNumber>"), start.xml);
		} finally {
			UsedPorts.getInstance().removePort("" + devicePort);
		}
		// A listener that the session's end closes before it has bound stays bound.
		connect(secondDevicePort).close();
		// This session uses the second port, so the test ends it here and clears session to keep
		// endSession from answering a second time.
		session.answer("StartMenu", "Success", "");
		waitFor("the second user's port to close", () -> sessionEnded(secondDevicePort));
		session = null;
	}

	@Test
	void ppStatusShowsTheTerminalStatusOnThePrinterDisplay() throws Exception {
		press(button(window.getContentPane(), "PP Status"));
		Request status = terminal.accept();
		assertTrue(status.xml.contains("RequestType=\"GetStatus\""), status.xml);
		// The answer closes the device listener, which stays bound when it had not bound yet.
		connect(devicePort).close();
		// The answer's OverallStatus is rendered onto the printer display as aligned "name =
		// value" lines, filled in after the answer arrives, hence the wait that follows.
		status.answer("GetStatus", "Success", "<OverallStatus><Identification>T-1</Identification>"
				+ "<ConfigurationName>CFG</ConfigurationName><ConfigurationVersion>7</ConfigurationVersion>"
				+ "<TerminalStatus>Available</TerminalStatus><TerminalSubStatus>Idle</TerminalSubStatus>"
				+ "<ReaderStatus Reader=\"Chip\">Available</ReaderStatus><LocalPrinterStatus>None</LocalPrinterStatus></OverallStatus>");
		status.socket.close();

		waitFor("the status", () -> window.getPrinterSurface() != null && String.join("\n", window.getPrinterSurface()).contains("T-1"));
		String shown = String.join("\n", window.getPrinterSurface());
		assertTrue(shown.contains("TMS Terminal ID       = T-1"), shown);
		assertTrue(shown.contains("Configuration Name    = CFG"), shown);
		assertTrue(shown.contains("Reader Chip      status = Available"), shown);
	}

	@Test
	void anUnreachableTerminalGivesItsMessageAndFreesTheDevicePort() throws Exception {
		// Nowhere's admin port has no listener, so the request fails. onEdt waits for the click to
		// finish, so the log line is expected to exist right after it.
		assertTrue(Settings.getInstance().requestTerminalSelection("Nowhere"));
		try {
			onEdt(() -> button(window.getContentPane(), "PP Status").doClick());
			assertTrue(logContains("Error while connecting to the device"));
			waitFor("the status request to free its port", () -> sessionEnded(devicePort));

			// The log is cleared so the next wait sees only the menu request's message.
			LoggingHandler.getHandler().clearLogs();
			press(menuButton());
			waitFor("the message", () -> logContains("Error while connecting to the device"));
			waitFor("the menu request to free its port", () -> sessionEnded(devicePort));
		} finally {
			Settings.getInstance().requestTerminalSelection("Local");
		}
	}

	@Test
	void withAllFiveDevicePortsTakenTheProgramSaysTooManyUsers() throws Exception {
		// All five configured device ports are marked as used, so the program has none left to
		// offer. Nowhere is selected so that no request reaches the test terminal.
		String[] ports = {"" + devicePort, "" + secondDevicePort, "4107", "4108", "4109"};
		assertTrue(Settings.getInstance().requestTerminalSelection("Nowhere"));
		try {
			for (String port : ports) {
				UsedPorts.getInstance().addPort(port);
			}
			onEdt(() -> button(window.getContentPane(), "PP Status").doClick());
			assertTrue(logContains("More than 5 users are using AdminLight simultaneously."));
		} finally {
			for (String port : ports) {
				UsedPorts.getInstance().removePort(port);
			}
			Settings.getInstance().requestTerminalSelection("Local");
		}
	}
}
