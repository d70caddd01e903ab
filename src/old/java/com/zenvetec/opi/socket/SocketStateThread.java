package com.zenvetec.opi.socket;

import java.awt.event.ActionListener;
import java.net.Socket;

/**
 * SocketStateThread
 *
 * This class will check the state of a remote socket and notice the user.
 * 
 */
public class SocketStateThread implements Runnable {

    private Socket sock = null;
    public boolean keepRunning = true;
    private ActionListener listen = null;

    public SocketStateThread(Socket s, ActionListener l) {
        this.sock = s;
        this.listen = l;
    }


    public void run() {
        while (keepRunning && sock != null) {
            if (!sock.isInputShutdown()) {
                try {
                    Thread.sleep(500); //Check twice per second. Lower time for increased responses
                } catch (Exception ex) {
                }
            } else {
                if (listen != null) {
                    listen.actionPerformed(null);
                }
                break; //quit thread
            }
        }   
    }
}
