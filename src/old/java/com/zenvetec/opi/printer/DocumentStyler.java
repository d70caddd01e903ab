/*
 * Renders plain text into a Swing StyledDocument one line at a time, replacing whatever the
 * document held before. Each line gets its own style: "@" and "=" markers in the line choose the
 * font size, weight and family. The marker text is then stripped, and the stripped length decides
 * the colour. Lines over 40 characters, or over 20 on width-marked lines, are drawn in shades of
 * red instead of black.
 */
package com.zenvetec.opi.printer;

import java.awt.Color;

import javax.swing.text.Style;
import javax.swing.text.StyleConstants;
import javax.swing.text.StyledDocument;

/**
 * The DocumentStyler
 *
 * This class interperts wil2 messages and styles them for viewing.
 * 
 */
public class DocumentStyler {

    public void getStyledContent(final String content ,final StyledDocument doc){
        
        /**
         * Treat missing content as empty.
         */
        String text = new String();
        if (content == null) {
            text = "";
        }else{   
            text = content;
        }
        
	//Remove current content (leftovers).
	try {
	    // Errors while clearing are swallowed, so styling still goes ahead on whatever is left in
	    // the document.
	    doc.remove(0, doc.getLength());
	} catch (Exception ex) {}
        
        // split drops trailing empty strings, so trailing blank lines are not rendered; an empty
        // or null content still yields one empty line.
        String splitted[] = text.split("\n");
        for (int i = 0; i < splitted.length; i++) {    
            // A fresh style is built for every line so bold or size set for one line never carries
            // into the next.
            Style styler = doc.addStyle("StyleName", null);
            StyleConstants.setFontFamily(styler, "Courier New");
            StyleConstants.setFontSize(styler, 12);
            StyleConstants.setForeground(styler, Color.black);
            if (splitted[i].contains("@") && splitted[i].contains("=")) {
                // Both width= and height= give 24pt bold, only width= gives 11pt bold "Courier
                // Wide", and any other marked line gets 12pt "Courier High".
                if (splitted[i].contains("width=") && splitted[i].contains("height=")) {
                    StyleConstants.setFontSize(styler, 24);    
                    StyleConstants.setBold(styler, true);
                }else{
                    if (splitted[i].contains("width=")) {
                        StyleConstants.setBold(styler, true);
                        StyleConstants.setFontSize(styler, 11);
                        StyleConstants.setFontFamily(styler, "Courier Wide");
                    }else{
                        StyleConstants.setFontSize(styler, 12); //double High uses 12pt Font
                        StyleConstants.setFontFamily(styler, "Courier High");
                    }
                }
            }
            
            String line = splitted[i];
            line = line.replace("@width=", "");
            line = line.replace("@height=", "");
            line = line.replace("Double@", "");
            
            // Length is measured after the markers are removed, e.g. "@width=" plus 22 letters
            // counts as 22.
            if (line.length() > 40) {
                StyleConstants.setForeground(styler, Color.getHSBColor(0.0f, 240.0f / 240.0f, 60.0f / 240.0f));
            }else{
                // The unstripped line is checked here because "width=" is already gone from line;
                // 22 stripped characters on a width-marked line give the brighter red.
                if (line.length() > 20 && splitted[i].contains("width=")) { //line is wrapped when on double wide
                    StyleConstants.setForeground(styler, Color.getHSBColor(0.0f, 240.0f / 240.0f, 120.0f / 240.0f));
                }else{
                    StyleConstants.setForeground(styler, Color.black);
                }
            }
            
            try {
                doc.insertString(doc.getLength(), line + "\n", styler);
            } catch (Exception ex) {}
        }
    }
}
