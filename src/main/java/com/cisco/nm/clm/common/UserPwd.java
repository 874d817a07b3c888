package com.cisco.nm.clm.common;

import java.io.Serializable;

/**
 * One user name and password pair used to log in to a device.
 */
public class UserPwd implements Serializable {
    private String m_username;
    private String m_password;

    public UserPwd(String username, String password) {
        m_username = username;
        m_password = password;
    }

    public String getUsername() {
        return m_username;
    }

    public String getPassword() {
        return m_password;
    }
}
