package com.cisco.cp.engine.srev.datamodel;

import com.cisco.cp.engine.datamodel.BridgeCounterPointObject;
import com.cisco.cp.engine.datamodel.CounterPointObjectHelper;
import com.cisco.cp.engine.datamodel.ManagedResource;

import java.lang.reflect.InvocationTargetException;

/**
 * 
 * <code>GalaticaLicenseSyslog</code> is a child class of ManagedResource and 
 * 
 * this class contains all the methods which will help to Synch data from client to server and vice versa.
 * 
 */
public class GalaticaLicenseSyslog extends ManagedResource {

	/**
	 * These names match the fields below, in the same order as the ATTRIBUTE constants.
	 */
	public static final String SYSLOGSERVERIP = "syslogServerIP";
	public static final String LICFEATURENAME = "licFeatureName";
	public static final String LIECENSESTATUS = "liecenseStatus";
	public static final String EULACONTENT = "eulaContent";
	public static final String ENABLEEVALUATIONLIC = "enableEvaluationLic";
	public static final String CHKLICENSESTATUS = "chkLicenseStatus";
	public static final String MODULEINTFNAME = "moduleIntfName";
	
	/**
	 * Enum of all the attribute of the class which will help to keep track of modification of attributes 
	 * 
	 * if any modification happens then this helps to maintain the modification made
	 */
	public enum ATTRIBUTE {
		/**
		 * Ordinals are the keys passed to the helper's setAttribute, so inserting or reordering
		 * constants changes every later key.
		 */
		SYSLOGSERVERIP,
		LICFEATURENAME,
		LIECENSESTATUS,
		EULACONTENT,
		ENABLEEVALUATIONLIC,
		CHKLICENSESTATUS,
		MODULEINTFNAME
	}
	/**
	 * syslogServer IP of String type
	 */
	public String syslogServerIP;
	
	/**
	 * licenseFeatureName
	 */
	public String licFeatureName;
	/**
	 * license status
	 */
	public String liecenseStatus;
	/**
	 * eula content
	 */
	public String eulaContent;
	/**
	 * enableEvaluationLic
	 */
	public boolean enableEvaluationLic;
	/**
	 * chkLicenseStatus
	 */
	public String chkLicenseStatus;
	/**
	 * module or interface name
	 */
	public String moduleIntfName;
	
	/**
	 * Getter for syslogServerIP
	 */
	public String getSyslogServerIP() {
		// The fields are public. Assigning them directly skips the setters, so no change is
		// recorded.
		return syslogServerIP;
	}
	/**
	 * Setter for syslogServerIP
	 */
	public void setSyslogServerIP(String syslogServerIP) {
			// Each setter tells the helper about the new value before the field is overwritten, so
			// the field still holds the previous value during that call.
			getHelper().setAttribute(ATTRIBUTE.SYSLOGSERVERIP.ordinal(), syslogServerIP);
		this.syslogServerIP = syslogServerIP;
	}

	/**
	 * Getter for LICFEATURENAME which returns original name
	 */
	public String getLicFeatureName() {
		return licFeatureName;
	}
	/**
	 * setter for LICFEATURENAME to original name
	 */
	public void setLicFeatureName(String licFeatureName) {
			getHelper().setAttribute(ATTRIBUTE.LICFEATURENAME.ordinal(), licFeatureName);
		this.licFeatureName = licFeatureName;
	}

	
	

	/**
	 * Getter for LIECENSESTATUS
	 */
	public String getLiecenseStatus() {
		return liecenseStatus;
	}
	/**
	 * setter for LIECENSESTATUS
	 */
	public void setLiecenseStatus(String liecenseStatus) {
			getHelper().setAttribute(ATTRIBUTE.LIECENSESTATUS.ordinal(), liecenseStatus);
		this.liecenseStatus = liecenseStatus;
	}

	
	
	/**
	 * Getter for eulaContent
	 */
	public String getEulaContent() {
		return eulaContent;
	}
	/**
	 * setter for eulaContent
	 */
	public void setEulaContent(String eulaContent) {
			getHelper().setAttribute(ATTRIBUTE.EULACONTENT.ordinal(), eulaContent);
		this.eulaContent = eulaContent;
	}

	

	
	/**
	 * Getter for enableEvaluationLic
	 */
	public boolean isEnableEvaluationLic() {
		return enableEvaluationLic;
	}

	/**
	 * setter for enableEvaluationLic
	 */
	public void setEnableEvaluationLic(boolean enableEvaluationLic) {
			// The boolean is autoboxed to Boolean to fit setAttribute(int, Object).
			getHelper().setAttribute(ATTRIBUTE.ENABLEEVALUATIONLIC.ordinal(), enableEvaluationLic);
		this.enableEvaluationLic = enableEvaluationLic;
	}

	/**
	 * Getter for chkLicenseStatus
	 */
	public String getChkLicenseStatus() {
		return chkLicenseStatus;
	}
	
	/**
	 * setter for chkLicenseStatus
	 */
	public void setChkLicenseStatus(String chkLicenseStatus) {
			getHelper().setAttribute(ATTRIBUTE.CHKLICENSESTATUS.ordinal(), chkLicenseStatus);
		this.chkLicenseStatus = chkLicenseStatus;
	}

	
	
	/**
	 * Getter for moduleIntfName
	 */
	public String getModuleIntfName() {
		return moduleIntfName;
	}

	/**
	 * Setter for moduleIntfName
	 */
	public void setModuleIntfName(String moduleIntfName) {
			getHelper().setAttribute(ATTRIBUTE.MODULEINTFNAME.ordinal(), moduleIntfName);
		this.moduleIntfName = moduleIntfName;
	}

	
	/**
	 * Equals method
	 */
	public boolean equals(Object obj) {
        if (this == obj)
            return true;
        if (obj == null)
            return false;
        if (getClass() != obj.getClass())
            return false;
        final GalaticaLicenseSyslog rhs = (GalaticaLicenseSyslog) obj;
        if (syslogServerIP == null) {
            if (rhs.syslogServerIP != null)
                return false;
        } else if (!syslogServerIP.equals(rhs.syslogServerIP))
            return false;

        if (licFeatureName == null) {
            if (rhs.licFeatureName != null)
                return false;
        } else if (!licFeatureName.equals(rhs.licFeatureName))
            return false;


        if (liecenseStatus == null) {
            if (rhs.liecenseStatus != null)
                return false;
        } else if (!liecenseStatus.equals(rhs.liecenseStatus))
            return false;

        if (eulaContent == null) {
            if (rhs.eulaContent != null)
                return false;
        } else if (!eulaContent.equals(rhs.eulaContent))
            return false;


        // A primitive, so it is compared with != and needs no null check.
        if (enableEvaluationLic != rhs.enableEvaluationLic)
            return false;

        if (chkLicenseStatus == null) {
            if (rhs.chkLicenseStatus != null)
                return false;
        } else if (!chkLicenseStatus.equals(rhs.chkLicenseStatus))
            return false;

        if (moduleIntfName == null) {
            if (rhs.moduleIntfName != null)
                return false;
        } else if (!moduleIntfName.equals(rhs.moduleIntfName))
            return false;

        // The hash check brings in super.hashCode(), so objects with all seven fields equal can
        // still differ through base-class state.
        return hashCode() == obj.hashCode();
    }
	

	/**
	 * hashCode 
	 */
    public int hashCode() {
		final int PRIME = 31;
		// Each step is result = 31*result + fieldHash, with 0 for a null String. Example: after
		// seed h and a null syslogServerIP, the result is 31h.
		int result = super.hashCode();
        result = PRIME * result + ((syslogServerIP == null) ? 0 : syslogServerIP.hashCode());
        result = PRIME * result + ((licFeatureName == null) ? 0 : licFeatureName.hashCode());
        result = PRIME * result + ((liecenseStatus == null) ? 0 : liecenseStatus.hashCode());
        result = PRIME * result + ((eulaContent == null) ? 0 : eulaContent.hashCode());
        // 1231 and 1237 are the values Boolean.hashCode gives for true and false. When enabled,
        // this step adds 1231 to 31*result.
        result = PRIME * result + (enableEvaluationLic ? 1231 : 1237);
        result = PRIME * result + ((chkLicenseStatus == null) ? 0 : chkLicenseStatus.hashCode());
        result = PRIME * result + ((moduleIntfName == null) ? 0 : moduleIntfName.hashCode());

        return result;
    }

	/**
	 * To clear changeset attributes
	 */
	protected void clearAllChangeset() {
		BridgeCounterPointObject bridge = null;
		
		super.clearAllChangeset();	
	}
	/*
	 * Helper instance, created lazily by getHelper()
	 */
	private transient CounterPointObjectHelper GalaticaLicenseSyslogHelper;
	/**
	 * Getting the helper for this class to get helper class name
	 */
	private CounterPointObjectHelper getHelper() {
		// The helper is created once per instance on first use. It is loaded by name and needs a
		// public constructor taking a GalaticaLicenseSyslog.
		if (GalaticaLicenseSyslogHelper == null) {
			String helperName = "com.cisco.cp.engine.srev.datamodel.GalaticaLicenseSyslogHelper";
	
			Object helper = null;
	
			try {
				helper = Class.forName(helperName).getConstructor(new Class[] {GalaticaLicenseSyslog.class}).newInstance(new Object[] {this});
			}  catch (InstantiationException e) {
				} catch (IllegalAccessException e) {
					} catch (ClassNotFoundException e) {
					}
					catch (IllegalArgumentException e) {
						e.printStackTrace();
					}
					catch (SecurityException e) {
						e.printStackTrace();
					}
					catch (InvocationTargetException e) {
						e.printStackTrace();
					}
					catch (NoSuchMethodException e) {
						e.printStackTrace();
					} 
			// If construction produced no helper, the setter that asked for it fails here before
			// its field is assigned. The field stays null, so the next call tries again.
			if (helper instanceof CounterPointObjectHelper) {
				GalaticaLicenseSyslogHelper = (CounterPointObjectHelper) helper;
			} else {
				throw new RuntimeException("Could not find class " + helperName);
			}
		}
		return GalaticaLicenseSyslogHelper;
	}
	
	
}
