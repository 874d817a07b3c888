/* Plain stand-in for the legacy device-manager engine (com.cisco.xdm), which is not part of this project. */
package com.cisco.xdm.data.vpn.isakmp;

import com.cisco.nm.xms.cliparser.CmdValues;
import com.cisco.nm.xms.cliparser.ConfigValues;

import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Properties;

/**
 * IKE policies by priority.
 */
public class ISAKMPPolicyCollection extends Hashtable<Integer, ISAKMPPolicy> {
	private static final long serialVersionUID = 1L;

	/**
	 * Adds a policy for each "crypto isakmp policy" command in configValues, from its encr, hash,
	 * group and authentication sub-commands (the grammar's IKE* keys); one left out takes the CLI
	 * default (des, sha, group 1, rsa-sig).
	 */
	public void populate(ConfigValues configValues, Object parent) {
		for (int i = 0; i < configValues.numCmds(); i++) {
			CmdValues cmd = configValues.getCmdValues(i);
			if (!"crypto".equals(cmd.getCmdName()) || !cmd.containsKey("Priority")) {
				continue;
			}
			Properties v = new Properties();
			ConfigValues subs = cmd.getModeCmdsValues();
			for (int j = 0; subs != null && j < subs.numCmds(); j++) {
				for (Enumeration keys = subs.getCmdValues(j).keys(); keys.hasMoreElements();) {
					String key = (String) keys.nextElement();
					v.setProperty(key, subs.getCmdValues(j).getValue(key));
				}
			}
			String encr = v.getProperty("IKEEncrType", EncrAlgoType.DES.getLabel());
			String auth = v.getProperty("IKEAuthType", "rsa-sig");
			int priority = Integer.parseInt(cmd.getValue("Priority"));
			put(priority, new ISAKMPPolicy(priority,
					encr.equals(EncrAlgoType.DES.getLabel()) ? EncrAlgoType.DES
							: new EncrAlgoType(v.containsKey("AESBits") ? encr + " " + v.getProperty("AESBits") : encr),
					new HashAlgoType(v.getProperty("IKEHashType", "sha")), new DHGroupType(v.getProperty("IKEGroupType", "1")),
					auth.equals(AuthMethodType.RSA_ENCR.getLabel()) ? AuthMethodType.RSA_ENCR : new AuthMethodType(auth), false));
		}
	}

	public void removePolicy(ISAKMPPolicy policy) {
		remove(policy.getPriority());
	}
}
