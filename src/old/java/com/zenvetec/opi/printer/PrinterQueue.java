package com.zenvetec.opi.printer;

import java.awt.event.ActionListener;
import java.util.ArrayList;

/*
 * The PrinterQueue handler
 *
 * This class keeps the most recent print jobs and notifies a listener on changes.
 * 
 */
public class PrinterQueue {

    private static PrinterQueue handler = null;
    private ArrayList<PrinterQueueItem> queue;
    private int lastAsked = -1;
    private ActionListener listen = null;
    
    public PrinterQueue(){
        queue = new ArrayList<PrinterQueueItem>();
    }
    
    public void addToPrinterQueue(PrinterQueueItem item){
        cleanQueue();
        queue.add(item);
        lastAsked = queue.size();
        if(listen != null){
            listen.actionPerformed(null); //fire set label
        }
    }
    
    public void setRefreshEvent(ActionListener l){
        listen = l;
    }
    
    public PrinterQueueItem getFromPrinterQueue(int pos){
        if(pos >= 1 &&  pos <= queue.size() ){
            lastAsked = pos;
            if(listen != null){
                listen.actionPerformed(null); //fire set label
            }           
            return queue.get(pos-1); 
        }else{
            return null;
        }
    }
    
    public int getPrinterQueueLength(){
        return queue.size();
    }
    
    /*
     * clearPrinterQueue
     * clear the contents of printer queue
     */
    public void clearPrinterQueue(){
        queue.clear();
        if(listen != null){
            listen.actionPerformed(null); //fire set label
        }  
    }
    
    public void cleanQueue(){
        //keep at most 19 items before a new one is added
        if(queue.size() > 19){
            while(queue.size() > 19){
                queue.remove(0);
            }
            queue.trimToSize();
        }
    }
    
    /*
     * getLastRequested
     * get te last requested int
     */
    public int getLastRequested(){
        return lastAsked;
    }
    
    /*
     * getOverview
     * get the current collected prints display string.
     */
    public String getOverview(){
        String total = "";
        if(queue.size() == 0){
            total = "0/0";
        }else{
            total =   lastAsked + "/" + queue.size();
        }
        return total;
    }
    
    /** 
     * getPrinterQueue
     * create the printerqueue and reuse one instance
     * 
     */
    public static PrinterQueue getPrinterQueue(){
        if(handler == null){
            handler = new PrinterQueue();
        }
        return handler;
    }
   
}
