/*
 * Connects a loopback socket pair, wraps the accepted end in a ClientWorker and plays the terminal
 * on the other end, writing frames with TerminalSide.writeFrame. It checks that two frames sent
 * together are read apart and that a frame whose length arrives in two parts is still read whole.
 * It also checks that sendMessage writes a four-byte length and that closing the terminal's socket
 * makes readMessage return an empty string.
 */
package com.zenvetec.opi.socket;

import static org.junit.jupiter.api.Assertions.*;

import com.zenvetec.opi.TerminalSide;

import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;

import org.junit.jupiter.api.Test;

class ClientWorkerTest {

	@Test
	void framesAreReadByTheirFourByteLengthAndWrittenWithIt() throws Exception {
		try (ServerSocket server = new ServerSocket(0, 1, InetAddress.getLoopbackAddress());
				Socket terminal = new Socket(InetAddress.getLoopbackAddress(), server.getLocalPort());
				Socket accepted = server.accept()) {
			ClientWorker worker = new ClientWorker(accepted);
			// The message is 300 bytes long, more than one byte can count.
			String longMessage = "<A>" + "x".repeat(293) + "</A>";
			ByteArrayOutputStream two = new ByteArrayOutputStream();
			TerminalSide.writeFrame(two, longMessage.getBytes(StandardCharsets.ISO_8859_1));
			TerminalSide.writeFrame(two, "<B>\u00E9</B>".getBytes(StandardCharsets.ISO_8859_1));
			terminal.getOutputStream().write(two.toByteArray());

			assertEquals("\u00CC" + longMessage, worker.readMessage());
			assertEquals("\u00CC<B>\u00E9</B>", worker.readMessage());

			ByteArrayOutputStream split = new ByteArrayOutputStream();
			TerminalSide.writeFrame(split, "<D/>".getBytes(StandardCharsets.ISO_8859_1));
			// Only two of the four length bytes are sent now; the rest follows 300 ms later from
			// another thread while readMessage waits.
			terminal.getOutputStream().write(split.toByteArray(), 0, 2);
			Thread rest = new Thread(() -> {
				try {
					Thread.sleep(300);
					terminal.getOutputStream().write(split.toByteArray(), 2, split.size() - 2);
				} catch (Exception e) {
					throw new AssertionError(e);
				}
			});
			rest.start();
			assertEquals("\u00CC<D/>", worker.readMessage(), "a length that arrives in parts");
			rest.join();

			worker.sendMessage("<C/>");
			DataInputStream in = new DataInputStream(terminal.getInputStream());
			// The message <C/> is four bytes, so the length read back is 4.
			assertEquals(4, in.readInt());
			terminal.close();
			assertEquals("", worker.readMessage(), "a closed connection ends the worker");
		}
	}
}
