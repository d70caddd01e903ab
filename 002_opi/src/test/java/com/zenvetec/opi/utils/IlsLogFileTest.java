package com.zenvetec.opi.utils;

import static org.junit.jupiter.api.Assertions.*;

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
		ils.setReportsMenuState("REPORTS");
		ils.setReportsMenuState(null);
		assertFalse(ils.getReportsMenuState());
	}
}
