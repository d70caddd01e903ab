/*
 * Keeps card circuit names for XML binding; the list is only created on the first add, so getValue
 * returns null until then, and removal drops only the first name that matches ignoring case.
 */
package com.zenvetec.opi.messages;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import javax.xml.bind.annotation.XmlElement;

public class CardCircuitCollection {
	
	private List<String> lsCardCircuits; //>> Contains card circuit names
	
	public void addCardCircuit(String _cardCircuit){
		
		if(lsCardCircuits == null)
			lsCardCircuits = new ArrayList<String>(); 
				
		lsCardCircuits.add(_cardCircuit);			
	}
	
    public void removeCardCircuit(String _cardCircuit){
		
		if(lsCardCircuits == null)
			return;		
	    	
    	Iterator<String> iterator = lsCardCircuits.iterator();
    	while(iterator.hasNext()){
    		String cc = iterator.next();
			if(cc.equalsIgnoreCase(_cardCircuit)){
				// The break right after this keeps the iterator from being advanced on the changed
				// list, which would throw ConcurrentModificationException.
				lsCardCircuits.remove(cc);
				break;
			}	
    	}
    }	
	
	@XmlElement(name="CardCircuit")
	public List<String> getValue(){
		
		return lsCardCircuits;		
	}
	
}
