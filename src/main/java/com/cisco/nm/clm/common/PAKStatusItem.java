package com.cisco.nm.clm.common;

import java.io.Serializable;

/**
 * The result for one PAK: the error code and message of that item, and the PAK itself.
 */
public class PAKStatusItem extends Status implements Serializable {
    private PAK m_p_a_k;

    public PAK getPAK() {
        return m_p_a_k;
    }

    public void setPAK(PAK value) {
        m_p_a_k = value;
    }
}
