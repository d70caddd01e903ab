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
			String longMessage = "<A>" + "x".repeat(293) + "</A>";
			ByteArrayOutputStream two = new ByteArrayOutputStream();
			TerminalSide.writeFrame(two, longMessage.getBytes(StandardCharsets.ISO_8859_1));
			TerminalSide.writeFrame(two, "<B>\u00E9</B>".getBytes(StandardCharsets.ISO_8859_1));
			terminal.getOutputStream().write(two.toByteArray());

			assertEquals("\u00CC" + longMessage, worker.readMessage());
			assertEquals("\u00CC<B>\u00E9</B>", worker.readMessage());

			worker.sendMessage("<C/>");
			DataInputStream in = new DataInputStream(terminal.getInputStream());
			assertEquals(4, in.readInt());
			terminal.close();
			assertEquals("", worker.readMessage(), "a closed connection ends the worker");
		}
	}
}
