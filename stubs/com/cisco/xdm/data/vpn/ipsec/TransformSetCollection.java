/* Plain stand-in for the legacy device-manager engine (com.cisco.xdm), which is not part of this project. */
package com.cisco.xdm.data.vpn.ipsec;

import com.cisco.nm.xms.cliparser.ConfigValues;

import java.util.Hashtable;

/**
 * IPsec transform sets by name.
 */
public class TransformSetCollection extends Hashtable<String, TransformSet> {
	private static final long serialVersionUID = 1L;

	/**
	 * Adds the transform sets found in configValues. This engine holds no reading of device configurations, so nothing is added.
	 */
	public void populate(ConfigValues configValues, Object parent) {
	}

	public void removeTransformSet(TransformSet transformSet) {
		remove(transformSet.getName());
	}
}
