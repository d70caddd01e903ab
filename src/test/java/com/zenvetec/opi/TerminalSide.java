package com.zenvetec.opi;

import java.io.ByteArrayOutputStream;
import java.io.Closeable;
import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;

/**
 * The terminal's side of the protocol, played by a test over loopback sockets: it takes the
 * program's ServiceRequests on its admin port and sends DeviceRequests to the program's device
 * port.
 */
public class TerminalSide implements Closeable {

	public static final String NS = "http://www.nrf-arts.org/IXRetail/namespace";

	private final ServerSocket admin;

	public TerminalSide() throws IOException {
		admin = new ServerSocket(0, 50, InetAddress.getLoopbackAddress());
		admin.setSoTimeout(15000);
	}

	public int port() {
		return admin.getLocalPort();
	}

	public static int freePort() throws IOException {
		try (ServerSocket probe = new ServerSocket(0)) {
			return probe.getLocalPort();
		}
	}

	/** An accepted admin connection and the ServiceRequest read from it. */
	public static class Request {
		public final Socket socket;
		public final String xml;

		Request(Socket socket, String xml) {
			this.socket = socket;
			this.xml = xml;
		}

		/** Answers unframed, with a declaration and a closing line feed, as the program reads it. */
		public void answer(String requestType, String result, String body) throws IOException {
			String response = "<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n<ServiceResponse xmlns=\"" + NS
					+ "\" RequestType=\"" + requestType + "\" WorkstationID=\"POS1\" RequestID=\"1\" OverallResult=\"" + result
					+ "\">" + body + "</ServiceResponse>\n";
			socket.getOutputStream().write(response.getBytes(StandardCharsets.UTF_8));
			socket.getOutputStream().flush();
		}
	}

	public Request accept() throws IOException {
		Socket socket = admin.accept();
		socket.setSoTimeout(15000);
		return new Request(socket, new String(readFrame(socket.getInputStream()), StandardCharsets.UTF_8));
	}

	/** Sends a DeviceRequest (ISO-8859-1, as a terminal does) on a new connection to the device port. */
	public static Socket send(int devicePort, String requestType, String body) throws IOException {
		String xml = "<?xml version=\"1.0\" encoding=\"ISO-8859-1\"?>\n<DeviceRequest xmlns=\"" + NS + "\" RequestType=\""
				+ requestType + "\" WorkstationID=\"POS1\" RequestID=\"9\">" + body + "</DeviceRequest>";
		Socket socket = connect(devicePort);
		writeFrame(socket.getOutputStream(), xml.getBytes(StandardCharsets.ISO_8859_1));
		return socket;
	}

	/** Connects to the device port, retrying while the program has not started its listener yet. */
	public static Socket connect(int devicePort) throws IOException {
		Socket socket = null;
		// The program starts its device listener as it sends the request, so it may not listen yet.
		for (int attempt = 0; socket == null; attempt++) {
			try {
				socket = new Socket(InetAddress.getLoopbackAddress(), devicePort);
			} catch (IOException e) {
				if (attempt == 50) {
					throw e;
				}
				try {
					Thread.sleep(100);
				} catch (InterruptedException interrupted) {
					throw e;
				}
			}
		}
		socket.setSoTimeout(15000);
		return socket;
	}

	public static String input(String command, String attributes, String... lines) {
		return "<Output OutDeviceTarget=\"CashierDisplay\">" + String.join("", lines) + "</Output>"
				+ "<Input InDeviceTarget=\"CashierKeyboard\"><Command TimeOut=\"60\"" + attributes + ">" + command + "</Command></Input>";
	}

	public static String line(String attributes, String text) {
		return "<TextLine" + attributes + ">" + text + "</TextLine>";
	}

	/** Reads the program's framed DeviceResponse and closes the connection. */
	public static String response(Socket socket) throws IOException {
		try (socket) {
			return new String(readFrame(socket.getInputStream()), StandardCharsets.UTF_8);
		}
	}

	public static byte[] readFrame(InputStream in) throws IOException {
		DataInputStream data = new DataInputStream(in);
		byte[] message = new byte[data.readInt()];
		data.readFully(message);
		return message;
	}

	public static void writeFrame(OutputStream out, byte[] message) throws IOException {
		ByteArrayOutputStream frame = new ByteArrayOutputStream();
		frame.write(new byte[] {(byte) (message.length >>> 24), (byte) (message.length >>> 16), (byte) (message.length >>> 8), (byte) message.length});
		frame.write(message);
		out.write(frame.toByteArray());
		out.flush();
	}

	@Override
	public void close() throws IOException {
		admin.close();
	}
}
