/*
 * Looks up the handler extension point in the platform extension registry and, for each extension,
 * picks one configuration element, creates the object named by its "class" attribute as a
 * RequestMessageHandler and starts it. The connection and context given to the constructor are
 * passed unchanged to every handler, so process must run after construction. A CoreException from
 * one extension is logged and the loop moves on to the next.
 */
package com.cisco.cp.loader.service.jms;

import com.cisco.cp.logger.CPLogger;

import javax.jms.Connection;
import javax.naming.Context;

import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IConfigurationElement;
import org.eclipse.core.runtime.IExtension;
import org.eclipse.core.runtime.IExtensionPoint;
import org.eclipse.core.runtime.IExtensionRegistry;
import org.eclipse.core.runtime.Platform;

public class RequestHandlerProcessor
{

	private static final CPLogger _cpLogger = new CPLogger("com.cisco.cp.loader.service.jms.RequestHandlerProcessor");
	private static final String HANDLER_EXTENSION_POINT = "com.cisco.cpp.loader.service.jms.jmsRequestRepliers";
	private Connection connection;	
	private Context context;
	
	public RequestHandlerProcessor(Connection aConnection, Context aContext) {
		connection = aConnection;
		context = aContext;
	}

	public void process()
	{
		// Interrogate the extension registry.
		IExtensionRegistry registry = Platform.getExtensionRegistry();
		IExtensionPoint extensionPoint = registry.getExtensionPoint(HANDLER_EXTENSION_POINT);
		// With no extension point registered under this ID, no handler is started.
		if (extensionPoint == null) {
			_cpLogger.debug("The extension point ID not found in the registry:" + HANDLER_EXTENSION_POINT);
			return ;
		}
		IExtension[] extensions = extensionPoint.getExtensions();

		for (int i = 0; i < extensions.length; i++)
		{
			IExtension extension = extensions[i];
			IConfigurationElement[] elements = extension.getConfigurationElements();
			IConfigurationElement handlerElem = getHandlerElem(elements);
			// getHandlerElem returns null only when the extension has no configuration elements.
			if (handlerElem == null) {
				_cpLogger.debug("The extension point ID not found in the registry:" + HANDLER_EXTENSION_POINT);
				continue;
			}
			RequestMessageHandler aHandler = null;
			Object o = null;
			try
			{
				o = handlerElem.createExecutableExtension("class");
				aHandler = (RequestMessageHandler) o;
				_cpLogger.debug("Launch extension:" + handlerElem.getName());
				// Each handler gets the same connection and context, so all handlers share one
				// connection.
				aHandler.startWith(connection, context);
			} catch (CoreException e) {
				_cpLogger.debug(e.getMessage());
				e.printStackTrace();
			}
		}
	}

	/**
	 * Returns the first element named "handler", otherwise the last element,
	 * or null if there are no elements.
	 */
	private IConfigurationElement getHandlerElem(IConfigurationElement[] elements) {
		IConfigurationElement elem = null;
		for (int i = 0; i < elements.length; i++) {
			elem = elements[i];
			// With no element named "handler", elem keeps the last one: for elements [a, b], b is
			// returned.
			if (elem.getName().equals("handler")) {
				break;
			}
		}
		return elem;
	}
}
