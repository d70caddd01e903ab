/*
 * Runs the admin client's main frame. The toolbar starts or stops a menu session on the selected
 * terminal. A menu list shows each device request's options, and a cashier display takes the
 * list's place when merchant text arrives. A printer pane is backed by a receipt queue.
 * setInputMenuPanel receives each device request, fills the list and starts a TimerUpdate. OK,
 * double-click or Enter return the chosen entry through the ClientWorker; Cancel or Escape return
 * an Aborted response; the timer returns a timeout if nothing is chosen. The toolbar state follows
 * the menuActive and menuWait flags, set through setMenuToActive and setMenuModeToWait.
 */
package com.zenvetec.opi.gui;

import com.zenvetec.opi.client.Client;
import com.zenvetec.opi.client.Settings;
import com.zenvetec.opi.enums.OverallResult;
import com.zenvetec.opi.jaxb.POSdata;
import com.zenvetec.opi.jaxb.ServiceRequest;
import com.zenvetec.opi.messages.DeviceRequest;
import com.zenvetec.opi.messages.DeviceResponse;
import com.zenvetec.opi.messages.TextLine;
import com.zenvetec.opi.printer.DocumentStyler;
import com.zenvetec.opi.printer.PrintableJob;
import com.zenvetec.opi.printer.PrinterQueue;
import com.zenvetec.opi.printer.PrinterQueueItem;
import com.zenvetec.opi.socket.ClientWorker;
import com.zenvetec.opi.socket.SocketStateThread;
import com.zenvetec.opi.socket.UsedPorts;
import com.zenvetec.opi.utils.IlsLogFile;
import com.zenvetec.opi.utils.LoggingHandler;
import com.zenvetec.opi.utils.MessageBoxHandler;
import com.zenvetec.opi.xml.XMLFunctions;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Insets;
import java.awt.Rectangle;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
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
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.PrintWriter;
import java.util.ArrayList;
import java.util.Arrays;

import javax.swing.BorderFactory;
import javax.swing.DefaultComboBoxModel;
import javax.swing.DefaultListModel;
import javax.swing.GroupLayout;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.JTextPane;
import javax.swing.JToolBar;
import javax.swing.KeyStroke;
import javax.swing.LayoutStyle;
import javax.swing.ListSelectionModel;
import javax.swing.SwingConstants;
import javax.swing.Timer;
import javax.swing.WindowConstants;
import javax.swing.border.LineBorder;
import javax.swing.filechooser.FileNameExtensionFilter;

@SuppressWarnings("serial")
public class MainWindow extends JFrame {

	/**
	 * One model serves every request: setInputMenuPanel empties and refills it, and
	 * clearInputMenuPanel empties it.
	 */
	private DefaultListModel listModel;
	/**
	 * Timeout for the device request now on screen. clearInputMenuPanel stops it, so an answer
	 * sent by the user is not followed by a timeout response.
	 */
	private TimerUpdate timerUpdate;
	private Thread timerThread;
	/**
	 * Set only by setInputMenuPanel, together with the two fields below. sendMessage and
	 * sendCancelMessage use all three, so they depend on a request having arrived first.
	 */
	private DeviceResponse deviceResponse;
	private DeviceRequest deviceRequest;
	private ClientWorker clientWorker;
	private XMLFunctions xml;
	private Client client;
	/**
	 * Lines of the cashier display, each starting with a space. clearCashierSurface sets it to
	 * null, and the menu button's property listener sets it to an empty array.
	 */
	private String[] cashierSurfaceValues;
	/**
	 * Lines of the most recent receipt passed to setPrinterSurface; clearPrinterSurface sets it to
	 * null.
	 */
	private String[] printerSurfaceValues;
	private ConfigurationWindow configWin = null;
	private LoggingWindow loggingWin = null;
	private AboutWindow aboutWin = null;
	private SocketStateThread socketClosing = null;
	/**
	 * Takes lsMenu's place in jScrollPane1's viewport while merchant text is shown;
	 * switchCashierDisplay hides it again.
	 */
	private JTextArea casDisplay = new JTextArea();
	private DocumentStyler styler = new DocumentStyler();
	private PrinterQueue printerQueue = null;
	/**
	 * True from Start until Stop or Quit. While it is set, the terminal selector, local mode and
	 * configuration are locked.
	 */
	private boolean menuActive = false;
	/**
	 * True while the menu button shows the wait state. While it is set, setMenuToActive leaves the
	 * buttons alone.
	 */
	private boolean menuWait = false;

	public MainWindow() {

		// Must run first, because every later step uses the components it creates.
		initComponents();

		UsedPorts.getInstance().closeAllUnusedPorts();

		listModel = new DefaultListModel();
		xml = new XMLFunctions();
		printerQueue = PrinterQueue.getPrinterQueue();
		// With nothing done on close, the window listener below decides how the program ends.
		this.setDefaultCloseOperation(WindowConstants.DO_NOTHING_ON_CLOSE);
		// The queue calls back here when it changes, so the counter and the navigation buttons
		// follow its contents.
		printerQueue.setRefreshEvent(new ActionListener() {

			@Override
			public void actionPerformed(ActionEvent evt) {
				MainWindow.this.refreshPrinterStates();
			}
		});

		this.addWindowListener(new WindowAdapter() {

			@Override
			public void windowClosing(WindowEvent e) {
				// Saved in both branches, before the program exits or waits.
				Settings.getInstance().saveLastSelectedTerminal();
				if (Settings.getInstance().isDevMode()) {
					System.exit(0);
				} else {
					boolean isConnectionInitiated = true;
					// Must match the text set by setButtonPlayVisible exactly. The initial text
					// from initComponents carries two trailing spaces, but the constructor
					// replaces it with the exact text before any close.
					if (btMenuAction.getText().equals("Start menu")) {
						isConnectionInitiated = false;
					}
					WaitDialog wait = new WaitDialog(true, isConnectionInitiated);
					wait.setLocationRelativeTo(e.getWindow());
					wait.setVisible(true);
					// Disabling the main window blocks further input while the wait dialog is
					// shown.
					e.getWindow().setEnabled(false);
				}
			}
		});

		setTitle("Acme AdminLight ");

		this.jLabelLineWidth.setText("");

		client = Client.getInstance();
		// The title gets the terminal name and address only when a terminal is selected and its
		// address is not empty.
		if (Settings.getInstance().getSelectedTerminal() != null
				&& Settings.getInstance().getSelectedTerminal().ipAddress.length() > 0) {
			setTitle("Acme AdminLight - " + Settings.getInstance().getSelectedTerminal().name + " - "
					+ Settings.getInstance().getSelectedTerminal().ipAddress);
		}

		fillTerminalSelector();
		// Runs after fillTerminalSelector, because enable copies the selected item into the new
		// editor document.
		AutoCompletion.enable(this.termSelector);

		Client.getInstance().setIconImage(this);

		this.lbLoadingMessage.setVisible(false);
		printerSurface.setFont(Client.getInstance().getMainFont());
		printerSurface.setBackground(this.getBackground());
		printerSurface.setEditable(false);
		// The bounds set after this override the size pack chose in initComponents.
		this.setVisible(true);

		// A maximized window keeps the 660-pixel width and takes the screen height less 50 pixels.
		this.setMaximizedBounds(new Rectangle(0, 0, 660, Toolkit.getDefaultToolkit().getScreenSize().height - 50));

		this.setBounds(new Rectangle(0, 0, 660, 510));
		// Replaces the 640 by 480 minimum set in initComponents.
		this.setMinimumSize(new java.awt.Dimension(660, 510));
		this.setLocationRelativeTo(null);
		this.setButtonPlayVisible(true);
	}

	/**
	 * Lists every configured terminal by name and preselects the one that is the selected terminal
	 * object, compared by identity. If none matches, the first entry is selected. With no
	 * terminals, setSelectedIndex(0) on the empty model throws.
	 */
	private void fillTerminalSelector() {
		javax.swing.DefaultComboBoxModel theModel = new javax.swing.DefaultComboBoxModel();
		int selectedItem = 0;

		for (int i = 0; i < Settings.getInstance().getAllTerminals().size(); i++) {
			theModel.addElement(Settings.getInstance().getAllTerminals().get(i).name);
			if (Settings.getInstance().getAllTerminals().get(i) == Settings.getInstance().getSelectedTerminal()) {
				selectedItem = i;
			}
		}
		termSelector.setModel(theModel);
		termSelector.setSelectedIndex(selectedItem);
	}

	/**
	 * Only true has an effect; the play and stop setters restore the button afterwards.
	 */
	public void setButtonWaitVisible(boolean status) {
		if (status == true) {
			ClassLoader cl = this.getClass().getClassLoader();
			this.btMenuAction.setText("Please wait");
			this.btMenuAction.setEnabled(false);
			this.btMenuAction.setIcon(new ImageIcon(cl.getResource("com/zenvetec/opi/gui/mess.gif")));
			this.btMenuAction.setDisabledIcon(new ImageIcon(cl.getResource("com/zenvetec/opi/gui/mess.gif")));
		}
	}

	private void setButtonPlayVisible(boolean status) {
		if (status == true) {
			ClassLoader cl = this.getClass().getClassLoader();
			this.btMenuAction.setText("Start menu");
			this.btMenuAction.setEnabled(true);
			this.btMenuAction.setIcon(new ImageIcon(cl.getResource("com/zenvetec/opi/gui/play.gif")));
			this.btMenuAction.setDisabledIcon(new ImageIcon(cl.getResource("com/zenvetec/opi/gui/play.gif")));
			// Re-enables the status button, which btMenuActionActionPerformed disables on each
			// click.
			this.PpStatusButton.setEnabled(true);
		}
	}

	public void setButtonStopVisible(boolean status) {
		if (status == true) {
			ClassLoader cl = this.getClass().getClassLoader();
			this.btMenuAction.setText("Stop menu");
			this.btMenuAction.setEnabled(true);
			this.btMenuAction.setIcon(new ImageIcon(cl.getResource("com/zenvetec/opi/gui/stop.gif")));
			this.btMenuAction.setDisabledIcon(new ImageIcon(cl.getResource("com/zenvetec/opi/gui/stop.gif")));
		}
	}

	/**
	 * In local mode with no active menu, the wait state is skipped: a request for true becomes
	 * false and the play button stays. Because each button setter ignores false, the else branch
	 * shows only play or only stop.
	 */
	public void setMenuModeToWait(boolean wait) {
		if (this.btLocalMode.isSelected() && !this.menuActive) {
			wait = false;
		}
		this.setButtonWaitVisible(wait);
		if (wait == true) {
			this.setButtonPlayVisible(false);
			this.setButtonStopVisible(false);
			this.btLocalMode.setEnabled(false);
			this.termSelector.setEnabled(false);
			this.termSelectorSide.setVisible(true);
		} else {
			this.setButtonPlayVisible(!menuActive);
			this.setButtonStopVisible(menuActive);
			this.btLocalMode.setEnabled(!menuActive);
			this.termSelector.setEnabled(!menuActive);
			this.termSelectorSide.setVisible(true);
		}
		// Recorded after the buttons change, because setMenuToActive reads it to decide whether to
		// touch them.
		this.menuWait = wait;
	}

	/**
	 * Configuration is disabled whenever a menu is active. Button changes are deferred while
	 * waiting and are applied by the next setMenuModeToWait(false).
	 */
	public void setMenuToActive(boolean active) {
		this.menuActive = active;
		this.ViewConfigurationMenuOption.setEnabled(!active);
		if (!this.menuWait) {
			this.setButtonPlayVisible(!menuActive);
			this.setButtonStopVisible(menuActive);
			this.btLocalMode.setEnabled(!menuActive);
			this.termSelector.setEnabled(!menuActive);
			this.termSelectorSide.setVisible(true);
		}
	}

	public void clearCashierSurface() {
		cashierSurfaceValues = null;
		this.switchCashierDisplay();
	}

	public void clearPrinterSurface() {
		printerSurfaceValues = null;
		this.printerSurface.setText("");
		btPrinter.setEnabled(false);
	}

	/**
	 * Hides the cashier display. lsMenu is put back into the viewport only if it was hidden, so
	 * repeated calls do nothing more.
	 */
	public void switchCashierDisplay() {
		this.casDisplay.setVisible(false);

		if (!this.lsMenu.isVisible()) {
			this.lsMenu.setVisible(true);

			jScrollPane1.add(this.lsMenu);
			jScrollPane1.setViewportView(this.lsMenu);
			this.lbLoadingMessage.setText("Loading..");
		}
	}

	public void createAndShowCashierDisplay(String text) {
		// Empty text or a single newline leaves the menu list showing. Text from setCashierSurface
		// always has at least one space, so it always passes this check.
		if (text.length() > 0 && !text.equals("\n")) {
			this.lsMenu.setVisible(false);

			casDisplay.setText(text);
			// Copies the list's bounds so the display takes the same place; the fixed sizes below
			// set it to 274 by 184.
			casDisplay.setBounds(this.lsMenu.getBounds());
			casDisplay.setVisible(true);
			casDisplay.setBackground(new Color(233, 235, 232));
			casDisplay.setBorder(new LineBorder(new Color(78, 78, 80), 1, true));
			casDisplay.setFont(new Font("Courier New", Font.BOLD, 13));
			casDisplay.setForeground(new Color(78, 78, 80));
			casDisplay.setEditable(false);
			casDisplay.setMaximumSize(new Dimension(274, 184));
			casDisplay.setMinimumSize(new Dimension(274, 184));
			casDisplay.setPreferredSize(new Dimension(274, 184));

			this.lbLoadingMessage.setText("Waiting..");
			this.menuTitle.setText("MERCHANT DISPLAY");

			// The viewport swap is what brings the display into view; switchCashierDisplay swaps
			// lsMenu back.
			jScrollPane1.remove(this.lsMenu);
			jScrollPane1.add(casDisplay);
			jScrollPane1.setViewportView(casDisplay);
		}
	}

	/**
	 * Treats getLastRequested as a position from 1 to the queue length. With 3 receipts: position
	 * 1 enables only next, 2 enables both, and 3 enables only previous. Print, clear and save are
	 * enabled only while the queue holds a receipt.
	 */
	public void refreshPrinterStates() {
		btPrinter.setText(printerQueue.getOverview());
		if (printerQueue.getLastRequested() > 1 && printerQueue.getPrinterQueueLength() != 0) {
			jbPreviousPrinter.setEnabled(true);
			jmPreviousPrinter.setEnabled(true);
		} else {
			jbPreviousPrinter.setEnabled(false);
			jmPreviousPrinter.setEnabled(false);
		}
		if (printerQueue.getLastRequested() < printerQueue.getPrinterQueueLength() && printerQueue.getPrinterQueueLength() != 0) {
			jbNextPrinter.setEnabled(true);
			jmNextPrinter.setEnabled(true);
		} else {
			jbNextPrinter.setEnabled(false);
			jmNextPrinter.setEnabled(false);
		}
		
		if(printerQueue.getPrinterQueueLength() > 0 ){
			jmPrinterClear.setEnabled(true);
			btPrinter.setEnabled(true);
			bmPrinter.setEnabled(true);
			jSaveQueue.setEnabled(true);
		}else{
			jmPrinterClear.setEnabled(false);	
			btPrinter.setEnabled(false);
			bmPrinter.setEnabled(false);
			jSaveQueue.setEnabled(false);
		}
	}

	/**
	 * Example: "12.50\nOK" becomes " 12.50\n OK\n". The array then holds " 12.50" and " OK",
	 * because split drops the trailing empty string. Empty input still yields " \n", so a blank
	 * display is shown.
	 */
	public void setCashierSurface(StringBuilder values) {
		String[] todisplay = (values.toString()).split("\n");
		String directdisplay = "";
		for (int i = 0; i < todisplay.length; i++) {
			directdisplay += " " + todisplay[i] + "\n";
		}

		cashierSurfaceValues = directdisplay.split("\n");
		this.createAndShowCashierDisplay(directdisplay);
	}

	/**
	 * Every receipt shown is also queued. getStyledContent fills the pane and returns the widest
	 * line, which is shown only in dev mode.
	 */
	public void setPrinterSurface(StringBuilder values) {
		printerSurfaceValues = values.toString().split("\n");
		printerQueue.addToPrinterQueue(new PrinterQueueItem(values.toString()));
		int maxWidth = styler.getStyledContent(values.toString(), printerSurface.getStyledDocument());
		if (Settings.getInstance().isDevMode()) {
			this.jLabelLineWidth.setText(maxWidth + "");
		}
	}

	public String[] getPrinterSurface() {
		return printerSurfaceValues;
	}

	public String[] getCashierSurface() {
		return cashierSurfaceValues;
	}

	/**
	 * Each text line with menu item "99" becomes the title, and every other line becomes a list
	 * entry with a leading space. Only a non-empty list gets a first selection and leaves the wait
	 * state, so an empty request keeps the wait button. The command's timeout is parsed as whole
	 * seconds, and text that is not a number throws before the timer starts.
	 */
	public void setInputMenuPanel(ClientWorker clientWorker, DeviceRequest deviceRequest, DeviceResponse deviceResponse) {

		this.deviceRequest = deviceRequest;
		this.deviceResponse = deviceResponse;
		this.clientWorker = clientWorker;
		listModel.removeAllElements();
		btOK.setEnabled(true);
		btCancel.setEnabled(true);

		for (TextLine textLine : deviceRequest.getOutput().getlsTextLine()) {
			if (!textLine.getMenuItem().equals("99")) {
				listModel.addElement(" " + textLine.getValue());
			} else {
				menuTitle.setText(textLine.getValue());
			}
		}

		// Hidden here, while sendMessage and sendCancelMessage show it again after clearing the
		// panel.
		this.lbLoadingMessage.setVisible(false);
		if (socketClosing != null) {
			socketClosing.stopRunning();
		}

		lsMenu.setModel(listModel);
		this.repaint();
		lsMenu.revalidate();
		if (lsMenu.getModel().getSize() > 0) {
			// A preselected first entry means OK, Enter and double-click always find a selected
			// value.
			lsMenu.setSelectedIndex(0);
			this.setMenuModeToWait(false);
		}

		this.switchCashierDisplay();
		lsMenu.requestFocusInWindow();

		// Each request gets a new timer thread; clearInputMenuPanel stops the one before.
		timerUpdate = new TimerUpdate(Integer.valueOf(deviceRequest.getInput().getCommand().getTimeOut()), deviceResponse, clientWorker);
		timerThread = new Thread(timerUpdate);
		timerThread.start();
	}

	public void clearInputMenuPanel() {
		listModel.clear();
		lsMenu.revalidate();
		btOK.setEnabled(false);
		// In dev mode Cancel stays enabled after the panel is cleared.
		if(!Settings.getInstance().isDevMode()){
			btCancel.setEnabled(false);
		}
		this.lbLoadingMessage.setVisible(false);
		if (socketClosing != null) {
			socketClosing.stopRunning();
		}

		// timerThread is null after a clear, so a second clear skips stopping the timer.
		if (timerThread != null) {
			timerUpdate.stopTimer();
			timerThread = null;
			System.gc();
		}

		this.switchCashierDisplay();
	}

	private void initComponents() {

		menuTitle = new JLabel();
		printerTitle = new JLabel();
		jToolBar1 = new JToolBar();
		jPanel2 = new JPanel();
		btMenuAction = new JButton();
		termSelectorSide = new javax.swing.JToolBar.Separator();
		termSelector = new javax.swing.JComboBox();
		jSeparator1 = new javax.swing.JToolBar.Separator();
		jbPreviousPrinter = new javax.swing.JButton();
		btPrinter = new javax.swing.JButton();
		jbNextPrinter = new javax.swing.JButton();
		jSeparator2 = new javax.swing.JToolBar.Separator();
		btLocalMode = new JCheckBox();
		PpStatusButton = new javax.swing.JButton();
		jScrollPane2 = new JScrollPane();
		printerSurface = new JTextPane();
		jPanel4 = new JPanel();
		jScrollPane1 = new JScrollPane();
		lsMenu = new JList();
		jPanel1 = new JPanel();
		btOK = new JButton();
		btCancel = new JButton();
		lbLoadingMessage = new JLabel();
		jLabelLineWidth = new javax.swing.JLabel();
		jMenuBar1 = new JMenuBar();
		FileMenu = new JMenu();
		FileQuitMenuOption = new JMenuItem();
		ViewMenu = new JMenu();
		ViewConfigurationMenuOption = new JMenuItem();
		ViewLoggingMenuOption = new JMenuItem();
		PrinterMenu = new JMenu();
		bmPrinter = new JMenuItem();
		jmPreviousPrinter = new JMenuItem();
		jmNextPrinter = new JMenuItem();
		jmPrinterClear = new JMenuItem();
		jSeparator4 = new javax.swing.JPopupMenu.Separator();
		jSaveQueue = new JMenuItem();
		HelpMenu = new JMenu();
		HelpAboutMenuOption = new JMenuItem();

		setDefaultCloseOperation(JFrame.DO_NOTHING_ON_CLOSE);
		setTitle("HeavyLight");
		setBackground(new Color(255, 255, 255));
		setBounds(new Rectangle(0, 0, 0, 0));
		setForeground(Color.white);
		// Width is capped and height is left open, which matches the fixed 660-pixel width set by
		// the constructor.
		setMaximumSize(new Dimension(630, Integer.MAX_VALUE));
		setMinimumSize(new Dimension(640, 480));
		setPreferredSize(new Dimension(630, 482));
		menuTitle.setFont(new Font("Tahoma", Font.BOLD, 12));
		menuTitle.setForeground(new Color(78, 78, 80));
		menuTitle.setText("MENU DISPLAY");

		printerTitle.setFont(new Font("Tahoma", Font.BOLD, 12));
		printerTitle.setForeground(new Color(78, 78, 80));
		printerTitle.setText("PRINTER DISPLAY");

		jToolBar1.setBackground(new Color(255, 255, 255));
		jToolBar1.setFloatable(false);
		jToolBar1.setPreferredSize(new Dimension(640, 34));
		jPanel2.setBackground(new Color(255, 255, 255));
		jPanel2.setMaximumSize(new Dimension(120, 32));
		jPanel2.setMinimumSize(new Dimension(120, 32));
		jPanel2.setPreferredSize(new Dimension(120, 32));
		btMenuAction.setBackground(new Color(255, 255, 255));
		btMenuAction.setIcon(new ImageIcon(getClass().getResource("/com/zenvetec/opi/gui/play.gif")));
		// The two trailing spaces are replaced by setButtonPlayVisible at the end of the
		// constructor. Text comparisons elsewhere rely on that exact replacement text.
		btMenuAction.setText("Start menu  ");
		btMenuAction.setToolTipText("Start menu session");
		btMenuAction.setBorder(BorderFactory.createEmptyBorder(1, 7, 1, 1));
		btMenuAction.setBorderPainted(false);
		btMenuAction.setContentAreaFilled(false);
		btMenuAction.setHideActionText(true);
		btMenuAction.setHorizontalAlignment(SwingConstants.LEFT);
		btMenuAction.setMargin(new Insets(2, 20, 2, 14));
		btMenuAction.setMaximumSize(new Dimension(100, 29));
		btMenuAction.setMinimumSize(new Dimension(100, 29));
		btMenuAction.setPreferredSize(new Dimension(100, 29));
		btMenuAction.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent evt) {
				btMenuActionActionPerformed(evt);
			}
		});
		// Fires for every bound property of the button, such as text, icon and enabled, and not
		// only on clicks.
		btMenuAction.addPropertyChangeListener(new PropertyChangeListener() {
			@Override
			public void propertyChange(PropertyChangeEvent evt) {
				btMenuActionPropertyChange(evt);
			}
		});

		GroupLayout jPanel2Layout = new GroupLayout(jPanel2);
		jPanel2.setLayout(jPanel2Layout);
		jPanel2Layout.setHorizontalGroup(jPanel2Layout.createParallelGroup(GroupLayout.Alignment.LEADING).addComponent(btMenuAction, GroupLayout.DEFAULT_SIZE, 120, Short.MAX_VALUE));
		jPanel2Layout.setVerticalGroup(jPanel2Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
			.addGroup(jPanel2Layout.createSequentialGroup()
				.addComponent(btMenuAction, GroupLayout.PREFERRED_SIZE, 29, GroupLayout.PREFERRED_SIZE)
				.addGap(0, 3, Short.MAX_VALUE)));
		jToolBar1.add(jPanel2);

		jToolBar1.add(termSelectorSide);
		termSelector.setEditable(true);
		// Placeholder model; fillTerminalSelector replaces it with the configured terminals.
		termSelector.setModel(new DefaultComboBoxModel(new String[] { "noTerminal" }));
		termSelector.setBorder(BorderFactory.createEmptyBorder(1, 1, 1, 1));
		termSelector.setMaximumSize(new Dimension(140, 22));
		termSelector.setMinimumSize(new Dimension(0, 22));
		// Also fires for names typed in the editable box, which termSelectorActionPerformed checks
		// against the configured terminals.
		termSelector.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent evt) {
				termSelectorActionPerformed(evt);
			}
		});

		jToolBar1.add(termSelector);

		jToolBar1.add(jSeparator1);

		jbPreviousPrinter.setBackground(new Color(255, 255, 255));
		jbPreviousPrinter.setIcon(new ImageIcon(getClass().getResource("/com/zenvetec/opi/gui/prev.gif")));
		jbPreviousPrinter.setEnabled(false);
		jbPreviousPrinter.addActionListener(new ActionListener() {
			@Override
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
			@Override
			public void actionPerformed(ActionEvent evt) {
				btPrinterActionPerformed(evt);
			}
		});

		jToolBar1.add(btPrinter);

		jbNextPrinter.setBackground(new Color(255, 255, 255));
		jbNextPrinter.setIcon(new ImageIcon(getClass().getResource("/com/zenvetec/opi/gui/next.gif")));
		jbNextPrinter.setEnabled(false);
		jbNextPrinter.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent evt) {
				jbNextPrinterActionPerformed(evt);
			}
		});

		jToolBar1.add(jbNextPrinter);

		jToolBar1.add(jSeparator2);

		btLocalMode.setBackground(new Color(255, 255, 255));
		btLocalMode.setText("Local mode  ");
		btLocalMode.setToolTipText("Start the menu on the terminal itself");
		jToolBar1.add(btLocalMode);

		PpStatusButton.setText("PP Status");
		PpStatusButton.setBorder(BorderFactory.createLineBorder(new Color(0, 0, 0)));
		PpStatusButton.setFocusable(false);
		PpStatusButton.setHorizontalTextPosition(SwingConstants.CENTER);
		PpStatusButton.setVerticalTextPosition(SwingConstants.BOTTOM);
		PpStatusButton.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent evt) {
				PpStatusButtonActionPerformed(evt);
			}
		});
		jToolBar1.add(PpStatusButton);

		printerSurface.setEditable(false);
		jScrollPane2.setViewportView(printerSurface);

		lsMenu.setBackground(new Color(233, 235, 232));
		lsMenu.setBorder(new LineBorder(new Color(78, 78, 80), 1, true));
		lsMenu.setFont(new Font("Tahoma", Font.BOLD, 12));
		lsMenu.setForeground(new Color(78, 78, 80));
		lsMenu.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
		// A fixed row height keeps the list from measuring each entry.
		lsMenu.setFixedCellHeight(20);
		lsMenu.setMaximumSize(null);
		lsMenu.setMinimumSize(null);
		lsMenu.setPreferredSize(null);
		// The dark selection background marks the entry that OK will send.
		lsMenu.setSelectionBackground(new Color(78, 78, 80));
		lsMenu.addMouseListener(new MouseAdapter() {
			@Override
			public void mouseClicked(MouseEvent evt) {
				lsMenuMouseClicked(evt);
			}
		});
		lsMenu.addKeyListener(new KeyAdapter() {
			@Override
			public void keyPressed(KeyEvent evt) {
				lsMenuKeyPressed(evt);
			}
		});

		jScrollPane1.setViewportView(lsMenu);

		btOK.setBackground(new Color(255, 255, 255));
		btOK.setText("OK");
		btOK.setEnabled(false);
		btOK.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent evt) {
				btOKActionPerformed(evt);
			}
		});

		btCancel.setBackground(new Color(255, 255, 255));
		btCancel.setText("Cancel");
		btCancel.setEnabled(false);
		btCancel.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent evt) {
				btCancelActionPerformed(evt);
			}
		});

		lbLoadingMessage.setText("Loading..");

		GroupLayout jPanel1Layout = new GroupLayout(jPanel1);
		jPanel1.setLayout(jPanel1Layout);
		jPanel1Layout.setHorizontalGroup(jPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
			.addGroup(GroupLayout.Alignment.TRAILING, jPanel1Layout.createSequentialGroup()
				.addComponent(btOK, GroupLayout.PREFERRED_SIZE, 80, GroupLayout.PREFERRED_SIZE)
				.addPreferredGap(LayoutStyle.ComponentPlacement.RELATED, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
				.addComponent(lbLoadingMessage)
				.addGap(38, 38, 38)
				.addComponent(btCancel, GroupLayout.PREFERRED_SIZE, 80, GroupLayout.PREFERRED_SIZE)));
		jPanel1Layout.setVerticalGroup(jPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
			.addGroup(jPanel1Layout.createSequentialGroup()
				.addGroup(jPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
					.addGroup(jPanel1Layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
						.addComponent(btCancel, GroupLayout.PREFERRED_SIZE, 36, GroupLayout.PREFERRED_SIZE)
						.addComponent(btOK, GroupLayout.PREFERRED_SIZE, 35, GroupLayout.PREFERRED_SIZE))
					.addComponent(lbLoadingMessage))
				.addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)));

		GroupLayout jPanel4Layout = new GroupLayout(jPanel4);
		jPanel4.setLayout(jPanel4Layout);
		jPanel4Layout.setHorizontalGroup(jPanel4Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
			.addComponent(jPanel1, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
			.addComponent(jScrollPane1, GroupLayout.PREFERRED_SIZE, 300, GroupLayout.PREFERRED_SIZE));
		// The 249-pixel height for the menu scroll pane also sets the room casDisplay gets when
		// swapped in.
		jPanel4Layout.setVerticalGroup(jPanel4Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
			.addGroup(jPanel4Layout.createSequentialGroup()
				.addComponent(jScrollPane1, GroupLayout.PREFERRED_SIZE, 249, GroupLayout.PREFERRED_SIZE)
				.addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
				.addComponent(jPanel1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
				.addContainerGap(22, Short.MAX_VALUE)));

		jLabelLineWidth.setText("..");

		FileMenu.setText("File");
		FileQuitMenuOption.setText("Quit");
		FileQuitMenuOption.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent evt) {
				FileQuitMenuOptionActionPerformed(evt);
			}
		});

		FileMenu.add(FileQuitMenuOption);
		jMenuBar1.add(FileMenu);
		ViewMenu.setText("View");
		ViewConfigurationMenuOption.setText("Configuration");
		ViewConfigurationMenuOption.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent evt) {
				ViewConfigurationMenuOptionActionPerformed(evt);
			}
		});

		ViewMenu.add(ViewConfigurationMenuOption);
		ViewLoggingMenuOption.setText("Logging");
		ViewLoggingMenuOption.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent evt) {
				ViewLoggingMenuOptionActionPerformed(evt);
			}
		});

		ViewMenu.add(ViewLoggingMenuOption);
		jMenuBar1.add(ViewMenu);
		PrinterMenu.setText("Printer");
		// Ctrl+P, Ctrl+Left and Ctrl+Right only work while the matching items are enabled, which
		// refreshPrinterStates controls.
		bmPrinter.setAccelerator(KeyStroke.getKeyStroke('P', java.awt.event.InputEvent.CTRL_MASK));
		bmPrinter.setText("Print current receipt");
		bmPrinter.setEnabled(false);
		bmPrinter.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent evt) {
				bmPrinterActionPerformed(evt);
			}
		});

		PrinterMenu.add(bmPrinter);
		jmPreviousPrinter.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_LEFT, java.awt.event.InputEvent.CTRL_MASK));
		jmPreviousPrinter.setText("Show previous receipt");
		jmPreviousPrinter.setEnabled(false);
		jmPreviousPrinter.addActionListener(new java.awt.event.ActionListener() {
			@Override
			public void actionPerformed(ActionEvent evt) {
				jmPreviousPrinterActionPerformed(evt);
			}
		});

		PrinterMenu.add(jmPreviousPrinter);
		jmNextPrinter.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_RIGHT, java.awt.event.InputEvent.CTRL_MASK));
		jmNextPrinter.setText("Show next receipt");
		jmNextPrinter.setEnabled(false);
		jmNextPrinter.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent evt) {
				jmNextPrinterActionPerformed(evt);
			}
		});

		PrinterMenu.add(jmNextPrinter);
		jmPrinterClear.setText("Clear receipt queue");
		jmPrinterClear.setEnabled(false);
		jmPrinterClear.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent evt) {
				jmPrinterClearActionPerformed(evt);
			}
		});

		PrinterMenu.add(jmPrinterClear);

		PrinterMenu.add(jSeparator4);

		jSaveQueue.setText("Save receipts to File");
		jSaveQueue.setEnabled(false);
		jSaveQueue.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent evt) {
				jSaveQueueActionPerformed(evt);
			}
		});

		PrinterMenu.add(jSaveQueue);

		jMenuBar1.add(PrinterMenu);

		HelpMenu.setText("Help");
		HelpAboutMenuOption.setText("About");
		HelpAboutMenuOption.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent evt) {
				HelpAboutMenuOptionActionPerformed(evt);
			}
		});

		HelpMenu.add(HelpAboutMenuOption);

		jMenuBar1.add(HelpMenu);

		this.setJMenuBar(jMenuBar1);

		GroupLayout layout = new GroupLayout(getContentPane());
		getContentPane().setLayout(layout);
		layout.setHorizontalGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
			.addComponent(jToolBar1, GroupLayout.DEFAULT_SIZE, 666, Short.MAX_VALUE)
			.addGroup(layout.createSequentialGroup()
				.addContainerGap()
				.addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
					.addComponent(menuTitle)
					.addComponent(jPanel4, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
					.addComponent(jLabelLineWidth, GroupLayout.Alignment.TRAILING))
				.addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
				.addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
					.addGroup(layout.createSequentialGroup()
						.addGap(0, 0, Short.MAX_VALUE)
						.addComponent(printerTitle))
					.addComponent(jScrollPane2))
				.addContainerGap()));
		layout.setVerticalGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
			.addGroup(layout.createSequentialGroup()
				.addComponent(jToolBar1, GroupLayout.PREFERRED_SIZE, 34, GroupLayout.PREFERRED_SIZE)
				.addGap(10, 10, 10)
				.addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
					.addComponent(menuTitle)
					.addComponent(printerTitle))
				.addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
				.addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
					.addGroup(layout.createSequentialGroup()
						.addComponent(jPanel4, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
						.addPreferredGap(LayoutStyle.ComponentPlacement.RELATED, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
						.addComponent(jLabelLineWidth))
					.addComponent(jScrollPane2, GroupLayout.DEFAULT_SIZE, 385, Short.MAX_VALUE))
				.addContainerGap()));
		pack();
		this.setLocationRelativeTo(null);
	}

	/**
	 * Sends the selection as a 1-based number: the third entry, index 2, sends "3". The XML is
	 * built twice, once for the log and once for the socket. Clearing the panel also stops the
	 * timeout timer, so no timeout follows this answer.
	 */
	private void sendMessage() {
		deviceResponse.getInput().getInputValue().setInNumber("" + (lsMenu.getSelectedIndex() + 1));
		IlsLogFile.getInstance().setReportsMenuState(menuTitle.getText());

		// Reads the title and the selected entry before clearInputMenuPanel empties the list.
		IlsLogFile.getInstance().selectIlsLogDirectory(menuTitle.getText(), lsMenu.getSelectedValue().toString(), jPanel1);

		LoggingHandler.getHandler().addMessage("<SEND>\n" + xml.getOpiMessageFromDeviceResponse(deviceResponse) + "\n</SEND>");
		clientWorker.sendMessage(xml.getOpiMessageFromDeviceResponse(deviceResponse));
		LoggingHandler.getHandler().addMessage("Send Message to: " + clientWorker.getSocket());
		this.clearInputMenuPanel();
		lbLoadingMessage.setVisible(true);
	}

	/**
	 * Marks the overall, input and output results as Aborted, then sends and clears the panel the
	 * same way sendMessage does.
	 */
	private void sendCancelMessage() {
		deviceResponse.setOverallResult("Aborted");
		deviceResponse.getInput().setInResult("Aborted");
		deviceResponse.getOutput().setOutResult("Aborted");

		LoggingHandler.getHandler().addMessage("<SEND>\n" + xml.getOpiMessageFromDeviceResponse(deviceResponse) + "\n</SEND>");
		clientWorker.sendMessage(xml.getOpiMessageFromDeviceResponse(deviceResponse));
		LoggingHandler.getHandler().addMessage("Send Message to: " + clientWorker.getSocket());
		this.clearInputMenuPanel();
		lbLoadingMessage.setVisible(true);
	}

	private void btOKActionPerformed(ActionEvent evt) {
		sendMessage();
	}

	private void btCancelActionPerformed(ActionEvent evt) {
		IlsLogFile.getInstance().setReportsMenuState(menuTitle.getText());
		sendCancelMessage();

	}

	private void lsMenuMouseClicked(MouseEvent evt) {
		// Double-clicks count only while OK is enabled, which is from setInputMenuPanel until the
		// panel is cleared.
		if (evt.getClickCount() == 2 && btOK.isEnabled()) {
			sendMessage();
		}
	}

	/**
	 * Builds pages of at most 50 lines from the receipt at the queue's last requested position.
	 * For example, 120 lines give a modulo of 20 and 2 loops, so the pages hold 50, 50 and 20
	 * lines. The page is 595 by 845 points, with a 500 by 800 printable area offset by 40 on each
	 * side. The book is built even when the print dialog is cancelled, but it is printed only when
	 * doPrint is true.
	 */
	private void btPrinterActionPerformed(ActionEvent evt) {
		final PrinterJob job = PrinterJob.getPrinterJob();
		boolean doPrint = job.printDialog();

		Paper A4_Paper = new Paper();
		A4_Paper.setSize(595, 845);
		A4_Paper.setImageableArea(40, 40, 500, 800);

		PageFormat pf = new PageFormat();
		pf.setOrientation(PageFormat.PORTRAIT);
		pf.setPaper(A4_Paper);
		Book book = new Book();

		String[] temp = printerQueue.getFromPrinterQueue(printerQueue.getLastRequested()).getContent().split("\n");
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

		// Print failures are reported in a message box rather than thrown.
		if (doPrint) {
			try {
				job.print();
			} catch (PrinterException exp) {
				exp.printStackTrace();
				MessageBoxHandler.getHandler().handleMessage(MessageBoxHandler.onEvent.SHOW_EXCEPTION, "Error while printing the receipt.", exp);
			}
		}

	}

	/**
	 * Sends an abort whose target follows local mode, closes the listener and exits at once,
	 * without waiting for a reply.
	 */
	private void FileQuitMenuOptionActionPerformed(ActionEvent evt) {
		Client currentClient = Client.getInstance();
		ServiceRequest abortServiceRequest = new ServiceRequest();
		abortServiceRequest.setWorkstationID("POS1");
		abortServiceRequest.setRequestID("1");
		abortServiceRequest.setRequestType("AbortRequest");
		if (this.btLocalMode.isSelected()) {
			abortServiceRequest.setTarget("Local");
		} else {
			abortServiceRequest.setTarget("Extern");
		}
		POSdata posData = new POSdata();
		abortServiceRequest.setPOSdata(posData);
		abortServiceRequest.getPOSdata().setLanguageCode("nl");
		abortServiceRequest.getPOSdata().setPOSTimeStamp("2009-06-22T15:21:16.140625+02:00");
		abortServiceRequest.getPOSdata().setPrinterStatus("Available");
		currentClient.sendAbortRequest(abortServiceRequest);

		this.setMenuModeToWait(true);
		currentClient.closeListener();
		// Cleared after setMenuModeToWait, so the local-mode check there still sees an active menu
		// and keeps the wait state.
		menuActive = false;
		System.exit(0);
	}

	private void ViewConfigurationMenuOptionActionPerformed(ActionEvent evt) {
		// An open configuration window is focused instead of opening a second one.
		if (this.configWin != null && this.configWin.isVisible()) {
			this.configWin.requestFocus();
			return;
		}
		// Settings may be edited only while no menu is active. Otherwise only a message is shown.
		if (!menuActive) {
			configWin = new ConfigurationWindow(false);
			configWin.setLocationRelativeTo(this);
			Settings.getInstance().saveLastSelectedTerminal();
		} else {
			JOptionPane.showMessageDialog(null, "Please close the terminal connection before changing settings..");
		}
	}

	private void ViewLoggingMenuOptionActionPerformed(ActionEvent evt) {
		// Like configuration, an open logging window is focused rather than duplicated.
		if (this.loggingWin != null && this.loggingWin.isVisible()) {
			this.loggingWin.requestFocus();
			return;
		}
		loggingWin = new LoggingWindow();
		loggingWin.setVisible(true);
	}

	private void HelpAboutMenuOptionActionPerformed(ActionEvent evt) {
		// An About window that is already visible is left as it is and not brought to the front.
		if (this.aboutWin != null && this.aboutWin.isVisible()) {
			return;
		}
		aboutWin = new AboutWindow();
		aboutWin.setVisible(true);
	}

	private void lsMenuKeyPressed(KeyEvent evt) {
		int key = evt.getKeyCode();
		// Enter and Escape follow the OK and Cancel enabled states, just like the buttons.
		if (key == KeyEvent.VK_ENTER && btOK.isEnabled())
			sendMessage();
		if (key == KeyEvent.VK_ESCAPE && btCancel.isEnabled())
			sendCancelMessage();
	}

	private void jmPrinterClearActionPerformed(ActionEvent evt) {
		// The pane then shows a notice instead of an empty document.
		printerQueue.clearPrinterQueue();
		styler.getStyledContent("Printer queue cleared.", this.printerSurface.getStyledDocument());
	}

	private void jbPreviousPrinterActionPerformed(ActionEvent evt) {
		// Shows the receipt one position back. refreshPrinterStates enables this only when the
		// last requested position is above 1.
		styler.getStyledContent(printerQueue.getFromPrinterQueue(printerQueue.getLastRequested() - 1).getContent(), printerSurface.getStyledDocument());
		printerSurface.setCaretPosition(0);
	}

	private void jbNextPrinterActionPerformed(ActionEvent evt) {
		// Shows the receipt one position forward, enabled only while the last requested position
		// is below the queue length.
		styler.getStyledContent(printerQueue.getFromPrinterQueue(printerQueue.getLastRequested() + 1).getContent(), printerSurface.getStyledDocument());
		printerSurface.setCaretPosition(0);
	}

	private void bmPrinterActionPerformed(ActionEvent evt) {
		// The menu items pass null because the handlers ignore the event.
		btPrinterActionPerformed(null);
	}

	private void jmPreviousPrinterActionPerformed(ActionEvent evt) {
		jbPreviousPrinterActionPerformed(null);
	}

	private void jmNextPrinterActionPerformed(ActionEvent evt) {
		jbNextPrinterActionPerformed(null);
	}

	private void termSelectorActionPerformed(ActionEvent evt) {
		// A name not found among the configured terminals, such as one typed into the box, shows a
		// message and resets the box to the first entry. The title changes only for a terminal
		// with an address.
		if (!Settings.getInstance().requestTerminalSelection(termSelector.getSelectedItem().toString())) {
			MessageBoxHandler.getHandler().handleMessage(MessageBoxHandler.onEvent.SHOW_EXCEPTION, "Selected terminal not found in configured terminals.",
					"Please select another terminal.");
			termSelector.setSelectedIndex(0);
		} else if (Settings.getInstance().getSelectedTerminal().ipAddress.length() > 0) {
			setTitle("Acme AdminLight - " + Settings.getInstance().getSelectedTerminal().name + " - "
					+ Settings.getInstance().getSelectedTerminal().ipAddress);
		}
	}

	private void btMenuActionPropertyChange(PropertyChangeEvent evt) {
		// Whenever a property change happens while the button is enabled, lsMenu is put back and
		// the cashier lines are reset to an empty array.
		if(btMenuAction.isEnabled()){switchCashierDisplay(); cashierSurfaceValues = new String[0]; }
	}

	/**
	 * Chooses the request by the button text: exactly "Start menu" sends StartMenu, and any other
	 * text sends an abort. Both targets follow the local-mode box. The status button is disabled
	 * until setButtonPlayVisible enables it again.
	 */
	private void btMenuActionActionPerformed(ActionEvent evt) {
		PpStatusButton.setEnabled(false);
		IlsLogFile.getInstance().setReportsMenuState(null);
		Client currentClient = Client.getInstance();
		if (btMenuAction.getText().equals("Start menu")) {
			ServiceRequest startMenuServiceRequest = new ServiceRequest();
			startMenuServiceRequest.setWorkstationID("POS1");
			startMenuServiceRequest.setRequestID("1");
			startMenuServiceRequest.setRequestType("StartMenu");
			if (btLocalMode.isSelected()) {
				startMenuServiceRequest.setTarget("Local");
			} else {
				startMenuServiceRequest.setTarget("Extern");
			}
			startMenuServiceRequest.setPOSdata(new POSdata());
			startMenuServiceRequest.getPOSdata().setPOSTimeStamp("2009-06-22T15:21:16.140625+02:00");
			startMenuServiceRequest.getPOSdata().setPrinterStatus("Available");
			currentClient.sendServiceRequest(startMenuServiceRequest);
			// Start goes through setMenuToActive, which also disables configuration.
			this.setMenuToActive(true);
		} else {
			ServiceRequest abortServiceRequest = new ServiceRequest();
			abortServiceRequest.setWorkstationID("POS1");
			abortServiceRequest.setRequestID("1");
			abortServiceRequest.setRequestType("AbortRequest");
			if (btLocalMode.isSelected()) {
				abortServiceRequest.setTarget("Local");
			} else {
				abortServiceRequest.setTarget("Extern");
			}
			POSdata posData = new POSdata();
			abortServiceRequest.setPOSdata(posData);
			abortServiceRequest.getPOSdata().setLanguageCode("nl");
			abortServiceRequest.getPOSdata().setPOSTimeStamp("2009-06-22T15:21:16.140625+02:00");
			abortServiceRequest.getPOSdata().setPrinterStatus("Available");
			currentClient.sendAbortRequest(abortServiceRequest);
			this.setMenuModeToWait(true);
			// Set directly rather than through setMenuToActive, so the configuration item stays
			// disabled until setMenuToActive(false) is called. The flag is cleared after
			// setMenuModeToWait so the wait state holds in local mode too.
			menuActive = false;
		}
	}

	private void jSaveQueueActionPerformed(ActionEvent evt) {
		// The chooser opens in the user's home directory, offering a text file filter.
		JFileChooser fc = new JFileChooser("\\");

		File theDir = new File(System.getProperty("user.home"));

		fc.setCurrentDirectory(theDir);
		fc.setFileFilter(new FileNameExtensionFilter("Text File (*.txt)", "txt"));
		if (fc.showSaveDialog(this) == JFileChooser.APPROVE_OPTION && fc.getSelectedFile() != null) {
			String file = fc.getSelectedFile().getAbsolutePath();
			ArrayList<String> content = new ArrayList<String>();
			// Every queued receipt is written in queue order, line by line, as plain text produced
			// by the styler.
			for (PrinterQueueItem item : printerQueue.getQueuedList()) {
				String[] splitted = item.getContent().split("\n");
				content.addAll(Arrays.asList(splitted));
			}
			try {
				System.out.println(file);
				PrintWriter out = new PrintWriter(new BufferedWriter(new FileWriter(file)));
				DocumentStyler sstyler = new DocumentStyler();
				out.print(sstyler.getStyledPlainContent(content));
				out.close();
			} catch (Exception e) {
				MessageBoxHandler.getHandler().handleMessage(MessageBoxHandler.onEvent.SHOW_EXCEPTION, "Error while saving file.", "");
			}
		} else {
			MessageBoxHandler.getHandler().handleMessage(MessageBoxHandler.onEvent.SHOW_INFORMATION, "Nothing was saved, please specify a file to save to first.", "");
		}
	
	}

	/**
	 * Sends a GetStatus request whose target follows the local-mode box, independent of any menu
	 * session.
	 */
	private void PpStatusButtonActionPerformed(ActionEvent evt) {
		ServiceRequest getStatusServiceRequest = new ServiceRequest();
		getStatusServiceRequest.setWorkstationID("POS1");
		getStatusServiceRequest.setRequestID("1");
		getStatusServiceRequest.setRequestType("GetStatus");
		if (this.btLocalMode.isSelected()) {
			getStatusServiceRequest.setTarget("Local");
		} else {
			getStatusServiceRequest.setTarget("Extern");
		}
		getStatusServiceRequest.setPOSdata(new POSdata());
		getStatusServiceRequest.getPOSdata().setPOSTimeStamp("2009-06-22T15:21:16.140625+02:00");
		getStatusServiceRequest.getPOSdata().setPrinterStatus("Available");
		Client.getInstance().sendStatusRequest(getStatusServiceRequest);
	}

	/**
	 * Returns the panel holding the menu list, its buttons and the loading label.
	 */
	public JPanel getJPanel() {
		return jPanel4;
	}

	private JMenu FileMenu;
	private JMenuItem FileQuitMenuOption;
	private JMenuItem HelpAboutMenuOption;
	private JMenu HelpMenu;
	private JButton PpStatusButton;
	private JMenu PrinterMenu;
	private JMenuItem ViewConfigurationMenuOption;
	private JMenuItem ViewLoggingMenuOption;
	private JMenu ViewMenu;
	private JMenuItem bmPrinter;
	private javax.swing.JButton btCancel;
	private javax.swing.JCheckBox btLocalMode;
	private javax.swing.JButton btMenuAction;
	private javax.swing.JButton btOK;
	private javax.swing.JButton btPrinter;
	private javax.swing.JLabel jLabelLineWidth;
	private JMenuBar jMenuBar1;
	private JPanel jPanel1;
	private JPanel jPanel2;
	private JPanel jPanel4;
	private JMenuItem jSaveQueue;
	private JScrollPane jScrollPane1;
	private JScrollPane jScrollPane2;
	private javax.swing.JToolBar.Separator jSeparator1;
	private javax.swing.JToolBar.Separator jSeparator2;
	private javax.swing.JPopupMenu.Separator jSeparator4;
	private JToolBar jToolBar1;
	private javax.swing.JButton jbNextPrinter;
	private javax.swing.JButton jbPreviousPrinter;
	private JMenuItem jmNextPrinter;
	private JMenuItem jmPreviousPrinter;
	private JMenuItem jmPrinterClear;
	ImagePanel logo = new ImagePanel("ccvleaf.jpg");
	private javax.swing.JLabel lbLoadingMessage;
	private javax.swing.JList lsMenu;
	private javax.swing.JLabel menuTitle;
	private javax.swing.JLabel printerTitle;
	private JTextPane printerSurface;
	private javax.swing.JComboBox termSelector;
	private javax.swing.JToolBar.Separator termSelectorSide;

	
	/**
	 * Uses its own thread only to create and start a Swing timer. The timer fires after ms
	 * milliseconds on the event thread. Swing timers repeat by default, so only the
	 * open-connection branch stops it; with a closed worker it logs an error at each interval.
	 */
	public class TimerUpdate implements Runnable {
		private long ms;
		private DeviceResponse deviceResponse;
		private ClientWorker clientWorker;
		private Timer ticker;
		
		public TimerUpdate(int seconds, DeviceResponse response, ClientWorker clientWorker) {
			this.deviceResponse = response;
			this.clientWorker = clientWorker;
			// Converts seconds to milliseconds, and the client's delay is then taken off. For
			// example, a timeout of 60 with a delay of 2000 gives 58000.
			this.ms = seconds * 1000;
			// shorten the timeout by the client's configured delay
			this.ms = this.ms - Client.getMinusDelayTimeOut();
		}
		
		@Override
		public void run() {
			LoggingHandler.getHandler().addMessage("Timer started");
			// The long is cast back to int because Timer takes an int delay.
			ticker = new Timer((int) this.ms, new ActionListener() {

				@Override
				public void actionPerformed(ActionEvent evt) {
					// An open worker gets a TIMEDOUT response through the client, and the timer is
					// then stopped.
					if (!clientWorker.isClosed()) {
						Client.getInstance().sendMessage(OverallResult.TIMEDOUT, deviceResponse,
								clientWorker);
						stopTimer();
					} else {
						LoggingHandler.getHandler().addMessage("<ERROR>Message TimedOut</ERROR>");
					}
				}
			});
			ticker.start();
		}

		/**
		 * Called from clearInputMenuPanel and from the timer callback. ticker is set inside run,
		 * which executes on the timer thread.
		 */
		public void stopTimer() {
			LoggingHandler.getHandler().addMessage("Timer Stopped");
			ticker.stop();
		}
	}
}
