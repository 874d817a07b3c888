package com.cisco.cmdsvcx.ui;

import com.cisco.cmdsvcx.CredentialRepository;
import com.cisco.cmdsvcx.IOSCmdResponse;
import com.cisco.cmdsvcx.IOSCmdService;
import com.cisco.cmdsvcx.IOSCmdServiceException;
import com.cisco.cmdsvcx.service.IOSCmdServiceFactory;
import com.cisco.cmdsvcx.util.CMDLogger;

import java.util.HashMap;
import java.util.Map;

// -------------------------------------------------------------------------
/**
 *  This class sends exec and configuration commands to a device through an
 *  IOS command service created for one of these transport protocols:
 *  <ul>
 *  <li>http </li>
 *  <li>https</li>
 *  <li>pai_https</li>
 *  </ul>
 *
 *  It also gathers transport statistics for every run.
 */
// -------------------------------------------------------------------------
public class NMPAITransportService
{

    /**
     * constructor
     */
    public NMPAITransportService()
    {
        // Statistics accumulate over every run on this instance; nothing resets them.
        stats = new NMTransportStats();
    }    // NMPAITransportService


    /**
      * set the protocol
      * @param protocol
      */
     public void setProtocol(String protocol)
     {
        _protocol = protocol;

        // A null protocol throws NullPointerException here. Matching is exact and case-sensitive.
        // Any value other than pai_https or https, including an unknown one, marks the connection
        // as not secure, while _protocol keeps the value as given and passes it on to the factory.
        if (protocol.equals("pai_https"))
        {
            _isSecure = true;
        }
        else if (protocol.equals("https"))
        {
            _isSecure = true;
        }
        else
        {
            _isSecure = false;
        } // if
    }

     /**
      * call from the outside, so the transport will know whether a connection is secure or not;
      * a secure connection uses https, otherwise http
      * @param isSecure
      */
     public void setSecure(boolean isSecure)
     {
     	_isSecure = isSecure;
     	if (_isSecure){
     		// Overwrites any protocol set earlier, so the isSecure overloads only ever use http or
     		// https, never pai_https.
     		_protocol = new String("https");
     	} else {
     		_protocol = new String("http");
     	}
     }
     
     /**
      * call from the outside to make sure the credentail is stored for connection and 
      * issue command execution
      * @param username
      * @param password
      * @param enablePassword
      * @param ipaddress
      * @param port
      * @param protocol
      */
     public void setCredential(String username, 
                               String password,
                               String enablePassword,
                               String ipaddress,
                               int port,
                               String protocol) throws Exception
     {
         try
         {

             // Must run before the factory call so that _protocol and _isSecure match the protocol
             // passed in.
             setProtocol(protocol);

             // release the service made by an earlier call before building a new one
             close();
         	_credentialRepository = new CredentialRepository(username, password);
         	// Each call builds a new service from the current _protocol, so every overload that
         	// takes credentials runs on a fresh service.
         	_paiIOSCmdService = IOSCmdServiceFactory.create(_protocol,ipaddress,port, _credentialRepository);
         } 
         catch(Exception exp)
         {
             CMDLogger.errorln("Exception in NMPAITransportService.setCredential " + exp);
             exp.printStackTrace();
             throw exp;
         }
         
         return;
     }     // setCredential


    /**
     * set protocol and credential
     * @param username
     * @param password
     * @param enablePassword
     * @param ipaddress
     * @param isSecure
     */
    public void setCredential(String username,
                              String password,
                              String enablePassword,
                              String ipaddress,
                              boolean isSecure) throws Exception
    {
        setSecure(isSecure);
        // _port is -1 until the port-taking connect has run, and that value is passed to the
        // factory as it stands.
        setCredential(username, password, enablePassword, ipaddress, _port, _protocol);

        return;
    }     // setCredential


    /**
     * open a connection with a host using the current port; the protocol is one of
     * <ul>
     * <li>http</li>
     * <li>https</li>
     * <li>pai_https</li>
     * </ul>
     * @param protocol
     * @param serverHost
     * @param username
     * @param password
     * @param enablePasswrd
     * @return
     */
    public NMPAITransportService connect(String protocol,
                                      String serverHost,
                                      String username,
                                      String password,
                                      String enablePasswrd) throws Exception
    {
        // Uses the stored _port, which is -1 unless an earlier connect supplied one.
        setCredential (username,
                       password,
                       enablePasswrd,
                       serverHost,
                       _port,
                       protocol);
        return this;
    }


    /**
     * connect to a serverHost and a given port
     * @param protocol
     * @param serverHost
     * @param username
     * @param password
     * @param enablePasswrd
     * @param port
     * @return
     */
    public NMPAITransportService connect(String protocol,
                                      String serverHost,
                                      String username,
                                      String password,
                                      String enablePasswrd,
                                      int port) throws Exception
    {
        // over ride existing port
        _port = port;

        // The port stays in _port, so later isSecure overloads and connect without a port reuse
        // it.
        setCredential (username,
                       password,
                       enablePasswrd,
                       serverHost,
                       _port,
                       protocol);
                       
        return this;
    }


    /**
     * close connection
     */
    public void close() throws Exception
    {
        try
        {
            // A second close() does nothing. If close() on the service throws, the field is left
            // set.
            if (_paiIOSCmdService != null)
            {
                _paiIOSCmdService.close();
                // Once cleared, the methods that take no credentials need setCredential or connect
                // again before they can run.
                _paiIOSCmdService = null;
            }
        }
        catch(Exception exp)
        {
            CMDLogger.errorln("Exception in NMPAITransportService.close " + exp);
            exp.printStackTrace();
            throw exp;
        } // try
    }     // close


    /**
     * execute a series of show commands to get the state
     * of the device and record the statistics
     * @param commands
     * @param executions, number of times to execute the commands
     * @return the concatenated output of the last execution
     * @throws Exception
     */
    public String doExecCommands(String[] commands, int executions) throws Exception
    {
    	StringBuffer outBuffer = new StringBuffer();
        String returnStr       = null;
        IOSCmdResponse[] responses = null;
        long startTimeInMS   = System.currentTimeMillis();

        // the assumption for the index is that the array size is dynamic
        int commandsNumber   = commands.length;
        
        // record max command number
        stats.setMaxCommandsNumber(commandsNumber);

        // each command has to line feed, that will be extra length that will be ignored
        int commandsLength = 0;
        for (int index = 0; index < commandsNumber; index++)
        {
            // Counts characters, not encoded bytes, and leaves out the line feed that ends each
            // command. {"show ver", "show run"} gives 8 + 8 = 16 per execution. A null element
            // throws NullPointerException here, before the try, so it is not logged.
            commandsLength += commands[index].length();
        } // for

        try
        {


           // execute the sets of exec commands
           int totalSent     = 0;
           int totalReceived = 0;
           // With executions 0 or less the loop body never runs. returnStr stays null, the totals
           // stay 0, and only the inputs and stats are printed.
           for (int index = 0; index < executions; index++)
           {
              // Throws NullPointerException if setCredential or connect has not created a service,
              // or after close() has cleared it. The catch below logs it and rethrows it.
              responses = _paiIOSCmdService.exec(commands);
              
              
              // get the txt in string buffer for consistency by concatenating them
              StringBuffer returnStringBuffer = new StringBuffer();
              for (int rindex = 0; rindex < responses.length; rindex++)
              {
                  returnStringBuffer.append(responses[rindex].getOutput().toString());
              } // for
              // Only the last execution's output survives. Earlier outputs are counted in the
              // totals and then dropped.
              returnStr = returnStringBuffer.toString();

              // statistics gathering
              int subTotalSent     = commandsLength;
            
              // approximation
              int subTotalReceived = returnStr.length();
           
              // get the stats before any
              outBuffer.append("..." + subTotalSent + "+" + subTotalReceived);
              
              // subTotalReceived is the character length of the concatenated output, not a byte
              // count, so received figures are approximate.
              totalSent      += subTotalSent;
              totalReceived  += subTotalReceived;
              
           } // for
           // Measured from before the loop, so the elapsed time covers every execution plus the
           // string building between them.
           long elapsedTimeInMS = (System.currentTimeMillis() - startTimeInMS);
           
           // display all the inputs
           outBuffer.append("\n -+ protocol="       + _protocol);
           outBuffer.append("\n -+ execution count=" + executions);
           for (int commandIndex = 0; commandIndex < commandsNumber; commandIndex++)
           {
              outBuffer.append("\n -+ commands[" + commandIndex + "]=" + commands[commandIndex]);
           } // for

           // record stats
           stats.addTotalBytesSent    (totalSent);
           stats.addTotalBytesReceived(totalReceived);
           stats.addTotalElapsedTime  (elapsedTimeInMS);
           
           // These max setters receive the sum over all executions, not the figure for one
           // execution. With executions 3 and 16 command characters, setMaxLengthSent sees 48.
           stats.setMaxLengthSent(totalSent);
           stats.setMaxLengthReceived(totalReceived);           
           stats.setMaxElapsedTime(elapsedTimeInMS);
           
        }
        catch(Exception exp)
        {
            CMDLogger.errorln("Exception in NMPAITransportService.doExecCommands " + exp);
            throw exp;
        } // try
        
        // display the stats
        outBuffer.append(stats.toString());
        // Reached only when every execution succeeded. On an exception nothing from outBuffer is
        // printed.
        System.out.println(outBuffer);

        return returnStr;
    }     // doExecCommands


    /**
     * execute all the show commands to get the state of the device
     * and display all the outputs.  It assumes that the commands sent is
     * correct, i.e. correct IOS syntax, otherwise, there is no way to know if these
     * commands can be executed correctly.
     * The transport protocol and credential to access the device are set first.
     * @param commands
     * @param executions, number of time to execute the set of show commands
     * @return
     * @throws Exception
     */
    public String doExecCommands(String username,
                                 String password,
                                 String enablePassword,
                                 String ipaddress,
                                 int port,
                                 String protocol,
                                 String[] commands,
                                 int executions) throws Exception
    {
        
        CMDLogger.setDebugLevel(4);


        // the overall debug setting
        CMDLogger.setDebugLevel(1);

        String responses = null;
        
        try
        {
	    	setCredential(username, password, enablePassword, ipaddress, port, protocol);

            // setCredential runs on every call, so each call creates a new service before the
            // commands are sent.
            responses = doExecCommands(commands, executions);
        }
        catch(Exception exp)
        {
            CMDLogger.errorln("Exception in NMPAITransportService.doExecCommands " + exp);
            throw exp;
        } // try
        
        return responses;
    }     // doExecCommands

    
    /**
     * execute all the show commands to get the state of the device
     * and display all the outputs.  It assumes that the commands sent is
     * correct, i.e. correct IOS syntax, otherwise, there is no way to know if these
     * commands can be executed correctly.
     * The protocol is http or https depending on isSecure.
     * @param commands
     * @param executions, number of time to execute the set of show commands
     * @return
     * @throws Exception
     */
    public String doExecCommands(String username,
                                 String password,
                                 String enablePassword,
                                 String ipaddress,
                                 boolean isSecure,
                                 String[] commands,
                                 int executions) throws Exception
    {
        setSecure(isSecure);
        // Passes the stored _port, so a port set by an earlier connect still applies.
        return doExecCommands(username, password, enablePassword, ipaddress, _port, _protocol, commands, executions);
    }     // doExecCommands


    /**
     * execute the set of configuration commands and record the statistics
     * @param commands
     * @param executions, number of times to execute the configuration
     * @return the concatenated output of the last execution
     * @throws Exception
     */
    public String doConfigCommands(String[] commands,
                                   int executions)
                                   throws Exception
    {
    	StringBuffer outBuffer = new StringBuffer();
        String returnStr      = null;
        IOSCmdResponse[] responses = null;
        long startTimeInMS   = System.currentTimeMillis();

        // the assumption for the index is that the array size is dynamic
        int commandsNumber   = commands.length;
        
        // record max command number
        stats.setMaxCommandsNumber(commandsNumber);

        // each command has to line feed, that will be extra length that will be ignored
        int commandsLength = 0;
        for (int index = 0; index < commandsNumber; index++)
        {
            commandsLength += commands[index].length();
        } // for

        try
        {


           // execute the sets of configuration commands
           int totalSent     = 0;
           int totalReceived = 0;
           for (int index = 0; index < executions; index++)
           {
              // Same accounting as doExecCommands. Characters sent exclude line feeds, received is
              // the output length, and only the last execution's output is returned.
              responses = _paiIOSCmdService.config(commands);
              
              // get the txt in string buffer for consistency by concatenating them
              StringBuffer returnStringBuffer = new StringBuffer();
              for (int rindex = 0; rindex < responses.length; rindex++)
              {
                  returnStringBuffer.append(responses[rindex].getOutput().toString());
              } // for
              returnStr = returnStringBuffer.toString();
              
              
              // statistics gathering
              int subTotalSent     = commandsLength;
            
              // approximation
              int subTotalReceived = returnStr.length();
           
              // get the stats before any
              outBuffer.append("..." + subTotalSent + "+" + subTotalReceived);
              
              totalSent      += subTotalSent;
              totalReceived  += subTotalReceived;
              
           } // for
           long elapsedTimeInMS = (System.currentTimeMillis() - startTimeInMS);
           
           // display all the inputs
           outBuffer.append("\n -+ protocol="       + _protocol);
           outBuffer.append("\n -+ execution count=" + executions);
           for (int commandIndex = 0; commandIndex < commandsNumber; commandIndex++)
           {
              outBuffer.append("\n -+ commands[" + commandIndex + "]=" + commands[commandIndex]);
           } // for

           // record stats
           stats.addTotalBytesSent    (totalSent);
           stats.addTotalBytesReceived(totalReceived);
           stats.addTotalElapsedTime  (elapsedTimeInMS);
           
           stats.setMaxLengthSent(totalSent);
           stats.setMaxLengthReceived(totalReceived);           
           stats.setMaxElapsedTime(elapsedTimeInMS);
           
           
        }
        catch(Exception exp)
        {
            CMDLogger.errorln("Exception in NMPAITransportService.doConfigCommands " + exp);
            throw exp;
        } // try
        
        // display the stats
        outBuffer.append(stats.toString());
        System.out.println(outBuffer);

        return returnStr;
    }     // doConfigCommands


    /**
     * execute all the configuration commands and display all the outputs.
     * It assumes that the commands sent is
     * correct, i.e. correct IOS syntax, otherwise, there is no way to know if these
     * commands can be executed correctly.
     * The transport protocol and credential to access the device are set first.
     * @param commands
     * @param executions, number of time to execute the configuration
     * @return
     * @throws Exception
     */
    public String doConfigCommands(String username,
                                   String password,
                                   String enablePassword,
                                   String ipaddress,
                                   int port,
                                   String protocol,
                                   String[] commands,
                                   int executions) throws Exception
    {
        
        CMDLogger.setDebugLevel(4);

        String responses = null;

        try
        {    
	    	setCredential(username, password, enablePassword, ipaddress, port, protocol);

            responses = doConfigCommands(commands, executions);
        }
        catch(Exception exp)
        {
            CMDLogger.errorln("Exception in NMPAITransportService.doConfigCommands " + exp);
            throw exp;
        } // try
        
        return responses;
    }     // doConfigCommands


    /**
     * execute all the configuration commands and display all the outputs.
     * It assumes that the commands sent is
     * correct, i.e. correct IOS syntax, otherwise, there is no way to know if these
     * commands can be executed correctly.
     * The protocol is http or https depending on isSecure.
     * @param commands
     * @param executions, number of time to execute the configuration
     * @return
     * @throws Exception
     */
    public String doConfigCommands(String username,
                                   String password,
                                   String enablePassword,
                                   String ipaddress,
                                   boolean isSecure,
                                   String[] commands,
                                   int executions) throws Exception
    {
        setSecure(isSecure);
        return doConfigCommands(username, password, enablePassword, ipaddress, _port, _protocol, commands, executions);
    }     // doConfigCommands

    
    /**
     * set the credential and return the raw output of each command,
     * keyed by the command
     * @param username
     * @param password
     * @param enablePassword
     * @param ipaddress
     * @param isSecure
     * @param commands
     * @param isExec
     * @return
     * @throws Exception
     */
    public Map getRawResponses(String username,
            String password,
            String enablePassword,
            String ipaddress,
            boolean isSecure,
            String[] commands,
            boolean isExec) throws Exception
    {     
    	// setSecure must run first so that setCredential picks up the http or https it chose.
    	setSecure(isSecure);
    	setCredential(username, password, enablePassword, ipaddress, _port, _protocol);
        return getRawResponses(commands, isExec);
    }     // getRawResponses


    
    
    /**
     * return the raw output of each command, keyed by the command
     * @param commands
     * @param isExec
     * @return
     * @throws Exception
     */
    public Map getRawResponses(String[] commands,
            boolean isExec) throws Exception
    {     
    	// Unlike doExecCommands and doConfigCommands, this path adds nothing to the statistics.
    	Map responseMap          = new HashMap();        
        IOSCmdResponse[] responses = null;
        
            responses = _paiIOSCmdService.getRawResponses(commands, isExec);

            // A null array from the service yields an empty map rather than an error, while a null
            // element inside it throws.
            if (responses != null) {
	            // Indexes responses by commands.length, so the service must return at least one
	            // response per command. Duplicate commands share one map key, and only the last
	            // output is kept.
	            for (int i = 0; i < commands.length; i++){
	            	if (responses[i] == null){
	            		throw new IOSCmdServiceException("Null response found");
	            	}
	            	responseMap.put(commands[i], responses[i].getOutput());
	            }
            } 
            
        return responseMap;
    }     // getRawResponses

    
    /**
     * test configuration send with show to verify that the configuration are
     * applied
     *
     * @param username
     * @param password
     * @param enablePassword
     * @param ipaddress
     * @param isSecure
     * @param configCommands
     * @param showConfigCommands
     * @param executions
     * @param closeFirst
     * @return
     */
    public String doConfigTest(String username,
                               String password,
                               String enablePassword,
                               String ipaddress,
                               boolean isSecure,
                               String[] configCommands,
                               String[] showConfigCommands,
                               int executions,
                               boolean closeFirst) throws Exception
    {
        String responses = null;


        // close right away and then send the first set of configuration
        if (closeFirst)
        {
            // command just for testing
            close();
        }

        //
        // initial execution of 1 time
        //
        responses = doConfigCommands(username, password, enablePassword, ipaddress, isSecure, configCommands, 1);

        // With executions other than 1 a second batch runs, so configCommands are applied 1 +
        // executions times. executions 3 gives 4 applications; 0 gives only the initial one.
        if (executions != 1)
        {
            // re-apply the initial configuration for testing different number
            if (closeFirst)
            {
                // command just for testing
                close();
            }
            responses = doConfigCommands(username, password, enablePassword, ipaddress, isSecure, configCommands, executions);
        }

        // close right away and then get the configuration to compare
        if (closeFirst)
        {
            // command just for testing
            close();
        }

        //
        // execute the configuration provided as a set of exec commands to validate.
        // for example, display the configuration. Note that we skip the executions
        // since only one time is needed
        //
        responses = doExecCommands(username, password, enablePassword, ipaddress, isSecure, showConfigCommands, 1);

        // Only the show output is returned. The configuration responses above are overwritten.
        return responses;
    }     // doConfigTest


    /**
     * test exec operatio i.e. show command execution, how many time to
     * execute.  Show command does not affect the device state,
     *
     * @param executions
     * @return
     */
    public String doExecTest(String username,
            String password,
            String enablePassword,
            String ipaddress,
            boolean isSecure,
            String[] execCommands,
            int executions,
            boolean closeFirst) throws Exception 
    {
        String responses = null;


        // initial execution of 1 time
        if (closeFirst)
        {
            // command just for testing
            close();
        }
        responses = doExecCommands(username, password, enablePassword, ipaddress, isSecure, execCommands, 1);

        // As in doConfigTest, executions 3 gives 4 runs in all and executions 0 gives just the
        // initial run.
        if (executions != 1)
        {
            // re-apply the initial commands for testing different number
            if (closeFirst)
            {
                // command just for testing
                close();
            }
            responses = doExecCommands(username, password, enablePassword, ipaddress, isSecure, execCommands, executions);
        }
        
        return responses;
    }     // doExecTest


    /**
     * test configuration whether or not an error in configuration
     * can be detected with the doConfigCommands operation
     *
     * @param username
     * @param password
     * @param enablePassword
     * @param ipaddress
     * @param isSecure
     * @param configCommands
     * @param showConfigCommands
     * @param executions
     * @param closeFirst
     * @return
     */
    public String doConfigErrorTest(String username,
                                    String password,
                                    String enablePassword,
                                    String ipaddress,
                                    boolean isSecure,
                                    String[] configCommands,
                                    String[] showConfigCommands,
                                    int executions,
                                    boolean closeFirst) throws Exception
    {
        String responses = null;

        if (closeFirst)
        {
            // command just for testing
            close();
        }

        //
        // initial execution of 1 time
        //
        try
        {
            responses = doConfigCommands(username, password, enablePassword, ipaddress, isSecure, configCommands, 1);
        }
        catch(Exception exp)
        {
            // this is should be the result
            System.out.println("-. doConfigErrorTest.exception=" + exp);

            // The exception is passed on after printing, so doPerformanceTest stops here once
            // its final close() has run.
            throw exp;
        }
        System.out.println("-. doConfigErrorTest.responses=" + responses);

        return responses;
    }     // doConfigErrorTest


    /**
     * test performance with configuration, exec and configuration error tests
     *
     * @param username
     * @param password
     * @param enablePassword
     * @param ipaddress
     * @param isSecure
     * @param executions
     * @param closeFirst
     * @return
     */
    public String doPerformanceTest(String username,
                                    String password,
                                    String enablePassword,
                                    String ipaddress,
                                    boolean isSecure,
                                    int executions,
                                    boolean closeFirst) throws Exception
    {
        String responses = null;
        // 
        // configuration test
        //


        String[] configCommands = {"hostname counterpoint"};
        String[] showConfigCommands = {"show run | include hostname"};
        // This changes the device hostname. The show command that follows filters the running
        // configuration for the hostname line so the change can be checked.
        responses = doConfigTest(username, password, enablePassword, ipaddress, isSecure, configCommands,
                                 showConfigCommands, executions, closeFirst);

        //
        // exec test
        //
        String[] showVerCommands = {"show ver"};
        responses = doExecTest(username, password, enablePassword, ipaddress, isSecure, showVerCommands, executions, closeFirst);

        String[] showRunCommands = new String[]{"show run"};
        responses = doExecTest(username, password, enablePassword, ipaddress, isSecure, showRunCommands, executions, closeFirst);

        //
        // test the capability of catching error during thre configuration
        //
        String[] configErrorCommands = new String[]{"ephone 120", "type 7960"};
        // If the configuration error surfaces as an exception, it propagates from here once the
        // session has been closed.
        try
        {
            responses = doConfigErrorTest(username, password, enablePassword, ipaddress, isSecure, configErrorCommands, null, 1, closeFirst);
        }
        finally
        {
            // close the session
            close();
        }
        
        // Only the error test's response is returned; the results of the earlier tests are
        // discarded.
        return responses;
    }     // doPerformanceTest


    /**
     * set the socket timeout of the command service made by connect
     * @param msecs
     */
    public void setSocketTimeout(int msecs) throws Exception
    {
        _paiIOSCmdService.setTimeout(msecs);
    }     // setSocketTimeout


    /**
     * get the socket timeout of the command service made by connect
     * @return the timeout in milliseconds
     */
    public int getSocketTimeout() throws Exception
    {
        return _paiIOSCmdService.getTimeout();
    }     // getSocketTimeout

    public String toString()
    {
        StringBuffer stringBuffer = new StringBuffer();
        stringBuffer.append("_protocol="             + _protocol);
        stringBuffer.append("\n _port="               + _port);
        stringBuffer.append("\n _isSecure="           + _isSecure);
        stringBuffer.append("\n _credentialRepository=" + _credentialRepository);
        stringBuffer.append("\n _paiIOSCmdService="     + _paiIOSCmdService);
        return stringBuffer.toString();
    }    // toString


    /**
     * main
     * @param args
     */
    public static void main(String args[])
    {
        System.out.println("NMPAITransportService start...");

        //
        // testcase
        //
        String responses = null;
        boolean showResponse      = false;
   
        //
        // device ip address
        //
        String host               = System.getProperty("cp.device.host", "127.0.0.1");

        String username           = new String("admin");
        String password           = new String("PASSWORD_PLACEHOLDER");
        String enablePassword     = new String("PASSWORD_PLACEHOLDER");

        boolean isSecure          = true;
        int executions            = 1;
        boolean closeFirst        = false;

        try
        {
           NMPAITransportService nmTransportService = new NMPAITransportService();
        
           responses = nmTransportService.doPerformanceTest(username,
                                                           password,
                                                           enablePassword,
                                                           host,
                                                           isSecure,
                                                           executions,
                                                           closeFirst);
        }
        catch(Exception exp)
        {
            System.out.println("-. NMPAITransportService.exception=" + exp);
        } // try
        if (showResponse && responses != null)
        {
            System.out.println("-. NMPAITransportService.testRun.responses=" + responses);
        } // if
        System.out.println("NMPAITransportService end");
        // Exits with status 0 even when the test failed, since the exception is only printed
        // above.
        System.exit(0);
    }    // main


// PRIVATE INSTANCE VARIABLES

    // protocol that we support and host
    private String _protocol                  = null;
    /**
     * -1 until connect is called with a port.
     */
    private int _port                         = -1;
    private boolean _isSecure                = false;

    // a credential repository store and its underlined ios command service
    private CredentialRepository      _credentialRepository = null;
    /**
     * Null until setCredential or connect succeeds, and null again after close().
     */
    private IOSCmdService             _paiIOSCmdService      = null;

    // transport statistics
    private NMTransportStats stats = null;
} // NMPAITransportService
