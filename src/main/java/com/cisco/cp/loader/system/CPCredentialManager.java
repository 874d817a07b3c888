package com.cisco.cp.loader.system;

import com.cisco.cp.common.credentials.CredentialAccount;
import com.cisco.cp.common.credentials.CredentialAsset;
import com.cisco.cp.common.credentials.CredentialException;
import com.cisco.cp.common.credentials.CredentialManager;
import com.cisco.cp.common.credentials.CredentialProfile;
import com.cisco.cp.logger.CPLogger;

/**
 * Represents the module that manages system runtime data credential from
 * device session.
 */
public class CPCredentialManager extends CredentialManager {
	private static final CPLogger _cpLogger = new CPLogger("com.cisco.cp.loader.system.CPCredentialManager");

	private static CPCredentialManager _SINGLETON = null;

	private CPCredentialManager() {
	}

	/**
	 * @return Returns the instance of the CPCredentialManager.
	 */
	public static CPCredentialManager getInstance() {
		if (_SINGLETON == null) {
			_SINGLETON = new CPCredentialManager();
		}

		return _SINGLETON;
	}

	/**
	 * Nothing to load.
	 */
	public void load() {
	}

	/**
	 * Nothing to unload.
	 */
	public void unload() {

	}

	/**
	 * Create new credential based username/password/enablePIN
	 * 
	 * @param username
	 * @param password
	 * @param enablePIN
	 * @return the created profile
	 * @throws CredentialException
	 */
	public CredentialProfile createCredentialProfile(String username, String password, long enablePIN) throws CredentialException {
		CredentialProfile credentialProfile = null;

		// A new profile is built and added on every call; whether an equal profile already present
		// is rejected depends on addProfile.
		credentialProfile = new CredentialProfile(username, password, enablePIN);
		addProfile(credentialProfile);
		
		return credentialProfile;
	}

	/**
	 * Remove credential based username/password/enablePIN
	 * 
	 * @param username
	 * @param password
	 * @param enablePIN
	 * @return the result of removing the profile
	 * @throws CredentialException
	 */
	public boolean removeCredentialProfile(String username, String password, long enablePIN) throws CredentialException {
		CredentialProfile credentialProfile = null;
		// Removal passes a newly built profile with the given values, so it relies on how
		// removeProfile matches profiles, not on instance identity.
		credentialProfile = new CredentialProfile(username, password, enablePIN);
		return removeProfile(credentialProfile);
	}
	
	/**
	 * Add credential based username/password/enablePIN, creating the profile if needed
	 * 
	 * @param username
	 * @param password
	 * @param enablePIN
	 * @throws CredentialException
	 */
	public CredentialAccount createCredentialAccount(String username, String password, long enablePIN) throws CredentialException {
		CredentialAccount credentialAccount = null;

		// Lookup order is username and password first, then username and enable PIN. A profile
		// matched by PIN is used even if the password differs.
		CredentialProfile credentialProfile = getProfile(username, password);
		if(null==credentialProfile) {
			credentialProfile = getProfile(username, enablePIN);
		}
		
		if(null==credentialProfile) {
			// A profile holding all three values is created only when neither lookup finds one.
			credentialProfile = createCredentialProfile(username, password, enablePIN);
		}
		
		// A new account is built and added on every call, even when the profile already has one.
		credentialAccount = new CredentialAccount(username, password, enablePIN);
		addAccount(credentialProfile, credentialAccount);
		return credentialAccount;
	}

	/**
	 * Remove credential based username/password/enablePIN
	 * 
	 * @param username
	 * @param password
	 * @param enablePIN
	 * @return the result of removing the account
	 * @throws CredentialException
	 */
	public boolean removeCredentialAccount(String username, String password, long enablePIN) throws CredentialException {
		// Uses the same two-step lookup as createCredentialAccount, so an account is found the
		// same way it was added.
		CredentialProfile credentialProfile = getProfile(username, password);
		if(null==credentialProfile) {
			credentialProfile = getProfile(username, enablePIN);
		}
		CredentialAccount credentialAccount = getAccount(credentialProfile);
		return removeAccount(credentialProfile, credentialAccount);
	}

	
	/**
	 * Add an asset to the account of the given credential, creating the account if needed
	 * 
	 * @param username
	 * @param password
	 * @param enablePIN
	 * @param credentialAsset
	 * @return the result of adding the asset
	 * @throws CredentialException
	 */
	public boolean addAsset(String username, String password, long enablePIN, CredentialAsset credentialAsset) throws CredentialException {
		CredentialProfile credentialProfile = null;
		CredentialAccount credentialAccount = null;
		credentialProfile = getProfile(username, password);
		if(null==credentialProfile) {
			credentialProfile = getProfile(username, enablePIN);
		}
		
		// With no profile, createCredentialAccount repeats the same lookups, finds nothing and
		// creates both the profile and the account. Otherwise the profile's existing account is
		// used.
		if(null == credentialProfile) {
			credentialAccount = createCredentialAccount(username, password, enablePIN); 
		}
		else {
			credentialAccount = getAccount(credentialProfile);
		}
		
		return credentialAccount.addAsset(credentialAsset);
	}

	/**
	 * Delete an asset from the account of the given credential
	 * 
	 * @param username
	 * @param password
	 * @param enablePIN
	 * @param credentialAsset
	 * @return true if there is no profile, otherwise the result of deleting the asset
	 * @throws CredentialException
	 */
	public boolean deleteAsset(String username, String password, long enablePIN, CredentialAsset credentialAsset) throws CredentialException {
		CredentialProfile credentialProfile = null;
		CredentialAccount credentialAccount = null;
		credentialProfile = getProfile(username, password);
		if(null==credentialProfile) {
			credentialProfile = getProfile(username, enablePIN);
		}
		
		// With no matching profile there is nothing to delete, and that counts as success.
		if(null == credentialProfile) {
			return true;
		}
		else {
			credentialAccount = getAccount(credentialProfile);
		}
		
		return credentialAccount.deleteAsset(credentialAsset);
	}

	/**
	 * Self-check that creates and then removes an account for fixed sample values, logging any
	 * exception instead of throwing it.
	 */
	public void unitTest() {
		_cpLogger.debug("-> CPCredentialManager.unitTest");
		
		String username = "sampleuser";
		String password = "<TEST_PASSWORD>";
		long enablePIN = (long) 123;
		try {
			getInstance().createCredentialAccount(username, password, enablePIN);
			getInstance().removeCredentialAccount(username, password, enablePIN);
		}
		catch(Exception exp) {
			_cpLogger.debug("-X CPCredentialManager.unitTest.exception=" + exp);
		}
		
		_cpLogger.debug("<- CPCredentialManager.unitTest");
	}
}
