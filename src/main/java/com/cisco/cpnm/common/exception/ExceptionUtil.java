package com.cisco.cpnm.common.exception;

/**
*  Java Exception utility methods.
*/
public class ExceptionUtil {

    /**
    *  Returns a String that contains the exception dump.
    *
    *  @param  th      The Throwable instance which we want the stack dump for.
    *  @param  header  A String that describes where the exception occurred;
    *          may be null.
    *
    *  @return A String that contains the exception dump.
    */
    static public String exGetStackTrace(Throwable th, String header) {
	StringBuffer stackDumpStr = new StringBuffer();
	    
	if (header != null) {
	    stackDumpStr.append("Exception in " + header + ": ");
	}
	else {
	    stackDumpStr.append("Exception: ");        
	}
	// th must not be null. A null message is appended as the text "null".
	stackDumpStr.append(th.getMessage() + "\n");
	StackTraceElement[] stackElements = th.getStackTrace();
	// One line per stack frame, each ending in "\n", so the result always ends with a newline.
	for (int lcv = 0; lcv < stackElements.length; lcv++) {
	    stackDumpStr.append(stackElements[lcv].toString());
	    stackDumpStr.append("\n");
	}

	return stackDumpStr.toString();        
    }

    /**
    *  Returns a String that contains the exception stack trace dump,
    *  without a header.
    *
    *  @param  th  The Throwable instance which we want the stack dump for.
    *
    *  @return A String that contains the exception stack trace dump.
    */
    static public String exGetStackTrace(Throwable th) {
	return exGetStackTrace(th, null);
    }

    /**
    * Returns a String that contains the exception dump based on the
    * current stack.
    *
    * @return A String that contains the exception dump.
    */
    static public String bugtrace() {
	String traceStr = null;
	try {
	    // Throwing and catching a local exception records the current call stack; the first frame
	    // listed is bugtrace itself.
	    throw new Exception("bugtrace");
	}
	catch (Exception ex) {
	    traceStr = ExceptionUtil.exGetStackTrace(ex, "bugtrace");
	}
	return traceStr;
    }

}
