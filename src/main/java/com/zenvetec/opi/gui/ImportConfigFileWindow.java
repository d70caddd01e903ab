/*
 * A small dialog that starts a config import in one of two ways. One button opens a file chooser
 * and passes the chosen file to ImportConfigFile.copyConfigFile. The other button passes null,
 * which imports the file at its fixed older location. Either way the dialog then closes and the
 * owning configuration window's table is refreshed, whether or not the import succeeded; a failure
 * is only logged.
 */
package com.zenvetec.opi.gui;

import com.zenvetec.opi.client.Client;
import com.zenvetec.opi.utils.LoggingHandler;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;

import javax.swing.GroupLayout;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.LayoutStyle;

public class ImportConfigFileWindow extends JDialog {

    /**
     * May be null; the table is refreshed after either button only when it is set.
     */
    ConfigurationWindow confWindow;
    
    // Variables declaration - do not modify
    private JButton BrowseFiles;
    private JButton OldConfigImportButton;
    // End of variables declaration


    /**
     * Creates new form ImportConfigFileWindow
     * @param configurationWindow
     */
    public ImportConfigFileWindow(ConfigurationWindow configurationWindow) {
        // Components are built and packed first, so the centring on the main window uses the
        // dialog's final size.
        initComponents();
        confWindow = configurationWindow;
        setLocationRelativeTo(Client.getInstance().getMainWindow());
    }

    // This initializes all required components to run the frame
    private void initComponents() {

        BrowseFiles = new JButton();
        OldConfigImportButton = new JButton();

        // Closing the window only disposes this dialog; no import runs.
        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
        setTitle("Import config file");

        BrowseFiles.setText("Import config file");
        BrowseFiles.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                BrowseFilesActionPerformed(evt);
            }
        });

        OldConfigImportButton.setText("Import old config file");
        OldConfigImportButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                OldConfigImportButtonActionPerformed(evt);
            }
        });

        // Places both buttons side by side in one row, aligned on their text baseline.
        GroupLayout layout = new GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        layout.setHorizontalGroup(
                layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(layout.createSequentialGroup()
                        .addContainerGap()
                        .addComponent(BrowseFiles)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(OldConfigImportButton)
                        .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );
        layout.setVerticalGroup(
                layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(GroupLayout.Alignment.TRAILING, layout.createSequentialGroup()
                        .addContainerGap()
                        .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                                .addComponent(BrowseFiles)
                                .addComponent(OldConfigImportButton))
                        .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );

        pack();
    }

    //This controls the function of the button to open files through explorer.
    private void BrowseFilesActionPerformed(ActionEvent evt) {
            
        JFileChooser fileChooser = new JFileChooser();
        
        // The instance is created before the chooser opens so that its archive folder path, read
        // from Settings, can set the start folder; the same instance then performs the import.
        ImportConfigFile importConfigFile = new ImportConfigFile();
        String oldConfigFilesFolder = importConfigFile.getOldConfigFilesFolder();
       
        Path oldConfigFilesFolderPath = Paths.get(oldConfigFilesFolder);
        
        // Starts in the folder of archived configs if it exists, otherwise at the root of drive C.
        if(Files.exists(oldConfigFilesFolderPath)){
            fileChooser.setCurrentDirectory(new File(oldConfigFilesFolder));
        }
        else {
            fileChooser.setCurrentDirectory(new File ("C:\\"));
        }
        
        // The dialog is modal; cancelling or an error skips the import, but this dialog still
        // closes and the table is still refreshed.
        int result = fileChooser.showOpenDialog(this);

        if (result == JFileChooser.APPROVE_OPTION) {
            final File selectedFile = fileChooser.getSelectedFile();

            if (!importConfigFile.copyConfigFile(selectedFile)) {
                logFailedToImportConfigFileError();
            }
        }

        dispose();

        if (confWindow != null) {
            confWindow.refreshTableContent();
        }
    }

    private void OldConfigImportButtonActionPerformed(ActionEvent evt) {
        ImportConfigFile importConfigFile = new ImportConfigFile();

        // Null makes copyConfigFile import the file at its fixed older location instead of a
        // chosen one.
        if (!importConfigFile.copyConfigFile(null)) {
            logFailedToImportConfigFileError();
        }

        // The dialog closes before the refresh, so the table shows the result after the window is
        // gone.
        dispose();

        if (confWindow != null) {
            confWindow.refreshTableContent();
        }
    }

    /**
     * Only logs; any message to the user has already been shown inside copyConfigFile.
     */
    private void logFailedToImportConfigFileError() {
        LoggingHandler.getHandler().addMessage("Importing config file has failed.");
    }

}
