/*
 * Connects out to a device, sends length-prefixed OPI messages and reads replies up to the closing
 * ServiceResponse tag. Each failure path shows a message and, when a main window exists, takes its
 * menu out of wait mode and deactivates it. One Socket is held, and a java.net.Socket connects
 * only once, so each connection needs a new SocketClient. Until Connect succeeds, send and read
 * only report that the socket isn't connected.
 */
package com.zenvetec.opi.socket;

import com.zenvetec.opi.client.Client;
import com.zenvetec.opi.utils.LoggingHandler;
import com.zenvetec.opi.utils.MessageBoxHandler;
import com.zenvetec.opi.utils.OpiUtils;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.net.SocketAddress;

public class SocketClient {

	private Socket client;
	/**
	 * Connect timeout in milliseconds.
	 */
	private final int CONNECTTIMEOUT = 4000;

	/**
	 * Constructor
	 */
	public SocketClient() {
		client = new Socket();
	}

	/**
	 * @param remoteAddress
	 * @param port
	 * @return true if the connection was made
	 */
	public boolean Connect(String remoteAddress, int port) {

		// InetSocketAddress resolves the host name here; an unresolved name makes connect throw,
		// which ends in the same false return.
		SocketAddress sockaddr = new InetSocketAddress(remoteAddress, port);

		LoggingHandler.getHandler().addMessage(
				"Connect to: " + remoteAddress + ":" + port + "\n");

		try {
			client.connect(sockaddr, CONNECTTIMEOUT);

			LoggingHandler.getHandler().addMessage(
					"Connection made: " + client + "\n");
			return true;
		} catch (Exception e) {
			MessageBoxHandler
					.getHandler()
					.handleMessage(
							MessageBoxHandler.onEvent.SHOW_EXCEPTION,
							"Error while connecting to the device. Are you sure the device is on the currently configured address and ports?",
							"The configuration you are trying to use is most likely wrong or the device you're trying to connect to is not able to accept connections.");
			
			if (Client.getInstance().getMainWindow() != null) {
				Client.getInstance().getMainWindow().setMenuModeToWait(false);
				Client.getInstance().getMainWindow().setMenuToActive(false);
			}

			return false;
		}
	}

	public void sendMessage(String msg) {

		if (client.isConnected()) {

			try {
				OutputStream os = client.getOutputStream();
				// The frame is the bytes from OpiUtils.setLength followed by the message encoded
				// in the platform default charset.
				os.write(OpiUtils.concatArrays(OpiUtils.setLength(msg),
						msg.getBytes()));

				LoggingHandler.getHandler()
						.addMessage("<SEND>\n" + msg + "\n</SEND>");
			} catch (IOException e) {
				MessageBoxHandler.getHandler().handleMessage(
						MessageBoxHandler.onEvent.SHOW_EXCEPTION,
						"Error while sending a message to the device.", e);

				if (Client.getInstance().getMainWindow() != null) {
					Client.getInstance().getMainWindow()
							.setMenuModeToWait(false);
					Client.getInstance().getMainWindow().setMenuToActive(false);
				}
			}
		} else {
			MessageBoxHandler.getHandler().handleMessage(
					MessageBoxHandler.onEvent.DO_NOTHING,
					"Not connected to socket write stream", "");

			if (Client.getInstance().getMainWindow() != null) {
				Client.getInstance().getMainWindow().setMenuModeToWait(false);
				Client.getInstance().getMainWindow().setMenuToActive(false);
			}
		}
	}

	/**
	 * @return the string sent by the device
	 */
	public String readMessage()
	{
		// Initialize a new result string
		String s = new String();

		// Read until the closing ServiceResponse tag followed by a line feed
		if (client.isConnected() && !client.isClosed())
		{
			try
			{		
				InputStream is = client.getInputStream();
				int c = 0;
				// Reading stops only once the text holds the tag and the last byte read is a line
				// feed (10), so a reply ending "</ServiceResponse>\n" stops right at that byte.
				do
				{ 
					// After end of stream the loop condition can still be true, e.g. when the peer
					// closes before the tag arrives, so this check leaves with whatever was read.
					if (c == -1)
						break;

					// read returns 0 to 255, so each byte maps to the char of the same value,
					// as in ClientWorker.
					c = is.read();

					if (c != -1)
						s += (char) c;
					
				} 
				while (!s.contains("</ServiceResponse>") || c != 10);
			}
			catch (Exception e)
			{
				//show an error message for this exception
				MessageBoxHandler.getHandler().handleMessage(
						MessageBoxHandler.onEvent.DO_NOTHING,
						"Error reading incoming OPI message.",
						e);				
			}
			finally
			{
				// The menu is reset after every read attempt, whether or not it succeeded, so the
				// window leaves wait mode once a reply or an error has come in.
				if (Client.getInstance().getMainWindow() != null) {
					Client.getInstance().getMainWindow().setMenuModeToWait(false);
					Client.getInstance().getMainWindow().setMenuToActive(false);
				}
			}
		}
		else {
			MessageBoxHandler.getHandler().handleMessage(
					MessageBoxHandler.onEvent.DO_NOTHING,
					"Not connected to socket read stream", "");

			if (Client.getInstance().getMainWindow() != null) {
				Client.getInstance().getMainWindow().setMenuModeToWait(false);
				Client.getInstance().getMainWindow().setMenuToActive(false);
			}
		}

		// When not connected, the empty string is logged and returned.
		LoggingHandler.getHandler().addMessage(
				"<RECEIVED>\n" + s + "</RECEIVED>\n");

		return s;
	}

	/**
	 * Clean up code after opi session is completed
	 */
	public void close() {
		// A socket that never connected is skipped. isConnected stays true after close, so a
		// second call closes again, which Socket allows.
		if (client.isConnected()) {
			try {
				client.close();
			} catch (IOException e) {
				MessageBoxHandler.getHandler().handleMessage(
						MessageBoxHandler.onEvent.SHOW_EXCEPTION,
						"Error while closing the socket to the device.", e);

				if (Client.getInstance().getMainWindow() != null) {
					Client.getInstance().getMainWindow()
							.setMenuModeToWait(false);
					Client.getInstance().getMainWindow().setMenuToActive(false);
				}
			}
		}
	}

	public Socket getSocket() {
		return client;
	}

}
