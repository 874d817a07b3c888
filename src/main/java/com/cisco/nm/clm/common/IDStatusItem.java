package com.cisco.nm.clm.common;

import java.io.Serializable;

/**
 * The result for one ID (device, PAK, license, license line ...) of a call: the ID and the error
 * code and message for it.
 */
public class IDStatusItem extends Status implements Serializable {
    private String m_id;

    public String getID() {
        return m_id;
    }

    public void setID(String id) {
        m_id = id;
    }

    @Override
    public String toString() {
        return "id=" + m_id + ", " + super.toString();
    }
}
