/*
 * Holds the form state for one cellular interface as a serializable bean: modem identity and
 * hardware details, CDMA activation values, GSM access and profile data, dialer and chat-script
 * settings, WAN role flags, backup tracking settings and flash-space figures. Every accessor is a
 * plain assignment or read, so nothing here validates, converts or links values. Whatever code
 * fills the bean decides what they mean and keeps them consistent. Most fields are public, so code
 * can set them directly without going through the setters. The backup settings sit in a separate
 * package-private BackupConfigBean reference.
 */
package com.cisco.cp.gui.routing.cellular.view.beans;

import com.cisco.cp.gui.common.view.beans.CPUIBean;

import java.io.Serializable;
import java.util.List;

public class CellularInterfaceUIBean extends CPUIBean implements Serializable {

    public  String  cellModemType;
    public  String  serviceProvider;
    public  String  portLocation;
    public  String  editPageID;
    
    public  String cellModemHWVersion;
    public  String cellModemHWName;
    public  String  activationNumber;
    public  String  mdn;
    public  String  msid;
    public  String  msl;
    /**
     * Each activation flag is stored on its own and starts false. No accessor here changes another
     * flag, so allowNIA and denyNIA can hold any combination the caller sets.
     */
    public boolean  omadmActivation;
    public boolean  updatePRL; 
    public boolean  allowNIA;
    public boolean  denyNIA;
    
    
    /**
     * The GSM access values are kept as raw Strings with no trimming or format check. An empty or
     * null APN, username or PDP type is stored and returned exactly as given.
     */
    public  String           gsmAccAPN;
    public  String       gsmAccUsername;
    public  String           gsmAccPassword;
    public  String            gsmAuthentication;
    public  String            gsmPDPType;
    public  String           gsmProfileNumber;
    /**
     * A raw List kept by reference: the setter stores the caller's own list and the getter hands
     * back that same object, so later changes on either side are seen by both. It is null until
     * set.
     */
    public  List           gsmProfilesToRemove;
	
    /**
     * Both modem ids default to 0 until set. The bean keeps a GSM and a CDMA id side by side and
     * never picks between them, so the caller must read whichever one matches cellModemType.
     */
    public int gsmModemOID;
	public int cdmaModemOID; 
	public  String  operationType;
    
	
	/**
	 * The field is spelled perstentConnection, and so are its accessors. Under JavaBeans naming
	 * the property is therefore perstentConnection, and any page binding to it must use that exact
	 * spelling.
	 */
	public boolean perstentConnection;
	public  String	   chatScriptName;
	/**
	 * The chat-script timeout and dialer idle timeout are Strings, not numbers. Text such as "" or
	 * "abc" passes through unparsed, so any numeric check has to happen where the value is read.
	 */
	public  String	   chatScriptTimeoutVal;
	public  String	   dialerIdleTimeout;
	public int dialerPoolMember;
 
	/**
	 * oldChatScriptName is filled independently: setChatScriptName does not copy the previous name
	 * into it. A caller that needs both the old and the new script name must set each one.
	 */
	public  String	   oldChatScriptName;
	
	/**
	 * primaryWANInterface and backupWANInterface are separate flags with no coupling. Setting one
	 * to true leaves the other unchanged.
	 */
	public boolean primaryWANInterface;
	
    public boolean backupWANInterface;
    
    public boolean doNotConfigureNow;
    
    
    /**
     * Package-private and not initialized here, so getBackupConfBean returns null until
     * setBackupConfBean is called. Read timeout, frequency or the oid values only after checking
     * for null. BackupConfigBean implements Serializable, so this nested bean is serialized along
     * with the outer one.
     */
    BackupConfigBean backupConfBean;       
    
    public boolean aNAT;
    
    public String backupInterface;
    
    public String primaryInterface;
    
    public String devType;
    
    public boolean pdpSupported;
    
    public boolean pdpNewSupported;

    /**
     * defExternalIP, defTimeout and defFreq have the same types as extIPAddress, timeout and
     * frequency in BackupConfigBean but are distinct fields. Nothing here copies them into
     * backupConfBean, and the two ints start at 0.
     */
    public  String defExternalIP;
    
    public  int defTimeout;
    
    public  int     defFreq;
    
    /**
     * availabeSpace (an int) and availableFlashSpace (a double) are independent. Neither is
     * computed from the other, so setting one leaves the other at 0 or 0.0.
     */
    public  int availabeSpace;
    
    public double availableFlashSpace;
    
    
	/**
	 * @return Returns the devType.
	 */
	public String getDevType() {
		return devType;
	}

	/**
	 * @param devType The devType to set.
	 */
	public void setDevType(String devType) {
		this.devType = devType;
	}
    /**
	 * @return Returns the backupInterface.
	 */
	public String getBackupInterface() {
		return backupInterface;
	}
	/**
	 * @param backupInterface The backupInterface to set.
	 */
	public void setBackupInterface(String backupInterface) {
		this.backupInterface = backupInterface;
	}
	
	public String getPrimaryInterface() {
		return primaryInterface;
	}

	public void setPrimaryInterface(String primaryInterface) {
		this.primaryInterface = primaryInterface;
	}
    
    public String getActivationNumber() {
		return activationNumber;
	}

	public void setActivationNumber(String activationNumber) {
		this.activationNumber = activationNumber;
	}

    public boolean isBackupWANInterface() {
        return backupWANInterface;
    }

    public void setBackupWANInterface(boolean backupWANInterface) {
        this.backupWANInterface = backupWANInterface;
    }

    public boolean isDoNotConfigureNow() {
        return doNotConfigureNow;
    }

    public void setDoNotConfigureNow(boolean doNotConfigureNow) {
        this.doNotConfigureNow = doNotConfigureNow;
    }

    public String getGsmAccAPN() {
		return gsmAccAPN;
	}

	public void setGsmAccAPN(String gsmAccAPN) {
		this.gsmAccAPN = gsmAccAPN;
	}

	public String getGsmAccPassword() {
		return gsmAccPassword;
	}

	public void setGsmAccPassword(String gsmAccPassword) {
		this.gsmAccPassword = gsmAccPassword;
	}

	public String getGsmAccUsername() {
		return gsmAccUsername;
	}

	public void setGsmAccUsername(String gsmAccUsername) {
		this.gsmAccUsername = gsmAccUsername;
	}

	public String getMdn() {
		return mdn;
	}

	public void setMdn(String mdn) {
		this.mdn = mdn;
	}

	public String getMsid() {
		return msid;
	}

	public void setMsid(String msid) {
		this.msid = msid;
	}

	public String getMsl() {
		return msl;
	}

	public void setMsl(String msl) {
		this.msl = msl;
	}

	public boolean isPrimaryWANInterface() {
		return primaryWANInterface;
	}

	public void setPrimaryWANInterface(boolean primaryWANInterface) {
		this.primaryWANInterface = primaryWANInterface;
	}

    public String getCellModemType() {
        return cellModemType;
    }

    public void setCellModemType(String cellModemType) {
        this.cellModemType = cellModemType;
    }

    public String getPortLocation() {
        return portLocation;
    }

    public void setPortLocation(String portLocation) {
        this.portLocation = portLocation;
    }

    public boolean isPerstentConnection() {
        return perstentConnection;
    }

    public void setPerstentConnection(boolean perstentConnection) {
        this.perstentConnection = perstentConnection;
    }

    public String getEditPageID() {
        return editPageID;
    }

    public void setEditPageID(String editPageID) {
        this.editPageID = editPageID;
    }

    /**
     * The field is named aNAT, but under JavaBeans naming the accessor pair isANAT/setANAT exposes
     * the property as ANAT. Expression-language or reflection lookups must use ANAT.
     */
    public boolean isANAT() {
        return aNAT;
    }

    /**
     * The parameter anat differs from the field aNAT only in case, so the plain assignment writes
     * the field without needing this.
     */
    public void setANAT(boolean anat) {
        aNAT = anat;
    }

    public String getChatScriptName() {
        return chatScriptName;
    }

    public void setChatScriptName(String chatScriptName) {
        this.chatScriptName = chatScriptName;
    }

   

	   
	public String getOldChatScriptName() {
        return oldChatScriptName;
    }

    public void setOldChatScriptName(String oldChatScriptName) {
        this.oldChatScriptName = oldChatScriptName;
    }

    public String getChatScriptTimeoutVal() {
        return chatScriptTimeoutVal;
    }

    public void setChatScriptTimeoutVal(String chatScriptTimeoutVal) {
        this.chatScriptTimeoutVal = chatScriptTimeoutVal;
    }

    /**
     * @return the dialerIdleTimeout
     */
    public String getDialerIdleTimeout() {
        return dialerIdleTimeout;
    }

    /**
     * @param dialerIdleTimeout the dialerIdleTimeout to set
     */
    public void setDialerIdleTimeout(String dialerIdleTimeout) {
        this.dialerIdleTimeout = dialerIdleTimeout;
    }

	/**
	 * @return Returns the backupConfBean.
	 */
	 
	public BackupConfigBean getBackupConfBean() {
		return backupConfBean;
	}
	/**
	 * @param backupConfBean The backupConfBean to set.
	 */
	
	public void setBackupConfBean(BackupConfigBean backupConfBean) {
		// Stores the reference passed in, not a copy. Later edits to that BackupConfigBean object
		// show through getBackupConfBean, and passing null clears the nested settings.
		this.backupConfBean = backupConfBean;
	}
	public String getGsmAuthentication() {
		return gsmAuthentication;
	}
	public void setGsmAuthentication(String gsmAuthentication) {
		this.gsmAuthentication = gsmAuthentication;
	}
	public int getGsmModemOID() {
		return gsmModemOID;
	}
	public void setGsmModemOID(int gsmModemOID) {
		this.gsmModemOID = gsmModemOID;
	}
	public String getGsmProfileNumber() {
		return gsmProfileNumber;
	}
	public void setGsmProfileNumber(String gsmProfileNumber) {
		this.gsmProfileNumber = gsmProfileNumber;
	}
	public List getGsmProfilesToRemove() {
		return gsmProfilesToRemove;
	}
	public void setGsmProfilesToRemove(List gsmProfilesToRemove) {
		this.gsmProfilesToRemove = gsmProfilesToRemove;
	}
	public String getOperationType() {
		return operationType;
	}
	public void setOperationType(String operationType) {
		this.operationType = operationType;
	}

	public int getCdmaModemOID() {
		return cdmaModemOID;
	}

	public void setCdmaModemOID(int cdmaModemOID) {
		this.cdmaModemOID = cdmaModemOID;
	}
	public int getDialerPoolMember() {
		return dialerPoolMember;
	}
	public void setDialerPoolMember(int dialerPoolMember) {
		this.dialerPoolMember = dialerPoolMember;
	}
	/**
	 * @return the defExternalIP
	 */
	public String getDefExternalIP() {
		return defExternalIP;
	}
	/**
	 * @param defExternalIP the defExternalIP to set
	 */
	public void setDefExternalIP(String defExternalIP) {
		this.defExternalIP = defExternalIP;
	}
	/**
	 * @return the defFreq
	 */
	public int getDefFreq() {
		return defFreq;
	}
	/**
	 * @param defFreq the defFreq to set
	 */
	public void setDefFreq(int defFreq) {
		this.defFreq = defFreq;
	}
	/**
	 * @return the defTimeout
	 */
	public int getDefTimeout() {
		return defTimeout;
	}
	/**
	 * @param defTimeout the defTimeout to set
	 */
	public void setDefTimeout(int defTimeout) {
		this.defTimeout = defTimeout;
	}
	/**
	 * @return the availabeSpace
	 */
	public int getAvailabeSpace() {
		return availabeSpace;
	}

	/**
	 * @param availabeSpace the availabeSpace to set
	 */
	public void setAvailabeSpace(int availabeSpace) {
		this.availabeSpace = availabeSpace;
	}

	/**
	 * @return the availableFlashSpace
	 */
	public double getAvailableFlashSpace() {
		return availableFlashSpace;
	}

	/**
	 * @param availableFlashSpace the availableFlashSpace to set
	 */
	public void setAvailableFlashSpace(double availableFlashSpace) {
		this.availableFlashSpace = availableFlashSpace;
	}
	public String getGsmPDPType() {
		return gsmPDPType;
	}
	public void setGsmPDPType(String gsmPDPType) {
		this.gsmPDPType = gsmPDPType;
	}
	/**
	 * pdpSupported and pdpNewSupported are two separate flags that both start false. Neither
	 * setter touches gsmPDPType or the other flag.
	 */
	public boolean isPdpSupported() {
		return pdpSupported;
	}
	public void setPdpSupported(boolean pdpSupported) {
		this.pdpSupported = pdpSupported;
	}
	public String getCellModemHWVersion() {
		return cellModemHWVersion;
	}
	public void setCellModemHWVersion(String cellModemHWVersion) {
		this.cellModemHWVersion = cellModemHWVersion;
	}
	public boolean isOmadmActivation() {
		return omadmActivation;
	}
	public void setOmadmActivation(boolean omadmActivation) {
		this.omadmActivation = omadmActivation;
	}
	public boolean isUpdatePRL() {
		return updatePRL;
	}
	public void setUpdatePRL(boolean updatePRL) {
		this.updatePRL = updatePRL;
	}
	public boolean isAllowNIA() {
		return allowNIA;
	}
	public void setAllowNIA(boolean allowNIA) {
		this.allowNIA = allowNIA;
	}
	public boolean isDenyNIA() {
		return denyNIA;
	}
	public void setDenyNIA(boolean denyNIA) {
		this.denyNIA = denyNIA;
	}
	public String getServiceProvider() {
		return serviceProvider;
	}
	public void setServiceProvider(String serviceProvider) {
		this.serviceProvider = serviceProvider;
	}
	public String getCellModemHWName() {
		return cellModemHWName;
	}
	public void setCellModemHWName(String cellModemHWName) {
		this.cellModemHWName = cellModemHWName;
	}
	public boolean isPdpNewSupported() {
		return pdpNewSupported;
	}
	public void setPdpNewSupported(boolean pdpNewSupported) {
		this.pdpNewSupported = pdpNewSupported;
	}
}
