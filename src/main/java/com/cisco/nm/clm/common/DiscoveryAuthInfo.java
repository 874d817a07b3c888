/*
 * Pairs the candidate username and password pairs with a separate list of enable passwords for
 * device discovery; both arrays are stored as given, and there are no setters.
 */
package com.cisco.nm.clm.common;

import java.io.Serializable;

public class DiscoveryAuthInfo implements Serializable {
	private UserPwd[] m_auth_pairs;
	private String[]  m_enable_passwords;
	
	public DiscoveryAuthInfo( UserPwd[] auths, String[] pwd ){
		m_auth_pairs = auths;
		m_enable_passwords = pwd;
	}
	
	public UserPwd[] getUserPwdPairs(){
		return m_auth_pairs;
	}
	
	public String[] getEnablePasswords(){
		return m_enable_passwords;
	}
	
}
