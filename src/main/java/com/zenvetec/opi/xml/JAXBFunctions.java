/*
 * Converts ServiceRequest, ServiceResponse, DeviceRequest and DeviceResponse objects to XML
 * strings and back, with one set method that marshals and one get method that unmarshals for each
 * type. Every call builds its own JAXBContext, and the class has no fields, so the methods share
 * no state and can be called in any order. Each get method first trims the text before the root
 * element and deletes the default namespace declaration, then parses through createSecureReader.
 * JAXB and stream errors are printed to standard error and give null rather than an exception.
 */
package com.zenvetec.opi.xml;

import com.zenvetec.opi.jaxb.DeviceRequest;
import com.zenvetec.opi.jaxb.DeviceResponse;
import com.zenvetec.opi.jaxb.ServiceRequest;
import com.zenvetec.opi.jaxb.ServiceResponse;

import java.io.StringReader;
import java.io.StringWriter;

import javax.xml.bind.JAXBContext;
import javax.xml.bind.JAXBException;
import javax.xml.bind.Marshaller;
import javax.xml.bind.Unmarshaller;
import javax.xml.bind.helpers.DefaultValidationEventHandler;
import javax.xml.stream.XMLInputFactory;
import javax.xml.stream.XMLStreamException;
import javax.xml.stream.XMLStreamReader;

public class JAXBFunctions {

	
	/**
	 * Creates a string from ServiceRequest.class
	 * 
	 * @param serviceRequestObj
	 * @return the XML string, or null on error
	 */

	public String setServiceRequest(ServiceRequest serviceRequestObj) {
		String msg = null;
		try {
			JAXBContext context = JAXBContext.newInstance(ServiceRequest.class);
			Marshaller m = context.createMarshaller();
			// Formatted output adds line breaks and indentation. By default the marshaller also
			// writes the XML declaration first, and the get methods cut that declaration off
			// again.
			m.setProperty(Marshaller.JAXB_FORMATTED_OUTPUT, Boolean.TRUE);
			StringWriter w = new StringWriter();
			m.marshal(serviceRequestObj, w);
			msg = w.toString();

		} catch (JAXBException je) {
			System.err.println("ServiceRequest JAXB marshalling error");
		}
		return msg;
	}

	/**
	 * Parses a ServiceRequest from XML text and returns null when unmarshalling or stream parsing
	 * fails.
	 */
	public ServiceRequest getServiceRequest(String serviceRequestXml) {
		ServiceRequest returner = null;
		String serviceRequestXmlL = serviceRequestXml;

		try {
			JAXBContext jc = JAXBContext.newInstance(ServiceRequest.class);

			Unmarshaller u = jc.createUnmarshaller();
			// DefaultValidationEventHandler stops at the first error or fatal error, so invalid
			// content ends in a JAXBException and a null result instead of a partly filled object.
			u.setEventHandler( new DefaultValidationEventHandler());

			// Everything up to and including the first "?>" is cut, so for <?xml
			// version="1.0"?><ServiceRequest/> the kept text starts at <ServiceRequest/>. A null
			// argument throws NullPointerException here, and this catch does not handle it.
			if (serviceRequestXmlL.contains("?>")) {
				serviceRequestXmlL = serviceRequestXmlL.substring(serviceRequestXmlL.indexOf("?>") + 2);
			} else {
				// Without "?>", the first line is dropped. With no newline at all, indexOf gives
				// -1, so substring(0) keeps the whole string.
				serviceRequestXmlL = serviceRequestXmlL.substring(serviceRequestXmlL.indexOf('\n') + 1);
			}
			// Deleting the default namespace declaration leaves the elements unqualified before
			// the unmarshaller sees them. Other namespace declarations are kept.
			serviceRequestXmlL = serviceRequestXmlL.replace("xmlns=\"http://www.nrf-arts.org/IXRetail/namespace\"", "");
			returner = (ServiceRequest) u.unmarshal(createSecureReader(serviceRequestXmlL));
		} catch (JAXBException | XMLStreamException je) {
			System.err.println("ServiceResponse JAXB marshalling error");
		}
		return returner;
	}

	/**
	 * Creates a string from ServiceResponse.class
	 * 
	 * @param serviceResponseObj
	 * @return the XML string, or null on error
	 */

	public String setServiceResponse(ServiceResponse serviceResponseObj) {
		String msg = null;
		try {
			JAXBContext context = JAXBContext.newInstance(ServiceResponse.class);
			Marshaller m = context.createMarshaller();
			m.setProperty(Marshaller.JAXB_FORMATTED_OUTPUT, Boolean.TRUE);
			StringWriter w = new StringWriter();
			m.marshal(serviceResponseObj, w);
			msg = w.toString();

		} catch (JAXBException je) {
			System.err.println("ServiceResponse JAXB marshalling error");
		}
		return msg;
	}

	/**
	 * Reads a ServiceResponse with the same steps as getServiceRequest: the strict event handler,
	 * removal of the prolog or first line, deletion of the namespace, then secure parsing.
	 */
	public ServiceResponse getServiceResponse(String serviceResponseXml) {
		ServiceResponse returner = null;
		String serviceResponseXmlL = serviceResponseXml;
		try {
			JAXBContext jc = JAXBContext.newInstance(ServiceResponse.class);
			Unmarshaller u = jc.createUnmarshaller();

			u.setEventHandler(new DefaultValidationEventHandler());

			if (serviceResponseXmlL.contains("?>")) {
				serviceResponseXmlL = serviceResponseXmlL.substring(serviceResponseXmlL.indexOf("?>") + 2);
			} else {
				serviceResponseXmlL = serviceResponseXmlL.substring(serviceResponseXmlL.indexOf('\n') + 1);
			}
			serviceResponseXmlL = serviceResponseXmlL.replace("xmlns=\"http://www.nrf-arts.org/IXRetail/namespace\"", "");
			returner = (ServiceResponse) u.unmarshal(createSecureReader(serviceResponseXmlL));
		} catch (JAXBException | XMLStreamException je) {
			System.err.println("ServiceResponse JAXB marshalling error");
		}
		return returner;
	}

	/**
	 * Creates a string from DeviceRequest.class
	 * 
	 * @param deviceRequestObj
	 * @return the XML string, or null on error
	 */

	public String setDeviceRequest(DeviceRequest deviceRequestObj) {
		String msg = null;
		try {
			// Same marshalling as setServiceRequest, with the context built for DeviceRequest.
			JAXBContext context = JAXBContext.newInstance(DeviceRequest.class);
			Marshaller m = context.createMarshaller();
			m.setProperty(Marshaller.JAXB_FORMATTED_OUTPUT, Boolean.TRUE);
			StringWriter w = new StringWriter();
			m.marshal(deviceRequestObj, w);
			msg = w.toString();

		} catch (JAXBException je) {
			System.err.println("DeviceRequest JAXB marshalling error");
		}
		return msg;
	}

	/**
	 * Same steps as getServiceRequest, applied to a DeviceRequest, and null on any JAXB or stream
	 * error.
	 */
	public DeviceRequest getDeviceRequest(String deviceRequestXml) {
		DeviceRequest returner = null;
		String deviceRequestXmlL = deviceRequestXml;

		try {
			JAXBContext jc = JAXBContext.newInstance(DeviceRequest.class);
			Unmarshaller u = jc.createUnmarshaller();

			u.setEventHandler(new DefaultValidationEventHandler());
			if (deviceRequestXmlL.contains("?>")) {
				deviceRequestXmlL = deviceRequestXmlL.substring(deviceRequestXmlL.indexOf("?>") + 2);
			} else {
				deviceRequestXmlL = deviceRequestXmlL.substring(deviceRequestXmlL.indexOf('\n') + 1);
			}
			deviceRequestXmlL = deviceRequestXmlL.replace("xmlns=\"http://www.nrf-arts.org/IXRetail/namespace\"", "");
			returner = (DeviceRequest) u.unmarshal(createSecureReader(deviceRequestXmlL));
		} catch (JAXBException | XMLStreamException je) {
			System.err.println("ServiceResponse JAXB marshalling error");
		}
		return returner;
	}

	/**
	 * Same steps as getServiceRequest, applied to a DeviceResponse, and null on any JAXB or stream
	 * error.
	 */
	public DeviceResponse getDeviceResponse(String deviceResponseXml) {
		DeviceResponse returner = null;
		String deviceResponseXmlL = deviceResponseXml;
		try {
			JAXBContext jc = JAXBContext.newInstance(DeviceResponse.class);
			Unmarshaller u = jc.createUnmarshaller();

			u.setEventHandler(new DefaultValidationEventHandler());

			if (deviceResponseXmlL.contains("?>")) {
				deviceResponseXmlL = deviceResponseXmlL.substring(deviceResponseXmlL.indexOf("?>") + 2);
			} else {
				deviceResponseXmlL = deviceResponseXmlL.substring(deviceResponseXmlL.indexOf('\n') + 1);
			}
			deviceResponseXmlL = deviceResponseXmlL.replace("xmlns=\"http://www.nrf-arts.org/IXRetail/namespace\"", "");
			returner = (DeviceResponse) u.unmarshal(createSecureReader(deviceResponseXmlL));
		} catch (JAXBException | XMLStreamException je) {
			System.err.println("DeviceResponse JAXB marshalling error");
		}
		return returner;
	}

	/**
	 * Marshals a DeviceResponse to formatted XML that starts with its declaration, or returns null
	 * if JAXB fails.
	 */
	public String setDeviceResponse(DeviceResponse deviceResponseObj) {
		String msg = null;
		try {
			JAXBContext context = JAXBContext.newInstance(DeviceResponse.class);
			Marshaller m = context.createMarshaller();
			m.setProperty(Marshaller.JAXB_FORMATTED_OUTPUT, Boolean.TRUE);
			StringWriter w = new StringWriter();
			m.marshal(deviceResponseObj, w);
			msg = w.toString();

		} catch (JAXBException je) {
			System.err.println("ServiceResponse JAXB marshalling error");
		}
		return msg;
	}

	// Reader for incoming XML with DTDs and external entities disabled
	private XMLStreamReader createSecureReader(String xml) throws XMLStreamException {
		// A new factory is made on each call, so the two properties set here affect only the
		// reader this method returns.
		XMLInputFactory xif = XMLInputFactory.newFactory();
		xif.setProperty(XMLInputFactory.SUPPORT_DTD, Boolean.FALSE);
		xif.setProperty(XMLInputFactory.IS_SUPPORTING_EXTERNAL_ENTITIES, Boolean.FALSE);
		return xif.createXMLStreamReader(new StringReader(xml));
	}

}
