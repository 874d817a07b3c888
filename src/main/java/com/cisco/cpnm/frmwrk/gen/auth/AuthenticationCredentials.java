package com.cisco.cpnm.frmwrk.gen.auth;

import com.cisco.cp.frwk.util.str.StrLib;

/**
 * An object that encapsulates authentication credentials, including the username and
 * password.
 */
public class AuthenticationCredentials {
    private String username;
    private String password;

    /**
     * Construct an AuthenticationCredentials object with the specified username and password.
     */
    public AuthenticationCredentials(String username, char[] password) {
	this.username = username;
	// A null array throws NullPointerException here, so password is never null after construction.
	this.password = String.valueOf(password);
    }

    /**
     * Return the username stored in this object.
     */
    public String getUsername() {
	return username;
    }

    /**
     * Return the password stored in this object.
     */
    public char[] getPassword() {
	// Returns a new array on each call, so callers may clear it without changing this object.
	return password.toCharArray();
    }
    
    /* (non-Javadoc)
     * @see java.lang.Object#equals(Object)
     */
    public boolean equals(Object obj) {
	AuthenticationCredentials that;

	if (obj == null) {
	    return false;
	}

	// Subclass instances pass the cast too; equality compares only username and password.
	try {
	    that = (AuthenticationCredentials)obj;
	}
	catch (ClassCastException e) {
	    return false;
	}

	if (!StrLib.equals(this.username, that.username))
	    return false;
	if (!StrLib.equals(this.password, that.password))
	    return false;

	return true;
    }

    /* (non-Javadoc)
     * @see java.lang.Object#hashCode()
     */
    public int hashCode() {
	String hashStr;

	// Equal fields give equal strings, which keeps hashCode consistent with equals. Null fields
	// appear as "null".
	hashStr = "" + username + password;

	return hashStr.hashCode();
    }
}
