package com.cisco.cp.loader.ep.clitransport;

import com.cisco.cp.common.cpplugin.CPPluginConfigs;
import com.cisco.cp.common.cpplugin.CPPluginConnector;
import com.cisco.cp.common.transport.CLITransportContent;
import com.cisco.cp.common.transport.CLITransportFunctions;
import com.cisco.cp.common.transport.TransportConfList;
import com.cisco.cp.common.transport.TransportConnector;
import com.cisco.cp.common.transport.TransportContent;
import com.cisco.cp.common.transport.TransportException;
import com.cisco.cp.common.transport.TransportResult;
import com.cisco.cp.logger.CPLogger;

import org.eclipse.core.runtime.IConfigurationElement;

/**
 * This class act as a CLITransportFunction proxy,
 * used for lazy loading of the actual implementation <b/>
 * i.e. loading the actual implementation plugin class when it is needed
 * <b/>
 * the actual Creation of the implementation class is done as follow:
 * <pre>
 * 	IConfigurationElement.createExecutableExtension(String property)
 * </pre>
 */

class CLITransportFunctionProxy implements CLITransportFunctions {

	/**
	 * CPLogger (class variable).
	 */
	private static final CPLogger _cpLogger = 
		new CPLogger("com.cisco.cp.loader.ep.clitransport.CLITransportFunctionProxy");

	/**
	 * Actual implementation class delegate (instance variable).
	 */
	private CLITransportFunctions _delegate = null;
	
	/**
	* IConfigurationElement used for loading the actual implemntation
	* class.
	*/
	private IConfigurationElement _element; 
	
	/**
	 * True if the actual implemntation class instantiated (instance variable).
	 */
	private boolean _invoked = false;
	
	/**
	 * Creates a new instance of CLITransportFunctionProxy.
	 *
	 * @param element The Configuration Element.
	 */
	public CLITransportFunctionProxy(IConfigurationElement element) {
		// The element is only stored here. Creating the implementation is left to getDelegate.
		_element = element;
	}

	/** 
	 * connect to device using the plugin.
	 * 
	 * @param transportConfList The TransportConfList.
	 * @return TransportConnector object.
	 * @exception TransportException if an error occurs.
	 * 
	 */
	public final TransportConnector connect(TransportConfList transportConfList)
		throws TransportException {
		// The implementation class is created on the first call to any forwarded method, not at
		// construction. A creation failure reaches the caller as a TransportException.
		try {
			getDelegate();
		}catch (Exception exp) {
			throw new TransportException(exp);
		}
		if (_delegate == null) 
			throw new TransportException("invalid connect function");
		return _delegate.connect(transportConfList);
	}
	/** 
	 * load the plugin.
	 * 
	 * @param cppluginConfigs The CPPluginConfigs.
	 * @return CPPluginConnector object.
	 * @exception TransportException if an error occurs.
	 * 
	 */
	public final CPPluginConnector load(CPPluginConfigs cppluginConfigs)
		throws TransportException {
		try {
			getDelegate();
		}catch (Exception exp) {
			throw new TransportException(exp);
		}
		if (_delegate == null) 
			throw new TransportException("invalid load function");
		// Only load and shutdown wrap failures from the implementation, including runtime
		// exceptions, into TransportException. The other forwarded methods let the
		// implementation's exceptions pass through unchanged.
		try {
			return _delegate.load(cppluginConfigs);
		} catch (Exception exp) {
			throw new TransportException(exp);
		}
	}
	
	/**
	 * shutdown the plugin.
	 * 
	 * @param cppluginConnector The CPPluginConnector.
	 * @return boolean true on success, otherwise false.
	 * @exception TransportException if an error occurs.
	 * 
	 */
	public final boolean shutdown(CPPluginConnector cppluginConnector)
		throws TransportException {
		try {
			getDelegate();
		}catch (Exception exp) {
			throw new TransportException(exp);
		}
		if (_delegate == null) 
			throw new TransportException("invalid shutdown function");
		try {
			return _delegate.shutdown(cppluginConnector);
		} catch (Exception exp) {
			throw new TransportException(exp);
		}		
	}
	
	/** 
	 * send command using the plugin.
	 * 
	 * @param transportConnector The TransportConnector.
	 * @param transportContent The TransportContent.
	 * @return TransportResult object.
	 * @exception TransportException if an error occurs.
	 * 
	 */
	public final TransportResult send(TransportConnector transportConnector,
		TransportContent transportContent) throws TransportException {
		try {
			getDelegate();
		}catch (Exception exp) {
			throw new TransportException(exp);
		}
		if (_delegate == null) 
			throw new TransportException("invalid send function");
		return _delegate.send(transportConnector, transportContent);
	}

	/** 
	 * receive data from the device using the plugin.
	 * 
	 * @param transportConnector The TransportConnector.
	 * @param transportContent The TransportContent.
	 * @return TransportResult object.
	 * @exception TransportException if an error occurs.
	 * 
	 */
	public final TransportResult receive(TransportConnector transportConnector,
		TransportContent transportContent) throws TransportException {
		try {
			getDelegate();
		}catch (Exception exp) {
			throw new TransportException(exp);
		}
		if (_delegate == null) 
			throw new TransportException("invalid receive function");
		return _delegate.receive(transportConnector, transportContent);
	}
	
	/** 
	 * close the connection with the device using the plugin.
	 * 
	 * @param transportConnector The TransportConnector.
	 * @return TransportResult object.
	 * @exception TransportException if an error occurs.
	 * 
	 */
	public final TransportResult close(TransportConnector transportConnector)
		throws TransportException {
		try {
			getDelegate();
		}catch (Exception exp) {
			throw new TransportException(exp);
		}
		if (_delegate == null) 
			throw new TransportException("invalid close function");
		return _delegate.close(transportConnector);
	}
	
	///CSP specific functions
	
	/**
	 * Run CSP specific cli commands.
	 *
	 * @param transportConnector transport connection information.
	 * @param transportContent data content to transport.
	 * @param isExec whether the commands are exec commands.
	 * @return success or failure result of cli command.
	 * @throws TransportException transport implementation exception.
	 */
	 
	public final TransportResult getRawResponses(TransportConnector transportConnector,
		CLITransportContent transportContent, boolean isExec)
		throws TransportException {
		try {
			getDelegate();
		}catch (Exception exp) {
			throw new TransportException(exp);
		}
		if (_delegate == null) 
			throw new TransportException("invalid getRawResponses function");
		return _delegate.getRawResponses(transportConnector, transportContent, isExec);
	}
	
	/**
	 * Run CSP specific cli commands.
	 *
	 * @param transportConnector transport connection information.
	 * @param transportContent data content to transport.
	 * @return success or failure result of cli command.
	 * @throws TransportException transport implementation exception.
	 */
	public final TransportResult doExec(TransportConnector transportConnector,
		CLITransportContent transportContent) throws TransportException {
		try {
			getDelegate();
		}catch (Exception exp) {
			throw new TransportException(exp);
		}
		if (_delegate == null) 
			throw new TransportException("invalid doExec function");
		return _delegate.doExec(transportConnector, transportContent);
	}

	/**
	 * Run CSP specific cli commands.
	 *
	 * @param transportConnector transport connection information.
	 * @param transportContent data content to transport.
	 * @return success or failure result of cli command.
	 * @throws TransportException transport implementation exception.
	 */
	public final TransportResult doConfig(TransportConnector transportConnector,
		CLITransportContent transportContent) throws TransportException {
		try {
			getDelegate();
		}catch (Exception exp) {
			throw new TransportException(exp);
		}
		if (_delegate == null) 
			throw new TransportException("invalid doConfig function");
		return _delegate.doConfig(transportConnector, transportContent);
	}
	
	public final TransportResult doIOSInteractive(TransportConnector transportConnector,
		CLITransportContent transportContent) throws TransportException {
		try {
			getDelegate();
		}catch (Exception exp) {
			throw new TransportException(exp);
		}
		if (_delegate == null) 
			throw new TransportException("invalid doIOSInteractive function");
		return _delegate.doIOSInteractive(transportConnector, transportContent);
	}
	
	//CSP for doInteractive function which is used for doing CSP specific sessions over Console
	public final TransportResult doInteractive(TransportConnector transportConnector,
		CLITransportContent transportContent) throws TransportException {
		try {
			getDelegate();
		}catch (Exception exp) {
			throw new TransportException(exp);
		}
		if (_delegate == null) 
			throw new TransportException("invalid doInteractive function");
		return _delegate.doInteractive(transportConnector, transportContent);
	}
		
	//CSP added doFTP function for FTP file upload
	public final TransportResult doFTP(TransportConnector transportConnector,
		CLITransportContent transportContent) throws TransportException {
		try {
			getDelegate();
		}catch (Exception exp) {
			throw new TransportException(exp);
		}
		if (_delegate == null) 
			throw new TransportException("invalid doFTP function");
		return _delegate.doFTP(transportConnector, transportContent);
	}

    public TransportResult doModuleFTP(TransportConnector transportConnector, CLITransportContent transportContent) throws TransportException {
        try {
            getDelegate();
        }catch (Exception exp) {
            throw new TransportException(exp);
        }
        if (_delegate == null) {
            throw new TransportException("invalid doModuleFTP function");
        }
        return _delegate.doModuleFTP(transportConnector, transportContent);        
    }
    
   public TransportResult doExecAndConfigUsingSameSession(TransportConnector transportConnector,
        CLITransportContent transportContent, boolean isExec) throws TransportException{
       try {
           getDelegate();
       }catch (Exception exp) {
           throw new TransportException(exp);
       }
       if (_delegate == null) {
           throw new TransportException("invalid doExecAndConfigUsingSameSession function");
       }
       return _delegate.doExecAndConfigUsingSameSession(transportConnector, transportContent, isExec);
   }
   
   public TransportConnector connectServiceModule(TransportConfList transportConfList)
		throws TransportException {
		try {
			getDelegate();
		}catch (Exception exp) {
			throw new TransportException(exp);
		}
		if (_delegate == null) 
			throw new TransportException("invalid connect function");
		return _delegate.connectServiceModule(transportConfList);
	}

	public final TransportResult closeServiceModule(TransportConnector transportConnector)
		throws TransportException {
		try {
			getDelegate();
		}catch (Exception exp) {
			throw new TransportException(exp);
		}
		if (_delegate == null) 
			throw new TransportException("invalid close function");
		return _delegate.closeServiceModule(transportConnector);
	}
	
	//end CSP specific functions
	
	
	/**
    * Forwards the invalidate call to the actual implementation.
    *
    * @return TransportResult object.
    * @throws TransportException Thrown if an error occurs during data transport operation.
    */
    public final TransportResult invalidate() 
		throws TransportException {
		try {
			getDelegate();
		}catch (Exception exp) {
			throw new TransportException(exp);
		}
		if (_delegate == null) 
			throw new TransportException("invalid invalidate function");
		return _delegate.invalidate();
	}
	/**
	 * Returns the actual implementation class instance delegate, 
	 * Creates a new instance of this class, if it has not been created...
	 *
	 * @return The Actual implementation class instance delegate.
	 * @exception Exception thrown if an error occurs.
	 */
	private final CLITransportFunctions getDelegate() throws Exception {

		// Once creation has succeeded, later calls reuse the same delegate instance.
		if (_invoked)
			return _delegate;
		// The "class" attribute of the configuration element names the implementation class, which
		// needs a public no-argument constructor.
		try {
			//create an instance of the actual implemntation class
			// will call Constructor with no args for the created class
			Object callback = _element.createExecutableExtension("class");

			// A null result also fails here, because callback.getClass() then throws
			// NullPointerException. Both that and the ClassCastException are caught below and
			// rethrown as TransportException.
			if (!(callback instanceof CLITransportFunctions)) {
				String message = "callback class \'"
					+ callback.getClass().getName() + "\' " + "is not an CLITransportFunctions." ;
				_cpLogger.error(message);
				throw new ClassCastException(message);
			}
			_delegate = (CLITransportFunctions) callback;
			// The flag is set only after the delegate is assigned. If creation fails, it stays
			// false and the next call tries to create the instance again.
			_invoked = true;
		} catch (Exception exp) {
			// Each failure is logged here before it is wrapped, so callers do not need to log it
			// again.
			_cpLogger.error(exp.getMessage());
			exp.printStackTrace();
			throw new TransportException(exp);
		}
		return _delegate;
	}


	/* not forwarded to the implementation; the value is ignored */
	public void setSocketTimeout(int msecs) throws TransportException {
	}
	/* not forwarded to the implementation; fixed default in milliseconds */
	public int getSocketTimeout() throws TransportException {
		// Returns 15000, which is 15 seconds, no matter what value was passed to setSocketTimeout.
		return 15000;
	}
	/* not forwarded to the implementation */
	public boolean connectServiceModuleForconsoleStatus(TransportConfList transportConfList, String[] prompts, int initialWaitTimeout) throws TransportException {
		// Always returns false and never contacts the implementation.
		return false;
	}
	/* not forwarded to the implementation */
	public StringBuffer getConsoleBuffer() {
		// Always returns null, so callers must handle a missing console buffer.
		return null;
	}
}
