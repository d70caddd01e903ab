/*
 * Keeps an ordered list of card circuit names, written as repeated CardCircuit elements; getValue
 * returns null until the first add creates the list.
 */
package com.zenvetec.opi.messages;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlElement;

public class CardCircuitCollection {

	private List<String> lsCardCircuits;
	
	public void addCardCircuit(String value) {
		if (lsCardCircuits == null)
			lsCardCircuits = new ArrayList<String>();
		lsCardCircuits.add(value);
	}
	
	public void removeCardCircuit(String value) {
		if (lsCardCircuits != null) {
			for (String s : lsCardCircuits) {
				if (s.equalsIgnoreCase(value)) {
					// Returning straight after the remove avoids a ConcurrentModificationException
					// from the for-each loop; only the first case-insensitive match is removed.
					lsCardCircuits.remove(s);
					return;
				}
			}
		}
	}
	
	@XmlElement(name="CardCircuit")
	public List<String> getValue() {
		return lsCardCircuits;
	}
	
}
