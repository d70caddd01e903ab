/*
 * Polls a socket every 500 ms and fires the listener once, with a null event, when its input half
 * is shut down, then stops. stopRunning ends the loop from another thread within one sleep, and
 * the synchronized accessors make the flag change visible.
 */
package com.zenvetec.opi.socket;

import java.awt.event.ActionListener;
import java.net.Socket;

public class SocketStateThread implements Runnable {
	private Socket sock = null;
	private boolean keepRunning = true;
	private ActionListener listen = null;

	private boolean getKeepRunning() {
		synchronized (this) {
			return keepRunning;
		}
	}

	public SocketStateThread(Socket socket, ActionListener event) {
		this.sock = socket;
		this.listen = event;
	}

	@Override
	public void run() {
		while (getKeepRunning() && sock != null) {

			// notify the listener once the input side of the socket is shut down
			if (sock.isInputShutdown()) {
				if (listen != null)
					listen.actionPerformed(null);

				break;
			}

			try {
				Thread.sleep(500);
			} catch (Exception e) {
				// do nothing
			}
		}
	}

	public void stopRunning() {
		synchronized (this) {
			keepRunning = false;
		}
	}
}
