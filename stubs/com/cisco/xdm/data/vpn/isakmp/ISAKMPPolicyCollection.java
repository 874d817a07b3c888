/* Plain stand-in for the legacy device-manager engine (com.cisco.xdm), which is not part of this project. */
package com.cisco.xdm.data.vpn.isakmp;

import com.cisco.nm.xms.cliparser.ConfigValues;

import java.util.Hashtable;

/**
 * IKE policies by priority.
 */
public class ISAKMPPolicyCollection extends Hashtable<Integer, ISAKMPPolicy> {
	private static final long serialVersionUID = 1L;

	/**
	 * Adds the IKE policies found in configValues. This engine holds no reading of device configurations, so nothing is added.
	 */
	public void populate(ConfigValues configValues, Object parent) {
	}

	public void removePolicy(ISAKMPPolicy policy) {
		remove(policy.getPriority());
	}
}
