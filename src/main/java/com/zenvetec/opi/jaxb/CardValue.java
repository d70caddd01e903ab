/*
 * JAXB binding for a CardValue element holding a card PAN and an expiry date, both as plain
 * strings and in that fixed order.
 */
package com.zenvetec.opi.jaxb;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "CardValue", propOrder = {
    "cardPan",
    "expiryDate"
})
public class CardValue {

    // Stored as a String, so it is written out as-is, with no format or length check in this
    // class.
    @XmlElement(name = "CardPan", required = true)
    protected String cardPan;
    @XmlElement(name = "ExpiryDate", required = true)
    protected String expiryDate;

    public String getCardPan() {
        return cardPan;
    }

    public void setCardPan(String value) {
        this.cardPan = value;
    }

    public String getExpiryDate() {
        return expiryDate;
    }

    public void setExpiryDate(String value) {
        this.expiryDate = value;
    }

}
