/*
 * Wraps one outgoing Socket to the device. connect opens it, sendMessage writes a length-prefixed
 * message, readMessage collects the reply until the remote ends the stream, and close shuts the
 * socket. Each I/O failure, and each send or read attempted while unconnected, is reported through
 * MessageBoxHandler. After each report the main window's wait mode and active menu are switched
 * off when that window exists.
 */
package com.zenvetec.opi.socket;

import com.zenvetec.opi.client.Client;
import com.zenvetec.opi.utils.MessageBoxHandler;
import com.zenvetec.opi.utils.OpiUtils;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.StringWriter;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.net.SocketAddress;

/**
 * SocketClient
 *
 * This class is a wrapper around the socket connection to the device.
 */
public class SocketClient {
   
    /**
     * Created once with the object. Socket.isConnected stays true after close, so the connect
     * guard lets an instance serve only a single connection.
     */
    private Socket client = new Socket();
    
    /**
     * Does nothing when already connected. On failure the error is shown and the socket stays
     * unconnected, so later sends and reads take their not-connected branches.
     */
    public void connect(String remoteAddress, int port){
        if(!client.isConnected()){
            SocketAddress sockaddr = new InetSocketAddress(remoteAddress , port);
            try {
                    client.connect(sockaddr, port);
            }catch(IOException e){
                 MessageBoxHandler.getHandler().handleMessage(MessageBoxHandler.onEvent.SHOW_EXCEPTION,
                               "Error while connecting to the device. Are you sure the device "+
                               "is on the currently configured address and ports?",
                               "The configuration you are trying to use is most likely wrong or the device you're trying to connect to is not able to accept connections.");
                // Turns off the wait mode and the active menu; the same pair of calls follows
                // every error in this class.
                if(Client.getClient().getMainWindow() != null){
                 Client.getClient().getMainWindow().setMenuModeToWait(false);
                 Client.getClient().getMainWindow().setMenuToActive(false);
                }
            }
        }
    }
    
    /**
     * When the socket is unconnected, nothing is sent and the problem is only reported with a
     * DO_NOTHING event.
     */
    public void sendMessage(String msg){  
        if(client.isConnected()){
           try{
            OutputStream os = client.getOutputStream();
            // Writes, in one call, the header that OpiUtils.setLength builds for this message,
            // followed by the message bytes in the platform default charset.
            os.write(OpiUtils.concatArrays(OpiUtils.setLength(msg), msg.getBytes()));
           }catch(IOException e){
             MessageBoxHandler.getHandler().handleMessage(MessageBoxHandler.onEvent.SHOW_EXCEPTION,
                      "Error while sending a message to the device.",
                      e);
            if(Client.getClient().getMainWindow() != null){
                 Client.getClient().getMainWindow().setMenuModeToWait(false);
                 Client.getClient().getMainWindow().setMenuToActive(false);
            }
             
           }
        }else{
             MessageBoxHandler.getHandler().handleMessage(MessageBoxHandler.onEvent.DO_NOTHING,
                   "Not connected to socket write stream",
                   "");
            if(Client.getClient().getMainWindow() != null){
                 Client.getClient().getMainWindow().setMenuModeToWait(false);
                 Client.getClient().getMainWindow().setMenuToActive(false);
             }
        }
    } 

    /**
     * Blocks until the peer ends its output, so the reply is complete only once the device closes
     * or half-closes the connection.
     */
    public String readMessage(){
        StringWriter writer = new StringWriter();
        if(client.isConnected()){
           try{
            InputStream is = client.getInputStream();
            int c = 0;
            // c starts at 0 only so that the loop is entered. Each byte read is cast straight to a
            // char rather than decoded, so every byte becomes one character.
            while ((c != -1)) {  
                c = is.read(); 
                if( c != -1){
                    writer.append((char) c);
                }
            }
           }catch(IOException e){
             MessageBoxHandler.getHandler().handleMessage(MessageBoxHandler.onEvent.DO_NOTHING,
                      "Error reading incoming OPI message.",
                      e);
             if(Client.getClient().getMainWindow() != null){
                 Client.getClient().getMainWindow().setMenuModeToWait(false);
                 Client.getClient().getMainWindow().setMenuToActive(false);
             }
           }
        }else{
             MessageBoxHandler.getHandler().handleMessage(MessageBoxHandler.onEvent.DO_NOTHING,
                   "Not connected to socket read stream",
                   "");
            if(Client.getClient().getMainWindow() != null){
                 Client.getClient().getMainWindow().setMenuModeToWait(false);
                 Client.getClient().getMainWindow().setMenuToActive(false);
             }
        }
        // Returns the text read so far: empty when unconnected, and partial when a read error
        // broke the loop.
        return writer.toString();
    }

    /**
     * Closes only a connected socket; an unconnected one is left as it is.
     */
    public void close(){
        if(client.isConnected()){
            try {
                client.close();
            }catch(IOException e){
                 MessageBoxHandler.getHandler().handleMessage(MessageBoxHandler.onEvent.SHOW_EXCEPTION,
                               "Error while closing the socket to the device.",
                               e);
                if(Client.getClient().getMainWindow() != null){
                 Client.getClient().getMainWindow().setMenuModeToWait(false);
                 Client.getClient().getMainWindow().setMenuToActive(false);
                }
             }
        }
    }
    
    /**
     * Exposes the underlying socket; calls made directly on it bypass this class's error reporting
     * and menu reset.
     */
    public Socket getSocket(){
        return client;
    }    
}
