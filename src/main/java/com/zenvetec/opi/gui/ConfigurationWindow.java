/*
 * Swing dialog for editing the terminal list in the configuration. Each table row holds one
 * terminal's name, address, five admin device ports and a listener port, and the ninth column is a
 * remove button. Opening the dialog takes an exclusive lock on config.lock in the configuration
 * directory, and a successful Apply, Cancel outside emergency mode, or a title-bar close releases
 * it. Rows are copied from a Settings instance into the table, edited through validating cell
 * editors, then rebuilt into SettingsTerminal objects on Apply, checked and saved to file before
 * the client reloads. On every text change the search field scores each row by similarity, and the
 * arrow buttons walk the matches through the shared currentIndex.
 */
package com.zenvetec.opi.gui;

import com.zenvetec.opi.client.Client;
import com.zenvetec.opi.client.Settings;
import com.zenvetec.opi.client.SettingsTerminal;
import com.zenvetec.opi.utils.IntegerConstants;
import com.zenvetec.opi.utils.IntegerUtils;
import com.zenvetec.opi.utils.LoggingHandler;
import com.zenvetec.opi.utils.MessageBoxHandler;
import com.zenvetec.opi.utils.StringConstants;

import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.nio.channels.FileChannel;
import java.nio.channels.FileLock;
import java.nio.channels.OverlappingFileLockException;
import java.nio.file.DirectoryNotEmptyException;
import java.nio.file.Files;
import java.nio.file.NoSuchFileException;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.JComponent;
import javax.swing.JOptionPane;
import javax.swing.KeyStroke;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;
import javax.swing.table.DefaultTableModel;

public class ConfigurationWindow extends javax.swing.JDialog {

    /**
     * Holds the terminals shown in the table; Apply clears and refills it from the table, so the
     * table, not this object, is the source of truth while editing.
     */
    private Settings internalSettings = new Settings();
    /**
     * When true, settings come from loadSettingsEmergency and Cancel ends the whole process with
     * exit code 1.
     */
    private boolean emergency = false;
    /**
     * Row of the single best-scoring match from the search listener, or -1 before any match; it is
     * not reset between searches, so a search where no row scores above zero leaves the previous
     * row here.
     */
    private int index = -1;
    /**
     * Lock and channel are set by getLock and stay open for as long as the dialog holds the
     * configuration; releaseLock releases the lock, closes the channel and then deletes the file.
     */
    private FileLock lock;
    private FileChannel channel;
    /**
     * Computed once when the object is built, so a change of the config location later does not
     * move the lock this dialog uses.
     */
    private final String lockFileName = Settings.getInstance().readConfigLocation() + "/config.lock";
    /**
     * Position within orderedSearchResults, not a table row; the buttons and the Enter action
     * translate it to a row through that list.
     */
    private int currentIndex = 0;
    /**
     * Table rows whose name or address scored at least similarityMargin in the last search, in the
     * key order of the map returned by IntegerUtils.sortByValueDesc.
     */
    private ArrayList<Integer> orderedSearchResults = new ArrayList<>();
    /**
     * A row joins the search results only if its name or address score is 0.5 or more, e.g. 0.6
     * qualifies while 0.49 does not.
     */
    private final double similarityMargin = 0.5;

    /**
     * The lock is taken first; if it cannot be had, nothing is built and no settings are read.
     * Widgets must exist (initComponents) before the label refresh and the table work. Settings
     * must be loaded before fillTable, and editors are set only once the model has its nine
     * columns. Any exception here, such as the lock file not being creatable, is shown, the lock
     * is released and the dialog is never shown.
     */
    public ConfigurationWindow(boolean emergency) {
        this.emergency = emergency;
        try {
            if (getLock()) {
                initComponents();
                refreshSearchResultsText();
                loadSettings();
                DefaultTableModel model = (DefaultTableModel) confTerminals.getModel();
                clearTable(model);
                fillTable(model);
                confTerminals.setModel(model);
                setTableCellEditors();
                setDeveloperModeVisibility();
                searchOnTextChange();

                // Enter in the search field starts editing the current search result
                Action action = new AbstractAction() {

                    @Override
                    public void actionPerformed(ActionEvent e) {
                        // Rebinds Enter on the table for when focus is inside it, before starting
                        // the edit below.
                        confTerminals.registerKeyboardAction(null, KeyStroke.getKeyStroke(KeyEvent.VK_ENTER, 0), JComponent.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT);
                        // With no results the Enter key does nothing; otherwise column 0 of the
                        // current result's row opens for editing and its editor takes focus.
                        if (!orderedSearchResults.isEmpty()) {
                            confTerminals.editCellAt(orderedSearchResults.get(currentIndex), 0);
                            confTerminals.getEditorComponent().requestFocus();
                        }
                    }
                };
                SearchTextField.addActionListener(action);

                // dispose() does not fire windowClosing, so this handler runs only for a title-bar
                // close; Apply and Cancel release the lock themselves.
                this.addWindowListener(new WindowAdapter() {

                    @Override
                    public void windowClosing(WindowEvent e) {

                        releaseLock();
                        Client.getInstance().reloadSettings();
                    }
                });
                // The dialog is modeless, so the constructor returns right after showing it.
                setVisible(true);
            } else {
                // The lock is held elsewhere, or by this JVM already, so the dialog is discarded
                // without loading anything.
                MessageBoxHandler.getHandler().handleMessage(MessageBoxHandler.onEvent.SHOW_EXCEPTION,
                        "Configurations file is currently in use.",
                        "Please try again later.");
                setVisible(false);
                dispose();
            }
        } catch (Exception e) {
            e.printStackTrace();
            LoggingHandler.getHandler().addMessage("Could not open config file");
            MessageBoxHandler.getHandler().handleMessage(MessageBoxHandler.onEvent.SHOW_EXCEPTION, "Could not open the configuration.", e);
            releaseLock();
        }
    }

 
    /**
     * Rebuilds the table from the settings file through the normal loadSettings path, never the
     * emergency one; setRowCount(0) drops every row before fillTable adds them back, and the
     * change event makes the table repaint.
     */
    public void refreshTableContent() {
		DefaultTableModel model = (DefaultTableModel) confTerminals.getModel();
		model.setRowCount(0);
		internalSettings.clearSettings();
		internalSettings.loadSettings();
		fillTable(model);
		confTerminals.setModel(model);
		model.fireTableDataChanged();
	}

	/**
	 * Steps run in order, and the first exception skips the rest: a failed release leaves the
	 * channel open and the file on disk, with only a log line as trace.
	 */
	private void releaseLock() {
        try {
            lock.release();
            channel.close();
            deleteLockFile();
        } catch (Exception ex) {
            LoggingHandler.getHandler().addMessage("Could not release config lock.");
        }
    }

    /**
     * Each delete failure is printed to standard error and does not stop the caller; the outer
     * catch logs anything else.
     */
    private void deleteLockFile() {
        try {
            Path path = Paths.get(this.lockFileName);
            try {
                Files.delete(path);
            } catch (NoSuchFileException x) {
                System.err.format("%s: no such file or directory\n", path);
            } catch (DirectoryNotEmptyException x) {
                System.err.format("%s not empty\n", path);
            } catch (IOException x) {
                // File permission problems are caught here.
                System.err.println(x);
            }

        } catch (Exception e) {
            LoggingHandler.getHandler().addMessage("Could not delete config lock file");
        }
    }

    /**
     * tryLock does not block: it returns null when another process holds the lock, and the caller
     * then shows the "in use" message. If this JVM already holds an overlapping lock, tryLock
     * throws OverlappingFileLockException instead, which counts as in use too. The file is
     * created if it does not exist.
     */
    private boolean getLock() throws FileNotFoundException, IOException {
        File lockFile = new File(this.lockFileName);
        RandomAccessFile randomFile = new RandomAccessFile(lockFile, "rw");
        // Get a file channel for the file
        channel = randomFile.getChannel();
        try {
            lock = channel.tryLock();
        } catch (OverlappingFileLockException e) {
            lock = null;
        }
        if (lock != null && lock.isValid()) {
            return true;
        } else {
            channel.close();
            return false;
        }
    }

    /**
     * Sets the prev/next buttons from currentIndex, e.g. with three results and currentIndex 1
     * both are enabled and the label reads (2/3); a blank field or empty list hands over to
     * setSearchResultsTextToDefault, which disables both buttons again.
     */
    private void refreshSearchResultsText() {
        int size = orderedSearchResults.size();
        if (currentIndex == 0) {
            prevSearchResultButton.setEnabled(false);
        } else {
            prevSearchResultButton.setEnabled(true);
        }
        // With an empty list size - 1 is -1, so this enables the next button, but the default
        // branch below disables it again.
        if (currentIndex == size - 1) {
            nextSearchResultButton.setEnabled(false);
        } else {
            nextSearchResultButton.setEnabled(true);
        }
        if (SearchTextField.getText().equals("") || size == 0) {
            setSearchResultsTextToDefault();
        } else {
            prevNextSearchResultLabel.setText("<html>" + "Search results" + "<br>" + "(" + (currentIndex + 1) + "/"
                    + size + ")" + "</html>");
        }
    }

    /**
     * Reached for a blank search or no results, and after an import; the label shows 1/1 when some
     * row is selected and 0/0 when none is.
     */
    private void setSearchResultsTextToDefault() {
        int row = confTerminals.getSelectedRow();
        prevSearchResultButton.setEnabled(false);
        nextSearchResultButton.setEnabled(false);
        if (row == -1) {
            prevNextSearchResultLabel.setText("<html>" + "Search results" + "<br>" + "(" + "0" + "/" + "0" + ")"
                    + "</html>");
        } else {
            prevNextSearchResultLabel.setText("<html>" + "Search results" + "<br>" + "(" + 1 + "/" + 1 + ")"
                    + "</html>");
        }
    }

    /**
     * Reruns the whole search on each insert or removal, so every keystroke rescans all rows.
     */
    private void searchOnTextChange() {
        SearchTextField.getDocument().addDocumentListener(new DocumentListener() {

            // Best score seen in the current pass, used by setIndexWithHighestScore to track the
            // top row; it is set back to 0 after each pass so the next search starts fresh.
            double score = 0;

            double terminalNameScore = 0;
            double ipAddressScore = 0;
            double[] ipAddressChunksScores = new double[4];
            // Row to its higher score for rows passing the margin; cleared at the start of each
            // pass and replaced by the sorted copy on each insert.
            Map<Integer, Double> indicesOrderedUsingScore = new HashMap<Integer, Double>();

            @Override
            public void removeUpdate(DocumentEvent e) {
                searchTerminalNameOrIpAddressMostAlike();
            }

            @Override
            public void changedUpdate(DocumentEvent e) {
                // Plain text components do not fire these events
            }

            @Override
            public void insertUpdate(DocumentEvent e) {
                searchTerminalNameOrIpAddressMostAlike();
            }

            // For each row, scores column 0 (name) and column 1 (address) against the field text,
            // updates the best single row, and stores rows with either score at or above the
            // margin under the larger score; e.g. name 0.8 and address 0.3 stores the row with
            // 0.8, and equal scores store the address score, which is the same value.
            private void searchTerminalNameOrIpAddressMostAlike() {
                indicesOrderedUsingScore.clear();
                // Moves the position back to the first result because the result list is rebuilt
                // below.
                currentIndex = 0;
                for (int row = 0; row < confTerminals.getRowCount(); row++) {
                    //search for terminal name most alike
                    terminalNameScore = StringsSimilarity.similarity(
                            confTerminals.getValueAt(row, 0).toString(),
                            SearchTextField.getText());

                    setIndexWithHighestScore(terminalNameScore, row);

                    //search for ipAddress alike
                    ipAddressScore = StringsSimilarity.similarity(
                            confTerminals.getValueAt(row, 1).toString(),
                            SearchTextField.getText());

                    setIndexWithHighestScore(ipAddressScore, row);

                    if (terminalNameScore >= similarityMargin || ipAddressScore >= similarityMargin) {
                        if (terminalNameScore > ipAddressScore) {
                            addIndexToListOfindicesWithHighScores(row, terminalNameScore);
                        } else {
                            addIndexToListOfindicesWithHighScores(row, ipAddressScore);
                        }
                    }
                }
                // Selects the best row before the result list is refreshed; a negative index is
                // ignored by changeSelection.
                scrollToIndexWithHighestScore();
                score = 0;
                // Snapshot of the map's keys, so the list is independent of the map cleared at the
                // next pass.
                orderedSearchResults = new ArrayList<>(indicesOrderedUsingScore.keySet());
                refreshSearchResultsText();
            }

            private void scrollToIndexWithHighestScore() {
                changeSelection(index);
            }

            // The parameter named currentIndex is a table row and shadows the outer position
            // field; only strictly higher, non-zero scores replace the best row, so on a tie the
            // earlier row wins.
            private void setIndexWithHighestScore(double givenScore, int currentIndex) {
                if (givenScore != 0 && givenScore > score) {
                    score = givenScore;
                    index = currentIndex;
                }
            }

            private void addIndexToListOfindicesWithHighScores(int indexToAdd, double score) {
                indicesOrderedUsingScore.put(indexToAdd, score);
                // Re-sorted after every insertion so the map is already in descending score order
                // when its keys become orderedSearchResults.
                indicesOrderedUsingScore = IntegerUtils.sortByValueDesc(indicesOrderedUsingScore);
            }
        });
    }

    /**
     * Negative rows are skipped, which covers index still being -1 when no search has matched yet.
     */
    private void changeSelection(int index) {
        if (index >= 0) {
            confTerminals.changeSelection(index, 0, false, false);
        }
    }

    private void setDeveloperModeVisibility() {
        if (Settings.getInstance().isDevMode()) {
            secret.setVisible(true);
        } else {
            secret.setVisible(false);
        }
    }

    /**
     * Must run after the model has its nine columns; columns 2 to 7 share one numbers-only editor
     * instance, and column 8 gets the remove button renderer and a confirming editor bound to this
     * table.
     */
    private void setTableCellEditors() {
        confTerminals.getColumnModel().getColumn(0).setCellEditor(new ValidationTableCellEditor());
        confTerminals.getColumnModel().getColumn(1).setCellEditor(new ValidationTableCellEditor());
        ValidationTableCellEditor numbers = new ValidationTableCellEditor();
        numbers.setValidatorOnlyNumbers();
        confTerminals.getColumnModel().getColumn(2).setCellEditor(numbers);
        confTerminals.getColumnModel().getColumn(3).setCellEditor(numbers);
        confTerminals.getColumnModel().getColumn(4).setCellEditor(numbers);
        confTerminals.getColumnModel().getColumn(5).setCellEditor(numbers);
        confTerminals.getColumnModel().getColumn(6).setCellEditor(numbers);
        confTerminals.getColumnModel().getColumn(7).setCellEditor(numbers);

        confTerminals.getColumnModel().getColumn(8).setCellRenderer(new CellRemoveButton());
        confTerminals.getColumnModel().getColumn(8).setCellEditor(new CellRemoveButtonConfirm(confTerminals));
        // Caps the remove column at 3 pixels wide.
        confTerminals.getColumnModel().getColumn(8).setMaxWidth(3);
    }

    /**
     * The emergency path also centers the dialog on screen, which the normal path does not.
     */
    private void loadSettings() {
        if (emergency) {
            internalSettings.loadSettingsEmergency();
            this.setLocationRelativeTo(null);
        } else {
            internalSettings.loadSettings();
        }
    }

    /**
     * Removes from the last row down so the remaining indices stay valid while rows are deleted.
     */
    private void clearTable(DefaultTableModel model) {
        for (int i = model.getRowCount() - 1; i >= 0; i--) {
            model.removeRow(i);
        }
    }

    /**
     * Adds eight values per terminal; the ninth, remove-button column is left empty and drawn by
     * its renderer.
     */
    private void fillTable(DefaultTableModel model) {
        for (int i = 0; i < internalSettings.getAllTerminals().size(); i++) {
            model.addRow(new Object[]{internalSettings.getAllTerminals().get(i).name, internalSettings.getAllTerminals().get(i).ipAddress,
                internalSettings.getAllTerminals().get(i).adminDevicePort1, internalSettings.getAllTerminals().get(i).adminDevicePort2,
                internalSettings.getAllTerminals().get(i).adminDevicePort3, internalSettings.getAllTerminals().get(i).adminDevicePort4,
                internalSettings.getAllTerminals().get(i).adminDevicePort5, internalSettings.getAllTerminals().get(i).adminListenPort});
        }
    }

    /**
     * This method is called from within the constructor to initialize the form.
     * WARNING: Do NOT modify this code. The content of this method is always
     * regenerated by the Form Editor.
     */
    @SuppressWarnings("unchecked")
    // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
    private void initComponents() {

        jScrollPane1 = new javax.swing.JScrollPane();
        jTextArea1 = new javax.swing.JTextArea();
        jPanel1 = new javax.swing.JPanel();
        applyButton = new javax.swing.JButton();
        jScrollPane2 = new javax.swing.JScrollPane();
        confTerminals = new javax.swing.JTable();
        secret = new javax.swing.JLabel();
        jSeparator1 = new javax.swing.JSeparator();
        cancelButton = new javax.swing.JButton();
        addTerminalButton = new javax.swing.JButton();
        changeBasicSettingsButton = new javax.swing.JButton();
        SearchTextField = new javax.swing.JTextField();
        searchTerminalLabel = new java.awt.Label();
        SearchButton = new javax.swing.JButton();
        ImportConfigFileButton = new javax.swing.JButton();
        prevSearchResultButton = new javax.swing.JButton();
        nextSearchResultButton = new javax.swing.JButton();
        prevNextSearchResultLabel = new javax.swing.JLabel();

        jTextArea1.setColumns(20);
        jTextArea1.setRows(5);
        jScrollPane1.setViewportView(jTextArea1);

        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
        setTitle("AdminLight Configuration");
        setResizable(false);

        applyButton.setText("Apply");
        applyButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                applyButtonActionPerformed(evt);
            }
        });

        // Columns 0 to 7 report String so the cast-to-String reads in Apply and validateTerminals
        // hold for edited cells; column 8 is Object for the remove button.
        confTerminals.setModel(new javax.swing.table.DefaultTableModel(
            new Object [][] {

            },
            new String [] {
                "Terminal Name", "IP/DNS Address", "Admin Device Port 1", "Admin Device Port 2", "Admin Device Port 3", "Admin Device Port 4", "Admin Device Port 5", "Admin Listener Port", ""
            }
        ) {
            Class[] types = new Class [] {
                java.lang.String.class, java.lang.String.class, java.lang.String.class, java.lang.String.class, java.lang.String.class, java.lang.String.class, java.lang.String.class, java.lang.String.class, java.lang.Object.class
            };

            public Class getColumnClass(int columnIndex) {
                return types [columnIndex];
            }
        });
        // Column selection is on, so changeSelection(row, 0, ...) selects a single cell rather
        // than a whole row.
        confTerminals.setColumnSelectionAllowed(true);
        confTerminals.getTableHeader().setReorderingAllowed(false);
        jScrollPane2.setViewportView(confTerminals);
        confTerminals.getColumnModel().getSelectionModel().setSelectionMode(javax.swing.ListSelectionModel.SINGLE_SELECTION);
        if (confTerminals.getColumnModel().getColumnCount() > 0) {
            confTerminals.getColumnModel().getColumn(0).setResizable(false);
            confTerminals.getColumnModel().getColumn(1).setResizable(false);
            confTerminals.getColumnModel().getColumn(2).setResizable(false);
            confTerminals.getColumnModel().getColumn(3).setResizable(false);
            confTerminals.getColumnModel().getColumn(4).setResizable(false);
            confTerminals.getColumnModel().getColumn(5).setResizable(false);
            confTerminals.getColumnModel().getColumn(6).setResizable(false);
            confTerminals.getColumnModel().getColumn(7).setResizable(false);
            confTerminals.getColumnModel().getColumn(8).setResizable(false);
        }

        secret.setBackground(new java.awt.Color(255, 255, 255));
        secret.setFont(new java.awt.Font("Tahoma", 1, 11)); // NOI18N
        secret.setForeground(new java.awt.Color(0, 157, 220));
        secret.setText("CCV Dev Mode");

        cancelButton.setText("Cancel");
        cancelButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                cancelButtonActionPerformed(evt);
            }
        });

        addTerminalButton.setIcon(new javax.swing.ImageIcon(getClass().getResource("/com/zenvetec/opi/gui/icon_add.gif"))); // NOI18N
        addTerminalButton.setText("Add terminal");
        addTerminalButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                addTerminalButtonActionPerformed(evt);
            }
        });

        changeBasicSettingsButton.setText("Change basic settings");
        changeBasicSettingsButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                changeBasicSettingsButtonActionPerformed(evt);
            }
        });

        javax.swing.GroupLayout jPanel1Layout = new javax.swing.GroupLayout(jPanel1);
        jPanel1.setLayout(jPanel1Layout);
        jPanel1Layout.setHorizontalGroup(
            jPanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(jPanel1Layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(jPanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                    .addGroup(javax.swing.GroupLayout.Alignment.TRAILING, jPanel1Layout.createSequentialGroup()
                        .addComponent(addTerminalButton, javax.swing.GroupLayout.PREFERRED_SIZE, 119, javax.swing.GroupLayout.PREFERRED_SIZE)
                        .addGap(163, 163, 163)
                        .addComponent(secret)
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                        .addComponent(changeBasicSettingsButton)
                        .addGap(18, 18, 18)
                        .addComponent(applyButton, javax.swing.GroupLayout.PREFERRED_SIZE, 85, javax.swing.GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(cancelButton, javax.swing.GroupLayout.PREFERRED_SIZE, 86, javax.swing.GroupLayout.PREFERRED_SIZE)
                        .addContainerGap())
                    .addComponent(jSeparator1)
                    .addGroup(jPanel1Layout.createSequentialGroup()
                        .addComponent(jScrollPane2, javax.swing.GroupLayout.PREFERRED_SIZE, 889, javax.swing.GroupLayout.PREFERRED_SIZE)
                        .addGap(0, 0, Short.MAX_VALUE))))
        );
        jPanel1Layout.setVerticalGroup(
            jPanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(jPanel1Layout.createSequentialGroup()
                .addComponent(jScrollPane2, javax.swing.GroupLayout.PREFERRED_SIZE, 394, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(jSeparator1, javax.swing.GroupLayout.PREFERRED_SIZE, 10, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(jPanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                    .addComponent(cancelButton)
                    .addComponent(applyButton)
                    .addComponent(changeBasicSettingsButton)
                    .addComponent(secret)
                    .addComponent(addTerminalButton))
                .addContainerGap(javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );

        changeBasicSettingsButton.getAccessibleContext().setAccessibleName("Start wizard");

        SearchTextField.setToolTipText("");

        searchTerminalLabel.setText("Search Terminal (Name / Ip-address):");

        SearchButton.setText("Search");
        SearchButton.addMouseListener(new java.awt.event.MouseAdapter() {
            public void mouseClicked(java.awt.event.MouseEvent evt) {
                SearchButtonMouseClicked(evt);
            }
        });

        ImportConfigFileButton.setText("Import config file");
        ImportConfigFileButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                ImportConfigFileButtonActionPerformed(evt);
            }
        });

        prevSearchResultButton.setIcon(new javax.swing.ImageIcon(getClass().getResource("/com/zenvetec/opi/gui/prev.gif"))); // NOI18N
        prevSearchResultButton.setBorderPainted(false);
        prevSearchResultButton.setContentAreaFilled(false);
        prevSearchResultButton.setFocusable(false);
        prevSearchResultButton.setOpaque(false);
        prevSearchResultButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                prevSearchResultButtonActionPerformed(evt);
            }
        });

        nextSearchResultButton.setIcon(new javax.swing.ImageIcon(getClass().getResource("/com/zenvetec/opi/gui/next.gif"))); // NOI18N
        nextSearchResultButton.setBorderPainted(false);
        nextSearchResultButton.setContentAreaFilled(false);
        nextSearchResultButton.setFocusable(false);
        nextSearchResultButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                nextSearchResultButtonActionPerformed(evt);
            }
        });

        // Placeholder text only; the constructor replaces it through refreshSearchResultsText
        // right after initComponents.
        prevNextSearchResultLabel.setText("Search results (" + currentIndex + "/" + orderedSearchResults.size() + ")");

        javax.swing.GroupLayout layout = new javax.swing.GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                    .addGroup(layout.createSequentialGroup()
                        .addComponent(jPanel1, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                        .addGap(0, 0, Short.MAX_VALUE))
                    .addGroup(layout.createSequentialGroup()
                        .addContainerGap()
                        .addComponent(searchTerminalLabel, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                        .addGap(1, 1, 1)
                        .addComponent(SearchTextField, javax.swing.GroupLayout.PREFERRED_SIZE, 200, javax.swing.GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(SearchButton)
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.UNRELATED)
                        .addComponent(prevSearchResultButton, javax.swing.GroupLayout.PREFERRED_SIZE, 27, javax.swing.GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(prevNextSearchResultLabel, javax.swing.GroupLayout.PREFERRED_SIZE, 71, javax.swing.GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(nextSearchResultButton, javax.swing.GroupLayout.PREFERRED_SIZE, 27, javax.swing.GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                        .addComponent(ImportConfigFileButton)))
                .addContainerGap(javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );
        layout.setVerticalGroup(
            layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                    .addGroup(layout.createSequentialGroup()
                        .addComponent(ImportConfigFileButton)
                        .addGap(0, 0, Short.MAX_VALUE))
                    .addComponent(searchTerminalLabel, javax.swing.GroupLayout.Alignment.TRAILING, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                    .addComponent(prevSearchResultButton, javax.swing.GroupLayout.Alignment.TRAILING, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addComponent(nextSearchResultButton, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addComponent(prevNextSearchResultLabel, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addGroup(javax.swing.GroupLayout.Alignment.TRAILING, layout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                        .addComponent(SearchTextField, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                        .addComponent(SearchButton)))
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(jPanel1, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE))
        );

        SearchTextField.getAccessibleContext().setAccessibleName("");
        SearchTextField.getAccessibleContext().setAccessibleParent(jPanel1);

        pack();
    }// </editor-fold>//GEN-END:initComponents

    /**
     * In emergency mode System.exit ends the JVM before releaseLock runs; the OS drops the file
     * lock with the process, but the lock file is not deleted on this path.
     */
    private void cancelButtonActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_cancelButtonActionPerformed
        Client.getInstance().reloadSettings();
        this.dispose();
        if (emergency) {
            System.exit(1);
        }
        releaseLock();
    }//GEN-LAST:event_cancelButtonActionPerformed

    /**
     * Walks rows until the first one checkTerminal rejects, and that row alone decides the result
     * through the null and empty checks; if every row passes, the result is true.
     */
    private boolean validateTerminals() {
        DefaultTableModel model = (DefaultTableModel) confTerminals.getModel();
        for (int i = 0; i < model.getRowCount(); i++) {
            SettingsTerminal tempterm = new SettingsTerminal((String) model.getValueAt(i, 0), (String) model.getValueAt(i, 1), (String) model.getValueAt(i, 2),
                    (String) model.getValueAt(i, 3), (String) model.getValueAt(i, 4), (String) model.getValueAt(i, 5),
                    (String) model.getValueAt(i, 6), (String) model.getValueAt(i, 7));
            if (!internalSettings.checkTerminal(tempterm)) {
                return checkIfConfigurationsAreNotNull(model, i);
            }
        }
        return true;
    }

    /**
     * Only when all eight cells are non-null does the empty-string check run; a row with any null
     * cell returns true here.
     */
    private boolean checkIfConfigurationsAreNotNull(DefaultTableModel model, int currentIndex) {
        if (model.getValueAt(currentIndex, 0) != null && model.getValueAt(currentIndex, 1) != null
                && model.getValueAt(currentIndex, 2) != null && model.getValueAt(currentIndex, 3) != null
                && model.getValueAt(currentIndex, 4) != null && model.getValueAt(currentIndex, 5) != null
                && model.getValueAt(currentIndex, 6) != null && model.getValueAt(currentIndex, 7) != null) {
            return checkIfConfigurationsAreNotEmpty(model, currentIndex);
        } else {
            return true;
        }
    }

    /**
     * Any empty cell shows the "not filled in completely" message and returns false; e.g. a new
     * row whose name is still "" fails here.
     */
    private boolean checkIfConfigurationsAreNotEmpty(DefaultTableModel model, int currentIndex) {
        if (model.getValueAt(currentIndex, 0).equals("") || model.getValueAt(currentIndex, 1).equals("")
                || model.getValueAt(currentIndex, 2).equals("") || model.getValueAt(currentIndex, 3).equals("")
                || model.getValueAt(currentIndex, 4).equals("") || model.getValueAt(currentIndex, 5).equals("")
                || model.getValueAt(currentIndex, 6).equals("") || model.getValueAt(currentIndex, 7).equals("")) {

            MessageBoxHandler.getHandler().handleMessage(MessageBoxHandler.onEvent.SHOW_EXCEPTION,
                    "Entered configurations are not filled in completely", "Please check the settings for empty values.");
            return false;
        } else {
            return true;
        }
    }

    /**
     * Compares the name in column 0 with IntegerConstants.MAX_LENGTH_TERMINAL_NAME and reports the
     * row 1-based, e.g. table row 0 appears as row 1.
     */
    private boolean checkIfTerminalNameIsNotTooLong(DefaultTableModel model, int currentIndex) {
        if (((String) model.getValueAt(currentIndex, 0)).length() > IntegerConstants.MAX_LENGTH_TERMINAL_NAME) {
            MessageBoxHandler.getHandler().handleMessage(MessageBoxHandler.onEvent.SHOW_EXCEPTION,
                    "Terminal name is too long",
                    "Please check the settings on row " + (currentIndex + 1) + ", the terminal name should not be longer than "
                    + IntegerConstants.MAX_LENGTH_TERMINAL_NAME + " characters. Please correct this.");
            return false;
        } else {
            return true;
        }
    }

    /**
     * Without this, a value still open in an editor would not yet be in the model when Apply or
     * Add reads it.
     */
    private void stopEditingIfEditing() {
        // Stop editing to validate and SAVE last edited cell
        if (confTerminals.getRowCount() > 0 && confTerminals.isEditing()) {
            confTerminals.getCellEditor().stopCellEditing();
        }
    }

    /**
     * The settings are cleared before any check, so an aborted Apply leaves internalSettings empty
     * until the next Apply rebuilds it from the table.
     */
    private void applyButtonActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_applyButtonActionPerformed
        stopEditingIfEditing();
        internalSettings.clearSettings();
        List<SettingsTerminal> termArray = new ArrayList<>();
        DefaultTableModel model = (DefaultTableModel) confTerminals.getModel();
        for (int i = 0; i < model.getRowCount(); i++) {
            SettingsTerminal tempterm = new SettingsTerminal((String) model.getValueAt(i, 0), (String) model.getValueAt(i, 1), (String) model.getValueAt(i, 2),
                    (String) model.getValueAt(i, 3), (String) model.getValueAt(i, 4), (String) model.getValueAt(i, 5),
                    (String) model.getValueAt(i, 6), (String) model.getValueAt(i, 7));
            // Rows that checkTerminal accepts are kept; a rejected row aborts Apply only when
            // checkIfConfigurationsAreNotNull returns false, and otherwise it is left out of the
            // saved list.
            if (internalSettings.checkTerminal(tempterm)) {
                termArray.add(tempterm);
            } else if (!checkIfConfigurationsAreNotNull(model, i)) {
                return;
            }
            // Runs for every row, kept or not, so an over-long name stops Apply even on a row that
            // passed checkTerminal.
            if (!checkIfTerminalNameIsNotTooLong(model, i)) {
                return;
            }
        }
        // A false result from setAllTerminals stops Apply with the dialog and the lock left as
        // they are.
        if (!internalSettings.setAllTerminals(termArray)) {
            return;
        }

        int indexOfValueToChange = 0;
        // saveSettingsToFile returns -1 on success; any other value is a row to fix, which is then
        // selected and opened for editing while the dialog stays open.
        if ((indexOfValueToChange = internalSettings.saveSettingsToFile()) != -1) {
            this.confTerminals.requestFocus();
            confTerminals.changeSelection(indexOfValueToChange, 0, false, false);
            this.confTerminals.editCellAt(indexOfValueToChange, 0);
            return;
        }
        // Only a successful save reaches here: the client reloads the saved file, the dialog
        // closes and the lock is given up.
        Client.getInstance().reloadSettings();
        this.dispose();
        releaseLock();
    }//GEN-LAST:event_applyButtonActionPerformed

    private void addTerminalButtonActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_addTerminalButtonActionPerformed
        stopEditingIfEditing();
        addNewRow();
    }//GEN-LAST:event_addTerminalButtonActionPerformed

    /**
     * A new row is added only when validateTerminals passes, so a row with an empty cell blocks
     * adding another; the new row opens with its name cell in edit and focused.
     */
    private void addNewRow() {
        if (validateTerminals()) {
            DefaultTableModel model = (DefaultTableModel) confTerminals.getModel();
            // Name and address start empty, the five device ports take their defaults with the
            // last character dropped, and the listen port takes its default unchanged.
            model.addRow(new Object[]{"", "", removeLastCharacter(StringConstants.getDefaultAdminDevicePort1()),
                removeLastCharacter(StringConstants.getDefaultAdminDevicePort2()),
                removeLastCharacter(StringConstants.getDefaultAdminDevicePort3()),
                removeLastCharacter(StringConstants.getDefaultAdminDevicePort4()),
                removeLastCharacter(StringConstants.getDefaultAdminDevicePort5()),
                StringConstants.getDefaultAdminListenPort()});
            confTerminals.changeSelection(confTerminals.getRowCount() - 1, 0, false, false);
            confTerminals.editCellAt(confTerminals.getRowCount() - 1, 0);
            confTerminals.getEditorComponent().requestFocus();
            confTerminals.setModel(model);
        }
    }

    /**
     * Drops the final character, e.g. "abc" becomes "ab"; an empty string makes substring throw
     * StringIndexOutOfBoundsException.
     */
    private String removeLastCharacter(String initialString) {
        return initialString.substring(0, initialString.length() - 1);
    }

    /**
     * KickStart is modal, so this blocks until it closes, and only result 0 shows the
     * confirmation. The client reloads; the lock stays held while this dialog stays open.
     */
    private void changeBasicSettingsButtonActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_changeBasicSettingsButtonActionPerformed
        KickStart start = new KickStart();
        start.setModal(true);
        start.setVisible(true);
        if (start.getResult() == 0) {
            JOptionPane.showMessageDialog(start, "All settings have been saved." + " Settings will be applied.");
        }
        Client.getInstance().reloadSettings();
        // Reloads the table from the file so changes made by the wizard appear in this dialog.
        refreshTableContent();
        requestFocus();
    }//GEN-LAST:event_changeBasicSettingsButtonActionPerformed

    /**
     * Opens the best-matching row's name cell for editing; with index still -1, JTable.editCellAt
     * returns false and nothing happens.
     */
    private void SearchButtonMouseClicked(java.awt.event.MouseEvent evt) {//GEN-FIRST:event_SearchButtonMouseClicked
        confTerminals.requestFocus();
        confTerminals.editCellAt(index, 0);
    }//GEN-LAST:event_SearchButtonMouseClicked

    /**
     * The import dialog is modal, so the lines below run only after it closes; clearing the field
     * fires removeUpdate when it held text, so the search reruns on the empty string.
     */
    private void ImportConfigFileButtonActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_ImportConfigFileButtonActionPerformed
        ImportConfigFileWindow start = new ImportConfigFileWindow(this);
        start.setModal(true);
        start.setVisible(true);
        setSearchResultsTextToDefault();
        SearchTextField.setText("");
    }//GEN-LAST:event_ImportConfigFileButtonActionPerformed

    private void prevSearchResultButtonActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_prevSearchResultButtonActionPerformed
        goToPreviousSearchResult();
    }//GEN-LAST:event_prevSearchResultButtonActionPerformed

    private void nextSearchResultButtonActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_nextSearchResultButtonActionPerformed
        goToNextSearchResult();
    }//GEN-LAST:event_nextSearchResultButtonActionPerformed

    /**
     * Steps back one result but never below 0, then selects that row and returns focus to the
     * search field; refreshSearchResultsText disables the button at the first result and when the
     * list is empty or the field is blank.
     */
    private void goToPreviousSearchResult() {
        if (currentIndex > 0) {
            currentIndex = currentIndex - 1;
        }
        if (currentIndex >= 0) {
            changeSelection(orderedSearchResults.get(currentIndex));
        }
        SearchTextField.requestFocus();
        refreshSearchResultsText();
    }

    /**
     * listSize is the last valid position, e.g. three results give 2, so currentIndex stops at 2
     * and the last row stays selected.
     */
    private void goToNextSearchResult() {
        int listSize = orderedSearchResults.size() - 1;
        if (currentIndex < listSize) {
            currentIndex = currentIndex + 1;
        }
        if (currentIndex <= listSize) {
            changeSelection(orderedSearchResults.get(currentIndex));
        }
        SearchTextField.requestFocus();
        refreshSearchResultsText();
    }

    /**
     * @param args the command line arguments
     */
    public static void main(String args[]) {
        /* Create and display the form */
        java.awt.EventQueue.invokeLater(new Runnable() {
            @Override
            public void run() {
                // Runs on the event dispatch thread; the constructor takes the lock and shows the
                // dialog itself, so the instance is not kept.
                new ConfigurationWindow(false);
            }
        });
    }

    // Variables declaration - do not modify//GEN-BEGIN:variables
    private javax.swing.JButton ImportConfigFileButton;
    private javax.swing.JButton SearchButton;
    /**
     * Its document listener drives the search, and its action (Enter) edits the current result.
     */
    private javax.swing.JTextField SearchTextField;
    private javax.swing.JButton addTerminalButton;
    private javax.swing.JButton applyButton;
    private javax.swing.JButton cancelButton;
    private javax.swing.JButton changeBasicSettingsButton;
    /**
     * Nine columns: name, address, five admin device ports, listener port and the remove button.
     */
    private javax.swing.JTable confTerminals;
    private javax.swing.JPanel jPanel1;
    private javax.swing.JScrollPane jScrollPane1;
    private javax.swing.JScrollPane jScrollPane2;
    private javax.swing.JSeparator jSeparator1;
    private javax.swing.JTextArea jTextArea1;
    private javax.swing.JButton nextSearchResultButton;
    private javax.swing.JLabel prevNextSearchResultLabel;
    private javax.swing.JButton prevSearchResultButton;
    private java.awt.Label searchTerminalLabel;
    /**
     * Label shown only when Settings reports developer mode.
     */
    private javax.swing.JLabel secret;
    // End of variables declaration//GEN-END:variables
}
