/*
 * A JMS message listener that, once registered on a consumer, passes each incoming message to its
 * registered CPJMSDataChangeListener callbacks. Text messages go to receiveUpdate(String). When no
 * callbacks are registered, the text is parsed locally by a new CPJMSMessageProcessor instead.
 * Object messages go to receiveUpdate(Object), and with no callbacks they are not processed
 * further. Any other message type is logged and skipped. A running count of received messages
 * appears in every log line.
 */
package com.cisco.cp.jms.message;

import com.cisco.cp.logger.CPPLogger;

import java.util.LinkedList;

import javax.jms.Message;
import javax.jms.ObjectMessage;
import javax.jms.TextMessage;

/**
 * CPJMSMessageListener Class.
 */
public class CPJMSMessageListener 
  implements javax.jms.MessageListener 
{
	private static final CPPLogger _cpLogger = new CPPLogger("com.cisco.cp.jms.message.CPJMSMessageListener");

    private String _name = null;
    
	private CPJMSMessageProcessor msgProcessor = null;
	
	/**
	 * Callbacks in registration order, without duplicates; addDataChangeListener is the only
	 * method that adds to this list.
	 */
	private LinkedList _listenerList = new LinkedList();

	/** messagesReceived */
	private int _messagesReceived = 0;

	/**
	 * Constructor.
	 * @param name The String representing the name of the Object.
	 */
	public CPJMSMessageListener(String name)
	{
		// A null name throws NullPointerException here.
		_name = new String(name);
	}

	/**
	 * Method getName.
	 * @return name The string representing the name of the object.
	 */
	public String getName()
	{
		return _name;
	}

	public void receiveMessages(javax.jms.Connection  connection,
		                        javax.jms.Session consumerSession, javax.jms.MessageConsumer messageConsumer) 
	throws javax.jms.JMSException, java.io.IOException
	{
		// After this call, the JMS provider delivers each message on this consumer to onMessage.
		messageConsumer.setMessageListener(this);
	}

	/**
	 * Returns false only when no callbacks are registered. A callback that throws is logged, the
	 * remaining callbacks still run, and the result stays true. For example, with two callbacks
	 * where the first throws, the second still gets the text and the method returns true.
	 */
	private boolean doReceiveUpdate(String msg) 
	{
        if (_listenerList == null)
        {
            return(false);
        }
		int listSize = _listenerList.size();
		
		if(listSize <= 0)
		{
			return(false);
		}

		for(int index=0;index<listSize;index++)
		{
			try
			{
				CPJMSDataChangeListener listener = (CPJMSDataChangeListener)_listenerList.get(index);
				_cpLogger.debug("-. CPJMSMessageListener."+listener.getName()+".doReceiveUpdate."+_messagesReceived+".msg="+msg );
				// Each callback gets its own String copy. If getText returned null, this line
				// throws and the error is logged for each callback.
				listener.receiveUpdate(new String(msg));
			}
			catch(Exception exp)
			{
				_cpLogger.error("-X CPJMSMessageListener."+_name+".doReceiveUpdate."+_messagesReceived+".exp="+exp );
			}
		}
		return (true);
	}

	/**
	 * Unlike the text variant, this returns false when any callback throws as well as when none
	 * are registered.
	 */
	private boolean doReceiveUpdate(javax.jms.ObjectMessage objMsg) 
	{
        if (_listenerList == null)
        {
            return(false);
        }
		int listSize = _listenerList.size();

		if(listSize <= 0)
		{
			return(false);
		}

		boolean exceptionFound = false;
		for(int index=0;index<listSize;index++)
		{
			try
			{
				CPJMSDataChangeListener listener = (CPJMSDataChangeListener)_listenerList.get(index);
				_cpLogger.debug("-. CPJMSMessageListener."+listener.getName()+".doReceiveUpdate."+_messagesReceived+".objMsg="+objMsg );
				// getObject is called once per callback. An exception from it or from the callback
				// is logged and sets exceptionFound.
				listener.receiveUpdate((Object)objMsg.getObject());
			}
			catch(Exception exp)
			{
				exceptionFound = true;
				_cpLogger.error("-X CPJMSMessageListener."+_name+".doReceiveUpdate."+_messagesReceived+".exp="+exp );
			}
		}
		return (!exceptionFound);
	}

	/**
	 * Method onMessage.
	 * @param message The message object.
	 */
	public void onMessage(Message message)
	{
	    _cpLogger.start("CPJMSMessageListener.onMessage");
		// The count is incremented before handling, so the first message is logged as 1, and every
		// log line for this message carries its number.
		_messagesReceived++;
	   _cpLogger.debug("-. CPJMSMessageListener."+_name+".onMessage."+_messagesReceived+".message="+message );

     try
        {
        	// CASE - received message of type TextMessage...
            	if(message instanceof TextMessage)
            	{
                Message msg = (TextMessage)message;
				String msgStr = ((TextMessage)msg).getText();
				// Check to see if the message can be sent to the 
				// appropriate Listener...
				if(doReceiveUpdate(msgStr) == false)
					{
						// Could not find/deliver message to any listener...
						// Process the information locally
					processMessage(msgStr);
					}
            	}
			// CASE - received message of type ObjectMessage...
                else if(message instanceof ObjectMessage)
                {
                ObjectMessage objMsg = (ObjectMessage)message;
				// There is no local fallback for objects. When no callbacks are registered,
				// nothing else happens with the message.
				doReceiveUpdate(objMsg);
                }
       else
        	{
			   // Message types other than text and object, such as bytes or map messages, end the
			   // timing with abort rather than stop.
			   _cpLogger.debug("-X CPJMSMessageListener."+_name+".onMessage."+_messagesReceived+".unknown="+message );
			    _cpLogger.abort("CPJMSMessageListener.onMessage");
			    return;
        	}
        }
		catch (Exception exp)
		{
			// Exceptions from getText or processMessage land here. Exceptions thrown by callbacks
			// are caught inside doReceiveUpdate and never reach this point.
			_cpLogger.error("-X CPJMSMessageListener."+_name+".onMessage.exp="+exp );
			_cpLogger.abort("CPJMSMessageListener.onMessage");
			return;
        }
		_cpLogger.stop("CPJMSMessageListener.onMessage");
    } // onMessage

	/**
	 * Method processMessage.
	 * @param txtMsg String
	 */
    public void processMessage(String txtMsg)
    {
	    	_cpLogger.start("CPJMSMessageListener.processMessage");

       // A new processor is created on each call and kept in the field. The string that
       // parseMessage returns is only logged inside parseMessage.
       msgProcessor = new CPJMSMessageProcessor();
		 msgProcessor.parseMessage(txtMsg);

	    	_cpLogger.stop("CPJMSMessageListener.processMessage");
    }

	public void addDataChangeListener(CPJMSDataChangeListener listener)
	{
	    	_cpLogger.start("CPJMSMessageListener.addDataChangeListener");
		// indexOf compares with equals, so a listener equal to one already in the list is skipped
		// without error.
		if(_listenerList.indexOf(listener) < 0)
		{
			_listenerList.add(listener);

			_cpLogger.debug("-. CPJMSMessageListener.addDataChangeListener.listener="+listener);
		}
	    	_cpLogger.stop("CPJMSMessageListener.addDataChangeListener");
	}

} // CPJMSMessageListener
