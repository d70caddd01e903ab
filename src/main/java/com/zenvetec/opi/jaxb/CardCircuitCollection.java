/*
 * JAXB binding for a CardCircuitCollection element that holds a repeated list of CardCircuit
 * string elements, bound through its field.
 */
package com.zenvetec.opi.jaxb;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "CardCircuitCollection", propOrder = {
    "cardCircuit"
})
public class CardCircuitCollection {

    @XmlElement(name = "CardCircuit")
    protected List<String> cardCircuit;
    
    // Creates the list on first use and returns the live list, so callers add entries through it.
    // An absent element gives an empty list, not null.
    public List<String> getCardCircuit() {
         if (cardCircuit == null) {
                cardCircuit = new ArrayList<String>();
        }
        return cardCircuit;
    }

}
