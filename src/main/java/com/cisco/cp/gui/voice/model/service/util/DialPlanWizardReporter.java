package com.cisco.cp.gui.voice.model.service.util;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.PrintWriter;

public class DialPlanWizardReporter {
	
	// writer
	private PrintWriter writer = null ;
	
	// invalid file location 
    private final String INVALID_FILE_LOCATION = "Invalid file location." ;

    public DialPlanWizardReporter (File location, String filename) throws FileNotFoundException {

        if (location != null && location.exists ()) {

            // create a (new) reporter file
            File logFile = new File(location, filename) ;

	    	// get a writer to the file
	    	writer = new PrintWriter(new FileOutputStream(logFile), true) ;
    	}
    	else {
       		throw new IllegalArgumentException( INVALID_FILE_LOCATION ) ;
       	}
    }
    
    @Override
    protected void finalize () {
    	// destroy an existing writer
    	if (writer != null) {
    		writer.flush() ;
    		writer.close() ;
    	}
    }
    
    // write a log message
    public void log (String message) {
		writer.println(message) ;
    }
}
