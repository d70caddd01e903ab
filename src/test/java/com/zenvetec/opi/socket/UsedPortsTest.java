/*
 * Checks the shared port registry against live sockets: after the configuration folder is reset,
 * its file exists there, and closeAllUnusedPorts drops a free port but keeps one still held open.
 */
package com.zenvetec.opi.socket;

import static com.zenvetec.opi.TestSupport.*;
import static org.junit.jupiter.api.Assertions.*;

import com.zenvetec.opi.TerminalSide;

import java.io.File;
import java.net.ServerSocket;

import org.junit.jupiter.api.Test;

class UsedPortsTest {

	@Test
	void closingUnusedPortsKeepsThePortsStillInUse() throws Exception {
		File folder = resetConfigFolder();
		int free = TerminalSide.freePort();
		// Port 0 lets the system choose any free port, and the try keeps that socket bound so its
		// port stays busy throughout.
		try (ServerSocket busy = new ServerSocket(0)) {
			String busyPort = "" + busy.getLocalPort();
			UsedPorts ports = UsedPorts.getInstance();
			assertTrue(new File(folder, "used_ports.adminlight").exists(), "the file sits beside the configuration");
			ports.addPort("" + free);
			ports.addPort(busyPort);
			assertFalse(ports.checkIfPortIsNotInUse("" + free));

			ports.closeAllUnusedPorts();

			assertTrue(ports.checkIfPortIsNotInUse("" + free));
			assertFalse(ports.checkIfPortIsNotInUse(busyPort));
			assertTrue(ports.removePort(busyPort));
			assertFalse(ports.removePort(busyPort));
		}
	}
}
