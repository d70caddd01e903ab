/*
 * Drives the administrative side of the terminal link: it sends service requests to the selected
 * terminal's admin port and answers the device requests the terminal sends back to a local
 * listener. For each outgoing request, a free device channel is claimed from the five configured
 * ones and its port is registered in UsedPorts. A ListenSocket is started on that port, and the
 * channel is written into the request, so the terminal knows where to send its display, printer
 * and input requests. Those requests arrive through ClientWorker at processOpiMessage, which shows
 * them in MainWindow or in dialogs and replies through sendMessage, and sendMessage closes the
 * worker's socket after each reply. The listener, the claimed port, the service-request socket and
 * the static close-menu counter are shared across the background threads, and one instance is kept
 * in a static field for getInstance.
 */
package com.zenvetec.opi.client;

import com.zenvetec.opi.enums.CommandType;
import com.zenvetec.opi.enums.OverallResult;
import com.zenvetec.opi.enums.RequestType;
import com.zenvetec.opi.gui.ConfigurationWindow;
import com.zenvetec.opi.gui.InputDialog;
import com.zenvetec.opi.gui.MainWindow;
import com.zenvetec.opi.jaxb.DeviceChannel;
import com.zenvetec.opi.jaxb.ReaderStatus;
import com.zenvetec.opi.jaxb.ServiceRequest;
import com.zenvetec.opi.jaxb.ServiceResponse;
import com.zenvetec.opi.messages.DeviceRequest;
import com.zenvetec.opi.messages.DeviceResponse;
import com.zenvetec.opi.messages.TextLine;
import com.zenvetec.opi.printer.FontManager;
import com.zenvetec.opi.socket.ClientWorker;
import com.zenvetec.opi.socket.ListenSocket;
import com.zenvetec.opi.socket.SocketClient;
import com.zenvetec.opi.socket.UsedPorts;
import com.zenvetec.opi.utils.Crypto;
import com.zenvetec.opi.utils.IlsLogFile;
import com.zenvetec.opi.utils.LoggingHandler;
import com.zenvetec.opi.utils.MessageBoxHandler;
import com.zenvetec.opi.utils.MessageBoxHandler.onEvent;
import com.zenvetec.opi.utils.StringUtils;
import com.zenvetec.opi.xml.JAXBFunctions;
import com.zenvetec.opi.xml.XMLFunctions;

import java.awt.Font;
import java.awt.Image;
import java.awt.Rectangle;
import java.awt.image.BufferedImage;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;

import javax.imageio.ImageIO;
import javax.swing.ImageIcon;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JOptionPane;
import javax.swing.WindowConstants;

/**
 * Client Logic
 */
public class Client {

    /**
     * The single shared instance. The constructor stores itself here, so a direct new Client()
     * also replaces what getInstance returns.
     */
    private static Client client;
    /**
     * Number of device channels that getOpenDevicePort scans, channels 1 to 5. It matches the
     * "More than 5 users" message shown when none is free.
     */
    private final int numberOfDevicePorts = 5;
    /**
     * One-based index of the channel last claimed by getOpenDevicePort. Callers read it right
     * after claiming to fetch that channel's DeviceChannel settings.
     */
    private int userNumber;
    /**
     * Port of the channel the current listener runs on, kept as text. sendAbortRequest and
     * getCurrentlyUsedDevicePort parse it, so startListeningOnSocket must have set it first.
     */
    private String currentlyUsedDevicePortNr;
    /**
     * Assigned only when settings load in the constructor; it stays null otherwise.
     */
    private Font MAIN_FONT;
    private MainWindow mainFrame;
    private ListenSocket listenSocket;
    /**
     * Socket of the latest sendServiceRequest. sendAbortRequest closes it from its own thread when
     * the abort cannot connect or when the terminal keeps refusing to close the menu.
     */
    private SocketClient ServiceReqSocket;
    private XMLFunctions xml = new XMLFunctions();
    private JAXBFunctions jaxb = new JAXBFunctions();
    private int confTermIndex;
    /**
     * Milliseconds that processOpiMessage waits on the ClientWorker before it answers an OUTPUT
     * request automatically.
     */
    private long DELAY_AUTO_RESPONSE = 1;
    private static long MINUS_DELAY_TIME_OUT = 300;
    /**
     * Static count of close-menu aborts that the terminal answered with Failure. It is reset to 0
     * only when the second such failure triggers the force-close question.
     */
    private static int closeMenuAttempts = 0;
    /**
     * Loaded lazily by loadIconImage and shared by every frame and dialog passed to setIconImage.
     */
    private Image icon = null;
    
     public static long getMinusDelayTimeOut(){
        return MINUS_DELAY_TIME_OUT;
    }

    /**
     * Registers the instance before loading settings. On success it builds the main window after
     * registering the fonts; when settings fail to load, it opens the configuration window instead
     * and leaves mainFrame and MAIN_FONT null.
     */
    public Client() {
        client = this;
        confTermIndex = -1;
        boolean ok = Settings.getInstance().loadSettings();
        if (ok) {
            MAIN_FONT = new Font("Courier New", Font.PLAIN, 11);
            // The three bundled font files are registered before initializeScreen builds the
            // window.
            FontManager.getInstance().registerLocalFont("courier_high.ttf");
            FontManager.getInstance().registerLocalFont("courier_regular.ttf");
            FontManager.getInstance().registerLocalFont("courier_wide.ttf");
            initializeScreen();
            System.out.println("CCV AdminLight");
            System.out.println("");
            System.out.println("Logs are being redirected to the internal logging process..");
            LoggingHandler.getHandler().addMessage("AdminLight initialisation completed.");
        } else {
            //Build new configuration screens
            new ConfigurationWindow(true);
        }
    }

    /**
     * Does nothing until startListeningOnSocket has created listenSocket.
     */
    public void closeListener() {
        if (listenSocket != null) {
            listenSocket.stop();
        }
    }

    /**
     * Loads the icon on first use. If an earlier load failed, icon is still null and the load is
     * tried again here.
     */
    public void setIconImage(JFrame frame) {
        if (icon == null) {
            loadIconImage();
        }
        frame.setIconImage(icon);
    }

    /**
     * Same lazy load as the JFrame overload, applied to a dialog.
     */
    public void setIconImage(JDialog dialog) {
        if (icon == null) {
            loadIconImage();
        }
        dialog.setIconImage(icon);
    }

    /**
     * Reads the GIF as a class resource, resolved relative to this class's package. An IOException
     * is only reported on stderr and leaves icon null.
     */
    private void loadIconImage() {
        String iconName = "ccv.GIF";
        try {
            InputStream imgStream = getClass().getResourceAsStream(iconName);
            BufferedImage bi = ImageIO.read(imgStream);
            ImageIcon myImg = new ImageIcon(bi);
            icon = myImg.getImage();
        } catch (IOException e) {
            System.err.println("Client loadIconImage error");
        }
    }

    public void initializeScreen() {
        mainFrame = new MainWindow();
        // With DO_NOTHING_ON_CLOSE, the window does not close by itself; any close behaviour has
        // to come from a window listener.
        mainFrame.setDefaultCloseOperation(WindowConstants.DO_NOTHING_ON_CLOSE);
    }

    /**
     * Rebuilds the main window from freshly loaded settings and keeps its previous on-screen
     * bounds.
     */
    public void reloadSettings() {
        Rectangle position = null;
        if (mainFrame != null) {
            position = mainFrame.getBounds();
            // The old window is disposed before the settings are cleared and reloaded, so after a
            // failed reload no main window is left. The failure is then reported with the
            // EXIT_APPLICATION event.
            mainFrame.dispose();
        }
        mainFrame = null;
        Settings.getInstance().clearSettings();
        if (Settings.getInstance().loadSettings()) {
            // The old listener is stopped only when the reload succeeds; after a failed reload it
            // keeps running.
            if (listenSocket != null) {
                listenSocket.stop();
            }
            initializeScreen();
            if (position != null) {
                mainFrame.setBounds(position);
            }
        } else {
            MessageBoxHandler.getHandler().handleMessage(onEvent.EXIT_APPLICATION, "Fatal error while loading the configuration file.", "Please solve this manually, AdminLight is unable to recover.");
        }
    }

    public long getDelayAutoResponse() {
        return DELAY_AUTO_RESPONSE;
    }

    /**
     * Creates the instance lazily on first call. That call runs the full constructor, including
     * settings loading and window creation.
     */
    public static Client getInstance() {
        if (client == null) {
            client = new Client();
        }
        return client;
    }

    /**
     * Returns null after a failed settings load, or after a reload whose settings failed to load.
     */
    public MainWindow getMainWindow() {
        return mainFrame;
    }

    /**
     * Runs synchronously on the caller's thread. It claims a free device channel, starts a
     * listener on it, sends the JAXB-marshalled request to the terminal's admin port, reads one
     * reply and renders that reply as a status receipt on the printer surface. A failed connect
     * stops the listener and returns without drawing anything.
     */
    public void sendStatusRequest(ServiceRequest serviceRequest) {

        SocketClient socket = new SocketClient();
        StringBuffer sb = new StringBuffer();

        DeviceChannel dc = null;

        // Claiming the port also sets userNumber, which the next lines use to pick the matching
        // channel settings.
        String openPortNr = getOpenDevicePort();
        if (!openPortNr.equals("")) {
            dc = DeviceChannelSettings.getInstance().getDeviceChannel(userNumber);
            serviceRequest.setDeviceChannel(dc);

            startListeningOnSocket(openPortNr);
        } else {
            // When all channels are taken, no channel is set and no listener starts. The code
            // below still runs unless the message handler ends the application.
            MessageBoxHandler.getHandler().handleMessage(onEvent.EXIT_APPLICATION, "More than 5 users are using AdminLight simultaneously.", "");
        }

        if (!socket.Connect(Settings.getInstance().getSelectedTerminal().ipAddress, Integer.valueOf(Settings.getInstance().getSelectedTerminal().adminListenPort))) {
            getInstance().closeListener();
            return;
        }
        socket.sendMessage(jaxb.setServiceRequest(serviceRequest));
        String returnMessage = socket.readMessage();
        // The raw reply is checked as text before it is parsed, so this warning can appear even
        // when parsing later fails.
        if (returnMessage.contains("OverallResult=\"DeviceUnavailable\"")) {
            MessageBoxHandler.getHandler().handleMessage(onEvent.SHOW_EXCEPTION, "Device responds that it is unavailable.", "Please cancel all operations on the terminal, and try again.");
        }
        socket.close();

        LoggingHandler.getHandler().addMessage("Connection closed:" + socket.getSocket());

        //Parse the service response
        ServiceResponse resp = jaxb.getServiceResponse(returnMessage);

        if (resp != null) {
            // Details are printed only for a Success result that has an OverallStatus. Otherwise
            // the receipt holds just the heading, the OverallResult line and "No valid service
            // response".
            boolean successfulResponse = (resp.getOverallResult().equals("Success") && resp.getOverallStatus() != null);
            // The heading carries the same inline @height=...@ marker format that
            // processOpiMessage builds for printer lines.
            sb.append("@height=Double@    *** Pinpad STATUS message ***\n");
            sb.append("\n");
            if (successfulResponse) {
                sb.append("TMS Terminal ID       = " + resp.getOverallStatus().getIdentification().getValue() + "\n");
            }
            sb.append("OverallResult         = " + resp.getOverallResult() + "\n");
            sb.append("\n");
            if (successfulResponse) {
                sb.append("Configuration Name    = " + resp.getOverallStatus().getConfigurationName() + "\n");
                sb.append("Configuration Version = " + resp.getOverallStatus().getConfigurationVersion() + "\n");
                sb.append("Local Printer Status  = " + resp.getOverallStatus().getLocalPrinterStatus() + "\n");
                sb.append("TerminalStatus        = " + resp.getOverallStatus().getTerminalStatus() + "\n");
                sb.append("TerminalSubStatus     = " + resp.getOverallStatus().getTerminalSubStatus() + "\n");
                // Writes one line per reader, with the reader name passed through
                // StringUtils.rightPad to width 9.
                for (ReaderStatus st : resp.getOverallStatus().getReaderStatus()) {
                    sb.append("Reader " + StringUtils.rightPad(st.getReader(), 9, ' ') + " status = " + st.getValue() + "\n");
                }
            } else {
                sb.append("No valid service response\n");
            }
        } else {
            sb.append("No valid service response\n");
        }
        // The StringBuffer text is copied into a new StringBuilder because setPrinterSurface takes
        // a StringBuilder.
        mainFrame.setPrinterSurface(new StringBuilder(sb));

        getInstance().closeListener();

    }

    /**
     * Scans device channels 1 to numberOfDevicePorts in order and takes the first port that
     * UsedPorts does not list, so concurrent users get distinct channels. All five listed give "".
     */
    private String getOpenDevicePort() {
        String portNr = "";
        for (int i = 1; i <= numberOfDevicePorts; i++) {
            portNr = Integer.toString(DeviceChannelSettings.getInstance().getDeviceChannel(i).getPortNumber());
            if (UsedPorts.getInstance().checkIfPortIsNotInUse(portNr)) {
                // userNumber and the UsedPorts entry are set together, and removePort with the
                // same text frees the channel again. Example: if the ports of channels 1 and 2 are
                // listed, channel 3's port is returned and userNumber becomes 3.
                this.userNumber = i;
                UsedPorts.getInstance().addPort(portNr);
                return portNr;
            }
        }
        return "";
    }

    /**
     * Replaces listenSocket with a new listener on its own thread, so a later closeListener stops
     * only this newest listener.
     */
    private void startListeningOnSocket(String portNr) {
        listenSocket = new ListenSocket(portNr);
        currentlyUsedDevicePortNr = portNr;
        Thread t = new Thread(listenSocket);
        t.start();
    }

    public int getUserNumber() {
        return this.userNumber;
    }

    /**
     * Returns 0 when no listener was ever started, because parsing a null port throws
     * NumberFormatException.
     */
    public int getCurrentlyUsedDevicePort() {
        try {
            return Integer.parseInt(currentlyUsedDevicePortNr);
        } catch (NumberFormatException e) {
            LoggingHandler.getHandler().addMessage("currentlyUsedDevicePortNr was not set. An abort request after closing adminlight has never been send.");
        }
        return 0;
    }

    /**
     * Puts the menu into wait mode on the caller's thread, then runs the exchange on a background
     * thread. Unlike sendStatusRequest, it serializes the request with XMLFunctions. The finally
     * block clears the input menu and the cashier display and stops the listener on every path,
     * including a failed connect or an exception.
     */
    public void sendServiceRequest(final ServiceRequest serviceRequest) {
        mainFrame.setMenuModeToWait(true);
        Thread t = new Thread() {
            @Override
            public void run() {
                try {
                
                // Kept in a field rather than a local, so sendAbortRequest can close it from its
                // own thread.
                ServiceReqSocket = new SocketClient();
                DeviceChannel dc = null;
                
                String openPortNr = getOpenDevicePort();
                if (!openPortNr.equals("")) {
                    dc = DeviceChannelSettings.getInstance().getDeviceChannel(userNumber);
                    serviceRequest.setDeviceChannel(dc);
                    startListeningOnSocket(openPortNr);
                } else {
                    MessageBoxHandler.getHandler().handleMessage(onEvent.EXIT_APPLICATION, "More than 5 users are using AdminLight simultaneously.", "");
                }

                // A failed connect does nothing in this branch; cleanup is left to the finally
                // block.
                if (!ServiceReqSocket.Connect(Settings.getInstance().getSelectedTerminal().ipAddress, Integer.valueOf(Settings.getInstance().getSelectedTerminal().adminListenPort))) {
                } else {
                    ServiceReqSocket.sendMessage(xml.getServiceRequestMessage(serviceRequest));
                    String returnMessage = ServiceReqSocket.readMessage();
                    // On DeviceUnavailable, the menu leaves wait mode and is set inactive, and the
                    // claimed port is released immediately.
                    if (returnMessage.contains("OverallResult=\"DeviceUnavailable\"")) {
                        MessageBoxHandler.getHandler().handleMessage(onEvent.SHOW_EXCEPTION, "Device responds that it is unavailable.", "Please cancel all operations on the terminal, and try again.");
                        mainFrame.setMenuModeToWait(false);
                        mainFrame.setMenuToActive(false);
                        UsedPorts.getInstance().removePort(currentlyUsedDevicePortNr);
                    }

                    try {
                        LoggingHandler.getHandler().addMessage("Connection closing: " + ServiceReqSocket.getSocket() + "\n");
                        // Only the output direction is shut down, which signals end of stream to
                        // the terminal; the socket itself is not closed here.
                        ServiceReqSocket.getSocket().shutdownOutput();
                    } catch (IOException ex) {
                        LoggingHandler.getHandler().addMessage("Connection could not be closed!: " + ServiceReqSocket.getSocket() + "\n");
                    }

                    LoggingHandler.getHandler().addMessage("Connection closed: " + ServiceReqSocket.getSocket());

                    // A reply that carries RequestType StartMenu ends the wait and marks the menu
                    // inactive.
                    if (returnMessage.contains("RequestType=\"StartMenu\"")) {
                        mainFrame.setMenuModeToWait(false);
                        mainFrame.setMenuToActive(false);
                    }
                }
                    } finally {
                        mainFrame.clearInputMenuPanel();
                        mainFrame.setCashierSurface(new StringBuilder(""));
                        getInstance().closeListener();
                    }
            }
        };
        t.start();
    }

    /**
     * Sends an abort over a fresh connection on a background thread, addressed to the channel of
     * the current listener. currentlyUsedDevicePortNr must already be set, because it is parsed
     * with Integer.parseInt. The port is removed from UsedPorts before connecting.
     */
    public void sendAbortRequest(ServiceRequest serviceRequest) {
        Thread t = new Thread() {

            public void run() {
                SocketClient socket = new SocketClient();
                // Only the port number is set on this new DeviceChannel, whereas the request
                // methods use the channel's full settings.
                DeviceChannel dc = new DeviceChannel();
                dc.setPortNumber(Integer.parseInt(currentlyUsedDevicePortNr));
                serviceRequest.setDeviceChannel(dc);
                UsedPorts.getInstance().removePort(currentlyUsedDevicePortNr);

                if (!socket.Connect(Settings.getInstance().getSelectedTerminal().ipAddress, Integer.valueOf(Settings.getInstance().getSelectedTerminal().adminListenPort))) {
                    // When the abort cannot connect, the pending service-request socket is closed
                    // instead.
                    ServiceReqSocket.close();
                } else {
                    socket.sendMessage(xml.getServiceRequestMessage(serviceRequest));
                    String returnMessage = socket.readMessage();
                    if (returnMessage.contains("OverallResult=\"DeviceUnavailable\"")) {
                        MessageBoxHandler.getHandler().handleMessage(onEvent.SHOW_EXCEPTION, "Device responds that it is unavailable.", "Please cancel all operations on the terminal, and try again.");
                        mainFrame.setMenuModeToWait(false);
                        mainFrame.setMenuToActive(false);
                        UsedPorts.getInstance().removePort(currentlyUsedDevicePortNr);
                    }
                    try {
                        LoggingHandler.getHandler().addMessage("Connection closing: " + socket.getSocket() + "\n");
                        socket.getSocket().shutdownOutput();
                    } catch (IOException ex) {
                        LoggingHandler.getHandler().addMessage("Connection could not be closed!: " + socket.getSocket() + "\n");
                    }

                    LoggingHandler.getHandler().addMessage("Connection closed: " + socket.getSocket());

                    if (returnMessage.contains("OverallResult=\"Failure\"")) {
                        // result starts at -1, which equals JOptionPane.CLOSED_OPTION. On the
                        // first Failure no dialog appears and result stays -1, so the else branch
                        // closes ServiceReqSocket and keeps the menu active. On the second Failure
                        // the counter resets and a dialog asks: Yes (0) forces the menu inactive,
                        // while No (1) or closing the dialog (-1) takes the else branch.
                        int result = -1;
                        closeMenuAttempts++;
                        if (closeMenuAttempts == 2) {
                            closeMenuAttempts = 0;
                            // Shown with a null parent, so the dialog is not attached to
                            // mainFrame.
                            InputDialog input = new InputDialog(null, InputDialog.DialogType.CONFIRMATION_DIALOG, new Object[]{"Yes", "No"}, "This is the second time you have tried to close the menu.\nAdminLight could have miscalculated the current status of the terminal.\nWould you like to force a close menu upon AdminLight?");
                            result = input.showDialog();
                        }
                        if(result != JOptionPane.CLOSED_OPTION && result != JOptionPane.NO_OPTION) {
                            mainFrame.setMenuModeToWait(false);
                            mainFrame.setMenuToActive(false);
                        } else {
                            ServiceReqSocket.close();
                            mainFrame.setMenuModeToWait(false);
                            mainFrame.setMenuToActive(true);
                        }
                    }
                }
            }
        };
        t.start();
    }

    /**
     * Answers one device request that reached the listener, using the worker's connection for the
     * reply. It prepares a Success response that echoes the request's IDs and output target and
     * joins the request's text lines into one string. It then either shows display or printer
     * output and answers automatically, or collects user input in a dialog and answers with the
     * result. GETMENU is the one input case answered elsewhere, and a request with no RequestType,
     * or with a type other than INPUT or OUTPUT, gets no reply from this method.
     */
    public void processOpiMessage(ClientWorker clientWorker, DeviceRequest deviceRequest) {
        String lineSep = System.getProperties().getProperty("line.separator");
        int result = 0;

        // A null request returns before any response is built, so nothing is sent and this method
        // does not close the worker's socket.
        if (deviceRequest == null) {
            MessageBoxHandler.getHandler().handleMessage(onEvent.DO_NOTHING, "The given deviceRequest is NULL", "Something went wrong before processOpiMessage, mostly likely within the XML unmarshalling process.");
            return;

        }

        DeviceResponse deviceResponse = new DeviceResponse();
        deviceResponse.setWorkStationID(deviceRequest.getWorkStationID());
        deviceResponse.setRequestID(deviceRequest.getRequestID());
        deviceResponse.setRequestType(deviceRequest.getRequestType());
        deviceResponse.setOverallResult("Success");
        deviceResponse.createOutput();
        deviceResponse.getOutput().setOutResult("Success");
        // getOutput() is used here without a null check, so every request is expected to carry an
        // Output element.
        deviceResponse.getOutput().setOutDeviceTarget(deviceRequest.getOutput().getOutDeviceTarget());

        if (deviceRequest.getRequestType() != null) {
            //Check RequestType
            RequestType requestType = RequestType.getEnumFromString(deviceRequest.getRequestType());

            // The list is copied once and indexed by position, while the loop bound reads the size
            // of the original list.
            ArrayList<TextLine> lsTemp = new ArrayList<TextLine>(deviceRequest.getOutput().getlsTextLine());

            StringBuilder values = new StringBuilder();
            for (int i = 0; i < deviceRequest.getOutput().getlsTextLine().size(); i++) {
                TextLine temp = lsTemp.get(i);
                String val = "";
                // Height and width markers are added only for the Printer target. Example: a line
                // "TOTAL" with height Double and no width becomes "@height=Double@TOTAL" followed
                // by the platform line separator.
                if (deviceRequest.getOutput().getOutDeviceTarget().equals("Printer")) {
                    if (temp.getHeight() != null) {
                        val += "@height=" + temp.getHeight() + "@";
                    }
                    if (temp.getWidth() != null) {
                        val += "@width=" + temp.getWidth() + "@";
                    }
                }
                values.append(val + temp.getValue() + lineSep);
            }

            // -1 means no bound. A length that is present but is not a valid integer makes
            // Integer.parseInt throw before any reply is sent.
            int minLength = -1, maxLength = -1;
            if (deviceRequest.getInput() != null && deviceRequest.getInput().getCommand() != null) {
                if (deviceRequest.getInput().getCommand().getMinLength() != null) {
                    minLength = Integer.parseInt(deviceRequest.getInput().getCommand().getMinLength());
                }
                if (deviceRequest.getInput().getCommand().getMaxLength() != null) {
                    maxLength = Integer.parseInt(deviceRequest.getInput().getCommand().getMaxLength());
                }
            }

            String s;
            switch (requestType) {

                case INPUT:

                    // Input is created only in this branch, and sendMessage's ABORTED and TIMEDOUT
                    // cases set the input result, so those results need this object.
                    deviceResponse.createInput();
                    deviceResponse.getInput().setInputDeviceTarget(deviceRequest.getInput().getInputDeviceTarget());
                    deviceResponse.getInput().setInResult("Success");

                    //Check CommandType
                    CommandType commandType = CommandType.getEnumFromString(deviceRequest.getInput().getCommand().getValue());
                    // An unknown command is answered as an unsupported one.
                    if (commandType == null) {
                        LoggingHandler.getHandler().addMessage("<ERROR>NOT SUPPORTED E1</ERROR>");
                        sendMessage(OverallResult.ABORTED, deviceResponse, clientWorker);
                        break;
                    }

                    switch (commandType) {
                        case GETMENU:
                            //Show buttons
                            mainFrame.setInputMenuPanel(clientWorker, deviceRequest, deviceResponse);
                            break;

                        case GETAMOUNT:

                            // The prompt is the joined text with surrounding whitespace trimmed,
                            // and length bounds are applied only when the request supplied them.
                            InputDialog input = new InputDialog(mainFrame, InputDialog.DialogType.TEXT_INPUT_DIALOG, values.toString().trim());
                            if (maxLength != -1) {
                                input.setMaxValue(maxLength);
                            }
                            if (minLength != -1) {
                                input.setMinValue(minLength);
                            }

                            result = input.showDialog();

                            s = input.getInputValue();

                            // A confirmed, non-empty value is returned in InString. A confirmed
                            // empty value still answers Success but carries no value. A null value
                            // or any other button answers Aborted.
                            if (result == JOptionPane.YES_OPTION) {
                                if (s != null) {
                                    if (s.length() > 0) {
                                        deviceResponse.getInput().getInputValue().setInString(s);
                                        sendMessage(OverallResult.SUCCESS, deviceResponse, clientWorker);
                                    } else {
                                        sendMessage(OverallResult.SUCCESS, deviceResponse, clientWorker);
                                    }

                                } else {
                                    sendMessage(OverallResult.ABORTED, deviceResponse, clientWorker);
                                }
                            } else {
                                sendMessage(OverallResult.ABORTED, deviceResponse, clientWorker);
                            }
                            break;

                        case GETCHAR:
                            // An unpredictable number marks a masked password prompt, for which
                            // only a hash of the input is sent. Without that number, the prompt is
                            // a visible text dialog that behaves like GETAMOUNT.
                            if (deviceRequest.getInput().getCommand().getUnpredictableNumber() != null) {
                                InputDialog passwordInput = new InputDialog(mainFrame, InputDialog.DialogType.PASSWORD_INPUT_DIALOG, values.toString().trim());
                                if (maxLength != -1) {
                                    passwordInput.setMaxValue(maxLength);
                                }
                                // In dev mode the masked field is pre-filled. A prompt mentioning
                                // MANAGER or MERCHANT gets a fixed value. A prompt mentioning
                                // SERVICE or ENGINEER gets the trimmed text after "TEST:", but
                                // only if that text is longer than one character. Example:
                                // "ENGINEER TEST: ab" pre-fills "ab".
                                if (Settings.getInstance().isDevMode()) {
                                    if (values.toString().contains("MANAGER") || values.toString().contains("MERCHANT")) {
                                        passwordInput.setInputFieldValue("99999");
                                    }
                                    if (values.toString().contains("SERVICE") || values.toString().contains("ENGINEER")) {
                                        if (values.toString().contains("TEST:")) {
                                            String pass = values.toString();
                                            pass = pass.substring(pass.indexOf("TEST:") + 5).trim();
                                            if (pass.length() > 1) {
                                                passwordInput.setInputFieldValue(pass);
                                            }
                                        }
                                    }
                                }
                                result = passwordInput.showDialog();

                                String completepass = passwordInput.getInputValue();

                                //The unpredictable number is appended to the password before hashing
                                completepass = completepass + deviceRequest.getInput().getCommand().getUnpredictableNumber();

                                // The hash is computed before the button is checked, so a
                                // cancelled dialog is hashed too. If hashing fails, sha256pass
                                // stays empty, and a confirmed dialog then sends the upper-cased
                                // empty string.
                                String sha256pass = "";
                                try {
                                    sha256pass = Crypto.SHA256(completepass);
                                } catch (NoSuchAlgorithmException | UnsupportedEncodingException e) {
                                    MessageBoxHandler.getHandler().handleMessage(onEvent.SHOW_EXCEPTION, "Unable to hash password.", e);
                                }
                                if (result == JOptionPane.YES_OPTION) {

                                    deviceResponse.getInput().getInputValue().setInString(sha256pass.toUpperCase());

                                    sendMessage(OverallResult.SUCCESS, deviceResponse, clientWorker);
                                } else {
                                    sendMessage(OverallResult.ABORTED, deviceResponse, clientWorker);
                                }
                            } else {
                                // Without an unpredictable number this is a plain text prompt with
                                // both length bounds, answered the same way as GETAMOUNT.
                                InputDialog passwordInputMerchant = new InputDialog(mainFrame, InputDialog.DialogType.TEXT_INPUT_DIALOG, values.toString().trim());
                                if (maxLength != -1) {
                                    passwordInputMerchant.setMaxValue(maxLength);
                                }
                                if (minLength != -1) {
                                    passwordInputMerchant.setMinValue(minLength);
                                }
                                result = passwordInputMerchant.showDialog();

                                s = passwordInputMerchant.getInputValue();

                                if (result == JOptionPane.YES_OPTION) {
                                    if (s != null) {
                                        if (s.length() > 0) {
                                            deviceResponse.getInput().getInputValue().setInString(s);
                                            sendMessage(OverallResult.SUCCESS, deviceResponse, clientWorker);
                                        } else {
                                            sendMessage(OverallResult.SUCCESS, deviceResponse, clientWorker);
                                        }
                                    } else {
                                        sendMessage(OverallResult.ABORTED, deviceResponse, clientWorker);
                                    }
                                } else {
                                    sendMessage(OverallResult.ABORTED, deviceResponse, clientWorker);
                                }
                            }
                            break;

                        case GETDECIMALS:

                            if (deviceRequest.getInput().getCommand().getUnpredictableNumber() != null) 
                            {
                                //A password request through GETDECIMALS is a deprecated form and is rejected.
                                MessageBoxHandler.getHandler().handleMessage(onEvent.SHOW_EXCEPTION, "This terminal software version is not supported anymore, please upgrade your terminal to a newer software version.", "This version requests a password input in a deprecated way which is not supported anymore.");
                                sendMessage(OverallResult.ABORTED, deviceResponse, clientWorker);
                            } 
                            else 
                            {
                                // Same flow as GETAMOUNT, except that confirmed input goes into
                                // InNumber.
                                InputDialog passInput = new InputDialog(mainFrame, InputDialog.DialogType.TEXT_INPUT_DIALOG, values.toString().trim());
                                if (maxLength != -1) {
                                    passInput.setMaxValue(maxLength);
                                }
                                if (minLength != -1) {
                                    passInput.setMinValue(minLength);
                                }
                                result = passInput.showDialog();

                                s = passInput.getInputValue();

                                if (result == JOptionPane.YES_OPTION) {
                                    if (s != null) {
                                        if (s.length() > 0) {
                                            deviceResponse.getInput().getInputValue().setInNumber(s);
                                            sendMessage(OverallResult.SUCCESS, deviceResponse, clientWorker);
                                        } else {
                                            sendMessage(OverallResult.SUCCESS, deviceResponse, clientWorker);
                                        }

                                    } else {
                                        sendMessage(OverallResult.ABORTED, deviceResponse, clientWorker);
                                    }
                                } else {
                                    sendMessage(OverallResult.ABORTED, deviceResponse, clientWorker);
                                }
                            }
                            break;

                        case GETCONFIRMATION:

                            // The first button maps to YES_OPTION (0) and the second to NO_OPTION
                            // (1). Both answer Success, with InBoolean set to true or false, and
                            // closing the dialog answers Aborted.
                            Object[] options = {"OK", "STOP"};
                            // Reuses the input variable declared in the GETAMOUNT case, which
                            // shares this switch's scope.
                            input = new InputDialog(mainFrame, InputDialog.DialogType.CONFIRMATION_DIALOG, options, values.toString().trim());
                            int n = input.showDialog();
                            switch (n) {
                                case JOptionPane.YES_OPTION:
                                    deviceResponse.getInput().getInputValue().setInBoolean("true");
                                    sendMessage(OverallResult.SUCCESS, deviceResponse, clientWorker);
                                    break;
                                case JOptionPane.NO_OPTION:
                                    deviceResponse.getInput().getInputValue().setInBoolean("false");
                                    sendMessage(OverallResult.SUCCESS, deviceResponse, clientWorker);
                                    break;
                                default:
                                    sendMessage(OverallResult.ABORTED, deviceResponse, clientWorker);
                                    break;
                            }
                            break;

                        // Known command types that have no handler here answer Aborted.
                        default:
                            LoggingHandler.getHandler().addMessage("<ERROR>NOT SUPPORTED E1</ERROR>");
                            sendMessage(OverallResult.ABORTED, deviceResponse, clientWorker);
                            break;
                    }
                    break;
                case OUTPUT:

                    //Show/Clear status messages
                    if (deviceRequest.getOutput().getOutDeviceTarget().equals("CashierDisplay")) {
                        mainFrame.clearCashierSurface();
                        mainFrame.setCashierSurface(values);
                    } else if (deviceRequest.getOutput().getOutDeviceTarget().equals("Printer")) {
                        mainFrame.clearPrinterSurface();
                        mainFrame.setPrinterSurface(values);
                        // Only printer output is also written to the IlsLogFile.
                        IlsLogFile.getInstance().write(values, null);
                    } else {
                        // An unknown target is only logged; the automatic Success reply below is
                        // still sent.
                        LoggingHandler.getHandler().addMessage("<ERROR>NOT SUPPORTED E2</ERROR>");
                    }

                    //Send an automatic successful response to the device.
                    try {
                        // Object.wait requires the caller to hold clientWorker's monitor,
                        // otherwise it throws IllegalMonitorStateException. The wait lasts at most
                        // DELAY_AUTO_RESPONSE milliseconds and ends early on notify.
                        clientWorker.wait(DELAY_AUTO_RESPONSE);
                    } catch (InterruptedException e) {
                        System.err.println("Client.processOpiMessage interrupted exception");
                    }
                    sendMessage(OverallResult.SUCCESS, deviceResponse, clientWorker);

                    break;
                // Other request types are ignored and get no reply.
                default:
                    break;
            }

        }
    }

    /**
     * Sets the result fields that match overallResult, serializes the response with XMLFunctions,
     * logs it and writes it to the worker. SUCCESS sends the response as prepared. ABORTED and
     * TIMEDOUT overwrite all three results first. Every other value is only logged as unsupported,
     * and nothing is sent for it. The worker's socket is closed afterwards in every case, so each
     * connection carries at most one reply.
     */
    public void sendMessage(OverallResult overallResult, DeviceResponse deviceResponse, ClientWorker clientWorker) {

        switch (overallResult) {
            case ABORTED:
                deviceResponse.setOverallResult("Aborted");
                // getInput() must exist here. That holds for the calls made from the INPUT branch
                // of processOpiMessage after createInput.
                deviceResponse.getInput().setInResult("Aborted");
                deviceResponse.getOutput().setOutResult("Aborted");
                // The XML is built twice, once for the log entry and once for sending.
                LoggingHandler.getHandler().addMessage("<SEND>\n" + xml.getOpiMessageFromDeviceResponse(deviceResponse) + "\n</SEND>");
                clientWorker.sendMessage(xml.getOpiMessageFromDeviceResponse(deviceResponse));
                break;
            case SUCCESS:

                LoggingHandler.getHandler().addMessage("<SEND>\n" + xml.getOpiMessageFromDeviceResponse(deviceResponse) + "\n</SEND>");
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
                // Uses the enum's toString text, whereas the ABORTED case above uses the literal
                // "Aborted".
                deviceResponse.setOverallResult(OverallResult.TIMEDOUT.toString());
                deviceResponse.getInput().setInResult(OverallResult.TIMEDOUT.toString());
                deviceResponse.getOutput().setOutResult(OverallResult.TIMEDOUT.toString());
                LoggingHandler.getHandler().addMessage("<SEND>\n" + xml.getOpiMessageFromDeviceResponse(deviceResponse) + "</SEND>");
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

        try {
            // Closing here ends the connection for every result, including the unsupported ones
            // that sent nothing.
            clientWorker.getSocket().close();
            LoggingHandler.getHandler().addMessage("Socket Closed: " + clientWorker.getSocket());
        } catch (IOException e) {
            MessageBoxHandler.getHandler().handleMessage(onEvent.SHOW_EXCEPTION, "Error closing down connections to the device.", e);
        }
    }

    /**
     * Returns null when settings failed to load during construction.
     */
    public Font getMainFont() {
        return MAIN_FONT;
    }
}
