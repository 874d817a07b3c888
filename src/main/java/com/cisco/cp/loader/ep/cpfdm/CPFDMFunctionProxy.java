/*
 * Wraps one plugin contribution from the extension registry so the framework can hold a
 * CPFeatureDiscoveryModule before the contributed class exists. Every public method first calls
 * getDelegate. On its first success, getDelegate instantiates the element's "class" attribute,
 * checks its type and caches the result; later calls reuse that instance. Any failure there
 * reaches the caller as a CPFDMException, and otherwise the call is forwarded to the delegate with
 * its arguments unchanged. The cache is set only on success, so a failed creation is attempted
 * again on the next call.
 */
package com.cisco.cp.loader.ep.cpfdm;

import com.cisco.cp.common.cpplugin.CPPluginConfigs;
import com.cisco.cp.common.cpplugin.CPPluginConnector;
import com.cisco.cp.frwk.fdm.CPFDMException;
import com.cisco.cp.frwk.fdm.CPFeatureDiscoveryModule;
import com.cisco.cp.frwk.ne.CPNEFeature;
import com.cisco.cp.frwk.ne.CPNetworkEntity;
import com.cisco.cp.logger.CPLogger;

import org.eclipse.core.runtime.IConfigurationElement;

/**
 * This class implements the interface for ControlPoint Framework 
 * ControlPoint-Discovery-Manager Plugin(CPFFDM).
 * 
 */
class CPFDMFunctionProxy implements CPFeatureDiscoveryModule {

	private static final CPLogger _cpLogger = 
		new CPLogger("com.cisco.cp.loader.ep.cpfdm.CPFDMFunctionProxy");

	/**
	 * Instance built from the configuration element; it stays null until getDelegate succeeds.
	 */
	private CPFeatureDiscoveryModule _delegate = null;
	private IConfigurationElement _element;
	/**
	 * Set together with _delegate, so creation runs at most once after it succeeds; while false,
	 * each public call retries the creation.
	 */
	private boolean _invoked = false;

	/**
	 * Constructor
	 * @param element
	 */
	public CPFDMFunctionProxy(IConfigurationElement element) {
		_element = element;
	}

	/**
	 * @see com.cisco.cp.frwk.fdm.CPFeatureDiscoveryModule#load(com.cisco.cp.common.cpplugin.CPPluginConfigs)
	 */
	public final CPPluginConnector load(CPPluginConfigs cppluginConfigs) throws CPFDMException {
		// Creates the delegate on the first call; the exception from getDelegate is already a
		// CPFDMException and is wrapped once more here.
		try {
			getDelegate();
		} 
		catch (Exception exp) {
			throw new CPFDMException(exp);
		}
		if (_delegate == null) { 
			throw new CPFDMException("invalid load function");
		}
		// Exceptions raised by the plugin's own load are wrapped too, so callers see only
		// CPFDMException from this method.
		try {
			return _delegate.load(cppluginConfigs);
		}
		catch (Exception exp) {
			throw new CPFDMException(exp);
		}
	}


	/**
	 * @see com.cisco.cp.frwk.fdm.CPFeatureDiscoveryModule#shutdown(com.cisco.cp.common.cpplugin.CPPluginConnector)
	 */
	public final boolean shutdown(CPPluginConnector cppluginConnector) throws CPFDMException {
		try {
			getDelegate();
		} 
		catch (Exception exp) {
			throw new CPFDMException(exp);
		}
		if (_delegate == null) { 
			throw new CPFDMException("invalid shutdown function");
		}
		try {
			return _delegate.shutdown(cppluginConnector);
		}
		catch (Exception exp) {
			throw new CPFDMException(exp);
		}
	}

	/**
	 * @see com.cisco.cp.frwk.fdm.CPFeatureDiscoveryModule#preDiscovery(com.cisco.cp.frwk.ne.CPNetworkEntity)
	 */
	public final CPNEFeature preDiscovery(CPNetworkEntity cpNetworkEntity) throws CPFDMException {
		try {
			getDelegate();
		} 
		catch (Exception exp) {
			throw new CPFDMException(exp);
		}
		if (_delegate == null) { 
			throw new CPFDMException("invalid preDiscover function");
		}
		// Unlike load and shutdown, this call is not wrapped: exceptions from the delegate reach
		// the caller as they were thrown.
		return _delegate.preDiscovery(cpNetworkEntity);
	}

	/**
	 * @see com.cisco.cp.frwk.fdm.CPFeatureDiscoveryModule#discoverFeature(com.cisco.cp.frwk.ne.CPNetworkEntity)
	 */
	public final CPNEFeature discoverFeature(CPNetworkEntity cpNetworkEntity) throws CPFDMException {
		try {
			getDelegate();
		} 
		catch (Exception exp) {
			throw new CPFDMException(exp);
		}
		if (_delegate == null) { 
			throw new CPFDMException("invalid discoverFeature function");
		}
		return _delegate.discoverFeature(cpNetworkEntity);
	}

	/**
	 * @see com.cisco.cp.frwk.fdm.CPFeatureDiscoveryModule#postDiscovery(com.cisco.cp.frwk.ne.CPNetworkEntity)
	 */
	public final CPNEFeature postDiscovery(CPNetworkEntity cpNetworkEntity) throws CPFDMException {
		try {
			getDelegate();
		} 
		catch (Exception exp) {
			throw new CPFDMException(exp);
		}
		if (_delegate == null) { 
			throw new CPFDMException("invalid postDiscover function");
		}
		return _delegate.postDiscovery(cpNetworkEntity);
	}

	/**
	 * @see com.cisco.cp.frwk.fdm.CPFeatureDiscoveryModule#invalidateDiscovery(com.cisco.cp.frwk.ne.CPNetworkEntity)
	 */
	public final boolean invalidateDiscovery(CPNetworkEntity cpNetworkEntity) throws CPFDMException {
		try {
			getDelegate();
		} 
		catch (Exception exp) {
			throw new CPFDMException(exp);
		}
		if (_delegate == null) { 
			throw new CPFDMException("invalid invalidateDiscovery function");
		}
		return _delegate.invalidateDiscovery(cpNetworkEntity);
	}


	private final CPFeatureDiscoveryModule getDelegate() throws Exception {
		if (_invoked) {
			return _delegate;
		}

		try {
			// Asks the platform to instantiate the class named by the element's "class" attribute,
			// resolved from the plugin that contributed the element.
			Object callback = _element.createExecutableExtension("class");
			// A contributed class that does not implement the interface is rejected; the
			// ClassCastException is caught just below and rethrown as CPFDMException, so the
			// problem is logged twice.
			if (!(callback instanceof CPFeatureDiscoveryModule)) {
				String message = "callback class '" + callback.getClass().getName()
				+ "' is not an CPFeatureDiscoveryModule.";
				_cpLogger.error(message);
				throw new ClassCastException(message);
			}

			_delegate = (CPFeatureDiscoveryModule) callback;
			_invoked = true;
		} catch (Exception exp) {
			_cpLogger.error(exp.getMessage());
			exp.printStackTrace();
			throw new CPFDMException(exp);
		}
		return _delegate;
	}


}
