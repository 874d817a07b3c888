/*
 * Receives JMS updates as a single registered `CPJMSDataChangeListener` and hands each text
 * message to the shared `CPSJMSManager.processUpdate`, keeping only its own counts of received
 * messages.
 */
package com.cisco.cp.loader.system;

import com.cisco.cp.jms.message.CPJMSDataChangeListener;
import com.cisco.cp.logger.CPPLogger;

public class CPSJMSMessageListener implements CPJMSDataChangeListener
{
	private static final CPPLogger _cpLogger
		= new CPPLogger("com.cisco.cp.loader.system.CPSJMSMessageListener");

	private static CPSJMSMessageListener _SINGLETON = null;

	private String _name = "CPSJMSMessageListener";

	private int _string_msg_count = 0;
	private int _obj_msg_count = 0;

	private CPSJMSMessageListener()
	{
	}

	public static CPSJMSMessageListener getInstance()
	{
		if ( null == _SINGLETON )
		{
			_SINGLETON = new CPSJMSMessageListener();
		}

		return _SINGLETON;

	} // getInstance();

	public String getName()
	{
		return _name;

	} // getName()

	/**
	 * Every string goes to the manager, recognized or not; the manager decides what it means.
	 */
	public void receiveUpdate(String text)
	{
		_cpLogger.start("CPSJMSMessageListener.receiveUpdate.String");
		_string_msg_count++;
		_cpLogger.debug("-. CPSJMSMessageListener.receiveUpdate." + _string_msg_count + ".text=" + text );

		// A null text throws a `NullPointerException` from this String copy before reaching the
		// manager.
		String msgText = new String(text);

		CPSJMSManager.getInstance().processUpdate(msgText);

		_cpLogger.stop("CPSJMSMessageListener.receiveUpdate.String");

	} // receiveUpdate()

	/**
	 * Counted apart from string updates; only String payloads are forwarded.
	 */
	public void receiveUpdate(Object obj)
	{
		_cpLogger.start("CPSJMSMessageListener.receiveUpdate.Object");
		_obj_msg_count++;
		_cpLogger.debug("-. CPSJMSMessageListener.receiveUpdate." + _obj_msg_count + ".obj=" + obj );

		if ( obj instanceof String )
		{
			_cpLogger.debug("-. CPSJMSMessageListener.receiveUpdate.obj=String");

			String text = (String)obj;
			String msgText = new String(text);
			CPSJMSManager.getInstance().processUpdate(msgText);

			_cpLogger.stop("CPSJMSMessageListener.receiveUpdate.Object");
		}
		else
		{
			// A non-String object, or null, is logged as an abort and dropped.
			_cpLogger.abort("CPSJMSMessageListener.receiveUpdate.Object");
		}

	} // receiveUpdate()

	/**
	 * Returns the manager's state summary, because all handshake state lives there.
	 */
	public String toString()
	{
		return CPSJMSManager.getInstance().toString();

	} // toString()

} // CPSJMSMessageListener
