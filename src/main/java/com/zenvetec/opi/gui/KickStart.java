/*
 * Opens a dialog whose three text fields start with the selected terminal's values. On Save it
 * builds a replacement terminal from the trimmed fields and the unchanged device ports, then
 * checks it. It puts the replacement into a copy of the terminal list and writes the settings
 * file. If the list or the file is refused, the old list is put back.
 */
package com.zenvetec.opi.gui;

import com.zenvetec.opi.client.Client;
import com.zenvetec.opi.client.Settings;
import com.zenvetec.opi.client.SettingsTerminal;
import com.zenvetec.opi.utils.IntegerConstants;
import com.zenvetec.opi.utils.MessageBoxHandler;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.List;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.WindowConstants;

/**
 * The "Change basic settings" start wizard: edits the selected terminal's name, address and
 * listener port and saves them to the configuration file. getResult is 0 once saved and 1 when
 * the wizard is cancelled or closed.
 */
public class KickStart extends JDialog {

	/**
	 * Stays 1 when the dialog is closed from the window or by Cancel. Only a completed save sets
	 * 0.
	 */
	private int result = 1;
	/**
	 * Read once, when the dialog is built. It must be declared above the three fields, because
	 * their initializers run in declaration order and read it. With no selected terminal, those
	 * initializers throw a NullPointerException.
	 */
	private final SettingsTerminal terminal = Settings.getInstance().getSelectedTerminal();
	private final JTextField nameField = new JTextField(terminal.name, 20);
	private final JTextField ipAddressField = new JTextField(terminal.ipAddress, 20);
	private final JTextField listenPortField = new JTextField(terminal.adminListenPort, 20);

	public KickStart() {
		setTitle("Change basic settings");
		setDefaultCloseOperation(WindowConstants.DISPOSE_ON_CLOSE);
		setResizable(false);
		Client.getInstance().setIconImage(this);

		JPanel fields = new JPanel(new GridLayout(0, 2, 6, 6));
		fields.setBorder(BorderFactory.createEmptyBorder(12, 12, 6, 12));
		fields.add(new JLabel("Terminal name"));
		fields.add(nameField);
		fields.add(new JLabel("IP/DNS address"));
		fields.add(ipAddressField);
		fields.add(new JLabel("Admin listener port"));
		fields.add(listenPortField);

		JButton saveButton = new JButton("Save");
		saveButton.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent evt) {
				save();
			}
		});
		JButton cancelButton = new JButton("Cancel");
		cancelButton.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent evt) {
				dispose();
			}
		});
		JPanel buttons = new JPanel(new FlowLayout(FlowLayout.RIGHT));
		buttons.add(saveButton);
		buttons.add(cancelButton);

		getContentPane().add(fields, BorderLayout.CENTER);
		getContentPane().add(buttons, BorderLayout.SOUTH);
		getRootPane().setDefaultButton(saveButton);
		pack();
		setLocationRelativeTo(Client.getInstance().getMainWindow());
	}

	/**
	 * The edited terminal replaces the selected one and stays selected. A refused check or save
	 * shows its message and leaves the wizard open.
	 */
	private void save() {
		Settings settings = Settings.getInstance();
		// Device ports 1 to 5 come unchanged from the original terminal, so only the name, address
		// and listener port can be edited here.
		SettingsTerminal edited = new SettingsTerminal(nameField.getText().trim(), ipAddressField.getText().trim(),
				terminal.adminDevicePort1, terminal.adminDevicePort2, terminal.adminDevicePort3,
				terminal.adminDevicePort4, terminal.adminDevicePort5, listenPortField.getText().trim());
		if (!settings.checkTerminal(edited)) {
			MessageBoxHandler.getHandler().handleMessage(MessageBoxHandler.onEvent.SHOW_EXCEPTION, "Not all terminal fields where filled in!", "Please fill in the terminal name (at most " + IntegerConstants.MAX_LENGTH_TERMINAL_NAME + " characters), its ip address and its admin listener port.");
			return;
		}
		List<SettingsTerminal> saved = settings.getAllTerminals();
		List<SettingsTerminal> terminals = new ArrayList<SettingsTerminal>(saved);
		// indexOf finds the original terminal in the copy, so the list held by settings is not
		// touched until setAllTerminals. The original must still be in the list; otherwise indexOf
		// gives -1 and set throws.
		terminals.set(terminals.indexOf(terminal), edited);
		// A save counts only when setAllTerminals returns true and saveSettingsToFile returns -1.
		// Any other result ends in the restore below.
		if (!settings.setAllTerminals(terminals) || settings.saveSettingsToFile() != -1) {
			// The saved terminals come back, so the next Save finds the original terminal again.
			settings.setAllTerminals(saved);
			return;
		}
		// Selecting by the edited name keeps the replacement selected even if the name changed.
		// The next call stores that choice.
		settings.requestTerminalSelection(edited.name);
		settings.saveLastSelectedTerminal();
		result = 0;
		dispose();
	}

	public int getResult() {
		return result;
	}
}
