/*
 * Drives a Cisco IOS device over a session, sending configuration lines or exec commands and
 * returning the device's text. setupTransportParameters builds the shared deviceHelper and device,
 * connect opens the session, and the send methods switch configuration mode on demand, tracked in
 * configMode. When a send fails with an IOException cause, the object disconnects, reconnects and
 * resends once, counting attempts in retryCount. main runs the whole path against cp.device.host
 * or 127.0.0.1.
 */
package com.cisco.vpnsc.dcs;

import java.io.IOException;

public class DCSTelnetTest {
	private DeviceHelper deviceHelper;
	private IOSDevice device;
	/**
	 * Local view of whether the session is in configuration mode; each send method flips it before
	 * use, and disconnect clears it.
	 */
	private boolean configMode = false;
	private static final int CLI_AVERAGE_LEN = 50;
	/**
	 * Shared by both send methods; a successful send resets it, so with MAX_RETRY_COUNT at 1 each
	 * run of failures gets one reconnect.
	 */
	private int retryCount = 0;
	private static final int MAX_RETRY_COUNT = 1;
	
	public void setupTransportParameters (  )
		throws DCSException
	{
		System.setProperty("vpnsc.home", " ");
		
		deviceHelper = new IOSDeviceHelper();
		((IOSDeviceHelper) deviceHelper).setConfigTarget (1);
		device = new IOSDevice();
		
		deviceHelper.setDeviceIPAddress(System.getProperty("cp.device.host", "127.0.0.1"));
		deviceHelper.setDeviceUserName("admin");
		deviceHelper.setDevicePassword("<password>");
		deviceHelper.setDeviceSecretPassword("<password>");
		
		deviceHelper.setDeviceConnectTransportProtocol (1);
		deviceHelper.setUploadPreviousConfigFirst (false);
	}
	
	/**
	 * A null _deviceId skips all setup and keeps any earlier helper and device; the other
	 * arguments are then ignored.
	 */
	public void setupTransportParameters (  String _deviceId, String _loginUser, String _loginPass, String _enablePass )
		throws DCSException
	{
		DCSLogger.println ("->DCSTelnetTest.setupTransportParameters");
		
		int i=0;
		if ( _deviceId != null ){
			System.setProperty("vpnsc.home", " ");
			deviceHelper = new IOSDeviceHelper();
			((IOSDeviceHelper) deviceHelper).setConfigTarget (1);
			device = new IOSDevice();
			DCSLogger.println("-+DCSTelnetTest.device=" + device );
			
			deviceHelper.setDeviceIPAddress( _deviceId );
			deviceHelper.setDeviceUserName( _loginUser );
			deviceHelper.setDevicePassword( _loginPass );
			deviceHelper.setDeviceSecretPassword ( _enablePass );
			
			deviceHelper.setDeviceConnectTransportProtocol (1);
			deviceHelper.setUploadPreviousConfigFirst (false);
		}
		DCSLogger.println ("<-DCSTelnetTest.setupTransportParameters");			
	}
	
	public void connect (  )
		throws DCSException
	{
		DCSLogger.println("->DCSTelnetTest.connect");
		DCSLogger.println("-+DCSTelnetTest.deviceHelper="+deviceHelper);
		DCSLogger.println("-.DCSTelnetTest.openDeviceSession...");
		// setupTransportParameters must run first, since device is still null before it and this
		// call would throw NullPointerException.
		device.openDeviceSession ( deviceHelper );
		DCSLogger.println("<-DCSTelnetTest.connect");		
	}
	
	public void disconnect (  )
	{
		DCSLogger.println("->DCSTelnetTest.disconnect");
		// configMode is left as it is when no device was ever built.
		if ( device != null ) {
			device.closeDeviceSession();
			configMode = false;
		}
		DCSLogger.println("<-DCSTelnetTest.disconnect");		
	}
	
	public void setConfigMode ( boolean configMode )
	{
		this.configMode = configMode;
	}
	
	public boolean getConfigMode ( )
	{
		return this.configMode;
	}
	
	public String sendConfigCommand ( String[] commands )
		throws DCSException
	{
		DeviceResponse _devResp = null;
		DCSLogger.println("->DCSTelnetTest.sendConfigCommand");
		
		try {
			// Configuration mode is entered before the commands are checked, so even an empty list
			// leaves the device in it.
			if ( !configMode ) {
				device.enableConfigurationMode();
				configMode = true;
			}
	
			if ( commands == null || commands.length == 0 ) {
				DCSLogger.error("DCSTelnetTest.sendConfigCommand - no commands to send.");
				return null;
			}
			String commandString = concatCommands ( commands );
			if ( commandString == null || commandString.length( ) == 0) {
				DCSLogger.error("DCSTelnetTest.sendConfigCommand - no commandString to send.");
				return null;
			}
			
			DeviceConfiglet configlet = new DeviceConfiglet ( commandString );
			
			// The response is not read; success falls through and returns null.
			_devResp = device.downloadConfiguration( deviceHelper, configlet );
			
		} catch ( DCSException exception ) {
			DCSLogger.info("DCSTelnetTest.sendConfigCommand - "+exception.getErrorMessage());
			
			// Bounded recursion: the resent call's own IOException meets retryCount 1, so
			// shouldRetry resets it and returns false, ending the loop.
			if ( shouldRetry ( exception ) ) {
				disconnect();
				configMode = false;
				
				DCSLogger.error("DCSTelnetTest.sendConfigCommand - retrying connection .....");
				connect();
				
				_devResp = null;
				return sendConfigCommand ( commands );
				
			} else {
				// Relay the device's error message to the caller
				if ( exception.getErrorMessage() != null ) {
					// Errors with a message come back as the return value rather than an
					// exception; codes 7016 and -1 keep retryCount as it stands, so after a retry
					// the next IOException is not retried.
					if ( exception.getErrorCode() != 7016 &&
						 exception.getErrorCode() != -1 ) {
						retryCount = 0;
					}
					return exception.getErrorMessage();
					
				} else {
					DCSLogger.error("DCSTelnetTest.sendConfigCommand - ", exception);
					throw (exception);
				}
			}
		} // catch exception
		
		retryCount = 0;
		DCSLogger.println("<-DCSTelnetTest.sendConfigCommand");
		return null;
		
	} // sendConfigCommand
	
	public String sendExecCommand ( String execCommand )
		throws DCSException
	{
		DCSLogger.println("->DCSTelnetTest.sendExecCommand");
		DeviceResponse response = null;
		
		try {
			// to make sure exec commands will work on the device
			if ( configMode ) {
				device.disableConfigurationMode();
				configMode = false;
			}
	
			if ( execCommand == null || execCommand.length() == 0) {
				DCSLogger.error("DCSTelnetTest.sendExecCommand - no commands to send.");
				return null;
			}
			
			response = device.executeCommand ( deviceHelper, execCommand );
			
		} catch ( DCSException exception ) {
			DCSLogger.info("DCSTelnetTest.sendExecCommand - "+exception.getErrorMessage());
			
			// First see if it was a communication error and if we should retry?
			if ( shouldRetry ( exception ) ) {
				disconnect();
				
				DCSLogger.error("DCSTelnetTest.sendConfigCommand - retrying connection .....");
				connect();
				
				return sendExecCommand ( execCommand );
				
			} else {
				DCSLogger.error("DCSTelnetTest.sendExecCommand - ", exception);
				throw (exception);
			}
		} // catch exception
		
		retryCount = 0; // reset counter, no errors
		// Reaching here means no exception, so the counter resets even when the response is null.
		if ( response == null ) {
			DCSLogger.error("DCSTelnetTest.sendExecCommand - response is null");
			return null;
		}
		DCSLogger.println("<-DCSTelnetTest.sendExecCommand");
		return response.getExecuteCommandResponse();
		
	} // sendExecCommand
		
	private String concatCommands ( String[] commands )
	{
		StringBuffer stringBuffer =  new StringBuffer ( CLI_AVERAGE_LEN );
		// Null or blank entries are skipped and each kept one ends with a newline, e.g. {"a", " ",
		// null, "b"} gives "a\nb\n"; all-blank input gives an empty string, which
		// sendConfigCommand treats as nothing to send.
		for ( int i=0; i<commands.length; i++ ) {
			if ( commands[i] != null && commands[i].trim().length() != 0)
			{
				stringBuffer.append ( commands[i] );
				stringBuffer.append ( "\n" );
			}
		}
		return ( stringBuffer.toString() );
	}
	
	// Return true if retry(ing) the connection.
	private boolean shouldRetry ( DCSException exception )
	{
		Throwable causeException = exception.getCause();
		
		// Only an IOException cause counts as a connection failure; with retryCount 0 the first
		// returns true and raises it to 1, the second resets it to 0 and returns false.
		if ( causeException != null && causeException instanceof IOException ) {
			if ( retryCount < MAX_RETRY_COUNT ) {
				retryCount++;
				return(true);
			} else {
				retryCount = 0;
				return(false);
			}
		}
		return(false);
	}
	
    public static void main( String[] args ) {
		DCSLogger.debug("-> DCSTelnetTest");
		
		DCSConfigParams.getInstance().setLogLevel( DCSLogger.LOG_LEVEL_FINER );
		DCSConfigParams.getInstance().showConfig();

		DCSTelnetTest dcsTest = new DCSTelnetTest();
		try {
			dcsTest.setupTransportParameters();
	 		dcsTest.connect();
           	
			String[] _cmds = new String[1];
            _cmds[0] = "ip host xyz 1.1.1.1";
			String _resp = dcsTest.sendConfigCommand( _cmds );
		    DCSLogger.debug("Config Response: "+_resp);
		    
			String command = "sh ver";
			String response = dcsTest.sendExecCommand(command);
			DCSLogger.debug("Exec Response: "+response);
           	
		} catch ( DCSException e) {
			e.printStackTrace();
		}
		DCSLogger.debug("<- DCSTelnetTest");
	}
}
// DCSTelnetTest
