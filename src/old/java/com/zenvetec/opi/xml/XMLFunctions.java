/*
 * Converts message objects to and from XML text with JAXB. Outgoing requests and responses are
 * marshalled with indentation, and their ns2 namespace prefix is turned into a default namespace.
 * Incoming text first loses its leading length characters, then gets the ns2 prefix back on the
 * DeviceRequest tags before it is unmarshalled through a StAX reader. On a JAXB or XML reader
 * failure each method prints the stack trace and returns null.
 */
package com.zenvetec.opi.xml;

import com.zenvetec.opi.messages.DeviceRequest;
import com.zenvetec.opi.messages.DeviceResponse;
import com.zenvetec.opi.messages.ServiceRequest;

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
	
	/**
	 * Number of leading characters that removeLengthFromMessage strips from an incoming message.
	 */
	private int numberOffLengthBytes = 1;
	
	private enum MessageType {
		CardServiceRequest, 
		CardServiceResponse, 
		ServiceRequest, 
		ServiceResponse, 
		DeviceRequest, 
		DeviceResponse};

	
	public String getServiceRequestMessage(ServiceRequest serviceRequest) {
		try {
			// A new JAXBContext is built on every call.
			JAXBContext context = JAXBContext.newInstance(ServiceRequest.class);
			Marshaller m = context.createMarshaller();
			m.setProperty(Marshaller.JAXB_FORMATTED_OUTPUT, Boolean.TRUE);
			StringWriter w = new StringWriter();
			m.marshal(serviceRequest, w);
			String messages = removeNameSpacePrefix(w.toString(), MessageType.ServiceRequest);
			return messages;
		} catch (JAXBException e) {
			e.printStackTrace();
			return null;
		}
	}
	
	public DeviceRequest getDeviceRequestFromOpiMessage(String msg) {
		DeviceRequest returner = null;
		
		try {
			JAXBContext jc = JAXBContext.newInstance(DeviceRequest.class);
			Unmarshaller u = jc.createUnmarshaller();
			// The length prefix is cut first, then the namespace rewrite puts the ns2 prefix on
			// the DeviceRequest start and end tags.
			String messages = addNameSpacePrefix(removeLengthFromMessage(msg), MessageType.DeviceRequest);
			// Parse without DTDs or external entities
			XMLInputFactory xif = XMLInputFactory.newFactory();
			xif.setProperty(XMLInputFactory.SUPPORT_DTD, false);
			xif.setProperty(XMLInputFactory.IS_SUPPORTING_EXTERNAL_ENTITIES, false);
			XMLStreamReader xsr = xif.createXMLStreamReader(new StringReader(messages));
			returner = (DeviceRequest) u.unmarshal(xsr);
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
			String messages = removeNameSpacePrefix(w.toString(), MessageType.DeviceRequest);
			return messages;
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
			String messages = removeNameSpacePrefix(w.toString(), MessageType.DeviceResponse);
			return messages;
		} catch (JAXBException e) {
			e.printStackTrace();
			return null;
		}
	}
	
	public String addNameSpacePrefix(String msg, MessageType messageType) {
		String message = msg;
    	
    	// Turn the default namespace into an ns2 prefix
    		message = message.replace("xmlns=", "xmlns:ns2=");
    		// The type name gets the prefix in its start and end tags only.
    		message = message.replaceAll("<(/?)" + messageType + "\\b", "<$1ns2:" + messageType);
    	
    	return message;
	}
	
	public String removeNameSpacePrefix(String msg, MessageType messageType) {
		String message = msg;
    	
    	// Turn the ns2 prefix into the default namespace
    		message = message.replace("xmlns:ns2=", "xmlns=");
    		// One plain replace handles both <ns2:Name and </ns2:Name, because the prefixed text
    		// is the same in start and end tags.
    		message = message.replace("ns2:"+messageType, messageType.toString());
    	
    	return message;
	}
	
	public String removeLengthFromMessage(String value) {
		// With one length character, "Xabc" gives "abc"; a string shorter than
		// numberOffLengthBytes makes substring throw.
		return value.substring(numberOffLengthBytes, value.length());
	}
}
