package com.cisco.cpnm.frmwrk.gen.httpclient;

import com.cisco.cpnm.common.logging.CPNMLogger;
import com.cisco.cpnm.frmwrk.gen.auth.AuthenticationCredentials;
import com.cisco.cpnm.frmwrk.gen.auth.AuthenticationManager;
import com.cisco.cpnm.frmwrk.gen.auth.AuthenticationRequestor;
import com.cisco.cpnm.frmwrk.gen.auth.CredentialsCancelledException;

import org.apache.commons.httpclient.Credentials;
import org.apache.commons.httpclient.UsernamePasswordCredentials;
import org.apache.commons.httpclient.auth.AuthScheme;
import org.apache.commons.httpclient.auth.CredentialsNotAvailableException;
import org.apache.commons.httpclient.auth.CredentialsProvider;

/**
 * 
 * Provides linking of the credential providers between user credentials prompter(s)
 * and HTTP client.
 *
 */
public class HttpClientCredentialsPrompter implements CredentialsProvider
{
	private AuthenticationManager authManager;
	
	/**
	 * Constructs an instance
	 */
	public HttpClientCredentialsPrompter(AuthenticationManager authManager)
	{
		CPNMLogger.println("-> HttpClientCredentialsPrompter.a=" + authManager);
		this.authManager = authManager;
		CPNMLogger.println("<- HttpClientCredentialsPrompter.a");
	}
	
    /**
     * Returns such the authentication credentials.
     * 
     * @param aScheme is the authentication scehme.
     * @param host is the host to receive request.
     * @param port is the port to receive request.
     * @param proxy is the indication of whether the proxy protocol is involved.
     * 
     * @throws CredentialsNotAvailableException when unable to supply specific credentials.
     * 
     * @return the HTTP credentials.
     */
	public Credentials getCredentials(AuthScheme aScheme, String host, int port, boolean proxy)
	    throws CredentialsNotAvailableException
	{
		CPNMLogger.println("-> HttpClientCredentialsPrompter.getCredentials");
		// Built from the target host and port only. The first argument is null.
		AuthenticationRequestor requestor = new AuthenticationRequestor(null, host, port);
		AuthenticationCredentials authCredentials = null;
		
		try
		{
		    // The scheme's realm is passed so the manager can pick or prompt for matching
		    // credentials.
		    authCredentials = authManager.getAuthenticationCredentials(requestor, aScheme.getRealm());
		}
		catch (CredentialsCancelledException ex)
		{
		    // A cancel becomes HttpClient's own exception, so the client stops trying to
		    // authenticate. The original exception is not chained.
		    throw new CredentialsNotAvailableException("No Credential");
		}
		
		String userName = authCredentials.getUsername();
		// Copied into a String because UsernamePasswordCredentials takes the password as a String.
		String password = new String(authCredentials.getPassword());
		Credentials credentials = new UsernamePasswordCredentials(userName, password);
		// Only the user name is logged, never the password.
		CPNMLogger.println("<- HttpClientCredentialsPrompter.getCredentials.userName=" + userName);
		
		return credentials;
	}
}
