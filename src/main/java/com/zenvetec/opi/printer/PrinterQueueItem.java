package com.zenvetec.opi.printer;

/*
 * The PrinterQueueItem
 *
 * This class holds the content of a single print job.
 * 
 */
public class PrinterQueueItem {

    private String content = "";

    public PrinterQueueItem(String content){
        this.content = content;
    }
    
    public String getContent(){
        return this.content;
    }
    
}
