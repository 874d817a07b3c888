/*
 * Sends batches of device CLI commands over HTTP or HTTPS as one text "commandset" POST to a fixed
 * path, then parses the marker-delimited reply into one IOSCmdResponse per command. connect
 * records the target and credentials, picks a default port and sends a test ping. exec, config and
 * getRawResponses all funnel into the four-argument sendCmds, which builds the request body,
 * retries failed posts until the timeout and walks the response line by line. config splits long
 * lists into blocks of at most MAX_CLI, keeping indented sub-commands with their parent.
 * Per-request state (_action, _output, _sendCmds, _paiVersion) is overwritten on every send, and a
 * lazily built HttpClient is reused.
 */
package com.cisco.cmdsvcx.service;

import com.cisco.cmdsvcx.CredentialRepository;
import com.cisco.cmdsvcx.IOSCmdResponse;
import com.cisco.cmdsvcx.IOSCmdServiceBase;
import com.cisco.cmdsvcx.IOSCmdServiceException;
import com.cisco.cmdsvcx.PromptHandlerIf;
import com.cisco.cmdsvcx.https.HttpClientSecureProtocolSocketFactory;
import com.cisco.cmdsvcx.util.Base64;
import com.cisco.cp.logger.CPPLogger;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.io.Serializable;
import java.io.StringReader;
import java.net.ConnectException;
import java.util.Arrays;
import java.util.Vector;

import org.apache.commons.httpclient.HttpClient;
import org.apache.commons.httpclient.UsernamePasswordCredentials;
import org.apache.commons.httpclient.auth.AuthScope;
import org.apache.commons.httpclient.methods.PostMethod;
import org.apache.commons.httpclient.methods.StringRequestEntity;
import org.apache.commons.httpclient.protocol.Protocol;
import org.apache.commons.httpclient.protocol.ProtocolSocketFactory;

/**
 * Protocol, address, port, credentials and the communication-lost flag used here are inherited
 * fields. connect, exec, config, getRawResponses and the timeout accessors are synchronized, so
 * those calls on one instance run one at a time.
 */
public class CPPAIIOSCmdService extends IOSCmdServiceBase implements java.io.Serializable {

    private static final CPPLogger _cpLogger = new CPPLogger(CPPAIIOSCmdService.class.getName());
    
    
    public static final int DEFAULT_HTTP_PORT = 80;
    public static final int DEFAULT_HTTPS_PORT = 443;
    /**
     * Milliseconds (two minutes). Used both for the HttpClient socket and connection timeouts and
     * as the retry deadline in sendCmds.
     */
    public static final int DEFAULT_TIMEOUT = 120000;

    // PAI commandset request strings
    private static final String CMDSET_URL = "/ios_web_exec/commandset";
    /**
     * Request body layout: this header, the options header, one options line from
     * createCmdTextOptions, the options trailer, each command followed by CRLF, "! END", then the
     * commandset trailer ending in a blank line.
     */
    private static final String CMDSET_TEXT_HEADER = "! COMMANDSET VERSION=\"1.0\"\r\n";
    private static final String CMDSET_TEXT_TRAILER = "! COMMANDSET END\r\n\r\n";
    private static final String CMD_TEXT_OPTIONS_HEADER = "! OPTIONS BEGIN\r\n";
    private static final String CMD_TEXT_OPTIONS_TRAILER = "! OPTIONS END\r\n";
    private static final String CMD_TEXT_TRAILER = "! END\r\n";
	// Maximum number of commands sent in one config commandset
	private final static int MAX_CLI   = 130;

    /**
     * Values for the ACTION_ON_FAILURE option. Because the default is STOP, the option is written
     * only when _action is CONTINUE.
     */
    public static final int CONTINUE = 0;
    public static final int STOP = 1;
    public static final int DEFAULT_ACTION_ON_FAILURE = STOP;

    /**
     * Values for the MODE option. sendCmds chooses EXEC when bExec is true and CONFIG otherwise.
     */
    public static final int EXEC = 0;
    public static final int CONFIG = 1;
    public static final int DEFAULT_MODE = EXEC;

    /**
     * Values for the OUTPUT option, written to the request only when _output differs from
     * DEFAULT_OUTPUT.
     */
    public static final int QUIET = 0;
    public static final int PLAIN_TEXT = 1;
    public static final int DEFAULT_OUTPUT = PLAIN_TEXT;

    // PARSE_STATUS definitions
    public final static int SUCCESS = 0;
	public final static int UNRECOGNIZED_OPTION = 1;
	public final static int UNRECOGNIZED_VERSION = 2;
	public final static int INVALID_TERMINATION = 3;
	public final static int NULL = 4;
	public final static int INVALID = 5;
    
    // PARSE_ERROR definitions
    public final static int PARSE_ERROR_NO_ERROR  = 0x0000;
    /**
     * Per-command PARSE_ERROR values. sendCmds maps 0 to response status 1, AMBIG, NOMATCH or
     * UNKNOWN to status 2, and anything else, including -1 when no STATUS block was seen, to
     * status 0.
     */
    public final static int PARSE_ERROR_AMBIG   = 0x0001;
    public final static int PARSE_ERROR_NOMATCH   = 0x0002;
    public final static int PARSE_ERROR_UNKNOWN   = 0x0004;
    public final static int PARSE_ERROR_ALIAS   = 0x0008;
    public final static int PARSE_ERROR_LOCKED   = 0x0010;

    /**
     * Created on the first call to getHttpClientForCommunication and reused afterwards. The
     * credentials stored in its state are the ones present at that first call.
     */
    private HttpClient _client = null;

    // PAI commandset response markers
    private static final String COMMAND_OUTPUT_BEGIN = "! COMMAND_OUTPUT BEGIN";
    private static final String COMMAND_OUTPUT_END = "! COMMAND_OUTPUT END";
    private static final String COMMAND_BEGIN = "! COMMAND BEGIN";
    private static final String COMMAND_END = "! COMMAND END";
    private static final String OUTPUT_BEGIN = "! OUTPUT BEGIN";
    private static final String OUTPUT_END = "! OUTPUT END";
    private static final String STATUS_BEGIN = "! STATUS BEGIN";
    private static final String STATUS_END = "! STATUS END";
    private static final String COMMANDSET_END = "! COMMANDSET END";
    /**
     * This marker is a prefix of COMMANDSET_END. The header check relies on startsWith and runs
     * only on the first non-blank line, so the two do not collide.
     */
    private static final String COMMANDSET_BEGIN = "! COMMANDSET";
    private static final String VERSION_OPTION = "VERSION=";
    private static final String STATUS_OPTION = "STATUS=";
    private static final String PARSE_ERROR_OPTION = "PARSE_ERROR=";

    /**
     * Non-static inner class, so each instance keeps a reference to its enclosing service. Holds
     * the major and minor numbers from the commandset header's VERSION value.
     */
    public class PAIVersion implements Serializable {
        public int _majorVer;
        public int _minorVer;

        private PAIVersion() {
        }

        /**
         * Splits at the first dot, so "1.0" gives major 1 and minor 0. A string without a dot
         * makes substring(0, -1) throw, and non-numeric parts make parseInt throw.
         */
        PAIVersion(String versionStr) {
            // parse version string
            int separator = versionStr.indexOf(".");
            String majorVerStr = versionStr.substring(0, separator);
            String minorVerStr = versionStr.substring(separator+1);
            _majorVer = Integer.parseInt(majorVerStr);
            _minorVer = Integer.parseInt(minorVerStr);
        }
    }

    /**
     * Wraps the integer in double quotes, so 1 becomes "\"1\"", matching the quoted option values
     * the request format uses.
     */
    private String quoteArg(int iArg) {
        StringBuffer result = new StringBuffer("\"");
        result.append(iArg);
        result.append("\"");
        return result.toString();
    }

    /**
     * Strips at most one leading and one trailing quote, each independently, so "\"1.0\"" gives
     * 1.0 and an unquoted value comes back unchanged.
     */
    private String unquoteArg(String strArg) {
        int startIndex = strArg.startsWith("\"")?1:0;
        int endIndex = strArg.endsWith("\"")?strArg.length()-1:strArg.length();
        return strArg.substring(startIndex, endIndex);
    }

    /**
     * Builds the single options line from the mode and the current _action and _output. Example:
     * CONFIG with _action CONTINUE gives `! MODE="1" ACTION_ON_FAILURE="0"` plus CRLF. It must run
     * after initSettings and after the trailing-'?' check in sendCmds.
     */
    private String createCmdTextOptions(int iMode) {
        String optStr = "!";
        
        // add mode
        optStr = optStr.concat(" MODE=" + quoteArg(iMode));

        // add ACTION_ON_FAILURE option if necessary
        if (_action != DEFAULT_ACTION_ON_FAILURE){
            optStr = optStr.concat(" ACTION_ON_FAILURE="+quoteArg(_action));
        }

        // add OUTPUT option if necessary
        if (_output != DEFAULT_OUTPUT){
            optStr = optStr.concat(" OUTPUT="+quoteArg(_output));
        }

        optStr = optStr.concat("\r\n");
        return optStr;
    }

	/**
	 * Connect to the specified router using the protocol, IP address, port and
	 * credentials passed in as parameters, and test the connection by sending
	 * a ping command.
	 *
	 * @param protocol "http" or "https"
	 * @param ipAddress
	 * @param port the port, or -1 for the protocol's default port
	 * @param credRep
	 */
    public synchronized void connect(String protocol,
                                        String ipAddress,
                                        int port,
                                        CredentialRepository credRep)
        throws IOSCmdServiceException
    {
        // set dynamic parameters first
        _protocol = protocol;
        _ipAddress = ipAddress;
        _credRep = credRep;
        // set static parameters
        if(port == -1) {
            if( protocol.equals("http") ) {
                _port = DEFAULT_HTTP_PORT;
            }
            else if( protocol.equals("https") ) {
                _port = DEFAULT_HTTPS_PORT;
            }
            else {
                throw processIOSCmdServiceException("PAIIOSCmdService bad protocol");
            }
        } else {
            _port = port;
        }

        // init
        initSettings();

        // test connection
        String[] cmds = {"ping "+ipAddress};
        // initialConnect is true, so any failure other than ConnectException throws the
        // certificate message at once instead of retrying. Raw mode skips the config and exec
        // post-checks.
        IOSCmdResponse[] tests = sendCmds(true, cmds, true, false);
        if(tests == null)
            throw processIOSCmdServiceException("PAI communication protocol error");
        // The ping passes only when its PARSE_ERROR was 0, which sendCmds maps to status 1.
        if(tests[0].getStatus() != 1)
            throw processIOSCmdServiceException("PAIIOSCmdService test failed");
    }

    public boolean isSecure() {
        // Exact, case-sensitive comparison with "https".
        return getProtocol().equals("https");
    }

	/**
	 * This function is  used to send CLI(s) to the CPP server for processing
	 * and return the responses without checking them for errors.
	 *
	 * @param cmds The array of Strings containing the CLIs to be executed.
	 * @param isExec true to run the CLIs in exec mode, false for config mode.
	 *
	 * @return If successful, an array of IOSCmdResponse objects, which are parsed into reponses from the router
	 * command-set. A response object contains the status and the command's
	 * execution output.
	 * @exception IOSCmdServiceException if an error occurs during execution. 
	 */
    public synchronized IOSCmdResponse[] getRawResponses(String[] cmds, boolean isExec)
    throws IOSCmdServiceException {
        // Uses raw mode, so config-mode output does not cause an exception and empty exec-mode
        // error outputs are not rewritten. A null result means the header was garbled or the
        // commandset STATUS was not 0.
        IOSCmdResponse[] replies = null;
        _cpLogger.start("CPPAIIOSCmdService.getRawResponses");
        replies = sendCmds(isExec, cmds, true);
        if(replies == null) {
            _cpLogger.abort("CPPAIIOSCmdService.getRawResponses");
            throw processIOSCmdServiceException("PAI communication protocol error");
        } else {
            _cpLogger.stop("CPPAIIOSCmdService.getRawResponses");
        }
        return replies;        
    }
    public synchronized IOSCmdResponse[] exec(String[] cmds)
        throws IOSCmdServiceException
    {
        IOSCmdResponse[] replies = null;
        _cpLogger.start("CPPAIIOSCmdService.exec");
        // Post-processing is on: replies whose status is not OK and whose output is empty have
        // their output replaced by an explanatory message.
        replies = sendCmds(true, cmds);
        if(replies == null)
            throw processIOSCmdServiceException("PAI communication protocol error");
        else {
            _cpLogger.stop("CPPAIIOSCmdService.exec");
        }
        return replies;
    }

   public synchronized IOSCmdResponse[] config(String[] cmds)
        throws IOSCmdServiceException
    {
        IOSCmdResponse[] replies = null;
        _cpLogger.start("CPPAIIOSCmdService.config");
		// small command sets are sent in a single request
		if( cmds.length <= MAX_CLI ) {
			replies = sendCmds(false, cmds);
			if(replies == null)
				throw processIOSCmdServiceException("PAI communication protocol error");
		} else {
			Vector commands =  getCommandsVector(cmds);
			Vector allReplies = new Vector();
			if(null != commands)
				logCommands("CPPAIIOSCmdService: Number of command blocks - " + commands.size());
			for (int count = 0; count < commands.size(); count++) {
				Vector v = (Vector)commands.elementAt(count);
				String[] cmdArray = new String[v.size()];
				v.copyInto(cmdArray);
				logCommands("Commands in Block "+count+": "+ Arrays.asList(cmdArray).toString());
	        	replies = sendCmds(false, cmdArray);
				if(replies == null)
					throw processIOSCmdServiceException("PAI communication protocol error");
				// Every block's replies are kept, so the returned array lines up with the
				// flattened block order.
				allReplies.addAll(Arrays.asList(replies));
			}
			replies = new IOSCmdResponse[allReplies.size()];
			allReplies.copyInto(replies);
		}
        _cpLogger.stop("CPPAIIOSCmdService.config");
        return replies;
    }

   /**
    * The prompt handler is ignored. Both prompt-handler overloads simply delegate to the plain
    * exec or config.
    */
   public synchronized IOSCmdResponse[] exec(String[] cmds, PromptHandlerIf promptHandler) 
        throws IOSCmdServiceException
    {
        return exec(cmds);
    }
   
   public synchronized IOSCmdResponse[] config(String[] cmds, PromptHandlerIf promptHandler)
        throws IOSCmdServiceException
    {
        return config(cmds);
    }
    
	/**
	 * Set how many milliseconds to wait for a response from the router
	 * during a cli's execution.
	 * @param msecs The number of milliseconds to wait before a timeout occurs
	 */
    public synchronized void setTimeout(int msecs){
	// Takes effect on the next sendCmds, which copies _timeout into the client and
	// connection-manager parameters on every call.
	_timeout = msecs;
    }

	/**
	 * Determine how many milliseconds to wait for a response from the router
	 * during a cli's execution.
	 * @return The number of milliseconds to wait before a timeout occurs
	 */
    public synchronized int getTimeout(){
        return _timeout;
    }

    /**
     * Called before each request so that a CONTINUE set by the trailing-'?' rule does not carry
     * over to later command sets.
     */
    private void initSettings() {
        // init part
        _action = DEFAULT_ACTION_ON_FAILURE;
        _output = DEFAULT_OUTPUT;
    }

    /**
     * Returns null when the header has no VERSION= field. Otherwise the quoted value, for example
     * "1.0", is parsed by PAIVersion.
     */
    private PAIVersion parsePAIVersion(String cmdSetLine) {
        String versionStr = extractValueStr(VERSION_OPTION, cmdSetLine);
        if (versionStr.length() == 0){
            return null;
        }else{
            return new PAIVersion(versionStr);
        }
    }

    /**
     * Finds the field anywhere in the line, takes the text after it up to the next space and
     * unquotes it. Example: STATUS= in `! COMMANDSET VERSION="1.0" STATUS="0"` yields 0. Returns
     * an empty string when the field is absent. A quoted value containing a space is cut at that
     * space.
     */
    private String extractValueStr(String field, String str) {
        String returnStr = null;
        int index = str.indexOf(field);
        if (index == -1){
            return "";
        }else{
            String remaining = str.substring(index + field.length()).trim();
            index = remaining.indexOf(" "); // end of the argument
            if (index == -1){
                returnStr = remaining;
            }else{
                returnStr = remaining.substring(0, index);
            }
            return unquoteArg(returnStr);
        }
    }

    /**
     * Does nothing. The cached HttpClient stays in place.
     */
    public void close() {
    }

    private IOSCmdResponse[] sendCmds(boolean bExec, String[] cmds, boolean getRawResponses)
        throws IOSCmdServiceException
    {
        return sendCmds(bExec, cmds, false, getRawResponses);
    }

    private IOSCmdResponse[] sendCmds(boolean bExec, String[] cmds)
        throws IOSCmdServiceException
    {
        return sendCmds(bExec, cmds, false, false);
    }    
    
    /**
     * Sends one commandset and returns one response per COMMAND_OUTPUT block. It returns null for
     * a garbled header or a non-zero commandset STATUS and throws on transport, authentication or
     * post-check failures.
     */
    private IOSCmdResponse[] sendCmds(boolean bExec, String[] cmds, boolean initialConnect, boolean getRawResponses)
        throws IOSCmdServiceException
    {
        _cpLogger.start("CPPAIIOSCmdService.sendCmds");
        logCommands("Commands: "+ Arrays.asList(cmds).toString());
        // The flag is inherited and is cleared below after a successful parse.
        if (_communicationLost) {
            throw new IOSCmdServiceException("Communication Failure. Check Connectivity to the Device.");
        }
        String strPort = ":"+getPort();
        if( (getProtocol().equals("http") && getPort()==DEFAULT_HTTP_PORT) ||
            (getProtocol().equals("https") && getPort()==DEFAULT_HTTPS_PORT) ) {
            strPort = "";
        }
        String	strURL = getProtocol() + "://" + getIPAddress() + strPort + CMDSET_URL;

        PostMethod postMethod = null;
        try {
            initSettings();

            // reset variables for new command set
            _sendCmds = cmds;

            // Credential index 1 is used as the username and index 2 as the password, both here
            // and in getHttpClientForCommunication.
            String username = _credRep.getCredential(1);
            String password = _credRep.getCredential(2);
            HttpClient httpClient = getHttpClientForCommunication();

            // timeout variables for http client
            httpClient.getParams().setSoTimeout(this._timeout); // socket timeout
            httpClient.getParams().setConnectionManagerTimeout(this._timeout); // connection manager timeout
            httpClient.getHttpConnectionManager().getParams().setConnectionTimeout(this._timeout);
            httpClient.getHttpConnectionManager().getParams().setSoTimeout(this._timeout);

            // create a method object
            postMethod = new PostMethod(strURL);

            StringBuffer sb = new StringBuffer();
            sb.append(CMDSET_TEXT_HEADER);

            // When the last command ends with '?', the request asks for
            // ACTION_ON_FAILURE=CONTINUE.
            if((_sendCmds.length > 0) && (_sendCmds[_sendCmds.length-1].endsWith("?"))){
                // help/Question mark: continue on failure
                _action = CONTINUE;
            }
            
            sb.append(CMD_TEXT_OPTIONS_HEADER);
            int iType = (bExec?EXEC:CONFIG);
            String optStr = createCmdTextOptions(iType);
            sb.append(optStr);
            sb.append(CMD_TEXT_OPTIONS_TRAILER);
            
            // append the commands to be executed
            for (int i = 0; i < _sendCmds.length; i++){
            	String cmd = _sendCmds[i] + "\r\n";
                sb.append(cmd);
                _cpLogger.debug("PAI: command sent '"+_sendCmds[i] + "'");
            }
            sb.append(CMD_TEXT_TRAILER);
            sb.append(CMDSET_TEXT_TRAILER);
            
            // The length is computed from the body's bytes in the platform default encoding.
            postMethod.addRequestHeader("Content-Length", String.valueOf(sb.toString().getBytes().length));
            postMethod.addRequestHeader("Host", getIPAddress());
            postMethod.addRequestHeader("Connection", "Keep-Alive");   // for 1.0 browser, not needed for 1.1
            
            // A Basic Authorization header is added preemptively only when both credentials are
            // non-null, encoding "username:password" with Base64.
            if( username != null && password != null ) {
                String enc = Base64.encode(username+":"+password);
                postMethod.addRequestHeader("Authorization", "Basic "+enc);
            }            
            postMethod.setRequestEntity(new StringRequestEntity(sb.toString()));

            // Retry loop. A ConnectException ends it at once with the HTTPS hint. Other exceptions
            // end it at once when initialConnect is true; otherwise the post is retried with no
            // pause until the deadline passes.
            long timeout = System.currentTimeMillis() + this._timeout;
            int responseCode;
            while (true) {
                try {
                    responseCode = httpClient.executeMethod(postMethod);
                } catch (ConnectException excp) {                    
                    IOSCmdServiceException exp = new IOSCmdServiceException("Check if HTTPS is enabled.");
                    processIOSCmdServiceException(excp);
                    throw exp;
                } catch (Exception e) {
                    if (initialConnect)
                    {
                        throw new IOSCmdServiceException("Connection failed due to Certificate Rejection. You must accept the certificate when discovering.");
                    }
                    if (System.currentTimeMillis() > timeout) {                       
                        throw new IOSCmdServiceException("timeout");
                    }
                    continue; // try again
                }
                break;
            }                                    
            // Only 401 is treated specially. Any other status code goes on to body parsing, where
            // a body without the commandset header makes the method return null.
            if (responseCode == 401) {
                 // user authentication required
            	IOSCmdServiceException cmdsvc_exception = new IOSCmdServiceException("Check Credentials.");
            	throw cmdsvc_exception;
            }
            
            // The whole body is buffered, then re-read from a StringReader so the parser can read
            // ahead line by line.
            BufferedReader responseStream = new BufferedReader(new InputStreamReader(postMethod.getResponseBodyAsStream()));            
            StringBuffer responseBuffer = new StringBuffer();
            String inputLine;

            while ( (inputLine = responseStream.readLine()) != null ){
                responseBuffer.append(inputLine).append('\n');
            }            
            
            Vector replies = new Vector();
            BufferedReader reader = new BufferedReader(new StringReader(responseBuffer.toString()));
            String cmd = "";
            StringBuffer cmdReply = new StringBuffer();
            int parseError = -1;
            int cmdSetStatus = -1;

            String strLine = "";
            // Skips leading blank lines. strLine ends null when the body is empty or all blank.
            while ( (strLine = reader.readLine()) != null) {
                if (!strLine.equals("")){
                    break;
                }
            }

            _cpLogger.debug("Command response: " + strLine);
            if (strLine == null || !strLine.startsWith(COMMANDSET_BEGIN)){
                _cpLogger.error("Command response: " + strLine);
                _cpLogger.error("PAI: garbled output format");
                return null;
            }

            // parse the command set version
            _paiVersion = parsePAIVersion(strLine);

            // check the command set status
            String statusStr = extractValueStr(STATUS_OPTION, strLine);
            if (statusStr.length() != 0){
                cmdSetStatus = Integer.parseInt(statusStr);
            }

            if (cmdSetStatus != SUCCESS){
                // indicate that something goes wrong with unsupported options
                _cpLogger.debug("PAI: commandset status is " + cmdSetStatus);
                return null;
            }

            // now process each command and the reply
            while (true) {
                strLine = reader.readLine();
                if (strLine == null) {
                    responseStream.close();
                    reader.close();
                    break;
                }else{                    
                    // at end of command set
                    if (strLine.startsWith(COMMANDSET_END)) {                        
                        // The line after the end marker is read and discarded.
                        strLine = reader.readLine();
                        responseStream.close();
                        reader.close();
                        break;
                    }
                    if (strLine.startsWith(COMMAND_OUTPUT_END)) {
                        // generate the raw reply for the executed command
                    	String strReply = new String(cmdReply);
                        // Builds the reply from the command text, the accumulated output and the
                        // status mapped from PARSE_ERROR, as described at the PARSE_ERROR
                        // constants.
                        IOSCmdResponse reply = new IOSCmdResponse(cmd, strReply, (parseError == SUCCESS) ?
                            1 : ( ((parseError == PARSE_ERROR_UNKNOWN)||(parseError == PARSE_ERROR_AMBIG)||(parseError == PARSE_ERROR_NOMATCH)) ?
                            2 : 0 ) );
                        replies.addElement(reply);
                        
                        if (IOSCmdServiceFactory._Trace) {
                            int index = replies.size()-1;
                            _cpLogger.debug("##### PAIOISCmdService: command["+index+"] is <"+cmd+">, reply is <"+strReply+">");
                        }
                        continue;
                    }

                    // Resets per-command state, so a command whose STATUS block is missing is
                    // reported with status 0.
                    if (strLine.startsWith(COMMAND_OUTPUT_BEGIN)) {
                        // reset vars for next command
                        parseError = -1;
                        cmd = "";
                        cmdReply = new StringBuffer();

                        continue;
                    }

                    if (strLine.startsWith(COMMAND_BEGIN)) {
                        // The command text is the line immediately after COMMAND BEGIN.
                        cmd = reader.readLine();
                        continue;
                    }

                    if (strLine.startsWith(COMMAND_END)    ||
                        strLine.startsWith(OUTPUT_BEGIN) ||
                        strLine.startsWith(OUTPUT_END)) {
                        continue;
                    }

                    if (strLine.startsWith(STATUS_BEGIN)) {
                        // The PARSE_ERROR value is on the line immediately after STATUS BEGIN. An
                        // unparseable line leaves parseError unchanged.
                        strLine = reader.readLine();
                        statusStr = extractValueStr(PARSE_ERROR_OPTION, strLine);
                        if (statusStr.length() != 0){
                            parseError = Integer.parseInt(statusStr);
                            if (parseError != SUCCESS){
                                _cpLogger.debug("PAI: command {" + cmd + "} status <" + strLine + ">");
                            }
                            continue;
                        }else{
                            _cpLogger.debug("PAI: invalid STATUS " + strLine);
                            continue;
                        }
                    }
                    if (strLine.startsWith(STATUS_END)) {
                        continue;
                    }

                    // else, must be the commands execution output
                    // accumulate the command output
                    cmdReply.append(strLine);
                    cmdReply.append("\r\n");                    
                } 
            }
            _communicationLost = false;             

            // Config mode: any reply must be OK with empty or informational output, or the method
            // throws; commands containing '?' throw with their help text. Exec mode: non-OK
            // replies with empty output are replaced by the explanatory message, keeping their
            // status.
            if (!getRawResponses) {
                for (int i = 0; i < replies.size(); i++) {
                    IOSCmdResponse resp = (IOSCmdResponse) replies.get(i);
                    if (null != resp) {
                        String command = resp.getCmd();
                        String outputStr = resp.getOutput().trim();
                        if (!bExec) {
                            if ((null == outputStr || "".equals(outputStr) || isInfoMessage(outputStr)) && isOKResponse(resp)) {
                                continue; // ignore
                            }
                            if (command.indexOf("?") >= 0) {
                                _cpLogger.debug("downloadConfigAndEnableCommands.exp: help cmd=["+ command+ "], resp=["+outputStr+ "]");
                                _cpLogger.abort("CPPAIIOSCmdService.sendCmds");
                                throw new IOSCmdServiceException("downloadConfigAndEnableCommands.exp: help cmd=[" + command+ "], resp=[" + outputStr + "]");
                            }
                            _cpLogger.error("CPPAIIOSCmdService.sendConfigCommands - Commands completed with messages");
                            _cpLogger.abort("CPPAIIOSCmdService.sendConfigCommands");
                            throw new IOSCmdServiceException("downloadConfigAndEnableCommands: error pushing config cmd=["+command+"], resp=["+outputStr+"]");
                        }else {
                            if (isOKResponse(resp)) {
                                continue; // ignore
                            } else {
                                String replyStr = "";
                                if (null != outputStr && "".equals(outputStr)) {
                                    replyStr = "Router has returned an error. \nCheck whether the command [" + command+ "] is valid.";
                                    replies.remove(i);
                                    replies.add(i, new IOSCmdResponse(resp.getCmd(), replyStr, resp.getStatus()));
                                }
                            }
                        }
                    }
                }
            }

            IOSCmdResponse[] replyArray = new IOSCmdResponse[replies.size()];
            replies.copyInto(replyArray);
            _cpLogger.stop("CPPAIIOSCmdService.sendCmds");
            return replyArray;
        }
        catch( IOSCmdServiceException ex ) {
            _cpLogger.error("CPPAIIOSCmdService.sendCmd.failure while pushing config: "+Arrays.asList(cmds).toString());
            throw ex;
        }
        catch( Exception e ) {
            _cpLogger.error("CPPAIIOSCmdService.sendCmd.failure while pushing config: "+Arrays.asList(cmds).toString());
            throw processIOSCmdServiceException(e);
        }
        finally {
            if( postMethod != null )
                postMethod.releaseConnection();
        }
    }
    
    /**
     * Changes only protocol, address and credentials. Port and the cached HttpClient are left as
     * they are.
     */
    public void setCredential(String protocol, String ipadd, String username, String password) {
        _protocol = protocol;
        _ipAddress = ipadd;
        _credRep= new CredentialRepository(username, password);
    }
    
    public void setCredential(String protocol, String ipadd, CredentialRepository credRep) {
        _protocol = protocol;
        _ipAddress = ipadd;
        _credRep= credRep;
    }
    
    
    private void logCommands (String msg) {
        // Debug-level only.
        if (_cpLogger.isDebugEnabled()) {
            _cpLogger.debug(msg);
        }
    }
    
    /**
     * Splits the commands into Vectors of at most MAX_CLI entries. When a block is full and the
     * next command is indented, trailing entries are moved from the full block to the start of the
     * new one. This repeats through indented entries and stops after moving the first non-indented
     * entry (the parent). Example: a full block ending "interface X", " a", " b" followed by " c"
     * leaves 127 entries behind and starts the next block with four.
     */
    private Vector getCommandsVector(String[] cmds)
    {
    	Vector datas = new Vector();
    	if (null != cmds && cmds.length > 0) {
    		Vector commands = new Vector();
    		int i = 0;
    		for (int index = 0;  index < cmds.length; index++) {
    			String item = cmds[index];
    			if( i < MAX_CLI ) {
    				commands.addElement(item);
    				i++;
    			}
    			else {
    				// The full block is added before entries are moved off it. This works because
    				// it is the same Vector object, so the removals below shrink the stored block
    				// too.
    				datas.addElement(commands);
    				Vector nCmds = new Vector();
					i = 0;
    				if (item.startsWith(" ")) {
    					String old;
    					do {
    						// Guards the case where the whole full block is indented. The loop
    						// then stops once the block is empty.
    						if(commands.size()<= 0)
    							break;
    						old = (String)commands.elementAt(commands.size()-1);
    						nCmds.insertElementAt(old,0); // move the parent command and its sub-commands into the next block
    						commands.removeElementAt(commands.size()-1);
							i++;
    					} while (old.charAt(0) == ' ');
    				}
    				commands = nCmds;
    				commands.addElement(item);
					i++;
    			}
    		}
    		if( commands.size() > 0 )
				datas.addElement(commands);
    	}    	
    	return datas;
    }
    
    /**
     * Null or empty output counts as informational. Otherwise the output matches if it contains
     * any INFO_MESSAGES entry as a case-sensitive substring.
     */
    private boolean isInfoMessage(String message) {
        
        if (message == null || "".equals(message)) {
            return true;
        } else {
            for (int i = 0; i < INFO_MESSAGES.length; i++) {
                if (message.indexOf(INFO_MESSAGES[i]) != -1) return true;
            }
            return false;
        }
    }
    
    /**
     * Substrings that mark config-mode output as acceptable, checked by isInfoMessage. It is an
     * instance field, and repeated entries only repeat a check.
     */
    private String[] INFO_MESSAGES = {
            "#exit", 
            "# exit", 
            "Note: Issue", 
            "changed to FXS", 
            "reseting", 
            "resetting", 
            "restarting", 
            "changed to DID",
            "Please remove ephone",
            "Creating CNF files",
            "CNF files update complete",
            "CNF files updating complete",
            "please restart or reset ephone to take effect",
            "reset phones to have HLog softkey", 
            "reload for port change",
            "Updating CNF files",
            "CNF file creation is already On",
            "no active phones",
			"phones: at",
            "Reload the system to remove ephone",
            "ITS configuration has been changed",
            "Force max-calls-per-button to",
            "Not all config may be removed",
			"3G Modem is not inserted",
			"Error registring to service SIP_MWI, reason MWI_API_CLIENT_EXISTS",
			"Skinny Deleted entries for",
			"Translating",
			"domain server (255.255.255.255)",
			"ccm-manager feature already disabled",
			"stcapp shutdown initiated... waiting for calls to clear.",
			"stcapp shutdown complete.",
			"SCCP operational state is down already.",
			"SCCP operational state is up already.",
			"Use P2P interface for routemap set",
			"SCCP operational state down is in progress already.",
			"MGCP-SHUTTING-DOWN, Cannot restart MGCP until it is finished shutting down",
			"MGCP Fallback is in effect(ON)",
			"WARNING: no mgcp: Teardown MGCP application may take a while to clean up resources",
			"SCCP operational state is up already.",
			"Disabling profile will disconnect active CONFERENCING calls",
			"Reset-All: clean up DN",
			"Mandatory SCCP params (local interface and/or CCM Address)",
			"Warning: You may want to remove related configs like transparent, etc.., Otherwise they will not be in effect anyway",
			"Mandatory SCCP params (local interface and/or CCM Address)",
			"Kron: Policy Accepted",
			"Policy Entry",
			"Occurrence Entry",
			"WARNING: This codec has built-in vad that cannot be disabled."
};
    
    
    // instance vars
    private String[] _sendCmds; // array of strings in the commands sent to the router
    /**
     * ACTION_ON_FAILURE value for the current request. Reset to STOP by initSettings and set to
     * CONTINUE by the trailing-'?' rule.
     */
    private int _action;
    /**
     * Only ever assigned DEFAULT_OUTPUT, by initSettings.
     */
    private int _output;
    /**
     * Version from the most recent response header, or null when that header had no VERSION field.
     */
    private PAIVersion _paiVersion;

    /**
     * Status 1 is OK. Status 0 is OK unless the output contains "Invalid input" or "Unrecognized
     * command". Any other status, such as 2, is not OK.
     */
    private boolean isOKResponse(IOSCmdResponse resp)
    {
        if (null == resp)
            return false;

        int status = resp.getStatus();
        return (status == 1 || (status == 0 && resp.getOutput().indexOf("Invalid input") == -1 && resp.getOutput().indexOf("Unrecognized command") == -1));   
    }
    
    public static void main(String str[]) throws Exception {        
        CPPAIIOSCmdService securePAI = new CPPAIIOSCmdService();
        securePAI.setCredential("https", System.getProperty("cp.device.host", "127.0.0.1"), "<username>" , "<password>");
        String[] cmd =new String[1] ;
        cmd[0] = "sh running";
        securePAI.exec(cmd);
    }
    
	/**
	 * Milliseconds, read by sendCmds for the client timeouts and the retry deadline.
	 */
	private int _timeout = DEFAULT_TIMEOUT;
	
	/*
	 * TRUSTED_KEY_STORE = .cpTrustedSSLKeyStore
	 * Keys are stored off user_home
	 */

	private String getTrustedKeyStorePath(){
		// Joins user.home, the platform file separator and the store name, for example
		// /home/u/.cpTrustedSSLKeyStore.
		StringBuffer sBuf = new StringBuffer(50);
		String userHome = System.getProperty("user.home");
		String fileSeparator = System.getProperty("file.separator");
		sBuf.append(userHome);
		sBuf.append(fileSeparator);
		sBuf.append(TRUSTED_KEY_STORE_NAME);
		return sBuf.toString();
	}

    /**
     * Protocol.registerProtocol replaces the JVM-wide "https" handler, so every commons-httpclient
     * client in the process uses this socket factory afterwards. That happens only on this
     * instance's first call, which also stores the current credentials for any host and realm.
     */
    public HttpClient getHttpClientForCommunication(){
        if( _client == null ) {
            String username = _credRep.getCredential(1);
            String password = _credRep.getCredential(2);
			ProtocolSocketFactory socketFactory = new HttpClientSecureProtocolSocketFactory(getTrustedKeyStorePath(), isTrustedHost());
			Protocol.registerProtocol("https", new Protocol("https", socketFactory, DEFAULT_HTTPS_PORT));

            _client = new HttpClient();
            _client.getState().setCredentials(AuthScope.ANY, new UsernamePasswordCredentials(username, password));
        }
        return _client;
    }

	/**
	 * Looked up under user.home by getTrustedKeyStorePath.
	 */
	private static String TRUSTED_KEY_STORE_NAME = ".cpTrustedSSLKeyStore";
}
