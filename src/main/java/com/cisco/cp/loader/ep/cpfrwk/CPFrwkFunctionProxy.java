/*
 * Lazily binds a framework-service contribution from the extension registry. The proxy is handed
 * out at load time, and getDelegate instantiates the contributed class only on the first call to
 * load, shutdown, start or stop. Once created, the instance is cached and every later call
 * forwards to it; a creation failure leaves nothing cached and surfaces as CPFrwkException. load
 * and shutdown also wrap exceptions from the service itself, whereas start and stop pass them
 * through.
 */
package com.cisco.cp.loader.ep.cpfrwk;

import com.cisco.cp.common.cpplugin.CPPluginConfigs;
import com.cisco.cp.common.cpplugin.CPPluginConnector;
import com.cisco.cp.common.frwk.CPFrwkException;
import com.cisco.cp.common.frwk.CPFrwkService;
import com.cisco.cp.logger.CPLogger;

import org.eclipse.core.runtime.IConfigurationElement;

/**
 * This class implements the interface for ControlPoint Framework 
 * Discovery/Collection-Manager Plugin(CPFFrwk).
 * 
 */
class CPFrwkFunctionProxy implements CPFrwkService {

	private static final CPLogger _cpLogger = 
		new CPLogger("com.cisco.cp.loader.ep.cpfrwk.CPFrwkFunctionProxy");

	private CPFrwkService _delegate = null;
	private IConfigurationElement _element;
	/**
	 * True only after a delegate of the right type has been created and stored; it prevents the
	 * class from being instantiated twice.
	 */
	private boolean _invoked = false;

	/**
	 * Constructor
	 * @param element
	 */
	public CPFrwkFunctionProxy(IConfigurationElement element) {
		_element = element;
	}

	/**
	 * @see com.cisco.cp.common.frwk.CPFrwkService#load(com.cisco.cp.common.cpplugin.CPPluginConfigs)
	 */
	public final CPPluginConnector load(CPPluginConfigs cppluginConfigs) throws CPFrwkException {
		try {
			getDelegate();
		} 
		catch (Exception exp) {
			throw new CPFrwkException(exp);
		}
		if (_delegate == null) { 
			throw new CPFrwkException("invalid load function");
		}
		try {
			return _delegate.load(cppluginConfigs);
		}
		catch (Exception exp) {
			throw new CPFrwkException(exp);
		}
	}


	/**
	 * @see com.cisco.cp.common.frwk.CPFrwkService#shutdown(com.cisco.cp.common.cpplugin.CPPluginConnector)
	 */
	public final boolean shutdown(CPPluginConnector cppluginConnector) throws CPFrwkException {
		try {
			getDelegate();
		} 
		catch (Exception exp) {
			throw new CPFrwkException(exp);
		}
		if (_delegate == null) { 
			throw new CPFrwkException("invalid shutdown function");
		}
		try {
			return _delegate.shutdown(cppluginConnector);
		}
		catch (Exception exp) {
			throw new CPFrwkException(exp);
		}
	}

	/**
	 * @see com.cisco.cp.common.frwk.CPFrwkService#start()
	 */
	public final boolean start() throws CPFrwkException {
		try {
			getDelegate();
		} 
		catch (Exception exp) {
			throw new CPFrwkException(exp);
		}
		if (_delegate == null) { 
			throw new CPFrwkException("invalid start function");
		}
		// The delegate's exceptions are not rewrapped here, so callers receive the service's own
		// CPFrwkException or runtime exception.
		return _delegate.start();
	}

	/**
	 * @see com.cisco.cp.common.frwk.CPFrwkService#stop()
	 */
	public final boolean stop() throws CPFrwkException {
		try {
			getDelegate();
		} 
		catch (Exception exp) {
			throw new CPFrwkException(exp);
		}
		if (_delegate == null) { 
			throw new CPFrwkException("invalid stop function"); 
		}
		return _delegate.stop();
	}


	private final CPFrwkService getDelegate() throws Exception {
		if (_invoked) {
			return _delegate;
		}

		try {
			// The element's "class" attribute names the implementation; createExecutableExtension
			// builds a new instance of it from the contributing plugin.
			Object callback = _element.createExecutableExtension("class"); //$NON-NLS-1$
			// A wrong type is logged and thrown as ClassCastException, which the catch below turns
			// into CPFrwkException like any other creation failure; the public methods then wrap
			// that exception again.
			if (!(callback instanceof CPFrwkService)) {
				String message = "callback class '" + callback.getClass().getName() //$NON-NLS-1$
				+ "' is not an CPFrwkService."; //$NON-NLS-1$
				_cpLogger.error(message);
				throw new ClassCastException(message);
			}

			_delegate = (CPFrwkService) callback;
			_invoked = true;
		} catch (Exception exp) {
			_cpLogger.error(exp.getMessage());
			exp.printStackTrace();
			throw new CPFrwkException(exp);
		}
		return _delegate;
	}


}
