/*
 * Stands in for a CLIConversionFunctions implementation named by the "class" attribute of an
 * extension element. It creates that object on the first call to any of the five interface methods
 * and forwards each call to it. Every forwarding method first calls getDelegate, wraps any failure
 * in ConversionException, and rejects a null delegate. load and shutdown also wrap exceptions
 * thrown by the delegate itself, while init, convert and dispose let the delegate's
 * ConversionException reach the caller unchanged.
 */
package com.cisco.cp.loader.ep.cliconversion;

import com.cisco.cp.common.conversion.CLIConversionFunctions;
import com.cisco.cp.common.conversion.ConversionConfigs;
import com.cisco.cp.common.conversion.ConversionContent;
import com.cisco.cp.common.conversion.ConversionException;
import com.cisco.cp.common.conversion.ConversionHandler;
import com.cisco.cp.common.conversion.ConversionResult;
import com.cisco.cp.common.cpplugin.CPPluginConfigs;
import com.cisco.cp.common.cpplugin.CPPluginConnector;
import com.cisco.cp.logger.CPLogger;

import org.eclipse.core.runtime.IConfigurationElement;

/**
 * A wrapper around a delegate {@link CLIConversionFunctions} whose implementation
 * comes from an extension definition. The delegate will be instantiated
 * lazily upon first invocation to any of its (public) methods.
 */
class CLIConversionFunctionProxy implements CLIConversionFunctions
{
    private static final CPLogger _cpLogger = new CPLogger(CLIConversionFunctionProxy.class.getName());

    /**
     * Stays null until getDelegate succeeds, and is set together with _invoked.
     */
    private CLIConversionFunctions _delegate = null;

    private IConfigurationElement _element;

    /**
     * Set only after a successful creation, so a failed attempt is not remembered and creation is
     * tried again on the next call.
     */
    private boolean _invoked = false;

    public CLIConversionFunctionProxy(IConfigurationElement element) {
        super();
        _element = element;
    }

    @Override
    public final CPPluginConnector load(CPPluginConfigs cppluginConfigs) throws ConversionException
    {
        try {
        	// The return value is ignored and the result is read back from _delegate. A failure,
        	// already a ConversionException from getDelegate, is wrapped once more here.
        	getDelegate();
        } catch (Exception exp) {
            throw new ConversionException(exp);
        }
        if (_delegate == null)
            throw new ConversionException("invalid load function");
        
        try {
            // Any exception from the delegate, checked or runtime, is rewrapped as
            // ConversionException.
            return _delegate.load(cppluginConfigs);
        } catch (Exception exp) {
            throw new ConversionException(exp);
        }
    }
    
    @Override
    public final boolean shutdown(CPPluginConnector cppluginConnector) throws ConversionException
    {
        try {
        	getDelegate();
        } catch (Exception exp) {
            throw new ConversionException(exp);
        }
        if (_delegate == null)
            throw new ConversionException("invalid shutdown function");
        try {
            return _delegate.shutdown(cppluginConnector);
        } catch (Exception exp) {
            throw new ConversionException(exp);
        }
    }

    @Override
    public final ConversionHandler init(ConversionConfigs conversionConfigs) throws ConversionException {
        try {
        	getDelegate();
        } catch (Exception exp) {
            throw new ConversionException(exp);
        }
        if (_delegate == null)
            throw new ConversionException("invalid connect function");
        
        // There is no try here, so a ConversionException from the delegate passes through as is
        // and runtime exceptions are not wrapped.
        return _delegate.init(conversionConfigs);
    }

    @Override
    public final ConversionResult convert(ConversionHandler conversionHandler, ConversionContent conversionContent) throws ConversionException {
        try {
        	getDelegate();
        } catch (Exception exp) {
            throw new ConversionException(exp);
        }
        if (_delegate == null)
            throw new ConversionException("invalid convert function");
        return _delegate.convert(conversionHandler, conversionContent);
    }
    
    @Override
    public final ConversionResult dispose(ConversionHandler conversionHandler) throws ConversionException
    {
        try {
        	getDelegate();        	
        } catch (Exception exp) {
            throw new ConversionException(exp);
        }
        if (_delegate == null) 
        	throw new ConversionException("invalid dispose function");
        return _delegate.dispose(conversionHandler);
    }
    

    /**
     * Creates the object named by the element's "class" attribute and caches it once it proves to
     * implement CLIConversionFunctions. Later calls return the cached instance without touching
     * the element.
     */
    private final CLIConversionFunctions getDelegate() throws Exception
    {
        // we only need to be invoked once
        if (_invoked) 
        	return _delegate;

        try
        {
            Object callback = _element.createExecutableExtension("class");
            // A wrong type is thrown as ClassCastException, then caught below, logged a second
            // time and rewrapped as ConversionException.
            if (callback instanceof CLIConversionFunctions == false)
            {
                String message = "callback class '" + callback.getClass().getName() + "' is not an CLIConversionFunctions.";
                _cpLogger.error(message);
                throw new ClassCastException(message);
            }

            _delegate = (CLIConversionFunctions) callback;
            _invoked = true;
        }
        catch (Exception exp)
        {
            _cpLogger.error(exp.getMessage());
            exp.printStackTrace();
            
            throw new ConversionException(exp);
        }

        return _delegate;
    }
}
