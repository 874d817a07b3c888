package com.cisco.nm.clm.common;

import java.io.Serializable;

/**
 * Identifies a logged-in user to the license manager. The server hands it out at login and every
 * later call passes it back.
 */
public class UserToken implements Serializable {
    private String m_username;

    public UserToken(String username) {
        m_username = username;
    }

    public String getUsername() {
        return m_username;
    }
}
