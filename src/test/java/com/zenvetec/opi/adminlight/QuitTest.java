/*
 * Runs the program in a child JVM through ProgramDriver and checks that it ends the process itself
 * with exit status 0. ProgramDriver exits with 3 after a 20-second wait, so a 0 within 30 seconds
 * means the program did the exit. Two cases are tested: File > Quit, and closing the window while
 * a StartMenu session is still open.
 */
package com.zenvetec.opi.adminlight;

import static com.zenvetec.opi.TestSupport.*;
import static org.junit.jupiter.api.Assertions.*;

import com.zenvetec.opi.TerminalSide;
import com.zenvetec.opi.TerminalSide.Request;

import java.io.File;
import java.util.concurrent.TimeUnit;

import org.junit.jupiter.api.Test;

class QuitTest {

	/**
	 * The child uses this JVM's java binary, class path and preferences root, so it reads the
	 * configuration the test has just written. Its combined output goes to driver-<job>.log.
	 */
	private static Process run(String job) throws Exception {
		return new ProcessBuilder(new File(System.getProperty("java.home"), "bin/java").getPath(),
				"-Djava.util.prefs.userRoot=" + System.getProperty("java.util.prefs.userRoot"),
				"-cp", System.getProperty("java.class.path"), ProgramDriver.class.getName(), job)
				.redirectErrorStream(true).redirectOutput(new File("driver-" + job + ".log")).start();
	}

	@Test
	void fileQuitExitsBeforeAnyRequest() throws Exception {
		resetConfigFolder();
		writeLocalConfig(TerminalSide.freePort(), TerminalSide.freePort());
		Process program = run("quit");
		assertTrue(program.waitFor(30, TimeUnit.SECONDS));
		assertEquals(0, program.exitValue());
	}

	@Test
	void closingTheWindowDuringASessionSendsAnAbortAndExits() throws Exception {
		resetConfigFolder();
		int devicePort = TerminalSide.freePort();
		try (TerminalSide terminal = new TerminalSide()) {
			writeLocalConfig(terminal.port(), devicePort);
			Process program = run("close");
			// The StartMenu request is never answered, so the session is still open when the
			// window closes. The abort arrives on a second admin connection, so the two accepts
			// must come in this order.
			Request start = terminal.accept();
			assertTrue(start.xml.contains("RequestType=\"StartMenu\""));
			Request abort = terminal.accept();
			assertTrue(abort.xml.contains("RequestType=\"AbortRequest\""), abort.xml);
			assertTrue(abort.xml.contains("<PortNumber>" + devicePort + "</PortNumber>"), abort.xml);
			assertTrue(program.waitFor(30, TimeUnit.SECONDS));
			assertEquals(0, program.exitValue());
		}
	}
}
