/*
 * Tracks keep-alive and readiness handshakes between this process and its peers over JMS topics,
 * using one shared instance that holds all counters and last-acknowledgement times. `load` starts
 * the broker and topic daemons and registers the message listener. The listener passes each
 * incoming text to `processUpdate`, which counts it, records acknowledgement times and sends
 * replies through `ackKeepAliveMsg`. `sendEngineReadyMsg` turns on periodic engine-alive and
 * engine-ready broadcasts, waits, then switches the Flex topic to Flex keep-alive.
 * `isCPEngineAlive`, `isSDMAppletAlive` and `isCPSystemAlive` judge liveness from how long ago the
 * last acknowledgement arrived.
 */
package com.cisco.cp.loader.system;

import com.cisco.cp.common.exception.ExceptionUtil;
import com.cisco.cp.jms.server.CPJMSServer;
import com.cisco.cp.jms.topic.CPJMSTopicManager;
import com.cisco.cp.jms.topic.CPJMSTopicThread;
import com.cisco.cp.logger.CPPLogger;

public class CPSJMSManager
{
	private static final CPPLogger _cpLogger = new CPPLogger("com.cisco.cp.loader.system.CPSJMSManager");

	/**
	 * Message tokens are matched by substring (`indexOf`), so any text that contains a token
	 * counts as that message, even with a sequence number or other content around it.
	 */
	public static String _CP_ENGINE_READY_REQ_MSG = "CP_ENGINE_READY_REQ";
	public static String _CP_ENGINE_READY_ACK_MSG = "CP_ENGINE_READY_ACK";

	public static String _CP_ENGINE_ALIVE_REQ_MSG = "CP_ENGINE_ALIVE_REQ";
	public static String _CP_ENGINE_ALIVE_ACK_MSG = "CP_ENGINE_ALIVE_ACK";

	public static String _CP_FLEX_ALIVE_REQ_MSG = "CP_FLEX_ALIVE_REQ";
	public static String _CP_FLEX_ALIVE_ACK_MSG = "CP_FLEX_ALIVE_ACK";

	public static String _SDM_APPLET_LOAD_REQ_MSG = "APPLET_LOAD_COMPLETED";
	public static String _SDM_APPLET_LOAD_ACK_MSG = "APPLET_LOAD_COMPL_ACK";

	public static String _SDM_APPLET_ALIVE_REQ_MSG = "SDM_APPLET_ALIVE_REQ";
	public static String _SDM_APPLET_ALIVE_ACK_MSG = "SDM_APPLET_ALIVE_ACK";

	/**
	 * Created lazily by `getInstance`; the loader and `CPSJMSMessageListener` both reach the same
	 * instance through it.
	 */
	private static CPSJMSManager _SINGLETON = null;

	/**
	 * When false, `load` starts nothing and still reports success.
	 */
	private boolean _okToUseJMS = true;

	/**
	 * These values are passed unchanged to the topic thread's `setKeepAliveInterval`, so their
	 * unit is whatever that thread uses.
	 */
	private static int _CP_ENGINE_READY_NOTIFICATION_INTERVAL = 1;
	private static int _CP_FLEX_ALIVE_NOTIFICATION_INTERVAL = 15;
	/**
	 * 15*12*1000 = 180000, used as milliseconds by `Thread.sleep` in `sendEngineReadyMsg`, so the
	 * ready broadcast runs for 180 seconds by default.
	 */
	private static int _CP_ENGINE_READY_NOTIFICATION_WAIT = (15*12) * 1000;

	private int _cpEngineReadyNotificationInterval = _CP_ENGINE_READY_NOTIFICATION_INTERVAL;
	private int _cpEngineReadyNotificationWaitTime = _CP_ENGINE_READY_NOTIFICATION_WAIT;
	private int _cpFlexAliveNotificationInterval = _CP_FLEX_ALIVE_NOTIFICATION_INTERVAL;

	/**
	 * 180000 ms, and both `isCPEngineAlive` and `isSDMAppletAlive` compare against this one limit.
	 */
	private static int _CP_ENGINE_UNREACHABLE_TIME_LIMIT = (15*12) * 1000;
	private int _cpEngineUnreachableTimeLimit = _CP_ENGINE_UNREACHABLE_TIME_LIMIT;

	private int _text_msg_count = 0;
	/**
	 * Nothing in this class assigns it after construction, so each stop of the ready broadcast
	 * switches the Flex topic to Flex keep-alive rather than silencing it.
	 */
	private boolean _noMoreKeepAliveOnceAcked = false;

	private int _cp_engine_ready_req_count = 0;
	private int _cp_engine_ready_ack_count = 0;

	private int _cp_engine_alive_req_count = 0;
	private int _cp_engine_alive_ack_count = 0;
	/**
	 * Stays 0 until the first acknowledgement, so the elapsed time since the epoch exceeds the
	 * limit and the engine reads as not alive from startup until then.
	 */
	private long _cp_engine_alive_last_ack_time = 0;

	private int _cp_flex_alive_req_count = 0;
	private int _cp_flex_alive_ack_count = 0;
	private long _cp_flex_alive_last_ack_time = 0;

	private int _sdm_applet_load_req_count = 0;
	private int _sdm_applet_load_ack_count = 0;

	private int _sdm_applet_alive_req_count = 0;
	private int _sdm_applet_alive_ack_count = 0;
	private long _sdm_applet_alive_last_ack_time = 0;

	private CPSJMSManager()
	{
	}

	public static CPSJMSManager getInstance()
	{
		if ( _SINGLETON == null )
		{
			_SINGLETON = new CPSJMSManager();
		}
		return _SINGLETON;

	} // getInstance()

	public void setOKToUseJMS( boolean okToUseJMS )
	{
		_okToUseJMS = okToUseJMS;

	} // setOKToUseJMS()

	public void setCPEngineReadyNotificationInterval( int cpEngineReadyNotificationInterval )
	{
		_cpEngineReadyNotificationInterval = cpEngineReadyNotificationInterval;

	} // setCPEngineReadyNotificationInterval()

	public void setCPEngineReadyNotificationWaitTime( int cpEngineReadyNotificationWaitTime )
	{
		_cpEngineReadyNotificationWaitTime = cpEngineReadyNotificationWaitTime;

	} // setCPEngineReadyNotificationWaitTime()

	public boolean load()
	{
		_cpLogger.start("CPSJMSManager.load");
		// Returning true here lets startup continue as if JMS had loaded.
		if ( !_okToUseJMS )
		{
			_cpLogger.abort("CPSJMSManager.load");
			return true;
		}

		boolean retCode = true;
		String stackTrace = null;

		try
		{
			// The topic daemons connect as they start, so the broker must be up first
			CPJMSServer.getInstance().startBrokerService();
			// Daemonize and start topic listener
			CPJMSTopicManager.startAllJMSTopicDaemon();
			CPJMSTopicManager.addAllTopicListener(CPSJMSMessageListener.getInstance());
		}
		catch( Exception exp )
		{
			// Anything already started before the exception stays running; only the false return
			// tells the caller.
			stackTrace = ExceptionUtil.exGetStackTrace(exp);
			_cpLogger.debug(stackTrace);
			retCode = false;
		}

		_cpLogger.stop("CPSJMSManager.load");
		return retCode;

	} // load()

	/**
	 * Stops nothing that `load` started and always returns true.
	 */
	public boolean unload()
	{
		_cpLogger.start("CPSJMSManager.unload");

		boolean retCode = true;

		_cpLogger.stop("CPSJMSManager.unload");
		return retCode;

	} // unload()

	public boolean isCPEngineAlive()
	{
		// Example: last ack at 1,000,000 ms and now at 1,200,000 ms gives 200,000 > 180,000, so
		// false; at 1,150,000 ms the gap is 150,000 and the engine is alive. A gap exactly at the
		// limit still counts as alive.
		long unreachableTime = System.currentTimeMillis() - _cp_engine_alive_last_ack_time;
		if ( unreachableTime > _cpEngineUnreachableTimeLimit )
		{
			return false;
		}

		return true;

	} // isCPEngineAlive()

	public boolean isSDMAppletAlive()
	{
		long unreachableTime = System.currentTimeMillis() - _sdm_applet_alive_last_ack_time;
		// Refreshed by SDM applet alive acks and by applet-load acks in `processUpdate`.
		if ( unreachableTime > _cpEngineUnreachableTimeLimit )
		{
			return false;
		}

		return true;

	} // isSDMAppletAlive()

	public boolean isCPSystemAlive()
	{
		// Both peers must have acknowledged within the limit.
		return isCPEngineAlive() && isSDMAppletAlive();

	} // isCPSystemAlive()

	public boolean startEngineAliveMsg()
	{
		_cpLogger.start("CPSJMSManager.startEngineAliveMsg");

		CPJMSTopicThread ccpEngineTopicThread = CPJMSTopicManager.getJMSTopicDaemon("dynamicTopics/cpEngineTopic");
		if ( null == ccpEngineTopicThread )
		{
			// Fails when no daemon exists for the engine topic, for example when `load` did not
			// run or failed.
			return false;
		}

		ccpEngineTopicThread.setKeepAliveMsg(_CP_ENGINE_ALIVE_REQ_MSG);
		// The keep-alive message starts at sequence 1, and the peer's ack echoes the sequence
		// back.
		ccpEngineTopicThread.setKeepAliveSequence(1);

		_cpLogger.debug("-. CPSJMSManager.startEngineAliveMsg.ccpEngineTopicThread=" + ccpEngineTopicThread);
		_cpLogger.stop("CPSJMSManager.startEngineAliveMsg");
		return true;

	} // startEngineAliveMsg()

	public boolean startEngineReadyMsg()
	{
		_cpLogger.start("CPSJMSManager.startEngineReadyMsg");

		CPJMSTopicThread flexTopicThread = CPJMSTopicManager.getJMSTopicDaemon("FlexTopic");
		if ( null == flexTopicThread )
		{
			return false;
		}

		flexTopicThread.setKeepAliveMsg(_CP_ENGINE_READY_REQ_MSG);
		// Sets the Flex topic's periodic message to the ready request, sent every
		// `_cpEngineReadyNotificationInterval`.
		flexTopicThread.setKeepAliveInterval(_cpEngineReadyNotificationInterval);

		_cpLogger.debug("-. CPSJMSManager.startEngineReadyMsg.flexTopicThread=" + flexTopicThread);
		_cpLogger.stop("CPSJMSManager.startEngineReadyMsg");
		return true;

	} // startEngineReadyMsg()

	public boolean stopEngineReadyMsg(boolean noMoreKeepAlive)
	{
		_cpLogger.start("CPSJMSManager.stopEngineReadyMsg");

		CPJMSTopicThread flexTopicThread = CPJMSTopicManager.getJMSTopicDaemon("FlexTopic");
		if ( null == flexTopicThread )
		{
			_cpLogger.abort("CPSJMSManager.stopEngineReadyMsg");
			return false;
		}

		// True clears the periodic message and interval, leaving the Flex topic silent; false
		// replaces the ready request with a Flex alive request from sequence 1 at the longer Flex
		// interval.
		if ( noMoreKeepAlive )
		{
			flexTopicThread.setKeepAliveMsg(null);
			flexTopicThread.resetKeepAliveInterval();
		}
		else
		{
			flexTopicThread.setKeepAliveMsg(_CP_FLEX_ALIVE_REQ_MSG);
			flexTopicThread.setKeepAliveSequence(1);
			flexTopicThread.setKeepAliveInterval(_cpFlexAliveNotificationInterval);
		}

		_cpLogger.debug("-. CPSJMSManager.stopEngineReadyMsg.flexTopicThread=" + flexTopicThread);
		_cpLogger.stop("CPSJMSManager.stopEngineReadyMsg");
		return true;

	} // stopEngineReadyMsg()

	/**
	 * Blocks the calling thread for the whole wait time, 180 s by default.
	 */
	public boolean sendEngineReadyMsg()
	{
		_cpLogger.start("CPSJMSManager.sendEngineReadyMsg");

		boolean exceptionFound = false;
		try
		{
			// The result is ignored, so a missing engine topic does not stop the ready broadcast.
			startEngineAliveMsg();

			if ( startEngineReadyMsg() )
			{
				Thread.sleep( _cpEngineReadyNotificationWaitTime );
				// The first ready ack in `processUpdate` may already have made this same switch;
				// repeating it sets the same message again and restarts the sequence at 1.
				stopEngineReadyMsg(_noMoreKeepAliveOnceAcked);
			}
		}
		catch( Exception exp)
		{
			_cpLogger.error("-X CPSJMSManager.sendEngineReadyMsg.exp=" + exp);
			exceptionFound = true;
		}

		if ( exceptionFound )
		{
			_cpLogger.abort("CPSJMSManager.sendEngineReadyMsg");
		}
		else
		{
			_cpLogger.stop("CPSJMSManager.sendEngineReadyMsg");
		}
		// Returns true even after an exception or when the Flex topic is missing; the outcome
		// shows only in the log.
		return true;

	} // sendEngineReadyMsg()

	public boolean ackKeepAliveMsg(String text, String topicName)
	{
		// The topic name is appended directly to the method label in every log line here.
		_cpLogger.start("CPSJMSManager.ackKeepAliveMsg" + topicName );

		CPJMSTopicThread ackTopicThread = CPJMSTopicManager.getJMSTopicDaemon(topicName);
		if ( null == ackTopicThread )
		{
			_cpLogger.abort("CPSJMSManager.ackKeepAliveMsg" + topicName );
			return false;
		}

		try
		{
			int seqNumber = -1;

			_cpLogger.debug("-. CPSJMSManager.ackKeepAliveMsg.seqNumber=" + seqNumber);

			// Checks run in order and the first token found decides the reply, so a text that
			// holds several tokens gets only one ack.
			if ( text.indexOf(_CP_ENGINE_ALIVE_REQ_MSG) >= 0 )
			{
				// The request's sequence number is parsed from the text and echoed in the ack so
				// the sender can pair them.
				seqNumber = ackTopicThread.getTopicSession().getSeqNumber(text);
				ackTopicThread.getTopicSession().sendTextMessage(_CP_ENGINE_ALIVE_ACK_MSG, seqNumber);
			}
		 	else if ( text.indexOf(_CP_FLEX_ALIVE_REQ_MSG) >= 0 )
		 	{
				seqNumber = ackTopicThread.getTopicSession().getSeqNumber(text);
				ackTopicThread.getTopicSession().sendTextMessage(_CP_FLEX_ALIVE_ACK_MSG, seqNumber);
		 	}
		 	else if ( text.indexOf(_SDM_APPLET_ALIVE_REQ_MSG) >= 0 )
		 	{
				seqNumber = ackTopicThread.getTopicSession().getSeqNumber(text);
				ackTopicThread.getTopicSession().sendTextMessage(_SDM_APPLET_ALIVE_ACK_MSG, seqNumber);
		 	}
		 	else if( text.indexOf(_SDM_APPLET_LOAD_REQ_MSG) >= 0 )
		 	{
				// Load completion carries no sequence, so a plain ack is sent.
				ackTopicThread.getTopicSession().sendTextMessage(_SDM_APPLET_LOAD_ACK_MSG);
		 	}
		 	else
		 	{
				// Any other text is logged as an error and gets no reply.
				_cpLogger.error("-X CPSJMSManager.ackKeepAliveMsg.text=" + text);
				_cpLogger.abort("CPSJMSManager.ackKeepAliveMsg" + topicName );
				return false;
		 	}
		}
		catch (Exception exp)
		{
			_cpLogger.error("-X CPSJMSManager.ackKeepAliveMsg.exp=" + exp );
			_cpLogger.abort("CPSJMSManager.ackKeepAliveMsg" + topicName );
			return false;
		}
		_cpLogger.stop("CPSJMSManager.ackKeepAliveMsg" + topicName );
		return true;

	} // ackKeepAliveMsg()

	public boolean ackEngineKeepAliveMsg(String text)
	{
		return ackKeepAliveMsg(text, "dynamicTopics/cpEngineTopic");

	} // ackEngineKeepAliveMsg()

	public boolean ackFlexKeepAliveMsg(String text)
	{
		return ackKeepAliveMsg(text, "FlexTopic");

	} // ackFlexKeepAliveMsg()

	/**
	 * Synchronized so that counters and timestamps update one message at a time when several topic
	 * threads deliver at once.
	 */
	public synchronized void processUpdate(String msgText)
	{
		_cpLogger.start("CPSJMSManager.processUpdate");

		String text = new String(msgText);

		_text_msg_count++;

		boolean unrecognized = false;

		// Requests from peers are answered here; acks only update counters and last-ack times.
		if ( text.indexOf(_CP_ENGINE_ALIVE_REQ_MSG) >= 0 )
		{
			_cp_engine_alive_req_count++;
			ackEngineKeepAliveMsg(text);
		}
		else if ( text.indexOf(_CP_ENGINE_ALIVE_ACK_MSG) >= 0 )
		{
			_cp_engine_alive_ack_count++;
			_cp_engine_alive_last_ack_time = System.currentTimeMillis();

		}
		else if ( text.indexOf(_SDM_APPLET_ALIVE_REQ_MSG) >= 0 )
		{
			_sdm_applet_alive_req_count++;
			// An SDM applet alive request is acked on both the engine topic and the Flex topic.
			ackEngineKeepAliveMsg(text);
			ackFlexKeepAliveMsg(text);
		}
		else if ( text.indexOf(_SDM_APPLET_ALIVE_ACK_MSG) >= 0 )
		{
			_sdm_applet_alive_ack_count++;
			_sdm_applet_alive_last_ack_time = System.currentTimeMillis();

		}
		else if ( text.indexOf(_CP_FLEX_ALIVE_REQ_MSG) >= 0 )
		{
			// Only counted; no ack is sent from here, even though `ackKeepAliveMsg` can build one.
			_cp_flex_alive_req_count++;
		}
		else if ( text.indexOf(_CP_FLEX_ALIVE_ACK_MSG) >= 0 )
		{
			_cp_flex_alive_ack_count++;
			_cp_flex_alive_last_ack_time = System.currentTimeMillis();
		}
		else if ( text.indexOf(_CP_ENGINE_READY_REQ_MSG) >= 0 )
		{
			_cp_engine_ready_req_count++;
		}
		else if ( text.indexOf(_CP_ENGINE_READY_ACK_MSG) >= 0 )
		{
			_cp_engine_ready_ack_count++;
			// A ready ack also proves the engine is reachable, so it refreshes the engine liveness
			// time.
			_cp_engine_alive_last_ack_time = System.currentTimeMillis();

			// Only the first ready ack switches off the ready broadcast; later ready acks just
			// count and refresh the time.
			if ( _cp_engine_ready_ack_count == 1 )
			{
				stopEngineReadyMsg(_noMoreKeepAliveOnceAcked);
				_cpLogger.debug("-. CPSJMSManager." + _text_msg_count + ".processUpdate.acked=" + this.toString());
			}
		}
		else if( text.indexOf(_SDM_APPLET_LOAD_REQ_MSG) >= 0 )
		{
			_sdm_applet_load_req_count++;
			ackFlexKeepAliveMsg(text);
		}
		else if ( text.indexOf(_SDM_APPLET_LOAD_ACK_MSG) >= 0 )
		{
			_sdm_applet_load_ack_count++;
			// Applet load ack refreshes the applet liveness time, the same as an applet alive ack.
			_sdm_applet_alive_last_ack_time = System.currentTimeMillis();
		}
		else
		{
			unrecognized = true;
		}

		// Unrecognized text was counted in `_text_msg_count` but changes no other state.
		if ( unrecognized )
		{
			_cpLogger.warn("-X CPSJMSManager." + _text_msg_count + ".processUpdate.unrecognized=" + text);
			_cpLogger.abort("CPSJMSManager.processUpdate");
		}
		else
		{
			_cpLogger.debug("-. CPSJMSManager." + _text_msg_count + ".processUpdate.text=" + text);
			_cpLogger.stop("CPSJMSManager.processUpdate");
		}

	} // processUpdate()

	public String getSummary()
	{
		StringBuffer stringBuffer = new StringBuffer();
		// The header names the listener class because `CPSJMSMessageListener.toString` also
		// returns this summary.
		stringBuffer.append("CPSJMSMessageListener -");
		stringBuffer.append("\n _text_msg_count=" + _text_msg_count);

		stringBuffer.append("\n _cp_engine_ready_req_count=" + _cp_engine_ready_req_count);
		stringBuffer.append("\n _cp_engine_ready_ack_count=" + _cp_engine_ready_ack_count);

		stringBuffer.append("\n _cp_engine_alive_req_count=" + _cp_engine_alive_req_count);
		stringBuffer.append("\n _cp_engine_alive_ack_count=" + _cp_engine_alive_ack_count);
		stringBuffer.append("\n _cp_engine_alive_last_ack_time=" + _cp_engine_alive_last_ack_time);

		stringBuffer.append("\n _cp_flex_alive_req_count=" + _cp_flex_alive_req_count);
		stringBuffer.append("\n _cp_flex_alive_ack_count=" + _cp_flex_alive_ack_count);
		stringBuffer.append("\n _cp_flex_alive_last_ack_time=" + _cp_flex_alive_last_ack_time);

		stringBuffer.append("\n _sdm_applet_load_req_count=" + _sdm_applet_load_req_count);
		stringBuffer.append("\n _sdm_applet_load_ack_count=" + _sdm_applet_load_ack_count);

		stringBuffer.append("\n _sdm_applet_alive_req_count=" + _sdm_applet_alive_req_count);
		stringBuffer.append("\n _sdm_applet_alive_ack_count=" + _sdm_applet_alive_ack_count);
		stringBuffer.append("\n _sdm_applet_alive_last_ack_time=" + _sdm_applet_alive_last_ack_time);

		// Liveness values are computed against the clock at the moment the summary is built.
		stringBuffer.append("\n isCPEngineAlive=" + isCPEngineAlive());
		stringBuffer.append("\n isSDMAppletAlive=" + isSDMAppletAlive());
		stringBuffer.append("\n isCPSystemAlive=" + isCPSystemAlive());

		return stringBuffer.toString();

	} // getSummary()

	public String toString()
	{
		return getSummary();

	} // toString()

} // CPSJMSManager
