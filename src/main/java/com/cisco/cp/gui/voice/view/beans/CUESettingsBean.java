/*
 * Carries the CUE settings page state: host, domain and call-agent strings, DNS and NTP server
 * lists, tab-enable flags, a reload-after-domain flag, and language-management data. Every field
 * is public and also has a bean accessor, so code may read or write through either with the same
 * effect. No method validates or cross-checks fields. The DNS and NTP limits are not compared with
 * list sizes here, and the to-install and to-uninstall lists are not kept disjoint.
 */
package com.cisco.cp.gui.voice.view.beans;

import com.cisco.cp.gui.common.view.beans.CPUIBean;
import com.cisco.cp.gui.modules.view.beans.CUEModuleLanguageBean;

import java.io.Serializable;
import java.util.List;

/**
 * UI Bean class for CUE Settings
 *
 */
@SuppressWarnings("serial")
public class CUESettingsBean extends CPUIBean implements Serializable {
	
	/**
	 * Upper bound of four DNS entries, offered for other code to check; setDnsServers accepts a
	 * list of any length.
	 */
	final public static int MAX_DNS_SERVERS_ALLOWED = 4;
	
	/**
	 * Upper bound of three NTP entries; like the DNS limit it is only a constant, and
	 * setNtpServers stores any length.
	 */
	final public static int MAX_NTP_SERVERS_ALLOWED = 3;
	
	//hostname
    public String hostName;
    
    //domain name
    public String domainName;
    
    //the call agent
    public String callAgent;
    
    /**
     * DNS entries use the same CUESettingsServersBaseBean type as the NTP list. The list is null
     * until setDnsServers runs or the public field is assigned directly.
     */
    public List<CUESettingsServersBaseBean> dnsServers;
    
    /**
     * Separate list from dnsServers, so the same entry object could be placed in both without
     * anything here noticing.
     */
    public List<CUESettingsServersBaseBean> ntpServers;
    
    //flag indicating to enable the non call agent tabs.
    public boolean enableNonCallAgentTabs;
    
    //flag indicating to disable the call agent tab
    public boolean disableCallAgentTab;
    
    //flag indicating to reload CUE after domain name.
    public boolean reloadAfterDomainName;
    
    //preferred language
    public String preferredLanguage;
    
    //List of loaded languages
    public List<String> installedLanguages;
    
    //List of supported languages.
    public List<CUEModuleLanguageBean> supportedLanguages;
    
    //flag indicating if the language tab is enabled.
    public boolean enabledLanguageTab;
    
    //max number of languages supported
    public int maxLanguagesSupported;
    
    //CUE Software version
    public String cueSoftwareVersion;
    
    //Identifies the module types
    public String moduleType;
    
    //List of languages to be uninstalled.
    public List<CUEModuleLanguageBean> tobeUninstalled;
    
    //List of languages to be installed.
    public List<CUEModuleLanguageBean> tobeInstalled;
    
    //The language installer package.
    public String languageInstallerPackage;
    
    //Flag to determine if language management is allowed
    public boolean allowLanguageManagement;
    
    //Application name.
    public String applicationName;
    
    
    public String getApplicationName() {
		return applicationName;
	}

	public void setApplicationName(String applicationName) {
		this.applicationName = applicationName;
	}

	/**
	 * The flag is stored independently of enabledLanguageTab; setting one never changes the other.
	 */
	public boolean isAllowLanguageManagement() {
		return allowLanguageManagement;
	}

	public void setAllowLanguageManagement(boolean allowLanguageManagement) {
		this.allowLanguageManagement = allowLanguageManagement;
	}

	public String getLanguageInstallerPackage() {
		return languageInstallerPackage;
	}

	public void setLanguageInstallerPackage(String languageInstallerPackage) {
		this.languageInstallerPackage = languageInstallerPackage;
	}

	/**
	 * Pending removals; a language may appear here and in tobeInstalled at once because no code
	 * links the two lists.
	 */
	public List<CUEModuleLanguageBean> getTobeUninstalled() {
		return tobeUninstalled;
	}

	public void setTobeUninstalled(List<CUEModuleLanguageBean> tobeUninstalled) {
		this.tobeUninstalled = tobeUninstalled;
	}

	public List<CUEModuleLanguageBean> getTobeInstalled() {
		return tobeInstalled;
	}

	public void setTobeInstalled(List<CUEModuleLanguageBean> tobeInstalled) {
		this.tobeInstalled = tobeInstalled;
	}

	/**
	 * Defaults to 0 until set, and no method compares it with the size of installedLanguages or
	 * tobeInstalled.
	 */
	public int getMaxLanguagesSupported() {
		return maxLanguagesSupported;
	}

	public void setMaxLanguagesSupported(int maxLanguagesSupported) {
		this.maxLanguagesSupported = maxLanguagesSupported;
	}

	public String getCueSoftwareVersion() {
		return cueSoftwareVersion;
	}

	public void setCueSoftwareVersion(String cueSoftwareVersion) {
		this.cueSoftwareVersion = cueSoftwareVersion;
	}

	public String getModuleType() {
		return moduleType;
	}

	public void setModuleType(String moduleType) {
		this.moduleType = moduleType;
	}

	public boolean isEnabledLanguageTab() {
		return enabledLanguageTab;
	}

	public void setEnabledLanguageTab(boolean enabledLanguageTab) {
		this.enabledLanguageTab = enabledLanguageTab;
	}

	public List<CUEModuleLanguageBean> getSupportedLanguages() {
		return supportedLanguages;
	}

	public void setSupportedLanguages(
			List<CUEModuleLanguageBean> supportedLanguages) {
		this.supportedLanguages = supportedLanguages;
	}
	

	/**
	 * Under JavaBeans naming this getter exposes a property called languages, not
	 * installedLanguages, even though it reads the installedLanguages field.
	 */
	public List<String> getLanguages() {
		return installedLanguages;
	}

	/**
	 * Replaces installedLanguages with the caller's list reference, so later changes to that list
	 * show through getLanguages.
	 */
	public void setLanguages(List<String> languages) {
		this.installedLanguages = languages;
	}

	
	public String getPreferredLanguage() {
		return preferredLanguage;
	}

	/**
	 * Stored as a plain string, and not checked against installedLanguages or supportedLanguages.
	 */
	public void setPreferredLanguage(String preferredLanguage) {
		this.preferredLanguage = preferredLanguage;
	}

	public boolean isReloadAfterDomainName() {
		return reloadAfterDomainName;
	}

	public void setReloadAfterDomainName(boolean reloadAfterDomainName) {
		this.reloadAfterDomainName = reloadAfterDomainName;
	}

	/**
	 * Independent of enableNonCallAgentTabs, so both flags can be true or false together unless
	 * callers keep them consistent.
	 */
	public boolean isDisableCallAgentTab() {
		return disableCallAgentTab;
	}

	public void setDisableCallAgentTab(boolean disableCallAgentTab) {
		this.disableCallAgentTab = disableCallAgentTab;
	}
	
	/**
	 * Defaults to false, which leaves the non-call-agent tabs disabled until a caller sets it.
	 */
	public boolean isEnableNonCallAgentTabs() {
		return enableNonCallAgentTabs;
	}

	public void setEnableNonCallAgentTabs(boolean enableNonCallAgentTabs) {
		this.enableNonCallAgentTabs = enableNonCallAgentTabs;
	}

	
    
    public String getHostName () {
    	return hostName;
    }
    
    public void setHostName (String hostName) {
    	this.hostName = hostName;
    }
    
    public String getDomainName() {
        return domainName;
    }

    public void setDomainName(String domainName) {
        this.domainName = domainName;
    }

    public String getCallAgent() {
        return callAgent;
    }
    
    public void setCallAgent(String callAgent) {
        this.callAgent = callAgent;
    }
    
    /**
     * Returns the live list, so edits by callers change this bean's state directly.
     */
    public List<CUESettingsServersBaseBean> getDnsServers() {
    	return dnsServers;
    }
    
    public void setDnsServers(List<CUESettingsServersBaseBean> dnsServers) {
    	this.dnsServers = dnsServers;
    }
    
    public List<CUESettingsServersBaseBean> getNtpServers() {
    	return ntpServers;
    }
    
    public void setNtpServers(List<CUESettingsServersBaseBean> ntpServers) {
    	this.ntpServers = ntpServers;
    }
    
}
