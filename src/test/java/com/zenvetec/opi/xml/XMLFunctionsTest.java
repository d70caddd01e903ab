/*
 * Round-trips OPI XML through XMLFunctions. A DeviceRequest string, prefixed with the marker a
 * received message carries, is parsed into message objects whose attributes on the request,
 * TextLine and Command are all checked. A DeviceResponse built in code is written out in the
 * default namespace without a prefix, with Output ahead of Input, and is then parsed back to show
 * its value survives.
 */
package com.zenvetec.opi.xml;

import static org.junit.jupiter.api.Assertions.*;

import com.zenvetec.opi.messages.Command;
import com.zenvetec.opi.messages.DeviceRequest;
import com.zenvetec.opi.messages.DeviceResponse;
import com.zenvetec.opi.messages.TextLine;

import org.junit.jupiter.api.Test;

class XMLFunctionsTest {

	/**
	 * JUnit 5 makes a new test class instance for each test method, so every test gets its own
	 * XMLFunctions.
	 */
	private final XMLFunctions xml = new XMLFunctions();

	@Test
	void deviceRequestInTheDefaultNamespaceIsReadWithAllItsAttributes() {
		// ClientWorker puts one marker character before every received message.
		DeviceRequest request = xml.getDeviceRequestFromOpiMessage("\u00CC<?xml version=\"1.0\"?>\n"
				+ "<DeviceRequest xmlns=\"http://www.nrf-arts.org/IXRetail/namespace\" RequestType=\"Input\" WorkstationID=\"POS1\" RequestID=\"5\">"
				+ "<Output OutDeviceTarget=\"CashierDisplay\"><TextLine MenuItem=\"99\" Height=\"Double\" Width=\"Single\">TITLE</TextLine></Output>"
				+ "<Input InDeviceTarget=\"Keyboard\"><Command TimeOut=\"30\" MinLength=\"2\" MaxLength=\"8\" UnpredictableNumber=\"77\">GetChar</Command></Input>"
				+ "</DeviceRequest>");

		assertEquals("Input", request.getRequestType());
		assertEquals("POS1", request.getWorkStationID());
		assertEquals("5", request.getRequestID());
		// Output holds a list of text lines; the only one here is the titled menu line with
		// MenuItem 99, found at index 0.
		TextLine line = request.getOutput().getlsTextLine().get(0);
		assertEquals("TITLE", line.getValue());
		assertEquals("99", line.getMenuItem());
		assertEquals("Double", line.getHeight());
		assertEquals("Single", line.getWidth());
		Command command = request.getInput().getCommand();
		assertEquals("GetChar", command.getValue());
		assertEquals("30", command.getTimeOut());
		assertEquals("2", command.getMinLength());
		assertEquals("8", command.getMaxLength());
		assertEquals("77", command.getUnpredictableNumber());
	}

	@Test
	void deviceResponseIsWrittenInTheDefaultNamespaceOutputBeforeInput() {
		DeviceResponse response = new DeviceResponse();
		response.setRequestType("Input");
		response.setOverallResult("Success");
		response.createOutput();
		response.getOutput().setOutDeviceTarget("CashierDisplay");
		response.createInput();
		response.getInput().getInputValue().setInNumber("3");

		String message = xml.getOpiMessageFromDeviceResponse(response);

		assertTrue(message.contains("<DeviceResponse "), message);
		assertTrue(message.contains(" xmlns=\"http://www.nrf-arts.org/IXRetail/namespace\""), message);
		// The xmlns check alone would still pass if elements carried a generated prefix such as
		// ns2, so the absence of that prefix is checked as well.
		assertFalse(message.contains("ns2"), message);
		assertTrue(message.contains("OverallResult=\"Success\""), message);
		// Comparing the two indexOf results asserts element order in the written text, not just
		// that both elements are present.
		assertTrue(message.indexOf("<Output") < message.indexOf("<Input"), message);
		assertTrue(message.contains("<InNumber>3</InNumber>"), message);
		// The written message has no marker, so one is added here to read it back the way a
		// received message would arrive.
		assertEquals("3", xml.getDeviceResponseFromOpiMessage("\u00CC" + message).getInput().getInputValue().getInNumber());
	}
}
