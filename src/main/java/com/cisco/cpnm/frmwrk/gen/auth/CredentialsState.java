package com.cisco.cpnm.frmwrk.gen.auth;

import java.util.List;

/**
 * Per-requestor state of an AuthenticationGroup: the positions reached in the
 * group's credentials cache and the user's responses to prompts.
 *
 * An object of this class can be reset back to the beginning.
 */
class CredentialsState {
    /**
     * Position of the last cache entry handed out for http/https and for null-protocol requests.
     * -1 means none yet.
     */
    private int javaNetCacheIndex;
    private int apacheCacheIndex;
    private boolean isSshTelnetFirstTime;

    int userRetryCount;
    boolean isUserCancelled;

    /**
     * Creates a CredentialsState object.
     */
    CredentialsState() {
		isSshTelnetFirstTime = true;
		resetAll();
    }

    AuthenticationCredentials getCredentials(AuthenticationRequestor requestor,
					     List credentialsCache) {
		String protocol;
		int credsIndex;
		AuthenticationCredentials creds;

		protocol = requestor.getProtocol();
		if (protocol == null) {
			// A path behind the other catches up instead of advancing, rereading the entry the
			// other path last got. Example: java.net at 2 and apache at 0 gives apache 2, so
			// apache reads entry 2.
			if (apacheCacheIndex < javaNetCacheIndex) {
				apacheCacheIndex = javaNetCacheIndex;
			}
			else {
				apacheCacheIndex++;
			}
			credsIndex = apacheCacheIndex;
		}
		else if (protocol.equalsIgnoreCase("http") ||
				 protocol.equalsIgnoreCase("https")) {
			if (javaNetCacheIndex < apacheCacheIndex) {
				javaNetCacheIndex = apacheCacheIndex;
			}
			else {
				javaNetCacheIndex++;
			}
			credsIndex = javaNetCacheIndex;
		}
		else {
			if (isSshTelnetFirstTime) {
				// Other protocols (SSH or Telnet): on the first request, use the
				// largest index that has been used already.
				isSshTelnetFirstTime = false;
				// SSH/Telnet get the furthest entry either path has reached, once per
				// resetCredentialsCache.
				credsIndex = Math.max(apacheCacheIndex, javaNetCacheIndex);
			}
			else {
				// Always return null if it is a second or later request.
				credsIndex = -1;
			}
		}

		// An index of -1 or past the end throws, and that maps to null, meaning no cached
		// credentials remain.
		try {
			creds = (AuthenticationCredentials)credentialsCache.get(credsIndex);
		}
		catch (IndexOutOfBoundsException ignore) {
			creds = null;
		}

		return creds;
    }

    private void resetAll() {
		resetCredentialsCache();
		resetUserResponses();
    }

    void resetCredentialsCache() {
		javaNetCacheIndex = -1;
		apacheCacheIndex = -1;
		isSshTelnetFirstTime = true;
    }

    void resetUserResponses() {
		userRetryCount = 0;
		isUserCancelled = false;
    }
}
