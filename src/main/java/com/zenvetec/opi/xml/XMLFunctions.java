/*
 * Converts ServiceRequest, DeviceRequest and DeviceResponse objects to message text and back,
 * rewriting how the root element's namespace is written in each direction. Outgoing objects are
 * marshalled with formatting, then removeNameSpacePrefix turns the ns2 prefix into a default
 * namespace. Incoming text loses its leading length characters, gets the ns2 prefix added to its
 * root, and is parsed through createSecureReader. The only instance state is numberOffLengthBytes,
 * and errors print a stack trace and give null.
 */
package com.zenvetec.opi.xml;

import com.zenvetec.opi.jaxb.ServiceRequest;
import com.zenvetec.opi.messages.DeviceRequest;
import com.zenvetec.opi.messages.DeviceResponse;

import java.io.StringReader;
import java.io.StringWriter;

import javax.xml.bind.JAXBContext;
import javax.xml.bind.JAXBException;
import javax.xml.bind.Marshaller;
import javax.xml.bind.Unmarshaller;
import javax.xml.stream.XMLInputFactory;
import javax.xml.stream.XMLStreamException;
import javax.xml.stream.XMLStreamReader;

public class XMLFunctions {
	// enum for possible message types
	private enum MessageType {
		/**
		 * Each constant's name is spliced into the tag patterns of the prefix methods, so a name
		 * that differs from the root element leaves the text unchanged.
		 */
		CardServiceRequest, CardServiceResponse, ServiceRequest, ServiceResponse, DeviceRequest, DeviceResponse
	}

	// number of length bytes preceding the message
	private int numberOffLengthBytes = 1;

	/**
	 * Marshals a ServiceRequest and moves its ns2 prefix to a default namespace. On a JAXB error
	 * it prints the stack trace and returns null.
	 */
	public String getServiceRequestMessage(ServiceRequest serviceRequest) {

		try {
			JAXBContext context = JAXBContext.newInstance(ServiceRequest.class);
			Marshaller m = context.createMarshaller();
			m.setProperty(Marshaller.JAXB_FORMATTED_OUTPUT, Boolean.TRUE);
			StringWriter w = new StringWriter();
			m.marshal(serviceRequest, w);

			return removeNameSpacePrefix(w.toString(), XMLFunctions.MessageType.ServiceRequest);

		} catch (JAXBException e) {
			e.printStackTrace();
			return null;
		}

	}

	/**
	 * The length character is cut before the prefix is added, and the unmarshaller parses that
	 * prefixed text. The result is null on a JAXB or stream error.
	 */
	public DeviceResponse getDeviceResponseFromOpiMessage(String msg) {

		DeviceResponse returner = null;
		try {

			JAXBContext jc = JAXBContext.newInstance(DeviceResponse.class);
			Unmarshaller u = jc.createUnmarshaller();

			String messages = addNameSpacePrefix(this.removeLengthFromMessage(msg),
					XMLFunctions.MessageType.DeviceResponse);
			returner = (DeviceResponse) u.unmarshal(createSecureReader(messages));

		} catch (JAXBException | XMLStreamException je) {
			je.printStackTrace();
		}
		return returner;

	}

	/**
	 * Same path as getDeviceResponseFromOpiMessage, applied to a DeviceRequest. An empty input
	 * throws StringIndexOutOfBoundsException in removeLengthFromMessage, and this catch does not
	 * handle it.
	 */
	public DeviceRequest getDeviceRequestFromOpiMessage(String msg) {

		DeviceRequest returner = null;
		try {

			JAXBContext jc = JAXBContext.newInstance(DeviceRequest.class);
			Unmarshaller u = jc.createUnmarshaller();

			String messages = addNameSpacePrefix(removeLengthFromMessage(msg), XMLFunctions.MessageType.DeviceRequest);
			returner = (DeviceRequest) u.unmarshal(createSecureReader(messages));

		} catch (JAXBException | XMLStreamException je) {
			je.printStackTrace();
		}
		return returner;

	}

	public String getOpiMessageFromDeviceRequest(DeviceRequest deviceRequest) {

		try {
			JAXBContext context = JAXBContext.newInstance(DeviceRequest.class);
			Marshaller m = context.createMarshaller();
			m.setProperty(Marshaller.JAXB_FORMATTED_OUTPUT, Boolean.TRUE);
			StringWriter w = new StringWriter();
			m.marshal(deviceRequest, w);

			return removeNameSpacePrefix(w.toString(), XMLFunctions.MessageType.DeviceRequest);

		} catch (JAXBException e) {
			e.printStackTrace();
			return null;
		}

	}

	public String getOpiMessageFromDeviceResponse(DeviceResponse deviceResponse) {

		try {
			JAXBContext context = JAXBContext.newInstance(DeviceResponse.class);
			Marshaller m = context.createMarshaller();
			m.setProperty(Marshaller.JAXB_FORMATTED_OUTPUT, Boolean.TRUE);
			StringWriter w = new StringWriter();
			m.marshal(deviceResponse, w);

			return removeNameSpacePrefix(w.toString(), XMLFunctions.MessageType.DeviceResponse);

		} catch (JAXBException e) {
			e.printStackTrace();
			return null;
		}

	}

	/**
	 * Every "xmlns=" becomes "xmlns:ns2=", and the type name in its start and end tags gets "ns2:"
	 * in front; text and longer names that hold it are left alone. For example, "<DeviceResponse xmlns=\"u\"></DeviceResponse>"
	 * becomes "<ns2:DeviceResponse xmlns:ns2=\"u\"></ns2:DeviceResponse>". Unprefixed child
	 * elements are then in no namespace.
	 */
	private String addNameSpacePrefix(String msg, MessageType messageType) {
		return msg.replace("xmlns=", "xmlns:ns2=").replaceAll("<(/?)" + messageType + "\\b", "<$1ns2:" + messageType);
	}

	private String removeNameSpacePrefix(String msg, MessageType messageType) {
		// Reverses addNameSpacePrefix by plain text replacement, so <ns2:DeviceRequest
		// xmlns:ns2="u"></ns2:DeviceRequest> becomes <DeviceRequest xmlns="u"></DeviceRequest>.
		// Only the prefix ns2 is handled, and unprefixed child elements then fall under the new
		// default namespace.
		return msg.replace("xmlns:ns2=", "xmlns=").replace("ns2:" + messageType, messageType.toString());
	}

	// Remove length information
	public String removeLengthFromMessage(String value) {
		// Drops the first numberOffLengthBytes characters, which is 1, so "X<DeviceRequest/>"
		// becomes "<DeviceRequest/>". A shorter string throws StringIndexOutOfBoundsException.
		return value.substring(this.numberOffLengthBytes, value.length());
	}

	// Reader for incoming XML with DTDs and external entities disabled
	private XMLStreamReader createSecureReader(String xml) throws XMLStreamException {
		XMLInputFactory xif = XMLInputFactory.newFactory();
		xif.setProperty(XMLInputFactory.SUPPORT_DTD, Boolean.FALSE);
		xif.setProperty(XMLInputFactory.IS_SUPPORTING_EXTERNAL_ENTITIES, Boolean.FALSE);
		return xif.createXMLStreamReader(new StringReader(xml));
	}

}
