/*
 * Keeps supported module names as strings in insertion order; null names are skipped and
 * getAllModules returns the live list.
 */
package com.cisco.cp.gui.modules.model.service.util;

import java.util.ArrayList;
import java.util.List;

public class SupportedModules {
	private List<String> ModuleNames = new ArrayList<String>();
	
	public void addModuleNames(String platformName) {
		if(platformName != null) {
			ModuleNames.add(platformName);
		}
	}
	
	public List<String> getAllModules() {
		return ModuleNames;
	}
}
