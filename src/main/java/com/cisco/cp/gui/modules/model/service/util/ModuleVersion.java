/*
 * Describes one version of a module: its version number, the modules it supports and the
 * installers offered for it. Installer entries are appended in call order, with null skipped and
 * duplicates kept, and getAllInstallerInformation hands back the live list.
 */
package com.cisco.cp.gui.modules.model.service.util;

import java.util.ArrayList;
import java.util.List;

/**
 * To hold the Module version information
 */
public class ModuleVersion {
	private String versionNumber;
	private SupportedModules supportedModules;
	private List<InstallerInformation> installerInformation = new ArrayList<InstallerInformation>();

	public String getVersionNumber() {
		return versionNumber;
	}

	public void setVersionNumber(String number) {
		this.versionNumber = number;
	}

	public SupportedModules getSupportedModules() {
		return supportedModules;
	}

	public void setSupportedModules(SupportedModules supportedPlatform) {
		this.supportedModules = supportedPlatform;
	}

	public void addInstallerInformation(InstallerInformation installerInfo) {
		if(installerInfo != null) {
			installerInformation.add(installerInfo);
		}
	}

	public List<InstallerInformation> getAllInstallerInformation() {
		return installerInformation;
	}

}
