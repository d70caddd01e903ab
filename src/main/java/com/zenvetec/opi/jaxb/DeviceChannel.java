/*
 * JAXB binding for a DeviceChannel element with an optional Host and PortNumber, in that order.
 */
package com.zenvetec.opi.jaxb;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "DeviceChannel", propOrder = {
    "host",
    "portNumber"
})
public class DeviceChannel {

    @XmlElement(name = "Host")
    protected String host;
    // Integer rather than int, so it can be left unset. The abort request in WaitDialog fills only
    // this field and leaves host null.
    @XmlElement(name = "PortNumber")
    protected Integer portNumber;

    public String getHost() {
        return host;
    }

    public void setHost(String value) {
        this.host = value;
    }

    public Integer getPortNumber() {
        return portNumber;
    }

    public void setPortNumber(Integer value) {
        this.portNumber = value;
    }

}
