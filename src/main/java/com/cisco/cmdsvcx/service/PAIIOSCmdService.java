/*
 * Runs device commands by posting a text command set over HTTP or HTTPS to
 * /ios_web_exec/commandset, then parses the marker-delimited reply into IOSCmdResponse objects.
 * connect stores the protocol, address, port and credentials (a port of -1 becomes the protocol
 * default) and posts a ping as a connectivity test. exec and config both call sendCmds and differ
 * only in the MODE option. sendCmds builds the body and posts it through one lazily created
 * HttpClient, retrying failed executions until the timeout. It then walks the reply line by line
 * and builds one response per command output block. connect must run first, because sendCmds reads
 * the values it stores.
 */
package com.cisco.cmdsvcx.service;

import com.cisco.cmdsvcx.CredentialRepository;
import com.cisco.cmdsvcx.IOSCmdResponse;
import com.cisco.cmdsvcx.IOSCmdServiceBase;
import com.cisco.cmdsvcx.IOSCmdServiceException;
import com.cisco.cmdsvcx.PromptHandlerIf;
import com.cisco.cmdsvcx.https.HttpClientSecureProtocolSocketFactory;
import com.cisco.cmdsvcx.util.Base64;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.io.Serializable;
import java.io.StringReader;
import java.net.ConnectException;
import java.util.Vector;

import org.apache.commons.httpclient.HttpClient;
import org.apache.commons.httpclient.UsernamePasswordCredentials;
import org.apache.commons.httpclient.auth.AuthScope;
import org.apache.commons.httpclient.methods.PostMethod;
import org.apache.commons.httpclient.methods.StringRequestEntity;
import org.apache.commons.httpclient.protocol.Protocol;
import org.apache.commons.httpclient.protocol.ProtocolSocketFactory;

public class PAIIOSCmdService
         extends IOSCmdServiceBase
         implements Serializable {
    public PAIIOSCmdService() {}

    public static final int DEFAULT_HTTP_PORT = 80;
    public static final int DEFAULT_HTTPS_PORT = 443;
    /**
     * In milliseconds, this seeds _timeout, which sendCmds applies to the socket, connect and
     * connection-manager timeouts and uses as its retry window.
     */
    public static final int DEFAULT_TIMEOUT = 120000; //default timeout is set to 120 secs


    /**
     * Holds the version number of a particular release of Cisco PAI
     */
    public class PAIVersion 
        implements Serializable {
        /**
         * Filled from the VERSION value on the first reply line and kept in _paiVersion.
         */
        public int _majorVer;
        public int _minorVer;

        private PAIVersion() {}
        
        /*
         * Construct and parse version string
         */
        PAIVersion( String versionStr ) {
            // Locate the '.' char
            int index = versionStr.indexOf( "." );
            
            // Obtain major and minor version number strings
            String majorVerStr = versionStr.substring( 0, index );
            // For "1.0" the index is 1, giving major "1" and minor "0", so 1 and 0. Without a '.'
            // the index is -1 and substring(0, -1) throws StringIndexOutOfBoundsException, and a
            // non-numeric part makes parseInt throw NumberFormatException.
            String minorVerStr = versionStr.substring( index + 1 );
            
            // Convert version number strings into integers
            _majorVer = Integer.parseInt( majorVerStr );
            _minorVer = Integer.parseInt( minorVerStr );
        }    
    }

    // Post data formatting
    private static final String CMDSET_URL = "/ios_web_exec/commandset";
    /**
     * For an exec of "show version" with default settings, the body is "! COMMANDSET
     * VERSION="1.0"", "! OPTIONS BEGIN", "! MODE="0"", "! OPTIONS END", "show version", "! END",
     * "! COMMANDSET END", with each line ending in CRLF and an extra blank line after the last.
     */
    private static final String CMDSET_TEXT_HEADER =
     "! COMMANDSET VERSION=\"1.0\"\r\n";
    private static final String CMDSET_TEXT_TRAILER =     
     "! COMMANDSET END\r\n\r\n";    

    private static final String CMD_TEXT_OPTIONS_HEADER =
    "! OPTIONS BEGIN\r\n";
    private static final String CMD_TEXT_OPTIONS_TRAILER =
    "! OPTIONS END\r\n";    
    private static final String CMD_TEXT_TRAILER =
    "! END\r\n";    

    // command option values
    public static final int CONTINUE = 0;
    public static final int STOP = 1;
    /**
     * STOP is the default, so createCmdTextOptions leaves ACTION_ON_FAILURE out of the request
     * when the action is STOP.
     */
    public static final int DEFAULT_ACTION_ON_FAILURE = STOP;

    public static final int EXEC = 0;
    public static final int CONFIG = 1;
    public static final int DEFAULT_MODE = EXEC;

    public static final int QUIET = 0;
    public static final int PLAIN_TEXT = 1;
    /**
     * PLAIN_TEXT is the default, so the OUTPUT option is sent only for other values such as QUIET.
     */
    public static final int DEFAULT_OUTPUT = PLAIN_TEXT;

    // Status output values
    public static final int SUCCESS = 0;
    public static final int UNRECOGNIZED_OPTION = 1;
    public static final int UNRECOGNIZED_VERSION = 2;
    public static final int INVALID_TERMINATION = 3;
    public static final int NULL = 4;
    public static final int INVALID = 5;

    // Parse error values
    public static final int PARSE_ERROR_NO_ERROR = 0x00;
    public static final int PARSE_ERROR_AMBIG = 0x01;
    public static final int PARSE_ERROR_NOMATCH = 0x02;
    public static final int PARSE_ERROR_UNKNOWN = 0x04;
    public static final int PARSE_ERROR_ALIAS = 0x08;
    public static final int PARSE_ERROR_LOCKED = 0x10;



    private HttpClient _client = null;

//Turn this into  "this"
private String quoteArg(int iArg) {
     // For example, 1 becomes "1" wrapped in double quotes.
     return "\"" + iArg + "\"";
}

//Turn "this" into  this
private String unquoteArg(String strArg) {
      // Strips at most one quote from each end, so a quoted 1.0 becomes 1.0 and an unquoted value
      // passes through unchanged.
      int startIndex = strArg.startsWith("\"") ? 1 : 0;
      int endIndex = strArg.endsWith("\"") ?
      strArg.length() - 1 : strArg.length();
      return strArg.substring(startIndex, endIndex);
    }

/**
 * Reads _action and _output, so callers must set them first. For example, CONFIG mode with _action
 * CONTINUE yields ! MODE="1" ACTION_ON_FAILURE="0" followed by CRLF.
 */
private String createCmdTextOptions(int iMode) {
      String optStr = "!";
      optStr = optStr.concat(" MODE=" + quoteArg(iMode) );
      if(_action != STOP)
	optStr = optStr.concat(" ACTION_ON_FAILURE=" + quoteArg(_action) );
      if( _output != PLAIN_TEXT) {
	optStr = optStr.concat(" OUTPUT=" + quoteArg(_output) );
      }
      optStr = optStr.concat("\r\n");
      return optStr;
    }


   public synchronized void connect(String protocol, String ipAddress, int port,
                                    CredentialRepository credRep)
	throws IOSCmdServiceException {

     _protocol = protocol;
      _ipAddress = ipAddress;
      _credRep = credRep;

      // A port of -1 asks for the protocol default. Only then is the protocol checked here, so an
      // explicit port is accepted with any protocol string.
      if (port == -1 )
      {
	if( protocol.equals( "http" ))
	  {
          _port = DEFAULT_HTTP_PORT;
	  }
	else if( protocol.equals( "https" ) )
	  {
          _port = DEFAULT_HTTPS_PORT;
	  }
	else
	  throw processIOSCmdServiceException(
          "PAIIOSCmdService bad protocol");
      }
      else
        _port = port;

      // Initializes settings to defaults
      initSettings();
    // Post a test command to the target PAI host to verify connectivity
    String [] cmds = new String [1];
    // The test posts "ping <address>" in EXEC mode with initialConnect true, so any execute
    // failure throws at once instead of retrying. A null result, or a first reply whose status is
    // not 1 (no parse error), fails connect.
    cmds [0] = "ping " + ipAddress;
    IOSCmdResponse [] tests = sendCmds(true, cmds, true);
    if( tests == null )
      throw processIOSCmdServiceException("PAI communication protocol error");
    if( tests[0].getStatus() != 1 )
      throw processIOSCmdServiceException("PAIIOSCmdService test failed");
    }

    public boolean isSecure()
    {
        // An exact match, so any protocol other than "https" counts as not secure.
        return getProtocol().equals( "https" );
    }

    public synchronized IOSCmdResponse[] exec(String[] cmds)
        throws IOSCmdServiceException {
        // A null result means the reply lacked a command set line or had a non-success status, and
        // here it becomes an exception.
        IOSCmdResponse [] replies = sendCmds(true, cmds);
        if( replies == null )
            throw processIOSCmdServiceException(
            "PAI communication protocol error");
        return replies;
    }

    /**
     * Send configuration commands
     */
    public synchronized IOSCmdResponse[] config(String[] cmds)
         throws IOSCmdServiceException {
        IOSCmdResponse [] replies = sendCmds(false, cmds);
        if( replies == null )
            throw processIOSCmdServiceException(
            "PAI communication protocol error");
        return replies;
    }
    /**
     * The prompt handler is ignored; this behaves like exec(cmds).
     */
    public synchronized IOSCmdResponse[] exec(String[] cmds, PromptHandlerIf promptHandler)
              throws IOSCmdServiceException {
        return exec(cmds);
    }

    public synchronized IOSCmdResponse[] config(String[] cmds, PromptHandlerIf promptHandler)
              throws IOSCmdServiceException {
        return config(cmds);
    }

    /**
     * Takes effect on the next sendCmds, which pushes _timeout into the client settings and the
     * retry deadline on every request.
     */
    public synchronized void setTimeout(int msecs) {
        _timeout = msecs;
    }

    public synchronized int getTimeout() {
        return _timeout;
    }

    /**
     * sendCmds calls this before each request, so a CONTINUE chosen for one batch does not carry
     * over to the next.
     */
    private void initSettings() {
        _action = DEFAULT_ACTION_ON_FAILURE;
        _output = DEFAULT_OUTPUT;
    }

    /**
     * Holds the batch being sent; sendCmds reads it back when writing the command lines.
     */
    private String [] _sendCmds;

    // Settings
    private int _action;
    private int _output;

    // Current PAI version in use
    private PAIVersion _paiVersion;

    /**
     * Parse a PAIVersion extracted from a Commandset VERSION element
     */
    private PAIVersion parsePAIVersion( String cmdSetLine ) {
        // Returns null when the line has no VERSION= field.
        String versionStr = extractValueStr( VERSION_OPTION, cmdSetLine );
        if( versionStr.length() == 0 )
            return null;

        return (new PAIVersion( versionStr ));
    }

    /**
     * Finds the first occurrence of the field anywhere in the string and returns the next
     * space-delimited token unquoted, or "" when the field is missing. For a line with
     * VERSION="1.0" STATUS="0", the field "STATUS=" gives "0" and "VERSION=" gives "1.0".
     */
    private String extractValueStr(String field, String str)
    {
        String returnStr = null;

        int index = str.indexOf( field );
        if( index == -1 )
        {
            // Field was not found at all
            return "";
        }

        // Extract the trailing string
        str = str.substring( index + field.length() ).trim();

        // Extract string up until the next space
        index = str.indexOf( " " );

        if( index == -1 )
        {
            returnStr = str;
        }
        else
        {
            returnStr = str.substring( 0, index );
        }

        return( unquoteArg( returnStr ) );
    }

    // Response elements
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
     * The first nonblank reply line must start with this prefix, and the same line supplies the
     * VERSION and STATUS values.
     */
    private static final String COMMANDSET_BEGIN = "! COMMANDSET";

    private static final String VERSION_OPTION = "VERSION=";
    private static final String STATUS_OPTION = "STATUS=";
    private static final String PARSE_ERROR_OPTION = "PARSE_ERROR=";

    /**
     * Does nothing; the cached HttpClient stays with the instance.
     */
    public void close() {

    }


    private IOSCmdResponse[] sendCmds( boolean bExec, String [] cmds )
	throws IOSCmdServiceException
  {
    return sendCmds(bExec, cmds, false);
  }

  private IOSCmdResponse[] sendCmds( boolean bExec, String [] cmds, boolean initialConnect )
	throws IOSCmdServiceException
    {
    // Once _communicationLost is set, every call throws without touching the network. This method
    // clears it only after fully parsing a reply.
    if(_communicationLost) {
      throw processIOSCmdServiceException(new IOSCmdServiceException(""));
    }

    String strPort = ":" + getPort();
    if( (getProtocol().equals("http") && getPort() == 80 ) ||
	(getProtocol().equals("https") && getPort() == 443) )
      strPort = "";
    String strURL = getProtocol() + "://" + getIPAddress() + strPort
      + CMDSET_URL;
        
        PostMethod postMethod = null;
        try
        {
            // Resets the action and output before the options line is built below.
            initSettings();
            _sendCmds = cmds;
            
	    String username = _credRep.getCredential( 1 );
	    String password = _credRep.getCredential( 2 );

            HttpClient httpClient = getHttpClientForCommunication();

	    // One _timeout value covers the read timeout, the wait for a pooled connection and the
	    // connect timeout.
	    httpClient.getParams().setSoTimeout(_timeout);
	    httpClient.getParams().setConnectionManagerTimeout(_timeout);

	    httpClient.getHttpConnectionManager().getParams().setConnectionTimeout(_timeout);
	    httpClient.getHttpConnectionManager().getParams().setSoTimeout(_timeout);

            postMethod = new PostMethod( strURL );
            StringBuffer sb = new StringBuffer();
            sb.append(CMDSET_TEXT_HEADER);


	    // A last command ending in "?" switches the action to CONTINUE, which sends
	    // ACTION_ON_FAILURE="0". An empty array skips this check and sends no command lines.
	    if((cmds.length > 0) && (cmds[cmds.length - 1].endsWith("?"))) {
	      _action = CONTINUE;
	    }
 
            sb.append(CMD_TEXT_OPTIONS_HEADER);
	    int iType = CONFIG;
	    if(bExec) iType = EXEC;
	    String optStr = createCmdTextOptions(iType);
	    sb.append(optStr);
	    sb.append(CMD_TEXT_OPTIONS_TRAILER); 
            
	        for (int i = 0; i < _sendCmds.length; i++)
	        {
		  String cmd = _sendCmds[i] + "\r\n";
		  sb.append(cmd);
	        }
                sb.append(CMD_TEXT_TRAILER);
                sb.append(CMDSET_TEXT_TRAILER);
                
                // Counts the body's bytes in the platform default charset.
                postMethod.addRequestHeader("Content-Length",
						String.valueOf(sb.toString().getBytes().length));
                
                postMethod.addRequestHeader("Host", getIPAddress());
                postMethod.addRequestHeader("Connection", "Keep-Alive");
               
                // The Basic header is added only when both credentials are non-null; the client
                // also holds the same credentials in its state.
                if (username != null && password != null)
                {
		  String enc = Base64.encode(username + ":" + password);
		  postMethod.addRequestHeader("Authorization", "Basic " + enc);
		}
               
                postMethod.setRequestEntity( new StringRequestEntity(sb.toString()));
            
	        int iResponse = 0;

	        // A ConnectException always ends the loop with an exception, and so does any failure
	        // during the connect test. Other failures retry the POST with no pause until _timeout
	        // ms after this point, then throw "timeout"; with the default 120000 that is two
	        // minutes.
	        long timeout = System.currentTimeMillis() + _timeout;

	        while (true) {
	          try {
			iResponse = httpClient.executeMethod( postMethod );
			break;
	          }
		  catch(ConnectException excp)
                    {
		      throw processIOSCmdServiceException(excp);
                    }
		  catch(Exception e) {
		    if(initialConnect) {
                                  throw processIOSCmdServiceException(e);
		    }
		    else {
		      if (System.currentTimeMillis() > timeout) {
			IOSCmdServiceException cmd_exception = new IOSCmdServiceException("timeout");
			processIOSCmdServiceException(cmd_exception);
			throw cmd_exception;
		      }
		      else 
			continue;
		    }
		  }
	        }

	
          // Only 401 is handled here; any other status code still has its body parsed.
          if( iResponse == 401 )
	    {
	      IOSCmdServiceException cmdsvc_exception = new IOSCmdServiceException("credentials");
	      processIOSCmdServiceException(cmdsvc_exception);
	      throw cmdsvc_exception;
            }

          // The whole body is buffered with lines joined by '\n' and then reread from a string.
          BufferedReader responseStream = new BufferedReader(
             new InputStreamReader( postMethod.getResponseBodyAsStream() ) );
          StringBuffer responseBuffer = new StringBuffer();
          String inputLine;
            
          // read the response in to buffer
          while( (inputLine = responseStream.readLine()) != null ) {
            responseBuffer.append( inputLine ).append( '\n' );
	  }

          Vector replies = new Vector();
          BufferedReader reader = new BufferedReader(new StringReader(responseBuffer.toString())); 
          String cmd = "";
          StringBuffer cmdReply = new StringBuffer();
          // A value of -1 means no PARSE_ERROR was seen, which falls to the default branch below
          // and gives status 0.
          int parseError = -1;
          int cmdSetStatus = -1;
          String strLine = "";

	  while( ((strLine = reader.readLine()) != null) && (strLine.equals("")) )  //skip leading blank lines
	  {};

          if( strLine == null || !strLine.startsWith( COMMANDSET_BEGIN ) )
            {	
	      return null;
            }

          _paiVersion = parsePAIVersion( strLine );                

          String statusStr = extractValueStr( STATUS_OPTION, strLine );
          if( statusStr.length() != 0 )
	    {
              cmdSetStatus = Integer.parseInt( statusStr );
	    }

          // A missing STATUS leaves -1, which is not SUCCESS, so that also returns null.
          if( cmdSetStatus != SUCCESS )
            {                
	      return null;
            }

          // COMMAND_OUTPUT BEGIN resets cmd, the output buffer and parseError. COMMAND BEGIN takes
          // the next line as the command, STATUS BEGIN reads PARSE_ERROR from the next line, and
          // COMMAND_OUTPUT END emits one response. The other markers are skipped, and every
          // unrecognized line is added to the output with CRLF.
          while( (strLine = reader.readLine()) != null )
          {
              if( strLine.startsWith( COMMANDSET_END ) )
              {
                  // The line after COMMANDSET END is read and discarded.
                  strLine = reader.readLine();
                  break;
              }
              else if( strLine.startsWith( COMMAND_OUTPUT_END ) )
              {
		String strReply = new String(cmdReply);
		IOSCmdResponse reply = null;
                        
		int rspStatus;
                // For example, PARSE_ERROR="2" gives status 2, "8" gives 0, and no PARSE_ERROR
                // gives 0.
                switch( parseError )
		  {
		  case PARSE_ERROR_NO_ERROR:
                    rspStatus = 1;
                    break;
		  case PARSE_ERROR_NOMATCH:
		  case PARSE_ERROR_UNKNOWN:
		  case PARSE_ERROR_AMBIG: // command ambiguous
		    rspStatus = 2;
		    break;
		  default:
		    rspStatus = 0;
		    break;
		  }
                reply = new IOSCmdResponse(cmd, strReply,
					   rspStatus);
                replies.addElement( reply );
                if( IOSCmdServiceFactory._Trace ) {
		  int index = replies.size() - 1;
		}
              }
              else if( strLine.startsWith( COMMAND_OUTPUT_BEGIN ) )
              {
		parseError = -1;
		cmd = "";
		cmdReply = new StringBuffer();
              }
              else if( strLine.startsWith( COMMAND_BEGIN ) )
              {
		cmd = reader.readLine();
              }
              else if( strLine.startsWith( COMMAND_END ) )
              {
              }
              else if( strLine.startsWith( OUTPUT_BEGIN ) )
              {
              }
              else if( strLine.startsWith( OUTPUT_END ) )
              {
              }
              else if( strLine.startsWith( STATUS_BEGIN ) )
              {
		strLine = reader.readLine();
		String parseErrStr = extractValueStr( PARSE_ERROR_OPTION,
						      strLine );
		if( parseErrStr.length() != 0 )
		  {
                    parseError = Integer.parseInt( parseErrStr );
		  }

              }
              else if( strLine.startsWith( STATUS_END ) )
              {
              }
              else
              {
                  cmdReply.append(strLine);
                  cmdReply.append("\r\n");
              }
          }
            
          responseStream.close();
          reader.close();
          // The connection is marked healthy only after a complete, successful parse.
          _communicationLost = false;
          IOSCmdResponse [] replyArray = new IOSCmdResponse[replies.size()];
          // Responses keep reply order, and output blocks without a COMMAND_OUTPUT END produce no
          // response.
          replies.copyInto( replyArray );
          
          return replyArray;   
        }
	catch(IOSCmdServiceException ex) {
          throw ex;
        }
        catch( Exception e )
        {
            throw processIOSCmdServiceException( e );
        }
        finally
        {
            // Runs on every path, including the null returns, so the pooled connection is always
            // handed back.
            if( postMethod != null )
                postMethod.releaseConnection();
        }
    }
    
    private int _timeout = DEFAULT_TIMEOUT;

    /**
     * For example, a user.home of /home/u on a system using "/" gives
     * /home/u/.cpTrustedSSLKeyStore.
     */
    private String getTrustedKeyStorePath()
    {
        StringBuffer sBuf = new StringBuffer( 50 );
        String userHome = System.getProperty( "user.home" );
        String fileSeparator = System.getProperty( "file.separator" );

        sBuf.append( userHome );
        sBuf.append( fileSeparator );
        sBuf.append( TRUSTED_KEY_STORE_NAME );

        return( sBuf.toString() );
    }

    /**
     * Builds one client per service on first use. The credentials placed in the client state are
     * those present at that time, while sendCmds rebuilds its Authorization header on each
     * request. Protocol.registerProtocol is static in commons-httpclient, so "https" on port 443
     * uses this keystore-backed socket factory for every client in the JVM.
     */
    public HttpClient getHttpClientForCommunication()
    {
        // Create a single instance for all requests
        if( _client == null )
        {
	    String username = _credRep.getCredential( 1 );
	    String password = _credRep.getCredential( 2 );

            ProtocolSocketFactory socketFactory = 
                new HttpClientSecureProtocolSocketFactory(
                    getTrustedKeyStorePath(), isTrustedHost() );
            Protocol.registerProtocol(
                "https", new Protocol( "https", socketFactory, 443 ) );
            _client = new HttpClient();
            _client.getState().setCredentials(
                AuthScope.ANY,
                new UsernamePasswordCredentials( username, password ) );
        }

        return( _client );
    }

    private static String TRUSTED_KEY_STORE_NAME =
        ".cpTrustedSSLKeyStore";
}
