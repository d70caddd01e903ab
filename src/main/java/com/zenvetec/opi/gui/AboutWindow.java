/*
 * Builds a small fixed-size frame with the title label centred above an OK button, then places it
 * over the main window.
 */
package com.zenvetec.opi.gui;

import com.zenvetec.opi.client.Client;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;
import javax.swing.WindowConstants;

/**
 * Help > About: the program's title and an OK button that closes the window.
 */
public class AboutWindow extends JFrame {

	public AboutWindow() {
		setTitle("About AdminLight");
		// Disposing on close makes isVisible false, so MainWindow's Help > About handler builds a
		// fresh window next time.
		setDefaultCloseOperation(WindowConstants.DISPOSE_ON_CLOSE);
		setResizable(false);
		Client.getInstance().setIconImage(this);

		JLabel title = new JLabel("Acme AdminLight", SwingConstants.CENTER);
		title.setBorder(BorderFactory.createEmptyBorder(20, 40, 10, 40));
		JButton okButton = new JButton("OK");
		okButton.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent evt) {
				dispose();
			}
		});
		JPanel buttons = new JPanel(new FlowLayout(FlowLayout.CENTER));
		buttons.add(okButton);

		getContentPane().add(title, BorderLayout.CENTER);
		getContentPane().add(buttons, BorderLayout.SOUTH);
		// Makes Enter trigger OK, so the window can be closed from the keyboard.
		getRootPane().setDefaultButton(okButton);
		// pack has to come before the next call, because centring on the main window uses the
		// packed size.
		pack();
		setLocationRelativeTo(Client.getInstance().getMainWindow());
	}
}
