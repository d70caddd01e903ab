/*
 * Listens on one port given as text and starts a new thread running a ClientWorker for each
 * accepted connection. stop, called from another thread, clears the volatile running flag and
 * closes the server socket so a blocked accept ends. It then releases the port in UsedPorts.
 */
package com.zenvetec.opi.socket;

import com.zenvetec.opi.utils.LoggingHandler;
import com.zenvetec.opi.utils.MessageBoxHandler;

import java.io.IOException;
import java.net.ServerSocket;

public class ListenSocket implements Runnable {

	private ServerSocket server; // Server socket

	private String devicePort;
	private volatile boolean running = true;
	
	private UsedPorts usedPorts = UsedPorts.getInstance();

	public ListenSocket(String port) {
		devicePort = port;
	}

	/**
	 * Stop the socket from listening
	 */
	public void stop() {

		running = false;

		try {
			server.close();
			LoggingHandler.getHandler().addMessage(
					"Closed listener: " + server);
			usedPorts.removePort(devicePort);
		} catch (Exception ex) {
			LoggingHandler.getHandler().addMessage(
					"Cant close socket: " + devicePort);
		}
	}

	@Override
	public void run() {

		try {
			server = new ServerSocket(Integer.parseInt(devicePort));

			LoggingHandler.getHandler().addMessage(
					"ListSocket Loaded on port: " + devicePort);
		} catch (IOException e) {
			// The server is still null here, so stop only clears running and logs that the socket
			// can't be closed; the accept loop below is then skipped.
			stop();
			MessageBoxHandler.getHandler().handleMessage(
					MessageBoxHandler.onEvent.EXIT_APPLICATION,
					"Too many users or multiple instances of AdminLight are connecting to the same terminal.",
					"");
		}

		while (running) {
			try {
				ClientWorker w = new ClientWorker(server.accept());
				LoggingHandler.getHandler().addMessage(
						"Accept Connection:" + w.getSocket());
				Thread t = new Thread(w);
				t.start();
			} catch (IOException e) {

				// an accept failing because of stop() is expected
				if (running) {
					MessageBoxHandler.getHandler().handleMessage(
							MessageBoxHandler.onEvent.SHOW_EXCEPTION,
							"Accept failed:" + devicePort,
							e);
				}
			}
		}
		// A stop() that came before the server was bound could not close it.
		if (server != null && !server.isClosed()) {
			// Calling stop again closes the socket bound after the earlier stop and releases its
			// port.
			stop();
		}
	}
}
