/*
 * Keeps a plain-text list of port numbers, one per line, in a file under the configured location,
 * and guards each read and write with an exclusive lock on a separate lock file so other processes
 * see one consistent list. The public methods reach the file through readFile, writeToFile or
 * both. Those two retry getLock up to five times and pair each successful lock with releaseLock,
 * which also deletes the lock file. Within one process, calls also synchronize on the static File
 * object. The single instance is created on the first getInstance call.
 */
package com.zenvetec.opi.socket;

import com.zenvetec.opi.client.Settings;
import com.zenvetec.opi.utils.LoggingHandler;
import com.zenvetec.opi.utils.MessageBoxHandler;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.net.ServerSocket;
import java.nio.channels.FileChannel;
import java.nio.channels.FileLock;
import java.nio.file.DirectoryNotEmptyException;
import java.nio.file.Files;
import java.nio.file.NoSuchFileException;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class UsedPorts {

	private static UsedPorts usedPorts;
	/**
	 * Static, and used by every method as the monitor for its synchronized blocks; setFile
	 * replaces it.
	 */
	private static File file;
	/**
	 * lock and channel hold the state of the latest getLock call until releaseLock frees them, so
	 * the two calls must come in pairs.
	 */
	private FileLock lock;
	private FileChannel channel;
	/**
	 * The tries run back to back with no pause between them.
	 */
	private final int MAX_TRIES_READING_WRITING_FILE = 5;
	private String lockFileName = Settings.getInstance().readConfigLocation() + "/used_ports.lock";

	private UsedPorts() {
		String configLocation = Settings.getInstance().readConfigLocation();
		// When readConfigLocation returns null, string concatenation yields the path
		// "null/used_ports.adminlight".
		file = new File(configLocation + "/used_ports.adminlight");
		if (!checkIfUsedPortsFileExists()) {
			try {
				// A null or empty location falls back to a file at the filesystem root; otherwise
				// the config directory is created first so createNewFile has a parent.
				if (configLocation == null || configLocation.isEmpty()) {
					file = new File("/used_ports.adminlight");
				} else {
					new File(configLocation).mkdirs();
				}
				file.createNewFile();
			} catch (Exception e) {
				// A failure is only logged and the instance is still built; later readFile calls
				// then log an error and return an empty list.
				LoggingHandler.getHandler().addMessage("Used ports file could not be created");
			}
		}
	}
	
	/**
	 * Tries to bind a ServerSocket on each recorded port. A successful bind shows the port is
	 * free, so its entry is removed and the socket closed; a failed bind keeps the entry. Example:
	 * with 4101 and 4103 listed and only 4103 still bound elsewhere, the file ends holding just
	 * 4103. readFile builds a new list on each call, so removePort rewriting the file does not
	 * disturb this loop. A line that is not a number makes Integer.parseInt throw
	 * NumberFormatException out of the method.
	 */
	public void closeAllUnusedPorts() {
		ServerSocket socket = null;
		List<String> usedPortsList;
		if(!(usedPortsList = readFile()).isEmpty()) {
			for(String portNr : usedPortsList) {
				socket = null;
				try {
					socket = new ServerSocket(Integer.parseInt(portNr));
				} catch (IOException e) {
					System.out.println(e.getMessage());
				} finally {
					if (socket != null) {
						try {
							removePort(portNr);
							socket.close();
						} catch (IOException e) {
							LoggingHandler.getHandler().addMessage("Could not close socket");
						}
					}
				}
			}
		}
	}
	
	private boolean checkIfUsedPortsFileExists() {
		return (file.exists() && !file.isDirectory());
	}

	public static UsedPorts getInstance() {
		if(usedPorts == null) {
			usedPorts = new UsedPorts();
		}
		return usedPorts;
	}

	/**
	 * Appends one line without checking for duplicates, so the same port can appear several times.
	 */
	public boolean addPort(String portNr) {
		synchronized(file) {
			List<String> textToAdd = new ArrayList<String>();
			textToAdd.add(portNr);
			LoggingHandler.getHandler().addMessage("Port being added to used ports list: " + portNr);
			return writeToFile(file, textToAdd, true);
		}
	}

	/**
	 * Rewrites the whole file without the first matching line, so a port listed twice keeps one
	 * entry. Returns false when the file is empty or lacks the port, and otherwise the result of
	 * writeToFile.
	 */
	public boolean removePort(String portNr) {
		synchronized(file) {
			List<String> fileContent;
			if(!(fileContent = readFile()).isEmpty()) {
				if(fileContent.contains(portNr)) {
					fileContent.remove(portNr);
					return writeToFile(file, fileContent, false);
				}
			}
			return false;
		}
	}	

	/**
	 * Matches whole lines exactly, so "4101 " would not count as in use. An unreadable file reads
	 * as empty and so reports the port as free.
	 */
	public boolean checkIfPortIsNotInUse(String portNr) {
		synchronized(file) {
			List<String> fileContent;
			if(!(fileContent = readFile()).isEmpty()) {
				for(String currentLine : fileContent) {
					if(currentLine.equals(portNr)) {
						return false;
					}
				}
			}
			return true;
		}
	}

	/**
	 * Each pass takes the lock file, reads every line, releases the lock and stops. A refused lock
	 * is logged and retried at once. After the fifth refusal an EXIT_APPLICATION message is
	 * raised, which ends the process only while dialogs are enabled; otherwise the empty list is
	 * returned. An exception releases the lock and returns whatever lines were read before it.
	 */
	private List<String> readFile() {
		List<String> fileContent = new ArrayList<String>();
		synchronized(file) {
			try {
				for(int i = 0; i < MAX_TRIES_READING_WRITING_FILE; i++) {
					if(getLock()) {
						try (BufferedReader reader = new BufferedReader(new FileReader(file))) {
							String currentLine;
							while((currentLine = reader.readLine()) != null) {
								fileContent.add(currentLine);
							}
						}
						releaseLock();
						break;
					} else {
						LoggingHandler.getHandler().addMessage("Used ports file is currently bein modified and can't be opened");
						if(i == MAX_TRIES_READING_WRITING_FILE - 1) {
							LoggingHandler.getHandler().addMessage("Used ports file is still in use after " + MAX_TRIES_READING_WRITING_FILE + " tries.");
							MessageBoxHandler.getHandler().handleMessage(MessageBoxHandler.onEvent.EXIT_APPLICATION , "Error while reading used ports file.", "Lock is probably never released.");
						}
					}
				}
			} catch (Exception e) {
				LoggingHandler.getHandler().addMessage("Could not read used ports file");
				releaseLock();
			}
		}
		return fileContent;
	}

	/**
	 * The file parameter shadows the static field. append true adds lines at the end, false
	 * replaces the contents. It uses the same retry rule as readFile and returns true only after a
	 * locked write completes; five refusals or any exception give false.
	 */
	private boolean writeToFile(File file, List<String> textToAdd, boolean append) {
		synchronized(file) {
			try {
				for(int i = 0; i < MAX_TRIES_READING_WRITING_FILE; i++) {
					if (getLock()) {
						try (BufferedWriter writer = new BufferedWriter(new FileWriter(file, append))) {
							for(String currentLine : textToAdd) {
								writer.write(currentLine);
								writer.newLine();
							}
						}
						releaseLock();
						return true;
					} else {
						LoggingHandler.getHandler().addMessage("Used ports file is currently being modified and can't be opened");
						if(i == MAX_TRIES_READING_WRITING_FILE - 1) {
							LoggingHandler.getHandler().addMessage("Used ports file is still in use after " + MAX_TRIES_READING_WRITING_FILE + " tries.");
							MessageBoxHandler.getHandler().handleMessage(MessageBoxHandler.onEvent.EXIT_APPLICATION , "Error while writing to used ports file.", "Lock is probably never released.");
						}
					}
				}
				return false;
			} catch (Exception e) {
				LoggingHandler.getHandler().addMessage("Could not write to used ports file");
				releaseLock();
			}
			return false;
		}
	}	

	/**
	 * RandomAccessFile in "rw" mode creates the lock file if it is missing. tryLock returns null
	 * while another process holds the lock, and the channel is then closed before returning false.
	 */
	private boolean getLock() throws FileNotFoundException, IOException {
		File lockFile = new File(lockFileName);
		RandomAccessFile f = new RandomAccessFile(lockFile, "rw");
		channel = f.getChannel();
		lock = channel.tryLock();
		if(lock != null && lock.isValid()) {
			return true;
		}
		channel.close();
		return false;
	}

	/**
	 * Order matters: the lock is released and the channel closed before the file is deleted. If
	 * getLock has not yet succeeded, lock is null and the call ends in the logged branch.
	 */
	private void releaseLock() {
		try {
			lock.release();
			channel.close();
			deleteLockFile();
		} catch(Exception e) {
			
			LoggingHandler.getHandler().addMessage("Could not release used ports lock.");
		}
	}

	/**
	 * A missing lock file is reported on standard error rather than thrown, so releaseLock carries
	 * on normally.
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
			LoggingHandler.getHandler().addMessage("Could not delete used ports lock file");
		}
	}

	/**
	 * Points the shared static file at another path and creates it if absent; returns false only
	 * when creation throws IOException. The lock file path is changed separately through
	 * setLockFileName.
	 */
	protected boolean setFile(String path) {
		file = new File(path);
		if(!file.exists()) {
			try {
				file.createNewFile();
			} catch (IOException ex) {
				System.out.println("Could not create test used ports file.");
				return false;
			}
		}
		return true;
	}

	protected void setLockFileName(String path) {
		lockFileName = path;
	}
}
