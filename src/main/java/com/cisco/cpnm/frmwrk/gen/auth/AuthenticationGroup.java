package com.cisco.cpnm.frmwrk.gen.auth;

import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * An object that groups the authentication credentials of one or more
 * AuthenticationRequestors. Credentials obtained for one requestor in the group are
 * cached and offered to the other requestors of the group.
 */
public class AuthenticationGroup {
    /**
     * Maximum prompts per requestor. The count is reset only by resetUserResponses or resetAll.
     */
    private static final int RETRY_LIMIT = 3;
    private String title;
    private String message;
    /**
     * Requestors compare by host only, so there is one CredentialsState per host, whatever the
     * protocol or port.
     */
    private Map requestorMap;
    /**
     * Shared by all requestors of the group. Each CredentialsState holds its own read position, so
     * entries are only appended until resetAll clears the list.
     */
    private List credentialsCache;
    /**
     * Null until addedTo. promptUser calls through it, so prompting needs the group to be added to
     * a manager first.
     */
    private AuthenticationManager manager;

    /**
     * Creates an AuthenticationGroup object with the given title and message. The title
     * and message will be displayed to the user in the authentication dialog. The title
     * should be a short 1- to 3-word description of the authentication dialog. The
     * message should describe to the user what authentication credentials are needed. The
     * message may use template strings of the form "{0}", where the number indicates the
     * position of the argument in the argument list. The manager will substitute arguments
     * that are specific to a requestor.
     */
    public AuthenticationGroup(String title, String message) {
	this.title = title;
	this.message = message;
	requestorMap = new HashMap();
	credentialsCache = new ArrayList();
    }

    /**
     * Adds the specified URL to this AuthenticationGroup. The URL is converted to an
     * AuthenticationRequestor as follows: If the URL is null, an exception is thrown.
     * Otherwise, a new AuthenticationRequestor object is created with the URL's protocol
     * (may be null), host, and port. Since requestors are compared by host only,
     * AuthenticationRequestors created from URLs with the same host are considered to be
     * equal.
     */
    public void addToGroup(URL url) {
	AuthenticationRequestor requestor;

	if (url == null) {
	    throw new IllegalArgumentException("null URLs are not supported.");
	}

	requestor = getRequestor(url);
	addToGroup(requestor);
    }

    /**
     * Adds the specified requestor to this AuthenticationGroup, if it is not already in
     * the group. Otherwise, the requestor is ignored. If the requestor is added to this
     * group and this group is part of an AuthenticationManager, this method will cause
     * the AuthenticationManager to be notified of the newly-added requestor. See
     * AuthenticationManager.addRequestor(AuthenticationRequestor, AuthenticationGroup).
     */
    public void addToGroup(AuthenticationRequestor requestor) {
	boolean existing;

	// Skipping duplicates keeps the existing CredentialsState and avoids registering the group
	// with the manager twice.
	existing = requestorMap.containsKey(requestor);
	if (existing) {
	    return;
	}

	requestorMap.put(requestor, new CredentialsState());
	if (manager != null) {
	    // The manager puts this group at the front of the host's list, making it the group used
	    // for that host.
	    manager.addRequestor(requestor, this);
	}
    }

    /**
     * Removes the specified URL from this AuthenticationGroup. The URL is converted to an
     * AuthenticationRequestor as follows: If the URL is null, an exception is thrown.
     * Otherwise, a new AuthenticationRequestor object is created with the URL's protocol
     * (may be null), host, and port. Attempting to remove an AuthenticationRequestor that
     * is not part of this AuthenticationGroup (because it was never added, or because has
     * been removed already) results in the removal attempt being ignored. If the requestor
     * is removed from this group and this group is part of an AuthenticationManager, this
     * method will cause the AuthenticationManager to be notified of the newly-removed
     * requestor. See
     * AuthenticationManager.removeRequestor(AuthenticationRequestor, AuthenticationGroup).
     */
    public void removeFromGroup(URL url) {
	AuthenticationRequestor requestor;
	boolean existing;

	if (url == null) {
	    throw new IllegalArgumentException("null URLs are not supported.");
	}

	requestor = getRequestor(url);

	// The manager is notified only when something was actually removed.
	existing = requestorMap.containsKey(requestor);
	if (!existing) {
	    return;
	}

	requestorMap.remove(requestor);
	if (manager != null) {
	    manager.removeRequestor(requestor, this);
	}
    }

    /**
     * Resets the entire state of this AuthenticationGroup, putting it back to its
     * initial state. This method may be called before the AuthenticationRequestors are
     * added. <br /><br />
     * 
     * Resetting an AuthenticationGroup does not remove or clear its AuthenticationManager.
     * If it has one before reset() is called, it still has one after reset() is called.
     */
    public void resetAll() {
	resetCredentialsCache();
	resetUserResponses();
    }

    /**
     * Resets state necessary for asking the user for credentials. This method is a
     * subset of resetAll(). It never needs to be called as long as resetAll() is used,
     * as that method also performs this function.
     */
    public void resetUserResponses() {
	// Clears retry counts and cancel flags but keeps the cached credentials and read positions.
	CredentialsState credState;
	Iterator iter;

	for (iter = requestorMap.values().iterator(); iter.hasNext(); ) {
	    credState = (CredentialsState)iter.next();
	    credState.resetUserResponses();
	}
    }

    // Called by the AuthenticationManager when this group is added to it.
    // When this is done, the manager is informed of the requestors.
    void addedTo(AuthenticationManager manager) {
	AuthenticationRequestor requestor;
	Iterator iter;

	// Set before the loop so that requestors added later through addToGroup also reach this
	// manager.
	this.manager = manager;
	for (iter = requestorMap.keySet().iterator(); iter.hasNext(); ) {
	    requestor = (AuthenticationRequestor)iter.next();
	    manager.addRequestor(requestor, this);
	}
    }

    // Called by the AuthenticationManager when this group is removed from it.
    // When this is done, the manager is told to drop the requestors.
    void removedFrom(AuthenticationManager manager) {
	AuthenticationRequestor requestor;
	Iterator iter;

	// Cleared first, so later addToGroup calls no longer notify; the loop uses the parameter
	// instead.
	this.manager = null;
	for (iter = requestorMap.keySet().iterator(); iter.hasNext(); ) {
	    requestor = (AuthenticationRequestor)iter.next();
	    manager.removeRequestor(requestor, this);
	}
    }

    /**
     * No read position changes, so each requestor reaches this entry in list order on a later
     * request. Synchronized because getAuthenticationCredentials also appends.
     */
    public synchronized void addAuthenticationCredentials(AuthenticationCredentials authenticationCredentials) {
       credentialsCache.add(authenticationCredentials);
    }
    
    /**
     * Returns the authentication credentials for the requestor within this group.
     * Cached credentials of the group are tried first. If none are available and the
     * requestor is not SSH or Telnet, the user is prompted; the credentials entered are
     * added to the cache and returned.
     */
    synchronized AuthenticationCredentials getAuthenticationCredentials(AuthenticationRequestor requestor, String realm)
	throws CredentialsCancelledException {
	CredentialsState credState;
	AuthenticationCredentials authCreds;

System.out.println(this + ": getAuthCreds() called for: " + requestor + "; realm: " + realm);
	// The requestor must belong to this group; otherwise credState is null and the next line
	// throws NullPointerException.
	credState = (CredentialsState)requestorMap.get(requestor);
	// Each call moves this requestor one entry further into the cache. Repeated requests for the
	// same host try the next credentials and prompt once the cache runs out.
	authCreds = credState.getCredentials(requestor, credentialsCache);
	// SSH/Telnet requestors get null here. AuthenticationManager then shows the dialog itself,
	// outside the retry limit and without caching.
	if ((authCreds == null) &&
	    !requestor.isSshOrTelnet()) {

	    // Request credentials from the user.
	    authCreds = promptUser(requestor, realm, credState);

	    // Add the user-specified credentials to the cache.
System.out.println(this + ": caching credentials specified by user for: " + requestor);
	    // The entry lands at this requestor's current index. With an empty cache, an http request
	    // moves from -1 to 0, finds nothing, and the user's entry is stored at 0. Another host's
	    // first request reads it, while this host's next request looks at 1 and prompts again.
	    credentialsCache.add(authCreds);
System.out.println(this + ": returning credentials from user for: " + requestor);
	}
	// NOTE: SSH/Telnet requestors without cached credentials get null.

	return authCreds;
    }

    /**
     * Empties the shared list and rewinds every read position to -1, so the next request starts at
     * entry 0.
     */
    private void resetCredentialsCache() {
	CredentialsState credState;
	Iterator iter;

	// Put things back where they were before the first request.

    	credentialsCache.clear();

	for(iter = requestorMap.values().iterator(); iter.hasNext(); ) {
	    credState = (CredentialsState)iter.next();
	    credState.resetCredentialsCache();
	}
    }

    private AuthenticationRequestor getRequestor(URL url) {
	AuthenticationRequestor requestor;

	// Only protocol, host and port are taken; getPort gives -1 when the URL has no explicit port.
	requestor = new AuthenticationRequestor(url.getProtocol(), url.getHost(), url.getPort());

	return requestor;
    }

    private AuthenticationCredentials promptUser(AuthenticationRequestor requestor, String realm, CredentialsState credState)
	throws CredentialsCancelledException {

	AuthenticationCredentials authCreds;

	authCreds = null;

	// Disallow further user authentication attempts if the user has reached the retry
	// limit or if the user has cancelled the dialog already for this requestor.

	if (credState.userRetryCount >= RETRY_LIMIT) {
	    System.out.println(this + ": retry limit exceeded for: " + requestor);
	    throw new CredentialsRetryLimitException(requestor, realm, RETRY_LIMIT);
	}
	else if (credState.isUserCancelled) {
	    System.out.println(this + ": user *already* cancelled: " + requestor);
	    throw new CredentialsCancelledException();
	}

	try {
	    // Counted before the dialog, so a cancelled prompt also uses up an attempt.
	    credState.userRetryCount++;
	    // Goes through the manager so the dialog is serialized on its sync object.
	    authCreds = manager.showAuthenticationDialog(requestor, realm, title, message);
	}
	catch (CredentialsCancelledException e) {
	    System.out.println(this + ": user cancelled: " + requestor);
	    // Later requests for this requestor fail at once, without a dialog, until
	    // resetUserResponses.
	    credState.isUserCancelled = true;

	    throw e;
	}
	return authCreds;
    }

    /**
     * Returns a String representation of this AuthenticationGroup. The String returned
     * by the Object superclass is shortened to its hash part.
     */
    public String toString() {
	String superStr, thisStr;

	superStr = super.toString();
	// Object.toString is the class name, "@" and a hex hash; only the part from "@" is kept.
	thisStr = "AuthGrp" + superStr.substring(superStr.lastIndexOf("@"));

	return thisStr;
    }
}
