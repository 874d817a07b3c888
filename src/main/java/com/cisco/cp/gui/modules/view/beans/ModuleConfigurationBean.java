package com.cisco.cp.gui.modules.view.beans;

import com.cisco.cp.gui.common.view.beans.CPUIBean;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * Module Configuration Bean
 */
public class ModuleConfigurationBean extends CPUIBean implements Serializable {
	
	
	/**
	 * Status text values. The status field is a plain String with no check against these values.
	 */
	public static final String REACHABLE = "Reachable";
	public static final String UN_REACHABLE = "Unreachable";
	/**
	 * These are the codes for moduleType. UNKNOWN is -1, which sits outside the 0 to 8 range of
	 * the real types.
	 */
	public static final int MODULE_TYPE_AXP = 0;
	public static final int MODULE_TYPE_WAAS = 1;
	public static final int MODULE_TYPE_CUE = 2;
	public static final int MODULE_TYPE_ARGUS = 3;
	public static final int MODULE_TYPE_PANO = 4;
	public static final int MODULE_TYPE_ISS = 5;
	public static final int MODULE_TYPE_SRE = 6;
	public static final int MODULE_TYPE_SWITCH = 7;
	public static final int MODULE_TYPE_GALATICA = 8;
	public static final int MODULE_TYPE_UNKNOWN = -1;
	
	
	/**
	 * These are the codes for moduleMode. The field starts at 0, so an unset mode reads as
	 * MODE_READY.
	 */
	public static final int MODE_READY = 0;		
	public static final int MODE_RELOADING = 1;
	public static final int MODE_REFRESHING = 2;
	public static final int MODE_INSTALLING = 3;
	public static final int MODE_UNINSTALLING = 4;
	public static final int MODE_UPGRADING = 5;
	
	/**
	 * These fields are public, so writes can skip the setters. Both routes share one value.
	 */
	public String moduleName;
	public String slotNumber;
	public String interfaceName;
	public String ipAddressUnnumberedInterface;
	
	public String status;
	public String application;
	public String applicationVersion;
	public String applicationNameWithVersion;
	public String applicationOtherName;
	public String moduleIP;
	public String moduleExternalIP;
	public boolean online;
	public String errorMessage;
	/**
	 * This starts as the empty string rather than null, unlike the other String fields.
	 */
	private String statusDetails = "";
	/**
	 * enableReset defaults to false and is only reachable through its accessors.
	 */
	private boolean enableReset;
	private int moduleMode;

	public boolean switchingModule;

	public boolean transformersServiceEngine;

	public String getStatusDetails() {
		return statusDetails;
	}

	public void setStatusDetails(String statusDetails) {
		this.statusDetails = statusDetails;
	}


	/**
	 * postInstall, performReload and performReset all start false. The explicit initialisers match
	 * the language default.
	 */
	private boolean postInstall = false;
	
	private String hypervisorIP;

 	private String hypervisorMask;

 	private String hypervisorGateway;

 	private String hypervisorVlan;
 	
 	/**
 	 * The old hypervisor settings are kept beside the current ones so both sets can be read
 	 * together. Setting one set never updates the other.
 	 */
 	private String oldHypervisorIP;

 	private String oldHypervisorMask;

 	private String oldHypervisorGateway;

 	private String oldHypervisorVlan;
 	
 	/**
 	 * Defaults to false.
 	 */
 	private boolean srevSupportedIOS;
	

	/**
	 * This is a raw ArrayList with no element type, so readers must cast what they take out.
	 */
	public ArrayList vlanList;
	
	public ArrayList getVlanList() {
		return vlanList;
	}

	/**
	 * Afterwards vlanList is exactly the given list, even when that is null. The list is stored,
	 * not copied.
	 */
	public void setVlanList(ArrayList list) {
		
		if(null==vlanList)vlanList=new ArrayList();
		vlanList = list;
	}

	public boolean isPostInstall() {
		return postInstall;
	}

	public void setPostInstall(boolean postInstall) {
		this.postInstall = postInstall;
	}

	public boolean enableIPConfiguration;
	public boolean enableApplicationInstallation;
	public boolean enableReload;
	public ModuleIPAddressConfigurationBean ipConfigurationBean;
	
	private boolean performReload = false;
	
	private boolean performReset = false;
	
	/**
	 * Null until it is set, and also a raw ArrayList.
	 */
	private ArrayList vlansNotInAllowedList;
	
	/*
	 * (non-Javadoc)
	 * @return performReload
	 */
	public boolean isPerformReload() {
		return performReload;
	}

	/*
	 * (non-Javadoc)
	 * @param performReload
	 */
	public void setPerformReload(boolean performReload) {
		this.performReload = performReload;
	}
	
	public boolean isPerformReset() {
		return performReset;
	}

	public void setPerformReset(boolean performReset) {
		this.performReset = performReset;
	}

	
	

	/**
	 * @return the enableIPConfiguration
	 */
	public boolean isEnableIPConfiguration() {
		return enableIPConfiguration;
	}
	/**
	 * @param enableIPConfiguration the enableIPConfiguration to set
	 */
	public void setEnableIPConfiguration(boolean enableIPConfiguration) {
		this.enableIPConfiguration = enableIPConfiguration;
	}
	/**
	 * @return the enableApplicationInstallation
	 */
	public boolean isEnableApplicationInstallation() {
		return enableApplicationInstallation;
	}
	/**
	 * @param enableApplicationInstallation the enableApplicationInstallation to set
	 */
	public void setEnableApplicationInstallation(
			boolean enableApplicationInstallation) {
		this.enableApplicationInstallation = enableApplicationInstallation;
	}
	/**
	 * @return the enableReload
	 */
	public boolean isEnableReload() {
		return enableReload;
	}
	/**
	 * @param enableReload the enableReload to set
	 */
	public void setEnableReload(boolean enableReload) {
		this.enableReload = enableReload;
	}
	

	/**
	 * The default constructor
	 */
	public ModuleConfigurationBean() {
	}
	

	/**
	 * @return the moduleName
	 */
	public String getModuleName() {
		return moduleName;
	}

	/**
	 * @param moduleName the moduleName to set
	 */
	public void setModuleName(String moduleName) {
		this.moduleName = moduleName;
	}

	/**
	 * @return the slotNumber
	 */
	public String getSlotNumber() {
		return slotNumber;
	}

	/**
	 * @param slotNumber the slotNumber to set
	 */
	public void setSlotNumber(String slotNumber) {
		this.slotNumber = slotNumber;
	}

	/**
	 * @return the ipAddressUnnumberedInterface
	 */
	public String getIpAddressUnnumberedInterface() {
		return ipAddressUnnumberedInterface;
	}

	/**
	 * @param interfaceIPAddressUnnumberedInterfaceName the ipAddressUnnumberedInterface to set
	 */
	public void setIpAddressUnnumberedInterface(
			String interfaceIPAddressUnnumberedInterfaceName) {
		this.ipAddressUnnumberedInterface = interfaceIPAddressUnnumberedInterfaceName;
	}

	/**
	 * @return the status
	 */
	public String getStatus() {
		return status;
	}

	/**
	 * @param status the status to set
	 */
	public void setStatus(String status) {
		this.status = status;
	}

	/**
	 * @return the application
	 */
	public String getApplication() {
		return application;
	}

	/**
	 * @param application the application to set
	 */
	public void setApplication(String application) {
		this.application = application;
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

	/**
	 * @return the ipConfigurationBean
	 */
	public ModuleIPAddressConfigurationBean getIpConfigurationBean() {
		return ipConfigurationBean;
	}


	/**
	 * @param ipConfigurationBean the ipConfigurationBean to set
	 */
	public void setIpConfigurationBean(
			ModuleIPAddressConfigurationBean ipConfigurationBean) {
		this.ipConfigurationBean = ipConfigurationBean;
	}

	/**
	 * @return the transformersServiceEngine
	 */
	public boolean isTransformersServiceEngine() {
		return transformersServiceEngine;
	}

	/**
	 * @param smIsmModule the transformersServiceEngine to set
	 */
	public void setTransformersServiceEngine(boolean smIsmModule) {
		this.transformersServiceEngine = smIsmModule;
	}

	/**
	 * @return the moduleIP
	 */
	public String getModuleIP() {
		return moduleIP;
	}

	/**
	 * @param moduleIP the moduleIP to set
	 */
	public void setModuleIP(String moduleIP) {
		this.moduleIP = moduleIP;
	}

	/**
	 * @return the applicationNameWithVersion
	 */
	public String getApplicationNameWithVersion() {
		return applicationNameWithVersion;
	}


	/**
	 * @param applicationNameWithVersion the applicationNameWithVersion to set
	 */
	public void setApplicationNameWithVersion(String applicationNameWithVersion) {
		this.applicationNameWithVersion = applicationNameWithVersion;
	}
	/**
	 * @return the online
	 */
	public boolean isOnline() {
		return online;
	}
	/**
	 * @param online the online to set
	 */
	public void setOnline(boolean online) {
		this.online = online;
	}
	/**
	 * @return the errorMessage
	 */
	public String getErrorMessage() {
		return errorMessage;
	}
	/**
	 * @param errorMessage the errorMessage to set
	 */
	public void setErrorMessage(String errorMessage) {
		this.errorMessage = errorMessage;
	}
	/**
	 * @return the moduleExternalIP
	 */
	public String getModuleExternalIP() {
		return moduleExternalIP;
	}

	/**
	 * @param moduleExternalIP the moduleExternalIP to set
	 */
	public void setModuleExternalIP(String moduleExternalIP) {
		this.moduleExternalIP = moduleExternalIP;
	}

	/**
	 * @return the switchingModule
	 */
	public boolean isSwitchingModule() {
		return switchingModule;
	}

	/**
	 * @param switchingModule the switchingModule to set
	 */
	public void setSwitchingModule(boolean switchingModule) {
		this.switchingModule = switchingModule;
	}


	
	/**
	 * Like any int field this defaults to 0, which equals MODULE_TYPE_AXP, not
	 * MODULE_TYPE_UNKNOWN.
	 */
	private int moduleType;

	/**
	 * @return the moduleType
	 */
	public int getModuleType() {
		return moduleType;
	}


	/**
	 * @param moduleType the moduleType to set
	 */
	public void setModuleType(int moduleType) {
		// There is no range check. Values outside the MODULE_TYPE_ codes are stored as given.
		this.moduleType = moduleType;
	}


	/*
	 * @param Boolean for the Reset option for Service modules
	 */

	public void setEnableReset(boolean enableReset)
	{
		this.enableReset = enableReset;
	}
	/*
	 * @returns Boolean for the Reset option for Service modules
	 */

	public boolean isEnableReset()
	{
		return enableReset;
	}


	/**
	 * Any int is accepted, not just the MODE_ values.
	 */
	public void setModuleMode(int moduleMode) {
		this.moduleMode = moduleMode;
	}


	public int getModuleMode() {
		return moduleMode;
	}


	/*
	 * @returns String the hypervisor IP
	 */
	public String getHypervisorIP() {
		return hypervisorIP;
	}


	/*
	 * @param String the IP to set to the hypervisor
	 */
	public void setHypervisorIP(String hypervisorIP) {
		this.hypervisorIP = hypervisorIP;
	}

	/*
	 * @returns String the hypervisor mask
	 */ 
	public String getHypervisorMask() {
		return hypervisorMask;
	}

	/*
	 * @param String the mask to set to the hypervisor
	 */ 
	public void setHypervisorMask(String hypervisorMask) {
		this.hypervisorMask = hypervisorMask;
	}

	/*
	 * @return String the hypervisor gateway
	 */ 
	public String getHypervisorGateway() {
		return hypervisorGateway;
	}

	/*
	 * @param String the gateway to set to the hypervisor
	 */ 
	public void setHypervisorGateway(String hypervisorGateway) {
		this.hypervisorGateway = hypervisorGateway;
	}

	/*
	 * @return String the hypervisor vlan
	 */ 
	public String getHypervisorVlan() {
		return hypervisorVlan;
	}

	/*
	 * @param String the vlan to set to the hypervisor
	 */ 
	public void setHypervisorVlan(String hypervisorVlan) {
		this.hypervisorVlan = hypervisorVlan;
	}
	
	/*
	 * @return String the old hypervisor IP
	 */
	public String getOldHypervisorIP() {
		return oldHypervisorIP;
	}


	/*
	 * @param String the old hypervisor IP to set
	 */
	public void setOldHypervisorIP(String oldHypervisorIP) {
		this.oldHypervisorIP = oldHypervisorIP;
	}

	/*
	 * @return String the old hypervisor mask
	 */ 
	public String getOldHypervisorMask() {
		return oldHypervisorMask;
	}

	/*
	 * @param String the old hypervisor mask to set
	 */ 
	public void setOldHypervisorMask(String oldHypervisorMask) {
		this.oldHypervisorMask = oldHypervisorMask;
	}

	/*
	 * @return String the old hypervisor gateway
	 */ 
	public String getOldHypervisorGateway() {
		return oldHypervisorGateway;
	}

	/*
	 * @param String the old hypervisor gateway to set
	 */ 
	public void setOldHypervisorGateway(String oldHypervisorGateway) {
		this.oldHypervisorGateway = oldHypervisorGateway;
	}

	/*
	 * @return String the old hypervisor vlan
	 */ 
	public String getOldHypervisorVlan() {
		return oldHypervisorVlan;
	}

	/*
	 * @param String the old hypervisor vlan to set
	 */ 
	public void setOldHypervisorVlan(String oldHypervisorVlan) {
		this.oldHypervisorVlan = oldHypervisorVlan;
	}

	/*
	 * @return Boolean - true, if IOS with SRE supported
	 */ 
	public boolean isSrevSupportedIOS() {
		return srevSupportedIOS;
	}
	/*
	 * @param Boolean - true, if IOS with SRE supported
	 */ 
	public void setSrevSupportedIOS(boolean srevSupportedIOS) {
		this.srevSupportedIOS = srevSupportedIOS;
	}


	/*
	 * VLANs configured on the SRE hypervisor that are not among the allowed VLANs
	 */

	public ArrayList getVlansNotInAllowedList() {
		return vlansNotInAllowedList;
	}

	/**
	 * This stores the caller's list by reference, so later edits to it show here.
	 */
	public void setVlansNotInAllowedList(ArrayList vlansNotInAllowedList) {
		this.vlansNotInAllowedList = vlansNotInAllowedList;
	}
}
