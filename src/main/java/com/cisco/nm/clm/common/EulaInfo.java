package com.cisco.nm.clm.common;

import java.io.Serializable;

/**
 * Whether the user accepted the end user license agreement; sent with the login.
 */
public class EulaInfo implements Serializable {
    private boolean m_eula_accepted = false;

    public boolean isEulaAccepted() {
        return m_eula_accepted;
    }

    public void setEulaAccepted(boolean accepted) {
        m_eula_accepted = accepted;
    }
}
