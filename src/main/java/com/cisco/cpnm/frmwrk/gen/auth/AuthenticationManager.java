package com.cisco.cpnm.frmwrk.gen.auth;

import com.cisco.cpnm.common.logging.CPNMLogger;
import com.cisco.cpnm.i18n.ResourceBundleHandler;

import java.awt.Component;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

/**
 * The object that displays authentication dialogs to the user and stores the
 * credentials. This object maintains a map of requestors that map to one or more
 * AuthenticationGroup objects.
 *
 * Only one authentication dialog is displayed at a time; the dialogs are
 * synchronized on the object given to the constructor.
 */
public class AuthenticationManager {
    private Component owner;
    /**
     * Maps each requestor, compared by host, to its groups with the most recently added first.
     */
    private Map requestorMap;
    private Object syncObject;
	private ResourceBundleHandler rbh;

    /**
     * Creates an AuthenticationManager object with the given owner Component and
     * synchronization object. The owner component will be used to display the
     * authentication dialog. The syncObject is used to synchronize the display of the
     * authentication dialogs.
     */
    public AuthenticationManager(Component owner, Object syncObject) {
    	CPNMLogger.println("-> AuthenticationManager.o+s");
		rbh = ResourceBundleHandler.getInstance();
        this.owner = owner;
        this.syncObject = syncObject;
        // Each single map call is synchronized; the groups' lists are plain LinkedLists.
        requestorMap = Collections.synchronizedMap(new HashMap());
        CPNMLogger.println("<- AuthenticationManager.o+s");
    }

	/**
	 * Adds the specified group to this AuthenticationManager. All of the
	 * AuthenticationRequestors in the group will be added to this manager. Note that
	 * this method calls an AuthenticationGroup method, which in turn informs the
	 * AuthenticationManager of each requestor.
	 */
	public void addGroup(AuthenticationGroup group) {
		// The group calls back addRequestor for each of its requestors.
		group.addedTo(this);
	}

	/**
	 * Removes the specified group from this AuthenticationManager. All of the
	 * AuthenticationRequestors in the group will be removed from this manager. Note
	 * that this method calls an AuthenticationGroup method, which in turn informs the
	 * AuthenticationManager of each requestor.
	 */
	public void removeGroup(AuthenticationGroup group) {
		group.removedFrom(this);
	}

    /**
     * Convenience method. Equivalent to calling
     * getAuthenticationCredentials(requestor, realm, null, null).
     */
    public AuthenticationCredentials getAuthenticationCredentials(AuthenticationRequestor requestor, String realm)
	throws CredentialsCancelledException {
    	CPNMLogger.println("-> AuthenticationManager.getAuthenticationCredentials.r+r");
    	AuthenticationCredentials authenticationCredentials = getAuthenticationCredentials(requestor, realm, null, null);
    	
		CPNMLogger.println("-> AuthenticationManager.getAuthenticationCredentials.r+r");

		return authenticationCredentials;
    }

    /**
	 * Gets the authentication credentials for the specified requestor. The first
	 * AuthenticationGroup registered for the requestor is asked for them; if there is
	 * none, a new group is created for the requestor. If the group returns no
	 * credentials, a dialog is displayed for the user to specify them. Throws
	 * CredentialsCancelledException if the user cancels the dialog.
	 */
    public AuthenticationCredentials getAuthenticationCredentials(AuthenticationRequestor requestor, String realm,
																  String title, String message)
		throws CredentialsCancelledException {

		List groupList;
		AuthenticationGroup group;
		AuthenticationCredentials creds;

		CPNMLogger.println("-> AuthenticationManager.getAuthenticationCredentials.r+r+t+m");
		
		groupList = (List)requestorMap.get(requestor);
		// When no group knows this host, a new group with this title and message is registered, so
		// later calls for the host reuse it and its cache.
		if (groupList == null) {
			group = new AuthenticationGroup(title, message);
			group.addToGroup(requestor);
			addGroup(group);
		}
		else {
			// Index 0 is the most recently added group for this host.
			group = (AuthenticationGroup)groupList.get(0);
		}
		creds = group.getAuthenticationCredentials(requestor, realm);
		// Null only for SSH/Telnet without a usable cached entry, since other requestors are
		// prompted by the group. This dialog bypasses the retry limit and the cache.
		if (creds == null) {
			creds = showAuthenticationDialog(requestor, realm, title, message);
		}
		CPNMLogger.println("<- AuthenticationManager.getAuthenticationCredentials.r+r+t+m");

		return creds;
    }

    /**
     * Returns a String representation of this AuthenticationManager. The String
     * returned by the Object superclass is shortened to its hash part.
     */
    public String toString() {
	String superStr, thisStr;

	superStr = super.toString();
	thisStr = "AuthMgr" + superStr.substring(superStr.lastIndexOf("@"));

	return thisStr;
    }

    // Called by the AuthenticationGroup when a requestor of the group becomes known
    // to this manager.
    void addRequestor(AuthenticationRequestor requestor, AuthenticationGroup group) {
	List groupList;

	synchronized (requestorMap) {
	groupList = (List)requestorMap.get(requestor);
	// A list is created when the first group for this host arrives.
	if (groupList == null) {
	    groupList = new LinkedList();
	    requestorMap.put(requestor, groupList);
	}

	// Add this group to the beginning; the first group is the one that is used.

	groupList.add(0, group);
	}
    }

    // Called by the AuthenticationGroup when a requestor of the group is to be dropped
    // from this manager.
    void removeRequestor(AuthenticationRequestor requestor, AuthenticationGroup group) {
	List groupList;

	synchronized (requestorMap) {
	groupList = (List)requestorMap.get(requestor);
	if (groupList == null) {
	    return;
	}

	groupList.remove(group);
	// An empty list is dropped so getAuthenticationCredentials creates a new group instead of
	// calling get(0) on an empty list.
	if (groupList.isEmpty()) {
	    requestorMap.remove(requestor);
	}
	}
    }

    AuthenticationCredentials showAuthenticationDialog(AuthenticationRequestor requestor, String realm,
														 String title, String message)
	throws CredentialsCancelledException {
	AuthenticationCredentials creds;
	String authTitle, authMessage;

	// Several threads may try to display this dialog; synchronize on the shared
	// sync object so that only one dialog is shown at a time.

	synchronized (syncObject) {
	    // The default title is used as is; a given title goes through substitution.
	    if (title == null) {
		authTitle = "Authentication";
	    }
	    else {
		authTitle = substituteAuthInfo(requestor, realm, title);
	    }

	    if (message == null) {
		// {0} is the realm and {1} the host, matching the argument order in substituteAuthInfo.
		message = "Please enter your username and password for realm \"{0}\" on \"{1}\":";
	    }
	    authMessage = substituteAuthInfo(requestor, realm, message);

	    // A new dialog each time, so the fields start empty.
	    AuthenticationDialog authDialog = new AuthenticationDialog();
	    // The lock is held while the modal dialog is open, so other threads asking for credentials
	    // wait until the user answers.
	    creds = authDialog.getAuthenticationCredentials(owner, authTitle, authMessage);
	}

	return creds;
    }

	private String getCompoundText(String template, Object[] args) {
		return rbh.getCompoundString(template, args);
	}

    private String substituteAuthInfo(AuthenticationRequestor requestor, String realm, String str) {
		String subStr;

		subStr = getCompoundText(str, new Object[] {realm, requestor.getHost()});
		return subStr;
    }
}
