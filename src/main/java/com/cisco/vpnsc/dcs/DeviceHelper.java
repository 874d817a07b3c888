/*
 * Serializable, mutable holder of everything one device request needs: the request id and device
 * type codes, device login and enable credentials, terminal server and console line credentials,
 * TFTP, FTP and rcp locations, and the transport, access and file transfer mode codes. Callers
 * fill it through setters in any order and read the values back through getters. Most setters
 * store their argument as given. setRCPDirectory ignores null or empty input, and the three mode
 * setters throw DCSException for a code outside their accepted set. TFTP and FTP inputs pass
 * through getSerializableString, and the directory getters join the stored root and sub
 * directories with the platform file separator. toString prints the state, with every password
 * passed through CPSecureEncode.getMustEncodedStr.
 */
package com.cisco.vpnsc.dcs;

import com.cisco.cp.common.secure.CPSecureEncode;

import java.io.Serializable;

/*
 * Holds the login, terminal server and file transfer settings
 * used for a request against a device.
 *
 */
public abstract class DeviceHelper implements DCSConstants, Serializable
{
    /**
     * The id and type codes start at -1 until a setter is called, and nothing in this class checks
     * their values.
     */
    private int requestId = -1;
    private int targetDeviceType = -1;
    private int targetDeviceSubType = -1;
    private int parentDeviceType = -1;
    private String deviceIPAddress = null;
    private String deviceUserName = null;
    private String devicePassword = null;
    private String deviceSecretUserName = null;
    private String deviceSecretPassword = null;
    /**
     * TFTP and FTP fields are written only through getSerializableString, so each holds null, a
     * freshly created empty string, or the caller's string.
     */
    private String tftpServerIPAddress = null;
    private String tftpRootDirectory = null;
    private String tftpSubDirectory = null;
    /**
     * The FTP fields have no individual setters here; setFTPData writes all five at once.
     */
    private String ftpServer = null;
    private String ftpRootDir = null;
    private String ftpSubDir = null;
    private String ftpUsername = null;
    private String ftpPassword = null;
    /**
     * setRCPDirectory stores this with a trailing file separator; it stays null until a non-empty
     * directory is given.
     */
    private String _rcpDirectory = null;
    private String termServerIPAddress = null;
    /**
     * The port starts at 0 rather than -1 and is never range checked.
     */
    private int termServerPort = 0;
    private String termServerUserName = null;
    private String termServerPassword = null;
    private String termServerSecretUserName = null;
    private String termServerSecretPassword = null;
    private String termServerLineUserName = null;
    private String termServerLinePassword = null;
    private String consoleLineUserName = null;
    private String consoleLinePassword = null;

    /**
     * The default of 1 for the protocol, access mode and transfer mode fields is in the set that
     * each field's validating setter accepts, so an object that never calls those setters still
     * holds an accepted code.
     */
    private int transportProtocol = 1;
    private int transportProtocolPortNum = -1;
    private int deviceAccessMode = 1;
    private int fileXferMode = 1;
    private boolean reloadDevice = false;
    private boolean uploadPrevConfigFirst = false;
    private String passThroughCommand = null;
    private boolean enableCommandDownloadWait = false;
    private int commandDownloadWaitTime = -1;
    private String IE2100IPAddress = null;
    private String cnsId = null;
    private String cnsSoftwareVersion = null;
    /**
     * Protected, so subclasses can read the flag directly without going through
     * isContinueDownloadOnError.
     */
    protected boolean _continueDownloadOnError = false;
    /**
     * _cmd, _cmdArray and _configlet have package access, so other classes in com.cisco.vpnsc.dcs
     * can read or overwrite them without using the accessors.
     */
    String _cmd = null;
    String[] _cmdArray = null;
    DeviceConfiglet _configlet = null;

    public void setCmd(String s) {
    	_cmd = s;
    }
    
    public String getCmd() {
    	return _cmd;
    }
    
    public void setCmdArray(String[] s) {
    	// Stores the caller's array reference, so later changes to that array show through
    	// getCmdArray.
    	_cmdArray = s;
    }
    
    public String[] getCmdArray() {
    	return _cmdArray;
    }
    
    public void setConfiglet(DeviceConfiglet dc) {
    	_configlet = dc;
    }
    
    public DeviceConfiglet getConfiglet() {
    	return _configlet;
    }
    
    public void setContinueDownloadOnError(boolean b) {
    	_continueDownloadOnError = b;
    	DCSLogger.debug("setContinueDownloadOnError, b=" + _continueDownloadOnError);
    }
    
    public boolean isContinueDownloadOnError() {
    	return _continueDownloadOnError;
    }
    /**
     * There is no range check, so any int, including zero or a negative value, is kept as given
     * and printed by toString.
     */
    private int _uploadDelay = 0;

    public DeviceHelper()
    {
    }

    public void setDelayAfterDownloadBeforeUpload(int delay) {
    	_uploadDelay = delay;
    }
    
    public int getDelayAfterDownloadBeforeUpload() {
    	return _uploadDelay;
    }
    public void setRequestId(int reqId)
    {
        this.requestId = reqId;
    }

    public int getRequestId()
    {
        return (this.requestId);
    }

    public void setTargetDeviceType(int devType)
    {
        this.targetDeviceType = devType;
    }

    public int getTargetDeviceType()
    {
        return (this.targetDeviceType);
    }

    public void setTargetDeviceSubType(int type)
    {
        this.targetDeviceSubType = type;
    }

    public int getTargetDeviceSubType()
    {
        return (this.targetDeviceSubType);
    }

    public void setParentDeviceType(int devType)
    {
        this.parentDeviceType = devType;
    }

    public int getParentDeviceType()
    {
        return(this.parentDeviceType);
    }

    public void setDeviceIPAddress(String devIP)
    {
        this.deviceIPAddress = devIP;
    }

    public String getDeviceIPAddress()
    {
        return (this.deviceIPAddress);
    }

    public void setIE2100IPAddress(String ie2100IP)
    {
        this.IE2100IPAddress = ie2100IP;
    }

    public String getIE2100IPAddress()
    {
        return(this.IE2100IPAddress);
    }

    public void setCnsId(String idCns)
    {
        this.cnsId = idCns;
    }

    public String getCnsId()
    {
        return( this.cnsId);
    }

    public void setCnsSoftwareVersion(String cnsSoft)
    {
        this.cnsSoftwareVersion = cnsSoft;
    }

    public String getCnsSoftwareVersion()
    {
        return(this.cnsSoftwareVersion);
    }

    /**
     * Writes the same three fields as setDeviceIPAddress, setDeviceUserName and setDevicePassword,
     * so whichever call comes last decides each value.
     */
    public void setInitialLoginData(String devIP, String userName, String password)
    {
        this.deviceIPAddress = devIP;
        this.deviceUserName = userName;
        this.devicePassword = password;
    }

    public void setDeviceUserName(String userName)
    {
        this.deviceUserName = userName;
    }

    public String getDeviceUserName()
    {
        return (this.deviceUserName);
    }

    public void setDevicePassword(String password)
    {
        this.devicePassword = password;
    }

    public String getDevicePassword()
    {
        return (this.devicePassword);
    }

    public void setDeviceSecretUserName(String secUserName)
    {
        this.deviceSecretUserName = secUserName;
    }

    public String getDeviceSecretUserName()
    {
        return (this.deviceSecretUserName);
    }

    public void setDeviceSecretPassword(String secPassword)
    {
        this.deviceSecretPassword = secPassword;
    }

    public String getDeviceSecretPassword()
    {
        return (this.deviceSecretPassword);
    }

    /**
     * Writes the device secret fields, so getDeviceSecretUserName and getDeviceSecretPassword
     * return these enable values. Between this method and the individual secret setters, the last
     * call wins.
     */
    public void setEnableUserLoginData(String enaUserName, String enaPassword)
    {
        this.deviceSecretUserName = enaUserName;
        this.deviceSecretPassword = enaPassword;
    }

    /**
     * Sets the rcp directory. The file separator is appended if the
     * given directory does not already end with it.
     * 
     * Examples:
     * setRCPDirectory(/usr/nms/perm)
     * setRCPDirectory(/usr/nms/perm/)
     * both store /usr/nms/perm/
     * 
     * A null or empty string leaves the current value unchanged.
     * 
     * @param dir directory to use; default value is null.
     */
    public void setRCPDirectory(String dir) {
        // Returning early keeps any directory set before, so this method cannot clear the value
        // back to null.
        if(dir == null || dir.length() == 0) { 
        	return; 
        }
        // The separator is read from the file.separator system property on every call, with "/" as
        // the fallback when the property is missing. On a host whose separator is a backslash,
        // C:\rcp is stored as C:\rcp\.
        String sep = System.getProperty("file.separator", "/");
        // A directory that already ends with the separator is stored unchanged, so /usr/nms/perm//
        // keeps its doubled separator.
        if (dir.endsWith(sep)) {
        	_rcpDirectory = dir;
        } else {
        	_rcpDirectory = dir + sep;
        }
    }

    /**
     * Returns the rcp directory set with setRCPDirectory method.
     * Returns null if it has not been set.
     * @return String the currently used rcp directory or null if not set.
     */
    public String getRCPDirectory() {
        return _rcpDirectory;
    }

    /**
     * Each argument is normalised on its own. A null argument sets that field to null rather than
     * keeping the earlier value.
     */
    public void setTFTPData(String tftpServerAddr, String tftpRootDir, String tftpSubDir)
    {
        this.tftpServerIPAddress = getSerializableString(tftpServerAddr);
        this.tftpRootDirectory = getSerializableString(tftpRootDir);
        this.tftpSubDirectory = getSerializableString(tftpSubDir);
    }

    /**
     * Returns null for null, a newly created empty string for empty input, and the same string
     * object otherwise. Since length() is never negative, the <= 0 test matches only the empty
     * string. Every TFTP and FTP setter uses it; the device and terminal server setters do not.
     */
    private String getSerializableString(String s)
    {
        // If string exists and has zero length, then set it to an empty serializable string.
        if( (s != null) && (s.length() <= 0) )
        {
            return( new String( ""));
        }
        else
        {
            return(s);
        }
    }


    public void setTFTPServerAddress(String tftpServerAddr)
    {
        this.tftpServerIPAddress = getSerializableString(tftpServerAddr);
    }

    public String getTFTPServerAddress()
    {
        return (this.tftpServerIPAddress);
    }

    public void setTFTPRootDirectory(String tftpRootDir)
    {
        this.tftpRootDirectory = getSerializableString(tftpRootDir);
    }

    public String getTFTPRootDirectory()
    {
        return (this.tftpRootDirectory);
    }

    public void setTFTPSubDirectory(String tftpSubDir)
    {
        this.tftpSubDirectory = getSerializableString(tftpSubDir);
    }

    public String getTFTPSubDirectory()
    {
        return (this.tftpSubDirectory);
    }

    /**
     * Passes the root and sub directory through DCSUtil.trimTrailingSeparator, then joins them
     * with the file.separator property (default "/"). If those calls return /tftpboot and cfg, the
     * result is /tftpboot/cfg. If the sub part is null or empty, the returned root part is used
     * alone, giving /tftpboot.
     */
    public String getTFTPAbsoluteDirectory()
    {
        String sep = System.getProperty("file.separator","/");
        String  subDir = DCSUtil.trimTrailingSeparator(this.tftpSubDirectory);
        String rootDir = DCSUtil.trimTrailingSeparator(this.tftpRootDirectory);
        String absoluteDir="";
        if (subDir == null || subDir.length() == 0) {
        	absoluteDir = rootDir;
        } else {
        	absoluteDir = rootDir + sep + subDir;
        }
        return absoluteDir;
    }
    /**
	 * @return empty string or subdirectory and trailing separator
	 */
	public String getTFTPRelativeDirectory() {
		// Stays the empty string when the processed sub directory is null or empty, and the root
		// directory plays no part. For example, a processed sub directory of cfg gives cfg/.
		String relativeDir = "";
		String sep = System.getProperty("file.separator", "/");
		String subDir = DCSUtil.trimTrailingSeparator(this.tftpSubDirectory);
		if (subDir == null || subDir.length() == 0) {
		} else {
			relativeDir = subDir + sep; 
		}
		return relativeDir;
	}

	
	/**
	 * This is the only writer of the five FTP fields in this class, so changing one of them means
	 * passing all the others again. A null argument sets its field to null.
	 */
	public void setFTPData(String server, String rootDir, String subDir, String user, String password)
	{
	    this.ftpServer = getSerializableString(server);
	    this.ftpRootDir = getSerializableString(rootDir);
	    this.ftpSubDir = getSerializableString(subDir);
	    this.ftpUsername = getSerializableString(user);
	    this.ftpPassword = getSerializableString(password);
	}

	/**
	 * Uses the same joining rule as getTFTPAbsoluteDirectory, applied to the FTP root and sub
	 * directories. Processed values /ftp and dev give /ftp/dev, and an empty sub part gives /ftp.
	 */
	public String getFTPAbsoluteDirectory()
	{
	    String sep = System.getProperty("file.separator", "/");
        String  subDir = DCSUtil.trimTrailingSeparator(this.ftpSubDir);
        String rootDir = DCSUtil.trimTrailingSeparator(this.ftpRootDir);
	    String absoluteDir="";
	    if (subDir == null || subDir.length() == 0) {
	    	absoluteDir = rootDir;
	    } else {
	    	absoluteDir = rootDir + sep + subDir;
	    }
	    return absoluteDir;
	}

	/**
	 * Returns the sub directory if there is one.
	 * The character at the end is the path separator.
	 * @return empty string or subdirectory and trailing separator
	 */
	public String getFTPRelativeDirectory() {
		// The FTP root directory is not used here. For example, a processed sub directory of dev
		// gives dev/.
		String relativeDir = "";
		String sep = System.getProperty("file.separator", "/");
		String subDir = DCSUtil.trimTrailingSeparator(this.ftpSubDir);
		if (subDir == null || subDir.length() == 0) {
		} else {
			relativeDir = subDir + sep; 
		}
		return relativeDir;
	}
	
	public String getFTPServer()
	{
	    return (this.ftpServer);
	}

	public String getFTPRootDirectory()
	{
	    return (this.ftpRootDir);
	}

	public String getFTPSubDirectory()
	{
	    return (this.ftpSubDir);
	}

	public String getFTPUserName()
	{
	    return (this.ftpUsername);
	}

	public String getFTPPassword()
	{
	    return (this.ftpPassword);
	}
	
	public void setTerminalServerIPAddress(String tsIPAddr)
	{
	    this.termServerIPAddress = tsIPAddr;
	}

	public String getTerminalServerIPAddress()
	{
	    return (this.termServerIPAddress);
	}

	public void setTerminalServerUserName(String tsUserName)
	{
	    this.termServerUserName = tsUserName;
	}

	public String getTerminalServerUserName()
	{
	    return (this.termServerUserName);
	}

	public void setTerminalServerPassword(String tsPassword)
	{
	    this.termServerPassword = tsPassword;
	}

	public String getTerminalServerPassword()
	{
	    return (this.termServerPassword);
	}

	public void setTerminalServerSecretUserName(String tsSecretUserName)
	{
	    this.termServerSecretUserName = tsSecretUserName;
	}

	/**
	 * The getters for the secret and line fields use the TermServer prefix, while their setters
	 * use TerminalServer. They still read the same fields that setTerminalServerData and the
	 * matching setters write.
	 */
	public String getTermServerSecretUserName()
	{
	    return(this.termServerSecretUserName);
	}

	public void setTerminalServerSecretPassword(String tsSecretPassword)
	{
	    this.termServerSecretPassword = tsSecretPassword;
	}

	public String getTermServerSecretPassword()
	{
	    return(this.termServerSecretPassword);
	}

	public void setTerminalServerLineUserName(String tsLineUserName)
	{
	    this.termServerLineUserName=tsLineUserName;
	}

	public String getTermServerLineUserName()
	{
	    return(this.termServerLineUserName);
	}

	public void setTerminalServerLinePassword(String tsLinePassword)
	{
	    this.termServerLinePassword = tsLinePassword;
	}

	public String getTermServerLinePassword()
	{
	    return(this.termServerLinePassword);
	}

	public void setTerminalServerPort(int port)
	{
	    this.termServerPort = port;
	}

	public int getTerminalServerPort()
	{
	    return(this.termServerPort);
	}

    /**
     * Overwrites all eight terminal server fields, with null where null is passed. Unlike the TFTP
     * and FTP setters, it stores strings as given, without getSerializableString.
     */
    public void setTerminalServerData(String tsIPAddr,
                                      int port,
                                      String tsUserName,
                                      String tsPassword,
                                      String tsSecretUserName,
                                      String tsSecretPassword,
                                      String tsLineUserName,
                                      String tsLinePassword)
    {
        this.termServerIPAddress = tsIPAddr;
        this.termServerPort = port;
        this.termServerUserName = tsUserName;
        this.termServerPassword = tsPassword;
        this.termServerSecretUserName = tsSecretUserName;
        this.termServerSecretPassword = tsSecretPassword;
        this.termServerLineUserName = tsLineUserName;
        this.termServerLinePassword = tsLinePassword;
    }
	
    public void setConsoleLineUserName(String conLineUserName)
    {
        this.consoleLineUserName = conLineUserName;
    }

    public String getConsoleLineUserName()
    {
        return(this.consoleLineUserName);
    }

    public void setConsoleLinePassword(String conLinePassword)
    {
        this.consoleLinePassword = conLinePassword;
    }

    public String getConsoleLinePassword()
    {
        return(this.consoleLinePassword);
    }

    /**
     * There is no validation here, unlike setDeviceConnectTransportProtocol. The port number stays
     * -1 until this setter is called.
     */
    public void setTransportProtocolPortNumber(int portNum)
    {
        transportProtocolPortNum = portNum;
    }

    public int getTransportProtocolPortNumber()
    {
        return(this.transportProtocolPortNum);
    }

    /**
     * Accepts only the codes 1, 2, 3, 4, 5, 20 and 30. Any other code is logged as an error and
     * rejected with DCSException(-3, ...) before the field is touched, so the previous protocol,
     * initially 1, stays in effect. For example, 6 throws, while 20 is stored and logged at debug
     * level.
     */
    public void setDeviceConnectTransportProtocol(int proto) throws DCSException
    {
        if( (proto != 1)
            && (proto != 2)
            && (proto != 3)
            && (proto != 5)
            && (proto != 4)
            && (proto != 20)
            && (proto != 30))
        {
            DCSLogger.error("Unknown Transport Protocol Specified: " + Integer.toString(proto));
            throw(new DCSException(-3, "Unknown Transport Protocol"));
        }

        this.transportProtocol = proto;
        DCSLogger.debug("DCS transportProtocol set to: " + proto);
    }

    public int getDeviceConnectTransportProtocol()
    {
        return (this.transportProtocol);
    }

    /**
     * Only 1 and 2 are accepted. Anything else logs an error and throws DCSException(7001),
     * leaving the field at its previous value, which is 1 at construction.
     */
    public void setDeviceAccessMode(int devAccessMode) throws DCSException
    {
        if( (devAccessMode != 1)
            && (devAccessMode != 2))
        {
            DCSLogger.error("Unknown Device Access Mode Specified:" + Integer.toString(devAccessMode));
            throw(new DCSException(7001));
        }

        this.deviceAccessMode = devAccessMode;
    }

    public int getDeviceAccessMode()
    {
        return(this.deviceAccessMode);
    }

    /**
     * Accepts the codes 1 to 4. A code such as 0 or 5 logs an error and throws DCSException(7001),
     * the same code that setDeviceAccessMode uses, and the previous mode (initially 1) stays.
     */
    public void setFileXferMode(int configXferMode) throws DCSException
    {
        if( (configXferMode != 1)
            && (configXferMode != 2)
            && (configXferMode != 3)
            && (configXferMode != 4))
        {
            DCSLogger.error("Unknown File Transfer Mode Specified:" + configXferMode);
            throw(new DCSException(7001));
        }

        this.fileXferMode = configXferMode;
    }

    public int getFileXferMode()
    {
        return(this.fileXferMode);
    }

    public void setReloadDevice(boolean reload)
    {
        this.reloadDevice = reload;
    }

    public boolean isReloadDeviceSet()
    {
        return(this.reloadDevice);
    }

    public void setUploadPreviousConfigFirst(boolean uploadFirst)
    {
        this.uploadPrevConfigFirst = uploadFirst;
    }

    public boolean isUploadPreviousConfigFirstSet()
    {
        return(this.uploadPrevConfigFirst);
    }

    public void setPassThroughCommand(String cmd)
    {
        this.passThroughCommand = cmd;
    }

    public String getPassThroughCommand()
    {
        return(this.passThroughCommand);
    }

    /**
     * The serial port name and baud rate are not validated. The name stays null and the baud rate
     * -1 until set, and neither is printed by toString.
     */
    private String _connectedSerialPortName;
	private int _serialPortBaud = -1;
    
    public void setConnectedSerialPort(String portName) { this._connectedSerialPortName = portName; } 
    public String getConnectedSerialPort() { return this._connectedSerialPortName; }
    
    public void setSerialPortBaud(int baud) { this._serialPortBaud = baud; } 
    public int getSerialPortBaud() { return this._serialPortBaud; }
    
    /**
     * Prints most settings, one per line, after a header line. User names and addresses are
     * appended as stored, and a null field appears as the text null. Not printed: target sub type,
     * parent type, the IE2100 address, the CNS fields, the command, command array and configlet,
     * the serial port settings and the download wait fields.
     */
    public String toString()
    {
        StringBuffer objState = new StringBuffer();

        objState.append("\n---- DeviceHelper Object State ----");
        objState.append("\nRequest Id:" + this.requestId);
        objState.append("\nTarget Device Type:" + this.targetDeviceType);
        objState.append("\nDevice IP Address:" + this.deviceIPAddress);
        objState.append("\nDevice UserName:" + this.deviceUserName);
        objState.append("\nDevice Password:" + CPSecureEncode.getMustEncodedStr(this.devicePassword));
        objState.append("\nDevice Secret UserName:" + this.deviceSecretUserName);
        objState.append("\nDevice Secret Password:" + CPSecureEncode.getMustEncodedStr(this.deviceSecretPassword));
        objState.append("\nTFTP Server IP Address:" + this.tftpServerIPAddress);
        objState.append("\nTFTP Root Directory:" + this.tftpRootDirectory);
        objState.append("\nTFTP Sub Directory:" + this.tftpSubDirectory);
        objState.append("\nFTP Server Address:" + this.ftpServer);
        objState.append("\nFTP Root Directory:" + this.ftpRootDir);
        objState.append("\nFTP Sub Directory:" + this.ftpSubDir);
        objState.append("\nFTP Username:" + this.ftpUsername);
        objState.append("\nFTP Password:" + CPSecureEncode.getMustEncodedStr(this.ftpPassword));
        objState.append("\nRCP Directory:" + this._rcpDirectory);        
        objState.append("\nTerminal Server IP Address:" + this.termServerIPAddress);
        objState.append("\nTerminal Server Port:" + this.termServerPort);
        objState.append("\nTerminal Server UserName:" + this.termServerUserName);
        objState.append("\nTerminal Server Password:" + CPSecureEncode.getMustEncodedStr(this.termServerPassword));        
        objState.append("\nTerminal Server Secret UserName:" + this.termServerSecretUserName);        
        objState.append("\nTerminal Server Secret Password:" + CPSecureEncode.getMustEncodedStr(this.termServerSecretPassword));        
        objState.append("\nTerminal Server Line UserName:" + this.termServerLineUserName);        
        objState.append("\nTerminal Server Line Password:" + CPSecureEncode.getMustEncodedStr(this.termServerLinePassword));
        objState.append("\nConsole Line UserName:" + this.consoleLineUserName);
        objState.append("\nConsole Line Password:" + CPSecureEncode.getMustEncodedStr(this.consoleLinePassword));
        // The labels differ from the field names: Config Access Protocol is fileXferMode, Terminal
        // Session Protocol is transportProtocol, and Direct or Terminal Server is
        // deviceAccessMode.
        objState.append("\nConfig Access Protocol:" + this.fileXferMode);
        objState.append("\nTerminal Session Protocol:" + this.transportProtocol);
        objState.append("\nDirect or Terminal Server:" + this.deviceAccessMode);
        objState.append("\nTranport Protocol Port Num:" + this.transportProtocolPortNum);
        objState.append("\nReload Device:" + this.reloadDevice);
        objState.append("\nUpload previous config before download:" + this.uploadPrevConfigFirst);
        objState.append("\nPass Through Command:" + this.passThroughCommand);
        objState.append("\nDelayAfterDownloadBeforeUpload:" + _uploadDelay);
        objState.append("\nContinueDownloadOnError:" + _continueDownloadOnError);
        return(objState.toString());
    }
}
