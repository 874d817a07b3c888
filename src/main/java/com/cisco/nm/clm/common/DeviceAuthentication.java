/*
 * Carries the username, password and enable password for logging in to a device, and every
 * constructor and setter turns null into an empty string so the getters return empty rather than
 * null.
 */
package com.cisco.nm.clm.common;

import java.io.Serializable;

public class DeviceAuthentication implements Serializable {
	private String m_username = "";
	private String m_passwd = "";
	// never null; empty when not set
	private String m_enable_passwd = "";
	
	public DeviceAuthentication(){
	}
	
	/**
	 * Each null argument is stored as an empty string, matching the field defaults, so callers can
	 * compare the getters' results without null checks.
	 */
	public DeviceAuthentication( String username, String password, String enable_pd){
		if(username == null)
			m_username = "";
		else
			m_username = username;
		if(password == null)
			m_passwd = "";
		else 
			m_passwd = password;
		if(enable_pd == null)
			m_enable_passwd = "";
		else
			m_enable_passwd = enable_pd;
	}
	
	public String getUsername(){
		return m_username;
	}
	
	public String getPassword(){
		return m_passwd;
	}
	
	public String getEnablePassword(){
		return m_enable_passwd;
	}
	
	public void setUsername(String username){
		if(username == null)
			m_username = "";
		else
			m_username = username;
	}
	
	public void setPassword(String password){
		if(password == null)
			m_passwd = "";
		else
			m_passwd = password;
	}
	
	public void setEnablePassword( String enable_pd){
		if(enable_pd == null)
			m_enable_passwd = "";
		else
			m_enable_passwd = enable_pd;
	}
}
