/*
 * Presents a lazily loaded JMX transport implementation behind the JMXTransportFunctions
 * interface, built from one plugin configuration element. The first forwarding call runs
 * getDelegate, which instantiates the element's "class" attribute, checks its type and caches it
 * in _delegate. _delegate and _invoked are shared by all calls on the proxy. Until creation
 * succeeds, each forwarding call tries again, and any failure reaches the caller as a
 * TransportException. The service-module and console methods return fixed values and never load
 * the delegate.
 */
package com.cisco.cp.loader.ep.jmxtransport;

import com.cisco.cp.common.cpplugin.CPPluginConfigs;
import com.cisco.cp.common.cpplugin.CPPluginConnector;
import com.cisco.cp.common.transport.JMXTransportContent;
import com.cisco.cp.common.transport.JMXTransportFunctions;
import com.cisco.cp.common.transport.TransportConfList;
import com.cisco.cp.common.transport.TransportConnector;
import com.cisco.cp.common.transport.TransportContent;
import com.cisco.cp.common.transport.TransportException;
import com.cisco.cp.common.transport.TransportResult;
import com.cisco.cp.logger.CPLogger;

import org.eclipse.core.runtime.IConfigurationElement;

class JMXTransportFunctionProxy implements JMXTransportFunctions {
    
	private static final CPLogger _cpLogger = new CPLogger(JMXTransportFunctionProxy.class.getName());
		
	/**
	 * Stays null until getDelegate succeeds for the first time. After that it is never reassigned.
	 */
	private JMXTransportFunctions _delegate = null;
	
	/**
	 * Plugin declaration that getDelegate reads. Its "class" attribute names the implementation to
	 * create.
	 */
	private IConfigurationElement _element = null;
	
	/**
	 * Set only after creation and the type check both succeed, so a failed creation is not
	 * remembered and is retried on the next call.
	 */
	private boolean _invoked = false;	
	
    /**
     * Only stores the element. No class is loaded until one of the forwarding methods runs.
     */
    public JMXTransportFunctionProxy(final IConfigurationElement element) {
        _element = element;
    }

    public final CPPluginConnector load(final CPPluginConfigs cpPluginConfigs)
			throws TransportException {

		try {
			// Forces creation of the delegate. getDelegate already throws a TransportException,
			// which is wrapped once more here.
			getDelegate();
		} catch (Exception exp) {
			throw new TransportException(exp);
		}

		// Reached only after getDelegate returned normally. That path always leaves _delegate set
		// to a non-null instance of the interface.
		if (_delegate == null) {
			throw new TransportException("invalid load function");
		}

		try {
			// load and shutdown wrap every exception from the delegate in a new
			// TransportException, including a TransportException it throws itself.
			return _delegate.load(cpPluginConfigs);
		} catch (Exception exp) {
			throw new TransportException(exp);
		}
	}

    public final boolean shutdown(final CPPluginConnector cpPluginConnector)
			throws TransportException {

		try {
			getDelegate();
		} catch (Exception exp) {
			throw new TransportException(exp);
		}

		if (_delegate == null) {
			throw new TransportException("invalid shutdown function");
		}

		try {
			return _delegate.shutdown(cpPluginConnector);
		} catch (Exception exp) {
			throw new TransportException(exp);
		}
	}

    public final TransportConnector connect(
			final TransportConfList transportConfList)
			throws TransportException {

		try {
			getDelegate();
		} catch (Exception exp) {
			throw new TransportException(exp);
		}

		if (_delegate == null) {
			throw new TransportException("invalid function");
		}

		// Unlike load and shutdown, connect passes exceptions from the delegate through unchanged,
		// as do send, receive, close, getAllConfigs, get, set and invalidate.
		return _delegate.connect(transportConfList);
	}

    public final TransportResult send(final TransportConnector transportConnector,
            final TransportContent transportContent) throws TransportException {

        try {
            getDelegate();
        } catch (Exception exp) {
            throw new TransportException(exp);
        }

        if (_delegate == null) {
            throw new TransportException("invalid function");
        }

        return _delegate.send(transportConnector, transportContent);
    }

    public final TransportResult receive(final TransportConnector transportConnector,
            final TransportContent transportContent) throws TransportException {

        try {
            getDelegate();
        } catch (Exception exp) {
            throw new TransportException(exp);
        }

        if (_delegate == null) {
            throw new TransportException("invalid function");
        }

        return _delegate.receive(transportConnector, transportContent);
    }

	public final TransportResult close(
			final TransportConnector transportConnector)
			throws TransportException {
		try {
			getDelegate();
		}
		catch (Exception exp) {
			throw new TransportException(exp);
		}

		if (_delegate == null) {
			throw new TransportException("invalid function");
		}

		return _delegate.close(transportConnector);
	}

	public final TransportResult getAllConfigs(final TransportConnector transportConnector)
			throws TransportException {
		try {
			getDelegate();
		}
		catch (Exception exp) {
			throw new TransportException(exp);
		}

		if (_delegate == null) {
			throw new TransportException("invalid function");
		}

		return _delegate.getAllConfigs(transportConnector);
	}

	public final TransportResult get(final TransportConnector transportConnector,
			final JMXTransportContent jmxTransportContent)
			throws TransportException {
		try {
			getDelegate();
		}
		catch (Exception exp) {
			throw new TransportException(exp);
		}

		if (_delegate == null) {
			throw new TransportException("invalid function");
		}

		return _delegate.get(transportConnector, jmxTransportContent);
	}

    public final TransportResult set(final TransportConnector transportConnector,
            final JMXTransportContent jmxTransportContent) throws TransportException {
        try {
            getDelegate();
        } catch (Exception exp) {
        	throw new TransportException(exp);
        }

        if (_delegate == null) {
            throw new TransportException("invalid function");
        }

        return _delegate.set(transportConnector, jmxTransportContent);
	}

    // Lazily instantiates the extension's "class" attribute on first use.
    private final JMXTransportFunctions getDelegate() throws Exception {
        // Once creation has succeeded, the same cached instance serves every later call on this
        // proxy.
        if (_invoked) {
            return _delegate;
        }

        try {
            // The Eclipse registry creates an instance of the class named in the element's "class"
            // attribute.
            final Object callback = _element.createExecutableExtension("class");

            if (!(callback instanceof JMXTransportFunctions)) {
                  final String message = "callback class '"
                        + callback.getClass().getName()
                        + "' is not an JMXTransportFunction.";
                 _cpLogger.error(message);
                 // The handler below catches this ClassCastException, so the caller still receives
                 // a TransportException with it as the cause.
                 throw new ClassCastException(message);
            }

            _delegate = (JMXTransportFunctions) callback;

            // The flag is set last, so any exception thrown earlier leaves the proxy ready to
            // retry.
            _invoked = true;
        } catch (Exception exp) {
        	_cpLogger.error(exp.getMessage());

            // Each creation failure is logged and printed here before it is rethrown.
            exp.printStackTrace();

            throw new TransportException(exp);
        }

        return _delegate;
    }

	public TransportConnector connectServiceModule(
			TransportConfList transportConfList) throws TransportException {
		// Always returns null without creating or consulting the delegate.
		return null;
	}

	public TransportResult closeServiceModule(
			TransportConnector transportConnector) throws TransportException {
		// Returns a fixed result built from 1 without creating the delegate.
		return new TransportResult(1);
	}

    public final TransportResult invalidate() throws TransportException {
        try {
                getDelegate();
        } catch (Exception exp) {
                throw new TransportException(exp);
        }

        if (_delegate == null) {
                throw new TransportException("invalid invalidate function");
        }

        return _delegate.invalidate();
    }

    public boolean connectServiceModuleForconsoleStatus(TransportConfList transportConfList,
            String[]prompts,int initialWaitTimeout)
            throws TransportException{
        // Always reports false and ignores the prompts and the timeout.
        return false;
    }

    public StringBuffer getConsoleBuffer(){
        // Always null, since this proxy keeps no console buffer.
        return null;
    }
}
