package com.cisco.cp.jms.context;

import com.cisco.cp.jms.server.CPJMSServer;
import com.cisco.cp.logger.CPPLogger;

import java.util.Properties;

import javax.naming.Context;
import javax.naming.InitialContext;

/**
 * This class Creates the context information.
 *
 */
public class CPJMSContext  {

    private static final CPPLogger _cpLogger = new CPPLogger("com.cisco.cp.common.jms.context.CPJMSContext");

    private Context _jndiContext = null;
    public static String _DEFAULT_INITIAL_CONTEXT_FACTORY = "org.apache.activemq.jndi.ActiveMQInitialContextFactory";
    public static String _DEFAULT_PROVIDER_PREFIX = CPJMSServer._DEFAULT_JMS_PROVIDER_PREFIX;
    private String _initialContextFactory = null;
    private String _providerURL = null;
 
    /**
     * Constructor.
     * @param initialContextFactory String
     * @param providerURL String
     */
    public CPJMSContext(String  initialContextFactory, String providerURL)
    {
	    _initialContextFactory = new String(initialContextFactory);
	    _providerURL = new String(providerURL);
    }

    public CPJMSContext(String  initialContextFactory, int providerPort)
    {
	    _initialContextFactory = new String(initialContextFactory);
	    String portStr = new Integer(providerPort).toString();
	    _providerURL = new String(_DEFAULT_PROVIDER_PREFIX+portStr);
    }

    public CPJMSContext()
    {
	    _initialContextFactory = new String(_DEFAULT_INITIAL_CONTEXT_FACTORY);
	    // The engine's own clients reach its embedded broker inside the JVM: over TCP they would
	    // join whatever broker holds the port when this one could not bind it, and die with it.
	    _providerURL = "vm://localhost";
    }
    /**
     * Returns the _jndiContext with the properties.
     * @return Context
     * @throws Exception
     */
    public Context getJNDIContext() throws Exception
    {
        if(null == _jndiContext)
        {
            // Create the initial context, specifying class, host name, and port
            java.util.Properties properties = new Properties();

            properties.put(Context.PROVIDER_URL, _providerURL);

            properties.put(Context.INITIAL_CONTEXT_FACTORY, _initialContextFactory);

            properties.put(Context.SECURITY_PRINCIPAL, "admin");
            properties.put(Context.SECURITY_CREDENTIALS, "admin");

            // Log the properties without the credentials
            Properties loggedProperties = new Properties();
            loggedProperties.putAll(properties);
            loggedProperties.remove(Context.SECURITY_CREDENTIALS);
	        _cpLogger.debug("-. CPJMSContext.getJNDIContext.properties="+loggedProperties);
			
		    // Create the initial context based on the properties
            _jndiContext = new javax.naming.InitialContext(properties);
        }

        return _jndiContext;
    }
}
