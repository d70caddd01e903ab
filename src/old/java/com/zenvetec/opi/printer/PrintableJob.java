package com.zenvetec.opi.printer;

import java.awt.Font;
import java.awt.Graphics;
import java.awt.print.PageFormat;
import java.awt.print.Printable;
import java.awt.print.PrinterException;

/**
 * The PrintableJob
 *
 * This class is an interface to the real printer, which sends the content to the printer.
 * 
 */
public class PrintableJob implements Printable{
private String printData[]; //Viewers contents this is needed for print

    public PrintableJob(String[] values){
        printData = values;
    }
    
   
    public int print(Graphics g, PageFormat pf, int page) throws PrinterException {      
        int y = 50;   //Y position
        int x = 100;  
        for(String s:printData){
            g.setFont(new Font("Courier New",Font.PLAIN,10));
            if (s.contains("@") && s.contains("=")) {
                if (s.contains("width=") && s.contains("height=")) {
                    g.setFont(new Font("Courier New",Font.BOLD,20));    
                }else{
                    if (s.contains("width=")) {
                        g.setFont(new Font("Courier Wide",Font.BOLD,10));
                    }else{
                        g.setFont(new Font("Courier High",Font.PLAIN,10));
                    }
                }
            }
            s = s.replace("@width=", "");
            s = s.replace("@height=", "");
            s = s.replace("Double@", "");
            y += 15;  
            g.drawString(s,x,y);
        }
        return 0;
    }
}
