package com.cisco.cp.gui.voice.model.service;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.PrintWriter;

/**
 * This class logs messages on the server side for the Bulk User add feature.
 *
 */
public class BulkImportLogger {
	
	private File logFile;
	private PrintWriter writer;
	private static final String LOG_FILE_NAME = "bulk_import_log.txt";
	
	
	/**
	 * The location must already exist. The log file inside it is created or truncated, and the
	 * writer flushes on every println.
	 */
	public BulkImportLogger(File location) throws FileNotFoundException {				
		if (location == null || (location != null && !location.exists()))
			throw new IllegalArgumentException("Invalid log file location.");
		logFile = new File(location, LOG_FILE_NAME);		
		writer = new PrintWriter(new FileOutputStream(logFile), true);
	}
		
	public void log(String message) {
		writer.println(message);
	}
	
	public File getLogFile(){
		return this.logFile;
	}
	
	/**
	 * Closes the log file writer. Call this when the import is finished.
	 */
	public void close() {
		if (writer != null)
			writer.close();
	}
	
	/**
	 * The writer is also closed here if close() was not called.
	 */
	@Override
	protected void finalize() {
		if (writer != null)
			writer.close();
	}
}
