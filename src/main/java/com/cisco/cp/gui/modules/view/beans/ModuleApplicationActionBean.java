/*
 * Holds the form state for installing or uninstalling an application on a service module. This
 * covers the target module and interface, the application name and version, and the package
 * source: local, FTP, or HTTP with credentials and URL. It also holds package and mandatory file
 * names, language choices, and IP, hard drive and route options. Each getter and setter reads or
 * writes its own field directly, with no checks and no derived values.
 */
package com.cisco.cp.gui.modules.view.beans;

import com.cisco.cp.gui.common.view.beans.CPUIBean;

import java.io.Serializable;
import java.util.List;

/**
 *	Module Application Action backing bean
 */
public class ModuleApplicationActionBean extends CPUIBean implements Serializable {

	/**
	 * Display names of the applications a module can run, kept as exact strings.
	 */
	public static final String CUE_APPLICATION = "Cisco Unity Express";
	public static final String ARGUS_APPLICATION = "Video Management and Storage System";
	public static final String CISCO_FOUNDATION = "Cisco Foundation";
	public static final String AXP_APPLICATION = "Application eXtension Platform";
	public static final String PANO_APPLICATION = "Cisco IPVS";
	public static final String WAAS_APPLICATION = "Cisco Wide Area Application Services";
	public static final String ISS_APPLICATION = "Integrated Storage System";
	public static final String SRSV_CUE_APPLICATION = "Survivable Remote Site Voicemail";
	public static final String SREV_APPLICATION = "Cisco SRE-V Software";
	/**
	 * Codes for where the package comes from, meant for installOption. setInstallOption accepts
	 * any int, so a value outside 0 to 2 is stored unchanged.
	 */
	public static final int LOCAL_OPTION = 0;
	public static final int FTP_OPTION = 1;
	public static final int HTTP_OPTION = 2;
	public static final String SM_SRE_900_K9 = "SM-SRE-900-K9";
	/**
	 * Many fields are public, so they can be read or written directly as well as through the
	 * accessors below. Both paths share the same storage.
	 */
	public String seName;
	public String interfaceName;
	public boolean transformersModule;
	public String applicationName;
	public String applicationVersion;
	public String applicationOtherName;
	/**
	 * Chosen package source. A new bean holds 0 here, which equals LOCAL_OPTION until another
	 * value is set.
	 */
	private int installOption;
	/**
	 * Username, password and URL for a remote package source. They stay null until set and are
	 * kept exactly as given, with the password held as a plain String.
	 */
	private String username;
	private String password;
	private String url;
	
	/**
	 * Package location and file names. Setters keep the caller's list objects rather than copies,
	 * so a later change to a passed-in list shows up through the getters.
	 */
	public String packageDirectory;
	public String pkgFile;
	public List<String> allMandatoryFile;
	public List<CUEModuleLanguageBean> allLanguageFiles;
	/**
	 * Number of languages the install allows. It is kept apart from allLanguageFiles and
	 * selectedCUELanguages, and nothing in this class compares it with their sizes.
	 */
	public int noOfLanguagesSupported;
	public List<String> allPackageFiles;	
	public List<CUEModuleLanguageBean> selectedCUELanguages;

	/**
	 * Hard drive configuration type
	 */
	public int hdConfigType;
	/**
	 * IP settings for the module, held in a separate bean that stays null until setIpConfigBean is
	 * called.
	 */
	private ModuleIPAddressConfigurationBean ipConfigBean;
	
	/**
	 * Both flags are false on a new bean.
	 */
	public boolean configureRoute;
	public boolean uninstall;
	
	/**
	 * @return the installOption
	 */
	public int getInstallOption() {
		return installOption;
	}
	/**
	 * @param installOption the installOption to set
	 */
	public void setInstallOption(int installOption) {
		this.installOption = installOption;
	}
	/**
	 * @return the username
	 */
	public String getUsername() {
		return username;
	}
	/**
	 * @param username the username to set
	 */
	public void setUsername(String username) {
		this.username = username;
	}
	/**
	 * @return the password
	 */
	public String getPassword() {
		return password;
	}
	/**
	 * @param password the password to set
	 */
	public void setPassword(String password) {
		this.password = password;
	}
	/**
	 * @return the url
	 */
	public String getUrl() {
		return url;
	}
	/**
	 * @param url the url to set
	 */
	public void setUrl(String url) {
		this.url = url;
	}

	public ModuleIPAddressConfigurationBean getIpConfigBean() {
		return ipConfigBean;
	}
	/**
	 * @param ipConfigBean the ipConfigBean to set
	 */
	public void setIpConfigBean(ModuleIPAddressConfigurationBean ipConfigBean) {
		this.ipConfigBean = ipConfigBean;
	}

	public int getHdConfigType() {
		return hdConfigType;
	}

	public void setHdConfigType(int hdConfigType) {
		this.hdConfigType = hdConfigType;
	}

	public boolean isConfigureRoute() {
		return configureRoute;
	}

	public void setConfigureRoute(boolean configureRoute) {
		this.configureRoute = configureRoute;
	}

	public boolean isUninstall() {
		return uninstall;
	}

	public void setUninstall(boolean uninstall) {
		this.uninstall = uninstall;
	}

	public boolean isTransformersModule() {
		return transformersModule;
	}

	public void setTransformersModule(boolean transformersModule) {
		this.transformersModule = transformersModule;
	}

	/**
	 * @return the applicationName
	 */
	public String getApplicationName() {
		return applicationName;
	}



	/**
	 * @param applicationName the applicationName to set
	 */
	public void setApplicationName(String applicationName) {
		this.applicationName = applicationName;
	}



	/**
	 * @return the applicationOtherName
	 */
	public String getApplicationOtherName() {
		return applicationOtherName;
	}



	/**
	 * @param name the applicationOtherName to set
	 */
	public void setApplicationOtherName(String name) {
		this.applicationOtherName = name;
	}



	/**
	 * @return the seName
	 */
	public String getSeName() {
		return seName;
	}



	/**
	 * @param seName the seName to set
	 */
	public void setSeName(String seName) {
		this.seName = seName;
	}



	/**
	 * @return the applicationVersion
	 */
	public String getApplicationVersion() {
		return applicationVersion;
	}



	/**
	 * @param applicationVersion the applicationVersion to set
	 */
	public void setApplicationVersion(String applicationVersion) {
		this.applicationVersion = applicationVersion;
	}



	public String getPackageDirectory() {
		return packageDirectory;
	}



	public void setPackageDirectory(String packageDirectory) {
		this.packageDirectory = packageDirectory;
	}



	public String getPkgFile() {
		return pkgFile;
	}



	public void setPkgFile(String pkgFile) {
		this.pkgFile = pkgFile;
	}



	public List<String> getAllMandatoryFile() {
		return allMandatoryFile;
	}



	public void setAllMandatoryFile(List<String> allMandatoryFile) {
		this.allMandatoryFile = allMandatoryFile;
	}



	public List<String> getAllPackageFiles() {
		return allPackageFiles;
	}



	public void setAllPackagefiles(List<String> fileNames) {
		// Sets the field that getAllPackageFiles returns. The f in this method's name is lower
		// case, which matters when calling it by name.
		this.allPackageFiles = fileNames;
	}



	public List<CUEModuleLanguageBean> getAllLanguageFiles() {
		return allLanguageFiles;
	}



	public void setAllLanguageFiles(List<CUEModuleLanguageBean> allLanguageFiles) {
		this.allLanguageFiles = allLanguageFiles;
	}



	public int getNoOfLanguagesSupported() {
		return noOfLanguagesSupported;
	}



	public void setNoOfLanguagesSupported(int noOfLanguagesSupported) {
		this.noOfLanguagesSupported = noOfLanguagesSupported;
	}



	public List<CUEModuleLanguageBean> getSelectedCUELanguages() {
		return selectedCUELanguages;
	}



	public void setSelectedCUELanguages(
			List<CUEModuleLanguageBean> selectedCUELanguages) {
		this.selectedCUELanguages = selectedCUELanguages;
	}
	/**
	 * @return the interfaceName
	 */
	public String getInterfaceName() {
		return interfaceName;
	}
	/**
	 * @param interfaceName the interfaceName to set
	 */
	public void setInterfaceName(String interfaceName) {
		this.interfaceName = interfaceName;
	}
	

}
