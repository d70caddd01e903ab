/*
 * Wraps a single CircuitTotal under the lower-case element name circuitTotal. The field starts
 * filled, and createCircuitTotal replaces it only after destroyCircuitTotal has cleared it.
 */
package com.zenvetec.opi.messages;

import javax.xml.bind.annotation.XmlElement;

public class CircuitTotals {

	private CircuitTotal circuitTotal = new CircuitTotal();

	public void setCircuitTotal(CircuitTotal circuitTotal) {
		this.circuitTotal = circuitTotal;
	}

	@XmlElement(name="circuitTotal")	
	public CircuitTotal getCircuitTotal() {
		return circuitTotal;
	}
	
	public void createCircuitTotal(){
		if(this.circuitTotal == null)
			this.circuitTotal = new CircuitTotal();
	}
	
	public void destroyCircuitTotal(){
		this.circuitTotal=null;
	}
	
}
