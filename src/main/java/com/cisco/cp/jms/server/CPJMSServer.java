/*
 * Holds one shared embedded ActiveMQ broker and an optional server socket. Set the host, port and
 * JMX flag before the start methods, since those methods read them. startBrokerService builds the
 * connector URL from the current host and port, adds it to a new BrokerService and starts it. The
 * running broker is kept for later callers until stopBrokerService clears it. startAll opens the
 * socket and then the broker, and stopAll undoes them in reverse order.
 */
package com.cisco.cp.jms.server;

import com.cisco.cp.logger.CPPLogger;

import java.net.InetAddress;
import java.net.ServerSocket;

import javax.management.InstanceAlreadyExistsException;

import org.apache.activemq.broker.BrokerService;

public class CPJMSServer {
	private static final CPPLogger  _cpLogger = new CPPLogger("com.cisco.cp.jms.server.CPJMSServer");
	
	//Default configuration values
	public static String 	_DEFAULT_JMS_PREFIX = "tcp://";
	public static String 	_DEFAULT_JMS_HOST = "localhost";
	public static String 	_DEFAULT_JMS_PROVIDER_PREFIX = _DEFAULT_JMS_PREFIX+_DEFAULT_JMS_HOST+":";
	public static int    	_DEFAULT_JMS_PORT = 61616;
	public static String 	_DEFAULT_JMS_PORT_STR = "61616";
	public static String	_JMS_NO_INACTIVE_TIMEOUT = "?wireFormat.maxInactivityDuration=30000";
	public static boolean	_DEFAULT_USE_JMX = true;
	
	private static CPJMSServer _SINGLETON=null;

	//Status and control
	private int 			_port=_DEFAULT_JMS_PORT;
	private String 			_host=_DEFAULT_JMS_HOST;
	private boolean 		_useJMX=_DEFAULT_USE_JMX;
	private String			_connectorURL=null;
	
	//Transports
	private ServerSocket 	_socket=null;
	private BrokerService 	_brokerService=null;
	
	//start sequence
	private boolean isActiveMQRunning = false;
	
	private CPJMSServer() {
		
	}
			
	public static CPJMSServer getInstance() {
		if (null == _SINGLETON) { //First-time access
			_SINGLETON = new CPJMSServer();
		}
		return _SINGLETON;
	}
	
	public void setPort(int port) {
		_port = port;
	}
	public void setHost(String host) {
		if (null != host) {
			_host = new String(host);
		}
	}
	public void setUseJMX(boolean useJMX) {
		_useJMX = useJMX;
	}
	
	public String getConnectorURL() {
          _connectorURL = new String(_DEFAULT_JMS_PREFIX+_host+":"+_port+_JMS_NO_INACTIVE_TIMEOUT);
          return _connectorURL;
    }
	public void closeSocket() {
		if (null == _socket) {
			return;
		}
		try {
			_socket.close();
		} catch (Exception exp) {
			//Ignore
		} finally {
			// Cleared in finally so a close that throws still leaves no socket cached, and the
			// next getSocket binds again.
			_socket = null;
		}
	}
	public ServerSocket getSocket(boolean closeFirst) {
		if (closeFirst) {
			closeSocket();
		}
		if (null != _socket) {
			return _socket;
		}
		try { 
			// An unresolvable host throws here before the bind, so no socket is opened and the
			// method returns whatever _socket then holds.
			InetAddress.getByName(_host);
			_socket = new ServerSocket(_port);
		} catch (Exception exp) {
			_cpLogger.error("-X getSocket.exp="+exp);
			if (closeFirst) {
				closeSocket();
			}
		}		
		return _socket;
	}
	public void stopBrokerService() {
		if (null == _brokerService) {
		    return;
		}
	    try {
	    	_brokerService.stop();
	    } catch (Exception exp) {
	    	_cpLogger.error("-X stopBrokerService.exp="+exp);
		} 
	    // Reset even when stop threw, so the next start builds a new broker instead of reusing one
	    // in an unknown state.
	    _brokerService=null;
	    isActiveMQRunning = false;
	}
	public BrokerService startBrokerService(boolean stopFirst) {
		if (stopFirst) {
			stopBrokerService();
		}
		// A broker already started is kept, so later callers share it.
		if (isActiveMQRunning) {
			return _brokerService;
		}
		/* Now start the JMS broker */
		try {
			// A broker kept from an earlier failed start is discarded before a fresh one is built.
			stopBrokerService();
			_brokerService = new BrokerService();
			
			getConnectorURL();
			_brokerService.setUseJmx(_useJMX);
			_brokerService.addConnector(_connectorURL);
			
			_brokerService.start();
			isActiveMQRunning = true;
		} catch (InstanceAlreadyExistsException exp) {
			// A JMX name clash is only logged; the broker is returned without being marked
			// running, so the next call discards it before building again.
			_cpLogger.debug("-. getBrokerService.alreadyExists");
		} catch (Exception exp) {
			_cpLogger.warn("-X getBrokerService.exp="+exp);
			// Only with stopFirst is the failed broker torn down, making the method return null;
			// otherwise the unstarted broker object is returned.
			if (stopFirst) {
				stopBrokerService();
			}
		}
		_cpLogger.debug("-. startBrokerService._connectorURL="+_connectorURL);
		_cpLogger.debug("-. startBrokerService._brokerService="+_brokerService);
		return _brokerService;
	}	
	public BrokerService startBrokerService() {
		return startBrokerService(false);
	}	
	public void startAll()
	{
		// Socket first, then broker; neither call closes or stops an existing instance, so ones
		// already open are reused.
		getSocket(false);
		startBrokerService(false);
	}
	public void stopAll()
	{
		stopBrokerService();
		closeSocket();
	}
}
