/*
 * Runs configuration upload, configuration download and command execution on IOS devices through
 * CNS events, not a direct device session. Each operation first registers the device with a
 * RainMakerClient at the address from getIE2100IPAddress. It then sends an event and waits up to
 * the configured CNS event timeout for a result. Result flags 0, 1 and 2 are handled as success,
 * failure and warning, and successful output has character entities decoded before it goes into a
 * DeviceResponse. isKnownWarningMessage and isKnownErrorMessage match message text against the
 * inherited warningExpr and errorExpr pattern lists, and downloadConfiguration uses them to decide
 * whether a rejected push still goes on to read the configuration back. The static rm field and
 * the inherited iosDevHelper field are overwritten at the start of each operation, so that state
 * is shared between calls.
 */
package com.cisco.vpnsc.dcs.cnsutil;

import com.cisco.vpnsc.dcs.DCSException;
import com.cisco.vpnsc.dcs.DCSLogger;
import com.cisco.vpnsc.dcs.DeviceConfiglet;
import com.cisco.vpnsc.dcs.DeviceHelper;
import com.cisco.vpnsc.dcs.DeviceResponse;
import com.cisco.vpnsc.dcs.IOSDeviceHelper;
import com.cisco.vpnsc.dcs.IOSDeviceStates;

import java.util.Enumeration;
import java.util.StringTokenizer;

import org.apache.regexp.RE;
import org.apache.regexp.RESyntaxException;

/**
 * Uses the fields iosDevHelper, dcsConfigParams, warningExpr and errorExpr, which are not declared
 * here and so come from IOSDeviceStates or a class above it.
 */
public class CNSDeviceImpl extends IOSDeviceStates {

    /**
     * Static, so every instance shares one reference; each operation replaces it with a new client
     * for the current device's address and uses it only for the registration step.
     */
    public static RainMakerClient rm = null;
   
    /**
     * Registers the device, starts a WaiterThread, sends one exec-command event and joins the
     * thread to collect the reply. On flag 0 it returns DeviceResponse(0) holding the decoded
     * configuration, and on a flag other than 0, 1 or 2 it returns DeviceResponse(7004). If the
     * event cannot be sent it returns null, because devResp is never assigned on that path. It
     * throws 7001 for a non-IOS helper, 7015 for registration or sleep errors, 7018 on timeout and
     * 7047 for a failure or warning reply.
     */
    public DeviceResponse uploadConfiguration(DeviceHelper devHelper)
            throws DCSException
    {
        DCSLogger.debug("CNSDeviceImpl: Enter uploadConfiguration");
        
        String config = null;
        DeviceResponse devResp = null;

        // Only IOSDeviceHelper is accepted; any other helper type, null included, falls through to
        // the 7001 exception at the end.
        if (devHelper instanceof IOSDeviceHelper) {
            iosDevHelper = (IOSDeviceHelper)devHelper;
            DCSLogger.debug(iosDevHelper.toString());
            
            final String cnsSoftwareVersion = devHelper.getCnsSoftwareVersion();          
            final String deviceId = devHelper.getCnsId();
            final String identifier = devHelper.getIE2100IPAddress();
            String configContent = null;
            // The registration content is "cns config partial " followed by the address, and the
            // file name is the CNS id plus ".txt", so CNS id "r1" gives "r1.txt".
            String content = "cns config partial ";
            content = content.concat(identifier);
            String filename = deviceId.concat(".txt");
            
            try {
                // A new client is built on every call and stored in the shared static field before
                // addNewDevice runs.
                rm = new RainMakerClient(identifier);
                
                boolean createFile = true;
                
                // The CNS id is passed as both of the first two arguments, and createFile is true.
                rm.addNewDevice(deviceId, deviceId, filename,
                                content, createFile);
            }
            catch(Exception e) {
                // The exception text is appended directly after "failure" with no separator, so a
                // message "x" gives "CNS target creation failurex".
                String msg = e.getMessage();
                DCSLogger.debug("CNS device creation exception: " + msg);
                // a device that is already registered is not an error
                if(msg.indexOf("already exists") == -1)
                    throw new DCSException(7015, "CNS target creation failure" + msg);

            }
            
            // A config target of 1 reads the running configuration; any other value reads the
            // startup configuration.
            if ( iosDevHelper.getConfigTarget() == 1 ) {
                configContent = "show running";
            } else {
                configContent = "show startup";
            }
            
            int statusCode = -2;
            
            // The same timeout bounds the WaiterThread's wait, so the join below returns after at
            // most about this long plus the thread's own overhead.
            int timeout = dcsConfigParams.getCnsEventTimeout();
            DCSLogger.debug("CNS event timeout is: "+ timeout);
            
            // The listener is started before the event is sent so that a fast reply from the
            // device is not missed; the sleep and the busy loop on getStarted hold the send back
            // until the thread reports that it is running.
            WaiterThread wt = new WaiterThread(deviceId,identifier,timeout,cnsSoftwareVersion);
            wt.start();
            try {
                // give the listener thread time to start before sending the event
                Thread.sleep(2000);
            } catch (Exception e) {
                // Interruption of the two-second sleep aborts the upload with 7015 before any
                // event has been sent.
                String msg = e.getMessage();
                DCSLogger.debug("CNSDeviceImpl: Exception: " + msg);
                throw new DCSException(7015, "CNS error: " + msg);
            } 
            
            while(wt.getStarted() == false) {}; 
            
            // When sending fails, only a log line is written and the method returns devResp, which
            // is still null at this point.
            boolean res = CNSExecCommandEventUtil.sendExecCommandEvent(deviceId,
                                   identifier, configContent,cnsSoftwareVersion);
            if (res == false) {
                DCSLogger.debug("Failed to send Exec Command event!");
            } else {
                
                try {
                    // join blocks until the WaiterThread finishes, whether it got a reply or its
                    // timeout ran out; an interrupt here becomes a 7015 exception.
                    wt.join();
                } catch (Exception e) {
                    String msg = e.getMessage();
                    DCSLogger.debug("CNSDeviceImpl: Exception: " + msg);
                    throw new DCSException(7015, "CNS error starting Tibco listener " + msg);
                } 
                      
                // A null response means the WaiterThread ended without a reply, which is reported
                // as the upload timeout code 7018.
                CNSExecCommandResponse response = wt.getResponse();
                                                
                DCSLogger.debug("Response came.");
                if(response == null) {
                    DCSLogger.debug("Operation timed out.");
                    DCSException e = new DCSException(7018, "CNS Upload operation timeout.");
                    e.setErrorMessage("CNS Upload operation timeout");
                    e.setDebugLog("CNS Upload operation timeout");
                    throw(e);
                }

                DCSLogger.debug("CNSDeviceImpl: Received response, processing it.");
                // Flag 2 is a warning, 1 a failure and 0 a success; any other value reaches the
                // final else and yields a 7004 response instead of an exception.
                int intResult = response.getResultFlag();
                // A warning reply is not treated as success: it aborts the upload with 7047 and
                // carries the warning text as the message.
                if ( intResult == 2 ) {
                    DCSLogger.debug("CNSDeviceImpl: Received WARNING event.");
                    String warningMsg = response.getWarningMsg();
                    DCSLogger.debug(warningMsg);
                    DCSLogger.debug("CNS upload configuration warning: " +
                            warningMsg);
                    throw new DCSException(7047,
                            warningMsg);
                }
                // A failure reply also aborts with 7047, using the error text; the response text
                // read just before is not returned.
                if ( intResult == 1 ) {
                    DCSLogger.debug("CNSDeviceImpl: Received FAILURE event.");
                    String failureMsg = response.getErrorMsg();
                    DCSLogger.debug(failureMsg);
                    config = response.getResponse();
                    DCSLogger.debug("CNS upload configuration failure: " +
                            failureMsg);
                    throw new DCSException(7047,
                            failureMsg);
                }
                if ( intResult == 0 ) {
                    DCSLogger.debug("CNSDeviceImpl: Received SUCCESS event.");
                    config = response.getResponse();
                    StringBuffer sb = new StringBuffer(config);
                    int index;
                    // Order matters here. &amp; is replaced first, so text such as "&amp;gt;"
                    // becomes "&gt;" and then ">" in a later loop. Each replace width matches its
                    // entity: "&amp;" is 5 characters and "&quot;" is 6. Every loop searches again
                    // from the start, so all occurrences are replaced.
                    while ( (index = sb.indexOf("&amp;")) != -1) {
                        sb = sb.replace(index, index + 5, "&");
                    }
                    while ( (index = sb.indexOf("&apos;")) != -1) {
                        sb = sb.replace(index, index + 6, "'");
                    }                        
                    while ( (index = sb.indexOf("&quot;")) != -1) {
                        sb = sb.replace(index, index + 6, "\"");
                    }
                    // "&gt;" is four characters long, so "a&gt;b" becomes "a>b".
                    while ( (index = sb.indexOf("&gt;")) != -1) {
                        sb = sb.replace(index, index + 4, ">");
                    }
                    // The four-character sequence "&it;" is turned into "<" in the same way.
                    while ( (index = sb.indexOf("&it;")) != -1) {
                        sb = sb.replace(index, index + 4, "<");
                    }
                    config = sb.toString();
                    DCSLogger.debug("Parsed config is: " + config);
                    // Status 0 marks success, and the request id from the helper is copied so that
                    // the caller can match the reply to its request.
                    devResp = new DeviceResponse(0);
                    devResp.setRequestId(iosDevHelper.getRequestId());
                    devResp.setDeviceCurrentConfiguration(config);
                } else {
                    DCSLogger.debug("CNSDeviceImpl: Received FAILURE event");
                    // No configuration is attached to this response, only the 7004 status and the
                    // request id.
                    devResp = new DeviceResponse(7004);
                    devResp.setRequestId(iosDevHelper.getRequestId());
                }
            }            
            return(devResp);
        } else {
            throw new DCSException(7001, 
                    "Not an instance of IOSDeviceHelper");
        }
    }
    
    
    /**
     * Checks if the CNS returned error/warning is recognized from DCS patterns
     */
    public boolean isKnownWarningMessage(String warningMessage) throws DCSException
    {
    	// Each call compiles every pattern again; nothing is cached between calls.
    	RE rExp = null;
    	Enumeration enumeration = null;
    	String expr = null;
    	String warningMessage2 = null;
    	
    	// An absent or empty message is never known, and the pattern list is not consulted.
    	if (warningMessage == null
    			|| warningMessage.length() == 0) {
    		DCSLogger.debug("CNSDeviceImpl: warningMessage is null or has zero length.");
    		return false;
    	}

    	// Each element is cast to String and used as a regular expression pattern.
    	enumeration = warningExpr.elements();
    	// Both % and % followed by a space need to be handled
    	warningMessage2 = "%".concat(warningMessage);
    	DCSLogger.debug("CNSDeviceImpl: warningMessage2 is now:" + warningMessage2);
    	warningMessage =  "% ".concat(warningMessage);
    	DCSLogger.debug("CNSDeviceImpl: warningMessage is now:" + warningMessage);
    	
    	while (enumeration.hasMoreElements()) {
    		expr = (String)enumeration.nextElement();
    		DCSLogger.debug("CNSDeviceImpl:" + expr);
    		try {
    			// Flag 2 is RE.MATCH_MULTILINE, so "^" and "$" in a pattern anchor at every line
    			// of a multi-line message. match searches anywhere in the text unless the pattern
    			// is anchored.
    			rExp = new RE(expr, 2);
    			// The first pattern that matches either form ends the search with true; later
    			// patterns are not compiled.
    			if ((rExp.match(warningMessage))|| (rExp.match(warningMessage2))) {
    				return true;
    			}
    		} catch (RESyntaxException e) {
    			// One malformed pattern aborts the whole check with 7004 instead of being skipped,
    			// even when a later pattern would have matched.
    			throw new DCSException(7004,
    					"Illegal Warning Expression");
    		}
    	}
    	return false;
    	
    }
    /** 
     * Checks for a leading %, then against the known error expressions
     * @param errorMessage - error message
     * @return true if known error message
     * @throws DCSException
     */
    public boolean isKnownErrorMessage(String errorMessage) throws DCSException
    {
    	RE rExp = null;
    	Enumeration enumeration = null;
    	String expr = null;
    	
    	// An absent or empty message is never known, so neither the "%" test nor the list is used.
    	if (errorMessage == null 
             || errorMessage.length() == 0) {
    		return false;
      
    	} else {
    		try {
       			// With multiline flag 2, "^%" matches a percent sign at the start of any line, so
       			// "ok\n% Invalid input" counts as a known error even if no listed pattern matches.
       			rExp = new RE("^%", 2);
       			if (rExp.match(errorMessage)) { 
       				return true;
       			}
       		} catch (RESyntaxException e) {
       			throw new DCSException(7004,
       			"Illegal Error Expression");
       		}
       	// Unlike the warning check, the message is matched as given, without any added "%" prefix.
       	enumeration = errorExpr.elements();
       	while (enumeration.hasMoreElements()) {
       		expr = (String)enumeration.nextElement();
       			try {
       				rExp = new RE(expr, 2);
       				if (rExp.match(errorMessage)) {
       					return true;
       				}
       			} catch (RESyntaxException e) {
       				// As in the warning check, a bad pattern ends the check with 7004 instead of
       				// returning false.
       				throw new DCSException(7004,
       						"Illegal Error Expression");
       			}
       		}
    	}
        return false;
    }

    /**
     * Pushes a configlet with sendConfigPushEvent and waits with receiveConfigResultEvent, then
     * reads "show running" back and returns it decoded in a DeviceResponse(0). A warning or
     * failure from the push continues to the read-back only if download-on-error is allowed or the
     * message is a known warning or error; otherwise 7049 is thrown. There is no WaiterThread
     * here: each receive call does its own waiting after the event has been sent.
     */
    public DeviceResponse downloadConfiguration(DeviceHelper devHelper,
            DeviceConfiglet devConfig) throws DCSException
    {
        DCSLogger.debug("CNSDeviceImpl: Enter downloadConfiguration");
        
        String configlet = null;
        DeviceResponse devResp = null;
        String readOrWriteOrPersist = null;
        String config = null;
        if (devHelper instanceof IOSDeviceHelper) {
            iosDevHelper = (IOSDeviceHelper)devHelper;
            DCSLogger.debug(iosDevHelper.toString());
            // A null configlet object is rejected with 7001 before any device registration or
            // event is sent.
            if (devConfig != null) {
                configlet = devConfig.getConfiglet();
            } else {
                throw new DCSException(7001,
                        "Invalid configlet");
            }
            
           final String cnsSoftwareVersion = devHelper.getCnsSoftwareVersion(); 
           final String deviceId = devHelper.getCnsId();
           // The address, CNS id and registration content are derived exactly as in
           // uploadConfiguration.
           final String identifier = devHelper.getIE2100IPAddress();
           String configContent = null;
           String content = "cns config partial ";
           content = content.concat(identifier);
           String filename = deviceId.concat(".txt");

             
           try {
                rm = new RainMakerClient(identifier);
                
                boolean createFile = true;
                
                rm.addNewDevice(deviceId, deviceId, filename,
                                content, createFile);
            }
            catch(Exception e) {
                        String msg = e.getMessage();
                        DCSLogger.debug("CNS device creation exception: " + msg);
                        // a device that is already registered is not an error
                        if(msg.indexOf("already exists") == -1)
                            throw new DCSException(7015, "CNS target creation failure" + msg);

            }

            // When copying running to startup is requested the push mode is "persist", which is
            // meant to save the change; otherwise it is "write".
            if ( iosDevHelper.isCopyRunningConfigToStartupConfigSet() ) {
                readOrWriteOrPersist = "persist";
            } else {
                readOrWriteOrPersist = "write";
            }
            // This is always true, so every push is sent with syntax checking disabled.
            boolean noSyntaxCheck = true;
            int statusCode = -2;
            
            int timeout = dcsConfigParams.getCnsEventTimeout();
            DCSLogger.debug("CNS event timeout is: "+ timeout);
            //Send Download Command and wait for response. 
            devResp = new DeviceResponse(0);
            devResp.setRequestId(iosDevHelper.getRequestId());
            
            DCSLogger.debug("Pushing configlet.");
            boolean res = CNSConfigEventUtil.sendConfigPushEvent(deviceId,
                    identifier, configlet, readOrWriteOrPersist,
                    noSyntaxCheck, cnsSoftwareVersion);
                         
              if (res == false) {
                  DCSLogger.debug("Failed to send Download event!");
              } else {
                  DCSLogger.debug("Entering waiting for downlaod response....");
                                
                  // The wait for the push result begins only after the push event has gone out,
                  // bounded by the configured timeout.
                  CNSResponse response = CNSConfigEventUtil.receiveConfigResultEvent(deviceId,
                              identifier, timeout, cnsSoftwareVersion);   

                  // A timeout on the push result uses 7017, while a timeout on the read-back uses
                  // 7018.
                  if(response == null) {
                      DCSLogger.debug("Operation timed out.");
                      DCSException e = new DCSException(7017, "CNS Download operation timeout.");
                      e.setErrorMessage("CNS Download operation timeout");
                      e.setDebugLog("CNS Download operation timeout");
                      throw(e);
                  }
    
                  DCSLogger.debug("CNSDeviceImpl: Received response, processing it.");
                  int intResult = response.getResultFlag();
                  // A warning from the push does not by itself stop the operation; whether it
                  // continues depends on the test below.
                  if ( intResult == 2 ) {
                      DCSLogger.debug("CNSDeviceImpl: Received WARNING event.");
                      String warningMsg = response.getWarningMsg();
                      DCSLogger.debug(warningMsg);
                      DCSLogger.debug("CNS download warning while pushing command. ");
                      DCSLogger.debug("Warning message: " + warningMsg);
                      
                      // a known warning or error message does not stop the download
                      boolean warningResult = isKnownWarningMessage(warningMsg);
                      // These results are only logged; the condition below calls both checks
                      // again, stopping at the first true.
                      DCSLogger.debug("isKnownWarningMessage returned " +
                              warningResult);
                      warningResult = isKnownErrorMessage(warningMsg);
                      DCSLogger.debug("isKnownErrorMessage returned " +
                              warningResult);
                      
                      // The download continues when the global allow-on-error flag is set, or when
                      // the text matches a known warning pattern or a known error pattern, in that
                      // order; otherwise 7049 is thrown.
                      if (dcsConfigParams.isAllowCommandDownloadOnErrorSet() ||
                          isKnownWarningMessage(warningMsg) ||
                          isKnownErrorMessage(warningMsg)) {
                           DCSLogger.debug("CNSDeviceImpl: Received download WARNING event, but ignored.");
                           DCSLogger.debug("CNSDeviceImpl: Proceed with device upload.");
                           // The configuration is read back with "show running" to return what the
                           // device now holds.
                           res = CNSExecCommandEventUtil.sendExecCommandEvent(deviceId,
                                                  identifier, "show running",
                                                  cnsSoftwareVersion); 
                           if(res == false) {
                               DCSLogger.debug("Failed to send sh run event after successful download!");
                           } else {
                               DCSLogger.debug("Entering waiting for response....");
                               
                               // This call waits inside the same thread for the read-back result;
                               // no listener is started before the event.
                               CNSExecCommandResponse response1 = CNSExecCommandEventUtil.receiveExecCommandResultEvent(deviceId,
                                                                           identifier, timeout, cnsSoftwareVersion);          
                               DCSLogger.debug("RESPONSE came.");
                               if(null == response1) {
                                   DCSLogger.debug("Operation timed out.");
                                   // A timeout here has code 7018 and means that the read-back
                                   // after the push produced no reply.
                                   DCSException e = new DCSException(7018, "CNS Upload after successful download timeout.");
                                   e.setErrorMessage("CNS Upload after successful download timeout.");
                                   e.setDebugLog("CNS Upload after successful download timeout.");
                                   throw(e);
                               }

                               DCSLogger.debug("CNSDeviceImpl: Received response, processing it.");
                               intResult = response1.getResultFlag();
                               // A warning or failure on the read-back aborts with 7047, even
                               // though the push itself was tolerated.
                               if (intResult == 2) {
                                   DCSLogger.debug("CNSDeviceImpl: Received WARNING event.");
                                   warningMsg = response1.getWarningMsg();
                                   DCSLogger.debug(warningMsg);
                                   DCSLogger.debug("CNS upload configuration warning: " +
                                                   warningMsg);
                                   throw new DCSException(7047,
                                                   warningMsg);
                               } else if (intResult == 1) {
                                   DCSLogger.debug("CNSDeviceImpl: Received FAILURE event.");
                                   String failureMsg = response1.getErrorMsg();
                                   DCSLogger.debug(failureMsg);
                                   DCSLogger.debug("CNS upload configuration failure: " +
                                           failureMsg);
                                   throw new DCSException(7047,
                                                             failureMsg);
                               }
                               if ( intResult == 0 ) {
                                   DCSLogger.debug("CNSDeviceImpl: Received SUCCESS event.");
                                   config = response1.getResponse();
                                   StringBuffer sb = new StringBuffer(config);
                                   int index;
                                   // This is the same entity decoding as in uploadConfiguration,
                                   // with &amp; done first and widths matching each entity.
                                   while ( (index = sb.indexOf("&amp;")) != -1) {
                                       sb = sb.replace(index, index + 5, "&");
                                   }
                                   while ( (index = sb.indexOf("&apos;")) != -1) {
                                       sb = sb.replace(index, index + 6, "'");
                                   }                        
                                   while ( (index = sb.indexOf("&quot;")) != -1) {
                                       sb = sb.replace(index, index + 6, "\"");
                                   }
                                   while ( (index = sb.indexOf("&gt;")) != -1) {
                                       sb = sb.replace(index, index + 4, ">");
                                   }
                                   while ( (index = sb.indexOf("&it;")) != -1) {
                                       sb = sb.replace(index, index + 4, "<");
                                   }
           
                                   config = sb.toString();
                                   DCSLogger.debug("Parsed result is: " + config);
          
                                   // The preset response is replaced with one that also carries
                                   // the decoded configuration.
                                   devResp = new DeviceResponse(0);
                                   devResp.setRequestId(iosDevHelper.getRequestId());
                                   devResp.setDeviceCurrentConfiguration(config);
                               } else {
                                   // A read-back flag other than 0, 1 or 2 returns 7004 without a
                                   // configuration and without an exception.
                                   DCSLogger.debug("CNSDeviceImpl: Received FAILURE event");
                                   devResp = new DeviceResponse(7004);
                                   devResp.setRequestId(iosDevHelper.getRequestId());
                               }   
                           }
                     } else {
                         // A push warning that is neither allowed nor recognised aborts with 7049
                         // and the warning text.
                         throw new DCSException(7049, 
                                                      warningMsg);
                     }
                  } else if (intResult == 1) {
                      // A push failure gets the same treatment as a warning: it continues only
                      // under the same three conditions and otherwise throws 7049.
                      DCSLogger.debug("CNSDeviceImpl: Received FAILURE event.");
                      String failureMsg = response.getErrorMsg();
                      DCSLogger.debug(failureMsg);
                      DCSLogger.debug("CNS download failure while pushing command.");
                      DCSLogger.debug("Failure message: " + failureMsg);
                      // This value and the two results that follow are only logged; the condition
                      // below evaluates them again.
                      boolean retval = dcsConfigParams.isAllowCommandDownloadOnErrorSet();
                      DCSLogger.debug("isAllowCommandDownloadOnErrorSet is: " +
                              retval);
                      retval = isKnownWarningMessage(failureMsg);
                      DCSLogger.debug("isKnownWarningMessage returned " + retval);
                      retval = isKnownErrorMessage(failureMsg);
                      DCSLogger.debug("isKnownErrorMessage returned " + retval);
                      if (dcsConfigParams.isAllowCommandDownloadOnErrorSet() ||
                          isKnownWarningMessage(failureMsg) ||
                          isKnownErrorMessage(failureMsg)) {
                              DCSLogger.debug("CNSDeviceImpl: Received FAILURE event, but ignored.");
                              DCSLogger.debug("CNSDeviceImpl: Proceed with device upload.");
                              // After a tolerated push failure, the read-back steps match the
                              // warning branch above.
                              res = CNSExecCommandEventUtil.sendExecCommandEvent(deviceId,
                                                     identifier, "show running",
                                                     cnsSoftwareVersion); 
                              if(res == false) {
                                  DCSLogger.debug("Failed to send sh run event after successful download!");
                              } else {
                                  DCSLogger.debug("Entering waiting for response....");
                                  
                                  CNSExecCommandResponse response1 = CNSExecCommandEventUtil.receiveExecCommandResultEvent(deviceId,
                                                                              identifier, timeout, cnsSoftwareVersion);          
                                  DCSLogger.debug("RESPONSE came.");
                                  if(null == response1) {
                                      DCSLogger.debug("Operation timed out.");
                                      // This timeout message also names a successful download,
                                      // even though on this path the push reported failure.
                                      DCSException e = new DCSException(7018, "CNS Upload after successful download timeout.");
                                      e.setErrorMessage("CNS Upload after successful download timeout.");
                                      e.setDebugLog("CNS Upload after successful download timeout.");
                                      throw(e);
                                  }

                                  DCSLogger.debug("CNSDeviceImpl: Received response, processing it.");
                                  intResult = response1.getResultFlag();
                                  if (intResult == 2) {
                                      DCSLogger.debug("CNSDeviceImpl: Received WARNING event.");
                                      String warningMsg = response1.getWarningMsg();
                                      DCSLogger.debug(warningMsg);
                                      DCSLogger.debug("CNS upload configuration warning: " +
                                                      warningMsg);
                                      throw new DCSException(7047,
                                                      warningMsg);
                                  } else if (intResult == 1) {
                                      DCSLogger.debug("CNSDeviceImpl: Received FAILURE event.");
                                      String failureMsg1 = response1.getErrorMsg();
                                      DCSLogger.debug(failureMsg1);
                                      DCSLogger.debug("CNS upload configuration falure: " +
                                              failureMsg1);
                                      // A failed read-back ends the operation with 7047 and the
                                      // read-back error text.
                                      throw new DCSException(7047,
                                                                failureMsg1);
                                  }
                                  if ( intResult == 0 ) {
                                      DCSLogger.debug("CNSDeviceImpl: Received SUCCESS event.");
                                      config = response1.getResponse();
                                      StringBuffer sb = new StringBuffer(config);
                                      int index;
                                      while ( (index = sb.indexOf("&amp;")) != -1) {
                                          sb = sb.replace(index, index + 5, "&");
                                      }
                                      while ( (index = sb.indexOf("&apos;")) != -1) {
                                          sb = sb.replace(index, index + 6, "'");
                                      }                        
                                      while ( (index = sb.indexOf("&quot;")) != -1) {
                                          sb = sb.replace(index, index + 6, "\"");
                                      }
                                      while ( (index = sb.indexOf("&gt;")) != -1) {
                                          sb = sb.replace(index, index + 4, ">");
                                      }
                                      while ( (index = sb.indexOf("&it;")) != -1) {
                                          sb = sb.replace(index, index + 4, "<");
                                      }
              
                                      config = sb.toString();
                                      DCSLogger.debug("Parsed result is: " + config);
             
                                      // The decoded running configuration becomes the result even
                                      // though the push reported failure.
                                      devResp = new DeviceResponse(0);
                                      devResp.setRequestId(iosDevHelper.getRequestId());
                                      devResp.setDeviceCurrentConfiguration(config);
                                  } else {
                                      DCSLogger.debug("CNSDeviceImpl: Received FAILURE event");
                                      devResp = new DeviceResponse(7004);
                                      devResp.setRequestId(iosDevHelper.getRequestId());
                                  }
                              }
                      } else {                        
                          // A push failure that is not allowed and not recognised aborts with 7049
                          // and the failure text.
                          throw new DCSException(7049, 
                                              failureMsg);
                      }
                } else if (intResult == 0) {
                    // Command push succeeded. Now send "sh run".
                    DCSLogger.debug("CNSDeviceImpl: Received download SUCCESS event.");
                    // On a clean push, the device is read back with the same steps and error codes
                    // as in the tolerated branches.
                    res = CNSExecCommandEventUtil.sendExecCommandEvent(deviceId,
                                                  identifier, "show running",
                                                  cnsSoftwareVersion); 
                    if(res == false) {
                        DCSLogger.debug("Failed to send sh run event after successful download!");
                    } else {
                        DCSLogger.debug("Entering waiting for response....");
                        
                        CNSExecCommandResponse response1 = CNSExecCommandEventUtil.receiveExecCommandResultEvent(deviceId,
                                                                    identifier, timeout, cnsSoftwareVersion);          
                        DCSLogger.debug("RESPONSE came.");
                        if(null == response1) {
                            DCSLogger.debug("Operation timed out.");
                            DCSException e = new DCSException(7018, "CNS Upload after successful download timeout.");
                            e.setErrorMessage("CNS Upload after successful download timeout.");
                            e.setDebugLog("CNS Upload after successful download timeout.");
                            throw(e);
                        }

                        DCSLogger.debug("CNSDeviceImpl: Received response, processing it.");
                        intResult = response1.getResultFlag();
                        if (intResult == 2) {
                            DCSLogger.debug("CNSDeviceImpl: Received WARNING event.");
                            String warningMsg = response1.getWarningMsg();
                            DCSLogger.debug(warningMsg);
                            DCSLogger.debug("CNS upload configuration warning: " +
                                            warningMsg);
                            // A warning on the read-back still fails the whole download with 7047,
                            // even after a clean push.
                            throw new DCSException(7047,
                                            warningMsg);
                        } else if (intResult == 1) {
                            DCSLogger.debug("CNSDeviceImpl: Received FAILURE event.");
                            String failureMsg = response1.getErrorMsg();
                            DCSLogger.debug(failureMsg);
                            DCSLogger.debug("CNS upload configuration falure: " +
                                    failureMsg);
                            throw new DCSException(7047,
                                                      failureMsg);
                        }
                        if ( intResult == 0 ) {
                            DCSLogger.debug("CNSDeviceImpl: Received SUCCESS event.");
                            config = response1.getResponse();
                            StringBuffer sb = new StringBuffer(config);
                            int index;
                            while ( (index = sb.indexOf("&amp;")) != -1) {
                                sb = sb.replace(index, index + 5, "&");
                            }
                            while ( (index = sb.indexOf("&apos;")) != -1) {
                                sb = sb.replace(index, index + 6, "'");
                            }                        
                            while ( (index = sb.indexOf("&quot;")) != -1) {
                                sb = sb.replace(index, index + 6, "\"");
                            }
                            while ( (index = sb.indexOf("&gt;")) != -1) {
                                sb = sb.replace(index, index + 4, ">");
                            }
                            while ( (index = sb.indexOf("&it;")) != -1) {
                                sb = sb.replace(index, index + 4, "<");
                            }
    
                            config = sb.toString();
                            DCSLogger.debug("Parsed result is: " + config);
    
                            // On this path the returned configuration reflects the device after a
                            // push that was accepted with no warning.
                            devResp = new DeviceResponse(0);
                            devResp.setRequestId(iosDevHelper.getRequestId());
                            devResp.setDeviceCurrentConfiguration(config);
                        } else {
                            DCSLogger.debug("CNSDeviceImpl: Received FAILURE event");
                            devResp = new DeviceResponse(7004);
                            devResp.setRequestId(iosDevHelper.getRequestId());
                        }
                    }
                } else {
                    // A push flag other than 0, 1 or 2 skips the read-back and returns 7004.
                    DCSLogger.debug("CNSDeviceImpl: Received FAILURE event");
                    devResp = new DeviceResponse(7004);
                    devResp.setRequestId(iosDevHelper.getRequestId());
                }
              }
        } else {
            // Reached for any helper that is not an IOSDeviceHelper, before any registration or
            // event.
            throw new DCSException(7001, 
                    "Not an instance of IOSDeviceHelper");
        }
        return(devResp);
    }
    
    /**
     * Registers the device, then splits the command text on newlines and runs each line as its own
     * exec-command event, each with its own WaiterThread. Successful outputs are decoded and
     * joined with no separator, so "show clock\nshow users" sends two events and returns the two
     * outputs back to back. A warning or failure on any line throws 7047, and the message includes
     * the output collected so far.
     */
    @Override
    public DeviceResponse executeCommand(DeviceHelper devHelper,
            String command) throws DCSException
    {
        DCSLogger.debug("CNSDeviceImpl: ENTER executeCommand");
          
        String execCommand = null;
        String cmdResponse = null;
        // Starting from an empty string lets concat work on the first append, and a command with
        // no lines returns an empty response text.
        String cmdResponseEntry = "";
        StringTokenizer strTok = null;
        DeviceResponse devResp = null;
        if (devHelper instanceof IOSDeviceHelper) {
            iosDevHelper = (IOSDeviceHelper)devHelper;
            DCSLogger.debug(iosDevHelper.toString());
            
        	final String cnsSoftwareVersion = devHelper.getCnsSoftwareVersion();           
        	final String deviceId = devHelper.getCnsId();
                // The address, CNS id, registration content and file name are derived exactly as
                // in the other two operations.
                final String identifier = devHelper.getIE2100IPAddress();

                String content = "cns config partial ";
            
                content = content.concat(identifier);
                String filename = deviceId.concat(".txt");

                try {
                        rm = new RainMakerClient(identifier);
                
                        boolean createFile = true;
                
                        rm.addNewDevice(deviceId, deviceId, filename,
                                content, createFile);
                }
                catch(Exception e) {
                    String msg = e.getMessage();
                    DCSLogger.debug("CNS device creation exception: " + msg);
                    // a device that is already registered is not an error
                    if(msg.indexOf("already exists") == -1)
                        throw new DCSException(7015, "CNS target creation failure" + msg);

                }
            
            //Need to send one event for each command.
            //First separate commands by \n.
            strTok = new StringTokenizer(command, "\n");
            // Created before the loop so that an empty command, or a line whose event cannot be
            // sent, still produces a status 0 response.
            devResp = new DeviceResponse(0);
            devResp.setRequestId(iosDevHelper.getRequestId());
            // StringTokenizer skips empty tokens, so "a\n\nb" sends two events and a command made
            // only of newlines sends none.
            while (strTok.hasMoreTokens()) {
              execCommand = strTok.nextToken();
              DCSLogger.debug("Executing Command: " + execCommand);
          
              boolean res = true;
              int statusCode = -2;
          
              // The timeout is read again for each line, so every command gets the full wait.
              int timeout = dcsConfigParams.getCnsEventTimeout();
              DCSLogger.debug("CNS event timeout is: "+ timeout);
                //Now send using tibcoListener and wait for response. 
            WaiterThread wt = new WaiterThread(deviceId,identifier,timeout,cnsSoftwareVersion);
            // A new listener thread is started for each line before that line's event is sent, in
            // the same order as in uploadConfiguration.
            wt.start();
            
            
            // Unlike uploadConfiguration, an interrupted sleep is ignored here and the command is
            // still sent.
            try {
                // give the listener thread time to start before sending the event
                Thread.sleep(2000);
            } catch (Exception e) {
             }   
            while(wt.getStarted() == false) {};
            
           
            
          // If sending fails, this line is only logged and the loop goes on with the next line;
          // nothing is appended for it.
          res = CNSExecCommandEventUtil.sendExecCommandEvent(deviceId, identifier, execCommand,
                                    cnsSoftwareVersion); 
                                  
                 if (res == false) {
                     DCSLogger.debug("Failed to send Exec Command event!");
                 } else {
               
                    // An interrupted join is ignored, and the response is read from the thread
                    // whatever its state.
                    try {
                        wt.join();
                    } catch (Exception e) {
                     } 
                    CNSExecCommandResponse response = wt.getResponse();
                                                                
                    // A missing reply for any line aborts the whole call with 7017, and the
                    // outputs of earlier lines are not returned.
                    if(response == null) {
                        DCSLogger.debug("Operation timed out.");
                        DCSException e = new DCSException(7017, "CNS Exec Command operation timeout.");
                        e.setErrorMessage("CNS Exec Command operation timeout");
                        e.setDebugLog("CNS Exec Command operation timeout");
                        throw(e);
                    }
    
                    DCSLogger.debug("CNSDeviceImpl: Exec Command Received response, processing it.");
                    int intResult = response.getResultFlag();
                    // For a warning, the warning text is appended after the earlier outputs, and
                    // that combined text becomes the exception message.
                    if ( intResult == 2 ) {
                        DCSLogger.debug("CNSDeviceImpl: Received WARNING event.");
                        String warningMsg = response.getWarningMsg();
                        DCSLogger.debug(warningMsg);
                        cmdResponseEntry = cmdResponseEntry.concat(warningMsg);
                        DCSLogger.debug("CNS Exec Command warning: " +
                                warningMsg);
                        throw new DCSException(7047,
                                cmdResponseEntry);
                    } else if (intResult == 1) {
                        DCSLogger.debug("CNSDeviceImpl: Received FAILURE event.");
                        String failureMsg = response.getErrorMsg();
                        DCSLogger.debug(failureMsg);
                        // For a failure, the error text is appended in the same way before 7047 is
                        // thrown.
                        cmdResponseEntry = cmdResponseEntry.concat(failureMsg);
                        DCSLogger.debug("CNS Exec Command failure: " + failureMsg);
                        throw new DCSException(7047,
                                                   cmdResponseEntry);
                    }
                    if ( intResult == 0 ) {
                        DCSLogger.debug("CNSDeviceImpl: Received SUCCESS event.");
                        cmdResponse = response.getResponse();
                        // Each loop replaces only the first character of its match (width 1),
                        // which removes that match from the buffer so the loop ends; "&quot;"
                        // becomes a double quote followed by "quot;".
                        StringBuffer sb = new StringBuffer(cmdResponse);
                        int index;
                        while ( (index = sb.indexOf("&amp;")) != -1) {
                            sb = sb.replace(index, index + 1, "");
                        }
                        while ( (index = sb.indexOf("&apos;")) != -1) {
                            sb = sb.replace(index, index + 1, "'");
                        }
                        while ( (index = sb.indexOf("&quot;")) != -1) {
                            sb = sb.replace(index, index + 1, "\"");
                        }
                        // Removes every remaining "quot;", so the leftover from the previous loop
                        // goes away: "say &quot;hi&quot;" becomes "say \"hi\"". Any literal
                        // "quot;" in the output is removed as well.
                        while ((index = sb.indexOf("quot;"))!= -1){
                        	sb = sb.replace(index, index + 5, "");
                        }
                        while ( (index = sb.indexOf("&gt;")) != -1) {
                            sb = sb.replace(index, index + 1, ">");
                        }
                        while ( (index = sb.indexOf("&it;")) != -1) {
                            sb = sb.replace(index, index + 1, "<");
                        }
                        
                        cmdResponse = sb.toString();
                        DCSLogger.debug("PARSED RESULT IS: " +
                                cmdResponse);
                        DCSLogger.debug("Execute Command Response:" +
                                cmdResponse);
                        // Outputs are joined directly, so a line ending without a newline runs
                        // into the next command's output.
                        cmdResponseEntry = cmdResponseEntry.concat(cmdResponse);
                    }  else {
                        DCSLogger.debug("CNSDeviceImpl: Received FAILURE event");
                        // The request id is set again after the loop, so this replacement response
                        // still carries it, and later lines still run.
                        devResp = new DeviceResponse(7004);
                    }
                  }
             }
            
            // The accumulated text from every successful line is stored as the command output.
            devResp.setExecuteCommandResponse(cmdResponseEntry.toString());
            devResp.setStatusCode(0);
            // The request id is set here as well, covering a response object that was replaced
            // inside the loop.
            devResp.setRequestId(iosDevHelper.getRequestId());
            
            return(devResp);
        } else {
            // Any helper that is not an IOSDeviceHelper is rejected before registration or any
            // event.
            throw new DCSException(7001, 
                    "Not an instance of IOSDeviceHelper");
        }
    }

    
}
