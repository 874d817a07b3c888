/*
 * Exception that carries a nested cause and can keep its stack traces as strings. printStackTrace
 * prints the stored initial trace if there is one, or else the live trace: its own, or its message
 * followed by the nested exception's trace. After fillInLocalStackTrace, the trace at the refill
 * point is printed first, then the initial one. writeObject stores both as strings, so a
 * deserialized copy prints the same text.
 */
package com.cisco.vpnsc.util;

import java.io.IOException;
import java.io.ObjectOutputStream;
import java.io.PrintStream;
import java.io.PrintWriter;
import java.io.StringWriter;

public class ExceptionEx extends Exception {

    private Throwable nestedException;
    private String initialStackTrace;
    private String localStackTrace;
    private boolean localStackTraceEnabled;
    
    public ExceptionEx(String msg) {
	super(msg);
    }

    public ExceptionEx(String msg, Throwable t) {
	super(msg);
	nestedException = t;
    }

    public Throwable getNestedException() {
	return nestedException;
    }
	
    public void printStackTrace() {
	printStackTrace(System.err);
    }

    public void printStackTrace(PrintStream ps) {
	// Holding the stream's monitor keeps the multi-line output together against other writers that
	// lock the same stream.
	synchronized (ps) {
	    if(localStackTraceEnabled) {
		if( localStackTrace != null ) { 
		    ps.println(localStackTrace);
		} else if (nestedException == null) {
		    super.printStackTrace(ps);
		} else {
		    ps.println(getClass().getName()+": "+getMessage());
		    nestedException.printStackTrace(ps);
		}
		ps.println("INITIAL EXCEPTION IS: ");		
	    }
	    
	    // Once a trace string is stored (by writeObject or fillInLocalStackTrace) it is printed in
	    // place of the live stack.
	    if( initialStackTrace != null ) { 
		ps.println(initialStackTrace);
	    } else if (nestedException == null) {
		super.printStackTrace(ps);
	    } else {
		ps.println(getClass().getName()+": "+getMessage());
		nestedException.printStackTrace(ps);
	    }
	}
    }

    public void printStackTrace(PrintWriter pw) {
	synchronized (pw) {
	    if( localStackTraceEnabled ) { 
		if( localStackTrace != null ) { 
		    pw.println(localStackTrace);
		} else if (nestedException == null) {
		    super.printStackTrace(pw);
		} else {
		    pw.println(getClass().getName()+": "+getMessage());
		    nestedException.printStackTrace(pw);
		}	
		pw.println("INITIAL EXCEPTION IS: ");  
	    }
	    
	    if( initialStackTrace != null ) { 
		pw.println(initialStackTrace);
	    } else if (nestedException == null) {
		super.printStackTrace(pw);
	    } else {
		pw.println(getClass().getName()+": "+getMessage());
		nestedException.printStackTrace(pw);
	    }
	}
    }
	
    /** Refills the stack trace of this exception and of its nested exception
     * at the current location and makes printStackTrace print this local
     * trace ahead of the initial one.
     *
     * @see Throwable#fillInStackTrace
     */
    public void fillInLocalStackTrace() { 
	// The current printout is saved before fillInStackTrace overwrites the stack; a second call
	// keeps the first saved trace.
	if( initialStackTrace == null ) { 
	    initialStackTrace = getStackTraceAsString();
	}
	fillInStackTrace();
	if( nestedException != null ) { 
	    nestedException.fillInStackTrace();
	}
	localStackTraceEnabled = true;
    }

    /**
     * Turns the traces into strings before default serialization, because those string fields are
     * written out and the receiver prints them instead of its own stack.
     */
    private void writeObject(ObjectOutputStream out) throws IOException {
	if( initialStackTrace == null ) { 
	    initialStackTrace=getStackTraceAsString();
	}
	if( localStackTraceEnabled ){ 
	    if( localStackTrace == null ) {
		localStackTrace = getLiveStackTraceAsString();
	    }
	}
	out.defaultWriteObject();
    }
    
    /**
     * Goes through the public printStackTrace, so the text reflects the current state; called
     * before any trace is stored, it yields the live trace. The buffer starts at 2048 chars.
     */
    private String getStackTraceAsString() { 
	StringWriter sw = new StringWriter(2<<10);
	PrintWriter pw = new PrintWriter(sw);
	printStackTrace(pw);
	pw.close();
	return sw.toString();
    }

    /**
     * The live trace only: this exception's own, or its message and the nested exception's.
     */
    private String getLiveStackTraceAsString() { 
	StringWriter sw = new StringWriter(2<<10);
	PrintWriter pw = new PrintWriter(sw);
	if( nestedException == null ) { 
	    super.printStackTrace(pw);
	} else {
	    pw.println(getClass().getName()+": "+getMessage());
	    nestedException.printStackTrace(pw);
	}
	pw.close();
	return sw.toString();
    }
}
