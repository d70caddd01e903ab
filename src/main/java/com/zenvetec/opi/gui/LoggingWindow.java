/*
 * Shows the entries kept by LoggingHandler in a colour-coded list and lets the user refresh it,
 * clear the log and save selected rows to a file. The constructor builds the form, fills the list
 * once and registers a listener with LoggingHandler. That listener does not redraw anything; it
 * only marks the view as stale by setting the status text and enabling Refresh. renderList is
 * where the list model is rebuilt from the handler's logs, after which Refresh is disabled until
 * the next change event. Clear empties the handler's logs and then rebuilds the list.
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
import javax.swing.JFileChooser;
import javax.swing.filechooser.FileNameExtensionFilter;

/**
 * Window that shows the collected logging.
 */
public class LoggingWindow extends javax.swing.JFrame {

    /**
     * Rebuilt in place by every renderList call: it is cleared, then filled with one ColorCell per
     * shown line.
     */
    private DefaultListModel listModel = new DefaultListModel();
    private ActionListener listen = null;
    private boolean locked = false;

    /**
     * Creates new form LoggingWindow
     */
    public LoggingWindow() {
        // Must run first, because the later calls use the list, label and buttons it creates.
        initComponents();

        Client.getInstance().setIconImage(this);
        this.setLocationRelativeTo(Client.getInstance().getMainWindow());

        // Replaces the placeholder items set by initComponents with the real log lines.
        renderList();

        jList1.setSelectionForeground(Color.MAGENTA);


        /* Register event handler for logging change events */
        listen = new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                // Only flags the list as out of date; the list itself changes when renderList runs
                // next, through Refresh, F5 or Clear.
                lb_status.setText("Refresh to see more logging..");
                bt_refresh.setEnabled(true);
            }
        };
        LoggingHandler.getHandler().addListener(listen);

    }

    private void renderList() {
        // Each entry becomes one or more rows: it is split on newlines, and every line gets the
        // colour chosen for the whole entry.
        ColorRenderer colorRenderer = new ColorRenderer();
        jList1.setCellRenderer(colorRenderer);
        ArrayList<String> logging = LoggingHandler.getHandler().getLogs();
        try {
            listModel.clear();
            Color currentColor = new Color(0xFF, 0xFF, 0xFF);
            for (int i = 0; i < logging.size(); i++) {
                currentColor = new Color(0xFF, 0xFF, 0xFF);
                String[] splitted = logging.get(i).trim().split("\n");

                /* cases
                 A. <DATETIME> <SEND>
                 B. <DATETIME> <RECEIVED>
                 C. <DATETIME> <ERROR>
                 D. <DATETIME> other
                 E. other information
                 */
                /* A */
                if (logging.get(i).contains("<DATETIME>") && logging.get(i).contains("<SEND>")) {
                    // The tag tests run in order on the whole entry. An entry with both SEND and
                    // ERROR tags is coloured as a sent message, and an entry with tags but no
                    // DATETIME falls through to the grey case.
                    currentColor = new Color(0xCC, 0xEE, 0xDD);
                    for (int j = 0; j < splitted.length; j++) {
                        // Tags are stripped from each line, and the SEND tag becomes a prefix:
                        // "<DATETIME>t</DATETIME> <SEND>ping</SEND>" turns into "t Message out->
                        // ping". Lines left empty are skipped.
                        String toBe = splitted[j].replace("<DATETIME>", "").replace("</DATETIME>", "").replace("<SEND>", "Message out-> ").replace("</SEND>", "").trim();
                        if (toBe.length() > 0) {
                            listModel.addElement(new ColorCell(toBe, currentColor));
                        }
                    }
                } else if (logging.get(i).contains("<DATETIME>") && logging.get(i).contains("<RECEIVED>")) {
                    currentColor = new Color(0xC8, 0xC8, 0xFF);
                    for (int j = 0; j < splitted.length; j++) {
                        String toBe = splitted[j].replace("<DATETIME>", "").replace("</DATETIME>", "").replace("<RECEIVED>", "Message in-> ").replace("</RECEIVED>", "").trim();
                        if (toBe.length() > 0) {
                            listModel.addElement(new ColorCell(toBe, currentColor));
                        }
                    }
                } else if (logging.get(i).contains("<DATETIME>") && logging.get(i).contains("<ERROR>")) {
                    currentColor = new Color(0xFF, 0xA0, 0xA0);
                    for (int j = 0; j < splitted.length; j++) {
                        String toBe = splitted[j].replace("<DATETIME>", "").replace("</DATETIME>", "").replace("<ERROR>", "Error: ").replace("</ERROR>", "").trim();
                        if (toBe.length() > 0) {
                            listModel.addElement(new ColorCell(toBe, currentColor));
                        }
                    }
                } else if (logging.get(i).contains("<DATETIME>")) {
                    /* case for other cases .. */
                    for (int j = 0; j < splitted.length; j++) {
                        // Entries with a DATETIME tag but no known kind keep the white colour set
                        // at the top of the loop.
                        String toBe = splitted[j].replace("<DATETIME>", "").replace("</DATETIME>", "").trim();
                        if (toBe.length() > 0) {
                            listModel.addElement(new ColorCell(toBe, currentColor));
                        }
                    }
                } else {
                    // Untagged entries are shown grey, line by line and only trimmed; unlike the
                    // tagged cases, blank lines are kept here.
                    currentColor = new Color(0xD6, 0xD6, 0xD6);
                    for (int j = 0; j < splitted.length; j++) {
                        listModel.addElement(new ColorCell(splitted[j].trim(), currentColor));
                    }
                }
            }
            jList1.setModel(listModel);
            jList1.revalidate();
            // The view is current now, so the stale marker is cleared and Refresh is disabled
            // until the listener fires again.
            lb_status.setText("");
            bt_refresh.setEnabled(false);
        } catch (Exception e) {
            // Any failure while building the list is reported in a message box and is not thrown
            // out of the constructor or the button handlers.
            MessageBoxHandler.getHandler().handleMessage(MessageBoxHandler.onEvent.SHOW_EXCEPTION, "Error while processing the logging information.", e);
        }
    }

    /**
     * This method is called from within the constructor to initialize the
     * form.
     */
    @SuppressWarnings("unchecked")
    private void initComponents() {

        jPopupMenu1 = new javax.swing.JPopupMenu();
        jScrollPane1 = new javax.swing.JScrollPane();
        jList1 = new javax.swing.JList<>();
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

        // Placeholder content only; renderList installs listModel in its place.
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
        bt_clear.setFocusable(false);
        bt_clear.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                bt_clearActionPerformed(evt);
            }
        });

        jButton1.setText("Save selected..");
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
        // The handler's logs are cleared first, so the rebuild that follows shows an empty list.
        LoggingHandler.getHandler().clearLogs();
        renderList();
    }

    private void formKeyPressed(java.awt.event.KeyEvent evt) {
    }

    private void bt_refreshKeyPressed(java.awt.event.KeyEvent evt) {
        int key = evt.getKeyCode();
        // F5 only refreshes while this button has keyboard focus and is enabled, that is, while
        // new logging is waiting to be shown.
        if (key == KeyEvent.VK_F5) {
            if (bt_refresh.isEnabled()) {
                renderList();
            }
        }
    }

    private void jButton1ActionPerformed(java.awt.event.ActionEvent evt) {

        // The filter only narrows what is listed; the chosen path is used as entered, and no .log
        // extension is added.
        JFileChooser fc = new JFileChooser("\\");
        fc.setFileFilter(new FileNameExtensionFilter("Log file (*.log)", "log"));

        // Without an approved file, nothing is written and the user is told so.
        if (fc.showSaveDialog(this) == JFileChooser.APPROVE_OPTION && fc.getSelectedFile() != null) {
            String file = fc.getSelectedFile().getAbsolutePath();
            // Each selected row is written on its own line in its string form; FileWriter without
            // the append flag overwrites an existing file.
            Object[] content = jList1.getSelectedValues();
            try {
                PrintWriter out = new PrintWriter(new FileWriter(file));
                for (Object entry : content) {
                    out.print(entry + "\n");
                }
                out.close();
            } catch (Exception e) {
                MessageBoxHandler.getHandler().handleMessage(MessageBoxHandler.onEvent.SHOW_EXCEPTION, "Error while saving file.", e);
            }
        } else {
            MessageBoxHandler.getHandler().handleMessage(MessageBoxHandler.onEvent.SHOW_INFORMATION, "Nothing was saved, please specify a file to save to first.", "");
        }

    }

    private void jList1MouseClicked(java.awt.event.MouseEvent evt) {
    }

    private void jList1ValueChanged(javax.swing.event.ListSelectionEvent evt) {
        // Saving is offered only while at least one row is selected.
        if (jList1.getSelectedIndex() != -1) {
            jButton1.setEnabled(true);
        } else {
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
                // Builds the window on the event dispatch thread; Client.getInstance() must be
                // usable, since the constructor calls it.
                new LoggingWindow().setVisible(true);
            }
        });
    }

    private javax.swing.JButton bt_clear;
    private javax.swing.JButton bt_refresh;
    private javax.swing.JButton jButton1;
    private javax.swing.JList jList1;
    private javax.swing.JPopupMenu jPopupMenu1;
    private javax.swing.JScrollPane jScrollPane1;
    private javax.swing.JLabel lb_status;
}
