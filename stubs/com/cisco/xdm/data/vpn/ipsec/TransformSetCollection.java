/* Plain stand-in for the legacy device-manager engine (com.cisco.xdm), which is not part of this project. */
package com.cisco.xdm.data.vpn.ipsec;

import com.cisco.nm.xms.cliparser.CmdValues;
import com.cisco.nm.xms.cliparser.ConfigValues;

import java.util.Hashtable;

/**
 * IPsec transform sets by name.
 */
public class TransformSetCollection extends Hashtable<String, TransformSet> {
	private static final long serialVersionUID = 1L;

	/**
	 * Adds a transform set for each "crypto ipsec transform-set" command in configValues: its
	 * transforms (the grammar's TransformSetNames, '?' between them; an AES key length follows its
	 * transform) and the ModeName of its mode sub-command, tunnel when left out.
	 */
	public void populate(ConfigValues configValues, Object parent) {
		for (int i = 0; i < configValues.numCmds(); i++) {
			CmdValues cmd = configValues.getCmdValues(i);
			if (!"crypto".equals(cmd.getCmdName()) || !cmd.containsKey("TransformSetNames")) {
				continue;
			}
			ESPEncrTransformType espEncr = null;
			ESPAuthTransformType espAuth = null;
			AHTransformType ah = null;
			boolean compression = false;
			for (String t : cmd.getValue("TransformSetNames").split("\\?")) {
				if (t.equals(ESPEncrTransformType.ESP_DES.getLabel())) {
					espEncr = ESPEncrTransformType.ESP_DES;
				} else if (t.startsWith("esp-") && t.endsWith("-hmac")) {
					espAuth = new ESPAuthTransformType(t);
				} else if (t.startsWith("esp-")) {
					espEncr = new ESPEncrTransformType(t);
				} else if (t.startsWith("ah-")) {
					ah = new AHTransformType(t);
				} else if (t.equals("comp-lzs")) {
					compression = true;
				} else if (espEncr != null) {
					espEncr = new ESPEncrTransformType(espEncr.getLabel() + " " + t);
				}
			}
			String mode = "tunnel";
			ConfigValues subs = cmd.getModeCmdsValues();
			for (int j = 0; subs != null && j < subs.numCmds(); j++) {
				if (subs.getCmdValues(j).containsKey("ModeName")) {
					mode = subs.getCmdValues(j).getValue("ModeName");
				}
			}
			put(cmd.getValue("Name"), new TransformSet(cmd.getValue("Name"), new TransformModeType(mode), espEncr, espAuth, ah,
					compression, false));
		}
	}

	public void removeTransformSet(TransformSet transformSet) {
		remove(transformSet.getName());
	}
}
