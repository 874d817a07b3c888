/*
 * Reads transport settings from a classpath resource once and hands that same instance to every
 * later caller. Both load and reload are synchronized on the class, so the cached m_props is
 * checked and replaced under one lock. Reload clears the cache before calling load, so a failed
 * reload leaves m_props null and the next load tries the file again.
 */
package com.cisco.ipce.common.transport.util;

import com.cisco.ipce.common.transport.TransportException;
import com.cisco.ipce.exception.ExceptionConstants;

import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

/**
 * Simple singleton properties class that will automatically load itself 
 * according to the default file name: <i>transport.conf</i>. 
 */
public class TransportProperties extends Properties
{
    private static final long serialVersionUID = -328453016046876223L;

    public static final String    PROPS_FILE_NAME   = "transport.conf";
    
    public static final String    TRANSPORT_TIMEOUT = "TransportTimeout";
    
    private static TransportProperties m_props = null;
    
    
    public static synchronized TransportProperties load() throws TransportException
    {
        TransportProperties props = null;
        if (m_props == null)
        {
            props = new TransportProperties();
            // The class's own class loader finds the resource on the classpath and returns null
            // when it is absent, which fails before any parsing.
            InputStream is = TransportProperties.class.getClassLoader().getResourceAsStream(PROPS_FILE_NAME);
            if (is == null)
            {
                throw new TransportException(
                        ExceptionConstants.TRANSPORT_FILE_NOT_FOUND_CODE,
                        "File not found: " + PROPS_FILE_NAME);
            }
            
            try
            {
                props.load(is);
                is.close();
            }
            catch (IOException e)
            {
                try
                {
                    is.close();
                }
                catch (IOException ignored)
                {
                    // the read failure below is the one reported
                }
                // A read error is reported under the same file-not-found code, with the
                // IOException kept as the cause.
                throw new TransportException(
                        ExceptionConstants.TRANSPORT_FILE_NOT_FOUND_CODE,
                        "File not found", e);
            }
            // The cache is set only after a full successful parse.
            m_props = props;
        }
        return m_props;
    }
    
    
    public static synchronized TransportProperties reload() throws TransportException
    {
        m_props = null;
        return load();
    }
    
    
    /**
     * Private, so instances come only from load.
     */
    private TransportProperties()
    {
        super();
    }
}
