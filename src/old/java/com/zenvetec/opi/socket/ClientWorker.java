/*
 * Serves one accepted socket connection. run reads one length-framed message, logs it, and
 * unmarshals it into a DeviceRequest. It then hands the request, together with this worker, to the
 * shared Client. sendMessage writes replies back on the same socket with the same framing.
 */
package com.zenvetec.opi.socket;

import com.zenvetec.opi.client.Client;
import com.zenvetec.opi.messages.DeviceRequest;
import com.zenvetec.opi.utils.LoggingHandler;
import com.zenvetec.opi.utils.MessageBoxHandler;
import com.zenvetec.opi.utils.OpiUtils;
import com.zenvetec.opi.utils.StringUtils;
import com.zenvetec.opi.xml.XMLFunctions;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.Socket;

/*
 * ClientWorker
 *
 * This class represents a separate thread for an OPI message.
 * 
 */
public class ClientWorker implements Runnable {
    private Socket client;
    /**
     * Prepended to every successfully read message so the text carries one leading character,
     * which the XML layer cuts off before parsing.
     */
    private final char messagePrefix = 204;
    private XMLFunctions xmlFunctions;
    
    public ClientWorker(Socket client) {
        this.client = client;
        xmlFunctions = new XMLFunctions();
    }
   
    public synchronized void run(){
        LoggingHandler.getHandler().addMessage("DeviceRequest from:"+client);
        String msg = readMessage();
        LoggingHandler.getHandler().addMessage("<RECEIVED>\n" + msg + "</RECEIVED>\n");
        DeviceRequest devicereq = xmlFunctions.getDeviceRequestFromOpiMessage(msg);
        // Passing the worker itself gives the receiver sendMessage and getSocket for this
        // connection.
        Client.getClient().processOpiMessage(this,devicereq);
    }
    
    /**
     * sendMessage
     * @param msg 
     */
    public void sendMessage(String msg){  
        if(client.isConnected()){
           try{
            OutputStream os = client.getOutputStream();
            // The body is encoded with the platform default charset and preceded by the header
            // from OpiUtils.setLength.
            os.write(OpiUtils.concatArrays(OpiUtils.setLength(msg), msg.getBytes()));
           }catch(IOException e){
             MessageBoxHandler.getHandler().handleMessage(MessageBoxHandler.onEvent.SHOW_EXCEPTION,
                      "Error sending OPI message.",
                      e);
           }
        }else{
            LoggingHandler.getHandler().addMessage("<ERROR>" + "Not connected write"  + "</ERROR>");
        }
    }
    
    public boolean isClosed(){
        return client.isClosed();
    }
    
    public String readMessage(){
        String result = "";
        if(client.isConnected()){
           try{
            InputStream is = client.getInputStream();
            byte data[] = new byte[4];
            is.readNBytes(data, 0, data.length); //read the length, also when it arrives in parts
            // The header's hex text is parsed in base 16; for example "0000012C" gives a length of
            // 300.
            int length = Integer.parseInt(StringUtils.getHexString(data),16);
            StringBuilder builder = new StringBuilder();
            int c;
            for (int i = 0; i < length; i++) {
                // Bytes are cast to char one by one without charset decoding, so a multibyte
                // character becomes several chars.
                c = is.read();
                if (c == -1) {
                    break; //stream ended before the announced length
                }
                builder.append((char) c);
            }
            result = builder.toString();
            return Character.toString(messagePrefix) + result;
           }catch(IOException e){
             MessageBoxHandler.getHandler().handleMessage(MessageBoxHandler.onEvent.SHOW_EXCEPTION,
                      "Error reading OPI message from socket.",
                      e);
             // This text is not XML, so parsing in run fails and the DeviceRequest passed on is
             // null.
             return "\ufffdRROR";
           }
        }else{
            LoggingHandler.getHandler().addMessage("<ERROR>" + "Not connected read"  + "</ERROR>");
            return "\ufffdRROR";
        }
    }
    
    public Socket getSocket(){
        return client;
    }   
}
