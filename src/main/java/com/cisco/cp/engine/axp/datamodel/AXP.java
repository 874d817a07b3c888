/*
 * Holds one managed module's settings and license state as a ManagedResource. Each setter first
 * passes the new value to a helper, keyed by the ordinal of the matching ATTRIBUTE constant, and
 * then stores it in the field. Getters read the fields directly and never touch the helper. The
 * helper is built lazily by reflection on the first setter call and cached. equals and hashCode
 * cover all 22 attribute fields, and the cached helper is left out of both.
 */
package com.cisco.cp.engine.axp.datamodel;

import com.cisco.cp.engine.datamodel.BridgeCounterPointObject;
import com.cisco.cp.engine.datamodel.CounterPointObjectHelper;
import com.cisco.cp.engine.datamodel.ManagedResource;

import java.lang.reflect.InvocationTargetException;
import java.util.ArrayList;
import java.util.List;

public class AXP extends ManagedResource {

    /**
     * Property-name strings, each spelled exactly like the field it labels and paired with the
     * ATTRIBUTE constant of the same name.
     */
    public static final String PASSWORD = "password";
    public static final String HASHALGORITHMSUPPORTED = "hashAlgorithmSupported";
    public static final String NTPSERVERIPADDRESS = "ntpServerIPAddress";
    public static final String ENABLESSH = "enableSSH";
    public static final String DOMAINNAME = "domainName";
    public static final String DNSSERVERIPADDRESS  = "dnsServerIPAddress";
    public static final String LOGFILESIZE  = "logfileSize";
    public static final String FILEROTATIONLIMIT = "fileRotationLimit";
    public static final String APPLICATIONLIST = "applicationList";
    public static final String SUBINTERFACELIST = "subinterfaceList";
    public static final String MODULENAME  = "moduleName";
    public static final String FACTORYSETTING = "factorySetting";
    public static final String DISCOVERED  = "discovered";
    public static final String SLOTNUMBER = "slotNumber";
    public static final String LICENSESTATUS = "licenseStatus";
    public static final String EULACONTENT  = "eulaContent";
    public static final String ENABLEEVALUATIONLIC = "enableEvaluationLic";
    public static final String CHKLICENSESTATUS = "chkLicenseStatus";
    public static final String AXPFEATURELICNAME = "axpFeatureLicName";
    public static final String TIMEZONE = "timezone";
    public static final String AXPREDISCOVER = "axpRediscover";
    public static final String SYSLOGENABLED = "syslogEnabled";
    
    /**
     * The ordinals of these constants are the indices that setters pass to the helper, so the
     * trailing numbers must match declaration order. Inserting or reordering a constant shifts the
     * index the helper receives for every constant after it, for example SYSLOGENABLED would no
     * longer be 21.
     */
    public static enum ATTRIBUTE {
        PASSWORD, //=0
        HASHALGORITHMSUPPORTED, //=1 
        NTPSERVERIPADDRESS, //=2
        ENABLESSH,  //=3
        DOMAINNAME,   //=4
        DNSSERVERIPADDRESS,   //=5
        LOGFILESIZE,   //=6
        FILEROTATIONLIMIT,   //=7
        APPLICATIONLIST,   //=8
        SUBINTERFACELIST,  //=9
        MODULENAME,   //=10
        FACTORYSETTING,   //=11
        DISCOVERED,   //=12
        SLOTNUMBER,   //=13
        LICENSESTATUS,   //=14
        EULACONTENT,   //=15
        ENABLEEVALUATIONLIC,   //=16
        CHKLICENSESTATUS, 	//=17
        AXPFEATURELICNAME,	//=18
        TIMEZONE,   //=19
        AXPREDISCOVER,   //=20
        SYSLOGENABLED   //=21
    };
	
	
	/**
	 * The public fields here can be assigned directly, which skips the helper notification the
	 * setters perform. Only the private fields are forced through their setters.
	 */
	public String password;
	public boolean hashAlgorithmSupported;
	public String ntpServerIPAddress;
	public boolean enableSSH;
	public String domainName;
	public String dnsServerIPAddress;
	public String logfileSize;
	public String fileRotationLimit;
	/**
	 * The two lists start empty, so their getters return non-null until a setter stores null. The
	 * setters keep the caller's list reference and do not copy it.
	 */
	public ArrayList applicationList = new ArrayList();
	public ArrayList subinterfaceList = new ArrayList();
	public String moduleName;
	public boolean factorySetting;
	public boolean discovered;
	private String slotNumber;
	private String licenseStatus;
	/**
	 * Typed as List rather than ArrayList, unlike the other two list fields. It also starts empty,
	 * so getEulaContent returns non-null until it is set to null.
	 */
	private List eulaContent = new ArrayList();
	private boolean enableEvaluationLic;
	private boolean chkLicenseStatus;
	private String axpFeatureLicName;
	public String timezone;
	private boolean axpRediscover;
	private boolean syslogEnabled;
	/**
	 * Marked transient, so Java serialization leaves it out and a deserialized object has it null.
	 * getHelper then rebuilds it the next time any setter runs.
	 */
	private transient CounterPointObjectHelper AXPHelper;
	
	public String getPassword() {
		return password;
	}

	public void setPassword(String password) {
		// The helper is notified before the field changes. If getHelper throws, the setter exits
		// and the field keeps its old value. Every setter below follows the same order.
		getHelper().setAttribute(ATTRIBUTE.PASSWORD.ordinal(), password);
		this.password = password;
	}
	
	public boolean isHashAlgorithmSupported() {
		return hashAlgorithmSupported;
	}

	public void setHashAlgorithmSupported(boolean hashAlgorithmSupported) {
		// Booleans are passed to the helper through the same setAttribute call as strings and
		// lists, autoboxed by Java.
		getHelper().setAttribute(ATTRIBUTE.HASHALGORITHMSUPPORTED.ordinal(), hashAlgorithmSupported);
		this.hashAlgorithmSupported = hashAlgorithmSupported;
	}
   
	public String getNtpServerIPAddress() {
		return ntpServerIPAddress;
	}

	public void setNtpServerIPAddress(String ntpServerIPAddress) {
		getHelper().setAttribute(ATTRIBUTE.NTPSERVERIPADDRESS.ordinal(), ntpServerIPAddress);
		this.ntpServerIPAddress = ntpServerIPAddress;
	}
	
	public boolean isEnableSSH() {
		return enableSSH;
	}

	public void setEnableSSH(boolean enableSSH) {
		getHelper().setAttribute(ATTRIBUTE.ENABLESSH.ordinal(), enableSSH);
		this.enableSSH = enableSSH;
	}

	public String getDomainName() {
		return domainName;
	}

	public void setDomainName(String domainName) {
		getHelper().setAttribute(ATTRIBUTE.DOMAINNAME.ordinal(), domainName);
		this.domainName = domainName;
	}

	public String getDnsServerIPAddress() {
		return dnsServerIPAddress;
	}

	public void setDnsServerIPAddress(String dnsServerIPAddress) {
		getHelper().setAttribute(ATTRIBUTE.DNSSERVERIPADDRESS.ordinal(), dnsServerIPAddress);
		this.dnsServerIPAddress = dnsServerIPAddress;
	}

	
	public String getLogfileSize() {
		return logfileSize;
	}

	public void setLogfileSize(String logfileSize) {
		getHelper().setAttribute(ATTRIBUTE.LOGFILESIZE.ordinal(), logfileSize);
		this.logfileSize = logfileSize;
	}

	public String getFileRotationLimit() {
		return fileRotationLimit;
	}

	public void setFileRotationLimit(String fileRotationLimit) {
		getHelper().setAttribute(ATTRIBUTE.FILEROTATIONLIMIT.ordinal(), fileRotationLimit);
		this.fileRotationLimit = fileRotationLimit;
	}

	public ArrayList getApplicationList() {
		return applicationList;
	}

	public void setApplicationList(ArrayList applicationList) {
		// The list reference itself goes to the helper and into the field. Later changes the
		// caller makes to that list therefore show through this object, its equals and its
		// hashCode.
		getHelper().setAttribute(ATTRIBUTE.APPLICATIONLIST.ordinal(), applicationList);
		this.applicationList = applicationList;
	}

	public ArrayList getSubinterfaceList() {
		return subinterfaceList;
	}

	public void setSubinterfaceList(ArrayList subinterfaceList) {
		getHelper().setAttribute(ATTRIBUTE.SUBINTERFACELIST.ordinal(), subinterfaceList);
		this.subinterfaceList = subinterfaceList;
	}

	public String getModuleName() {
		return moduleName;
	}

	public void setModuleName(String moduleName) {
		getHelper().setAttribute(ATTRIBUTE.MODULENAME.ordinal(), moduleName);
		this.moduleName = moduleName;
	}

	public boolean isFactorySetting() {
		return factorySetting;
	}

	public void setFactorySetting(boolean factorySetting) {
		getHelper().setAttribute(ATTRIBUTE.FACTORYSETTING.ordinal(), factorySetting);
		this.factorySetting = factorySetting;
	}

	public boolean isDiscovered() {
		return discovered;
	}

	public void setDiscovered(boolean discovered) {
		getHelper().setAttribute(ATTRIBUTE.DISCOVERED.ordinal(), discovered);
		this.discovered = discovered;
	}
	
	
	public String getSlotNumber() {
		return slotNumber;
	}

	public void setSlotNumber(String slotNumber) {
		getHelper().setAttribute(ATTRIBUTE.SLOTNUMBER.ordinal(), slotNumber);
		this.slotNumber = slotNumber;
	}

	public String getLicenseStatus() {
		return licenseStatus;
	}

	public void setLicenseStatus(String licenseStatus) {
		getHelper().setAttribute(ATTRIBUTE.LICENSESTATUS.ordinal(), licenseStatus);
		this.licenseStatus = licenseStatus;
	}

	public List getEulaContent() {
		return eulaContent;
	}

	public void setEulaContent(List eulaContent) {
		// Same ordering as the other setters: helper call first, then assignment. A null list is
		// accepted and stored as is.
		getHelper().setAttribute(ATTRIBUTE.EULACONTENT.ordinal(), eulaContent);
		this.eulaContent = eulaContent;
	}

	public boolean isEnableEvaluationLic() {
		return enableEvaluationLic;
	}

	public void setEnableEvaluationLic(boolean enableEvaluationLic) {
		getHelper().setAttribute(ATTRIBUTE.ENABLEEVALUATIONLIC.ordinal(), enableEvaluationLic);
		this.enableEvaluationLic = enableEvaluationLic;
	}
	
    public boolean isChkLicenseStatus() {
		return chkLicenseStatus;
	}

	public void setChkLicenseStatus(boolean chkLicenseStatus) {
		getHelper().setAttribute(ATTRIBUTE.CHKLICENSESTATUS.ordinal(), chkLicenseStatus);
		this.chkLicenseStatus = chkLicenseStatus;
	}
	
	public String getAxpFeatureLicName() {
		return axpFeatureLicName;
	}

	public void setAxpFeatureLicName(String axpFeatureLicName) {
		getHelper().setAttribute(ATTRIBUTE.AXPFEATURELICNAME.ordinal(), axpFeatureLicName);
		this.axpFeatureLicName = axpFeatureLicName;
	}

	public String getTimezone() {
		return timezone;
	}

	public void setTimezone(String timezone) {
		getHelper().setAttribute(ATTRIBUTE.TIMEZONE.ordinal(), timezone);
		this.timezone = timezone;
	}
    

	/**
	 * @return the axpRediscover
	 */
	public boolean isAxpRediscover() {
		return axpRediscover;
	}

	/**
	 * @param axpRediscover the axpRediscover to set
	 */
	public void setAxpRediscover(boolean axpRediscover) {
		// Uses ordinal 20. This value depends on AXPREDISCOVER staying in its current position
		// within ATTRIBUTE.
		getHelper().setAttribute(ATTRIBUTE.AXPREDISCOVER.ordinal(), axpRediscover);
		this.axpRediscover = axpRediscover;
	}
	
	/**
	 * @return the syslogEnabled
	 */
	public boolean isSyslogEnabled() {
		return syslogEnabled;
	}

	/**
	 * @param syslogEnabled the syslogEnabled to set
	 */
	public void setSyslogEnabled(boolean syslogEnabled) {
		// SYSLOGENABLED is the last constant, ordinal 21. A new attribute appended after it leaves
		// every existing index unchanged.
		getHelper().setAttribute(ATTRIBUTE.SYSLOGENABLED.ordinal(), syslogEnabled);
		this.syslogEnabled = syslogEnabled;
	}


	@Override
	public boolean equals(Object obj) {
		// Identity and null checks come first. The exact getClass match means a subclass instance
		// never equals an AXP, even when every field agrees.
		if (this == obj)
			return true;
		if (obj == null)
			return false;
		if (getClass() != obj.getClass())
			return false;
		final AXP rhs = (AXP) obj;

		// Null-safe comparison used for every reference field: two nulls match, one null does not,
		// and otherwise String or List equals decides.
		if (password == null) {
			if (rhs.password != null)
				return false;
		} else if (!password.equals(rhs.password))
			return false;

		// primitive
		if (hashAlgorithmSupported != rhs.hashAlgorithmSupported)
			return false;

		if (ntpServerIPAddress == null) {
			if (rhs.ntpServerIPAddress != null)
				return false;
		} else if (!ntpServerIPAddress.equals(rhs.ntpServerIPAddress))
			return false;
		
		// primitive
		if (enableSSH != rhs.enableSSH)
			return false;

		if (domainName == null) {
			if (rhs.domainName != null)
				return false;
		} else if (!domainName.equals(rhs.domainName))
			return false;

		if (dnsServerIPAddress == null) {
			if (rhs.dnsServerIPAddress != null)
				return false;
		} else if (!dnsServerIPAddress.equals(rhs.dnsServerIPAddress))
			return false;
		

		if (logfileSize == null) {
			if (rhs.logfileSize != null)
				return false;
		} else if (!logfileSize.equals(rhs.logfileSize))
			return false;

		if (fileRotationLimit == null) {
			if (rhs.fileRotationLimit != null)
				return false;
		} else if (!fileRotationLimit.equals(rhs.fileRotationLimit))
			return false;

		// List.equals compares elements pairwise in order, so the same applications in a different
		// order make the objects unequal.
		if (applicationList == null) {
			if (rhs.applicationList != null)
				return false;
		} else if (!applicationList.equals(rhs.applicationList))
			return false;

		if (subinterfaceList == null) {
			if (rhs.subinterfaceList != null)
				return false;
		} else if (!subinterfaceList.equals(rhs.subinterfaceList))
			return false;

		if (moduleName == null) {
			if (rhs.moduleName != null)
				return false;
		} else if (!moduleName.equals(rhs.moduleName))
			return false;

		//primitive
		if (factorySetting != rhs.factorySetting)
			return false;

		//primitive
		if (discovered != rhs.discovered)
			return false;
		
		if (slotNumber == null) {
			if (rhs.slotNumber != null)
				return false;
		} else if (!slotNumber.equals(rhs.slotNumber))
			return false;

		if (licenseStatus == null) {
			if (rhs.licenseStatus != null)
				return false;
		} else if (!licenseStatus.equals(rhs.licenseStatus))
			return false;

		// eulaContent follows the same null-safe rule. Two empty lists are equal, but an empty
		// list and null are not.
		if (eulaContent == null) {
			if (rhs.eulaContent != null)
				return false;
		} else if (!eulaContent.equals(rhs.eulaContent))
			return false;

		//primitive
		if (enableEvaluationLic != rhs.enableEvaluationLic)
			return false;
		
		//primitive
		if (chkLicenseStatus != rhs.chkLicenseStatus)
			return false;
		
		if (axpFeatureLicName == null) {
			if (rhs.axpFeatureLicName != null)
				return false;
		} else if (!axpFeatureLicName.equals(rhs.axpFeatureLicName))
			return false;

		if (timezone == null) {
			if (rhs.timezone != null)
				return false;
		} else if (!timezone.equals(rhs.timezone))
			return false;
		
		//primitive
		if (axpRediscover != rhs.axpRediscover)
			return false;
		//primitive
		if (syslogEnabled != rhs.syslogEnabled)
			return false;
		
		
		// Even after every field has matched, the result still needs equal hash codes. hashCode
		// starts from super.hashCode(), so whatever ManagedResource.hashCode returns for each
		// object also decides equality.
		return hashCode() == obj.hashCode();
	}

	@Override
	public int hashCode() 
	{
		// Standard 31-multiplier fold, seeded with the superclass hash. Each field contributes in
		// the same order that equals checks it.
		final int PRIME = 31;
		int result = super.hashCode();
		// A null string adds 0. With seed h and a null password, result becomes 31*h + 0.
		result = PRIME * result + ((password == null) ? 0 : password.hashCode());
		// 1231 and 1237 are the values Boolean.hashCode gives for true and false. Continuing the
		// example, true gives 31*(31*h) + 1231.
		result = PRIME * result + ((hashAlgorithmSupported == true) ? 1231	: 1237);
		result = PRIME * result + ((ntpServerIPAddress == null) ? 0 : ntpServerIPAddress.hashCode());
		result = PRIME * result + ((enableSSH == true) ? 1231 : 1237);
		result = PRIME * result + ((domainName == null) ? 0 : domainName.hashCode());
		result = PRIME * result + ((dnsServerIPAddress == null) ? 0 : dnsServerIPAddress.hashCode());
		result = PRIME * result + ((logfileSize == null) ? 0 : logfileSize.hashCode());
		result = PRIME * result + ((fileRotationLimit == null) ? 0 : fileRotationLimit.hashCode());
		// List.hashCode depends on element order and each element's hashCode. Changing a stored
		// list's contents therefore changes this object's hash while it sits in a hash-based
		// collection.
		result = PRIME * result + ((applicationList == null) ? 0 : applicationList.hashCode());
		result = PRIME * result + ((subinterfaceList == null) ? 0 : subinterfaceList.hashCode());
		result = PRIME * result + ((moduleName == null) ? 0 : moduleName.hashCode());
		result = PRIME * result + ((factorySetting == true) ? 1231 : 1237);
		result = PRIME * result + ((discovered == true) ? 1231 : 1237);
		result = PRIME * result + ((slotNumber == null) ? 0 : slotNumber.hashCode());
		result = PRIME * result + ((licenseStatus == null) ? 0 : licenseStatus.hashCode());
		result = PRIME * result + ((eulaContent == null) ? 0 : eulaContent.hashCode());
		result = PRIME * result + ((enableEvaluationLic == true) ? 1231 : 1237);
		result = PRIME * result + ((chkLicenseStatus == true) ? 1231 : 1237);
		result = PRIME * result + ((axpFeatureLicName == null) ? 0 : axpFeatureLicName.hashCode());
		result = PRIME * result + ((timezone == null) ? 0 : timezone.hashCode());
		result = PRIME * result + ((axpRediscover == true) ? 1231 : 1237);
		result = PRIME * result + ((syslogEnabled == true) ? 1231 : 1237);
		// Any int overflow from the repeated multiplications simply wraps, as Java int arithmetic
		// does, and is harmless for a hash.
		return result;
	}
	
    @Override
    protected void clearAllChangeset()
    {
       BridgeCounterPointObject bridge = null;

       super.clearAllChangeset();
    }
    
    /**
     * Returns the cached helper when present. Otherwise it builds one by name and caches it, so
     * reflection runs at most once per object until it is deserialized.
     */
    private CounterPointObjectHelper getHelper() {
        if (this.AXPHelper != null) {
        	return AXPHelper;
        }
        
        String helperName =
        	"com.cisco.cp.engine.axp.datamodel.AXPHelper";
        Object obj = null;

        try {
        	// The helper class must have a public constructor taking an AXP. It receives this
        	// object, so the helper can refer back to the resource it tracks.
        	obj =
        		Class.forName(helperName).getConstructor(AXP.class).newInstance(this);
            
        } catch (InstantiationException e) {
        } catch (IllegalAccessException e) {
        } catch (ClassNotFoundException e) {
        } catch (IllegalArgumentException e) {
			// The first three caught exception types pass silently and the rest print a stack
			// trace. In every one of these cases obj stays null, so the check below turns the
			// failure into a RuntimeException.
			e.printStackTrace();
		} catch (SecurityException e) {
			e.printStackTrace();
		} catch (InvocationTargetException e) {
			e.printStackTrace();
		} catch (NoSuchMethodException e) {
			e.printStackTrace();
		}

        // instanceof is false for null, which covers all the failure paths. It also rejects a
        // loaded class that does not extend CounterPointObjectHelper.
        if (obj instanceof CounterPointObjectHelper) {
        	this.AXPHelper = (CounterPointObjectHelper) obj;
        } else {
            // Unchecked, so it propagates out of whichever setter called getHelper, and that
            // setter never assigns its field.
            throw new RuntimeException("Could not find class " + helperName);
        }
        return AXPHelper;
    }
	
}
