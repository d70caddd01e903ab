/*
 * Imports a chosen properties file as the live configuration, converting either of two layouts
 * into one layout with five port lists. copyConfigFile drives every step: it checks the file and
 * takes an exclusive lock on a lock file. It then loads the properties, splits their comma lists
 * into a BaseConfig subtype and checks that the list lengths agree. Finally it builds a fresh
 * Properties set, writes it to a temporary file and swaps that file in for the live one. The
 * properties, lock and channel fields carry state between the private steps, so those steps only
 * work in that order within one call.
 */
package com.zenvetec.opi.gui;

import com.zenvetec.opi.client.Settings;
import com.zenvetec.opi.utils.LoggingHandler;
import com.zenvetec.opi.utils.MessageBoxHandler;
import com.zenvetec.opi.utils.StringConstants;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.nio.channels.FileChannel;
import java.nio.channels.FileLock;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.nio.file.DirectoryNotEmptyException;
import java.nio.file.Files;
import java.nio.file.NoSuchFileException;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Properties;

import javax.swing.JFrame;
import javax.swing.JOptionPane;

public class ImportConfigFile {

    /**
     * Path of the lock file in the program-data folder; getLock locks it, and deleteLockFile
     * removes it after a successful import.
     */
    private String lockFileName = Settings.getInstance().getWindowsProgramDataSaveLocation() + "\\copyConfig.lock";

    private Properties properties;
    private FileLock lock;
    private FileChannel channel;

    /**
     * Folder of the live config file, ending in a backslash so file names can be appended
     * directly.
     */
    private String configFilePath = Settings.getInstance().getWindowsProgramDataSaveLocation() + "\\";
    private String configFileName = Settings.getInstance().getConfigFileName();

    private String oldConfigFilesFolder = configFilePath + "Old config files\\";
    /**
     * Temporary output file in the same folder as the live config; renameConfigFiles later gives
     * it the live name.
     */
    private File newConfigFile = new File(configFilePath + "Temp" + configFileName);
    private static JFrame MainFrame;
    /**
     * Preset answer and switch set by setKeepOldConfig: when unittesting is true, the
     * keep-or-delete dialog is skipped and the archived file gets a fixed name.
     */
    private boolean keepOldConfig;
    private boolean unittesting = false;

    /**
     * Returns true only once the rewritten file has been stored and the rename step has run; each
     * early false has already shown a message or logged a reason. A null argument passes the
     * extension check and is replaced by the fixed file from checkIfOldConfig.
     */
    public boolean copyConfigFile(File configFile) {

        if (!checkIfGivenFileIsConfigFile(configFile)) {
            MessageBoxHandler.getHandler().handleMessage(MessageBoxHandler.onEvent.SHOW_EXCEPTION, "Can't import chosen file.", "Please be sure to select a file with the .properties extension.");
            return false;
        }
        configFile = checkIfOldConfig(configFile);
        if (!checkIfFileExists(configFile)) {
            LoggingHandler.getHandler().addMessage("No confg file could be found.");
            return false;
        }

        try {
            // tryLock does not wait: if another process holds the lock, the import ends at once
            // with false.
            if (getLock()) {
                FileInputStream fileInputStream = null;
                properties = new Properties();

                try {
                    // The chosen file itself is rewritten on disk before loading, so a misspelled
                    // IP_ADRESS key is read as IP_ADDRESS.
                    correctEnglish(configFile);
                    fileInputStream = new FileInputStream(configFile);
                    properties.load(fileInputStream);

                    // Short-circuit order matters: the empty check rejects a missing TERM_NAME
                    // first, so the corrupt check never calls isEmpty on null. Both checks release
                    // the lock and delete the lock file themselves before returning false.
                    if (!checkIfGivenFileIsNotEmpty() || !checkIfGivenFileIsNotCorrupt()) {
                        fileInputStream.close();
                        releaseLock();
                        return false;
                    }

                    // A file that has the single ADMIN_DEVICE_PORT key is treated as the old
                    // layout; without that key the five-port layout is assumed.
                    if (properties.getProperty("ADMIN_DEVICE_PORT") == null) {    // store configfile with new format
                        NewConfig newFormatConfigFile = new NewConfig();
                        readNewConfigFile(newFormatConfigFile);   // load data from config file into variables object.
                        // Each list must hold one entry per terminal; a missing key yields an
                        // empty list, so a missing port key fails here whenever there is at least
                        // one terminal name.
                        if (!checkIfConfigFileHasEvenValuesNewFormat(newFormatConfigFile)) {
                            fileInputStream.close();
                            releaseLock();
                            MessageBoxHandler.getHandler().handleMessage(MessageBoxHandler.onEvent.SHOW_EXCEPTION, "Chosen configurations file is corrupt.", "Please select another configurations file.");
                            return false;
                        }
                        // A fresh Properties replaces the loaded one, so only the keys set below
                        // are written and any other key in the source file is dropped.
                        properties = new Properties();
                        setBaseProperties(newFormatConfigFile);
                        setOtherPropertiesNewFormat(newFormatConfigFile);
                    } else {                                                                    // store configfile with old format
                        OldConfig oldFormatConfigFile = new OldConfig();
                        readOldConfigFile(oldFormatConfigFile);
                        if (!checkIfConfigFileHasEvenValuesOldFormat(oldFormatConfigFile)) {
                            fileInputStream.close();
                            releaseLock();
                            MessageBoxHandler.getHandler().handleMessage(MessageBoxHandler.onEvent.SHOW_EXCEPTION, "Chosen configurations file is corrupt.", "Please select another configurations file.");
                            return false;
                        }
                        properties = new Properties();
                        setBaseProperties(oldFormatConfigFile);
                        // Old files are widened to the five-port layout: their single port list
                        // becomes ADMIN_DEVICE_PORT1, and the other four lists get defaults.
                        setOtherPropertiesOldFormat(oldFormatConfigFile);
                    }

                    // An error while writing ends the import before the rename step.
                    if (!storePropertiesInConfigFile()) {
                        fileInputStream.close();
                        releaseLock();
                        return false;
                    }

                    fileInputStream.close();

                    // In tests the dialog is skipped and the preset answer is used instead. The
                    // lock is held until the files are renamed.
                    if (!unittesting) {
                        // The user chooses between archiving and deleting the current live file
                        // before the temporary file takes its place.
                        renameConfigFiles(openOptionDialogKeepOldConfigOrNot());
                    }
                    else {
                        renameConfigFiles(keepOldConfig);
                    }
                    // Only after the files are swapped is the lock released and the lock file
                    // deleted.
                    releaseLock();
                    deleteLockFile();

                } catch (IOException e) {
                    LoggingHandler.getHandler().addMessage("Could not open inputstream.");
                    releaseLock();
                    return false;
                } finally {
                    if (fileInputStream != null) {
                        fileInputStream.close();
                    }
                }
                return true;
            } else {
                closeFileChannel();
                LoggingHandler.getHandler().addMessage("Could not open config file, it's locked.");
                return false;
            }

        } catch (Exception e) {
            closeFileChannel();
            LoggingHandler.getHandler().addMessage("Config file not found.");
            return false;
        }
    }
    
    /**
     * Returns false on any read or write failure. replaceAll takes a regex, but the pattern has no
     * special characters, so it matches the text literally.
     */
    private boolean correctEnglish (File configFile){
        Path path = Paths.get(configFile.getAbsolutePath());
        // Properties files are ISO 8859-1, which also keeps every other byte as it is.
        Charset charset = StandardCharsets.ISO_8859_1;
        try {
            String content = new String(Files.readAllBytes(path), charset);
            content = content.replaceAll("IP_ADRESS", "IP_ADDRESS");
            Files.write(path, content.getBytes(charset));
            return true;
        } catch (Exception e){
            return false;
        }    
    }

    /**
     * Used on paths where the lock was not taken; if getLock failed before setting channel, the
     * resulting exception is caught and printed.
     */
    private void closeFileChannel() {
        try {
            channel.close();
        } catch (Exception ex) {
            System.out.println("Could not close FileChannel.");
        }
    }

    /**
     * Expects TERM_NAME to be non-null, which checkIfGivenFileIsNotEmpty guarantees when it runs
     * first.
     */
    private boolean checkIfGivenFileIsNotCorrupt() {
        if (properties.getProperty("TERM_NAME").isEmpty()) {
            MessageBoxHandler.getHandler().handleMessage(MessageBoxHandler.onEvent.SHOW_EXCEPTION, "Chosen configurations file is corrupt.", "Please select another configurations file.");
            releaseLock();
            deleteLockFile();
            return false;
        }
        return true;
    }

    private boolean checkIfGivenFileIsNotEmpty() {
        if (properties.getProperty("TERM_NAME") == null) {
            MessageBoxHandler.getHandler().handleMessage(MessageBoxHandler.onEvent.SHOW_EXCEPTION, "Chosen configurations file is empty.", "Please select another configurations file.");
            releaseLock();
            deleteLockFile();
            return false;
        }
        return true;
    }

    /**
     * Releases the lock before closing its channel; a failure in either step is only logged.
     */
    private void releaseLock() {
        try {
            lock.release();
            channel.close();
        } catch (Exception e) {
            LoggingHandler.getHandler().addMessage("Lock could not be released or channel could not be closed.");
        }
    }

    /**
     * The extension is matched case-insensitively, so .PROPERTIES also passes. Null returns true
     * so that the fixed-location import can go on.
     */
    private boolean checkIfGivenFileIsConfigFile(File configFile) {
        if (configFile != null) {
            return configFile.getName().toLowerCase().endsWith(".properties");
        }
        return true;
    }

    /**
     * True when all four lists have the same length, that is, one entry per terminal.
     */
    private boolean checkIfConfigFileHasEvenValuesOldFormat(OldConfig configFile) {
        int numberOfTerminalNames = configFile.TERM_NAME.size();
        int numberOfTerminalIpAddresses = configFile.IP_ADDRESS.size();
        int numberOfTerminalListenPorts = configFile.ADMIN_LISTEN_PORT.size();
        int numberOfDevicePorts1 = configFile.ADMIN_DEVICE_PORT.size();

        return (numberOfTerminalNames == numberOfTerminalIpAddresses && numberOfTerminalNames == numberOfTerminalListenPorts && numberOfTerminalNames == numberOfDevicePorts1);
    }

    /**
     * Same rule as the old format, but over eight lists, including all five port lists.
     */
    private boolean checkIfConfigFileHasEvenValuesNewFormat(NewConfig configFile) {
        int numberOfTerminalNames = configFile.TERM_NAME.size();
        int numberOfTerminalIpAddresses = configFile.IP_ADDRESS.size();
        int numberOfTerminalListenPorts = configFile.ADMIN_LISTEN_PORT.size();
        int numberOfDevicePorts1 = configFile.ADMIN_DEVICE_PORT1.size();
        int numberOfDevicePorts2 = configFile.ADMIN_DEVICE_PORT2.size();
        int numberOfDevicePorts3 = configFile.ADMIN_DEVICE_PORT3.size();
        int numberOfDevicePorts4 = configFile.ADMIN_DEVICE_PORT4.size();
        int numberOfDevicePorts5 = configFile.ADMIN_DEVICE_PORT5.size();

        return (numberOfTerminalNames == numberOfTerminalIpAddresses && numberOfTerminalNames == numberOfTerminalListenPorts && numberOfTerminalNames == numberOfDevicePorts1 && numberOfTerminalNames == numberOfDevicePorts2 && numberOfTerminalNames == numberOfDevicePorts3 && numberOfTerminalNames == numberOfDevicePorts4 && numberOfTerminalNames == numberOfDevicePorts5);
    }

    /**
     * Fills the five port lists, then the shared fields. It reads only the properties field, so it
     * must run after the file has been loaded.
     */
    private void readNewConfigFile(NewConfig newConfigFile) {
        newConfigFile.ADMIN_DEVICE_PORT1 = seperateSetting(properties.getProperty("ADMIN_DEVICE_PORT1"));
        newConfigFile.ADMIN_DEVICE_PORT2 = seperateSetting(properties.getProperty("ADMIN_DEVICE_PORT2"));
        newConfigFile.ADMIN_DEVICE_PORT3 = seperateSetting(properties.getProperty("ADMIN_DEVICE_PORT3"));
        newConfigFile.ADMIN_DEVICE_PORT4 = seperateSetting(properties.getProperty("ADMIN_DEVICE_PORT4"));
        newConfigFile.ADMIN_DEVICE_PORT5 = seperateSetting(properties.getProperty("ADMIN_DEVICE_PORT5"));
        readBaseConfigFile(newConfigFile);
    }

    private void readOldConfigFile(OldConfig oldConfigFile) {
        oldConfigFile.ADMIN_DEVICE_PORT = seperateSetting(properties.getProperty("ADMIN_DEVICE_PORT"));
        readBaseConfigFile(oldConfigFile);
    }

    /**
     * LAST_TERM and DEV_MODE stay single strings and are null when their keys are missing.
     */
    private void readBaseConfigFile(BaseConfig baseConfigFile) {
        baseConfigFile.TERM_NAME = seperateSetting(properties.getProperty("TERM_NAME"));
        baseConfigFile.IP_ADDRESS = seperateSetting(properties.getProperty("IP_ADDRESS"));
        baseConfigFile.ADMIN_LISTEN_PORT = seperateSetting(properties.getProperty("ADMIN_LISTEN_PORT"));
        baseConfigFile.LAST_TERM = properties.getProperty("LAST_TERM");
        baseConfigFile.DEV_MODE = properties.getProperty("DEV_MODE");
    }

    /**
     * A null file comes from the button for the older location; the path is built from the APPDATA
     * environment variable plus a fixed folder and file name.
     */
    private File checkIfOldConfig(File configFile) {
        if (configFile == null) {
            configFile = new File(System.getenv("APPDATA") + "\\CCV AdminLight" + "\\config.properties");
        }
        return configFile;
    }

    /**
     * Index 1 is the delete option; any other result, including closing the dialog, keeps the old
     * file. The delete option is preselected.
     */
    private boolean openOptionDialogKeepOldConfigOrNot() {
        Object[] options = {"Yes, keep the old configurations file", "No, delete the old configurations file"};
        int choice = JOptionPane.showOptionDialog(MainFrame, "Would you like to keep the old configurations file or should it be deleted?", "Keep Old Configurations file?", JOptionPane.YES_NO_CANCEL_OPTION, JOptionPane.QUESTION_MESSAGE, null, options, options[1]);
        if (choice == 1) {
            return false;
        }
        return true;
    }

    private boolean checkIfFileExists(File configFile) {
        return (configFile.exists() && !configFile.isDirectory());
    }

    public String getOldConfigFilesFolder() {
        return this.oldConfigFilesFolder;
    }

    /**
     * When no live config exists, nothing is moved and the rewritten file takes the live name.
     */
    private void renameConfigFiles(boolean keepOldConfigFile) {
        try {
            File oldConfigFile = new File(configFilePath + configFileName);

            if (!oldConfigFile.exists()) {
                LoggingHandler.getHandler().addMessage("No old config file found.");
                newConfigFile.renameTo(oldConfigFile);
                return;
            }

            if (keepOldConfigFile) {
                // createDirectory makes only the last folder level, so the program-data folder
                // above it must already exist.
                Path oldConfigFilesFolderPath = Paths.get(oldConfigFilesFolder);
                if (!Files.exists(oldConfigFilesFolderPath)) {
                    Files.createDirectory(oldConfigFilesFolderPath);
                }
                // Outside tests, the archived name gets a day-month-year and hour.minute.second
                // prefix, so repeated imports keep separate copies; in tests a fixed OLD prefix is
                // used instead.
                if (!unittesting) {
                    DateFormat dateFormat = new SimpleDateFormat("dd-MM-yyyy_HH.mm.ss");
                    Date date = new Date();
                    String currentDateTime = dateFormat.format(date);
                    
                    oldConfigFile.renameTo(new File(oldConfigFilesFolder + currentDateTime + "_" + configFileName));
                } else {
                    oldConfigFile.renameTo(new File(oldConfigFilesFolder + "OLD" + configFileName));
                }
            } else {
                // Without keeping, the live file is deleted so the temporary file can take its
                // name.
                oldConfigFile.delete();
            }
            newConfigFile.renameTo(new File(configFilePath + configFileName));
        } catch (Exception e) {
            LoggingHandler.getHandler().addMessage("Could not rename config files.");
        }
    }

    /**
     * Errors from Files.delete go to standard error rather than to the log, so a missing lock file
     * does not stop the import.
     */
    private void deleteLockFile() {
        try {
            Path path = Paths.get(lockFileName);
            try {
                Files.delete(path);
            } catch (NoSuchFileException x) {
                System.err.format("%s: no such" + " file or directory\n", path);
            } catch (DirectoryNotEmptyException x) {
                System.err.format("%s not empty\n", path);
            } catch (IOException x) {
                // File permission problems are caught here.
                System.err.println(x);
            }
        } catch (Exception e) {
            LoggingHandler.getHandler().addMessage("Could not delete config copy lock file");
        }
    }
    
    /**
     * Each list is joined back with commas after seperateSetting's truncation. LAST_TERM must be
     * present: Properties rejects a null value, and the exception ends the import through the
     * outer catch in copyConfigFile. DEV_MODE is written only when present.
     */
    private void setBaseProperties(BaseConfig configFile){
        String joinedNames = String.join(",", configFile.TERM_NAME);                    // create string with all names in the config 
        String joinedIpAddresses = String.join(",", configFile.IP_ADDRESS);             // create string with all ip's in the config 
        String joinedListenPorts = String.join(",", configFile.ADMIN_LISTEN_PORT);      // create string with all listenports in the config 

        properties.setProperty("TERM_NAME", joinedNames);
        properties.setProperty("IP_ADDRESS", joinedIpAddresses);
        properties.setProperty("ADMIN_LISTEN_PORT", joinedListenPorts);
        properties.setProperty("LAST_TERM", configFile.LAST_TERM);

        if (configFile.DEV_MODE != null) {
            properties.setProperty("DEV_MODE", configFile.DEV_MODE);
        }
    }

    private void setOtherPropertiesNewFormat(NewConfig configFile) {
        String joinedDevicePorts1 = String.join(",", configFile.ADMIN_DEVICE_PORT1);    // create string with all admin device ports in the config 
        String joinedDevicePorts2 = String.join(",", configFile.ADMIN_DEVICE_PORT2);    // create string with all admin device ports in the config 
        String joinedDevicePorts3 = String.join(",", configFile.ADMIN_DEVICE_PORT3);    // create string with all admin device ports in the config 
        String joinedDevicePorts4 = String.join(",", configFile.ADMIN_DEVICE_PORT4);    // create string with all admin device ports in the config 
        String joinedDevicePorts5 = String.join(",", configFile.ADMIN_DEVICE_PORT5);    // create string with all admin device ports in the config 

        properties.setProperty("ADMIN_DEVICE_PORT1", joinedDevicePorts1);
        properties.setProperty("ADMIN_DEVICE_PORT2", joinedDevicePorts2);
        properties.setProperty("ADMIN_DEVICE_PORT3", joinedDevicePorts3);
        properties.setProperty("ADMIN_DEVICE_PORT4", joinedDevicePorts4);
        properties.setProperty("ADMIN_DEVICE_PORT5", joinedDevicePorts5);
    }

    /**
     * The default for each of ports 2 to 5 is repeated once per terminal, counted from the old
     * port list, so every list ends with as many entries as the old port list.
     */
    private void setOtherPropertiesOldFormat(OldConfig configFile) {
        int numberOfTerminals = configFile.ADMIN_DEVICE_PORT.size();
        String joinedDevicePorts1 = String.join(",", configFile.ADMIN_DEVICE_PORT);     // create string with all admin device ports in the config 
        
        String joinedDevicePorts2 = "";
        joinedDevicePorts2 = repeatStringAndRemoveLastCharacter(joinedDevicePorts2, StringConstants.getDefaultAdminDevicePort2(), numberOfTerminals);
        
        String joinedDevicePorts3 = "";
        joinedDevicePorts3 = repeatStringAndRemoveLastCharacter(joinedDevicePorts3, StringConstants.getDefaultAdminDevicePort3(), numberOfTerminals);
        
        String joinedDevicePorts4 = "";
        joinedDevicePorts4 = repeatStringAndRemoveLastCharacter(joinedDevicePorts4, StringConstants.getDefaultAdminDevicePort4(), numberOfTerminals);
        
        String joinedDevicePorts5 = "";
        joinedDevicePorts5 = repeatStringAndRemoveLastCharacter(joinedDevicePorts5, StringConstants.getDefaultAdminDevicePort5(), numberOfTerminals);

        properties.setProperty("ADMIN_DEVICE_PORT1", joinedDevicePorts1);
        properties.setProperty("ADMIN_DEVICE_PORT2", joinedDevicePorts2);
        properties.setProperty("ADMIN_DEVICE_PORT3", joinedDevicePorts3);
        properties.setProperty("ADMIN_DEVICE_PORT4", joinedDevicePorts4);
        properties.setProperty("ADMIN_DEVICE_PORT5", joinedDevicePorts5);
    }
    
    /**
     * Builds a string of numberOfTimes null characters and replaces each one with stringToRepeat,
     * then cuts the last character: repeating "7," three times gives "7,7,7," and then "7,7,7".
     * The initial argument is overwritten, and zero repetitions give an empty string.
     */
    private String repeatStringAndRemoveLastCharacter(String initialString, String stringToRepeat, int numberOfTimes){
        initialString = new String(new char[numberOfTimes]).replace("\0", stringToRepeat);
        initialString = removeLastCharacter(initialString);
        return initialString;
    }
    
    /**
     * substring throws on an empty string, because the end index would be minus one.
     */
    private String removeLastCharacter(String fullString) {
        return fullString.substring(0, fullString.length() - 1);
    }
    
    /**
     * Writes to the temporary file, not the live one; Properties.store adds a header line for the
     * empty comment and a timestamp line. Any IOException is shown to the user and gives false.
     */
    private boolean storePropertiesInConfigFile(){
        FileOutputStream fileOutputStream = null;
        try {
            fileOutputStream = new FileOutputStream(newConfigFile);
            properties.store(fileOutputStream, "");
            return true;
        } catch (IOException ioe) {
            MessageBoxHandler.getHandler().handleMessage(MessageBoxHandler.onEvent.SHOW_EXCEPTION, "Error while writing properties to configurations file.", ioe);
            return false;
        } finally {
            try {
                if (fileOutputStream != null) {
                    fileOutputStream.close();
                }
            } catch (IOException ioe) {
                LoggingHandler.getHandler().addMessage("Error while closing \"import config file\" fileOutputStream.");
            }
        }
    }

    /**
     * Splits on commas without trimming spaces. An entry of 30 or more characters is cut to its
     * first 28 plus "..", so a 35-character name becomes 30 characters. split drops trailing empty
     * entries, so "a,b," gives two entries, and a null setting gives an empty list.
     */
    private List<String> seperateSetting(String setting) {
        List<String> output = new ArrayList<>();
        if (setting != null) {
            String sepSetting[] = setting.split(",");
            for(int i=0; i<sepSetting.length; i++){
                if(sepSetting[i].length() >= 30){
                    sepSetting[i] = sepSetting[i].substring(0, 28) + "..";
                }
            }
            output.addAll(Arrays.asList(sepSetting));
        }
        return output;
    }

    /**
     * Opens or creates the lock file in read-write mode and tries a non-blocking exclusive lock;
     * tryLock returns null when another process holds it. The channel is kept in a field so that
     * releaseLock or closeFileChannel can close it later.
     */
    private boolean getLock() throws FileNotFoundException, IOException {
        File lockFile = new File(lockFileName);
        RandomAccessFile randomAccessFile = new RandomAccessFile(lockFile, "rw");
        channel = randomAccessFile.getChannel();
        lock = channel.tryLock();
        if (lock != null && lock.isValid()) {
            return true;
        } else {
            return false;
        }
    }
    
    /**
     * Each setter here changes only its own field and must be called before copyConfigFile to take
     * effect.
     */
    protected void setNewConfigFile(String path){
        this.newConfigFile = new File(path);
    }
    
    protected void setKeepOldConfig(boolean keepOld, boolean isUnittesting){
        this.unittesting = isUnittesting;
        this.keepOldConfig = keepOld;
    }
    
    protected void setOldConfigFilesFolder(String path){
        this.oldConfigFilesFolder = path;
    }
    
    /**
     * oldConfigFilesFolder and newConfigFile were derived from configFilePath at construction, so
     * changing the path does not move them; each has its own setter.
     */
    protected void setConfigFilePath(String path){
        this.configFilePath = path;
    }
    
    protected void setConfigFileName(String name){
        this.configFileName = name;
    }
    
    protected void setLockFilePath(String path){
        this.lockFileName = path;
    }
}
