package com.cisco.vpnsc.dcs;

import com.cisco.vpnsc.conf.AppConfiguration;

import java.io.File;
import java.util.Arrays;
import java.util.Enumeration;
import java.util.Properties;
import java.util.Vector;

/**
 * The <code>DCSConfigParams</code> class defines configuration parameters for DCS.
 * It is part of the DCS package which provides common
 * classes, interfaces and associated behavior
 * that are shared with other packages.
 */
public class DCSConfigParams
{
    /**
     * Static, so it is shared by every caller. It is overwritten by loadProperties and by the
     * instance method setLogLevel.
     */
    public static String logLevel = DCSLogger.LOG_LEVEL_SEVERE;
    /**
     * Fixed value, never read from the configuration.
     */
    private String stdoutlog = "output.txt";
    private String customUsernamePrompt = null;
    private String customPasswordPrompt = null;

    /**
     * Default values only. The configuration may override each one in loadProperties.
     */
    public static final int MAX_DEVICE_LOGIN_ATTEMPTS    = 3;
    private int maxDeviceConnectRetryCount               = MAX_DEVICE_LOGIN_ATTEMPTS;

    /**
     * Seconds. getMaxDeviceConnectCompleteTime returns milliseconds, so 59 becomes 59000.
     */
    public static final int MAX_DEVICE_LOGIN_TRY_TIME      = 59;   //secs
    private int maxDeviceConnectCompleteTime               = MAX_DEVICE_LOGIN_TRY_TIME;

    public static final int IOS_PROMPT_TIMEOUT             = 29; //Prompt timeout value in secs.
    private int promptTimeout                              = IOS_PROMPT_TIMEOUT;

    public static final int SOCKET_READ_TIMEOUT             = 11; //Prompt socket read timeout value in secs.
    /**
     * There is no initializer. loadProperties supplies SOCKET_READ_TIMEOUT (11 s) as the default,
     * and the getter returns 11000 ms.
     */
    private int socketReadTimeout                                            ;

    /**
     * Minutes, not seconds. The getter multiplies by 60000, so 299 becomes 17,940,000 ms. Values
     * above 35,791 overflow int.
     */
    public static final int IOS_MAX_OPERATION_TIMEOUT      = 299; //Operation timeout value in mins.
    private int operationTimeout                           = IOS_MAX_OPERATION_TIMEOUT;


    /**
     * Seconds. Unlike the other timeouts, getCnsEventTimeout returns the value unconverted.
     */
    public static final int CNS_EVENT_TIMEOUT              = 120 ; //CNS event timeout in secs.

    private int cnsEventTimeout                            = CNS_EVENT_TIMEOUT;

    private boolean allowCommandDownloadOnError             = true;

    public static final String KNOWN_HOSTS_FILE                       = "known_hosts";
    public static final String SSH_DIRECTORY                          = ".ssh";
    private String sshKnownHostsFileName                              = KNOWN_HOSTS_FILE;
    private String sshHostKeyFileDirectory                            = null;
    private boolean overWriteSSHKeys                = false;
    /**
     * Index into SSHConstants.knownCiphers, kept when the configured name is empty or unknown. It
     * must stay a valid index, because loadProperties and showConfig look it up.
     */
    private int _sshEncryptionCipher        = 3;
    /**
     * Never loaded from the configuration and has no setter, so it is always 3.
     */
    private int sshAuthenticationMechanism                            = 3;
    private boolean allowTemporaryFileDeletion                        = false;

    public static final String DEFAULT_TFTP_ROOT_DIRECTORY            = "/tftpboot";

    private String tftpServerIPAddress                     = null;
    private String tftpRootDirectory                       = DEFAULT_TFTP_ROOT_DIRECTORY;
    private String tftpSubDirectory                        = null;
    private boolean tftpCreateFileOnServerBeforeUpload     = true;

    /**
     * errorExpr is the Vector handed to callers. errExpr is the raw array read from the
     * configuration. tmp is scratch space for the warning lists.
     */
    private Vector errorExpr = null;
    private String [] errExpr = null;
    private Vector iosWarningExpr = null;
    private Vector pixWarningExpr = null;
    private Vector catWarningExpr = null;
    private String [] tmp = null;

    /**
     * Built once by getInstance. Properties are read only in the constructor, so later changes to
     * the configuration are not picked up.
     */
    private static DCSConfigParams _SINGLETON = null;  // singleton reference

    // DCS config params singleton instantiation allowed through "getInstance()"
    // on side effect being that the DCS properties file will be loaded in memory
    private DCSConfigParams()
    {
        super();

        // These must exist before loadProperties runs, because the error list is appended to
        // rather than replaced.
        errorExpr = new Vector( );
        iosWarningExpr = new Vector( );
        pixWarningExpr = new Vector( );
        catWarningExpr = new Vector( );
        loadProperties();
    }

    /**
     * Synchronized so concurrent first calls cannot create two instances and load the properties
     * twice.
     */
    public synchronized static DCSConfigParams getInstance()
    {
        if(_SINGLETON == null) {
            _SINGLETON = new DCSConfigParams();
        }
        return _SINGLETON;
    }

    private void loadProperties()
    {
        //fetch parameters from configuration file
        logLevel                     = AppConfiguration.getProperty("DCS.logLevel",DCSLogger.LOG_LEVEL_SEVERE);
        customUsernamePrompt         = AppConfiguration.getProperty("DCS.customUsernamePrompt",null);
        customPasswordPrompt         = AppConfiguration.getProperty("DCS.customPasswordPrompt",null);
        maxDeviceConnectRetryCount   = AppConfiguration.getIntProperty("DCS.maxDeviceConnectRetryCount",maxDeviceConnectRetryCount);
        maxDeviceConnectCompleteTime = AppConfiguration.getIntProperty("DCS.maxDeviceConnectCompleteTime",maxDeviceConnectCompleteTime);
        promptTimeout                = AppConfiguration.getIntProperty("DCS.maxPromptTimeout",promptTimeout);
        // The default comes from the constant, because the field itself has no initial value.
        socketReadTimeout            = AppConfiguration.getIntProperty("DCS.maxSocketReadTimeout",SOCKET_READ_TIMEOUT);
        operationTimeout             = AppConfiguration.getIntProperty("DCS.maxOperationTimeout",operationTimeout);
        cnsEventTimeout              = AppConfiguration.getIntProperty("DCS.cnsEventTimeout", cnsEventTimeout);
        allowCommandDownloadOnError  = AppConfiguration.getBooleanProperty("DCS.allowCommandDownloadOnError", allowCommandDownloadOnError );
        overWriteSSHKeys                          = AppConfiguration.getBooleanProperty("DCS.SSH.overWriteSSHKeys",overWriteSSHKeys);
        // The default is "" rather than null. setSSHEncryptionCipher calls equalsIgnoreCase on its
        // argument, so a null would throw.
        String ciph = AppConfiguration.getProperty( "DCS.SSH.sshEncryptionCipher","");
        setSSHEncryptionCipher( ciph);
        allowTemporaryFileDeletion                = AppConfiguration.getBooleanProperty("DCS.allowTemporaryFileDeletion",allowTemporaryFileDeletion);
        tftpServerIPAddress                       = AppConfiguration.getProperty("DCS.TFTP.tftpServerIPAddress", tftpServerIPAddress);
        // An empty string is turned into null, so callers only need a null check. For
        // tftpRootDirectory this drops the /tftpboot default instead of restoring it.
        if ( ((tftpServerIPAddress != null )  && (tftpServerIPAddress.length() == 0)) )
        {
            tftpServerIPAddress = null;
        }
        tftpRootDirectory                         = AppConfiguration.getProperty("DCS.TFTP.tftpRootDirectory", tftpRootDirectory);
        if ( ((tftpRootDirectory != null )  && (tftpRootDirectory.length() == 0)) )
        {
            tftpRootDirectory = null;
        }
        tftpSubDirectory                          = AppConfiguration.getProperty("DCS.TFTP.tftpSubDirectory", tftpSubDirectory);
        if ( ((tftpSubDirectory != null )  && (tftpSubDirectory.length() == 0)) )
        {
            tftpSubDirectory = null;
        }
        tftpCreateFileOnServerBeforeUpload        = AppConfiguration.getBooleanProperty("DCS.TFTP.tftpCreateFileOnServerBeforeUpload", tftpCreateFileOnServerBeforeUpload);
        //end fetching parameters from configuration file
        //Initialize warning Expressions
        tmp = AppConfiguration.getProperties("DCS.IOSWarningExpressions", null, "$" );

        // A missing list becomes an empty Vector, so the warning getters never return null.
        if(tmp == null)
        {
            iosWarningExpr = new Vector( );
        }
        else
        {
            iosWarningExpr = new Vector( Arrays.asList(tmp));
        }

        tmp = AppConfiguration.getProperties("DCS.PIXWarningExpressions", null, "$" );
        if(tmp == null)
        {
            pixWarningExpr = new Vector( );
        }
        else
        {
            pixWarningExpr = new Vector( Arrays.asList(tmp));
        }

        tmp = AppConfiguration.getProperties("DCS.CATWarningExpressions", null, "$" );
        if(tmp == null)
        {
            catWarningExpr = new Vector( );
        }
        else
        {
            catWarningExpr = new Vector( Arrays.asList(tmp));
        }

        // errExpr is null here, so null is its own default. Entries are appended to the Vector
        // created in the constructor.
        errExpr = AppConfiguration.getProperties("DCS.IOSErrorExpressions", errExpr, "$" );
        if (errExpr != null)
        {
            for(int i = 0; i < errExpr.length; i++)
            {
                errorExpr.add(errExpr[i]);
            }
        }

        //end initializing warning Expressions
        DCSLogger.debug("DCSConfigParams loaded property values: \n"
                        + "logLevel: " + logLevel + "\n"
                        + "customUserNamePrompt:" + customUsernamePrompt + "\n"
                        + "customPasswordPrompt:" + customPasswordPrompt + "\n"
                        + "maxDeviceConnectRetryCount:" + maxDeviceConnectRetryCount + "\n"
                        + "maxDeviceConnectCompleteTime:" + maxDeviceConnectCompleteTime + "\n"
                        + "socketReadTimeout: " + socketReadTimeout + "\n"
                        + "promptTimeout:" + promptTimeout + "\n"
                        + "operationTimeout:" + operationTimeout + "\n"
                        + "allowCommandDownloadOnError:" + allowCommandDownloadOnError + "\n"
                        + "overWriteSSHKeys:" + overWriteSSHKeys + "\n"
                        + "sshEncrypCipher=" + SSHConstants.knownCiphers[this.getSSHEncryptionCipher()] + "\n"
                        + "allowTemporaryFileDeletion:" + allowTemporaryFileDeletion + "\n"
                        + "TFTPServerIPAddress:" + tftpServerIPAddress + "\n"
                        + "TFTPRootDirectory:" + tftpRootDirectory + "\n"
                        + "TFTPSubDirectory:" + tftpSubDirectory + "\n"
                        + "TFTPCreateFileOnServerBeforeUpload:" + tftpCreateFileOnServerBeforeUpload + "\n");
    }

    /**
     * Logs the same text as the end of loadProperties. Keep the two lists of fields in step.
     */
    public void showConfig()
    {
        DCSLogger.debug("DCSConfigParams loaded property values: \n"
                        + "logLevel: " + logLevel + "\n"
                        + "customUserNamePrompt:" + customUsernamePrompt + "\n"
                        + "customPasswordPrompt:" + customPasswordPrompt + "\n"
                        + "maxDeviceConnectRetryCount:" + maxDeviceConnectRetryCount + "\n"
                        + "maxDeviceConnectCompleteTime:" + maxDeviceConnectCompleteTime + "\n"
                        + "socketReadTimeout: " + socketReadTimeout + "\n"
                        + "promptTimeout:" + promptTimeout + "\n"
                        + "operationTimeout:" + operationTimeout + "\n"
                        + "allowCommandDownloadOnError:" + allowCommandDownloadOnError + "\n"
                        + "overWriteSSHKeys:" + overWriteSSHKeys + "\n"
                        + "sshEncrypCipher=" + SSHConstants.knownCiphers[this.getSSHEncryptionCipher()] + "\n"
                        + "allowTemporaryFileDeletion:" + allowTemporaryFileDeletion + "\n"
                        + "TFTPServerIPAddress:" + tftpServerIPAddress + "\n"
                        + "TFTPRootDirectory:" + tftpRootDirectory + "\n"
                        + "TFTPSubDirectory:" + tftpSubDirectory + "\n"
                        + "TFTPCreateFileOnServerBeforeUpload:" + tftpCreateFileOnServerBeforeUpload + "\n");
    }
    /**
     * Returns a Vector of Strings representing regular expressions.  The regular expressions are used
     * to search for certain text in the responses returned by IOS commands (i.e., executeCommand).  If
     * any of the regular expressions match the text of a command response, then a WARNING message
     * should be assumed.
     * @return a Vector of Strings where each String is a valid regular expression
     */
    public  Vector getWarningExpressions()
    {
        // Returns the IOS list, the same object as getIosWarningExpressions. All expression
        // getters hand out the live internal Vectors, so a caller's changes are seen by everyone.
        return iosWarningExpr;
    }
    /**
     * Returns a Vector of Strings representing regular expressions.  The regular expressions are used
     * to search for certain text in the responses returned by IOS commands (i.e., executeCommand).  If
     * any of the regular expressions match the text of a command response, then a WARNING message
     * should be assumed.
     * @return a Vector of Strings where each String is a valid regular expression
     */
    public Vector getIosWarningExpressions()
    {
        return iosWarningExpr;
    }

    public Vector getPixWarningExpressions()
    {
        return pixWarningExpr;
    }

    public Vector getCatWarningExpressions()
    {
        return catWarningExpr;
    }
    /**
     * Returns a Vector of Strings representing regular expressions.  The regular expressions are used
     * to search for certain text in the responses returned by IOS commands (i.e., executeCommand).  If
     * any of the regular expressions match the text of a command response, then an ERROR message
     * should be assumed.
     * @return a Vector of Strings where each String is a valid regular expression
     */
    public  Vector getErrorExpressions()
    {
        return errorExpr;
    }

    public String getLogLevel()
    {
        return logLevel;
    }

    public void setLogLevel(String newLogLevel)
    {
        logLevel = newLogLevel;
    }

    public String getCustomUsernamePrompt()
    {
        return customUsernamePrompt;
    }

    public String getCustomPasswordPrompt()
    {
        return customPasswordPrompt;
    }

    public int getMaxDeviceConnectRetryCount()
    {
        return maxDeviceConnectRetryCount;
    }

    /**
     * @return the maxDeviceConnectCompleteTime in milliseconds
     */
    public int getMaxDeviceConnectCompleteTime()
    {
        return maxDeviceConnectCompleteTime * 1000;
    }

    /**
     * @return the promptTimeout in milliseconds
     */
    public int getPromptTimeout()
    {
        // Seconds to milliseconds, so the default 29 gives 29000.
        return promptTimeout * 1000;
    }

    public int getSocketReadTimeout()
    {
        return socketReadTimeout * 1000;
    }

    public int getCnsEventTimeout()
    {
        return cnsEventTimeout;
    }
    /**
     * @return the operationTimeout in milliseconds
     */
    public int getOperationTimeout()
    {
        // Minutes to milliseconds. The default 299 gives 299 * 1000 * 60 = 17,940,000.
        return operationTimeout * 1000 *
               60;
    }

    public boolean isAllowCommandDownloadOnErrorSet()
    {
        return allowCommandDownloadOnError;
    }

    public boolean isSSHKeyOverWriteAllowed()
    {
        return overWriteSSHKeys;
    }

    public String getSSHKnownHostsFileName()
    {
        return sshKnownHostsFileName;
    }

    /**
     * Resolved lazily as user.home plus File.separator plus ".ssh" and then cached. If user.home
     * is absent or access is denied, the result stays null and is retried on the next call.
     */
    public String getSSHKnownHostsFileDirectory()
    {
        Properties env = null;
        if( sshHostKeyFileDirectory == null)
        {
            try
            {
                env = System.getProperties();
                sshHostKeyFileDirectory = env.getProperty("user.home", sshHostKeyFileDirectory);
                if (sshHostKeyFileDirectory != null)
                {
                    sshHostKeyFileDirectory += File.separator + SSH_DIRECTORY;
                }
            }
            catch( SecurityException sex)
            {
                //NOP
            }
        }
        if( sshHostKeyFileDirectory != null)
        {
            DCSLogger.debug("KnownHostsFileDirectory:"+sshHostKeyFileDirectory);
        }
        return sshHostKeyFileDirectory;
    }

    /**
     *
     * @return the sshEncryptionCipher
     */
    public int getSSHEncryptionCipher( )
    {
        return _sshEncryptionCipher;
    }

    /**
     *
     * @param sshEncryptionCipher the sshEncryptionCipher to set
     */
    public void setSSHEncryptionCipher( int sshEncryptionCipher)
    {
        _sshEncryptionCipher = sshEncryptionCipher;
    }

    /**
     * Case-insensitive, and the first match wins. On no match it returns false and leaves the
     * current index unchanged.
     */
    public boolean setSSHEncryptionCipher( String cipherString)
    {
        String[] knownCiphers = SSHConstants.knownCiphers;
        for (int index=0; index < knownCiphers.length; index++)
        {
            if( cipherString.equalsIgnoreCase( knownCiphers[index]))
            {
                _sshEncryptionCipher = index;       // set the cipher
                return true;
            }
        }
        return false;
    }

    public int getTotalCiphersSupported()
    {
        return SSHConstants.knownCiphers.length;
    }

    public int getSSHAuthenticationMechanism()
    {
        return sshAuthenticationMechanism;
    }

    public boolean isAllowTempFileDeletionSet()
    {
        return allowTemporaryFileDeletion;
    }

    public String getTFTPServerAddress()
    {
        return tftpServerIPAddress;
    }

    public String getTFTPRootDirectory()
    {
        return tftpRootDirectory;
    }

    public String getTFTPSubDirectory()
    {
        return tftpSubDirectory;
    }

    public boolean getTFTPCreateFileOnServerBeforeUpload()
    {
        return tftpCreateFileOnServerBeforeUpload;
    }

    public String getSTDOUTLog()
    {
        return stdoutlog;
    }

    /**
     * Logs only the error and IOS warning lists. The PIX and CAT lists are not printed.
     */
    private void printList()
    {
        String expr = null;
        Enumeration e = null;
        DCSLogger.debug("Error Expression Count:"+errorExpr.size());

        e = errorExpr.elements();
        while(e.hasMoreElements()) {
            expr = (String) e.nextElement();
            DCSLogger.debug(expr);
        }

        DCSLogger.debug("Warning Expression Count:"+iosWarningExpr.size());

        e = iosWarningExpr.elements();
        while(e.hasMoreElements()) {
            expr = (String) e.nextElement();
            DCSLogger.debug(expr);
        }
    }
}
