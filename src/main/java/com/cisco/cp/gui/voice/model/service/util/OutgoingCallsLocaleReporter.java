package com.cisco.cp.gui.voice.model.service.util;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.PrintWriter;

/**
 * The locale report has a fixed name.  User can open the file
 * to view the status of the import operation.
 * 
 *
 */
public class OutgoingCallsLocaleReporter 
{
	/**
	 * Fixed name: a new reporter for the same location truncates the previous report.
	 */
	private static final String REPORT_FILE_NAME = 
		"outgoing_dial_plan_import_report.txt";
				
	private PrintWriter writer = null;
	private final String INVALID_FILE_LOCATION = "Invalid file location.";
	
	/**
	 * Constructor.
	 * 
	 * @param location the File representing the File containing the
	 * location path.
	 * @throws FileNotFoundException on error.
	 */
	public OutgoingCallsLocaleReporter(File location) throws FileNotFoundException
	{
		if (location == null || !location.exists())
		{
			throw new IllegalArgumentException(INVALID_FILE_LOCATION);
		}		
			
		File logFile = new File(location, REPORT_FILE_NAME);
		// Auto-flush writes each println at once, so the report can be read while the import runs.
		writer = new PrintWriter(new FileOutputStream(logFile), true);			
	}	
	
	/**
	 * Performs clean-up operations before object removal.
	 */
	@Override
	protected void finalize()
	{
		// The writer is closed only here, when the object is finalized.
		if (writer != null)
		{
			writer.flush();
			writer.close();
		}
	}		
	
	/**
	 * Writes a String message to the report log file.
	 * 
	 * @param message the String message that is written
	 * to the report log file.
	 */
	public void log(String message)
	{
		writer.println(message);
	}
}
