package com.cisco.cp.common.transport;

import com.cisco.cp.common.secure.CPSecureEncode;
import com.cisco.cp.frwk.common.encryption.Encrypter;
import com.cisco.cp.logger.CPPLogger;

import java.io.Serializable;

import javax.crypto.spec.SecretKeySpec;

import org.apache.commons.codec.binary.Base64;

/**
 * encapsulation for the information necessary to facilitate the protocol connection
 * to a specific device.
 */
public class TransportConfigs
        implements Serializable
{
    private static final CPPLogger _cpLogger = new CPPLogger("com.cisco.cp.common.transport.TransportConfigs");

    /**
     * These are public, static and not final. Changing one affects objects created afterwards,
     * because the fields below copy the value when an object is constructed.
     */
    public static int DEFAULT_MAX_EXEC_BATCH = 25;
    public static int DEFAULT_MAX_CONFIG_BATCH = 25;
    /**
     * Step used by both decrement methods.
     */
    public static int DEFAULT_BATCH_DECREMENT = 2;
    public static String MODULE_CONFIG_END_COMMAND = "end";
    public static String MODULE_CONFIG_EXIT_COMMAND = "exit";

    private String _host = null;
    private String _namingHost = null;
    private boolean _isSecure = false;
    private String _protocol = null;
    private int _port = 0;
    /**
     * Credentials are stored only in encrypted, Base64 form, and the getters decrypt on each call.
     * Null means unset; "" is stored as "".
     */
    private String _username = null;
    private String _password = null;
    private String _enablePassword = null;

    private boolean _batchingExecMode = false;
    private int _batchingExecMax = DEFAULT_MAX_EXEC_BATCH;
    /**
     * Config batching is on by default, exec batching is off.
     */
    private boolean _batchingConfigMode = true;
    private int _batchingConfigMax = DEFAULT_MAX_CONFIG_BATCH;

    private InteractiveCommandValues sessionCommand = null;
    private InteractiveCommandValues sessionClearCommand = null;
    private InteractiveCommandValues sessionExitCommand = null;
    /**
     * Defaults to "end". setModuleConfigExitCommand can replace it, for example with
     * MODULE_CONFIG_EXIT_COMMAND.
     */
    private String moduleConfigExitCommand = MODULE_CONFIG_END_COMMAND;

    /**
     * Constructor with host, isSecure flag, protocol, port and credentials.
     *
     * @param host the host name to call
     * @param isSecure the identifier whether the transport route for this protocol
     *        is considered secure (true), or can should use the security protocol (ssl)
     * @param protocol the protocol to use for this device
     * @param port the port number to use for this device
     * @param username the user name to use for the connection
     * @param password the user password to use for the connection
     * @param enablePassword the enable password to use for the connection
     */
    public TransportConfigs( String host, boolean isSecure, String protocol, int port,
                             String username, String password, String enablePassword )
    {
        // This constructor leaves _namingHost null; only the other constructor fills it.
        if( null != host )
            _host = new String( host );
        _isSecure = isSecure;
        if( null != protocol )
            _protocol = new String( protocol );
        _port = port;
        if( null != username )
        {
            String eusername = encrypt( username );
            _username = new String( eusername );
        }
        if( null != password )
        {
            String epassword = encrypt( password );
            _password = new String( epassword );
        }
        if( null != enablePassword )
        {
            String eenablePassword = encrypt( enablePassword );
            _enablePassword = new String( eenablePassword );
        }
    }

    /**
     * Constructor with host, naming host, isSecure flag, protocol, port and credentials.
     *
     * @param host the host name to call
     * @param namingHost the host name that makes up its name in a repository
     *        (like naming context); defaults to host when null
     * @param isSecure the identifier whether the transport route for this protocol
     *        is considered secure (true), or can should use the security protocol (ssl)
     * @param protocol the protocol to use for this device
     * @param port the port number to use for this device
     * @param username the user name to use for the connection
     * @param password the user password to use for the connection
     */
    public TransportConfigs( String host, String namingHost, boolean isSecure, String protocol, int port,
                             String username, String password )
    {
        if( null != host )
            _host = new String( host );

        // The naming host falls back to host, so it is null only when both are null. This
        // constructor leaves the enable password unset.
        if( null != namingHost )
            _namingHost = new String( namingHost );
        else if( null != host )
            _namingHost = new String( host );

        _isSecure = isSecure;

        if( null != protocol )
            _protocol = new String( protocol );

        _port = port;

        if( null != username )
        {
            String eusername = encrypt( username );
            _username = new String( eusername );
        }
        if( null != password )
        {
            String epassword = encrypt( password );
            _password = new String( epassword );
        }
    }

    /**
     * Get the host.
     *
     * @return the host for this device
     */
    public String getHost()
    {
        return _host;
    }

    /**
     * Get the naming host.
     *
     * @return the naming host for this device
     */
    public String getNamingHost()
    {
        return _namingHost;
    }

    /**
     * Get value for isSecure flag.
     *
     * @return the value for isSecure flag
     */
    public boolean getIsSecure()
    {
        return _isSecure;
    }

    /**
     * Get the protocol.
     *
     * @return the protocol for this device
     */
    public String getProtocol()
    {
        return _protocol;
    }

    /**
     * Get the port.
     *
     * @return the port for this device
     */
    public int getPort()
    {
        return _port;
    }

    /**
     * Set the port.
     *
     * @param port the port for this device
     */
    public void setPort( int port )
    {
        _port = port;
    }

    /**
     * Get the username credential.
     *
     * @return the username for this device
     */
    public String getUsername()
    {
        // A null stored value returns null and "" returns "". A value that fails to decrypt also
        // returns null.
        String dusername = decrypt( _username );
        return dusername;
    }
    
    /**
     * Set the username credential.
     *
     * @param username the username for this device
     */
    public void setUsername( String username )
    {
        // Every call re-encrypts the value; null clears the stored credential rather than keeping
        // the old one.
        if( null != username )
        {		
            String eusername = encrypt( username );
            _username = new String( eusername );
        }
        else
        {
            _username = null;
        }	
    }

    /**
     * Get the password credential.
     *
     * @return the password for this device
     */
    public String getPassword()
    {	
        String dpasswd = decrypt( _password );
        return dpasswd;
    }

    /**
     * Set the password credential.
     *
     * @param password the password for this device
     */
    public void setPassword( String password )
    {
        if( null != password )
        {		
            String epassword = encrypt( password );
            _password = new String( epassword );
        }
        else
        {
            _password = null;
        }
    }

    /**
     * Get the enablePassword credential.
     *
     * @return the enablePassword for this device
     */
    public String getEnablePassword()
    {
        String denpwd = decrypt( _enablePassword );
        return denpwd;
    }

    /**
     * Set the enablePassword credential.
     *
     * @param enablePassword the enablePassword for this device
     */
    public void setEnablePassword( String enablePassword )
    {
        if( null != enablePassword )
        {		
            String eenpwd = encrypt( enablePassword );
            _enablePassword = new String( eenpwd );
        }
        else
        {
            _enablePassword = null;
        }
    }

    /**
     * Get the batchingExecMode flag.
     *
     * @return the batchingExecMode for this device
     */
    public boolean getBatchingExecMode()
    {
        return _batchingExecMode;
    }

    /**
     * Set the batchingExecMode.
     *
     * @param batchingExecMode the batchingExecMode for this device
     */
    public void setBatchingExecMode( boolean batchingExecMode )
    {
        _batchingExecMode = batchingExecMode;

        _cpLogger.debug( "-. TransportConfigs.setBatchingExecMode._batchingExecMode=" + _batchingExecMode );
    }

    /**
     * Get the batchingExecMax.
     *
     * @return the batchingExecMax for this device
     */
    public int getBatchingExecMax()
    {
        return _batchingExecMax;
    }

    /**
     * Set the batchingExecMax.
     *
     * @param batchingExecMax the batchingExecMax for this device
     */
    public void setBatchingExecMax( int batchingExecMax )
    {
        _batchingExecMax = batchingExecMax;
    }

    /**
     * Decrement the batchingExecMax by DEFAULT_BATCH_DECREMENT while it is
     * larger than that step.
     */
    public void decrementBatchingExecMax()
    {
        // The value stops once it is at or below the step. From 25, repeated calls give 23, 21, …,
        // 3, 1 and then stay at 1; from 24 they stop at 2.
        if( _batchingExecMax > DEFAULT_BATCH_DECREMENT ) 
            _batchingExecMax = _batchingExecMax - DEFAULT_BATCH_DECREMENT;
    }

    /**
     * Get the batchingConfigMode flag.
     *
     * @return the batchingConfigMode for this device
     */
    public boolean getBatchingConfigMode()
    {
        return _batchingConfigMode;
    }

    /**
     * Set the batchingConfigMode.
     *
     * @param batchingConfigMode the batchingConfigMode for this device
     */
    public void setBatchingConfigMode( boolean batchingConfigMode )
    {
        _batchingConfigMode = batchingConfigMode;

        _cpLogger.debug( "-. TransportConfigs.setBatchingConfigMode._batchingConfigMode=" + _batchingConfigMode );
    }

    /**
     * Get the batchingConfigMax.
     *
     * @return the batchingConfigMax for this device
     */
    public int getBatchingConfigMax()
    {
        return _batchingConfigMax;
    }

    /**
     * Set the batchingConfigMax.
     *
     * @param batchingConfigMax the batchingConfigMax for this device
     */
    public void setBatchingConfigMax( int batchingConfigMax )
    {
        _batchingConfigMax = batchingConfigMax;
    }

    /**
     * Decrement the batchingConfigMax by DEFAULT_BATCH_DECREMENT while it is
     * larger than that step.
     */
    public void decrementBatchingConfigMax()
    {
        if( _batchingConfigMax > DEFAULT_BATCH_DECREMENT ) 
            _batchingConfigMax = _batchingConfigMax - DEFAULT_BATCH_DECREMENT;
    }

    /**
     * Generates a user readable representation.
     *
     * @return a user readable representation
     */
    @Override
    public String toString()
    {
        StringBuffer stringBuffer = new StringBuffer();

        stringBuffer.append( "TransportConfigs" );
        stringBuffer.append( "\n _host=" + _host );
        stringBuffer.append( "\n _namingHost=" + _namingHost );
        stringBuffer.append( "\n _isSecure=" + _isSecure );
        stringBuffer.append( "\n _protocol=" + _protocol );
        stringBuffer.append( "\n _port=" + _port );
        // The username appears decrypted in clear text. Both passwords are passed through
        // getMustEncodedStr.
        String dusername = getUsername();
        stringBuffer.append( "\n _username=" + dusername );
        String dpwd = getPassword();
        stringBuffer.append( "\n _password=" + CPSecureEncode.getMustEncodedStr( dpwd ) );
        String depwd = getEnablePassword();
        stringBuffer.append( "\n _enablePassword=" + CPSecureEncode.getMustEncodedStr( depwd ) );
        stringBuffer.append( "\n _batchingExecMode=" + _batchingExecMode );
        stringBuffer.append( "\n _batchingExecMax=" + _batchingExecMax );
        stringBuffer.append( "\n _batchingConfigMode=" + _batchingConfigMode );
        stringBuffer.append( "\n _batchingConfigMax=" + _batchingConfigMax );
        // Uses InteractiveCommandValues.toString, which shows only each session command string.
        stringBuffer.append( "\n _cuesessioncmd=" + sessionCommand );
        stringBuffer.append( "\n _cuesessionclearcmd=" + sessionClearCommand );
        stringBuffer.append( "\n _cuesessionexitcmd=" + sessionExitCommand );

        return stringBuffer.toString();
    }

    /**
     * Verifies whether this has all required attributes set. 
     *
     * @exception TransportException if io problems
     * @return true if all values are valid
     */
    public boolean validate() throws TransportException
    {
        // Only host, protocol and port are checked; credentials are not. Port 0 is the field's
        // unset default. This body never actually throws, despite the throws clause.
        if( null == _host || _host.length() == 0 ||
            null == _protocol || _protocol.length() == 0 ||
            0 == _port
            )
        {
            // don't have valid info
            return false;
        }

        return true;
    }

    /**
     * Sets only the session commands. Host, protocol, port and credentials stay unset, so
     * validate() returns false for such an object.
     */
    public TransportConfigs( InteractiveCommandValues sessionClearCmd, InteractiveCommandValues sessionCmd )
    {
        this.sessionCommand = sessionCmd;
        this.sessionClearCommand = sessionClearCmd;
    }

    public InteractiveCommandValues getSessionCommand()
    {
        return this.sessionCommand;
    }

    public InteractiveCommandValues getSessionClearCommand()
    {
        return this.sessionClearCommand;
    }

    public void setSessionCommand( InteractiveCommandValues sessionCommand )
    {
        this.sessionCommand = sessionCommand;
    }

    public void setSessionClearCommand( InteractiveCommandValues sessionClearCommand )
    {
        this.sessionClearCommand = sessionClearCommand;
    }

    public InteractiveCommandValues getSessionExitCommand()
    {
        return this.sessionExitCommand;
    }

    public void setSessionExitCommand( InteractiveCommandValues sessionExitCommand )
    {
        this.sessionExitCommand = sessionExitCommand;
    }

    public String getModuleConfigExitCommand()
    {
        return this.moduleConfigExitCommand;
    }

    public void setModuleConfigExitCommand( String moduleConfigExitCommand )
    {
        this.moduleConfigExitCommand = moduleConfigExitCommand;
    }

    /**
     * Encrypt sensitive data.
     *
     * @param plainData the sensitive data
     * @return encrypted data, Base64 encoded
     *    
     */
    public String encrypt( String plainData )
    {
        byte[] encVal = null;
        Base64 base64 = null;

        // Null and "" pass through unencrypted, and decrypt mirrors this, so unset and empty
        // credentials stay distinct after a round trip.
        if( plainData == null )
            return null;
        if( "".equalsIgnoreCase( plainData ) )
            return "";
        try
        {   	
            // placeholder key
            byte[] keyBytes = new byte[] { 0x00, 0x01, 0x02, 0x03, 0x04, 0x05, 0x06, 0x07,
                    0x08, 0x09, 0x0A, 0x0B, 0x0C, 0x0D, 0x0E, 0x0F };

            // encrypt and decrypt must build Encrypter from identical key bytes, or stored
            // credentials can no longer be decrypted.
            Encrypter enc = new Encrypter( new SecretKeySpec( keyBytes, "AES" ) );
            // getBytes() here and new String(...) in decrypt use the platform default charset.
            // Both must run under the same charset for non-ASCII credentials to round-trip.
            byte[] input = plainData.getBytes();
            encVal = enc.encrypt( input );         
            base64 = new Base64();
        }
        catch( Exception e )
        {
            _cpLogger.error( "ERROR: TransportConfigs.encrypt = " + e ); 
        }
        // The stored form is the Base64 text of the encrypted bytes; decrypt reverses these two
        // steps in the opposite order.
        return new String( base64.encode( encVal ) );
    }

    /**
     * Decrypt sensitive data.
     *
     * @param encData the encrypted, Base64 encoded data
     * @return plain data
     *    
     */
    public String decrypt( String encData )
    {
        String retVal = null;

        if( encData == null )
            return null;
        if( "".equalsIgnoreCase( encData ) )
            return "";
        try
        {
            // placeholder key
            byte[] keyBytes = new byte[] { 0x00, 0x01, 0x02, 0x03, 0x04, 0x05, 0x06, 0x07,
                    0x08, 0x09, 0x0A, 0x0B, 0x0C, 0x0D, 0x0E, 0x0F };

            Encrypter enc = new Encrypter( new SecretKeySpec( keyBytes, "AES" ) );
            Base64 base64 = new Base64();
            // Undo Base64 first, then decrypt: the reverse of the order used in encrypt.
            byte[] encVal = base64.decode( encData.getBytes() );       
            byte[] decVal = enc.decrypt( encVal );
            retVal = new String( decVal );
        }
        catch( Exception e )
        {
            _cpLogger.error( "ERROR: TransportConfigs.decrypt = " + e ); 
        }
        // On any failure the error is logged and null is returned, so a stored value that cannot
        // be decrypted reads as unset.
        return retVal;
    }
}
