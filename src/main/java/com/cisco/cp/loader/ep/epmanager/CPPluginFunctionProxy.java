package com.cisco.cp.loader.ep.epmanager;

import com.cisco.cp.common.cpplugin.CPPluginConfigs;
import com.cisco.cp.common.cpplugin.CPPluginConnector;
import com.cisco.cp.common.cpplugin.CPPluginFunctions;
import com.cisco.cp.logger.CPLogger;

import org.eclipse.core.runtime.IConfigurationElement;

/**
 * CPPluginFunctionProxy
 * 
 * This class uses the plugin.xml associated entities to create and deliver the
 * various extensions functions.
 */
class CPPluginFunctionProxy implements CPPluginFunctions {
  private static final CPLogger _cpLogger =
    new CPLogger(
      "com.cisco.cp.loader.ep.epmanager.CPPluginFunctionProxy");

  /* Delegate to plugin feature function */
  private CPPluginFunctions _delegate = null;

  /* Extension element that declares the delegate class */
  private IConfigurationElement _element;

  /* Set once the delegate has been created */
  private boolean _invoked = false;

  /**
   * CPPluginFunctionProxy.
   * 
   * Constructor
   * 
   * @param element
   *          IConfigurationElement
   */
  public CPPluginFunctionProxy(IConfigurationElement element) {
    _element = element;
  }

  /**
   * load loads plugin connector object instance.
   * 
   * Delivers a connection handle to the plugin load function.
   * 
   * @param cpPluginConfigs
   *          CPPluginConfigs
   * 
   * @return CPPluginConnector {@link CPPluginConnector} to create plugin
   *         reference
   * 
   * @throws Exception {
   *           on failure
   *         }
   * 
   * @see CPPluginFunctions interface file for method definition
   */
  @Override
  final public CPPluginConnector load(CPPluginConfigs cpPluginConfigs)
      throws Exception {

    // Exceptions are rethrown unchanged, so callers see the original type, such as the
    // ClassCastException from getDelegate or a CoreException from creating the extension.
    try {
      // Set Delegate CPPluginFunctions
      this.getDelegate();

    } catch (Exception exp) {
      // Pass on failure to create the delegate CPPluginFunctions
      throw exp;
    }

    if (_delegate != null) {
      // Call Override CPPluginFunctions
      return _delegate.load(cpPluginConfigs);
    }

    throw new Exception("invalid load function");
  }

  /**
   * shutdown shuts down or terminates a plugin instance.
   * 
   * Shutdown the plugin connector feature if no longer needed.
   * 
   * @param connector
   *          CPPluginConnector {@link CPPluginConnector} to remove plugin
   *          reference
   * 
   * @return boolean true={on success} false={otherwise}
   * 
   * @throws Exception {
   *           on failure
   *         }
   * 
   * @see CPPluginFunctions interface file for method definition
   */
  @Override
  public final boolean shutdown(CPPluginConnector connector) throws Exception {

    try {
      // Set Delegate CPPluginFunctions
      this.getDelegate();

    } catch (Exception exp) {
      // Pass on failure to create the delegate CPPluginFunctions
      throw exp;
    }

    if (_delegate != null) {
      // Call Override CPPluginFunctions
      return _delegate.shutdown(connector);
    }

    throw new Exception("invalid shutdown function");
  }

  /**
   * Creates the delegate on first use and caches it. _invoked is set only after a successful cast,
   * so a failed creation is attempted again on the next call. Once set, the same instance serves
   * every later call.
   */
  final private CPPluginFunctions getDelegate() throws Exception {

    if (_invoked) {
      return _delegate;
    }

    // The plugin's class is loaded and instantiated here rather than at registration, so class
    // loading errors surface on the first proxied call.
    try {
      // Instantiate the class named by the extension's "class" attribute
      Object callback = _element.createExecutableExtension("class");

      if (callback instanceof CPPluginFunctions) {
        _delegate = (CPPluginFunctions) callback;
        _invoked = true;

      }
      else {
        // A null result also lands here. callback.getClass() then throws NullPointerException,
        // which the catch below logs and rethrows.
        String message =
          "callback class '"
            + callback.getClass().getName()
            + "' is not an CPPluginFunctions.";

        _cpLogger.error(message);

        // Thrown inside the try, so the catch below logs it a second time.
        throw new ClassCastException(message);

      }
    } catch (Exception exp) {
      _cpLogger.error(exp.getMessage());

      exp.printStackTrace();

      // Rethrown as is after logging and printing the stack trace.
      throw exp;
    }

    return _delegate;
  }
}
