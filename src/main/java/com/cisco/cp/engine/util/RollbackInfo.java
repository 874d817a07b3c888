package com.cisco.cp.engine.util;

import com.cisco.cp.frwk.ne.CPCommonDevice;
import com.cisco.cp.frwk.ne.CPCommonModule;

import java.util.HashMap;

/**
 * Class to store device and information about rollback mode supported on the device.
 *
 */
public class RollbackInfo {
    
    /** Device which is used for the backup, restore or update operation */
	private CPCommonDevice device = null;
    
    /** Whether device is HOTICE complian or not.  */
	private boolean isHOTICECompliant = false;
    
    /** Slot of the flash which has memeory to DOWNLOAD SYO image */
	private int flashSlotSelectedForBackup = -1;
    
    /** Whether device is suported for rollback (plus the releaes and we are supporting) */
	private boolean isRollbackSupported = false;
    
    /** Name of the file which is used to backup or upgrade router. */
	private String backupFileName = null;
	
    /** key and value as applicationName:Module instance for all modules of the device which is supported by CCP. */
	private HashMap<String, CPCommonModule> supportedModuleMap = null;
    
    /** Security Engine info map */
	private HashMap seInfoMap = null;
	
    /** HashMap with Application Name and Application Display Name */
	private HashMap<String, String> applicationAndDisplayNameMap = null;
	
	/**
	 * @return the applicationAndDisplayNameMap
	 */
	public HashMap<String, String> getApplicationAndDisplayNameMap() {
		return applicationAndDisplayNameMap;
	}
	/**
	 * @param applicationAndDisplayNameMap the applicationAndDisplayNameMap to set
	 */
	public void setApplicationAndDisplayNameMap(
			HashMap<String, String> applicationAndDisplayNameMap) {
		// Keeps the caller's map by reference. Later changes to that map are seen here.
		this.applicationAndDisplayNameMap = applicationAndDisplayNameMap;
	}
	/**
	 * @return the seInfoMap
	 */
	public HashMap getSeInfoMap() {
		return seInfoMap;
	}
	/**
	 * @param seInfoMap the seInfoMap to set
	 */
	public void setSeInfoMap(HashMap seInfoMap) {
		this.seInfoMap = seInfoMap;
	}

	/**
	 * @return the supportedModuleMap
	 */
	public HashMap getSupportedModuleMap() {
		// Returns the held map itself, so changes made by the caller alter this object.
		return supportedModuleMap;
	}
	/**
	 * @param supportedModuleMap the supportedModuleMap to set
	 */
	public void setSupportedModuleMap(HashMap supportedModuleMap) {
		// Takes a raw HashMap, so the application-name-to-module typing of the field is not
		// checked here. An entry of another type only shows up when it is read.
		this.supportedModuleMap = supportedModuleMap;
	}
	/**
	 * @return the backupFileName
	 */
	public String getBackupFileName() {
		return backupFileName;
	}
	/**
	 * @param backupFileName the backupFileName to set
	 */
	public void setBackupFileName(String backupFileName) {
		this.backupFileName = backupFileName;
	}


	

	


	/**
	 * The device is set only here and has no setter. Every other field stays unset until its
	 * setter runs: null maps and file name, false flags, and slot -1.
	 */
	public RollbackInfo(CPCommonDevice device){
		super();
		this.device = device;
	}
	
	
    /**
     *  Sets the slot of the flash which has memeory to DOWNLOAD SYO image
     */
	public void setFlashSlotSelectedForBackup(int flashSlotSelectedForBackup) {
		// The value starts at -1 and stays there until this is called. Readers must allow for -1.
		this.flashSlotSelectedForBackup = flashSlotSelectedForBackup;
	}
	
    /**
     * Sets whether device is HOTICE complian or not.
     */
	public void setHOTICECompliant(boolean isHOTICECompliant) {
		this.isHOTICECompliant = isHOTICECompliant;
	}
    /**
     * Sets whether device is suported for rollback (plus the releaes and we are supporting)
     */
	
	public void setRollbackSupported(boolean isRollbackSupported) {
		this.isRollbackSupported = isRollbackSupported;
	}
	
    /**
     * @return the device which is used for the backup, restore or update operation
     */
	public CPCommonDevice getDevice() {
		return device;
	}
    /**
     * @return the slot of the flash which has memeory to DOWNLOAD SYO image
     */
	public int getFlashSlotSelectedForBackup() {
		// Returns -1 if setFlashSlotSelectedForBackup was never called.
		return flashSlotSelectedForBackup;
	}
    /**
     * @return whether the device is HOTICE complian or not.
     */	
	public boolean isHOTICECompliant() {
		return isHOTICECompliant;
	}
    /**
     * @return whether device is suported for rollback (plus the releaes and we are supporting)
     */	
	public boolean isRollbackSupported() {
		return isRollbackSupported;
	}


}
