/*
 * An exception that carries either a plain message or a message key with format arguments that is
 * resolved through a ResourceBundle. For keyed instances, getMessage builds the text from the key
 * string held as the base message, a " : " separator and the bundle entry, formatted with
 * MessageFormat when arguments exist. The bundle and locale are stored on the instance, so
 * setResourceBundle_Locale or getMessage(bundle, locale) must supply them before a keyed message
 * can be looked up. fillInLocalStackTrace and writeObject freeze stack traces as strings, which
 * getStackTraceAsString then combines.
 */
package com.cisco.vpnsc.common;

import java.io.IOException;
import java.io.ObjectOutputStream;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.text.MessageFormat;
import java.util.Locale;
import java.util.ResourceBundle;

public class VPNSCException extends Exception 
{
    public VPNSCException(EnumeratedType msgKey) {
        this(msgKey, (Throwable)null, (Object[])null);                
    }
    public VPNSCException(EnumeratedType msgKey, Object[] args) {
        this(msgKey, (Throwable)null, args);        
    }
    public VPNSCException(EnumeratedType msgKey, Throwable cause) {
        this(msgKey, cause, (Object[])null);        
    }
    /**
     * @link com.cisco.vpnsc.common.EnumeratedType
     */
     public VPNSCException(EnumeratedType msgKey, Throwable cause, Object[] args) 
     {
        // The key's string form becomes the base message, which formatMessage later puts in front
        // of the bundle text; m_msgKeyStr keeps the same string for the bundle lookup.
        super(msgKey.toString(), cause);
        
        m_args = args;
        m_msgKey = msgKey;
        m_msgKeyStr = msgKey.toString();
     }

    public VPNSCException() 
    {
        super();
        // Setting this flag makes getMessage return the raw message and skip all bundle
        // formatting.
        m_oldStyleException = true;
    }
    
    public VPNSCException(String message) 
    {
        super(message);
        m_oldStyleException = true;
    }

    public VPNSCException(String message, Throwable cause) 
    {
        super(message, cause);
        m_oldStyleException = true;
    }

    public VPNSCException(Throwable cause) 
    {
        super(cause);
        m_oldStyleException = true;
    }
    
    public Object[] getMessageStringArguments() {
        return m_args;
    }
    
    public EnumeratedType getExceptionErrorCode() {
        return m_msgKey;
    }
    
    public String getMessage() 
    {
        if (m_oldStyleException) {
            return super.getMessage();
        }
        
        // Passing nulls reuses whatever bundle and locale an earlier call or
        // setResourceBundle_Locale already stored.
        return getMessage(null, null);

    }

    public String getMessage(Locale locale) {
        return this.getMessage(null, locale);
    }
    
    /**
     * A null bundle or locale keeps the stored one; a non-null one replaces it for later calls
     * too.
     */
    public String getMessage(ResourceBundle bundle, Locale locale)
    {
        this.formatMessage(bundle, locale);
        return m_formattedMessage;
    }

    public String getErrorMessageOnly()
    {
        return getMessage();
    }

    public void fillInLocalStackTrace() {
        // Only the first call records the initial trace; later calls leave it unchanged.
        if (m_initialStackTrace == null) {
            m_initialStackTrace = getStackTraceStr();
        }
        // Refreshes this exception's and the cause's traces to the current call stack, and makes
        // getStackTraceAsString put this local trace first.
        fillInStackTrace();
        if (this.getCause() != null) {
            this.getCause().fillInStackTrace();
        }
        m_localStackTraceEnabled = true;
    }
    
    public String getNestedStackTrace() {
        StringWriter sw = new StringWriter(2048);
        PrintWriter pw = new PrintWriter(sw);
        
        if (getCause() != null) {
            getCause().printStackTrace(pw);
        } 
        
        pw.close();
        
        return sw.toString();
    }
    
    public String getSuperStackTrace() {
        StringWriter sw = new StringWriter(2048);
        PrintWriter pw = new PrintWriter(sw);        
        super.printStackTrace(pw);        
        pw.close();
        return sw.toString();
    }

    
    
    public String getStackTraceAsString() {
        StringBuffer retStrBuf = new StringBuffer("");
        
        // get the local stack trace
        if (m_localStackTraceEnabled) {
            if (m_localStackTrace != null) {
                retStrBuf.append(m_localStackTrace);
            } else {
                retStrBuf.append(getStackTraceStr());
            }
            retStrBuf.append("INITIAL EXCEPTION IS: ");
        }
        
        if (m_initialStackTrace != null) {
            retStrBuf.append(m_initialStackTrace);
        } else {
            retStrBuf.append(getStackTraceStr());
        }
        
        return retStrBuf.toString();
    }
    
    public void setResourceBundle_Locale(String bundle, Locale locale)
    {
        m_locale = locale;
        m_resourceBundle = ResourceBundle.getBundle(bundle, locale);

    }


    protected transient ResourceBundle m_resourceBundle;

    /**
     * Example: a key whose string is "ERR_X", a bundle mapping ERR_X to "Host {0} down" and args
     * {"r1"} give "ERR_X : Host r1 down".
     */
    private void formatMessage(ResourceBundle bundle, Locale locale)
    {
        if (bundle != null)
        {
            m_resourceBundle = bundle;
        }

        if (locale != null)
        {
            m_locale = locale;
        }

        String msg = super.getMessage();

        if (msg != null) {
            // A blank or null base message becomes the unknown text with no separator in front of
            // the bundle text.
            if (msg.trim().equals("")) {
                msg =  "Unknown: Exception message not provided.";
            } else {
                msg = msg + " : ";
            }
        } else {
            msg =  "Unknown: Exception message not provided.";
        }
        
        String message = "";
        
        if (m_msgKeyStr != null)
        {
            message = m_resourceBundle.getString(m_msgKeyStr);
            
        }


        if (m_args != null)
        {
            // MessageFormat runs only when args exist, so text without args is used exactly as
            // stored, quotes and braces included.
            MessageFormat msgFmt = new MessageFormat(message, m_locale);
            m_formattedMessage = msg + msgFmt.format(m_args);

            
        } else {
            m_formattedMessage = msg + message;
        }
    }

    private String getStackTraceStr() {
        StringBuffer retStrBuf = new StringBuffer("");
        
        // With a cause, the output is the class name and message followed by the cause's trace
        // instead of this exception's own frames.
        if ( getCause() == null) {
            retStrBuf.append(getSuperStackTrace());
        } else  {
            retStrBuf.append(getClass().getName());
            retStrBuf.append(": ");
            retStrBuf.append(getMessage());
            retStrBuf.append("\n");     
            retStrBuf.append(getNestedStackTrace());
        }

        return retStrBuf.toString();
    }
    
    /**
     * Saves the traces as string fields before default serialization, so the receiving side
     * reports the sender's traces; the transient bundle is not written.
     */
    private void writeObject(ObjectOutputStream out) throws IOException {
        if (m_initialStackTrace == null) {
            m_initialStackTrace = getStackTraceStr();
        }
        
        if (m_localStackTraceEnabled && m_localStackTrace == null) {
            m_localStackTrace = getStackTraceStr();            
        }
        
        out.defaultWriteObject();        
    }


    /**
     * Stays empty until formatMessage runs.
     */
    private String m_formattedMessage = "";
    
    private String m_initialStackTrace;
    private Locale m_locale;
    private Object[] m_args;
    private String m_localStackTrace;
    private boolean m_localStackTraceEnabled;
    private String m_msgKeyStr;
    protected EnumeratedType m_msgKey = null;

    private boolean m_oldStyleException = false;
}
