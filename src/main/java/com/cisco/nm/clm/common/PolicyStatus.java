package com.cisco.nm.clm.common;

import java.io.Serializable;

/**
 * The result of creating or reading a policy, with the policy itself.
 */
public class PolicyStatus extends Status implements Serializable {
    private Policy m_policy;

    public Policy getPolicy() {
        return m_policy;
    }

    public void setPolicy(Policy policy) {
        m_policy = policy;
    }
}
