/*
 * Mutable serializable bean for one device. It holds the addressing (name type, IP, hostname), the
 * login, password and enable password, and replacement credentials. It also holds the connection
 * type and a secure flag, four port numbers, a description, a community string, a result level,
 * the discovery status as both text and a code, and a user-profile flag. Each field has a plain
 * getter and setter with no validation, so callers must keep related fields consistent themselves.
 */
package com.cisco.cp.gui.common.view.beans;

import java.io.Serializable;

/**
 * CPUIBean is not Serializable, so Java serialization does not write the inherited oid. On read,
 * CPUIBean's field initializer sets it again, which gives 0 whatever value was stored.
 */
public class DeviceBean extends CPUIBean implements Serializable {
    
    /**
     * Nothing here ties nameType to NAME_TYPE_IP or NAME_TYPE_HOSTNAME, and setNameType stores any
     * string, including null.
     */
    String nameType;
    String ip;    
    String routerLogin;
    String routerPW;
    String enablePW;
    String hostName;
    boolean secureConnect = false;
    String connectionType;    
    /**
     * These are stored apart from routerLogin and routerPW, and setting them leaves those values
     * untouched.
     */
    String newLogin;
    String newPW;
    String description;
    String discoverStatus;
    /**
     * Defaults to 0 and is independent of discoverStatus. Neither setter updates the other field,
     * so both must be set together to stay in step.
     */
    int discoveryStatusCode;
    String community;
    String maxResultsLevel;
    boolean userProfileDevice = false;

    
	/**
	 * The defaults are the standard HTTP, HTTPS, Telnet and SSH ports and stay in force until a
	 * setter runs. The setters accept any int without a range check, for example 0 or 70000.
	 */
	int httpPort = 80;
	int httpsPort = 443;
	int telnetPort = 23;
	int sshPort = 22;

    public static final String NAME_TYPE_IP = "IP";
    public static final String NAME_TYPE_HOSTNAME = "Hostname";
    
    /**
     * Leaves every String field null and keeps the declared defaults: ports 80, 443, 23 and 22,
     * both boolean flags false, and status code 0.
     */
    public DeviceBean(){        
    }

	public int getHttpPort() {
		return httpPort;
	}

	public void setHttpPort(int httpPort) {
		this.httpPort = httpPort;
	}

	public int getHttpsPort() {
		return httpsPort;
	}

	public void setHttpsPort(int httpsPort) {
		this.httpsPort = httpsPort;
	}

	public int getSshPort() {
		return sshPort;
	}

	public void setSshPort(int sshPort) {
		this.sshPort = sshPort;
	}

	public int getTelnetPort() {
		return telnetPort;
	}

	public void setTelnetPort(int telnetPort) {
		this.telnetPort = telnetPort;
	}
    
    
    
    public String getMaxResultsLevel() {
		return maxResultsLevel;
	}

	public void setMaxResultsLevel(String maxResultsLevel) {
		this.maxResultsLevel = maxResultsLevel;
	}

	public String getNameType() {
		return nameType;
	}

	public void setNameType(String nameType) {
		this.nameType = nameType;
	}

	public String getIp() {
		return ip;
	}

	public void setIp(String ip) {
		this.ip = ip;
	}

	public String getCommunity() {
		return community;
	}

	public void setCommunity(String community) {
		this.community = community;
	}

	
    
    /**
	 * @return the routerLogin
	 */
	public String getRouterLogin() {
		return routerLogin;
	}

	/**
	 * @param routerLogin the routerLogin to set
	 */
	public void setRouterLogin(String routerLogin) {
		this.routerLogin = routerLogin;
	}

	/**
	 * @return the enablePW
	 */
	public String getEnablePW() {
		return enablePW;
	}

	/**
	 * @param enablePW the enablePW to set
	 */
	public void setEnablePW(String enablePW) {
		this.enablePW = enablePW;
	}

	/**
	 * @return the routerPW
	 */
	public String getRouterPW() {
		return routerPW;
	}

	/**
	 * @param routerPW the routerPW to set
	 */
	public void setRouterPW(String routerPW) {
		this.routerPW = routerPW;
	}

	public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getDiscoverStatus() {
        return discoverStatus;
    }

    public void setDiscoverStatus(String discoverStatus) {
        this.discoverStatus = discoverStatus;
    }

    public String getNewLogin() {
        return newLogin;
    }

    public void setNewLogin(String newLogin) {
        this.newLogin = newLogin;
    }

    public String getNewPW() {
        return newPW;
    }

    public void setNewPW(String newPW) {
        this.newPW = newPW;
    }
    
    public String getHostName() {
        return hostName;
    }

    public void setHostName(String hostName) {
        this.hostName = hostName;
    }    
    
    public boolean isSecureConnect() {
        return secureConnect;
    }

    public void setSecureConnect(boolean secureConnect) {
        this.secureConnect = secureConnect;
    }    
    
    public String getConnectionType() {
        return connectionType;
    }

    public void setConnectionType(String connectionType) {
        this.connectionType = connectionType;
    }    

    public int getDiscoveryStatusCode() {
        return discoveryStatusCode;
    }

    public void setDiscoveryStatusCode(int discoveryStatusCode) {
        this.discoveryStatusCode = discoveryStatusCode;
    }

	public boolean isUserProfileDevice() {
		return userProfileDevice;
	}

	public void setUserProfileDevice(boolean userProfileDevice) {
		this.userProfileDevice = userProfileDevice;
	}
    
    
}
