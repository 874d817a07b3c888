/*
 * Package-private raw LinkedList subtype in which CredentialManager keeps the stored profile
 * clones in add order.
 */
package com.cisco.cp.common.credentials;

import java.util.LinkedList;

class CredentialProfilesList
    extends LinkedList
{
    private static final long serialVersionUID = -4638982454628903695L;

    /**
     * - constructor
     */
    public CredentialProfilesList()
    {
    }
}
