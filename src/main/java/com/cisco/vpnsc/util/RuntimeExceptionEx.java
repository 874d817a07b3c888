package com.cisco.vpnsc.util;

import java.io.IOException;
import java.io.ObjectOutputStream;
import java.io.PrintStream;
import java.io.PrintWriter;
import java.io.StringWriter;

/**
 * This RuntimeException allows a nested RuntimeException and 
 * captures The stack trace at the point of execution.
 */
public class RuntimeExceptionEx extends RuntimeException {
    
    /**
     * If not null, specifies that an initial Exception was thrown
     * leading to the creation of this RuntimeException.
     */
    private Throwable nestedException;
    
    /**
     * Stack trace at the point of initial exception.
     */
    private String initialStackTrace;
    
    /**
     * Stack trace at the point where this exception was instantiated.
     */
    private String localStackTrace;
    
    /**
     * True if this exception captured a local stack trace.
     */
    private boolean localStackTraceEnabled;
    
    /**
     * Constructor.
     *
     * @param message an error message
     */
    public RuntimeExceptionEx(String message) {
        super(message);
    }
    
    /**
     * Constructor.
     *
     * @param message an error message
     * @param nested  an initial exception leading to this one
     */
    public RuntimeExceptionEx(String message, Throwable nested) {
        super(message);
        nestedException = nested;
    }
    
    /**
     * @return the nested exception, if any
     */
    public Throwable getNestedException() {
        return nestedException;
    }
    
    public void printStackTrace() {
        printStackTrace(System.err);
    }
    
    public void printStackTrace(PrintStream s) {
        // Locking the stream keeps this exception's multi-line output together when other writers
        // also lock it.
        synchronized(s) {
            // After fillInLocalStackTrace the output has two sections: the local trace, a marker
            // line, then the initial trace.
            if(localStackTraceEnabled) {
                if(localStackTrace != null) {
                    s.println(localStackTrace);
                    
                } else {
                    if(nestedException == null)
                        super.printStackTrace(s);
                    else {
                        s.println(getClass().getName() + ": " + getMessage());
                        nestedException.printStackTrace(s);
                    }                   
                }
                
                s.println("INITIAL EXCEPTION IS: ");
            }    
            
            // initialStackTrace is set by writeObject or fillInLocalStackTrace; until then this falls
            // back to the live trace, or to the message plus the nested exception's trace.
            if(initialStackTrace != null) {
                s.println(initialStackTrace);
                
            } else {
                if(nestedException == null) 
                    super.printStackTrace(s);
                else {
                    s.println(getClass().getName() + ": " + getMessage());
                    nestedException.printStackTrace(s);
                }                   
            }    
        }
    }
    
    public void printStackTrace(PrintWriter w) {
        synchronized(w) {
            if(localStackTraceEnabled) {
                if(localStackTrace != null) {
                    w.println(localStackTrace);
                    
                } else {
                    if(nestedException == null)
                        super.printStackTrace(w);
                    else {
                        w.println(getClass().getName() + ": " + getMessage());
                        nestedException.printStackTrace(w);
                    }                   
                }
                
                w.println("INITIAL EXCEPTION IS: ");
            }    
            
            if(initialStackTrace != null) {
                w.println(initialStackTrace);
                
            } else {
                if(nestedException == null) 
                    super.printStackTrace(w);
                else {
                    w.println(getClass().getName() + ": " + getMessage());
                    nestedException.printStackTrace(w);
                }                   
            }    
        }
    }
    
    /**
     * Fills in the local stack trace.  Should be called prior to logging this exception.
     */
    public void fillInLocalStackTrace() {
        // Both this exception's trace and the nested one's are reset to the point of this call;
        // the traces from where they were thrown are first kept in initialStackTrace.
        if(initialStackTrace == null)
            initialStackTrace = getLiveStackTraceAsString();
        
        fillInStackTrace();
        
        if(nestedException != null)
            nestedException.fillInStackTrace();
        
        localStackTraceEnabled = true;
    } 
    
    private void writeObject(ObjectOutputStream out) throws IOException {
        // Traces are stored as strings before default serialization, so the receiving side prints
        // them from those strings. The null checks mean only the first serialization captures
        // them, and initialStackTrace is captured before localStackTrace.
        if(initialStackTrace == null)
            initialStackTrace = getStackTraceAsString();
        
        if(localStackTraceEnabled && localStackTrace == null)
                localStackTrace = getLiveStackTraceAsString();
            
        out.defaultWriteObject();
    }
    
    /**
     * Goes through this class's own printStackTrace, so the string holds whichever sections are
     * set at the time of the call.
     */
    private String getStackTraceAsString() {
        StringWriter writer = new StringWriter(2048);
        PrintWriter pw = new PrintWriter(writer);
        printStackTrace(pw);
        pw.close();
        return writer.toString();
    }
    
    /**
     * Returns the live trace only: this exception's own trace, or the message plus the nested
     * exception's trace.
     */
    private String getLiveStackTraceAsString() {
        StringWriter writer = new StringWriter(2048);
        PrintWriter pw = new PrintWriter(writer);
        if(nestedException == null)
            super.printStackTrace(pw);
        else {
            pw.println(getClass().getName() + ": " + getMessage());
            nestedException.printStackTrace(pw);
        }
        pw.close();
        return writer.toString();
    }
}
