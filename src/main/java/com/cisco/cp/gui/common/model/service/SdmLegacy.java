package com.cisco.cp.gui.common.model.service;

import com.cisco.xdm.SDMStealth;

/**
 * SDM legacy side starting point
 */
public class SdmLegacy {
	public void start_sdm() {
		SDMStealth stealth = SDMStealth.getInstance();
		// When there is no instance, nothing is started.
		if (null != stealth)
			stealth.start_sdm();
	}
}
