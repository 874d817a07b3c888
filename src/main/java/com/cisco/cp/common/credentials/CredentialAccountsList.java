/*
 * Package-private raw LinkedList subtype in which CredentialManager keeps accounts in the order
 * they were added.
 */
package com.cisco.cp.common.credentials;

import java.util.LinkedList;

class CredentialAccountsList
    extends LinkedList
{
    private static final long serialVersionUID = -4096477298990569655L;

    /**
     * - constructor
     */
    public CredentialAccountsList()
    {
    }
}
