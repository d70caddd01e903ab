/*
 * Starts the desktop client after applying the platform's native Swing look and feel.
 */
package com.zenvetec.opi.adminlight;

import com.zenvetec.opi.client.Client;

import javax.swing.UIManager;
import javax.swing.UnsupportedLookAndFeelException;

public class Main {
	
     public static void main(String[] args) {
    	 
    	    // The look and feel must be set before the Client is constructed, so its Swing
    	    // components pick it up.
    	    setLookAndFeel();
    		new Client();
     }
     
     
    static public void setLookAndFeel()
    {
        try 
        {
        	// These macOS-specific properties must be set before any Swing UI exists; other
        	// platforms ignore them.
        	System.setProperty("apple.laf.useScreenMenuBar", "true");    
        	System.setProperty("com.apple.mrj.application.apple.menu.about.name", "CCV AdminLight");
            UIManager.setLookAndFeel(UIManager.getSystemLookAndFeelClassName());
        }
        catch (ClassNotFoundException e) {System.out.println("Main setLookAndFeel error");}
		catch (InstantiationException e) {System.out.println("Main setLookAndFeel error");}
		catch (IllegalAccessException e) {System.out.println("Main setLookAndFeel error");} 
		catch (UnsupportedLookAndFeelException e) {System.out.println("Main setLookAndFeel error");}
    }
    
    
}
