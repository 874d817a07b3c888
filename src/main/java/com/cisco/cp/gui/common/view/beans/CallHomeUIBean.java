/*
 * Mutable bean carrying call-home settings: an on/off status, a contact email, a profile, a proxy
 * host and port, a transport method, and anonymous and registered flags. Each field is read and
 * written only through its own plain getter and setter, with no checks between them.
 */
package com.cisco.cp.gui.common.view.beans;

public class CallHomeUIBean extends CPUIBean {
    
    private boolean callHomeStatus;
	private String email;

	private String profile;
	private String proxy;
	/**
	 * Stays 0 until setPortNo is called, and no range check is made, so any int is kept as given.
	 */
	private int portNo;	
	private boolean anonymous;
	private boolean registered;
	private String transportMethod;

	public String getTransportMethod() {
		return transportMethod;
	}

	public void setTransportMethod(String transportMethod) {
		this.transportMethod = transportMethod;
	}

	public boolean isAnonymous() {
		return anonymous;
	}

	public void setAnonymous(boolean anonymous) {
		this.anonymous = anonymous;
	}
    
	public boolean isRegistered() {
		return registered;
	}

	public void setRegistered(boolean registered) {
		this.registered = registered;
	}
	
	public String getProfile() {
		return profile;
	}

	public void setProfile(String profile) {
		this.profile = profile;
	}
	public String getProxy() {
		return proxy;
	}

	public void setProxy(String proxy) {
		this.proxy = proxy;
	}
	
	public int getPortNo() {
		return portNo;
	}

	public void setPortNo(int portNo) {
		this.portNo = portNo;
	}
	
    public boolean isCallHomeStatus() {
        return this.callHomeStatus;
    }
    /**
     * The parameter is named status, but it sets callHomeStatus, which isCallHomeStatus reads
     * back.
     */
    public void setCallHomeStatus(boolean status) {
        this.callHomeStatus = status;
    }	
    
    public String getEmail() {
        return this.email;
    }

    public void setEmail(String email) {
        this.email = email;
    }
}
