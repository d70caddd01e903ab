package com.zenvetec.opi.socket;

import com.zenvetec.opi.client.Client;
import com.zenvetec.opi.messages.DeviceRequest;
import com.zenvetec.opi.utils.LoggingHandler;
import com.zenvetec.opi.utils.MessageBoxHandler;
import com.zenvetec.opi.utils.OpiUtils;
import com.zenvetec.opi.utils.StringUtils;
import com.zenvetec.opi.xml.XMLFunctions;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.Socket;

public class ClientWorker implements Runnable {

	private Socket client;
	/**
	 * Prefixed to every message readMessage returns, so even a zero-length body gives a non-empty
	 * string; only a closed socket or read error gives "".
	 */
	private final char messagePrefix = 204;

	private XMLFunctions xmlFunctions;

	/**
	 * Constructor
	 * 
	 * @param client
	 */
	public ClientWorker(Socket client) {
		this.client = client;
		xmlFunctions = new XMLFunctions();
	}

	/**
	 * Listen to an incoming conncetion. If the client closes the connecion,
	 * terminate the running thread
	 */
	@Override
	public synchronized void run() {

		boolean socket_connected = true;

		while (socket_connected) {
			String s = readMessage();

			// An empty result covers peer close, a closed socket and a read error alike; each ends
			// this thread.
			if (s.isEmpty())
				socket_connected = false;
			else {
				LoggingHandler.getHandler().addMessage(
						"DeviceRequest from: " + client);
				LoggingHandler.getHandler().addMessage(
						"<RECEIVED>\n" + s + "</RECEIVED>\n");

				// unmarshal the received object
				DeviceRequest deviceRequest = xmlFunctions
						.getDeviceRequestFromOpiMessage(s);

				// Let the client process the deviceRequest
				Client.getInstance().processOpiMessage(this, deviceRequest);
			}
		}
	}

	public void sendMessage(String msg) {

		if (client.isConnected()) {

			LoggingHandler.getHandler()
					.addMessage("Send Message to: " + client);

			try {
				OutputStream os = client.getOutputStream();
				// The OpiUtils length header, then the body encoded in the platform default
				// charset.
				os.write(OpiUtils.concatArrays(OpiUtils.setLength(msg),
						msg.getBytes()));
			} catch (IOException e) {
				MessageBoxHandler.getHandler().handleMessage(
						MessageBoxHandler.onEvent.SHOW_EXCEPTION,
						"Error sending OPI message.", e);
			}
		} else {
			LoggingHandler.getHandler().addMessage(
					"<ERROR>Not connected write</ERROR>");
		}
	}

	public boolean isClosed() {
		return client.isClosed();
	}

	public String readMessage() {

		String result = ""; // Result string

		if (!client.isConnected() || client.isClosed())
			return result;

		try {
			InputStream input_stream = client.getInputStream();

			// read the 4 length bytes, also when they arrive in parts
			byte[] length = new byte[4];
			int read_result = input_stream.readNBytes(length, 0, length.length);

			// the stream ended: close the connection and don't try reading anymore
			if (read_result < length.length) {
				// Closing here makes the next readMessage return "" at once through the isClosed
				// check.
				client.close();
				LoggingHandler.getHandler().addMessage(
						"Socket gracefully closed: " + client);
				return "";
			}

			// Message length in hex, converted to decimal
			int bytes_to_receive = Integer.parseInt(
					StringUtils.getHexString(length), 16);
			int bytes_read = 0;

			byte[] temp_buf = new byte[2048];
			StringBuilder received = new StringBuilder();

			// read until the announced amount of bytes has been received
			while (bytes_to_receive > 0) {
				// Capping at the remaining count leaves bytes of a following message in the stream
				// for the next call.
				bytes_read = input_stream.read(temp_buf, 0,
						Math.min(temp_buf.length, bytes_to_receive));

				// stream ended before the whole message arrived
				if (bytes_read == -1)
					break;

				/*
				 * Construct the return string
				 */
				for (int i = 0; i < bytes_read; i++) {
					// The byte is taken unsigned, so bytes from 0x80 up become chars U+0080 to
					// U+00FF; e.g. 0xE9 becomes U+00E9 (é).
					received.append((char) (temp_buf[i] & 0xFF));
				}

				// Reduce the amount of bytes to receive with the amount of
				// bytes
				// read
				bytes_to_receive = bytes_to_receive - bytes_read;
			}
			return Character.toString(messagePrefix) + received.toString();

		} catch (IOException e) {
			// Client.sendMessage closes this socket after its answer, also while this thread
			// still waits here (a menu answered TimedOut): that ends the worker quietly.
			if (client.isClosed())
				LoggingHandler.getHandler().addMessage(
						"Socket closed after the answer: " + client);
			else
				MessageBoxHandler.getHandler().handleMessage(
						MessageBoxHandler.onEvent.SHOW_EXCEPTION,
						"Error reading OPI message from socket.", e);
		}
		return result;
	}

	public Socket getSocket() {
		return client;
	}
}
