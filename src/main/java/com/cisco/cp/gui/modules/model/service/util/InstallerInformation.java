/*
 * Holds the details of one installer entry: its mandatory files, its supported languages and a
 * modules string. ModuleVersion keeps a list of these. Each setter stores the reference it is
 * given, null included, without copying.
 */
package com.cisco.cp.gui.modules.model.service.util;

/**
 * To hold the installer Information 
 */
public class InstallerInformation {
	private MandatoryFiles mandatoryFile;
	private SupportedLanguages supportedLanguages;
	private String supportedModules;

	public MandatoryFiles getMandatoryFile() {
		return mandatoryFile;
	}

	public void setMandatoryFile(MandatoryFiles mFile) {
		this.mandatoryFile = mFile;
	}

	public SupportedLanguages getSupportedLanguages() {
		return supportedLanguages;
	}

	public void setSupportedLanguages(SupportedLanguages sLanguages) {
		this.supportedLanguages = sLanguages;
	}

	public String getSupportedModules() {
		return supportedModules;
	}

	public void setSupportedModules(String supportedPlatform) {
		this.supportedModules = supportedPlatform;
	}
}
