/*
 * Wraps a device command-line session for running exec and config commands over telnet or ssh, and
 * collects timing and size statistics for each run. setSecure, setProtocol and setPort settle the
 * protocol, port and secure flag. setCredential then builds three CommunicatorAgent instances: one
 * for exec, one for config and one shared by both kinds. The do... and getRawResponses methods use
 * these agents, and close() uninitializes them. Every overload that takes credentials reconnects
 * through setCredential first, so the overloads that take only commands need a prior setCredential
 * or connect. One DCSXTransportStats object per instance accumulates results from every run, and
 * each run logs its per-command sizes, the filtered commands and the stats.
 */
package com.cisco.ipce.ui;

import com.cisco.cp.common.secure.CPSecureEncode;
import com.cisco.cp.logger.CPPLogger;
import com.cisco.ipce.common.logging.DCSXLogger;
import com.cisco.ipce.common.transport.communicator.CommunicatorAgent;
import com.cisco.vpnsc.dcs.DCSConfigParams;
import com.cisco.vpnsc.dcs.DCSLogger;

import java.util.Map;

public class DCSXTransportService 
{
	private static final CPPLogger	_cpLogger = new CPPLogger("com.cisco.ipce.ui.DCSXTransportService");
	
	/**
	 * setProtocol and setSecure keep these three in step; -1 marks a port not yet set, which
	 * setSecure replaces with 22 or 23.
	 */
	private String					_protocol = null;
	private int						_port = -1;
	private boolean					_isSecure = false;

	/**
	 * Each agent is built by setCredential and released by close(), and is null before the first
	 * setCredential and after close().
	 */
	private CommunicatorAgent	 	_execTransportUtil = null;
	private CommunicatorAgent	 	_configTransportUtil = null;
	private CommunicatorAgent	 	_execAndConfigTransportUtil = null;
	
	/**
	 * Shared by all runs on this instance and never reset, so its totals span every call.
	 */
	private DCSXTransportStats 		_stats = null;
	
	/**
	 * Static, so the configuration in loadService runs once per loaded class rather than once per
	 * instance.
	 */
	static private boolean			_serviceLoaded = false;

	public static void loadService()
	{
		// Keep it initialized on the first time
		_cpLogger.start("DCSXTransportService.loadService");
		if ( !_serviceLoaded )
		{
			DCSConfigParams.getInstance().setLogLevel(DCSLogger.LOG_LEVEL_FINER);
			DCSConfigParams.getInstance().showConfig();
			_serviceLoaded = true;
		}
		_cpLogger.stop("DCSXTransportService.loadService");
	}

	public DCSXTransportService()
	{
		// Every construction passes through loadService, so DCSConfigParams is configured before
		// any agent is built.
		loadService();
		_stats = new DCSXTransportStats();
	}

	public void setProtocol(String protocol)
	{
		_protocol = protocol;
		// Only the exact string "telnet" counts as insecure; any other value, such as "ssh" or
		// "Telnet", sets the secure flag, and a null protocol throws NullPointerException here.
		if (protocol.equals("telnet"))
		{
			_isSecure = false;
		}
		else
		{
			_isSecure = true;
		}
	}
	
	/**
	 * Chooses the protocol from the flag and fills in the default port only when no positive port
	 * is set, so after setPort(2222) a call to setSecure(true) keeps 2222, while a fresh object
	 * gets 22 for ssh or 23 for telnet.
	 */
	public void setSecure(boolean isSecure)
	{
		_isSecure = isSecure;
		if (_isSecure)
		{
			_protocol = new String("ssh");
			if ( _port <= 0 )
				_port = 22;
		}
		else
		{
			_protocol = new String("telnet");
			if ( _port <= 0 )
			_port = 23;
		}
	}

	public void setPort(int port)
	{
		_cpLogger.debug("-. DCSXTransportService.setPort="+port);
		// Zero or negative values are ignored and the earlier port is kept.
		if ( port > 0 )
			_port = port;
	}
	
	/**
	 * setProtocol must run before the agents are built because it fixes _isSecure. The agents
	 * receive the raw port argument, not _port, so a port that setPort ignored still reaches them.
	 * Each call replaces all three agent fields.
	 */
	public void setCredential(String username, String password, String enablePassword, String ipaddress, int port, String protocol) throws Exception
	{
		_cpLogger.start("DCSXTransportService.setCredential");

		try
		{
			setPort(port);
			setProtocol(protocol);
			_execTransportUtil = CommunicatorAgent.execTransportInstance(ipaddress, _isSecure, username, password, enablePassword, port);
			_configTransportUtil = CommunicatorAgent.configTransportInstance(ipaddress, _isSecure, username, password, enablePassword, port);
			// The shared agent comes from a second configTransportInstance call, and
			// doExecAndConfigCommandsUsingSameSession sends both kinds of command through it.
			_execAndConfigTransportUtil = CommunicatorAgent.configTransportInstance(ipaddress, _isSecure, username, password, enablePassword, port);
		}
		catch (Exception exp)
		{
			// Logs the error, marks the timer aborted and rethrows the same exception, so callers
			// see the original failure.
			DCSXLogger.errorln("Exception in DCSXTransportService.setCredential "+exp);
			_cpLogger.abort("DCSXTransportService.setCredential");
			throw exp;
		}

		_cpLogger.stop("DCSXTransportService.setCredential");
	}

	/**
	 * Derives the protocol and default port from the flag, then passes the resulting _port and
	 * _protocol to the full overload, where setProtocol recomputes the same _isSecure value.
	 */
	public void setCredential(String username, String password, String enablePassword, String ipaddress, boolean isSecure) throws Exception
	{
		setSecure(isSecure);
		setCredential(username, password, enablePassword, ipaddress, _port, _protocol);
	}

	public DCSXTransportService connect(String protocol, String serverHost, String username, String password, String enablePassword, int port) throws Exception 
	{
		_cpLogger.start("DCSXTransportService.connect");
		setCredential(username, password, enablePassword, serverHost, port, protocol);
		_cpLogger.stop("DCSXTransportService.connect");
		return this;
	}

	/**
	 * Uninitializes the exec, config and shared agents in that order and nulls each one, so a
	 * second close() does nothing. If one uninitialize throws, the later agents keep their values
	 * and the exception is rethrown.
	 */
	public void close() throws Exception
	{
		_cpLogger.start("DCSXTransportService.close");
		try
		{
			if (_execTransportUtil != null)
			{
                _execTransportUtil.uninitialize();
                _execTransportUtil = null;
			}
			if (_configTransportUtil != null)
			{
                _configTransportUtil.uninitialize();
                _configTransportUtil = null;
			}
			if (_execAndConfigTransportUtil != null)
			{
                _execAndConfigTransportUtil.uninitialize();
                _execAndConfigTransportUtil = null;
			}
		}
		catch (Exception exp)
		{
			DCSXLogger.errorln("Exception in DCSXTransportService.close "+exp);
			_cpLogger.abort("DCSXTransportService.close");
			throw exp;
		}
		_cpLogger.stop("DCSXTransportService.close");
	}

	/**
	 * Returns null until setCredential has built the exec agent, or after close(); otherwise
	 * returns that agent's last exec response.
	 */
	public String getLastExecError()
	{
		if ( null == _execTransportUtil )
			return null;
		return _execTransportUtil.getLastExecResponse();
	}

	public String getLastConfigError()
	{
		if ( null == _configTransportUtil )
			return null;
		return _configTransportUtil.getLastConfigResponse();
	}

	/**
	 * Requires a prior setCredential, because the chosen agent field is used without a null check.
	 * isExec both picks the exec or config agent and is passed on to that agent.
	 */
	public Map getRawResponses(String[] commands, boolean isExec) throws Exception
	{
		_cpLogger.start("DCSXTransportService.getRawResponses");
		StringBuffer		outBuffer = new StringBuffer();
		Map responseMap = null;

		long startTimeInMS = System.currentTimeMillis();
		int commandsNumber = commands.length;
		// Recorded before the try, so the command count is kept even when sending fails.
		_stats.setMaxCommandsNumber(commandsNumber);
	        try
	        {
				int totalSent = 0;
				int totalReceived = 0;
	                // totalSent sums the command lengths; for example, "show ver" and "show run"
	                // give 16.
	                for ( int commandIndex=0; commandIndex<commandsNumber; commandIndex++ ) 
	                {
	                        String command = commands[commandIndex];
							int subTotalSent = command.length();
				outBuffer.append("..." + subTotalSent);
				totalSent += subTotalSent;
	                }
			if (isExec)
			{
				responseMap = _execTransportUtil.getRawResponses(commands, isExec);
			}
			else
			{
				responseMap = _configTransportUtil.getRawResponses(commands, isExec);
			}
	                long elapsedTimeInMS = System.currentTimeMillis() - startTimeInMS;
	                outBuffer.append("\n -+ DCS protocol="+_protocol);
	                // This path sends the array once, so the execution count is logged as the
	                // constant 1.
	                outBuffer.append("\n -+ execution count="+1);
	                for ( int commandIndex=0; commandIndex<commandsNumber; commandIndex++ ) 
	                        outBuffer.append("\n -+ commands["+commandIndex+"]="+CPSecureEncode.getFilterEncodedStr(commands[commandIndex])); 
				// Collect statistics
				_stats.addTotalBytesSent(totalSent);
				// Totals add into the shared stats, while the max setters keep the largest
				// per-call values seen on this instance.
				_stats.addTotalBytesReceived(totalReceived);
				_stats.addTotalElapsedTime(elapsedTimeInMS);
				_stats.setMaxLengthSent(totalSent);
				_stats.setMaxLengthReceived(totalReceived);
				_stats.setMaxElapsedTime(elapsedTimeInMS);
		}
	        catch (Exception exp)
	        {
    			_cpLogger.debug("Exception in DCSXTransportService.getRawResponses "+
                                exp);
    			_cpLogger.abort("DCSXTransportService.getRawResponses");
    			throw exp;
	       	}
		// The stats are appended and logged only when the call succeeds; on failure the exception
		// is logged at debug and rethrown before this point.
		outBuffer.append(_stats.toString());
		_cpLogger.debug(outBuffer);
		_cpLogger.stop("DCSXTransportService.getRawResponses");
		return responseMap;
	}

	public Map getRawResponses(String username, String password, String enablePassword, String ipaddress, int port, String protocol, String[] commands, boolean isExec) throws Exception
	{
		// Reconnects with the given settings before running, so each call rebuilds all three
		// agents.
		DCSXLogger.setDebugLevel(1);
		Map responsesMap = null;

		try
		{
			setCredential( username, password, enablePassword, ipaddress, port, protocol);
			responsesMap = getRawResponses(commands, isExec);
			return responsesMap;
		}
		catch (Exception exp)
		{
			_cpLogger.debug("Exception in DCSXTransportService.getRawResponses "+exp);
			throw exp;
		}
	}

	public Map getRawResponses(String username, String password, String enablePassword, String ipaddress, boolean isSecure, String[] commands, boolean isExec) throws Exception
	{
		setSecure(isSecure);
		return getRawResponses(username, password, enablePassword, ipaddress, _port, _protocol, commands, isExec); 
	}

	public String doExecCommands(String[] commands, int executions) throws Exception
	{
		return doExecCommands(commands, executions, _execTransportUtil);
	}

	/**
	 * Sends each command on its own through commAgent and repeats the whole array executions
	 * times. With 2 commands and 3 executions that makes 6 calls and 6 newline-terminated
	 * responses in the returned text. An executions value of 0 sends nothing and returns an empty
	 * string.
	 */
	private String doExecCommands(String[] commands, int executions, CommunicatorAgent commAgent) throws Exception
	{
		_cpLogger.start("DCSXTransportService.doExecCommands");
		StringBuffer outBuffer = new StringBuffer();
		StringBuffer returnBuffer = new StringBuffer();

		long startTimeInMS = System.currentTimeMillis();
		int commandsNumber = commands.length;
		_stats.setMaxCommandsNumber(commandsNumber);
	    try
	    {
			int totalSent = 0;
			int totalReceived = 0;
			for ( int execIndex=0; execIndex<executions; execIndex++
			)  
			{
				for ( int commandIndex=0; commandIndex<commandsNumber; commandIndex++
				) 
				{
					String command = commands[commandIndex];
					String response = commAgent.sendExecCommands(command);
					int subTotalSent = command.length();
					int subTotalReceived = response.length();
					returnBuffer.append(response+"\n");
					// Each command adds a "...sent+received" entry to the log line, for example
					// "...8+350".
					outBuffer.append("..." + subTotalSent + "+" + subTotalReceived);
					totalSent += subTotalSent;
					totalReceived += subTotalReceived;
				}
			}
			long elapsedTimeInMS = System.currentTimeMillis() - startTimeInMS;
			outBuffer.append("\n -+ DCS protocol="+_protocol);
			outBuffer.append("\n -+ execution count="+executions);
			for ( int commandIndex=0; commandIndex<commandsNumber; commandIndex++
			) 
				outBuffer.append("\n -+ commands["+commandIndex+"]="+CPSecureEncode.getFilterEncodedStr(commands[commandIndex])); 
			// Collect statistics
			_stats.addTotalBytesSent(totalSent);
			_stats.addTotalBytesReceived(totalReceived);
			_stats.addTotalElapsedTime(elapsedTimeInMS);
			_stats.setMaxLengthSent(totalSent);
			_stats.setMaxLengthReceived(totalReceived);
			_stats.setMaxElapsedTime(elapsedTimeInMS);
		}
	    catch (Exception exp)
	    {
			_cpLogger.debug("Exception in DCSXTransportService.doExecCommand "+
							exp);
			_cpLogger.abort("DCSXTransportService.doExecCommands");
			throw exp;
	    }
		outBuffer.append(_stats.toString());
		_cpLogger.debug(outBuffer);
		_cpLogger.stop("DCSXTransportService.doExecCommands");
		return returnBuffer.toString();
	}

	public String doExecCommands(String username, String password, String enablePassword, String ipaddress, int port, String protocol, String[] commands, int executions) throws Exception
	{
		DCSXLogger.setDebugLevel(1);
		String response = null;

		try
		{
			setCredential( username, password, enablePassword, ipaddress, port, protocol);
			response = doExecCommands(commands, executions);
			return response;
		}
		catch (Exception exp)
		{
			_cpLogger.debug("Exception in DCSXTransportService.doExecCommands "+exp);
			throw exp;
		}
	}

	public String doExecCommands(String username, String password, String enablePassword, String ipaddress, boolean isSecure, String[] commands, int executions) throws Exception
	{
		setSecure(isSecure);
		return doExecCommands(username, password, enablePassword, ipaddress, _port, _protocol, commands, executions);
	}

	public String doConfigCommands(String[] commands, int executions) throws Exception
	{
		// The public entry uses the config agent; the private overload takes an agent as a
		// parameter so the shared-session method can reuse it.
		return doConfigCommands(commands, executions, _configTransportUtil);
	}

	/**
	 * Sends the whole array in one sendConfigCommands call per execution. Sent bytes are counted
	 * as the summed command lengths, and received bytes as 0 because no response is read. For
	 * {"hostname counterpoint", "exit"} the length is 21 + 4 = 25, so three executions record 75.
	 * The returned returnStr stays null.
	 */
	private String doConfigCommands(String[] commands, int executions, CommunicatorAgent commAgent) throws Exception
	{
		_cpLogger.start("DCSXTransportService.doConfigCommands");
		StringBuffer outBuffer = new StringBuffer();
		String returnStr = null;

		long startTimeInMS = System.currentTimeMillis();
		int commandsNumber = commands.length;
		_stats.setMaxCommandsNumber(commandsNumber);
		int commandsLength = 0;
		for ( int index=0; index<commandsNumber; index++ )
		{
			commandsLength += commands[index].length();
		}
       	try
       	{
			int totalSent = 0;
			int totalReceived = 0;
			for ( int index=0; index<executions; index++ )  
			{
				commAgent.sendConfigCommands(commands);
				int subTotalSent = commandsLength;
				int subTotalReceived = 0;
				outBuffer.append("..." + subTotalSent + "+" + subTotalReceived);
				totalSent += subTotalSent;
				totalReceived += subTotalReceived;
			}
			long elapsedTimeInMS = System.currentTimeMillis() - startTimeInMS;
			outBuffer.append("\n -+ DCS protocol="+_protocol);
			outBuffer.append("\n -+ execution count="+executions);
			for ( int commandIndex=0; commandIndex<commandsNumber; commandIndex++ ) 
			{
				outBuffer.append("\n -+ commands["+commandIndex+"]="+CPSecureEncode.getFilterEncodedStr(commands[commandIndex])); 
			}
			// Collect statistics
			_stats.addTotalBytesSent(totalSent);
			_stats.addTotalBytesReceived(totalReceived);
			_stats.addTotalElapsedTime(elapsedTimeInMS);
			_stats.setMaxLengthSent(totalSent);
			_stats.setMaxLengthReceived(totalReceived);
			_stats.setMaxElapsedTime(elapsedTimeInMS);
		}
       	catch (Exception exp)
       	{
			_cpLogger.debug("Exception in DCSXTransportService.doConfigCommands"+
				exp);
			_cpLogger.abort("DCSXTransportService.doConfigCommands");
			throw exp;
       } 
		outBuffer.append(_stats.toString());
		_cpLogger.debug(outBuffer);
		_cpLogger.stop("DCSXTransportService.doConfigCommands");
		return returnStr;
	}

	public String doConfigCommands(String username, String password, String enablePassword, String ipaddress, int port, String protocol, String[] commands, int executions) throws Exception
	{
		DCSXLogger.setDebugLevel(1);
		String response = null;

		try
		{
			setCredential( username, password, enablePassword, ipaddress, port, protocol);
			response = doConfigCommands(commands, executions);
			return response;
		}
		catch (Exception exp)
		{
			_cpLogger.debug("Exception in DCSXTransportService.doConfigCommand "+exp);
			throw exp;
		}
	}

	public String doConfigCommands(String username, String password, String enablePassword, String ipaddress, boolean isSecure, String[] commands, int executions) throws Exception
	{
		setSecure(isSecure);
		return doConfigCommands(username, password, enablePassword, ipaddress, _port, _protocol, commands, executions);

	}
	
	/**
	 * Routes both kinds of command through the single shared agent instead of the separate exec
	 * and config agents.
	 */
	public String doExecAndConfigCommandsUsingSameSession(String[] commands, int executions, boolean isExec) throws Exception
	{
		String response = null;
		
		if(isExec)
		{
			response = doExecCommands(commands, executions, _execAndConfigTransportUtil);
		}
		else
		{
			response = doConfigCommands(commands, executions, _execAndConfigTransportUtil);
		}		
		
		return response;
	}
	
	public String doExecAndConfigCommandsUsingSameSession(String username, String password, String enablePassword, String ipaddress, int port, String protocol, String[] commands, int executions, boolean isExec) throws Exception
	{
		DCSXLogger.setDebugLevel(1);
		String response = null;

		try
		{
			setCredential( username, password, enablePassword, ipaddress, port, protocol);
			response = doExecAndConfigCommandsUsingSameSession(commands, executions, isExec);
			return response;
		}
		catch (Exception exp)
		{
			_cpLogger.debug("Exception in DCSXTransportService.doConfigCommand "+exp);
			throw exp;
		}
	}
	
	public String doExecAndConfigCommandsUsingSameSession(String username, String password, String enablePassword, String ipaddress, boolean isSecure, String[] commands, int executions, boolean isExec) throws Exception
	{
		setSecure(isSecure);
		return doExecAndConfigCommandsUsingSameSession(username, password, enablePassword, ipaddress, _port, _protocol,  commands, executions, isExec);

	}

	/**
	 * Runs the config commands once, runs them again with the given executions count when that
	 * count is not 1, then runs the show commands once through exec and returns only that show
	 * output. With closeFirst, close() comes before each reconnect. For example, executions 5
	 * sends the config array 1 + 5 = 6 times over two connections, followed by a third connection
	 * for the show commands.
	 */
	public String doConfigTest(String username, String password, String enablePassword, String ipaddress, boolean isSecure, String[] configCommands, String[] showConfigCommands, int executions, boolean closeFirst) throws Exception
	{
		if ( closeFirst )
			close();
		String responses = doConfigCommands(username, password, enablePassword, ipaddress, isSecure, configCommands, 1);
		if ( executions != 1 )
		{
			if ( closeFirst )
				close();
			responses = doConfigCommands(username, password, enablePassword, ipaddress, isSecure, configCommands,executions);
		}
		if ( closeFirst )
			close();
		responses = doExecCommands(username, password, enablePassword, ipaddress, isSecure, showConfigCommands, 1);
		return responses;
	}
		
	/**
	 * Runs the exec commands once, then again as a batch of executions repetitions when that count
	 * is not 1, and returns only the latest batch's text; closeFirst closes before each reconnect.
	 */
	public String doExecTest(String username, String password, String enablePassword, String ipaddress, boolean isSecure, String[] execCommands, int executions, boolean closeFirst) throws Exception
	{
		if ( closeFirst )
			close();
		String responses = doExecCommands(username, password, enablePassword, ipaddress, isSecure, execCommands, 1);
		if ( executions != 1 )
		{
			if ( closeFirst )
				close();
			responses = doExecCommands(username, password, enablePassword, ipaddress, isSecure, execCommands, executions);
		}
		return responses;
	}
	
	/**
	 * Sends the config commands once, logs any exception at debug and rethrows it unchanged.
	 */
	public String doConfigErrorTest(String username, String password, String enablePassword, String ipaddress, boolean isSecure, String[] configCommands, String[] showConfigCommands, int executions, boolean closeFirst) throws Exception
	{
		String responses = null;
		if ( closeFirst )
			close();
		try
		{
			responses = doConfigCommands(username, password, enablePassword, ipaddress, isSecure, configCommands, 1);
			return responses;
		}
		catch (Exception exp)
		{
			_cpLogger.debug("-. doConfigErrorTest.exception="+exp);
			throw exp;
		}
	}

	/**
	 * Runs the config test, show ver, show run and the ephone config in that order, returning only
	 * the last result, which from the config path is null. The config commands change the target's
	 * hostname and ephone 12 entry. The final close() runs whether or not a step throws.
	 */
	public String doPerformanceTest(String username, String password, String enablePassword, String ipaddress, boolean isSecure, int executions, boolean closeFirst) throws Exception
	{
		String responses = null;
		String[] configCommands = { "hostname counterpoint", "exit" };
		String[] showConfigCommands = { "show run | include hostname" };
		try
		{
			// executions and closeFirst pass to each sub-test, and every sub-test reconnects
			// through setCredential.
			responses = doConfigTest(username, password, enablePassword, ipaddress, isSecure, configCommands, showConfigCommands, executions, closeFirst);

			String[] showVerCommands = { "show ver" };
			responses = doExecTest(username, password, enablePassword, ipaddress, isSecure, showVerCommands, executions, closeFirst);
			String[] showRunCommands = { "show run" };
			responses = doExecTest(username, password, enablePassword, ipaddress, isSecure, showRunCommands, executions, closeFirst);
			String[] multiConfigCommands = { "no ephone 12", "ephone 12", "mac-address 2609.8678.0342", "type 7960", "ephone-template 1", "exit" };
			responses = doConfigErrorTest(username, password, enablePassword, ipaddress, isSecure, multiConfigCommands, null, 1, closeFirst);
		}
		finally
		{
			close();
		}
		return responses;
	}
	
	/**
	 * Credentials go straight to the agents and are not kept in fields, so they cannot appear
	 * here; the agents print through their own toString.
	 */
	public String toString() 
	{
		StringBuffer stringBuffer = new StringBuffer();
		stringBuffer.append("_protocol="+_protocol);
		stringBuffer.append("\n _port="+_port);
		stringBuffer.append("\n _isSecure="+_isSecure);
		stringBuffer.append("\n _execTransportUtil="+_execTransportUtil);
		stringBuffer.append("\n _configTransportUtil="+_configTransportUtil);
		stringBuffer.append("\n _execAndConfigTransportUtil="+_execAndConfigTransportUtil);
		return stringBuffer.toString();
	}
	
	public static void main(String[] args)
	{
		_cpLogger.debug("DCSXTransportService.start");
        String responses = null;
		boolean showResponse = false;

		String host = System.getProperty("cp.device.host", "127.0.0.1");
		String username = new String("admin");
		String password = new String("<password>");
		String enablePassword = new String("<enable-password>");
		boolean isSecure = true;
		int executions = 1;
		boolean closeFirst = true;

		try
		{
			DCSXTransportService dcsxTransportService = new DCSXTransportService();
			responses = dcsxTransportService.doPerformanceTest(username, password, enablePassword, host, isSecure, 1, closeFirst);
		}
		catch (Exception exp)
		{
			// Failures are logged and printed, not rethrown, so main ends normally.
			_cpLogger.debug("-. DCSXTransportService.exception="+exp);
			exp.printStackTrace();
		}
        // showResponse is false, so this final response log is skipped.
        if ( showResponse && responses != null )
			_cpLogger.debug("-. DCSXTransportService.doExecCommands.responses="+CPSecureEncode.getFilterEncodedStr(responses));
		_cpLogger.debug("DCSXTransportService.end");
	}
}
