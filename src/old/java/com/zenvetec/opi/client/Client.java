package com.zenvetec.opi.client;

import com.zenvetec.opi.enums.CommandType;
import com.zenvetec.opi.enums.OverallResult;
import com.zenvetec.opi.enums.RequestType;
import com.zenvetec.opi.gui.ConfigurationWindow;
import com.zenvetec.opi.gui.InputDialog;
import com.zenvetec.opi.gui.InputDialog.DialogType;
import com.zenvetec.opi.gui.MainWindow;
import com.zenvetec.opi.messages.DeviceRequest;
import com.zenvetec.opi.messages.DeviceResponse;
import com.zenvetec.opi.messages.ServiceRequest;
import com.zenvetec.opi.messages.TextLine;
import com.zenvetec.opi.printer.FontManager;
import com.zenvetec.opi.socket.ClientWorker;
import com.zenvetec.opi.socket.ListenSocket;
import com.zenvetec.opi.socket.SocketClient;
import com.zenvetec.opi.utils.Crypto;
import com.zenvetec.opi.utils.LoggingHandler;
import com.zenvetec.opi.utils.MessageBoxHandler;
import com.zenvetec.opi.utils.MessageBoxHandler.onEvent;
import com.zenvetec.opi.xml.XMLFunctions;

import java.awt.Font;
import java.awt.Image;
import java.awt.Rectangle;
import java.awt.image.BufferedImage;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

import javax.imageio.ImageIO;
import javax.swing.ImageIcon;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.WindowConstants;

// Main class that runs the AdminLight admin service
public class Client {

	// The running instance.
	private static Client client;

	// The font that is used in the GUI is setup in this global variable.
	public static Font MAIN_FONT;

	private MainWindow mainFrame;

	// Socket connecting to the terminal.
	private SocketClient socket;

	/**
	 * Listener for requests the terminal sends to this application, restarted on every settings
	 * reload.
	 */
	private ListenSocket listenSocket;

	// XMLFunctions class to translate strings to objects and vice versa.
	private XMLFunctions xml = new XMLFunctions();

	private int confTermIndex = -1;

	// Boolean to set the auto password input or not.
	private boolean AUTO_PASSWORD = false;

	// Delay before answering an output request.
	private long DELAY_AUTO_RESPONSE = 1; // mSeconds

	public static long MINUS_DELAY_TIME_OUT = 300; // mSeconds

	/**
	 * Shared by all requests; only sendServiceRequest changes it.
	 */
	private static int closeMenuAttempts = 0;

	private Image icon = null;

	/**
	 * Loads the settings, starts the listener and sets up the main window.
	 * Shows the configuration window when the settings cannot be loaded.
	 */
	public Client() {

		// get instance
		client = this;

		// Load the settings from the configuration files.
		if (Settings.getInstance().loadSettings()) {
			// start listening for device requests
			if (Settings.getInstance().getFirstTerminal() != null) {
				// The listener port comes from the first terminal's adminDevicePort; a non-numeric
				// value throws NumberFormatException. 6763 is used only when no terminal is
				// configured.
				listenSocket = new ListenSocket(Integer.valueOf(Settings
						.getInstance().getFirstTerminal().adminDevicePort));
			} else {
				listenSocket = new ListenSocket(6763);
			}
			// The listener runs on its own thread, so start-up goes on while it waits for
			// connections.
			Thread t = new Thread(listenSocket);
			t.start();

			// The font is set here as well as in main, so it also exists when the client is
			// created through getClient.
			MAIN_FONT = new Font("Courier New", Font.PLAIN, 11);

			System.out.println("CCV AdminLight");

			System.out.println("");

			System.out
					.println("Logs are being redirected to the internal logging process..");

			// register additional fonts
			FontManager.getInstance().registerLocalFont("courier_regular.ttf");
			// The fonts are registered before initializeScreen, so they already exist when the
			// main window is built.
			FontManager.getInstance().registerLocalFont("courier_wide.ttf");
			FontManager.getInstance().registerLocalFont("courier_high.ttf");

			// setup the main window
			initializeScreen();

			LoggingHandler.getHandler().addMessage(
					"AdminLight initialisation completed.");
		}

		// show the configuration window when the settings could not be loaded
		else {
			// In this branch no listener is started and mainFrame stays null, so methods that use
			// mainFrame must not run until settings load.
			ConfigurationWindow confWin = new ConfigurationWindow(true);
			confWin.setVisible(true);
		}
	}

	/**
	 * The icon is loaded once and cached. If loading fails it stays null, the frame gets no icon,
	 * and the next call tries again.
	 */
	public void setIconImage(JFrame frame) {
		// Only fetch the image when it has not been set yet.
		if (icon == null) {
			loadIconImage();
		}
		frame.setIconImage(icon);
	}

	public void setIconImage(JDialog dialog) {
		// Only fetch the image when it has not been set yet.
		if (icon == null) {
			loadIconImage();
		}
		dialog.setIconImage(icon);
	}

	/**
	 * Fetch icon image to show in the window which should display the default
	 * AdminLight icon. Method is used internally.
	 */
	private void loadIconImage() {
		// The name is resolved relative to this class's package. A missing resource throws, the
		// exception is printed, and icon stays null.
		String iconName = "ccv.GIF";
		try {
			InputStream imgStream = getClass().getResourceAsStream(iconName);
			BufferedImage bi = ImageIO.read(imgStream);
			ImageIcon myImg = new ImageIcon(bi);
			icon = myImg.getImage();
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	/**
	 * Initialize the main window that should come out.
	 */
	public void initializeScreen() {

		// setup main panel
		mainFrame = null;
		// The previous window is not disposed here; reloadSettings disposes it before calling
		// this.
		mainFrame = new MainWindow();
		// The title-bar close button does nothing by itself.
		mainFrame.setDefaultCloseOperation(WindowConstants.DO_NOTHING_ON_CLOSE);
	}

	/**
	 * Reloads the settings, restarts the listener and sets up a new window.
	 * The old window position and size are kept when possible.
	 */
	public void reloadSettings() {

		// Old window position, stays null when there is no window.
		Rectangle position = null;

		// There is only a mainframe when the screen was initialized before.
		if (mainFrame != null) {
			// Get the old position of the mainframe.
			position = mainFrame.getBounds();

			// Dispose of the old mainframe before reloading.
			mainFrame.dispose();
		}

		// If loading fails below, mainFrame stays null.
		mainFrame = null;

		// Remove the old configuration loaded values and load new ones.
		Settings.getInstance().clearSettings();

		// If all settings are loaded as expected
		if (Settings.getInstance().loadSettings()) {

			// The old listener is stopped before a new one starts, possibly on the same port.
			if (listenSocket != null) {
				listenSocket.stop();
			}
			// start listening for device requests
			if (Settings.getInstance().getFirstTerminal() != null) {
				listenSocket = new ListenSocket(Integer.valueOf(Settings
						.getInstance().getFirstTerminal().adminDevicePort));
			} else {
				listenSocket = new ListenSocket(6763);
			}
			Thread t = new Thread(listenSocket);
			t.start();

			// setup the main window
			initializeScreen();

			// If there was a position saved earlier, restore it in the new screen.
			if (position != null) {
				// Bounds are restored only when an old window existed.
				mainFrame.setBounds(position);
			}

		} else {
			// At this point the old window is already disposed and mainFrame is null.
			MessageBoxHandler.getHandler()
					.handleMessage(
							onEvent.EXIT_APPLICATION,
							"Fatal error while loading the configuration file.",
							"Please solve this manually, AdminLight is unable to recover.");
		}
	}

	/**
	 * This restarts only the listener, on the selected terminal's adminDevicePort. Settings are
	 * not reloaded and the window is kept.
	 */
	public void hotReloadSettings() {

		if (Settings.getInstance().getSelectedTerminal() != null) {
			// Restart the listener on the selected terminal's port
			listenSocket.stop();
			listenSocket = new ListenSocket(Integer.valueOf(Settings
					.getInstance().getSelectedTerminal().adminDevicePort));

		} else {
			listenSocket.stop();
			listenSocket = new ListenSocket(6763);
		}
		Thread t = new Thread(listenSocket);
		t.start();

	}

	/**
	 * Get the delay time used for automatical responses.
	 * 
	 * @return long
	 */
	public long getDelayAutoResponse() {
		return DELAY_AUTO_RESPONSE;
	}

	/**
	 * Starting point of AdminLight, creates GUI and initializes everything.
	 * 
	 * @param args
	 */
	public static void main(String[] args) {

		// create the font
		MAIN_FONT = new Font("Courier New", Font.PLAIN, 11);

		// create Admin light
		client = new Client();
	}

	/**
	 * Returns the instance of the running Client (AdminLight).
	 * 
	 * @return Client
	 */
	public static Client getClient() {

		// create new client when it is null (not initialised yet)
		if (client == null) {
			// Creating the client here runs the whole start-up, including the listener thread.
			client = new Client();
		}

		// return the client
		return client;
	}

	/**
	 * Returns the Main window the Client.
	 * 
	 * @return MainWindow
	 */
	public MainWindow getMainWindow() {
		// This is null when settings could not be loaded.
		return mainFrame;
	}

	/**
	 * Send the OpiMessage as represented by a ServiceRequest.
	 * 
	 * @param serviceRequest
	 */
	public void sendServiceRequest(final ServiceRequest serviceRequest) {

		// When a service request is send, the menu panel should be in a
		// stand by mode, since the terminal is calculating the next step.
		mainFrame.setMenuModeToWait(true);

		// Send the request on a separate thread.
		Thread t = new Thread() {
			// The socket field is replaced on every request and shared with sendCustomMessage, so
			// overlapping sends overwrite each other's reference.
			@Override
			public void run() {

				// The finally block clears the input panel and cashier display even when
				// connecting or sending throws. Exceptions are not caught here and end the thread
				// after that cleanup.
				try {
					// Make a new socket.
					socket = new SocketClient();

					// get the ip and the port
					socket.connect(Settings.getInstance().getSelectedTerminal().ipAddress,
							Integer.valueOf(Settings.getInstance().getSelectedTerminal().adminListenPort));

					LoggingHandler.getHandler().addMessage("Connection made:" + socket.getSocket() + "\n");

					// Convert and add the message to the message log.
					LoggingHandler
							.getHandler()
							.addMessage(
									"<SEND>\n"
											+ xml.getServiceRequestMessage(serviceRequest)
											+ "\n</SEND>");

					// Send the message to the terminal.
					socket.sendMessage(xml.getServiceRequestMessage(serviceRequest));

					// Read the output from a data stream.
					String returnMessage = socket.readMessage();

					// Output the received message in the message log.
					LoggingHandler.getHandler().addMessage(
							"<RECEIVED>\n" + returnMessage + "</RECEIVED>\n");

					// stop this device when the device is unavailable
					if (returnMessage.contains("OverallResult=\"DeviceUnavailable\"")) {

						// tell the viewer that the device is unavailable and
						// disable the menu panel.
						MessageBoxHandler
								.getHandler()
								.handleMessage(
										onEvent.SHOW_EXCEPTION,
										"Device responds that it is unavailable.",
										"Please cancel all operations on the terminal, and try again.");

						// After DeviceUnavailable processing goes on: the socket is still closed
						// and the StartMenu and abort checks still run.
						mainFrame.setMenuModeToWait(false);
						mainFrame.setMenuToActive(false);
					}

					// Close the socket connection.
					socket.close();
					LoggingHandler.getHandler().addMessage(
							"Connection closed:" + socket.getSocket());

					// On a StartMenu response, stop waiting and inactivate
					// the menu.
					if (returnMessage.contains("RequestType=\"StartMenu\"")) {
						// Responses are checked by substring match on the raw XML, so each
						// attribute must appear exactly in this form with double quotes.
						mainFrame.setMenuModeToWait(false);
						mainFrame.setMenuToActive(false);
					}

					// Handle the response to an abort request.
					if (returnMessage.contains("RequestType=\"AbortRequest\"")) {

						// When the result is a failure, the menu may still
						// be on.
						if (returnMessage.contains("OverallResult=\"Failure\"")) {

							int result = -1;

							// if the user tried to close the menu two times,
							// give him another option to try to forcefully
							// close the menu upon AdminLight.
							closeMenuAttempts++;

							// The counter is static, so it counts failed aborts across requests.
							// It goes back to 0 only when the dialog appears, which puts the
							// dialog on every second failed abort.
							if (closeMenuAttempts == 2) {
								// reset the attempts
								closeMenuAttempts = 0;

								InputDialog input = new InputDialog(
										null,
										DialogType.CONFIRMATION_DIALOG, new Object[] {"Yes", "No"},
										"This is the second time you have tried to close the menu. AdminLight could have miscalculated the current status of the terminal. Would you like to force a close menu upon AdminLight?");
								// -1 means no dialog was shown, and 1 is "No"; both keep the menu
								// active. Any other result, including 0 for "Yes", inactivates the
								// menu.
								result = input.showDialog();
							}

							// no forced close: keep the menu active.
							if (result == -1 || result == 1) {
								mainFrame.setMenuModeToWait(false);
								mainFrame.setMenuToActive(true);
							}
							// forced close: inactivate the menu.
							else {

								mainFrame.setMenuModeToWait(false);
								mainFrame.setMenuToActive(false);
							}
						} else {
							mainFrame.setMenuModeToWait(false);
							mainFrame.setMenuToActive(false);
						}
					}
				} finally {
					// always clear output!
					mainFrame.clearInputMenuPanel();
					// An empty builder leaves the cashier display blank.
					mainFrame.setCashierSurface(new StringBuilder(""));
				}
			}
		};

		t.start();
	}

	/**
	 * The raw string is sent unchanged and the menu is not put in wait mode. The reply is only
	 * logged, never inspected.
	 */
	public void sendCustomMessage(final String message) {

		// Send the message on a separate thread.
		Thread t = new Thread() {

			@Override
			public void run() {
				try {
					// Make a new socket.
					socket = new SocketClient();

					// get the ip and the port
					socket.connect(Settings.getInstance().getSelectedTerminal().ipAddress,
							Integer.valueOf(Settings.getInstance().getSelectedTerminal().adminListenPort));

					LoggingHandler.getHandler().addMessage(
							"Connection made:" + socket.getSocket() + "\n");

					// Send and show message in the message log.
					LoggingHandler.getHandler().addMessage(
							"<SEND>\n" + message + "\n</SEND>");
					socket.sendMessage(message);

					// Read and show message in the message log.
					LoggingHandler.getHandler().addMessage(
							"<RECEIVED>\n" + socket.readMessage()
									+ "</RECEIVED>\n");

					// Close the socket connection.
					socket.close();
					LoggingHandler.getHandler().addMessage(
							"Connection closed:" + socket.getSocket());

				} finally {
					// always clear output!
					mainFrame.clearInputMenuPanel();
					mainFrame.setCashierSurface(new StringBuilder(""));
				}
			}
		};

		t.start();
	}

	/**
	 * Process the Opi Message.
	 * 
	 * @param clientWorker
	 * @param deviceRequest
	 */
	public void processOpiMessage(ClientWorker clientWorker, DeviceRequest deviceRequest) {

		InputDialog input = null;
		int result = 0;

		// report and stop when the deviceRequest is null.
		if (deviceRequest == null) {
			MessageBoxHandler
					.getHandler()
					.handleMessage(
							onEvent.DO_NOTHING,
							"The given deviceRequest is NULL",
							"Something went wrong before processOpiMessage, mostly likely within the XML unmarshalling process.");
			// No response is sent for a null request, and the worker's socket is left to the
			// caller.
			return;
		}

		// Setup a new device response.
		DeviceResponse deviceResponse = new DeviceResponse();

		// Make sure the device response is set up correctly.
		deviceResponse.setWorkStationID(deviceRequest.getWorkStationID());
		// The response echoes the request's WorkStationID, RequestID and RequestType and starts as
		// Success. deviceRequest.getOutput() must be non-null here for every request type, input
		// requests included.
		deviceResponse.setRequestID(deviceRequest.getRequestID());
		deviceResponse.setRequestType(deviceRequest.getRequestType());
		deviceResponse.setOverallResult("Success");
		deviceResponse.createOutput();
		deviceResponse.getOutput().setOutResult("Success");
		deviceResponse.getOutput().setOutDeviceTarget(deviceRequest.getOutput().getOutDeviceTarget());

		// When the request type is null, no response is sent and the worker's socket is not closed
		// here.
		if (deviceRequest.getRequestType() != null) {

			RequestType requestType = RequestType.getEnumFromString(deviceRequest.getRequestType());

			// make a clone of the lsTextLines from deviceRequest.
			ArrayList<TextLine> lsTemp = new ArrayList<TextLine>(deviceRequest.getOutput().getlsTextLine());

			// string builder to get all the combined text lines out.
			StringBuilder values = new StringBuilder();

			// String to get a single input value
			String s = "";

			// for each text line, loop
			for (int i = 0; i < deviceRequest.getOutput().getlsTextLine().size(); i++) {

				// The loop reads the copy by index but takes its bound from the original list, so
				// both must have the same length.
				TextLine temp = lsTemp.get(i);

				String val = "";

				// get the height and the width for a printer message
				if (deviceRequest.getOutput().getOutDeviceTarget().equals("Printer")) {

					if (temp.getHeight() != null) {
						// For printer output each line gets size markers before its text. Height
						// "2", width "1" and value "TOTAL" become "@height=2@@width=1@TOTAL\n".
						val += "@height=" + temp.getHeight() + "@";
					}

					if (temp.getWidth() != null) {
						val += "@width=" + temp.getWidth() + "@";
					}
				}

				values.append(val + temp.getValue() + "\n");
			}

			// Minimum input length requested by the device, -1 when not set.
			int minLenght = -1;

			// Maximum input length requested by the device, -1 when not set.
			int maxLenght = -1;

			// Lengths are parsed with Integer.parseInt, so a non-numeric value throws
			// NumberFormatException. -1 stays the marker for "not set".
			if (deviceRequest.getInput() != null && deviceRequest.getInput().getCommand() != null) {

				if (deviceRequest.getInput().getCommand().getMinLenght() != null) {

					minLenght = Integer.parseInt(deviceRequest.getInput().getCommand().getMinLenght());
				}

				if (deviceRequest.getInput().getCommand().getMaxLenght() != null) {

					maxLenght = Integer.parseInt(deviceRequest.getInput().getCommand().getMaxLenght());
				}
			}

			// Switch for the deviceRequest requests coming from the connected
			// POS/Terminal.
			switch (requestType) {
			case INPUT:

				// Set the device response to what the device request needs for
				// further process.
				deviceResponse.createInput();
				// The ABORTED branch of sendMessage writes "Aborted" into the input section, so
				// createInput must run before any INPUT path can abort. OUTPUT requests never
				// create it and only ever answer SUCCESS, which leaves the input section alone.
				deviceResponse.getInput().setInputDeviceTarget(deviceRequest.getInput().getInputDeviceTarget());
				deviceResponse.getInput().setInResult("Success");

				CommandType commandType = CommandType.getEnumFromString(deviceRequest.getInput().getCommand()
						.getValue());
				// An unknown command is answered as an unsupported one.
				if (commandType == null) {
					LoggingHandler.getHandler().addMessage("<ERROR>NOT SUPPORTED E1</ERROR>");
					sendMessage(OverallResult.ABORTED, deviceResponse, clientWorker);
					break;
				}

				switch (commandType) {

					// display the input menu panel when the device requests a
					// menu.
					case GETMENU:
						// The response and worker go to the menu panel instead of being answered
						// here.
						mainFrame.setInputMenuPanel(clientWorker, deviceRequest, deviceResponse);
						break;

					case GETAMOUNT:
						// show the dialog
						input = new InputDialog(mainFrame, DialogType.TEXT_INPUT_DIALOG, values.toString()
								.trim());

						// when the max value is set, set it to the input dialog
						if (maxLenght != -1) {
							input.setMaxValue(maxLenght);
						}

						// when the min value is set, set the minimal value to
						// the input dialog.
						if (minLenght != -1) {
							input.setMinValue(minLenght);
						}

						result = input.showDialog();

						// A null value aborts. An empty value gives Success only when the dialog
						// returned 0, and no input value is set. Any other value is sent as
						// InString.
						s = input.getInputValue();

						// when there is no input value, abort
						if (s == null) {
							sendMessage(OverallResult.ABORTED, deviceResponse, clientWorker);
						}
						// when the input is empty
						else if (s.length() == 0) {

							// dialog confirmed? return success
							if (result == 0) {

								sendMessage(OverallResult.SUCCESS, deviceResponse, clientWorker);

							}

							// otherwise abort
							else {

								sendMessage(OverallResult.ABORTED, deviceResponse, clientWorker);
							}
						}

						// any other case.
						else {

							// Setup (create) a new input value.
							deviceResponse.getInput().getInputValue().setInString(s);

							// send success back with the device response in
							// this case.
							sendMessage(OverallResult.SUCCESS, deviceResponse, clientWorker);
						}

						break;

					case GETCHAR:

						// An unpredictable number means a password input is
						// requested.
						if (deviceRequest.getInput().getCommand().getUnpredictableNumber() != null) {

							// final string
							String completepass = "";

							// create a password input dialog.
							input = new InputDialog(mainFrame, DialogType.PASSWORD_INPUT_DIALOG, values
									.toString().trim());

							// when the max value is set, set it to the input
							// dialog
							if (maxLenght != -1) {
								// The password dialog gets only a maximum length; minLenght is not
								// applied here.
								input.setMaxValue(maxLenght);
							}

							// In developer mode, prefill the password field.
							if (Settings.getInstance().isDevMode()) {

								// default manager / merchant password
								if (values.toString().contains("MANAGER")
										|| values.toString().contains("MERCHANT")) {
									input.setInputFieldValue("99999");
								}

								// service / engineer password taken from the
								// text after "TEST:"
								if (values.toString().contains("SERVICE")
										|| values.toString().contains("ENGINEER")) {

									if (values.toString().contains("TEST:")) {

										String pass = values.toString();
										// The 5 skips the length of "TEST:". The text "ENGINEER
										// TEST: abc" gives "abc", which is used only when it is
										// longer than one character.
										pass = pass.substring(pass.indexOf("TEST:") + 5).trim();

										// when there was more than 1 character
										if (pass.length() > 1) {
											input.setInputFieldValue(pass);
										}
									}
								}

							}

							// show the input dialog and get the string back.
							result = input.showDialog();
							completepass = input.getInputValue();

							// Add unpredictableNumber to end of input
							completepass = completepass
									+ deviceRequest.getInput().getCommand().getUnpredictableNumber();

							String sha256pass = "";

							// try to hash the password
							try {

								// hash the password in a standardised form.
								sha256pass = Crypto.SHA256(completepass);

							} catch (Exception e) {
								MessageBoxHandler.getHandler().handleMessage(
										onEvent.SHOW_EXCEPTION, "Unable to hash password.", e);
							}

							// dialog confirmed: send the hashed password.
							if (result == 0) {

								// Only the upper-cased hash goes back to the device; the plain
								// password is never put in the response.
								deviceResponse.getInput().getInputValue().setInString(sha256pass.toUpperCase());
								sendMessage(OverallResult.SUCCESS, deviceResponse, clientWorker);
							}

							// in all other cases, also custom exits, send an
							// aborted status message
							else {
								sendMessage(OverallResult.ABORTED, deviceResponse, clientWorker);
							}

							// without an unpredictable number, ask for plain
							// text input.
						} else {

							// create a text input dialog.
							input = new InputDialog(mainFrame, DialogType.TEXT_INPUT_DIALOG, values
									.toString().trim());

							// when the max value is set, set it to the input
							// dialog
							if (maxLenght != -1) {
								input.setMaxValue(maxLenght);
							}

							// when the min value is set, set the minimal value
							// to the input dialog.
							if (minLenght != -1) {
								input.setMinValue(minLenght);
							}

							result = input.showDialog();

							s = input.getInputValue();

							// when there is no input value, abort
							if (s == null) {
								sendMessage(OverallResult.ABORTED, deviceResponse, clientWorker);
							}
							// when the input is empty
							else if (s.length() == 0) {

								// dialog confirmed? return success
								if (result == 0) {

									sendMessage(OverallResult.SUCCESS, deviceResponse, clientWorker);

								}

								// otherwise abort
								else {

									sendMessage(OverallResult.ABORTED, deviceResponse, clientWorker);
								}
							}

							// any other case.
							else {

								// Setup (create) a new input value.
								deviceResponse.getInput().getInputValue().setInString(s);

								// send success back with the device response in
								// this case.
								sendMessage(OverallResult.SUCCESS, deviceResponse, clientWorker);
							}
						}

						break;

					case GETDECIMALS:

						// An unpredictable number means a password input is
						// requested.
						if (deviceRequest.getInput().getCommand().getUnpredictableNumber() != null) {

							// Password input through GETDECIMALS is no longer
							// supported.
							MessageBoxHandler
									.getHandler()
									.handleMessage(
											onEvent.SHOW_EXCEPTION,
											"This terminal software version is not supported anymore, please upgrade your terminal to a newer software version.",
											"This version requests a password input in a deprecated way which is not supported anymore.");

							// only give aborted here.
							sendMessage(OverallResult.ABORTED, deviceResponse, clientWorker);

							// without an unpredictable number, ask for plain
							// input.
						} else {

							// create a text input dialog.
							input = new InputDialog(mainFrame, DialogType.TEXT_INPUT_DIALOG, values
									.toString().trim());

							// when the max value is set, set it to the input
							// dialog
							if (maxLenght != -1) {
								input.setMaxValue(maxLenght);
							}

							// when the min value is set, set the minimal value
							// to the input dialog.
							if (minLenght != -1) {
								input.setMinValue(minLenght);
							}

							result = input.showDialog();

							// The same rules as GETAMOUNT apply, but a non-empty value is stored
							// with setInNumber rather than setInString.
							s = input.getInputValue();

							// when there is no input value, abort
							if (s == null) {
								sendMessage(OverallResult.ABORTED, deviceResponse, clientWorker);
							}
							// when the input is empty
							else if (s.length() == 0) {

								// dialog confirmed? return success
								if (result == 0) {

									sendMessage(OverallResult.SUCCESS, deviceResponse, clientWorker);

								}

								// otherwise abort
								else {

									sendMessage(OverallResult.ABORTED, deviceResponse, clientWorker);
								}
							}

							// any other case.
							else {

								// Setup (create) a new input value.
								deviceResponse.getInput().getInputValue().setInNumber(s);

								// send success back with the device response in
								// this case.
								sendMessage(OverallResult.SUCCESS, deviceResponse, clientWorker);
							}
						}
						break;

					case GETCONFIRMATION:

						// Options of the confirmation dialog.
						final Object[] options = { "OK", "STOP" };

						// show the confirmation dialog.
						input = new InputDialog(mainFrame, DialogType.CONFIRMATION_DIALOG, options,
								values.toString().trim());

						// Index 0 (OK) sends InBoolean "true" and index 1 (STOP) sends "false",
						// both as Success. Any other result aborts.
						int n = input.showDialog();

						switch (n) {
						// Clicked on the OK button.
						case 0:

							// Prepare the device response.
							deviceResponse.getInput().getInputValue().setInBoolean("true");
							sendMessage(OverallResult.SUCCESS, deviceResponse, clientWorker);

							break;
						// Clicked on the STOP button.
						case 1:

							// Prepare the device response.
							deviceResponse.getInput().getInputValue().setInBoolean("false");
							sendMessage(OverallResult.SUCCESS, deviceResponse, clientWorker);

							break;
						// in any other case which is exceptional, an abort
						// message will be send.
						default:

							// abort the command.
							sendMessage(OverallResult.ABORTED, deviceResponse, clientWorker);

							break;
						}

						break;

					// An unsupported command is logged and answered Aborted, which also closes
					// the socket.
					default:

						// report the error.
						LoggingHandler.getHandler()
								.addMessage("<ERROR>NOT SUPPORTED E1</ERROR>");
						sendMessage(OverallResult.ABORTED, deviceResponse, clientWorker);

						break;
				}

				break;

			case OUTPUT:

				// When the device target is the cashier display,
				// place message in the right location
				if (deviceRequest.getOutput().getOutDeviceTarget().equals("CashierDisplay")) {

					// clear the cashier display first
					mainFrame.clearCashierSurface();

					// add new output message
					mainFrame.setCashierSurface(values);
				}

				// When the device target is a printer, place message in the
				// right location
				else if (deviceRequest.getOutput().getOutDeviceTarget().equals("Printer")) {

					// clear the printer display first
					mainFrame.clearPrinterSurface();

					// add new output message
					mainFrame.setPrinterSurface(values);
				}

				// report an unknown error.
				else {

					// report the error.
					LoggingHandler.getHandler()
							.addMessage("<ERROR>NOT SUPPORTED E2</ERROR>");
				}

				// This pauses DELAY_AUTO_RESPONSE milliseconds before answering. Output to an
				// unknown target is logged but still answered with Success.
				try {

					// wait briefly before responding.
					clientWorker.wait(DELAY_AUTO_RESPONSE);

				} catch (InterruptedException e) {
					e.printStackTrace();
				}

				// return success for enumerator.
				sendMessage(OverallResult.SUCCESS, deviceResponse, clientWorker);

				break;

			// Request types other than INPUT and OUTPUT get no response.
			default:
				break;
			}

		}
	}

	/**
	 * Only ABORTED, SUCCESS and TIMEDOUT send a response; every other result is only logged. The
	 * response is serialised twice, once for the log and once for the socket.
	 */
	public void sendMessage(OverallResult overallResult, DeviceResponse deviceResponse,
			ClientWorker clientWorker) {

		// interpret via switch and send correct message via socket to
		// DEVICE
		switch (overallResult) {

		case ABORTED:

			// Setup the definite statuses for later processing all with the
			// same ABORTED status.
			deviceResponse.setOverallResult("Aborted");
			deviceResponse.getInput().setInResult("Aborted");
			deviceResponse.getOutput().setOutResult("Aborted");

			// log and send DeviceResponse message to DEVICE.
			LoggingHandler.getHandler().addMessage(
					"<SEND>\n"
							+ xml.getOpiMessageFromDeviceResponse(deviceResponse)
							+ "\n</SEND>");
			clientWorker.sendMessage(xml.getOpiMessageFromDeviceResponse(deviceResponse));

			break;
		case SUCCESS:

			// log and send DeviceResponse message to DEVICE.
			LoggingHandler.getHandler().addMessage(
					"<SEND>\n"
							+ xml.getOpiMessageFromDeviceResponse(deviceResponse)
							+ "\n</SEND>");
			clientWorker.sendMessage(xml.getOpiMessageFromDeviceResponse(deviceResponse));

			break;
		case FAILURE:

			LoggingHandler.getHandler().addMessage("<ERROR>NOT SUPPORTED E3</ERROR>");

			break;
		case PRINTLASTTICKET:

			LoggingHandler.getHandler().addMessage("<ERROR>NOT SUPPORTED E4</ERROR>");

			break;
		case DEVICEUNAVAILABLE:

			LoggingHandler.getHandler().addMessage("<ERROR>NOT SUPPORTED E5</ERROR>");

			break;
		case FORMATERROR:

			LoggingHandler.getHandler().addMessage("<ERROR>NOT SUPPORTED E6</ERROR>");

			break;
		case TIMEDOUT:

			// Setup the definite statuses for later processing all with the
			// same TIMEDOUT status.
			deviceResponse.setOverallResult(OverallResult.TIMEDOUT.toString());
			deviceResponse.getInput().setInResult(OverallResult.TIMEDOUT.toString());
			deviceResponse.getOutput().setOutResult(OverallResult.TIMEDOUT.toString());

			// log and send DeviceResponse message to DEVICE.
			LoggingHandler.getHandler().addMessage(
					"<SEND>\n"
							+ xml.getOpiMessageFromDeviceResponse(deviceResponse) + "</SEND>");
			clientWorker.sendMessage(xml.getOpiMessageFromDeviceResponse(deviceResponse));

			break;
		case PARSINGWERROR:

			LoggingHandler.getHandler().addMessage("<ERROR>NOT SUPPORTED E7</ERROR>");

			break;
		case VALIDATIONERROR:

			LoggingHandler.getHandler().addMessage("<ERROR>NOT SUPPORTED E8</ERROR>");

			break;
		case MISSINGMANDATORYDATA:

			LoggingHandler.getHandler().addMessage("<ERROR>NOT SUPPORTED E9</ERROR>");

			break;
		case INVALID:

			LoggingHandler.getHandler().addMessage("<ERROR>NOT SUPPORTED E10</ERROR>");

			break;
		default:
			break;
		}

		LoggingHandler.getHandler().addMessage("Send Message to: " + clientWorker.getSocket());

		// Close the socket connection.
		try {
			// Every call closes the worker's socket, even when nothing was sent. So a request gets
			// at most one response, and sendMessage must be called only once per worker.
			clientWorker.getSocket().close();
			LoggingHandler.getHandler().addMessage("Socket Closed");
		} catch (IOException e) {
			MessageBoxHandler
					.getHandler()
					.handleMessage(onEvent.SHOW_EXCEPTION,
							"Error closing down connections to the device.",
							e);
		}
	}
}
