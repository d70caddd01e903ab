/*
 * Tests the ILS log capture through its shared instance, first how menu titles in several
 * languages move it into and out of the reports menu. Then, with the reports menu entered, a
 * folder is chosen through the real file dialog driven from another thread. Printed lines are
 * expected to reach the file only from a report title through its end line.
 */
package com.zenvetec.opi.utils;

import static com.zenvetec.opi.TestSupport.*;
import static org.junit.jupiter.api.Assertions.*;

import java.io.File;

import javax.swing.JFileChooser;

import org.junit.jupiter.api.Test;

class IlsLogFileTest {

	@Test
	void aReportsTitleEntersAndLeavesTheReportsMenu() {
		IlsLogFile ils = IlsLogFile.getInstance();
		ils.setReportsMenuState("ADMIN MENU");
		assertFalse(ils.getReportsMenuState());
		ils.setReportsMenuState("RAPPORTEN");
		assertTrue(ils.getReportsMenuState());
		ils.setReportsMenuState("TERMINAL");
		assertTrue(ils.getReportsMenuState(), "a submenu stays inside");
		ils.setReportsMenuState("RELATÓRIOS");
		assertFalse(ils.getReportsMenuState(), "a reports title again leaves");
		// Entering with REPORTS and then passing null checks that a null title leaves the menu
		// instead of throwing.
		ils.setReportsMenuState("REPORTS");
		ils.setReportsMenuState(null);
		assertFalse(ils.getReportsMenuState());
	}

	@Test
	void aFrenchReportIsCapturedUpToItsEndOnceAFolderIsChosen() throws Exception {
		IlsLogFile ils = IlsLogFile.getInstance();
		ils.write(new StringBuilder("RAPPORT ILS\n"), "early.txt");

		File folder = new File("ils-fr").getAbsoluteFile();
		new File(folder + "\\fr.txt").delete();
		ils.setReportsMenuState("RAPPORTS");
		// The call runs on its own thread so this one stays free to find the dialog by title and
		// approve the folder on the event thread; join then waits for it to return.
		Thread choose = new Thread(() -> ils.selectIlsLogDirectory("TERMINAL", "IMPRIMER ILS", null));
		choose.start();
		JFileChooser chooser = find(dialog("Choose ILS log file directory").getContentPane(), JFileChooser.class);
		onEdt(() -> {
			chooser.setSelectedFile(folder);
			chooser.approveSelection();
		});
		choose.join();
		// The last line, after FIN DU RAPPORT, must not appear in the file, which shows capture
		// stops at the report's end.
		for (String printed : new String[] {"RAPPORT ILS\n", "TOTAL 5\n", "FIN DU RAPPORT\n", "after\n"}) {
			ils.write(new StringBuilder(printed), "fr.txt");
		}
		// The program joins folder and file name with a backslash, as on Windows.
		assertEquals("RAPPORT ILS\nTOTAL 5\nFIN DU RAPPORT\n", fileText(new File(folder + "\\fr.txt")));
		assertFalse(new File(folder + "\\early.txt").exists(), "nothing is written before a folder is chosen");
	}
}
