/*
 * Drives an interactive command-line session to a firewall device as a small state machine kept in
 * curState: 0 unconnected, 2 user mode, 3 enable mode, 4 config mode. establishConnection opens
 * the transport through devCom, either directly or through a terminal server, and runs a login
 * loop. It then checks the state seen at the prompt with autoDetectCurrentState and records the
 * prompt with detectSystemPrompt. The other transition methods check curState before acting, throw
 * 7004 on an illegal transition, and append what the device sent to devInteractionLog. devCom is
 * shared by every method and is set to null when the session is exited.
 */
package com.cisco.vpnsc.dcs;

/**
 * Base for device classes that reuse this login and mode-switching logic. Callers may swap in the
 * helper and communicator through the two setters before calling establishConnection.
 */
abstract public class PIXDeviceStates extends BaseDevice implements PIXConstants
{
	/**
	 * Session channel used by every method. The exit paths set it to null, and establishConnection
	 * refuses to run while it is null.
	 */
	protected DeviceCommunicator devCom;
	/**
	 * Supplies the credentials and connection parameters (access mode, protocol, addresses, slot,
	 * context). It is set only through setDevHelper.
	 */
	protected PIXDeviceHelper pixDevHelper;
	protected DCSConfigParams dcsConfigParams;
	/**
	 * Running transcript of the session. Each successful step appends to it, and nothing in this
	 * class clears it.
	 */
	protected StringBuffer devInteractionLog;
	/**
	 * Filled by detectSystemPrompt with leading line breaks removed. When it is non-null,
	 * autoDetectCurrentState matches it instead of its default pattern.
	 */
	protected String userModePrompt;
	protected String enableModePrompt;
	/**
	 * Prompt text without its final '>' or '#' character, rewritten on each detectSystemPrompt
	 * call.
	 */
	protected String deviceName;
	/**
	 * Current mode code: 0 unconnected, 2 user, 3 enable, 4 config. Login loops set it, and
	 * transition methods check it before acting.
	 */
	protected int curState;

	
	/**
	 * Nulls every field first, then creates the default communicator and reads the shared
	 * configuration. The state starts at 0 (unconnected).
	 */
	public PIXDeviceStates()
	{
		devCom = null;
		pixDevHelper = null;
		dcsConfigParams = null;
		devInteractionLog = null;
		userModePrompt = null;
		enableModePrompt = null;
		deviceName = null;
		curState = 0;
		
		devCom = new DeviceCommunicator();
		dcsConfigParams = DCSConfigParams.getInstance();
		// Logs the configured warning expressions once for each new instance.
		DCSUtil.dumpToLog(dcsConfigParams.getPixWarningExpressions(), "PIX Warning Expression: ");
		
		devInteractionLog = new StringBuffer();
	}

	@Override
	protected void setDevHelper( DeviceHelper devHelper )
	{
		// Throws ClassCastException if the helper passed in is not a PIXDeviceHelper.
		pixDevHelper = (PIXDeviceHelper)devHelper;	
	}
	
	@Override
	protected void setDeviceCommunicator( DeviceCommunicator devCommunicator )
	{
		devCom = devCommunicator;
	}
	
	@Override
	protected DeviceCommunicator getDeviceComm()
	{
		return devCom;	
	}
	
	/**
	 * Logs into a service module by sending the given session command on the parent device's
	 * already open session. It answers password prompts until the help banner appears, then sets
	 * curState to 2 and returns 0. Refused or closed connections lead to a resend of the command
	 * after a 5 second pause, up to the retry limit. Overall time is bounded by the
	 * connect-complete timer, which raises -3.
	 */
	protected int sessionLoginFromParentDevice(String command) throws DCSException
	{
		int index = 0;
		String userCred = null;
		boolean authenticated = false;
		boolean enabled = false;
		int loginAttempts = 0;
		int loginFailureReason = -2;
		StringBuffer processedData = new StringBuffer();
		StringBuffer unProcessedData = new StringBuffer(); 
		String [] matchStrings = null;
		DCSTimer timer = new DCSTimer();

		// The array position of each pattern is the index readTillMatch returns, so the switch
		// cases below depend on this order.
		matchStrings = new String[6];
		matchStrings[0] = "Password:";
		matchStrings[1] = "FWSM passwd:";
		matchStrings[2] = dcsConfigParams.getCustomPasswordPrompt();
		matchStrings[3] = "Type help .* for a list of available commands";
		matchStrings[4] = "Connection .* closed by foreign host";
		matchStrings[5] = "Connection refused";

		// The timer starts before the first send, so it bounds the whole exchange, including every
		// retry and every 5 second sleep.
		timer.startTimer(dcsConfigParams.getMaxDeviceConnectCompleteTime());
		// Send the session initiation command for service modules
		if( devCom == null )
		{
			throw new DCSException(7022, "devCom is null");
		}
		
		devCom.send(command);

		// initialize the loginAttempts
		loginAttempts++;

		while ( true )
		{
			// The timer is checked only at the top of each pass, so one blocking read can run past
			// it by up to the prompt timeout.
			if( timer.isTimeout() )
			{
				throw new DCSException(-3, "Session login timeout: check password(s)");
			}
			
			try
			{
				// Error 7002 (no match within the prompt timeout) just loops again, -1 (peer
				// closed) ends the login, and any other code propagates.
				index = devCom.readTillMatch(matchStrings, processedData, unProcessedData, dcsConfigParams.getPromptTimeout());
			}
			catch( DCSException e )
			{
				// Ignore expected timeout errors in loop
				if( e.getErrorCode() == 7002 )
				{
					// Keep looping until success, failure, or timer error
					continue;
				}
				else if( e.getErrorCode() == -1 )
				{
					// Reuse login failure reason if one was recorded
					if( loginFailureReason == -2 )
					{
						throw new DCSException(-3, "Peer closed connection");
					}
					else
					{
						throw new DCSException(loginFailureReason, "Session login failed");
					}
				}
				else
				{
					throw e; // rethrow from here for all other exceptions
				}
			}

			DCSLogger.debug("Index:" + index);
			DCSLogger.debug("ProcessedData:" + processedData.toString());
			DCSLogger.debug("UnProcessedData:" + unProcessedData.toString());

			// Examine the response
			switch( index )
			{
				case 0: // Password:
				case 1: // FWSM passwd:
				case 2: // custom password prompt
					DCSLogger.info("Detected Password prompt");
					// Any of the three password prompts gets the device password. A null or empty
					// password becomes a bare carriage return.
					userCred = pixDevHelper.getDevicePassword();
					DCSLogger.debug("Sending password");
					
					if( userCred != null && userCred.length() > 0 )
					{
						devCom.send(userCred);
					}
					else
					{
						// Send just a carriage return
						devCom.sendCarriageReturn();
					}
					// Wait for the next prompt without counting a retry
					continue;
				// The help banner is taken to mean the module session reached user mode.
				case 3: // help message
					DCSLogger.info("Session Login Successful");
					authenticated = true;
					break;
				// Both failure banners fall through to the retry logic below rather than failing
				// at once.
				case 4: // Connection .* closed by foreign host
					DCSLogger.warning("Session login failed: Check Password");
					break; 
				case 5: // Connection refused
					DCSLogger.info("Session login failed: connection refused!");
					break;
				default:
					DCSLogger.error("Session Login: Implementation Error");
					throw new DCSException(7004);
			}
			
			// Loop is exited when 
			// 		(i)  session login successful
			// 		(ii) retry count exceeded
			
			// Check success condition
			if( enabled ) // won't happen, just for robustness
			{
				curState = 3;
				devInteractionLog.append(processedData);
				return 0;
			}
			else if( authenticated )
			{
				curState = 2;
				devInteractionLog.append(processedData);
				return 0;
			}
			
			// Check for retry limit
			if( loginAttempts > dcsConfigParams.getMaxDeviceConnectRetryCount() )
			{
				throw new DCSException(-3, "Session login failed"); 
			}

			// Attempt Retry
			DCSLogger.error("Session login retry #" + loginAttempts);

			// Delay for some time before retry
			try
			{
				// An interrupt during the pause is swallowed and the retry goes ahead.
				Thread.sleep(5000L);
			}
			catch( Exception ignore ){}

			// Send the session initiation command for service modules
			devCom.send(command);

			// Increment the login attempts
			loginAttempts++;
		}
	}
	
	@Override
	protected int exitSessionModeToParentEnableMode() throws DCSException
	{
		throw new DCSException(999, "Not implemented yet");	
	}
	
	@Override
	protected int enterSessionToSlotModeFromEnableMode() throws DCSException
	{
		throw new DCSException(999, "Not implemented yet");	
		
	}

	/**
	 * Switches an already open session into a virtual firewall context and sets curState to 3
	 * without any login step. For context "ctx1" the reply must contain "/ctx1#". Otherwise it
	 * throws -3 with the reply text.
	 */
	protected int changeToContext(String context) throws DCSException
	{
		String cmd = "changeto context " + context;
		String expectedReply = "/" + context + "#";
		
		// executeCommand returns the output up to the first '#', which should include the new
		// context prompt.
		String reply = devCom.executeCommand(cmd, "#", dcsConfigParams.getPromptTimeout());
		
		if( reply.indexOf(expectedReply) == -1 )
		{
			throw new DCSException(-3, "Failed to change to context, reply=" + reply);
		}
		
		curState = 3;
		return 0;
	}

	@Override
	protected int sessionCompletePrepareToExit() throws DCSException
	{
		return 0;
	}

	// Login through vty using username and password
	protected int lineVTYLogin() throws DCSException
	{
		// Waits for output already on the line (nothing is sent first) and answers username and
		// password prompts with the device credentials. A '>' prompt gives user mode (2) and a '#'
		// prompt gives enable mode (3). Error text records a failure reason without ending the
		// loop. It gives up when the credential count passes the limit, the peer closes, or the
		// connect-complete timer expires (7022).
		int index = 0;
		String userCred = null;
		boolean authenticated = false;
		boolean enabled = false;
		int loginCount = 0;
		int loginFailureReason = -2;
		StringBuffer processedData = new StringBuffer();
		StringBuffer unProcessedData = new StringBuffer(); 
		String [] matchStrings = null;
		DCSTimer timer = new DCSTimer();
		
		// Positions must match the switch cases below. Both custom prompts come from
		// configuration.
		matchStrings = new String[11];
		matchStrings[0] = ">";
		matchStrings[1] = "#";
		matchStrings[2] = "Username:";
		matchStrings[3] = dcsConfigParams.getCustomUsernamePrompt();
		matchStrings[4] = "Password:";
		matchStrings[5] = "PIX passwd:";
		matchStrings[6] = dcsConfigParams.getCustomPasswordPrompt();
		matchStrings[7] = "^% Login invalid";
		matchStrings[8] = "^% Bad passwords";
		matchStrings[9] = "^% Username:  timeout expired!";
		matchStrings[10] = "Time-out activated";
		

		timer.startTimer(dcsConfigParams.getMaxDeviceConnectCompleteTime());
		while( true )
		{
			if( timer.isTimeout() )
			{
				throw new DCSException(7022, "VTY Login failed - Exceeded max login try time");
			}
			
			try
			{
				index = devCom.readTillMatch(matchStrings, processedData, unProcessedData, dcsConfigParams.getPromptTimeout());
			}
			catch( DCSException e )
			{
				// Ignore expected timeout errors in loop
				if( e.getErrorCode() == 7002 )
				{
					// Keep looping until success, failure, or timer error
					continue;
				}
				else if( e.getErrorCode() == -1 )
				{
					// Reuse login failure reason if one was recorded
					if( loginFailureReason == -2 )
					{
						// The peer closed before any error text was seen, so 7019 is used.
						// Otherwise the recorded 7020 or 7021 is reported.
						throw new DCSException(7019, "Peer closed connection");
					}
					else
					{
						throw new DCSException(loginFailureReason, "VTY Authentication failed");
					}
				}
				else
				{
					throw e; // rethrow from here for all other exceptions
				}
			}

			DCSLogger.debug("Index:" + index);
			DCSLogger.debug("ProcessedData:" + processedData.toString());
			DCSLogger.debug("UnProcessedData:" + unProcessedData.toString());
			
			switch( index )
			{
				case 0:   // >
					DCSLogger.info("VTY Login Successful");
					authenticated = true;
					break;
				case 1:   // #
					DCSLogger.info("VTY Login Successful");
					authenticated = true;
					enabled = true;
					break;
				case 2:   // Username:
				case 3:   // for customUsername
					DCSLogger.info("Username:");
					userCred = pixDevHelper.getDeviceUserName();
					DCSLogger.debug(userCred);
					if( userCred != null && userCred.length() > 0 )
					{
						devCom.send(userCred);
					}
					else
					{
						// Send just a carriage return
						devCom.sendCarriageReturn();					
					}	
					// Username and password sends share one counter checked against the retry
					// limit.
					loginCount++;
					break;
				case 4:  // Password:
				case 5:  // PIX passwd:
				case 6:  // for custom password
					DCSLogger.info("Password:");
					userCred = pixDevHelper.getDevicePassword();
					DCSLogger.debug("Sending password");
					if( userCred != null && userCred.length() > 0 )
					{
						devCom.send(userCred);
					}
					else
					{
						// Send just a carriage return
						devCom.sendCarriageReturn();
					}
					loginCount++;
					break;
				case 7: // % Login invalid - user name error
					DCSLogger.warning("VTYLogin: Invalid Username");
					// 7020 (invalid login) and 7021 (bad password) are only stored here. They
					// surface when the limit is passed or the peer closes the connection.
					loginFailureReason = 7020;
					break;
				case 8: // %Bad passwords
					DCSLogger.warning("Bad Passwords");
					loginFailureReason = 7021;
					break;
				case 9: // Username: timeout expired
					DCSLogger.warning("Username Timeout expired");
					break;
				case 10: // Password timeout expired
					DCSLogger.warning("Password Timeout expired");
					break;
				default:
					DCSLogger.error("lineVTYLogin: Implementation Error");
					throw new DCSException(7004);
			}

			// Loop is exited when 
			// 		(i)  login successful
			// 		(ii) login failure or retry limit exceeded
			
			// Check success condition
			if( enabled )
			{
				// A '#' sets both flags. enabled is tested first, so the session is recorded as
				// enable mode.
				curState = 3;
				devInteractionLog.append(processedData);
				return 0;
			}
			else if( authenticated )
			{
				curState = 2;
				devInteractionLog.append(processedData);
				return 0;
			}
			
			// Check for retry limit
			if( loginCount > (dcsConfigParams.getMaxDeviceConnectRetryCount() + 1) )
			{
				if( loginFailureReason == -2 )
				{
					// With no specific error seen, the failure is reported as the generic VTY
					// login code.
					loginFailureReason = 7022;
				}
				DCSLogger.error("VTY Login Failed");
				throw new DCSException(loginFailureReason, "VTY Authentication failed");
			}
		}
	}

	// Login through terminal server using username and password
	protected int lineConsoleLogin() throws DCSException
	{
		// Logs in over a terminal-server console line using the console credentials. It sends a
		// carriage return first, so a line that is already logged in returns '>' or '#' at once
		// and no credentials are sent. The exit rules match lineVTYLogin, except that the timeout
		// and generic code is 7023 and the timer gets 3000 added to the configured maximum.
		int index = 0;
		String userCred = null;
		boolean authenticated = false;
		boolean enabled = false;
		int loginCount = 0;
		int loginFailureReason = -2;
		StringBuffer processedData = new StringBuffer();
		StringBuffer unProcessedData = new StringBuffer(); 
		String [] matchStrings = null;
		boolean extraCRSent = false;
		DCSTimer timer = new DCSTimer();

		// "Password OK" at the last position is answered with a carriage return so that the real
		// prompt is printed.
		matchStrings = new String[11];
		matchStrings[0] = ">";
		matchStrings[1] = "#";
		matchStrings[2] = "Username:";
		matchStrings[3] = dcsConfigParams.getCustomUsernamePrompt();
		matchStrings[4] = "Password:";
		matchStrings[5] = dcsConfigParams.getCustomPasswordPrompt();
		matchStrings[6] = "^% Login invalid";
		matchStrings[7] = "^% Bad passwords";
		matchStrings[8] = "^% Username:  timeout expired!";
		matchStrings[9] = "Time-out activated";
		matchStrings[10] = "^Password OK";

		DCSLogger.debug("PIXDeviceStates.lineConsoleLogin, connecting via term server...");
		// Just send a carriage return, to see if the line is already
		// in logged in state

		timer.startTimer(dcsConfigParams.getMaxDeviceConnectCompleteTime() + 3000);
		// Wakes the console so it prints its current prompt.
		devCom.sendCarriageReturn();
		
		while( true )
		{
			if( timer.isTimeout() )
			{
				throw new DCSException(7023, "Console Login failed - Exceeded max login try time");
			}
			
			try
			{
				index = devCom.readTillMatch(matchStrings, processedData, unProcessedData, dcsConfigParams.getPromptTimeout());
			}
			catch( DCSException e )
			{
				// Send a carriage return, if there was no previous response from device
				if( e.getErrorCode() == 7002 )
				{
					// Send a carriage return once
					if( !extraCRSent )
					{
						devCom.sendCarriageReturn();
						extraCRSent = true;
					}
					
					// Keep looping until success, failure or timer error
					continue;
				}
				else if( e.getErrorCode() == -1 )
				{
					// Reuse login failure reason if one was recorded
					if( loginFailureReason == -2 )
					{
						throw new DCSException(7019, "Peer closed connection");
					}
					else
					{
						throw new DCSException(loginFailureReason, "Line Console Authentication failed");
					}
				}
				else
				{
					throw e; // rethrow from here
				}
			}

			// Record the fact that extra CR has been sent,
			// to prevent sending a carriage return in 
			// case of a device not responding exception
			extraCRSent = true;
			
			DCSLogger.debug("Index:" + index);
			DCSLogger.debug("ProcessedData:" + processedData.toString());
			DCSLogger.debug("UnProcessedData:" + unProcessedData.toString());

			switch( index )
			{
				case 0: // >
					DCSLogger.info("Console Login Successful");
					authenticated = true;
					break;
				case 1: // #
					DCSLogger.info("Console Login Successful");
					authenticated = true;
					enabled = true;
					break;
				case 2: // Username:
				case 3: // for customUsername
					DCSLogger.debug("Username:");
					userCred = pixDevHelper.getConsoleLineUserName();
					if( userCred != null && userCred.length() > 0 )
					{
						devCom.send(userCred);
					}
					else
					{
						// Send just a carriage return
						devCom.sendCarriageReturn();
					}	
					loginCount++;
					break;
				case 4: // Password:
				case 5: // for custom Password 
					DCSLogger.debug("Password:");
					userCred = pixDevHelper.getConsoleLinePassword();
					if( userCred != null && userCred.length() > 0 )
					{
						devCom.send(userCred);
					}
					else
					{
						// Send just a carriage return
						devCom.sendCarriageReturn();
					}
					loginCount++;
					break;
				case 6: // % Login invalid - user name error
					DCSLogger.warning("lineConsoleLogin: Login Invalid");
					loginFailureReason = 7020;
					break;
				case 7: // %Bad passwords
					DCSLogger.warning("lineConsoleLogin: Bad passwords");
					loginFailureReason = 7021;
					break;
				case 8: // Username: timeout expired
					DCSLogger.warning("Username Timeout expired");
					break;
				case 9: // Password: timeout expired
					DCSLogger.warning("Password Timeout expired");
					break;
				case 10: // Password OK
					DCSLogger.debug("lineConsoleLogin: Password OK");
					// Acknowledges the message without counting it as a login attempt.
					devCom.sendCarriageReturn();
					break;
				default:
					DCSLogger.error("lineConsoleLogin: Implementation Error");
					throw new DCSException(7004);
			}

			// Loop is exited when 
			// 		(i)  login successful
			// 		(ii) login failure or retry limit exceeded
			
			// Check success condition
			if( enabled )
			{
				curState = 3;
				devInteractionLog.append(processedData);
				return 0;
			}
			else if( authenticated )
			{
				curState = 2;
				devInteractionLog.append(processedData);
				return 0;
			}
			
			// Check for retry limit
			if( loginCount > (dcsConfigParams.getMaxDeviceConnectRetryCount() + 1) )
			{
				if( loginFailureReason == -2 )
				{
					// With no specific error seen, the generic console code 7023 is reported.
					loginFailureReason = 7023;
				}
				DCSLogger.error("Line Console Login Failed");
				throw new DCSException(loginFailureReason, "Console Login failed");
			}
		}
	}

	/**
	 * Sends "enable" from user mode (state 3 is also accepted) and answers the enable username and
	 * password prompts. On a '#' prompt it sets curState to 3 and records the enable prompt. It
	 * fails with 7024 on timeout, with 7021 after a denial or wrong password, or with the stored
	 * reason when the limit is passed.
	 */
	@Override
	protected int enterEnableModeFromUserMode() throws DCSException
	{
		int index = 0;
		String userCred = null;
		boolean authenticated = false;
		int loginCount = 0;
		int loginFailureReason = -2;
		StringBuffer processedData = new StringBuffer();
		StringBuffer unProcessedData = new StringBuffer(); 
		String [] matchStrings = null;
		DCSTimer timer = new DCSTimer();
		String errMsg = "";
		
		// Check for state
		if( curState != 2 && curState != 3 )
		{
			// return illegal state
			throw new DCSException(7004, "Illegal State Transition");
		}

		matchStrings = new String[9];
		matchStrings[0] = "#";
		matchStrings[1] = "Username:";
		matchStrings[2] = dcsConfigParams.getCustomUsernamePrompt();
		matchStrings[3] = "Password:";
		matchStrings[4] = dcsConfigParams.getCustomPasswordPrompt();
		matchStrings[5] = "^Access denied.";
		matchStrings[6] = "^Invalid password";
		matchStrings[7] = "^% Username:  timeout expired!";
		matchStrings[8] = "Time-out activated";

		// The timer covers the whole enable exchange. On expiry, the message carries the last
		// read-timeout text kept in errMsg.
		timer.startTimer(dcsConfigParams.getMaxDeviceConnectCompleteTime());

		devCom.send("enable");
		while( true )
		{
			if( timer.isTimeout() )
			{
				throw new DCSException(7024, "Enable operation failed: " + errMsg);
			}
			
			try
			{
				index = devCom.readTillMatch(matchStrings, processedData, unProcessedData, dcsConfigParams.getPromptTimeout());
			}
			catch( DCSException e )
			{
				// Ignore expected timeout errors in loop
				if( e.getErrorCode() == 7002 )
				{
					// Keeps the latest timeout message so that the final 7024 error can explain
					// why no prompt arrived.
					errMsg = e.getMessage(); // record the last error message
					// Keep looping until success, failure, or timer error
					continue;
				}
				else if( e.getErrorCode() == -1 )
				{
					// Reuse login failure reason if one was recorded
					if( loginFailureReason == -2 )
					{
						throw new DCSException(7019, "Peer closed connection");
					}
					else
					{
						throw new DCSException(loginFailureReason, "Line Console Authentication failed");
					}
				}
				else
				{
					throw e; // rethrow from here
				}
			}

			DCSLogger.debug("Index:" + index);
			DCSLogger.debug("ProcessedData:" + processedData.toString());
			DCSLogger.debug("UnProcessedData:" + unProcessedData.toString());

			switch( index )
			{
				case 0: // #
					DCSLogger.info("Successful Enable Login");
					authenticated = true;
					break;
				case 1: // Username:
				case 2: // for custom username
					userCred = pixDevHelper.getDeviceSecretUserName();
					if( userCred != null && userCred.length() > 0 )
					{
						devCom.send(userCred);
					}
					else
					{
						// Send just a carriage return
						devCom.sendCarriageReturn();
					}

					loginCount++;
					break;
				case 3: // Password:
				case 4: // for custom password
					userCred = pixDevHelper.getDeviceSecretPassword();
					if( userCred != null && userCred.length() > 0 )
					{
						devCom.send(userCred);
					}
					else
					{
						// Send just a carriage return
						devCom.sendCarriageReturn();
					}

					loginCount++;
					break;
				case 5:
					DCSLogger.warning("enterEnableModeFromUserMode: Enable access denied");
					loginFailureReason = 7021;
					// Setting the count to N+1 guarantees the limit check below fails on this same
					// pass, so an access denial ends the attempt at once.
					loginCount = dcsConfigParams.getMaxDeviceConnectRetryCount() + 1;
					break;
				case 6:
					DCSLogger.warning("enterEnableModeFromUserMode: Invalid password");
					loginFailureReason = 7021;
					// Each wrong password counts twice, once for the send and once here. For N=2:
					// first password (1), "Invalid password" (2), second password sent (3 > 2),
					// and the method throws before that reply is read.
					loginCount++;
					break;
				case 7:
					DCSLogger.warning("enterEnableModeFromUserMode: Username timeout expired");
					break;
				case 8:
					DCSLogger.warning("enterEnableModeFromUserMode: Password timeout expired");
					break;
				default:
					DCSLogger.error("enterEnableModeFromUserMode: Implementation Error");
					throw new DCSException(7004);
			}
			
			// Loop is exited when 
			// 		(i)  login successful
			// 		(ii) login failure or retry limit exceeded

			// Check success condition
			if( authenticated )
			{
				// curState must be 3 before detectSystemPrompt runs, because that method chooses
				// which prompt to capture from curState.
				curState = 3;
				devInteractionLog.append(processedData);
				// Update the prompts
				detectSystemPrompt();
				return 0;
			}

			// Check for retry limit
			if( loginCount > dcsConfigParams.getMaxDeviceConnectRetryCount() )
			{
				if( loginFailureReason == -2 )
				{
					loginFailureReason = 7024;
				}

				throw new DCSException(loginFailureReason, "Enable Mode Authentication failed");
			}
		}
	}

	/**
	 * Requires user mode and sends "exit". Every send error is swallowed (only -1 and 7002 are
	 * logged) before the session is closed. Afterwards devCom is null, so a new communicator must
	 * be set before establishConnection can run again.
	 */
	protected int exitUserModeToUnconnectedState() throws DCSException
	{
		String retVal = null;
		
		if( curState != 2 )
		{
			throw new DCSException(7004, "Illegal State Transition");
		}
		
		try
		{
			devCom.send("exit");
		}
		catch( DCSException e )
		{
			if( e.getErrorCode() == -1 )
			{
				DCSLogger.info("Connection closed");
			}
			else if( e.getErrorCode() == 7002 )
			{
				DCSLogger.warning("Device not responding"); // Ignorable in this context
			}
		}
		
		// Closing and nulling happen whether or not the "exit" send succeeded.
		devCom.closeSession();
		devCom = null;

		devInteractionLog.append("exit");
		curState = 0;
		return 0;
	}

	/**
	 * Ends the session from any state. If devCom is already null it returns at once and leaves
	 * curState unchanged. Otherwise errors from the exit send or from closeSession are logged and
	 * swallowed, and curState is reset to 0. If closeSession throws, devCom is not set to null.
	 */
	public void closeDeviceSession()
	{
        try
        {
            if(devCom == null)
                return;

			DCSLogger.debug("closeDeviceSession: sending( " + "exit" + " )");
            try
            {
                devCom.send("exit");
            }
            catch(DCSException e)
            {
                DCSLogger.warning("closeDeviceSession: Exception: " + e.toString());
            }
			devCom.closeSession();
			devCom = null;
			devInteractionLog.append("exit");
        }
        catch(DCSException e)
        {
			DCSLogger.warning("closeDeviceSession: Exception: " + e.toString());
		}
		curState = 0;
	}

	/**
	 * Runs "disable" and waits for a '>' prompt, moving from enable mode (3) to user mode (2). A
	 * read timeout is reported as 7044, and other errors propagate unchanged.
	 */
	protected int exitEnableModeToUserMode() throws DCSException
	{
		String retVal = null;
		
		if( curState != 3 )
		{
			throw new DCSException(7004, "Illegal State Transition");
		}
		
		try
		{
			retVal = devCom.executeCommand("disable", ">", dcsConfigParams.getPromptTimeout());
		}
		catch( DCSException e )
		{
			if( e.getErrorCode() == 7002 )
			{
				DCSLogger.error("exitEnableModeToUserMode:Device not responding: Unknown State ?");
				throw new DCSException(7044, "Unable to determine the enable mode full prompt");
			}
			else
			{
				throw e;
			}
		}

		devInteractionLog.append(retVal);
		curState = 2;
		return 0;
	}

	/**
	 * Same teardown as exitUserModeToUnconnectedState, but it requires enable mode (3) before
	 * sending "exit".
	 */
	@Override
	protected int exitEnableModeToUnconnectedState() throws DCSException
	{
		String retVal = null;
		
		if( curState != 3 )
		{
			throw new DCSException(7004, "Illegal State Transition");
		}
		
		try
		{
			devCom.send("exit");
		}
		catch( DCSException e )
		{
			if( e.getErrorCode() == -1 )
			{
				DCSLogger.info("exitEnableModeToUnconnectedState:Connection closed");
			}
			else if( e.getErrorCode() == 7002 )
			{
				DCSLogger.warning("exitEnableModeToUnconnectedState:Device not responding"); // Ignorable in this context
			}
		}
		
		devCom.closeSession();
		devCom = null;

		devInteractionLog.append("exit");
		curState = 0;
		return 0;
	}

	/**
	 * Turns off paging, then enters configuration mode. It succeeds only when a prompt ending in
	 * ")#" appears, for example "fw(config)#", and then sets curState to 4. A read timeout at
	 * either step becomes 7044.
	 */
	protected int enterConfigModeFromEnableMode() throws DCSException
	{
		String retVal = null;
		
		if( curState != 3 )
		{
			throw new DCSException(7004, "Illegal State Transition");
		}

		try
		{
			/* Disable paging */
			retVal = devCom.executeCommand("no pager", "#", dcsConfigParams.getPromptTimeout());
		}
		catch( DCSException e )
		{
			if( e.getErrorCode() == 7002 )
			{
				throw new DCSException(7044, "Unable to enter config mode");
			}
			else
			{
				throw e;
			}
		}
		 
		// Add it to the device log
		devInteractionLog.append(retVal);

		// Enter Configuration Mode now
		devCom.send("configure terminal");
		try
		{
			// Check for entry into config mode
			retVal = devCom.readTillRegularExpression(".*\\)#", dcsConfigParams.getPromptTimeout());
		}
		catch( DCSException e )
		{
			if( e.getErrorCode() == 7002 )
			{
				throw new DCSException(7044, "Unable to enter config mode");
			}
			else
			{
				throw e;
			}
		}
		
		DCSLogger.debug("enterConfigModeFromEnableMode: Entered config term mode");

		curState = 4;
		
		// Add it to the device log
		devInteractionLog.append(retVal);
		return 0;
	}

	/**
	 * Sends "quit" and waits for '#' to go from config mode (4) back to enable mode (3). A timeout
	 * becomes 7044.
	 */
	protected int exitConfigTermModeToEnableMode() throws DCSException
	{
		String retVal = null;
		
		if( curState != 4 )
		{
			throw new DCSException(7004, "Illegal State Transition");
		}
		
		try
		{
			retVal = devCom.executeCommand("quit", "#", dcsConfigParams.getPromptTimeout());
		}
		catch( DCSException e )
		{
			if( e.getErrorCode() == 7002 )
			{
				DCSLogger.error("exitConfigTermModeToEnableMode:Device not responding: Unknown State ?");
				throw new DCSException(7044, "Unable to determine the enable mode full prompt");
			}
			else
			{
				throw e;
			}
		}
		
		DCSLogger.debug("exitConfigTermModeToEnableMode Exited config term mode");
		
		curState = 3;
		devInteractionLog.append(retVal);
		return 0;
	}

	/**
	 * Sends a carriage return and classifies the prompt that comes back as 2 (user), 3 (enable) or
	 * 4 (config). It returns that code without changing curState. The prompts learned earlier are
	 * preferred over the generic patterns.
	 */
	protected int autoDetectCurrentState() throws DCSException
	{
		int curDevState = 0;
		int index = 0;
		StringBuffer processedData = new StringBuffer();
		StringBuffer unProcessedData = new StringBuffer(); 
		String [] matchStrings = null;

		matchStrings = new String[3];

		if( userModePrompt != null )
		{
			matchStrings[0] = userModePrompt;
		}
		else
		{
			// Default pattern: a '>' at the end of the text, optionally followed by one space.
			matchStrings[0] = "((\\>$)|(\\> $))";
		}

		if( enableModePrompt != null )
		{
			matchStrings[1] = enableModePrompt;
		}
		else
		{
			matchStrings[1] = "((\\#$)|(\\# $))";
		}
		// Config prompts end in ")#", for example "(config)#".
		matchStrings[2] = ".*\\)#";

		// Send just a carriage return
		devCom.sendCarriageReturn();

		try
		{
			index = devCom.readTillMatch(matchStrings, processedData, unProcessedData, dcsConfigParams.getPromptTimeout());
		}
		catch( DCSException e )
		{
			if( e.getErrorCode() == 7002 )
			{
				DCSLogger.error("autoDetectCurrentState: Device not responding: Unknown State ?");
				throw new DCSException(7044, "Unable to determine the enable mode full prompt");
			}
			else
			{
				throw e;
			}
		}

		switch( index )
		{
			case 0:
				DCSLogger.info("User mode prompt detected");
				curDevState = 2;
				break;
			case 1:
				DCSLogger.info("Enable mode prompt detected");
				curDevState = 3;
				break;
			case 2:
				DCSLogger.info("Config mode prompt detected");
				curDevState = 4;
				break;
			default:
				DCSLogger.error("autoDetectCurrentState: Implementation Error");
				throw new DCSException(7004);
		}

		// Add it to the device log
		devInteractionLog.append(processedData);
		return curDevState;
	}

	/**
	 * Captures the full prompt for the current mode by sending a carriage return, and derives
	 * deviceName from it. For example, the reply "\r\nfw1>" gives userModePrompt "fw1>" and
	 * deviceName "fw1". Only state 2 or 3 does anything. In state 0 or 4 the method returns with
	 * the fields unchanged.
	 */
	protected void detectSystemPrompt() throws DCSException
	{
        int offset = 0;
        int i = 0;

		if( curState == 2 )
		{
			try
			{
				/* To obtain the usermode prompt */
				userModePrompt = devCom.executeCommand("\r", ">", dcsConfigParams.getPromptTimeout());
			}
			catch( DCSException e )
			{
				if( e.getErrorCode() == 7002 )
				{
					DCSLogger.error("detectSystemPrompt:Device not responding: Unknown State ?");
					throw new DCSException(7044, "Unable to determine the enable mode full prompt");
				}
				else
				{
					throw e;
				}
			}

			devInteractionLog.append(userModePrompt);

			// Skip leading line breaks and null characters
			for( i=0; i<userModePrompt.length(); i++)
			{
				if( userModePrompt.charAt(i) == '\n' ||
					userModePrompt.charAt(i) == '\r' ||
					userModePrompt.charAt(i) == '\0' )
				{
					offset++;
				}
				else
				{
					break;
				}
			}

			userModePrompt = userModePrompt.substring(offset);
			// Drops the final character, the mode marker '>' or '#'.
			deviceName = userModePrompt.substring(0, userModePrompt.length()-1);

			DCSLogger.info("Usermode Prompt: " + userModePrompt);
			DCSLogger.info("DeviceName: " + deviceName);
		}

		if( curState == 3 )
		{
			try
			{
				/* To obtain the enablemode prompt */
				enableModePrompt = devCom.executeCommand("\r", "#", dcsConfigParams.getPromptTimeout());
			}
			catch( DCSException e )
			{
				if( e.getErrorCode() == 7002 )
				{
					DCSLogger.info("detectSystemPrompt:Device not responding: Unknown State ?");
					throw new DCSException(7044, "Unable to determine the enable mode full prompt");
				}
				else
				{
					throw e;
				}
			}

			devInteractionLog.append(enableModePrompt);

			// Skip leading line breaks and null characters
			for( i=0; i<enableModePrompt.length(); i++ )
			{
				if( enableModePrompt.charAt(i) == '\n' ||
					enableModePrompt.charAt(i) == '\r' ||
					enableModePrompt.charAt(i) == '\0' )
				{
					offset++;
				}
				else
				{
					break;
				}
			}

			enableModePrompt = enableModePrompt.substring(offset);
			deviceName = enableModePrompt.substring(0, enableModePrompt.length()-1);

			DCSLogger.info("Enable Mode Prompt: " + enableModePrompt);
			DCSLogger.info("DeviceName: " + deviceName);
		}
	}

	/**
	 * Returns true only when both prompts are known and match once their last character is
	 * removed. For example, "fw1>" and "fw1#" both give "fw1", so the result is true. If either
	 * prompt is null, the result is false.
	 */
	protected boolean validateUserAndEnablePrompts()
	{
		int retValue = 0;
		boolean success = true;
		String umString = null;
		String emString = null;

		if( userModePrompt != null && enableModePrompt != null )
		{
			// Remove the trailing greater than and hash
			umString = userModePrompt.substring(0, userModePrompt.length()-1);
			emString = enableModePrompt.substring(0, enableModePrompt.length()-1);

			// Compare them
			retValue = umString.compareTo(emString);
			if( retValue == 0) 
			{
				success = true;
			}
			else
			{
				success = false;
			}
		}
		else
		{
			success = false;
		}

		return success;
	}

	/**
	 * Opens the session and logs in. In direct mode (access mode 1) it chooses by protocol: 1
	 * telnet, 2 SSH (the helper goes to the communicator), 4 an addressless session, 20 a module
	 * session, and 30 a context switch. Protocols 20 and 30 return right after their own step. Any
	 * other access mode goes through a terminal server. The remaining paths run a console or VTY
	 * login, confirm the state at the prompt, and capture the prompt.
	 */
	@Override
	protected int establishConnection() throws DCSException
	{
		int curDeviceState = 0;
		int retValue = 0;
		int port = 0;

		if( pixDevHelper == null || devCom == null )
		{
			throw new DCSException(-3, "deviceHelper or devCom null");
		}
		
		// Direct access to the device
		if( pixDevHelper.getDeviceAccessMode() == 1 )
		{
			// An address is needed except for protocols 20 and 30, which reuse a session that
			// devCom already holds.
			if( pixDevHelper.getDeviceConnectTransportProtocol() != 20 &&
					pixDevHelper.getDeviceConnectTransportProtocol() != 30 &&
					(pixDevHelper.getDeviceIPAddress() == null || pixDevHelper.getDeviceIPAddress().length() == 0 ) )
			{
				// Throw an exception
				throw new DCSException(-3, "Device host/ip addr is null");
			}

			// Establish the device connection
			if( pixDevHelper.getDeviceConnectTransportProtocol() == 1 )
			{
				port = pixDevHelper.getTransportProtocolPortNumber();

				// Assign the default telnet port if not set
				if( port == -1 )
				{
					// Port -1 means unset, so the standard telnet port is used.
					port = 23;
				}

				DCSLogger.info("Opening Connection: " + pixDevHelper.getDeviceIPAddress() + ":" + port);
				devCom.openSession(pixDevHelper.getDeviceIPAddress(), port, 1, null);
			}
			else if( pixDevHelper.getDeviceConnectTransportProtocol() == 2 )
			{
				port = pixDevHelper.getTransportProtocolPortNumber();

				// Assign the default SSH port if not set
				if( port == -1 )
				{
					port = 22;
				}

				DCSLogger.info("Opening Connection: " + pixDevHelper.getDeviceIPAddress() + ":" + port);
				devCom.openSession(pixDevHelper.getDeviceIPAddress(), port, 2, pixDevHelper);
			}
			else if( pixDevHelper.getDeviceConnectTransportProtocol() == 4 )
			{
				// No host or port is passed. The communicator gets the connection details only
				// through the helper.
				devCom.openSession(null, -1, 4, pixDevHelper);
			}
			else if(pixDevHelper.getDeviceConnectTransportProtocol() == 20) 
			{
				DCSLogger.info("Using SESSION_TO_MODULE to access device: ");
				String cmd;
				// Parent device type 4 uses "session <slot>", others "session slot <slot> processor 1"
				if( pixDevHelper.getParentDeviceType() == 4 )
				{
					cmd = "session " + pixDevHelper.getSlotNum(); 
				}
				else
				{
					cmd = "session slot " + pixDevHelper.getSlotNum() + " processor 1";
				}
				DCSLogger.info("Session command=[" + cmd + "]");
				// Returns before state checking and prompt detection, so the prompt fields stay
				// null and any later autoDetectCurrentState uses its default patterns.
				sessionLoginFromParentDevice(cmd);
				return 0;
			}
			else if(pixDevHelper.getDeviceConnectTransportProtocol() == 30) 
			{
				String context = pixDevHelper.getVFWContext();
				DCSLogger.info("Using CHANGE_TO_CONTEXT to access VFW context=" + context);
				// Sets curState to 3 and skips login, state confirmation and prompt detection.
				changeToContext(context);
				return 0;
			}
			else
			{
				// An unrecognised protocol is only logged here, and control goes on to the login
				// step.
				DCSLogger.error("Unknown DeviceconnectTransportProtocol");
			}
		}
		else // access through terminal server
		{
			if( pixDevHelper.getTerminalServerIPAddress() == null ||
					pixDevHelper.getTerminalServerIPAddress().length() == 0 )
			{
				// Throw an exception
				throw new DCSException(7042, "Terminal Server Address not specified");
			}

			// Establish the terminal server connection
			DCSLogger.info("Opening Connection through Terminal Server: " + pixDevHelper.getTerminalServerIPAddress() + ":" + pixDevHelper.getTerminalServerPort());
			// The terminal server is always reached over protocol 1, at its own address and port.
			devCom.openSession(pixDevHelper.getTerminalServerIPAddress(), pixDevHelper.getTerminalServerPort(), 1, null);

			// Need to sleep for some time before sending a cr
			try
			{
				// Gives the terminal server a second before lineConsoleLogin sends its first
				// carriage return.
				Thread.sleep(1000);
			}
			catch( Exception ignore ){}
		}

		// Authenticate
		if( pixDevHelper.getDeviceAccessMode() == 2 || 
				pixDevHelper.getDeviceConnectTransportProtocol() == 4 )
		{
			retValue = lineConsoleLogin();
		}
		else // vty line
		{
			retValue = lineVTYLogin();
		}

		// Autodetect the supposed and current state of the device
		curDeviceState = autoDetectCurrentState();
		if( curState != curDeviceState )
		{
			throw new DCSException(-3, "Device in unknown state");
		}

		// Detect the prompt of the device
		detectSystemPrompt();
		return 0;
	}
}
