/*
 * Registry JAXB uses to find the bound classes of this package. Each method returns a new, empty
 * instance with no fields filled in, so callers set every element and attribute themselves.
 */
package com.zenvetec.opi.jaxb;

import javax.xml.bind.annotation.XmlRegistry;

@XmlRegistry
public class ObjectFactory {

    /**
     * JAXB needs a public no-argument constructor to create the registry.
     */
    public ObjectFactory() {
    }

    /**
     * Child objects such as DeviceChannel or POSdata are not created here; the caller builds and
     * attaches them.
     */
    public CardServiceRequest createCardServiceRequest() {
        return new CardServiceRequest();
    }

    public DeviceChannel createDeviceChannel() {
        return new DeviceChannel();
    }

    public POSdata createPOSdata() {
        return new POSdata();
    }

    public TotalAmount createTotalAmount() {
        return new TotalAmount();
    }

    public CardValue createCardValue() {
        return new CardValue();
    }

    public OriginalTransaction createOriginalTransaction() {
        return new OriginalTransaction();
    }

    public CardCircuitCollection createCardCircuitCollection() {
        return new CardCircuitCollection();
    }

    /**
     * Covers the response side as well, so one registry serves both requests and responses.
     */
    public ServiceResponse createServiceResponse() {
        return new ServiceResponse();
    }

    public OverallStatus createOverallStatus() {
        return new OverallStatus();
    }

    public DeviceResponse createDeviceResponse() {
        return new DeviceResponse();
    }

    public DeviceRequest createDeviceRequest() {
        return new DeviceRequest();
    }

    public Output createOutput() {
        return new Output();
    }

    public TextLine createTextLine() {
        return new TextLine();
    }

    public ServiceRequest createServiceRequest() {
        return new ServiceRequest();
    }

    public Input createInput() {
        return new Input();
    }

    public ReaderStatus createReaderStatus() {
        return new ReaderStatus();
    }

    public InputValue createInputValue() {
        return new InputValue();
    }

    public HardwareIdentification createHardwareIdentification() {
        return new HardwareIdentification();
    }

}
