/*
 * Shows the log entries held by LoggingHandler as a colored list and lets the user refresh it,
 * clear it, or save selected rows to a file. The constructor builds the components, fills the list
 * through renderList and registers a listener with the handler. When that listener fires, the
 * window does not redraw: it enables Refresh and shows a hint. New entries therefore appear only
 * after Refresh, F5 on the focused Refresh button, or Clear. Save selected asks for a path through
 * an InputDialog and writes one line per selected row.
 */
package com.zenvetec.opi.gui;

import com.zenvetec.opi.client.Client;
import com.zenvetec.opi.utils.LoggingHandler;
import com.zenvetec.opi.utils.MessageBoxHandler;

import java.awt.Color;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.io.FileWriter;
import java.io.PrintWriter;
import java.util.ArrayList;

import javax.swing.DefaultListModel;
import javax.swing.JOptionPane;

@SuppressWarnings("serial")
public class LoggingWindow extends javax.swing.JFrame
{
    /**
     * One model is reused for every render: renderList clears it, refills it from the handler's
     * logs and installs it on the list, which replaces the placeholder model set in
     * initComponents.
     */
    private DefaultListModel listModel = new DefaultListModel();
	private ActionListener listen = null;
	private boolean locked = false;
    
	/**
     * Creates new form LoggingWindow
     */
    public LoggingWindow()
    {
        initComponents();
        Client.getClient().setIconImage(this);
        this.setLocationRelativeTo(Client.getClient().getMainWindow());
        renderList();
        jList1.setSelectionForeground(Color.MAGENTA);
        
        // Runs when the handler notifies its listeners and only marks the view as stale; moving
        // focus to Refresh lets a following F5 press reach bt_refreshKeyPressed.
        listen = new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent evt) {
				lb_status.setText("Refresh to see more logging..");
				bt_refresh.setEnabled(true);
				bt_refresh.requestFocus();
			}
        };
        
        // Registration comes after initComponents because the listener touches lb_status and
        // bt_refresh, which are null until then.
        LoggingHandler.getHandler().addListener(listen);
    }
    
    /**
     * Rebuilds the whole list from getLogs on each call, so repeated calls never add the same
     * entry twice.
     */
    private void renderList()
    {
    	ColorRenderer colorRenderer = new ColorRenderer();
    	jList1.setCellRenderer(colorRenderer);
    	
    	ArrayList<String> logging = LoggingHandler.getHandler().getLogs();
    	try
    	{
    		listModel.clear();
	    	// currentColor starts white and each tagged branch resets it to white, so untagged
	    	// entries below are always drawn white.
	    	Color currentColor = new Color(255,255,255);
    		for (int i = 0; i < logging.size(); i++)
	    	{
    			// Trimming before the split matters for the untagged branch, which keeps empty
    			// lines; without the trim, a leading newline would add a blank row.
    			String splitted[] = logging.get(i).trim().split("\n");
    			// Tags are tested in the order SEND, RECEIVED, ERROR, DATETIME, and an entry
    			// holding several is colored and stripped only for the first match. For example,
    			// "<SEND>\nabc\n</SEND>" splits into three lines. The two tag lines become empty
    			// after stripping and are skipped, so only "abc" is added.
    			if (logging.get(i).contains("<SEND>"))
    			{
    				currentColor = new Color(204,238, 221);
    	    		for (int lineIndex = 0; lineIndex < splitted.length; lineIndex++)
    	    		{
    	    			String toBe = splitted[lineIndex].replace("<SEND>", "").replace("</SEND>", "").trim();
    	    			if (toBe.length() > 0)
    	    			{
    	    				listModel.addElement(new ColorCell(toBe,currentColor));
    	    			}
    	    		}
    	    		currentColor = new Color(255,255,255);
    			}
    			else if (logging.get(i).contains("<RECEIVED>"))
    			{
    				currentColor = new Color(200, 200,255);
    	    		for (int lineIndex = 0; lineIndex < splitted.length; lineIndex++)
    	    		{
    	    			String toBe = splitted[lineIndex].replace("<RECEIVED>", "").replace("</RECEIVED>", "").trim();
    	    			if (toBe.length() > 0)
    	    			{
    	    				listModel.addElement(new ColorCell(toBe,currentColor));
    	    			}
    	    		}
    	    		currentColor = new Color(255,255,255);
    			}
    			else if (logging.get(i).contains("<ERROR>"))
    			{
    				currentColor = new Color(255, 160, 160);
    	    		for (int lineIndex = 0; lineIndex < splitted.length; lineIndex++)
    	    		{
    	    			String toBe = splitted[lineIndex].replace("<ERROR>", "").replace("</ERROR>", "").trim();
    	    			if (toBe.length() > 0)
    	    			{
    	    				listModel.addElement(new ColorCell(toBe,currentColor));
    	    			}
    	    		}
    	    		currentColor = new Color(255,255,255);
    			}
    			else if (logging.get(i).contains("<DATETIME>"))
    			{
    				currentColor = new Color(214,214,214);
    	    		for (int lineIndex = 0; lineIndex < splitted.length; lineIndex++)
    	    		{
    	    			String toBe = splitted[lineIndex].replace("<DATETIME>", "").replace("</DATETIME>", "").trim();
    	    			if (toBe.length() > 0)
    	    			{
    	    				listModel.addElement(new ColorCell(toBe,currentColor));
    	    			}
    	    		}
    	    		currentColor = new Color(255,255,255);
    			}
    			else
    			{
    				// Unlike the tagged branches, this branch adds every line, empty ones
    				// included, and strips no tags.
    				for (int lineIndex = 0; lineIndex < splitted.length; lineIndex++)
    	    		{
    	    			
    	    				listModel.addElement(new ColorCell(splitted[lineIndex].trim(),currentColor));
    	    			
    	    		}
    			}
	    	}
    		// Refresh is disabled after a successful rebuild and is enabled again only by the
    		// handler's listener.
    		jList1.setModel(listModel);
    		jList1.revalidate(); //refresh
    		lb_status.setText("");
    		bt_refresh.setEnabled(false);
    	}
    	catch (Exception e)
    	{
    		// On failure, lb_status and the Refresh button are left as they were.
    		MessageBoxHandler.getHandler().handleMessage(MessageBoxHandler.onEvent.SHOW_EXCEPTION, "Error while processing the logging information.", e);
    	}
    }
    
    

    /**
     * This method is called from within the constructor to
     * initialize the form.
     */
    @SuppressWarnings({ "unchecked", "rawtypes" })
	private void initComponents() {

        jPopupMenu1 = new javax.swing.JPopupMenu();
        jScrollPane1 = new javax.swing.JScrollPane();
        jList1 = new javax.swing.JList();
        lb_status = new javax.swing.JLabel();
        bt_refresh = new javax.swing.JButton();
        bt_clear = new javax.swing.JButton();
        jButton1 = new javax.swing.JButton();

        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
        setTitle("AdminLight Logging");
        addKeyListener(new java.awt.event.KeyAdapter() {
            public void keyPressed(java.awt.event.KeyEvent evt) {
                formKeyPressed(evt);
            }
        });

        // Placeholder items only; the constructor's call to renderList replaces this model.
        jList1.setModel(new javax.swing.AbstractListModel() {
            String[] strings = { "Item 1", "Item 2", "Item 3", "Item 4", "Item 5" };
            public int getSize() { return strings.length; }
            public Object getElementAt(int i) { return strings[i]; }
        });
        jList1.addMouseListener(new java.awt.event.MouseAdapter() {
            public void mouseClicked(java.awt.event.MouseEvent evt) {
                jList1MouseClicked(evt);
            }
        });
        jList1.addListSelectionListener(new javax.swing.event.ListSelectionListener() {
            public void valueChanged(javax.swing.event.ListSelectionEvent evt) {
                jList1ValueChanged(evt);
            }
        });
        jScrollPane1.setViewportView(jList1);

        lb_status.setText("no status");

        bt_refresh.setText("Refresh");
        bt_refresh.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                bt_refreshActionPerformed(evt);
            }
        });
        bt_refresh.addKeyListener(new java.awt.event.KeyAdapter() {
            public void keyPressed(java.awt.event.KeyEvent evt) {
                bt_refreshKeyPressed(evt);
            }
        });

        bt_clear.setText("Clear");
        // Because Clear cannot take focus, clicking it leaves focus where it was, such as on
        // Refresh for F5.
        bt_clear.setFocusable(false);
        bt_clear.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                bt_clearActionPerformed(evt);
            }
        });

        jButton1.setText("Save selected..");
        // Stays disabled until jList1ValueChanged sees a selection.
        jButton1.setEnabled(false);
        jButton1.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButton1ActionPerformed(evt);
            }
        });

        javax.swing.GroupLayout layout = new javax.swing.GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                    .addGroup(javax.swing.GroupLayout.Alignment.TRAILING, layout.createSequentialGroup()
                        .addComponent(bt_refresh)
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(bt_clear)
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(jButton1)
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED, 328, Short.MAX_VALUE)
                        .addComponent(lb_status))
                    .addComponent(jScrollPane1, javax.swing.GroupLayout.Alignment.TRAILING, javax.swing.GroupLayout.DEFAULT_SIZE, 626, Short.MAX_VALUE))
                .addContainerGap())
        );
        layout.setVerticalGroup(
            layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                    .addComponent(bt_refresh)
                    .addComponent(lb_status)
                    .addComponent(bt_clear)
                    .addComponent(jButton1))
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(jScrollPane1, javax.swing.GroupLayout.DEFAULT_SIZE, 429, Short.MAX_VALUE)
                .addContainerGap())
        );

        pack();
    }

    private void bt_refreshActionPerformed(java.awt.event.ActionEvent evt) {                                           
    	renderList();
    }                                          

    private void bt_clearActionPerformed(java.awt.event.ActionEvent evt) {                                          
        // Clears the handler's stored entries and not just the view, so the following renderList
        // rebuilds from the emptied store.
        LoggingHandler.getHandler().clearLogs(); //remove logging as well from handler
        renderList();
    }                                         

    private void formKeyPressed(java.awt.event.KeyEvent evt) {                                
    }                               

    /**
     * F5 reloads only while this button has focus and is enabled, the same state in which a click
     * would reload.
     */
    private void bt_refreshKeyPressed(java.awt.event.KeyEvent evt) {                                      
        int key = evt.getKeyCode();
        if (key == KeyEvent.VK_F5)
        {
        	if (bt_refresh.isEnabled())
        		renderList();
        }
    }                                     

    private void jButton1ActionPerformed(java.awt.event.ActionEvent evt) {                                         
        // The selection is read before the dialog opens, so the saved rows are those selected when
        // Save was clicked.
        Object[] content = jList1.getSelectedValues();
        if (jList1.getSelectedIndex() != -1)
        {
        	//write the selected content to a new file;
        	InputDialog input = new InputDialog(this,InputDialog.DialogType.TEXT_INPUT_DIALOG,"Please give the full path including filename where the logging should be saved.\nFor Example:\nWindows : C:\\logging\\file.log\nUnix Like : /var/logging/file.log");
        	// showDialog returns the index of the pressed button. With the default buttons, OK is
        	// index 0, which equals JOptionPane.OK_OPTION, and closing the window returns 1.
        	int result = input.showDialog();
        	// getInputValue returns the typed text only after OK and an empty string otherwise, so
        	// the path is used only when the result is OK.
        	String path = input.getInputValue();
        	if (result == JOptionPane.OK_OPTION)
        	{
        		//put in the file
        		try
        		{
        			PrintWriter out;
					// FileWriter creates the file at path or overwrites it; an empty or invalid
					// path throws, and the catch below reports that.
					out = new PrintWriter(new FileWriter(path)); //write it out
        			
        			for (int i = 0; i < content.length; i++)
    				{
    					// Each selected value is written in its string form followed by a newline,
    					// one list row per line.
    					out.print(content[i]+"\n");
    				}
        			out.close();
        		}
        		catch (Exception e)
        		{
        			MessageBoxHandler.getHandler().handleMessage(MessageBoxHandler.onEvent.SHOW_EXCEPTION, "Error while saving file.", e);
        		}
        	}
        }
    }                                        

    private void jList1MouseClicked(java.awt.event.MouseEvent evt) {                                    
    }                                   

    /**
     * Keeps Save selected enabled exactly while at least one row is selected.
     */
    private void jList1ValueChanged(javax.swing.event.ListSelectionEvent evt) {                                    
        if (jList1.getSelectedIndex() != -1)
        {
        	//data selected
        	jButton1.setEnabled(true);
        }
        else
        {
        	jButton1.setEnabled(false);
        }
    }                                   

    /**
     * @param args the command line arguments
     */
    public static void main(String args[]) {
        /* Create and display the form */
        java.awt.EventQueue.invokeLater(new Runnable() {
            public void run() {
                // Builds the window on the event dispatch thread; the constructor still relies on
                // Client.getClient() for the icon and the main window.
                new LoggingWindow().setVisible(true);
            }
        });
    }
    // Variables declaration
    private javax.swing.JButton bt_clear;
    private javax.swing.JButton bt_refresh;
    private javax.swing.JButton jButton1;
    private javax.swing.JList jList1;
    private javax.swing.JPopupMenu jPopupMenu1;
    private javax.swing.JScrollPane jScrollPane1;
    private javax.swing.JLabel lb_status;
    // End of variables declaration
}
