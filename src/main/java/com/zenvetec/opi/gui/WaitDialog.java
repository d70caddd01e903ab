/*
 * Shows a borderless, undecorated wait frame while a background thread puts the selected terminal
 * back into a known state, then closes the frame or ends the application. The constructor logs the
 * terminal's admin port, builds the UI and starts the worker thread. When isConnectionInitiated is
 * true, the worker builds an AbortRequest ServiceRequest, marshals it to XML with JAXBFunctions
 * and sends it over a SocketClient to the terminal's admin listen port. It then closes the
 * client's listener. Error dialogs from MessageBoxHandler are switched off for the duration of the
 * work.
 */
package com.zenvetec.opi.gui;

import com.zenvetec.opi.client.Client;
import com.zenvetec.opi.client.Settings;
import com.zenvetec.opi.jaxb.DeviceChannel;
import com.zenvetec.opi.jaxb.POSdata;
import com.zenvetec.opi.jaxb.ServiceRequest;
import com.zenvetec.opi.socket.SocketClient;
import com.zenvetec.opi.utils.LoggingHandler;
import com.zenvetec.opi.utils.MessageBoxHandler;
import com.zenvetec.opi.xml.JAXBFunctions;

import javax.swing.BorderFactory;
import javax.swing.GroupLayout;

public class WaitDialog extends javax.swing.JFrame {

    private javax.swing.JLabel jLabel1;
    private javax.swing.JPanel jPanel1;

    /**
     * showingOnExit picks between System.exit and dispose once the work ends;
     * isConnectionInitiated decides whether anything is sent at all, so false just closes the
     * frame straight away.
     */
    public WaitDialog(final boolean showingOnExit, final boolean isConnectionInitiated) {
        initComponents();
        LoggingHandler.getHandler().addMessage("Port used to connect to: " + Integer.valueOf(Settings.getInstance().getSelectedTerminal().adminListenPort));
        // Two-pixel border on every side, in RGB 0/157/220, around the panel that holds the
        // message.
        jPanel1.setBorder(BorderFactory.createMatteBorder(2, 2, 2, 2, new java.awt.Color(0, 157, 220)));
        Client.getInstance().setIconImage(this);
        // The socket work runs on its own thread, so the constructor returns without waiting on
        // the network.
        Thread t = new Thread() {
            @Override
            public void run() {
                String msg = null;
                try {
                    // Stays off until the finally block turns it back on.
                    MessageBoxHandler.getHandler().disableErrorDialog();
                    if (isConnectionInitiated) {
                        SocketClient socket = new SocketClient();
                        ServiceRequest abortServiceRequest = new ServiceRequest();
                        // Fixed WorkstationID and RequestID literals; every abort request sent
                        // from here carries the same values and the same fixed POSTimeStamp
                        // literal below.
                        abortServiceRequest.setWorkstationID("POS1");
                        abortServiceRequest.setRequestID("1");
                        abortServiceRequest.setRequestType("AbortRequest");
                        abortServiceRequest.setTarget("Extern");
                        abortServiceRequest.setPOSdata(new POSdata());
                        abortServiceRequest.getPOSdata().setLanguageCode("nl");
                        abortServiceRequest.getPOSdata().setPOSTimeStamp("2000-06-22T15:21:16.140625+02:00");
                        abortServiceRequest.getPOSdata().setPrinterStatus("Available");
                        DeviceChannel dc = new DeviceChannel();
                        // The abort is addressed to the device port the client currently uses, so
                        // the terminal knows which channel to reset.
                        dc.setPortNumber(Client.getInstance().getCurrentlyUsedDevicePort());
                        abortServiceRequest.setDeviceChannel(dc);
                        // Connects to the same admin port that the constructor logged.
                        socket.Connect(Settings.getInstance().getSelectedTerminal().ipAddress, Integer.valueOf(Settings.getInstance().getSelectedTerminal().adminListenPort));
                        msg = new JAXBFunctions().setServiceRequest(abortServiceRequest);
                        socket.sendMessage(msg);
                        socket.close();
                        // Runs only after the abort was sent and the socket closed; an exception
                        // thrown earlier skips it.
                        Client.getInstance().closeListener();
                    }
                } finally {
                    // Because there is no catch, a failed connect or send still reaches this block
                    // and closes the frame before the exception leaves run. With showingOnExit
                    // set, System.exit ends the JVM, so the enableErrorDialog call below does not
                    // run.
                    if (showingOnExit) {
                        System.exit(0);
                    } else {
                        dispose();
                    }
                    MessageBoxHandler.getHandler().enableErrorDialog();
                }
            }
        };
        t.start();
    }

    private void initComponents() {

        jPanel1 = new javax.swing.JPanel();
        jLabel1 = new javax.swing.JLabel();

        // DO_NOTHING_ON_CLOSE plus setUndecorated leaves the user no way to close the frame; only
        // the worker thread closes it.
        setDefaultCloseOperation(javax.swing.WindowConstants.DO_NOTHING_ON_CLOSE);
        setTitle("Resetting state");
        setCursor(new java.awt.Cursor(java.awt.Cursor.WAIT_CURSOR));
        setResizable(false);
        setUndecorated(true);

        jLabel1.setText("Making sure the terminal is in the right state..");
        jLabel1.setAlignmentY(0.7F);

        GroupLayout jPanel1Layout = new GroupLayout(jPanel1);
        jPanel1.setLayout(jPanel1Layout);
        // A container gap on the left, then the label, then a trailing gap of preferred size 18
        // that may grow to Short.MAX_VALUE.
        jPanel1Layout.setHorizontalGroup(
            jPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(jPanel1Layout.createSequentialGroup()
                    .addContainerGap()
                    .addComponent(jLabel1)
                    .addContainerGap(18, Short.MAX_VALUE))
        );

        jPanel1Layout.setVerticalGroup(
            jPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(jPanel1Layout.createSequentialGroup()
                    .addContainerGap()
                    .addComponent(jLabel1)
                    .addContainerGap(19, Short.MAX_VALUE))
        );

        GroupLayout layout = new GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        // The panel stretches to fill the whole content pane in both directions.
        layout.setHorizontalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addComponent(jPanel1, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
        );
        layout.setVerticalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addComponent(jPanel1, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
        );

        // Sizes the frame to the preferred size of the label plus its gaps.
        pack();
    }
}
