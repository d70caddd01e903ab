package com.zenvetec.opi.adminlight;

import static com.zenvetec.opi.TestSupport.*;

import com.zenvetec.opi.client.Client;
import com.zenvetec.opi.gui.MainWindow;
import com.zenvetec.opi.utils.MessageBoxHandler;

import java.awt.event.WindowEvent;

/**
 * Runs the program in a process of its own, for the jobs that end it: "quit" chooses File > Quit,
 * "close" starts the menu and then closes the window. Exits with 3 when the program does not end.
 */
public class ProgramDriver {

	public static void main(String[] args) throws Exception {
		try {
			MessageBoxHandler.getHandler().disableErrorDialog();
			Main.main(new String[0]);
			MainWindow window = Client.getInstance().getMainWindow();
			if (args[0].equals("quit")) {
				press(menuItem(window, "Quit"));
			} else {
				press(button(window.getContentPane(), "Start menu"));
				// The abort goes out on a connection of its own: after the StartMenu request, not before.
				waitFor("the StartMenu request", () -> logContains("RequestType=\"StartMenu\""));
				onEdt(() -> window.dispatchEvent(new WindowEvent(window, WindowEvent.WINDOW_CLOSING)));
			}
			Thread.sleep(20000);
		} catch (Throwable e) {
			e.printStackTrace();
		}
		System.exit(3);
	}
}
