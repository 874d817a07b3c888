/*
 * Stores credential strings keyed by integer tag, with an optional fallback repository consulted
 * when a tag has no local value; the two-string constructor fills the USERNAME and PASSWORD tags.
 */
package com.cisco.cmdsvcx;

import java.util.Hashtable;

public class CredentialRepository {
	public static final int USERNAME = 1;
	public static final int PASSWORD = 2;
	private CredentialRepository _fallbackRepository;

	private Hashtable _store = new Hashtable();
	
	public CredentialRepository() {
	}
	
	public CredentialRepository(CredentialRepository fallbackRepository) {
		_fallbackRepository = fallbackRepository;
	}
	
	public CredentialRepository(String username, String password){
		setCredential(USERNAME, username);
		setCredential(PASSWORD, password);
	}
	
	public String getCredential(int tag) {
		Object stored = _store.get(new Integer(tag));
		// A local value shadows the fallback, and fallbacks can themselves chain to further
		// repositories.
		if ((stored == null) && (_fallbackRepository != null) ){
			return _fallbackRepository.getCredential(tag);
		}
		return (String)stored;
	}
	
	public void setCredential(int tag, String value) {
		// Null removes the tag, so later lookups fall through to the fallback again.
		if (value == null)
			_store.remove(new Integer(tag));
		else
			_store.put(new Integer(tag), value);
	}
}
