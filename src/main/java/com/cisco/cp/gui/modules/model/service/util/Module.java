/*
 * Names a module and gathers its versions in the order they are added. addModuleVersion ignores
 * null and keeps repeats, and getAllModuleVersions returns the backing list itself, so editing it
 * edits the module.
 */
package com.cisco.cp.gui.modules.model.service.util;

import java.util.ArrayList;
import java.util.List;

/**
 * To hold the Module information  
 */
public class Module {
	private List<ModuleVersion> moduleVersions = new ArrayList<ModuleVersion>();
	private String name;

	public void addModuleVersion(ModuleVersion moduleVersion) {
		if(moduleVersion != null) {
			moduleVersions.add(moduleVersion);
		}
	}

	public List<ModuleVersion> getAllModuleVersions() {
		return moduleVersions;
	}

	public String getName() {
		return name;
	}

	public void setName(String mName) {
		this.name = mName;
	}
}
