/*
 * Swing main frame for running a menu session on a terminal and browsing the receipts it prints.
 * The start and close buttons send StartMenu and AbortRequest service requests through the Client
 * singleton. setInputMenuPanel shows each incoming device request as a list and stores the
 * request, response and ClientWorker for the reply. OK, Enter or a double click answers with the
 * chosen item's position; Cancel or Escape answers Aborted. A TimerUpdate started per menu answers
 * with a timeout, and clearInputMenuPanel stops it. Merchant text swaps a text area into the
 * list's scroll pane, printer text feeds the shared PrinterQueue, and menuActive and menuWait
 * decide which toolbar controls show.
 */
package com.zenvetec.opi.gui;

import com.zenvetec.opi.client.Client;
import com.zenvetec.opi.client.Settings;
import com.zenvetec.opi.client.SettingsTerminal;
import com.zenvetec.opi.enums.OverallResult;
import com.zenvetec.opi.messages.DeviceRequest;
import com.zenvetec.opi.messages.DeviceResponse;
import com.zenvetec.opi.messages.ServiceRequest;
import com.zenvetec.opi.messages.TextLine;
import com.zenvetec.opi.printer.DocumentStyler;
import com.zenvetec.opi.printer.PrintableJob;
import com.zenvetec.opi.printer.PrinterQueue;
import com.zenvetec.opi.printer.PrinterQueueItem;
import com.zenvetec.opi.socket.ClientWorker;
import com.zenvetec.opi.socket.SocketStateThread;
import com.zenvetec.opi.utils.LoggingHandler;
import com.zenvetec.opi.utils.MessageBoxHandler;
import com.zenvetec.opi.xml.XMLFunctions;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Rectangle;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.awt.print.Book;
import java.awt.print.PageFormat;
import java.awt.print.Paper;
import java.awt.print.PrinterException;
import java.awt.print.PrinterJob;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

import javax.swing.BorderFactory;
import javax.swing.DefaultComboBoxModel;
import javax.swing.DefaultListModel;
import javax.swing.GroupLayout;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.JTextPane;
import javax.swing.JToolBar;
import javax.swing.KeyStroke;
import javax.swing.LayoutStyle;
import javax.swing.ListSelectionModel;
import javax.swing.SwingConstants;
import javax.swing.WindowConstants;
import javax.swing.border.LineBorder;

/**
 * This class is the main Windows class of the program. This panel is basically
 * on which the user will work with. Every result needs to get back to this
 * class so it is possible to handle all the printer/Cashier surface and user
 * requests.
 * 
 */
public class MainWindow extends javax.swing.JFrame {
	/**
	 * Backing model for lsMenu. setInputMenuPanel empties and refills it for each device request,
	 * and clearInputMenuPanel empties it again.
	 */
	private DefaultListModel listModel;
	/** The timer is used to timeout a Inputmenu display */
	private TimerUpdate timerUpdate;
	/**
	 * Non-null only between setInputMenuPanel and the next clearInputMenuPanel, which uses it as
	 * the sign that timerUpdate still has a ticker to stop.
	 */
	private Thread timerThread;
	/**
	 * The pending request, its prepared response and the connection to answer on, all stored by
	 * setInputMenuPanel. sendMessage and sendCancelMessage fill in the response and send it back
	 * over clientWorker.
	 */
	private DeviceResponse deviceResponse;
	private DeviceRequest deviceRequest;
	private ClientWorker clientWorker;
	private XMLFunctions xml;
	private Client client;
	/**
	 * Lines last shown on the merchant display, each with a leading space. It is null after
	 * clearCashierSurface and an empty array after btStartMenuPropertyChange resets it.
	 */
	private String[] cashierSurfaceValues;
	/**
	 * Lines of the last printer text; null after clearPrinterSurface.
	 */
	private String[] printerSurfaceValues;

	/**
	 * Child windows kept so that a second menu click focuses a window that is still visible
	 * instead of opening another one.
	 */
	private ConfigurationWindow configWin = null;
	private LoggingWindow loggingWin = null;
	private AboutWindow aboutWin = null;
	/**
	 * Set by activateSocketWatcher. setInputMenuPanel and clearInputMenuPanel stop it only by
	 * clearing its keepRunning flag, and only when it exists.
	 */
	private SocketStateThread socketClosing = null;

	/**
	 * Read-only area that replaces lsMenu inside jScrollPane1 while merchant text is shown;
	 * destroyCashierDisplay puts the list back.
	 */
	private JTextArea casDisplay = new JTextArea();
	/**
	 * Renders printer text into printerSurface's styled document, both for new receipts and for
	 * queue navigation.
	 */
	private DocumentStyler styler = new DocumentStyler();

	/** This PrinterQueue will handle the printerbuffers of the application */
	private PrinterQueue printerQueue = null;

	/**
	 * menuActive is true from Start menu until Close menu; menuWait is true while the toolbar
	 * shows only the wait label. The visibility code in setMenuModeToWait and setMenuToActive
	 * reads both flags.
	 */
	private boolean menuActive = false;
	private boolean menuWait = false;

	/**
	 * Logo image placed inside iconPanel; its position is recomputed whenever iconPanel is
	 * resized.
	 */
	ImagePanel logo = new ImagePanel("ccvleaf.jpg");
	/** Creates new form MainWindow */
	@SuppressWarnings("unchecked")
	public MainWindow() {
		// Set the design
		this.initComponents();

		// Set the set position relative to the null object
		this.setLocationRelativeTo(null);
		// Created after initComponents, so the list keeps its generated model until the first
		// setInputMenuPanel call swaps this one in.
		this.listModel = new DefaultListModel();
		this.xml = new XMLFunctions();

		// Shared queue instance. Its refresh event re-evaluates every printer button and menu item
		// whenever the queue reports a change.
		printerQueue = PrinterQueue.getPrinterQueue();
		// Repeats the generated setting so the close box never disposes the frame; the window
		// listener below decides what closing does.
		this.setDefaultCloseOperation(WindowConstants.DO_NOTHING_ON_CLOSE);
		printerQueue.setRefreshEvent(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent evt) {
				refreshPrinterStates();
			}
		});
		// Closing the frame always saves the selected terminal first. In dev mode the process then
		// exits at once; otherwise a WaitDialog(true) is shown over the frame and the frame is
		// disabled so it takes no further input.
		addWindowListener(new WindowAdapter() {

			@Override
			public void windowClosing(WindowEvent e) {

				Settings.getInstance().saveLastSelectedTerminal();

				if (Settings.getInstance().isDevMode()) {
					System.exit(0);
				} else {
					WaitDialog wait = new WaitDialog(true);
					wait.setLocationRelativeTo(e.getWindow());
					wait.setVisible(true);
					e.getWindow().setEnabled(false);
				}

			}

		});

		// Base title. Name and address are appended only when a terminal is selected and its
		// address is non-empty.
		this.setTitle("CCV AdminLight ");
		this.client = Client.getClient();
		if (Settings.getInstance().getSelectedTerminal() != null
				&& Settings.getInstance().getSelectedTerminal().ipAddress
						.length() > 0) {
			setTitle("CCV AdminLight - "
					+ Settings.getInstance().getSelectedTerminal().name
					+ " - "
					+ Settings.getInstance().getSelectedTerminal().ipAddress);
		}

		// Fills the terminal selector with every configured terminal's name, in the settings'
		// order.
		DefaultComboBoxModel theModel = new DefaultComboBoxModel();

		// Stays 0 when no terminal matches. The match is by reference, so the selected terminal
		// must be the same object held in the list. Example: terminals A, B, C with B selected
		// yield index 1.
		int selectedItem = 0;
		for (int i = 0; i < Settings.getInstance().getAllTerminals().size(); i++) {
			theModel.addElement(((SettingsTerminal) Settings.getInstance().getAllTerminals().get(i)).name);
			if (Settings.getInstance().getAllTerminals().get(i) == Settings.getInstance()
					.getSelectedTerminal()) {
				selectedItem = i;
			}
		}
		termSelector.setModel(theModel);
		termSelector.setSelectedIndex(selectedItem);
		// The client applies the application icon to this frame.
		Client.getClient().setIconImage(this);
		lbLoadingMessage.setVisible(false);
		// The printer pane uses the client's main font and the frame's background, and stays
		// read-only.
		printerSurface.setFont(Client.MAIN_FONT);
		printerSurface.setBackground(getBackground());
		printerSurface.setEditable(false);

		// The logo is laid out by hand: its x is the frame width minus iconPanel's x minus 52.
		// Example: a 640-wide frame with iconPanel at x 500 places it at x 88 inside the panel.
		iconPanel.add(logo);
		this.setVisible(true);
		// Maximizing gives a 640-wide window that is 50 pixels shorter than the screen.
		setMaximizedBounds(new Rectangle(0, 0, 640, Toolkit.getDefaultToolkit()
				.getScreenSize().height - 50));
		logo.setBounds(this.getBounds().width - iconPanel.getBounds().x - 52,
				2, 40, 100);
		// Only Start menu shows at first; setMenuToActive and setMenuModeToWait swap in the close
		// button and the wait label later.
		btCloseMenu.setVisible(false);
		btWaitMenu.setVisible(false);

		// Show the wait dialog unless no terminal address is set or in dev mode
		if (!Settings.getInstance().getSelectedTerminal().ipAddress
				.equals("0.0.0.0") && !Settings.getInstance().isDevMode()) {
			WaitDialog wait = new WaitDialog(false);
			wait.setLocationRelativeTo(this);
			wait.setVisible(true);
		}
	}

	/**
	 * When true, hides the session controls and shows only the wait label. When false, shows Start
	 * or Close according to menuActive, and the selector and local-mode box only while no menu is
	 * active. In local mode with no active menu a wait request is turned into false, so the
	 * toolbar never waits there. The final value is stored in menuWait, which setMenuToActive
	 * checks.
	 */
	public void setMenuModeToWait(boolean b) {
		if (btLocalMode.isSelected() && menuActive == false) {
			b = false;
		}
		btWaitMenu.setVisible(b);
		if (b) {
			btStartMenu.setVisible(false);
			btCloseMenu.setVisible(false);
			btLocalMode.setEnabled(false);
			termSelector.setVisible(false);
			termSelectorSide.setVisible(false);
		} else {
			btStartMenu.setVisible(!menuActive);
			btCloseMenu.setVisible(menuActive);
			btLocalMode.setEnabled(!menuActive);
			termSelector.setVisible(!menuActive);
			termSelectorSide.setVisible(!menuActive);
		}
		menuWait = b;
	}

	/**
	 * Records the session state and disables Configuration while a session runs. Toolbar
	 * visibility changes only when not waiting; during a wait the next setMenuModeToWait(false)
	 * applies menuActive instead.
	 */
	public void setMenuToActive(boolean b) {
		menuActive = b;
		jMenuConfiguration.setEnabled(!b);
		if (!menuWait) {
			btStartMenu.setVisible(!menuActive);
			btCloseMenu.setVisible(menuActive);
			btLocalMode.setEnabled(!menuActive);
			termSelector.setVisible(!menuActive);
			termSelectorSide.setVisible(!menuActive);
		}
	}

	/**
	 * Enables or disables the start and close buttons and the terminal selector together; their
	 * visibility is left alone.
	 */
	public void setMenuButtonEnabled(boolean b) {
		btStartMenu.setEnabled(b);
		btCloseMenu.setEnabled(b);
		termSelector.setEnabled(b);
	}

	/**
	 * Forgets the merchant lines and brings the menu list back into view.
	 */
	public void clearCashierSurface() {
		this.cashierSurfaceValues = null;
		this.destroyCashierDisplay();
	}

	/**
	 * Empties the printer pane and its stored lines and disables the print button. The queue
	 * itself is not cleared.
	 */
	public void clearPrinterSurface() {
		this.printerSurfaceValues = null;
		printerSurface.setText("");
		btPrinter.setEnabled(false);
	}

	/**
	 * Hides the merchant area. The list is put back into the scroll pane only when it is hidden,
	 * so calling this again only re-hides the area. The status text resets to the loading message.
	 */
	public void destroyCashierDisplay() {
		casDisplay.setVisible(false);
		if (!lsMenu.isVisible()) {
			lsMenu.setVisible(true);
			jScrollPane1.add(lsMenu);
			jScrollPane1.setViewportView(lsMenu);
			lbLoadingMessage.setText("Loading..");
		}
	}

	/**
	 * Does nothing for an empty string or a lone newline, so the list stays visible. Otherwise the
	 * area takes the list's current bounds and a fixed 274 by 184 size, the status label reads
	 * "Waiting..", and the scroll pane's view switches from the list to the area.
	 */
	public void createAndShowCashierDisplay(String text) {
		if (text.length() > 0 && !text.equals("\n")) {
			lsMenu.setVisible(false);
			this.casDisplay.setText(text);
			casDisplay.setBounds(this.lsMenu.getBounds());
			casDisplay.setVisible(true);
			casDisplay.setBackground(new Color(233, 235, 232));
			casDisplay.setBorder(new LineBorder(new Color(78, 78, 80), 1, true));
			casDisplay.setFont(new Font("Courier New", 1, 13));
			casDisplay.setForeground(new Color(78, 78, 80));
			casDisplay.setEditable(false);
			casDisplay.setMaximumSize(new Dimension(274, 184));
			casDisplay.setMinimumSize(new Dimension(274, 184));
			casDisplay.setPreferredSize(new Dimension(274, 184));
			lbLoadingMessage.setText("Waiting..");
			menuTitle.setText("MERCHANT DISPLAY");
			jScrollPane1.remove(lsMenu);
			jScrollPane1.add(casDisplay);
			jScrollPane1.setViewportView(casDisplay);
		}
	}

	/** This method checks the printer(receipt) queue for changed, and updates the main window with that information */
	public void refreshPrinterStates() {
		// The print button text is the queue overview. The checks treat lastRequested as a
		// position from 1 to the queue length. Example: length 3 and lastRequested 1 enables only
		// Next; lastRequested 3 enables only Previous; length 0 disables both.
		btPrinter.setText(printerQueue.getOverview());
		if (printerQueue.getLastRequested() > 1
				&& printerQueue.getPrinterQueueLength() != 0) {
			jbPreviousPrinter.setEnabled(true);
			jmPreviousPrinter.setEnabled(true);
		} else {
			jbPreviousPrinter.setEnabled(false);
			jmPreviousPrinter.setEnabled(false);
		}

		if (printerQueue.getLastRequested() < printerQueue
				.getPrinterQueueLength()
				&& printerQueue.getPrinterQueueLength() != 0) {
			jbNextPrinter.setEnabled(true);
			jmNextPrinter.setEnabled(true);
		} else {
			jbNextPrinter.setEnabled(false);
			jmNextPrinter.setEnabled(false);
		}

		// Printing and clearing are possible whenever the queue holds at least one receipt,
		// whichever receipt is shown.
		if (printerQueue.getPrinterQueueLength() > 0) {
			jmPrinterClear.setEnabled(true);
			btPrinter.setEnabled(true);
			bmPrinter.setEnabled(true);
		} else {
			jmPrinterClear.setEnabled(false);
			btPrinter.setEnabled(false);
			bmPrinter.setEnabled(false);
		}
	}

	/**
	 * Prefixes every line with a space and ends each with a newline. Example: "A\nB" becomes " A\n
	 * B\n" and is stored as [" A", " B"]. An empty builder splits to one empty line and yields "
	 * \n". That is neither empty nor a lone newline, so the display still shows.
	 */
	public void setCashierSurface(StringBuilder values) {
		String[] todisplay = values.toString().split("\n");
		String directdisplay = "";
		for (int i = 0; i < todisplay.length; i++) {
			directdisplay += " " + todisplay[i] + "\n";
		}
		this.cashierSurfaceValues = directdisplay.split("\n");
		this.createAndShowCashierDisplay(directdisplay);
	}

	/**
	 * Stores the lines, appends the full text as a new queue item, then renders the same text into
	 * the printer pane.
	 */
	public void setPrinterSurface(StringBuilder values) {
		printerSurfaceValues = values.toString().split("\n");
		printerQueue.addToPrinterQueue(new PrinterQueueItem(values.toString()));
		styler.getStyledContent(values.toString(),
				printerSurface.getStyledDocument());
	}

	/**
	 * Returns null after clearPrinterSurface or before any printer text arrives.
	 */
	public String[] getPrinterSurface() {
		return printerSurfaceValues;
	}

	/**
	 * Returns null after clearCashierSurface, an empty array after the start button's property
	 * reset, and otherwise the space-prefixed lines.
	 */
	public String[] getPCashierSurface() {
		return this.cashierSurfaceValues;
	}

	/**
	 * Shows a device request as a selectable menu and arms the timeout reply. The stored request,
	 * response and worker are what sendMessage, sendCancelMessage and the timer answer with. A
	 * timeout value that is not a number makes Integer.valueOf throw NumberFormatException after
	 * the list is already filled, and no timer is started.
	 */
	public void setInputMenuPanel(ClientWorker clientWorker,
			DeviceRequest deviceRequest, DeviceResponse deviceResponse) {
		this.deviceRequest = deviceRequest;
		this.deviceResponse = deviceResponse;
		this.clientWorker = clientWorker;
		listModel.removeAllElements();
		btOK.setEnabled(true);
		btCancel.setEnabled(true);
		for (TextLine textLine : deviceRequest.getOutput().getlsTextLine()) {
			// A text line with menu item "99" sets the panel title instead of adding a list entry.
			// Every other line becomes an entry with a leading space, in request order.
			if (!textLine.getMenuItem().equals("99")) {
				listModel.addElement(" " + textLine.getValue());
			} else {
				menuTitle.setText(textLine.getValue());
			}

		}
		lbLoadingMessage.setVisible(false);
		// A new menu means the socket watcher, if any, is told to stop.
		if (socketClosing != null) {
			socketClosing.keepRunning = false;
		}
		lsMenu.setModel(listModel);

		repaint();
		lsMenu.revalidate();
		// With at least one entry, the first is preselected, so OK sends 1 unless the user moves.
		// The toolbar leaves its wait state only then.
		if (lsMenu.getModel().getSize() > 0) {
			lsMenu.setSelectedIndex(0);
			setMenuModeToWait(false);
		}
		// Puts the list back in view in case merchant text had replaced it.
		this.destroyCashierDisplay();

		lsMenu.requestFocusInWindow();
		// The timeout is taken in seconds from the request's command; TimerUpdate converts it to
		// milliseconds and starts its Swing timer from the new thread.
		this.timerUpdate = new TimerUpdate(
				Integer.valueOf(deviceRequest.getInput().getCommand()
						.getTimeOut()), deviceResponse, clientWorker);
		timerThread = new Thread(timerUpdate);
		timerThread.start();
	}

	/** This method Clears the menu and when it is active deletes the timer */
	public void clearInputMenuPanel() {
		// Resets the panel after an answer or when a menu is dropped. Buttons are disabled so
		// Enter and Escape in lsMenuKeyPressed do nothing until the next menu arrives.
		listModel.clear();
		lsMenu.revalidate();
		btOK.setEnabled(false);
		btCancel.setEnabled(false);
		lbLoadingMessage.setVisible(false);
		if (socketClosing != null) {
			socketClosing.keepRunning = false;
		}
		// Stops the ticker and drops the thread reference, so a second clear does not stop the
		// same timer again. System.gc only requests a collection.
		if (timerThread != null) {
			timerUpdate.stopTimer();
			timerThread = null;
			System.gc();
		}
		this.destroyCashierDisplay();
	}

	/**
	 * This method is called from within the constructor to initialize the form.
	 * WARNING: Do NOT modify this code. The content of this method is always
	 * regenerated by the Form Editor.
	 */
	// <editor-fold defaultstate="collapsed" desc="Generated Code">
	//GEN-BEGIN:initComponents
	private void initComponents() {

        menuTitle = new JLabel();
        printerTitle = new JLabel();
        jToolBar1 = new JToolBar();
        btStartMenu = new JButton();
        btCloseMenu = new JButton();
        btWaitMenu = new JLabel();
        termSelectorSide = new JToolBar.Separator();
        termSelector = new JComboBox<>();
        jSeparator1 = new JToolBar.Separator();
        jbPreviousPrinter = new JButton();
        btPrinter = new JButton();
        jbNextPrinter = new JButton();
        jSeparator2 = new JToolBar.Separator();
        btLocalMode = new JCheckBox();
        iconPanel = new JPanel();
        jScrollPane2 = new JScrollPane();
        printerSurface = new JTextPane();
        jPanel4 = new JPanel();
        jScrollPane1 = new JScrollPane();
        lsMenu = new JList<>();
        jPanel1 = new JPanel();
        btOK = new JButton();
        btCancel = new JButton();
        lbLoadingMessage = new JLabel();
        jMenuBar1 = new JMenuBar();
        jMenu3 = new JMenu();
        jMenuItem3 = new JMenuItem();
        jMenu1 = new JMenu();
        jMenuConfiguration = new JMenuItem();
        jMenuItem2 = new JMenuItem();
        jMenu6 = new JMenu();
        bmPrinter = new JMenuItem();
        jmPreviousPrinter = new JMenuItem();
        jmNextPrinter = new JMenuItem();
        jmPrinterClear = new JMenuItem();
        jMenu4 = new JMenu();
        jMenuItem4 = new JMenuItem();

        // Generated layout. The constructor later replaces the title, the selector model and the
        // close behaviour set here.
        setDefaultCloseOperation(WindowConstants.DO_NOTHING_ON_CLOSE);
        setTitle("HeavyLight");
        setBackground(new Color(255, 255, 255));
        setForeground(Color.white);
        setMinimumSize(new Dimension(640, 480));
        // Forwards frame property changes to formPropertyChange, whose body is empty.
        addPropertyChangeListener(new PropertyChangeListener() {
            public void propertyChange(PropertyChangeEvent evt) {
                formPropertyChange(evt);
            }
        });

        menuTitle.setFont(new Font("Tahoma", 1, 12)); // NOI18N
        menuTitle.setForeground(new Color(78, 78, 80));
        menuTitle.setText("MENU DISPLAY");

        printerTitle.setFont(new Font("Tahoma", 1, 12)); // NOI18N
        printerTitle.setForeground(new Color(78, 78, 80));
        printerTitle.setText("PRINTER DISPLAY");

        jToolBar1.setBackground(new Color(255, 255, 255));
        jToolBar1.setFloatable(false);
        jToolBar1.setRollover(true);
        // Toolbar resizes stretch iconPanel to the frame's right edge via
        // jToolBar1ComponentResized.
        jToolBar1.addComponentListener(new ComponentAdapter() {
            public void componentResized(ComponentEvent evt) {
                jToolBar1ComponentResized(evt);
            }
        });

        btStartMenu.setBackground(new Color(255, 255, 255));
        btStartMenu.setIcon(new ImageIcon(getClass().getResource("/com/zenvetec/opi/gui/play.gif")));
        btStartMenu.setText("Start menu  ");
        btStartMenu.setToolTipText("Start menu session");
        btStartMenu.setHorizontalAlignment(SwingConstants.LEFT);
        btStartMenu.setMaximumSize(new Dimension(93, 29));
        btStartMenu.setMinimumSize(new Dimension(93, 29));
        btStartMenu.setPreferredSize(new Dimension(105, 29));
        btStartMenu.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                btStartMenuActionPerformed(evt);
            }
        });
        // Any property change on this button, including enabled and visibility, runs
        // btStartMenuPropertyChange. When the button is enabled, that resets the merchant display.
        btStartMenu.addPropertyChangeListener(new PropertyChangeListener() {
            public void propertyChange(PropertyChangeEvent evt) {
                btStartMenuPropertyChange(evt);
            }
        });
        jToolBar1.add(btStartMenu);

        btCloseMenu.setBackground(new Color(255, 255, 255));
        btCloseMenu.setIcon(new ImageIcon(getClass().getResource("/com/zenvetec/opi/gui/stop.gif")));
        btCloseMenu.setText("Close menu  ");
        btCloseMenu.setToolTipText("Close menu session");
        btCloseMenu.setHorizontalAlignment(SwingConstants.LEFT);
        btCloseMenu.setPreferredSize(new Dimension(105, 29));
        btCloseMenu.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                btCloseMenuActionPerformed(evt);
            }
        });
        jToolBar1.add(btCloseMenu);

        // btWaitMenu is a label, not a button. It shows "Please wait.." in place of the session
        // buttons while setMenuModeToWait(true) is in effect.
        btWaitMenu.setHorizontalAlignment(SwingConstants.LEFT);
        btWaitMenu.setIcon(new ImageIcon(getClass().getResource("/com/zenvetec/opi/gui/mess.gif")));
        btWaitMenu.setText("Please wait..");
        btWaitMenu.setBorder(BorderFactory.createEmptyBorder(1, 3, 1, 1));
        btWaitMenu.setFocusable(false);
        btWaitMenu.setMaximumSize(new Dimension(100, 23));
        btWaitMenu.setMinimumSize(new Dimension(102, 23));
        btWaitMenu.setPreferredSize(new Dimension(105, 23));
        jToolBar1.add(btWaitMenu);
        jToolBar1.add(termSelectorSide);

        // Placeholder item, replaced in the constructor by the configured terminal names.
        termSelector.setModel(new DefaultComboBoxModel<>(new String[]{"noTerminal"}));
        termSelector.setBorder(BorderFactory.createEmptyBorder(1, 1, 1, 1));
        termSelector.setFocusable(false);
        termSelector.setMaximumSize(new Dimension(70, 18));
        termSelector.setMinimumSize(new Dimension(0, 18));
        termSelector.setRequestFocusEnabled(false);
        // Picking a terminal runs termSelectorActionPerformed, which switches settings and reloads
        // the client.
        termSelector.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                termSelectorActionPerformed(evt);
            }
        });
        jToolBar1.add(termSelector);
        jToolBar1.add(jSeparator1);

        // Previous, print and next start disabled with a "0/0" text; refreshPrinterStates sets
        // their state and the counter from the queue.
        jbPreviousPrinter.setBackground(new Color(255, 255, 255));
        jbPreviousPrinter.setIcon(new ImageIcon(getClass().getResource("/com/zenvetec/opi/gui/prev.gif")));
        jbPreviousPrinter.setEnabled(false);
        jbPreviousPrinter.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                jbPreviousPrinterActionPerformed(evt);
            }
        });
        jToolBar1.add(jbPreviousPrinter);

        btPrinter.setBackground(new Color(255, 255, 255));
        btPrinter.setIcon(new ImageIcon(getClass().getResource("/com/zenvetec/opi/gui/printer.gif")));
        btPrinter.setText("0/0");
        btPrinter.setToolTipText("Print content of the printer display");
        btPrinter.setEnabled(false);
        btPrinter.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                btPrinterActionPerformed(evt);
            }
        });
        jToolBar1.add(btPrinter);

        jbNextPrinter.setBackground(new Color(255, 255, 255));
        jbNextPrinter.setIcon(new ImageIcon(getClass().getResource("/com/zenvetec/opi/gui/next.gif")));
        jbNextPrinter.setEnabled(false);
        jbNextPrinter.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                jbNextPrinterActionPerformed(evt);
            }
        });
        jToolBar1.add(jbNextPrinter);
        jToolBar1.add(jSeparator2);

        // When checked, start and close requests target "Local" instead of "Extern".
        btLocalMode.setBackground(new Color(255, 255, 255));
        btLocalMode.setText("Local mode  ");
        btLocalMode.setToolTipText("Start the menu on the terminal itself");
        jToolBar1.add(btLocalMode);

        iconPanel.setBackground(new Color(255, 255, 255));
        iconPanel.addComponentListener(new ComponentAdapter() {
            public void componentResized(ComponentEvent evt) {
                iconPanelComponentResized(evt);
            }
        });
        iconPanel.addPropertyChangeListener(new PropertyChangeListener() {
            public void propertyChange(PropertyChangeEvent evt) {
                iconPanelPropertyChange(evt);
            }
        });

        // Empty group layout; iconPanel's size comes from the resize handler, and the logo is
        // placed by setBounds.
        GroupLayout iconPanelLayout = new GroupLayout(iconPanel);
        iconPanel.setLayout(iconPanelLayout);
        iconPanelLayout.setHorizontalGroup(
            iconPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGap(0, 35, Short.MAX_VALUE)
        );
        iconPanelLayout.setVerticalGroup(
            iconPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGap(0, 32, Short.MAX_VALUE)
        );

        jToolBar1.add(iconPanel);

        printerSurface.setEditable(false);
        jScrollPane2.setViewportView(printerSurface);

        // Single selection means getSelectedIndex names exactly one menu entry for sendMessage.
        // The fixed 20 pixel cells give every menu line the same height.
        lsMenu.setBackground(new Color(233, 235, 232));
        lsMenu.setBorder(new LineBorder(new Color(78, 78, 80), 1, true));
        lsMenu.setFont(new Font("Tahoma", 1, 12)); // NOI18N
        lsMenu.setForeground(new Color(78, 78, 80));
        lsMenu.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        lsMenu.setFixedCellHeight(20);
        lsMenu.setMaximumSize(new Dimension(32767, 32767));
        lsMenu.setSelectionBackground(new Color(78, 78, 80));
        // Double clicks and the Enter and Escape keys on the list reach the send paths.
        lsMenu.addMouseListener(new MouseAdapter() {
            public void mouseClicked(MouseEvent evt) {
                lsMenuMouseClicked(evt);
            }
        });
        lsMenu.addKeyListener(new KeyAdapter() {
            public void keyPressed(KeyEvent evt) {
                lsMenuKeyPressed(evt);
            }
        });
        jScrollPane1.setViewportView(lsMenu);

        // OK and Cancel stay disabled until setInputMenuPanel enables them for a received menu.
        btOK.setBackground(new Color(255, 255, 255));
        btOK.setText("OK");
        btOK.setEnabled(false);
        btOK.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                btOKActionPerformed(evt);
            }
        });

        btCancel.setBackground(new Color(255, 255, 255));
        btCancel.setText("Cancel");
        btCancel.setEnabled(false);
        btCancel.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                btCancelActionPerformed(evt);
            }
        });

        lbLoadingMessage.setText("Loading..");

        // OK on the left, the loading label in the flexible middle, and Cancel on the right.
        GroupLayout jPanel1Layout = new GroupLayout(jPanel1);
        jPanel1.setLayout(jPanel1Layout);
        jPanel1Layout.setHorizontalGroup(
            jPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(GroupLayout.Alignment.TRAILING, jPanel1Layout.createSequentialGroup()
                .addComponent(btOK, GroupLayout.PREFERRED_SIZE, 80, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED, 54, Short.MAX_VALUE)
                .addComponent(lbLoadingMessage)
                .addGap(38, 38, 38)
                .addComponent(btCancel, GroupLayout.PREFERRED_SIZE, 80, GroupLayout.PREFERRED_SIZE))
        );
        jPanel1Layout.setVerticalGroup(
            jPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(jPanel1Layout.createSequentialGroup()
                .addGroup(jPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addGroup(jPanel1Layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                        .addComponent(btCancel, GroupLayout.PREFERRED_SIZE, 36, GroupLayout.PREFERRED_SIZE)
                        .addComponent(btOK, GroupLayout.PREFERRED_SIZE, 35, GroupLayout.PREFERRED_SIZE))
                    .addComponent(lbLoadingMessage))
                .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );

        // Menu column: the list's scroll pane at a fixed 254 pixel height above the button row.
        GroupLayout jPanel4Layout = new GroupLayout(jPanel4);
        jPanel4.setLayout(jPanel4Layout);
        jPanel4Layout.setHorizontalGroup(
            jPanel4Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addComponent(jScrollPane1, GroupLayout.DEFAULT_SIZE, 297, Short.MAX_VALUE)
            .addComponent(jPanel1, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
        );
        jPanel4Layout.setVerticalGroup(
            jPanel4Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(jPanel4Layout.createSequentialGroup()
                .addComponent(jScrollPane1, GroupLayout.PREFERRED_SIZE, 254, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(jPanel1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addContainerGap(22, Short.MAX_VALUE))
        );

        // Menu bar: File holds Quit, View holds Configuration and Logging, Printer mirrors the
        // toolbar's receipt controls, and Help holds About.
        jMenu3.setText("File");

        jMenuItem3.setText("Quit");
        jMenuItem3.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                jMenuItem3ActionPerformed(evt);
            }
        });
        jMenu3.add(jMenuItem3);

        jMenuBar1.add(jMenu3);

        jMenu1.setText("View");

        jMenuConfiguration.setText("Configuration");
        jMenuConfiguration.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                jMenuConfigurationActionPerformed(evt);
            }
        });
        jMenu1.add(jMenuConfiguration);

        jMenuItem2.setText("Logging");
        jMenuItem2.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                jMenuItem2ActionPerformed(evt);
            }
        });
        jMenu1.add(jMenuItem2);

        jMenuBar1.add(jMenu1);

        jMenu6.setText("Printer");

        // Ctrl+P, Ctrl+Left and Ctrl+Right reach the same handlers as the toolbar's print,
        // previous and next buttons. These items are enabled and disabled together with the
        // buttons in refreshPrinterStates.
        bmPrinter.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_P, ActionEvent.CTRL_MASK));
        bmPrinter.setText("Print current receipt");
        bmPrinter.setEnabled(false);
        bmPrinter.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                bmPrinterActionPerformed(evt);
            }
        });
        jMenu6.add(bmPrinter);

        jmPreviousPrinter.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_LEFT, ActionEvent.CTRL_MASK));
        jmPreviousPrinter.setText("Show previous receipt");
        jmPreviousPrinter.setEnabled(false);
        jmPreviousPrinter.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                jmPreviousPrinterActionPerformed(evt);
            }
        });
        jMenu6.add(jmPreviousPrinter);

        jmNextPrinter.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_RIGHT, ActionEvent.CTRL_MASK));
        jmNextPrinter.setText("Show next receipt");
        jmNextPrinter.setEnabled(false);
        jmNextPrinter.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                jmNextPrinterActionPerformed(evt);
            }
        });
        jMenu6.add(jmNextPrinter);

        jmPrinterClear.setText("Clear receipt queue");
        jmPrinterClear.setEnabled(false);
        jmPrinterClear.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                jmPrinterClearActionPerformed(evt);
            }
        });
        jMenu6.add(jmPrinterClear);

        jMenuBar1.add(jMenu6);

        jMenu4.setText("Help");

        jMenuItem4.setText("About");
        jMenuItem4.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                jMenuItem4ActionPerformed(evt);
            }
        });
        jMenu4.add(jMenuItem4);

        jMenuBar1.add(jMenu4);

        setJMenuBar(jMenuBar1);

        // Toolbar across the top at 34 pixels, then the titled menu column on the left and the
        // stretchable printer pane on the right.
        GroupLayout layout = new GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addComponent(jToolBar1, GroupLayout.DEFAULT_SIZE, 640, Short.MAX_VALUE)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(menuTitle)
                    .addComponent(jPanel4, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED, 8, Short.MAX_VALUE)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.TRAILING)
                    .addComponent(printerTitle)
                    .addComponent(jScrollPane2, GroupLayout.DEFAULT_SIZE, 315, Short.MAX_VALUE))
                .addContainerGap())
        );
        layout.setVerticalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addComponent(jToolBar1, GroupLayout.PREFERRED_SIZE, 34, GroupLayout.PREFERRED_SIZE)
                .addGap(10, 10, 10)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(menuTitle)
                    .addComponent(printerTitle))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(jPanel4, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(jScrollPane2, GroupLayout.DEFAULT_SIZE, 383, Short.MAX_VALUE))
                .addContainerGap())
        );

        pack();
    }// </editor-fold>//GEN-END:initComponents

	private void btStartMenuActionPerformed(ActionEvent evt) {// GEN-FIRST:event_btStartMenuActionPerformed

		// Builds a StartMenu service request with fixed workstation and request IDs, a fixed
		// timestamp string and printer status "Available".
		ServiceRequest test = new ServiceRequest();
		test.setWorkStationID("POS1");
		test.setRequestID("1");
		test.setRequestType("StartMenu");
		test.createTarget();

		// The local-mode box decides whether the terminal runs the menu itself ("Local") or
		// exposes it to this window ("Extern").
		if (btLocalMode.isSelected()) {
			test.getTarget().setTargetValue("Local");
		} else {
			test.getTarget().setTargetValue("Extern");

		}
		test.createPOSdata();
		test.getPosData().setPosTimeStamp("2009-06-22T15:21:16.140625+02:00");
		test.getPosData().setPrinterStatus("Available");

		Client.getClient().sendServiceRequest(test);
		// Marked active right after sending, before any reply, so Close menu and the disabled
		// Configuration item appear at once.
		this.setMenuToActive(true);

	}

	/**
	 * This method sends a message to the terminal that tells it which item in
	 * the listbox is selected.
	 */
	private void sendMessage() {

		/**
		 * The selected index + 1 is sent as feedback, as the terminal numbers
		 * the items starting at 1.
		 */
		deviceResponse.getInput().getInputValue()
				.setInNumber("" + (lsMenu.getSelectedIndex() + 1));

		// Logs the outgoing XML between SEND markers, then serializes the response again to send
		// it on the stored worker.
		LoggingHandler.getHandler().addMessage(
				"<SEND>\n"
						+ xml.getOpiMessageFromDeviceResponse(deviceResponse)
						+ "\n</SEND>");
		clientWorker.sendMessage(xml
				.getOpiMessageFromDeviceResponse(deviceResponse));
		LoggingHandler.getHandler().addMessage(
				"Send Message to: " + clientWorker.getSocket());
		// clearInputMenuPanel hides the loading label, so it is re-shown afterwards to signal that
		// a reply is awaited. With no selection, getSelectedIndex gives -1 and "0" is sent.
		this.clearInputMenuPanel();
		this.lbLoadingMessage.setVisible(true);
	}

	/**
	 * Marks the overall, input and output results as "Aborted", then sends the response by the
	 * same log, send and clear path as sendMessage.
	 */
	private void sendCancelMessage() {
		this.deviceResponse.setOverallResult("Aborted");
		this.deviceResponse.getInput().setInResult("Aborted");
		this.deviceResponse.getOutput().setOutResult("Aborted");
		LoggingHandler.getHandler().addMessage(
				"<SEND>\n"
						+ xml.getOpiMessageFromDeviceResponse(deviceResponse)
						+ "\n</SEND>");
		clientWorker.sendMessage(xml
				.getOpiMessageFromDeviceResponse(deviceResponse));
		LoggingHandler.getHandler().addMessage(
				"Send Message to: " + clientWorker.getSocket());
		this.clearInputMenuPanel();
		this.lbLoadingMessage.setVisible(true);
	}

	/**
	 * Starts a thread that watches the client socket and reports when it is
	 * closed unexpectedly.
	 */
	private void activateSocketWatcher() {
		// The watcher gets the worker's socket and a callback to socketIsClosed. It runs on its
		// own thread until its keepRunning flag is cleared.
		socketClosing = new SocketStateThread(clientWorker.getSocket(),
				new ActionListener() {

					public void actionPerformed(ActionEvent evt) {
						socketIsClosed();
					}
				});
		new Thread(socketClosing).start();
	}

	/**
	 * This action is performed from the SocketWatcher thread when the socket
	 * is closed unexpectedly.
	 */
	private void socketIsClosed() {
		// Hides the loading label, shows a modal notice with no parent window, then brings the
		// menu list back.
		this.lbLoadingMessage.setVisible(false);
		JOptionPane.showMessageDialog(null,
				"Unexpected socket closing detected");
		this.destroyCashierDisplay();
	}

	/**
	 * OK answers with the currently selected entry.
	 */
	private void btOKActionPerformed(ActionEvent evt) {// GEN-FIRST:event_btOKActionPerformed

		this.sendMessage();
	}// GEN-LAST:event_btOKActionPerformed

	private void btCancelActionPerformed(ActionEvent evt) {// GEN-FIRST:event_btCancelActionPerformed

		this.sendCancelMessage();
	}// GEN-LAST:event_btCancelActionPerformed

	/**
	 * Only a double click answers; a single click just moves the selection.
	 */
	private void lsMenuMouseClicked(MouseEvent evt) {// GEN-FIRST:event_lsMenuMouseClicked
		if (evt.getClickCount() == 2) {
			this.sendMessage();
		}
	}// GEN-LAST:event_lsMenuMouseClicked

	/**
	 * Sends an AbortRequest with the same fixed fields as Start menu plus language code "nl".
	 */
	private void btCloseMenuActionPerformed(ActionEvent evt) {// GEN-FIRST:event_btCloseMenuActionPerformed

		ServiceRequest test = new ServiceRequest();
		test.setWorkStationID("POS1");
		test.setRequestID("1");
		test.setRequestType("AbortRequest");
		test.createTarget();

		if (btLocalMode.isSelected()) {
			test.getTarget().setTargetValue("Local");
		} else {
			test.getTarget().setTargetValue("Extern");
		}
		test.createPOSdata();
		test.getPosData().setLanguageCode("nl");
		test.getPosData().setPosTimeStamp("2009-06-22T15:21:16.140625+02:00");
		test.getPosData().setPrinterStatus("Available");
		Client.getClient().sendServiceRequest(test);
		// Wait mode is set while menuActive is still true, so the local-mode shortcut in
		// setMenuModeToWait cannot cancel it. The flag is cleared afterwards, so the next
		// setMenuModeToWait(false) shows Start menu again.
		this.setMenuModeToWait(true);
		menuActive = false;
	}// GEN-LAST:event_btCloseMenuActionPerformed

	/**
	 * Prints the receipt at the queue's lastRequested position, split into pages of at most 50
	 * lines each.
	 */
	private void btPrinterActionPerformed(ActionEvent evt) {// GEN-FIRST:event_btPrinterActionPerformed

		// Create A Printer
		PrinterJob job = PrinterJob.getPrinterJob();
		// The dialog runs first, but the book is built either way; printing happens only when the
		// dialog was confirmed.
		boolean doPrint = job.printDialog();
		// Create A4 paper
		Paper A4_Paper = new Paper();
		// Page of 595 by 845 points with a 500 by 800 printable area starting 40 points in from
		// the top left.
		A4_Paper.setSize(595, 845);
		A4_Paper.setImageableArea(40, 40, 500, 800);

		// Define a PageFormat
		PageFormat pf = new PageFormat();
		pf.setOrientation(PageFormat.PORTRAIT);
		pf.setPaper(A4_Paper);
		Book book = new Book();
		// localize current printerqueue element
		String[] temp;
		temp = printerQueue.getFromPrinterQueue(printerQueue.getLastRequested())
				.getContent().split("\n");
		// Each printed page holds 50 lines. For 120 lines, modulo is 20 and loops is 2, giving
		// pages of 50, 50 and 20 lines. When the line count is an exact multiple of 50, there is
		// no shorter last page.
		int modulo = temp.length % 50;
		int loops = (temp.length - modulo) / 50;
		for (int i = 0; i < loops; i++) {
			String[] values = new String[50];
			System.arraycopy(temp, i * 50, values, 0, 50);
			PrintableJob printableJob = new PrintableJob(values);
			book.append(printableJob, pf);
		}

		if (modulo > 0) {
			String[] values = new String[modulo];
			System.arraycopy(temp, loops * 50, values, 0, modulo);
			PrintableJob printableJob = new PrintableJob(values);
			book.append(printableJob, pf);
		}
		job.setPageable(book);

		// A PrinterException is printed to standard error and reported in an exception message
		// box; nothing is retried.
		if (doPrint) {
			try {
				job.print();
			} catch (PrinterException exp) {
				exp.printStackTrace();
				MessageBoxHandler.getHandler().handleMessage(MessageBoxHandler.onEvent.SHOW_EXCEPTION, "Error while printing the receipt.", exp);
			}
		}
	}// GEN-LAST:event_btPrinterActionPerformed

	/**
	 * Quit exits at once, without the terminal save and wait dialog done by closing the window.
	 */
	private void jMenuItem3ActionPerformed(ActionEvent evt) {// GEN-FIRST:event_jMenuItem3ActionPerformed
		System.exit(0);
	}// GEN-LAST:event_jMenuItem3ActionPerformed

	/**
	 * At most one configuration window is opened by this handler; a visible one is only focused.
	 * While a menu session is active, a notice asks to close the connection first.
	 */
	private void jMenuConfigurationActionPerformed(ActionEvent evt) {// GEN-FIRST:event_jMenuConfigurationActionPerformed

		if (configWin != null && configWin.isVisible()) {
			configWin.requestFocus();
			return;
		}
		if (menuActive == false) {
			configWin = new ConfigurationWindow(false);
			configWin.setLocationRelativeTo(this);
			configWin.setVisible(true);
		} else {
			JOptionPane
					.showMessageDialog(null,
							"Please close the terminal connection before changing settings..");
		}
	}// GEN-LAST:event_jMenuConfigurationActionPerformed

	/**
	 * Reuses a visible logging window by focusing it; otherwise opens a new one.
	 */
	private void jMenuItem2ActionPerformed(ActionEvent evt) {// GEN-FIRST:event_jMenuItem2ActionPerformed
		if (loggingWin != null && loggingWin.isVisible()) {
			loggingWin.requestFocus();
			return;
		}
		loggingWin = new LoggingWindow();
		loggingWin.setVisible(true);

	}// GEN-LAST:event_jMenuItem2ActionPerformed

	/**
	 * A visible About window is left as is, without a focus request; otherwise a new one opens.
	 */
	private void jMenuItem4ActionPerformed(ActionEvent evt) {// GEN-FIRST:event_jMenuItem4ActionPerformed
		if (aboutWin != null && aboutWin.isVisible()) {
			return;
		}
		aboutWin = new AboutWindow();
		aboutWin.setVisible(true);

	}// GEN-LAST:event_jMenuItem4ActionPerformed

	/**
	 * Enter and Escape act only while OK or Cancel is enabled, so keys pressed with no pending
	 * menu send nothing.
	 */
	private void lsMenuKeyPressed(KeyEvent evt) {// GEN-FIRST:event_lsMenuKeyPressed
		int key = evt.getKeyCode();
		if (key == KeyEvent.VK_ENTER) {
			if (btOK.isEnabled()) {
				this.sendMessage();
			}
		}
		if (key == KeyEvent.VK_ESCAPE) {
			if (this.btCancel.isEnabled()) {
				this.sendCancelMessage();
			}
		}
	}// GEN-LAST:event_lsMenuKeyPressed

	private void formPropertyChange(PropertyChangeEvent evt) {// GEN-FIRST:event_formPropertyChange
	}// GEN-LAST:event_formPropertyChange

	/**
	 * Whenever the start button changes a property while enabled, the merchant display is closed
	 * and its lines become an empty array rather than null.
	 */
	private void btStartMenuPropertyChange(PropertyChangeEvent evt) {// GEN-FIRST:event_btStartMenuPropertyChange
		if (btStartMenu.isEnabled()) {
			destroyCashierDisplay();
			cashierSurfaceValues = new String[0];
		}
	}// GEN-LAST:event_btStartMenuPropertyChange

	/**
	 * Empties the queue, then writes a confirmation into the printer pane. printerSurfaceValues
	 * keeps the last receipt's lines.
	 */
	private void jmPrinterClearActionPerformed(ActionEvent evt) {// GEN-FIRST:event_jmPrinterClearActionPerformed
		printerQueue.clearPrinterQueue();
		styler.getStyledContent("Printer queue cleared.", printerSurface
				.getStyledDocument());
	}// GEN-LAST:event_jmPrinterClearActionPerformed

	/**
	 * Shows the receipt one position before lastRequested and scrolls to its top. Button states
	 * come from refreshPrinterStates, not from this handler.
	 */
	private void jbPreviousPrinterActionPerformed(ActionEvent evt) {// GEN-FIRST:event_jbPreviousPrinterActionPerformed
		styler.getStyledContent(
				printerQueue.getFromPrinterQueue(
						printerQueue.getLastRequested() - 1).getContent(),
				printerSurface.getStyledDocument());
		printerSurface.setCaretPosition(0);
	}// GEN-LAST:event_jbPreviousPrinterActionPerformed

	/**
	 * Shows the receipt one position after lastRequested and scrolls to its top.
	 */
	private void jbNextPrinterActionPerformed(ActionEvent evt) {// GEN-FIRST:event_jbNextPrinterActionPerformed
		styler.getStyledContent(
				printerQueue.getFromPrinterQueue(
						printerQueue.getLastRequested() + 1).getContent(),
				printerSurface.getStyledDocument());
		printerSurface.setCaretPosition(0);
	}// GEN-LAST:event_jbNextPrinterActionPerformed

	/**
	 * These menu items pass null as the event, which the button handlers never read.
	 */
	private void bmPrinterActionPerformed(ActionEvent evt) {// GEN-FIRST:event_bmPrinterActionPerformed
		btPrinterActionPerformed(null);
	}// GEN-LAST:event_bmPrinterActionPerformed

	private void jmPreviousPrinterActionPerformed(ActionEvent evt) {// GEN-FIRST:event_jmPreviousPrinterActionPerformed
		jbPreviousPrinterActionPerformed(null);
	}// GEN-LAST:event_jmPreviousPrinterActionPerformed

	private void jmNextPrinterActionPerformed(ActionEvent evt) {// GEN-FIRST:event_jmNextPrinterActionPerformed
		jbNextPrinterActionPerformed(null);
	}// GEN-LAST:event_jmNextPrinterActionPerformed

	private void iconPanelPropertyChange(PropertyChangeEvent evt) {// GEN-FIRST:event_iconPanelPropertyChange
	}// GEN-LAST:event_iconPanelPropertyChange

	/**
	 * Re-applies the constructor's logo formula after iconPanel moves or changes size.
	 */
	private void iconPanelComponentResized(ComponentEvent evt) {// GEN-FIRST:event_iconPanelComponentResized
		logo.setBounds(this.getBounds().width - iconPanel.getBounds().x - 52,
				2, 40, 100);
	}// GEN-LAST:event_iconPanelComponentResized

	/**
	 * Keeps iconPanel's position and height and widens it to reach the frame's right edge.
	 */
	private void jToolBar1ComponentResized(ComponentEvent evt) {// GEN-FIRST:event_jToolBar1ComponentResized
		this.iconPanel.setBounds(this.iconPanel.getBounds().x,
				this.iconPanel.getBounds().y, this.getBounds().width
						- iconPanel.getBounds().x,
				this.iconPanel.getBounds().height);
	}// GEN-LAST:event_jToolBar1ComponentResized

	private void termSelectorActionPerformed(ActionEvent evt) {// GEN-FIRST:event_termSelectorActionPerformed

		// Asks the settings to switch to the terminal with the chosen name. On failure, an
		// exception message box says the choice is rolled back.
		if (!Settings.getInstance().requestTerminalSelection(
				termSelector.getSelectedItem().toString())) {
			MessageBoxHandler
					.getHandler()
					.handleMessage(
							MessageBoxHandler.onEvent.SHOW_EXCEPTION,
							"Unable to select the terminal you wanted to select. Rolling back.",
							"Something seems to be wrong with the configuration file. Please reinstall AdminLight.");
		} else {
			// On success the client reloads its settings. The title is updated only when the new
			// terminal has an address, so an empty address leaves the old title in place.
			Client.getClient().hotReloadSettings();
			if (Settings.getInstance().getSelectedTerminal().ipAddress.length() > 0) {
				setTitle("CCV AdminLight - "
						+ Settings.getInstance().getSelectedTerminal().name
						+ " - "
						+ Settings.getInstance().getSelectedTerminal().ipAddress);
			}
			// As at startup, a non-modal wait dialog is shown over the frame unless in dev mode.
			if (!Settings.getInstance().isDevMode()) {
				WaitDialog wait = new WaitDialog(false);
				wait.setLocationRelativeTo(this);
				wait.setVisible(true);
			}

		}

	}// GEN-LAST:event_termSelectorActionPerformed

	/**
	 * Holds the timer that answers an input menu with a timeout response when
	 * it is not answered in time.
	 */
	public class TimerUpdate implements Runnable {
		/**
		 * Delay in milliseconds before the timeout reply: the request's seconds times 1000, minus
		 * the client's safety margin.
		 */
		private long ms;
		private DeviceResponse deviceResponse;
		private ClientWorker clientWorker;
		/**
		 * Created in run, so stopTimer relies on run having executed first.
		 */
		private javax.swing.Timer ticker;

		/**
		 * Example: a 30 second timeout gives 30000 ms minus Client.MINUS_DELAY_TIME_OUT before the
		 * reply is sent.
		 */
		public TimerUpdate(int seconds, DeviceResponse response,
				ClientWorker clientWorker) {
			this.deviceResponse = response;
			this.clientWorker = clientWorker;
			/**
			 * Some delay time is subtracted, so there is time left to send a
			 * response when this timer runs out.
			 */
			this.ms = seconds * 1000;
			this.ms = ms - Client.MINUS_DELAY_TIME_OUT;
		}

		public void run() {
			LoggingHandler.getHandler().addMessage("Timer started");
			// Swing timers repeat by default. The listener sends a TIMEDOUT result through the
			// client on the stored worker when that worker is still open, then stops the ticker;
			// for a closed worker it only logs an error.
			ticker = new javax.swing.Timer((int) ms, new ActionListener() {

				public void actionPerformed(ActionEvent evt) {
					if (!clientWorker.isClosed()) {
						Client.getClient().sendMessage(
								OverallResult.TIMEDOUT,
								deviceResponse, clientWorker);
						stopTimer();
					} else {
						LoggingHandler.getHandler().addMessage(
								"<ERROR>Message TimedOut</ERROR>");
					}
				}
			});
			ticker.start();
		}

		/**
		 * Logs and stops the ticker; clearInputMenuPanel calls this when a menu is answered or
		 * cleared before the delay expires.
		 */
		public void stopTimer() {
			LoggingHandler.getHandler().addMessage("Timer Stopped");
			ticker.stop();
		}
	}
	// Variables declaration - do not modify//GEN-BEGIN:variables
        private JMenuItem bmPrinter;
        private JButton btCancel;
        private JButton btCloseMenu;
        private JCheckBox btLocalMode;
        private JButton btOK;
        private JButton btPrinter;
        private JButton btStartMenu;
        private JLabel btWaitMenu;
        private JPanel iconPanel;
        private JMenu jMenu1;
        private JMenu jMenu3;
        private JMenu jMenu4;
        private JMenu jMenu6;
        private JMenuBar jMenuBar1;
        private JMenuItem jMenuConfiguration;
        private JMenuItem jMenuItem2;
        private JMenuItem jMenuItem3;
        private JMenuItem jMenuItem4;
        private JPanel jPanel1;
        private JPanel jPanel4;
        private JScrollPane jScrollPane1;
        private JScrollPane jScrollPane2;
        private JToolBar.Separator jSeparator1;
        private JToolBar.Separator jSeparator2;
        private JToolBar jToolBar1;
        private JButton jbNextPrinter;
        private JButton jbPreviousPrinter;
        private JMenuItem jmNextPrinter;
        private JMenuItem jmPreviousPrinter;
        private JMenuItem jmPrinterClear;
        private JLabel lbLoadingMessage;
        private JList lsMenu;
        private JLabel menuTitle;
        private JLabel printerTitle;
        private JTextPane printerSurface;
        private JComboBox termSelector;
        private JToolBar.Separator termSelectorSide;
        // End of variables declaration//GEN-END:variables
}
