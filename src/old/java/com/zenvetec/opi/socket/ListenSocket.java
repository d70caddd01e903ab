/*
 * Runs a server on the admin listen port. run binds a ServerSocket, then loops accepting
 * connections and starts a new ClientWorker thread for each accepted socket. The loop goes on
 * until stop clears the running flag and closes the server. A failure to bind is reported through
 * MessageBoxHandler as an application-exit event.
 */
package com.zenvetec.opi.socket;

import com.zenvetec.opi.utils.LoggingHandler;
import com.zenvetec.opi.utils.MessageBoxHandler;

import java.io.IOException;
import java.net.ServerSocket;

/**
 * ListenSocket
 *
 * This class accepts incoming connections and handles each in a separate ClientWorker thread.
 */
public class ListenSocket implements Runnable{
    
        private   ServerSocket server;
        private   int ADMIN_LISTEN_PORT;
        /**
         * Cleared by stop so that the accept loop ends and the error thrown by the closed server
         * socket is not shown to the user.
         */
        private boolean running = true;
        
        public ListenSocket(int ADMIN_LISTEN_PORT){
            this.ADMIN_LISTEN_PORT = ADMIN_LISTEN_PORT;
        }
        
        /**
         * Closing the server makes a blocked accept throw, which wakes the loop so it can see that
         * running is false; any exception from close is ignored.
         */
        public void stop(){
            running = false;
            try{
                server.close();
            }catch(Exception s){
            }
        }
        

        @Override
        public void run() {  
            try {
               server = new ServerSocket(ADMIN_LISTEN_PORT);
               LoggingHandler.getHandler().addMessage("ListSocket Loaded");
            } catch (IOException e) {
               // The port number appears in both texts so the user can see which port is already
               // taken.
               MessageBoxHandler.getHandler().handleMessage(MessageBoxHandler.onEvent.EXIT_APPLICATION,
               
                          "Unable to connect to admin listen port " + ADMIN_LISTEN_PORT + ", there may be another instance of AdminLight running.",
                          "Please use the other instance or close it before opening a new AdminLight instance. "+
                          "If AdminLight is not running, you may have another program running that is using port " +
                          ADMIN_LISTEN_PORT + ". AdminLight can only operate if the needed ports are free. " +
                          "Please try again."
                           
               );
            }
            
            while(running) {
               try{
                   ClientWorker worker = new ClientWorker(server.accept());
                   LoggingHandler.getHandler().addMessage("Accept Connection:"+worker.getSocket());
                   Thread t = new Thread(worker);
                   t.start();
               }catch(IOException e){
                   // After stop, an accept failure is the expected result of closing the server,
                   // so only failures while still running are shown.
                   if(running){  
                       MessageBoxHandler.getHandler().handleMessage(MessageBoxHandler.onEvent.SHOW_EXCEPTION,
                              "Accept failed:"+ADMIN_LISTEN_PORT,
                             e);
                      }
               }
            }
        }    
}
