package com.cisco.cp.loader.ep.cpnedm;

import com.cisco.cp.common.cpplugin.CPPluginConfigs;
import com.cisco.cp.common.cpplugin.CPPluginConnector;
import com.cisco.cp.common.transport.TransportException;
import com.cisco.cp.frwk.ne.CPNetworkEntity;
import com.cisco.cp.frwk.nedm.CPNEDMException;
import com.cisco.cp.frwk.nedm.CPNEDSJob;
import com.cisco.cp.frwk.nedm.CPNEDiscoveryModule;
import com.cisco.cp.logger.CPLogger;

import org.eclipse.core.runtime.IConfigurationElement;

/**
 * CPNEDMFunctionProxy
 * 
 * This class uses the plugin.xml associated entities to create and deliver the
 * various NEDM extensions functions.
 */
class CPNEDMFunctionProxy implements CPNEDiscoveryModule {
  private static final CPLogger _cpLogger =
    new CPLogger("com.cisco.cp.loader.ep.cpnedm.CPNEDMFunctionProxy");

  /* Delegate to plugin feature function */
  private CPNEDiscoveryModule _delegate = null;

  /* Extension element that declares the delegate class */
  private IConfigurationElement _element;

  /* Set once the delegate has been created */
  private boolean _invoked = false;

  /**
   * CPNEDMFunctionProxy.
   * 
   * Constructor
   * 
   * @param element
   *          IConfigurationElement
   */
  public CPNEDMFunctionProxy(IConfigurationElement element) {
    _element = element;
  }

  /**
   * load loads plugin CPNEDMPlugin connector object instance.
   * 
   * Delivers a connection handle to the plugin load function.
   * 
   * @param cpPluginConfigs
   *          CPPluginConfigs
   * 
   * @return CPPluginConnector {@link CPPluginConnector} to create plugin
   *         reference
   * 
   * @throws CPNEDMException {
   *           on failure
   *         }
   * 
   * @see CPNEDiscoveryModule interface file for method definition
   */
  /*
   * (non-Javadoc)
   * 
   * @see
   * com.cisco.cp.frwk.nedm.CPNEDiscoveryModule#load(com.cisco.cp.common.cpplugin
   * .CPPluginConfigs)
   */
  @Override
  final public CPPluginConnector load(CPPluginConfigs cpPluginConfigs)
      throws CPNEDMException {
    // Every method resolves the delegate first. A creation failure reaches the caller as a
    // CPNEDMException wrapping the CPNEDMException from getDelegate.
    try {
      // Set Delegate CPNEDiscoveryModule
      this.getDelegate();

    } catch (Exception exp) {
      // Wrap failure to create the delegate CPNEDiscoveryModule
      throw new CPNEDMException(exp);
    }

    if (_delegate != null) {
      // Only load and shutdown wrap exceptions thrown by the delegate itself. supported,
      // authenticateNE, discoverNE and discoverEmbedded pass them through unchanged.
      try {
        // Call Override CPNEDiscoveryModule
        return _delegate.load(cpPluginConfigs);

      } catch (Exception exp) {
        // Wrap problem from Override CPNEDiscoveryModule response
        throw new CPNEDMException(exp);
      }
    }

    throw new CPNEDMException("invalid load function");
  }

  /**
   * shutdown shuts down or terminates a CPNEDM plugin instance.
   * 
   * Shutdown the plugin connector feature if no longer needed.
   * 
   * @param connector
   *          CPPluginConnector {@link CPPluginConnector} to remove plugin
   *          reference
   * 
   * @return boolean true={on success} false={otherwise}
   * 
   * @throws CPNEDMException {
   *           on failure
   *         }
   * 
   * @see CPNEDiscoveryModule interface file for method definition
   */
  /*
   * (non-Javadoc)
   * 
   * @see
   * com.cisco.cp.frwk.nedm.CPNEDiscoveryModule#shutdown(com.cisco.cp.common.cpplugin
   * .CPPluginConnector)
   */
  @Override
  final public boolean shutdown(CPPluginConnector connector)
      throws CPNEDMException {
    try {
      // Set Delegate CPNEDiscoveryModule
      this.getDelegate();

    } catch (Exception exp) {
      // Wrap failure to create the delegate CPNEDiscoveryModule
      throw new CPNEDMException(exp);
    }

    if (_delegate != null) {
      try {
        // Call Override CPNEDiscoveryModule
        return _delegate.shutdown(connector);

      } catch (Exception exp) {
        // Wrap problem from Override CPNEDiscoveryModule response
        throw new CPNEDMException(exp);
      }
    }

    throw new CPNEDMException("invalid shutdown function");
  }

  /**
   * supported evaluates if the hardware is supported by the delegate module.
   * 
   * @param comment
   *          java.lang.String hardware name to evaluate
   * 
   * @return boolean true={on success} false={otherwise}
   * 
   * @throws CPNEDMException {
   *           on failure
   *         }
   */
  /*
   * (non-Javadoc)
   * 
   * @see
   * com.cisco.cp.frwk.nedm.CPNEDiscoveryModule#supported(java.lang.String)
   */
  @Override
  final public boolean supported(String comment) throws CPNEDMException {
    try {
      // Set Delegate CPNEDiscoveryModule
      this.getDelegate();

    } catch (Exception exp) {
      // Wrap failure to create the delegate CPNEDiscoveryModule
      throw new CPNEDMException(exp);
    }

    if (_delegate != null) {
      // Call Override CPNEDiscoveryModule
      return _delegate.supported(comment);
    }

    throw new CPNEDMException("invalid supported function");
  }

  /**
   * supported evaluates if the hardware is supported by the delegate module.
   * 
   * @param comment
   *          java.lang.String hardware name
   * @param hwType
   *          java.lang.String hardware type to evaluate
   * 
   * @return boolean true={on success} false={otherwise}
   * 
   * @throws CPNEDMException {
   *           on failure
   *         }
   */
  /*
   * (non-Javadoc)
   * 
   * @see
   * com.cisco.cp.frwk.nedm.CPNEDiscoveryModule#supported(java.lang.String,
   * java.lang.String)
   */
  @Override
  final public boolean supported(String comment, String hwType)
      throws CPNEDMException {
    try {
      // Set Delegate CPNEDiscoveryModule
      this.getDelegate();

    } catch (Exception exp) {
      // Wrap failure to create the delegate CPNEDiscoveryModule
      throw new CPNEDMException(exp);
    }

    if (_delegate != null) {
      // Call Override CPNEDiscoveryModule
      return _delegate.supported(comment, hwType);
    }

    throw new CPNEDMException("invalid supported function");
  }

  /**
   * authenticateNE authenticates against a network entity.
   * 
   * Invokes the delegate module to authenticate before the network entity is
   * discovered.
   * 
   * @param cpnedsJob
   *          CPNEDSJob
   * 
   * @return boolean true={on success} false={otherwise}
   * 
   * @throws CPNEDMException {
   *           on failure
   *         }
   */
  /*
   * (non-Javadoc)
   * 
   * @see
   * com.cisco.cp.frwk.nedm.CPNEDiscoveryModule#authenticateNE(com.cisco.cp.frwk
   * .nedm.CPNEDSJob)
   */
  @Override
  final public boolean authenticateNE(CPNEDSJob cpnedsJob)
      throws CPNEDMException {
    try {
      // Set Delegate CPNEDiscoveryModule
      this.getDelegate();

    } catch (Exception exp) {
      // Wrap failure to create the delegate CPNEDiscoveryModule
      throw new CPNEDMException(exp);
    }

    if (_delegate != null) {
      // Call Override CPNEDiscoveryModule
      return _delegate.authenticateNE(cpnedsJob);
    }

    throw new CPNEDMException("invalid authenticateNE function");
  }

  /**
   * discoverNE discovers the selected NE instance.
   * 
   * @param cpnedsJob
   *          CPNEDSJob
   * 
   * @return CPNetworkEntity
   * 
   * @throws CPNEDMException
   * @throws TransportException
   */
  /*
   * (non-Javadoc)
   * 
   * @see
   * com.cisco.cp.frwk.nedm.CPNEDiscoveryModule#discoverNE(com.cisco.cp.frwk.nedm
   * .CPNEDSJob)
   */
  @Override
  final public CPNetworkEntity discoverNE(CPNEDSJob cpnedsJob)
      throws CPNEDMException, TransportException {
    try {
      // Set Delegate CPNEDiscoveryModule
      this.getDelegate();

    } catch (Exception exp) {
      // Wrap failure to create the delegate CPNEDiscoveryModule
      throw new CPNEDMException(exp);
    }

    // A TransportException from the delegate propagates as is, as the throws clause declares.
    if (_delegate != null) {
      // Call Override CPNEDiscoveryModule
      return _delegate.discoverNE(cpnedsJob);
    }

    throw new CPNEDMException("invalid discoverNE function");
  }

  /**
   * discoverEmbedded hands the current entity, unit id and job to the delegate unchanged, creating
   * the delegate first if needed like the other calls.
   */
  @Override
  final public CPNetworkEntity discoverEmbedded(final CPNetworkEntity currentNE,
      final int unitId, CPNEDSJob cpnedsJob) throws CPNEDMException {
    try {
      // Set Delegate CPNEDiscoveryModule
      this.getDelegate();

    } catch (Exception exp) {
      // Wrap failure to create the delegate CPNEDiscoveryModule
      throw new CPNEDMException(exp);
    }

    if (_delegate != null) {
      // Call Override CPNEDiscoveryModule
      return _delegate.discoverEmbedded(currentNE, unitId, cpnedsJob);
    }

    throw new CPNEDMException("invalid discoverEmbedded function");
  }

  /**
   * Creates the delegate on first use and caches it. _invoked is set only after a successful cast,
   * so a failed creation leaves no delegate and is attempted again on the next call. Once set, the
   * same instance serves every later call.
   */
  final private CPNEDiscoveryModule getDelegate() throws Exception {
    if (_invoked) {
      return _delegate;
    }
    // The plugin's class is loaded and instantiated here rather than at registration, so class
    // loading errors surface on the first proxied call.
    try {
      // Instantiate the class named by the extension's "class" attribute
      Object callback = _element.createExecutableExtension("class");
      if (callback instanceof CPNEDiscoveryModule) {
        _delegate = (CPNEDiscoveryModule) callback;
        _invoked = true;

      } else {
        // A null result also lands here. callback.getClass() then throws NullPointerException,
        // which the catch below wraps like any other failure.
        String message =
            "callback class '" + callback.getClass().getName()
                + "' is not an CPNEDiscoveryModule.";

        _cpLogger.error(message);

        // Thrown inside the try, so the catch below logs it a second time and wraps it.
        throw new ClassCastException(message);
      }
    } catch (Exception exp) {
      _cpLogger.error(exp.getMessage());

      exp.printStackTrace();

      // Every creation failure, including the ClassCastException above, leaves this method as
      // CPNEDMException.
      throw new CPNEDMException(exp);
    }

    return _delegate;
  }
}
