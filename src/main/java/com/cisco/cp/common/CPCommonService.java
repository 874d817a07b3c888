/*
 * Builds sample credential data in memory and exercises it from main. The helper methods create a
 * CredentialProfile registered with a CredentialManager, a CredentialAsset wrapping any object
 * under a key, and TransportConfigs entries for telnet and https. testCredential chains them: two
 * profiles share one manager, and each gets a TransportConfList asset attached to a
 * CredentialAccount. The tango account is then fetched back and its transport list is extended.
 * Exceptions in the helpers and in the account steps are printed and swallowed, so callers see
 * null or partial results instead of a throw.
 */
package com.cisco.cp.common;

import com.cisco.cp.common.credentials.CredentialAccount;
import com.cisco.cp.common.credentials.CredentialAsset;
import com.cisco.cp.common.credentials.CredentialManager;
import com.cisco.cp.common.credentials.CredentialProfile;
import com.cisco.cp.common.transport.TransportConfList;
import com.cisco.cp.common.transport.TransportConfigs;
import com.cisco.cp.logger.CPLogger;

import java.util.LinkedList;

public class CPCommonService
{

	/**
	 * Static because the static main logs through it as well as the instance methods.
	 */
	private final static CPLogger _cpLogger = new CPLogger("com.cisco.cp.common.CPCommonService");

	private final boolean _doDebug = false;


	/*
	 * createCredentialProfile
	 */
	public CredentialProfile createCredentialProfile(String username, String password, CredentialManager credentialManager)
	{
		// Stays null if the CredentialProfile constructor throws. If addProfile or the lookup
		// fails after construction, the profile built here is still returned even though it may
		// not be in the manager.
		CredentialProfile credentialProfile = null;

		try
		{
			credentialProfile = new CredentialProfile(username, password);
			credentialManager.addProfile(credentialProfile);

			// Reads the profile back by the same username and password and checks that it
			// authenticates. A null lookup ends in the catch below, which only prints the trace
			// and skips the debug line.
			if (credentialManager.getProfile(username, password).authenticated(username, password))
			{
				_cpLogger.debug("-. createCredentialProfile.authenticated=ok");
			}
		} catch (Exception exp)
		{
			exp.printStackTrace();
		}

		return credentialProfile;
	}


	/*
	 * createTransportAsset
	 */
	public CredentialAsset createTransportAsset(String username, String password, String assetKey, Object assetObj)
	{
		CredentialAsset credentialAsset = null;

		try
		{
			// Returns null when the constructor throws, since the exception is printed and not
			// rethrown.
			credentialAsset = new CredentialAsset(username, password, assetKey, assetObj);

		} catch (Exception exp)
		{
			exp.printStackTrace();
		}

		return credentialAsset;
	}


	/*
	 * createTelnetConfigs 
	 */
	public TransportConfigs createTelnetConfigs(String username, String password, String host)
	{
		String telnetUsername = "cisco", telnetPassword = "cisco", telnetEnablePassword = "cisco";

		// Telnet entry for host on port 23 with the flag false; createHttpsConfigs below passes
		// true with port 443.
		TransportConfigs telnetTransportConfigs = new TransportConfigs(host, false, "telnet", 23,
			telnetUsername, telnetPassword, telnetEnablePassword);

		return telnetTransportConfigs;
	}


	/*
	 * createHttpsConfigs 
	 */
	public TransportConfigs createHttpsConfigs(String username, String password, String host)
	{
		String httpsUsername = "httpsuser", httpsPassword = "cisco", httpsEnablePassword = "cisco";

		TransportConfigs httpsTransportConfigs = new TransportConfigs(host, true, "https", 443,
			httpsUsername, httpsPassword, httpsEnablePassword);

		return httpsTransportConfigs;
	}


	/*
	 * testCredential
	 */
	public void testCredential()
	{
		//create cpCredentialManager		
		CredentialManager cpCredentialManager = new CredentialManager();

		//constant definition		
		String host = "172.27.105.196", host2 = "172.27.105.197"; 		
		
		/*
		 * tango credential
		 */
		//create tangoUserProfile
		String tangoUsername = "tango", tangoPassword = "tango";

		// Both profiles are registered in the same cpCredentialManager, which later resolves each
		// profile to its account.
		CredentialProfile tangoUserProfile = createCredentialProfile(tangoUsername, tangoPassword, cpCredentialManager);

		//create tangoTransportList with default transports configurations
		TransportConfList tangoTransportList = new TransportConfList();
		// The tango list gets a telnet entry and an https entry on the same host; the counterpoint
		// list below gets two https entries on two hosts.
		TransportConfigs transportConfigs1 = createTelnetConfigs(tangoUsername, tangoPassword, host);
		TransportConfigs transportConfigs2 = createHttpsConfigs(tangoUsername, tangoPassword, host);
		tangoTransportList.add(transportConfigs1);
		tangoTransportList.add(transportConfigs2);

		//create tangoTransportAsset with default transports configurations
		CredentialAsset tangoTransportAsset = createTransportAsset(tangoUsername, tangoPassword, 
			"transport", tangoTransportList);

		/*
		 * counterpoint credential
		 */
		//create cpUserProfile
		String cpUsername = "counterpoint", cpPassword = "counterpoint";

		CredentialProfile cpUserProfile = createCredentialProfile(cpUsername, cpPassword, cpCredentialManager);

		//create cpTransportList with default transports configurations
		TransportConfList cpTransportList = new TransportConfList();
		TransportConfigs transportConfigs4 = createHttpsConfigs(cpUsername, cpPassword, host);
		TransportConfigs transportConfigs5 = createHttpsConfigs(cpUsername, cpPassword, host2);
		cpTransportList.add(transportConfigs4);
		cpTransportList.add(transportConfigs5);

		//create cpTransportAsset with default transports configurations
		CredentialAsset cpTransportAsset = createTransportAsset(cpUsername, cpPassword, 
			"transport", cpTransportList);


		// Any failure from here on, such as an empty asset list at get(0) or a failed cast, is
		// printed by the catch and ends the method.
		try
		{
			/*
			 * tango credential
			 */
			//create tangoUserAccount
			CredentialAccount tangoUserAccount = null;
			tangoUserAccount = new CredentialAccount(tangoUsername, tangoPassword);
			// The account is tied to its profile in the manager before the asset is attached;
			// getAccount later looks it up by that profile.
			cpCredentialManager.addAccount(tangoUserProfile, tangoUserAccount);
			tangoUserAccount.addAsset(tangoTransportAsset);


			/*
			 * counterpoint credential
			 */
			//create cpUserAccount
			CredentialAccount cpUserAccount = null;
			cpUserAccount = new CredentialAccount(cpUsername, cpPassword);
			cpCredentialManager.addAccount(cpUserProfile, cpUserAccount);
			cpUserAccount.addAsset(cpTransportAsset);
        
			_cpLogger.debug("-.________________________________________1");
			//get tangoUserAccount
			tangoUserAccount = cpCredentialManager.getAccount(tangoUserProfile);

			if (tangoUserAccount == null) _cpLogger.debug("-X testCredential.tangoUserAccount=null");
			else _cpLogger.debug("-. testCredential.tangoUserAccount=" + tangoUserAccount);


			_cpLogger.debug("-.________________________________________2");

			//update tango transport configuration
			LinkedList assetsList = tangoUserAccount.getAssetObjects(tangoUserProfile, "transport");
			_cpLogger.debug("-. testCredential.assetsList=" + assetsList);

			_cpLogger.debug("-.________________________________________3");
			
			Object assetObj = assetsList.get(0);
			if (assetObj == null) _cpLogger.debug("-X testCredential.assetsList=null");
			else
			{
				_cpLogger.debug("-. testCredential.assetObj=" + assetObj);

				// Casts the first object back to the TransportConfList stored as the asset and
				// appends an https entry for host2.
				TransportConfList tangoTransportList3 = (TransportConfList) assetObj;
				TransportConfigs transportConfigs3 = createHttpsConfigs(tangoUsername, tangoPassword, host2);
				tangoTransportList3.add(transportConfigs3);
			}


			_cpLogger.debug("-.________________________________________4");
			_cpLogger.debug("-. testCredential.tangoUserAccount=" + tangoUserAccount);
			_cpLogger.debug("-.________________________________________5"); 

			cpUserAccount = cpCredentialManager.getAccount(cpUserProfile);

		} catch (Exception exp)
		{
			exp.printStackTrace();
		}

	}


	/*
	 * main
	 */
	public static void main(String[] args)
	{
		_cpLogger.debug("-> CPCommonService.start");

		CPCommonService cpCommonService = new CPCommonService();
		cpCommonService.testCredential();

		_cpLogger.debug("<- CPCommonService.end");
	}

}
