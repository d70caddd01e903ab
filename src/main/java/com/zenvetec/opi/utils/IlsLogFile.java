/*
 * Captures ILS report text from a series of text chunks into a timestamped file in a directory the
 * user picks. setReportsMenuState tracks whether the user is inside a reports menu, and
 * selectIlsLogDirectory opens the directory chooser only there. write runs a small state machine
 * over operation: a chunk with a report header starts a file, later chunks append to it, and a
 * chunk with an end marker closes it. The chosen directory lives in fileChooser and gates the
 * start of logging. Every state change happens under the instance monitor.
 */
package com.zenvetec.opi.utils;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;
import java.text.SimpleDateFormat;
import java.util.Date;

import javax.swing.JFileChooser;
import javax.swing.JPanel;

public class IlsLogFile {

    private enum LogFileOperation {

        Cancel,
        Create,
        Append,
        Stop
    }
    /**
     * Built eagerly in the static block; getInstance returns null if construction threw.
     */
    private static IlsLogFile instance;
    private LogFileOperation operation = LogFileOperation.Stop;
    private JFileChooser fileChooser = new JFileChooser();
    private String logFileName = null;
    private boolean inReportsMenu = false;

    static {
        try {
            instance = new IlsLogFile();
        } catch (Exception e) {
            instance = null;
        }
    }

    /**
     * hh is the 12-hour field with no AM/PM marker, so a time of 14:05:09 gives ".020509" in the
     * name.
     */
    private String getFileName() {

        Date date = new Date();
        SimpleDateFormat ft = new SimpleDateFormat("yyyyMMdd.hhmmss");
        return "AdminLight.ILS." + ft.format(date) + ".txt";
    }

    private void stopLogging() {
        logFileName = null;
        operation = LogFileOperation.Stop;
    }

    /**
     * Matches the end of a menu title against six variants of the word for reports.
     */
    private boolean containsReport(String str) {
        return str.endsWith("RAPPORTEN") || str.endsWith("REPORTS") || str.endsWith("RAPPORTS") || str.endsWith("RAPPORTI") || str.endsWith("RELATÓRIOS") || str.endsWith("INFORMES");
    }

    public static IlsLogFile getInstance() {
        return instance;
    }

    /**
     * A null title always clears the flag. Outside, a title ending in a report word sets it;
     * inside, another such title clears it and any other title keeps it set. Example: "REPORTS"
     * then "TERMINAL" leaves it true, and a second "REPORTS" makes it false.
     */
    public void setReportsMenuState(String menuTitle) {
        synchronized (this) {
            if (menuTitle == null) {
                inReportsMenu = false;
            } else if (!inReportsMenu) {
                inReportsMenu = containsReport(menuTitle);
            } else {
                inReportsMenu = !containsReport(menuTitle);
            }
        }
    }

    public boolean getReportsMenuState() {
        synchronized (this) {
            return inReportsMenu;
        }
    }

    /**
     * Acts only inside reports, and only when the menu title contains TERMINAL and the item ends
     * with ILS. Approving creates the chosen directory if it is absent and sets Stop, so the next
     * header chunk can create a file. Cancelling sets Cancel, which write turns back into Stop
     * without writing.
     */
    public void selectIlsLogDirectory(String menuTitle, String selectedMenuItem, JPanel panel) {
        synchronized (this) {
            if (inReportsMenu) {
                if (selectedMenuItem != null && menuTitle != null) {
                    if (menuTitle.contains("TERMINAL") && selectedMenuItem.endsWith("ILS")) {
                        File theDir = new File(System.getProperty("user.home"));
                        fileChooser.setDialogTitle("Choose ILS log file directory");
                        fileChooser.setFileSelectionMode(JFileChooser.DIRECTORIES_ONLY);
                        fileChooser.setCurrentDirectory(theDir);

                        int returnVal = fileChooser.showOpenDialog(panel);
                        switch (returnVal) {
                            case JFileChooser.APPROVE_OPTION:
                                theDir = fileChooser.getSelectedFile();
                                if (!theDir.exists()) {
                                    theDir.mkdir();
                                }
                                operation = LogFileOperation.Stop;
                                break;
                            default:
                                operation = LogFileOperation.Cancel;
                                break;
                        }

                    }
                }
            }
        }
    }

    /**
     * Per chunk: Stop plus a header gives Create once a directory was chosen, and Create moves to
     * Append on the next call.
     * Cancel lasts one call only, because the default branch resets it to Stop.
     */
    public void write(StringBuilder values, String fileName) {

        synchronized (this) {

            String valuesString = values.toString();


            // Any of these header forms marks the start of a report.
            boolean containsIlsRapport = valuesString.contains("ILS RAPPORT") || valuesString.contains("ILS BERICHT") || valuesString.contains("RAPPORT ILS") || valuesString.contains("RELAZIONE ILS") || valuesString.contains("RELATÓRIO ILS") || valuesString.contains("INFORME ILS");
            // The end markers are checked only after the chunk is written, so the closing chunk
            // still lands in the file.
            boolean containsEndRapport = valuesString.contains("EINDE RAPPORT") || valuesString.contains("REPORT END") || valuesString.contains("REPORT ENDE") || valuesString.contains("FIN DU RAPPORT") || valuesString.contains("FINE RELAZIONE") || valuesString.contains("FIN INFORME") || valuesString.contains("FINE RELAZIONE");

            // Without a chosen directory, a header leaves the state at Stop and nothing is
            // written.
            if (operation == LogFileOperation.Stop) {
                if (containsIlsRapport && fileChooser.getSelectedFile() != null) {
                    operation = LogFileOperation.Create;
                }
            } else if (operation == LogFileOperation.Create) {
                operation = LogFileOperation.Append;
            }

            try {
                switch (operation) {
                    case Create:
                        // A null fileName gets a timestamped name; any other value is used as
                        // given.
                        if (fileName == null) {
                            logFileName = getFileName();
                        } else {
                            logFileName = fileName;
                        }
                        break;
                    case Append:
                        break;
                    default:
                        stopLogging();
                        break;

                }
                switch (operation) {

                    case Create:
                    case Append:
                        // The path is joined with a backslash, and the writer always opens in
                        // append mode, so a Create on an existing name adds to that file. The file
                        // is opened and closed for each chunk.
                        FileWriter outFile = new FileWriter(fileChooser.getSelectedFile().getAbsoluteFile() + "\\" + logFileName, true);
                        PrintWriter out = new PrintWriter(new BufferedWriter(outFile));
                        out.print(valuesString);
                        out.close();
                        break;
                }
                // Example: a single chunk holding both a header and an end marker moves from Stop
                // to Create, is written, then returns to Stop.
                if (containsEndRapport) {
                    stopLogging();
                }
            } catch (IOException e) {
                // A write failure ends the current report; the next header starts a new file.
                stopLogging();
            }
        }
    }
}
