package com.zenvetec.opi.printer;

import com.zenvetec.opi.utils.LoggingHandler;
import com.zenvetec.opi.utils.MessageBoxHandler;

import java.awt.Font;
import java.awt.GraphicsEnvironment;
import java.io.InputStream;
import java.util.HashMap;

/**
 * The FontManager
 *
 * This class loads fonts into the JRE and pushes them into a hashmap
 * 
 */
public class FontManager {
    private static FontManager instance;
    
    private HashMap<String, Font> storage;
    
    public static FontManager getInstance() {
        if(instance == null) {
            instance = new FontManager();
        }
        return instance;
    }   
    
    public FontManager() {
      storage = new HashMap<String, Font>();
    }    
        
    public Font getRegisteredFont(String fontname){
        if(storage.containsKey(fontname)){
            return storage.get(fontname);            
        }else{
            return null;
        }
    }
    
    public HashMap<String, Font> getHashMap(){
        return storage;
    }
    
    /***
     * Register a local font from the source folder in the application
     * 
     * @param fontname The font form the source folder where the fontfile is located.
     * 
     */
    public void registerLocalFont(String fontname) {
        // Load a font.
        try (InputStream fin = getClass().getResourceAsStream(fontname)) {
            Font tempfont = Font.createFont(Font.TRUETYPE_FONT, fin);
            // Derive a 24-pt version of this font.
            tempfont = tempfont.deriveFont(24f);
            // Register this font with the GraphicsEnvironment
             storage.put(fontname, tempfont);
            GraphicsEnvironment ge = GraphicsEnvironment.getLocalGraphicsEnvironment();
            ge.registerFont(tempfont);
        } catch (Exception e) {
                MessageBoxHandler.getHandler().handleMessage(MessageBoxHandler.onEvent.SHOW_EXCEPTION,
                                                             "Unable to load the " + fontname + " font into AdminLight",
                                                             e);
        }
        
        LoggingHandler.getHandler().addMessage("Added Font object derived from " + fontname + " to the FontManager");
    }   
}
