/*
 * Shows a small borderless, always-on-top window while a background thread sends an AbortRequest
 * service request to the selected terminal and waits for one reply. The thread builds the request,
 * connects to the terminal's IP address and admin listen port, writes the XML produced by
 * XMLFunctions, reads the answer and closes the socket. Error dialogs are disabled during the
 * exchange. Afterwards the window is disposed, or the whole program exits when the dialog was
 * opened for shutdown.
 */
package com.zenvetec.opi.gui;

import com.zenvetec.opi.client.Client;
import com.zenvetec.opi.client.Settings;
import com.zenvetec.opi.messages.ServiceRequest;
import com.zenvetec.opi.socket.SocketClient;
import com.zenvetec.opi.utils.MessageBoxHandler;
import com.zenvetec.opi.xml.XMLFunctions;

import java.awt.Color;

import javax.swing.BorderFactory;

public class WaitDialog extends javax.swing.JFrame {

    /** Creates new form WaitDialog */
    public WaitDialog(final boolean showingOnExit) {
        initComponents();
        jPanel1.setBorder(BorderFactory.createMatteBorder(2, 2, 2, 2, new Color(0, 157, 220)));
        Client.getClient().setIconImage(this);
        // The exchange runs off the constructing thread, so the window can be shown while the
        // socket calls block.
        Thread t = new Thread() {

            public void run() {
                try {
                    MessageBoxHandler.getHandler().disableErrorDialog();
                    SocketClient socket = new SocketClient();
                    ServiceRequest test = new ServiceRequest();
                    test.setWorkStationID("POS1");
                    test.setRequestID("1");
                    test.setRequestType("AbortRequest");
                    // createTarget and createPOSdata must run before their getters, because the
                    // getters are dereferenced straight away.
                    test.createTarget();
                    test.getTarget().setTargetValue("Extern");
                    test.createPOSdata();
                    test.getPosData().setLanguageCode("nl");
                    test.getPosData().setPosTimeStamp("2009-06-22T15:21:16.140625+02:00");
                    test.getPosData().setPrinterStatus("Available");
                    socket.connect(Settings.getInstance().getSelectedTerminal().ipAddress,
                            Integer.valueOf(Settings.getInstance().getSelectedTerminal().adminListenPort));
                    socket.sendMessage(new XMLFunctions().getServiceRequestMessage(test));
                    socket.readMessage();
                    socket.close();
                } finally {
                    if (showingOnExit) {
                        // System.exit does not return, so on this path the enableErrorDialog call
                        // below is never reached.
                        System.exit(0);
                    } else {
                        WaitDialog.this.dispose();
                    }
                    MessageBoxHandler.getHandler().enableErrorDialog();
                }
            }
        };
        t.start();

    }

    /** This method is called from within the constructor to
     * initialize the form.
     */
    private void initComponents() {

        jPanel1 = new javax.swing.JPanel();
        jLabel1 = new javax.swing.JLabel();

        // Closing is ignored so the user cannot dismiss the window while the thread is still
        // talking to the terminal; only dispose or exit removes it.
        setDefaultCloseOperation(javax.swing.WindowConstants.DO_NOTHING_ON_CLOSE);
        setTitle("Resetting state");
        setAlwaysOnTop(true);
        setCursor(new java.awt.Cursor(java.awt.Cursor.WAIT_CURSOR));
        setResizable(false);
        setUndecorated(true);

        jLabel1.setText("Making sure the terminal is in the right state..");
        jLabel1.setAlignmentY(0.7F);

        javax.swing.GroupLayout jPanel1Layout = new javax.swing.GroupLayout(jPanel1);
        jPanel1.setLayout(jPanel1Layout);
        jPanel1Layout.setHorizontalGroup(
            jPanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(jPanel1Layout.createSequentialGroup()
                .addContainerGap()
                .addComponent(jLabel1)
                .addContainerGap(18, Short.MAX_VALUE))
        );
        jPanel1Layout.setVerticalGroup(
            jPanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(jPanel1Layout.createSequentialGroup()
                .addContainerGap()
                .addComponent(jLabel1)
                .addContainerGap(19, Short.MAX_VALUE))
        );

        javax.swing.GroupLayout layout = new javax.swing.GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addComponent(jPanel1, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
        );
        layout.setVerticalGroup(
            layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addComponent(jPanel1, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
        );
        pack();
    }

    private javax.swing.JLabel jLabel1;
    private javax.swing.JPanel jPanel1;
}
