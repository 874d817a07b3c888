package com.cisco.cp.loader.service.jms;

import javax.jms.Connection;
import javax.naming.Context;

/**
 * Generic interface for all handlers running on the request side of the JMS communication.
 * Implementations are located through the extension registry and must have a no arg constructor.
 */
public interface RequestMessageHandler {

	/**
	 * Called once for each registered handler, after the connection has been started; the handler
	 * creates its own sessions on it.
	 */
	public abstract void startWith(Connection connection, final Context context);

}
