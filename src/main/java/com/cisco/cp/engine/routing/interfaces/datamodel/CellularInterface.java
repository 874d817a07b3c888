package com.cisco.cp.engine.routing.interfaces.datamodel;

import com.cisco.cp.engine.datamodel.BridgeCounterPointObject;
import com.cisco.cp.engine.datamodel.CounterPointObjectHelper;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;

/**
 * Java representation of Counterpoint CellularInterface
 * class [iosumabstractmodels/Cellular Interface] entity
 * in which configuration LE will create an object of this.
 * <p>
 * <code><pre>
 * File name   : CellularInterface.java
 * Package     : com.cisco.cp.engine.routing.interfaces.datamodel;
 * Description : Java representation of Counterpoint CellularInterface
 *                class [iosumabstractmodels/Cellular Interface]
 *                entity in which configuration LE will create an object of this.
 * </pre></ code>
 */
public class CellularInterface extends InterfaceBase {

	/* <p>  Enum capturing attributes of CellularInterface  */
	/** for counterpoint compilation  */
	public enum ATTRIBUTE {
		/**
		 * The ordinal of each constant is the key that the setters and association methods pass to
		 * CellularInterfaceHelper. Inserting, removing or reordering constants shifts every later
		 * key, so this list must stay in step with that helper.
		 */
		ISCONFIGURABLE,
		SHUTDOWN,
		DESCRIPTION,
		ZONENAME,
		IPPROXYARP,
		IPDIRECTEDBCAST,
		IPDIRECTEDBCASTACL,
		CDP,
		IPACCESSGROUPIN,
		IPACCESSGROUPOUT,
		DDNSMETHOD,
		DDNSHOSTNAME,
		DDNSREADONLY,
		DDNSDHCPCMDPRESENT,
		DDNSDHCPCMDREQD,
		WCCPREDIRECT61IN,
		WCCPREDIRECT61OUT,
		WCCPREDIRECT62IN,
		WCCPREDIRECT62OUT,
		WCCPREDIRECTON,
		NAT,
		IPEZVPNOUT,
		IPEZVPNIN,
		IPINSPECTIN,
		IPINSPECTOUT,
		IPINSPECTINMODIFIED,
		IPINSPECTOUTMODIFIED,
		IPIPSIN,
		IPIPSOUT,
		VIRTUALREASSEMBLY,
		DROPFRAGMENTS,
		HELPERADDRESS,
		IPUNICASTRPF,
		IPUNICASTRPFACL,
		IPDHCPTRACKOBJNO,
		DNVPNBANDWIDTH,
		NHRPAUTH,
		NHRPSVRONLY,
		NHRPREGNOQ,
		RIPRCVVERSION,
		NHRPID,
		NHRPHOLDTIME,
		NHRPNHS,
		RIPSPLITHORIZON,
		EIGRPSPLITHORIZON,
		EIGRPNHSELF,
		OSPFNETWORKTYPE,
		OSPFPRIORITY,
		DELAY,
		OSPFHELLOINT,
		OSPFDEADINT,
		OSPFDEADMUX,
		ISBACKUPNEEDTODELETE,
		MTU,
		IPREDIRECTS,
		IPUNREACHABLES,
		IPMASKREPLY,
		IPROUTECACHEFLOW,
		IPROUTECACHECEF,
		IPROUTECACHE,
		MOP,
		IDSMONITORING,
		MONITORINGMODE,
		IPSMODULEACLNO,
		SERVICEPOLICYIN,
		SERVICEPOLICYOUT,
		NBARENABLED,
		FAIRQUEUE,
		FLOWOUT,
		FLOWIN,
		BRIDGEGROUP,
		TCPSIZE,
		ADMISSION, 
		M_NHOLDPERIOD, 
		M_NRETRANSMIT, 
		M_NREVALIDATE, 
		M_NSTATUSQUERY,
		MAXRESBANDWIDTH,
		ISSUPPORTED, 
		INTFNAME, 
		CRYPTOMAP,
		IFID, 
		IPADDRESS,
		ENCAPSULATIONTYPE, 
		PPPCHAPHOSTNAME, 
		PPPCHAPPASSWORD,
		PPPCHAPENCRYPTIONTYPE, 
		ASYNCMODE, 
		PAPUSERNAME, 
		PAPPASSWORD,
		PAPENCRYPTIONTYPE, 
		IPCPDNSOPTION,
		DIALERCONFIG
	}

	/* <p>  Field constants  */
	/**
	 * String constant denoting field name
	 */
	public static final String   ENCAPSULATIONTYPE = "encapsulationType";
	/**
	 * String constant denoting field name
	 */
	public static final String   PPPCHAPHOSTNAME = "pppChapHostname";
	/**
	 * String constant denoting field name
	 */
	public static final String   PPPCHAPPASSWORD = "pppChapPassword";
	/**
	 * String constant denoting field name
	 */
	public static final String   PPPCHAPENCRYPTIONTYPE = "pppChapEncryptionType";
	/**
	 * String constant denoting field name
	 */
	public static final String   ASYNCMODE = "asyncMode";
	/**
	 * String constant denoting field name
	 */
	public static final String   PAPUSERNAME = "papUserName";
	/**
	 * String constant denoting field name
	 */
	public static final String   PAPPASSWORD = "papPassword";
	/**
	 * String constant denoting field name
	 */
	public static final String   PAPENCRYPTIONTYPE = "papEncryptionType";
	/**
	 * String constant denoting field name
	 */
	public static final String   IPCPDNSOPTION = "ipcpDnsOption";
	/**
	 * String constant denoting field name
	 */
	public static final String   DIALERCONFIG = "dialerConfig";

	/* <p>  Member variables  */
	/**
	 * specifies the encapsulation to be used on the interface. This field is optional. The default is null. 
	 */
	private String                              encapsulationType; 
	/**
	 * specifies the hostname to be used for CHAP authentications. This field is optional. The default is null.
	 */
	private String                              pppChapHostname;
	/**
	 * specifies the password to be used in CHAP authentications. The default is null. 
	 */
	private String                              pppChapPassword;
	/**
	 * the CHAP password encryption type to be used. The default value is "0". 
	 */
	private String                              pppChapEncryptionType = new String("0");
	/**
	 * specifies the asynchronous encapsulation to be used on the interface.  Optional.  The default is null. 
	 */
	private String                              asyncMode;
	/**
	 * specifies the PAP username to be used on the interface. Optional.  The default is null. 
	 */
	private String                              papUserName;
	/**
	 * specifies the PAP password to be used on the interface. Optional.  The default is null.
	 */
	private String                              papPassword;
	/**
	 * the PAP password encryption type to be used. 
	 * The default value is "0". Optional.  
	 */    
	private String 								papEncryptionType = new String("0");
	/**
	 * specifies the IPCP DNS option of this Interface. Optional.  The default is null. 
	 */
	private String                              ipcpDnsOption;
	/**
	 * Association member. The dialer configuration that this interface is configured to use.
	 */
	private CellularDialerConfig                dialerConfig;

	/**
	 * Reference to helper class associated with this counterpoint object
	 */
	private transient CounterPointObjectHelper CellularInterfaceHelper;

	/* <p>  Constructors  */
	/**
     * NullParametered Constructor.
     * 
     */
    public CellularInterface() {
    	super();
    }

    /**
     * Parametered constructor with only interface name
     * 
     * @param intfName
     *            - Name of the Interface
     * 
     */
    public CellularInterface(String intfName) {
        super(intfName);
    }

	/* <p>  Methods  */

	public String getEncapsulationType() {
		return encapsulationType;
	}

	public void setEncapsulationType(String encapsulationType) {
		// The change goes to the helper before the field is assigned. If the helper cannot be
		// created, its RuntimeException leaves the field unchanged. Every setter below follows the
		// same order.
		getHelper().setAttribute(ATTRIBUTE.ENCAPSULATIONTYPE.ordinal(),
				encapsulationType);
		this.encapsulationType = encapsulationType;
	}

	public String getPppChapHostname() {
		return pppChapHostname;
	}

	public void setPppChapHostname(String pppChapHostname) {
		getHelper().setAttribute(ATTRIBUTE.PPPCHAPHOSTNAME.ordinal(),
				pppChapHostname);
		this.pppChapHostname = pppChapHostname;
	}

	public String getPppChapPassword() {
		return pppChapPassword;
	}

	public void setPppChapPassword(String pppChapPassword) {
		getHelper().setAttribute(ATTRIBUTE.PPPCHAPPASSWORD.ordinal(),
				pppChapPassword);
		this.pppChapPassword = pppChapPassword;
	}

	public String getPppChapEncryptionType() {
		return pppChapEncryptionType;
	}

	public void setPppChapEncryptionType(String pppChapEncryptionType) {
		getHelper().setAttribute(ATTRIBUTE.PPPCHAPENCRYPTIONTYPE.ordinal(),
				pppChapEncryptionType);
		this.pppChapEncryptionType = pppChapEncryptionType;
	}

	public String getAsyncMode() {
		return asyncMode;
	}

	public void setAsyncMode(String asyncMode) {
		getHelper().setAttribute(ATTRIBUTE.ASYNCMODE.ordinal(), asyncMode);
		this.asyncMode = asyncMode;
	}

	public String getPapUserName() {
		return papUserName;
	}

	public void setPapUserName(String papUserName) {
		getHelper().setAttribute(ATTRIBUTE.PAPUSERNAME.ordinal(), papUserName);
		this.papUserName = papUserName;
	}

	public String getPapPassword() {
		return papPassword;
	}

	public void setPapPassword(String papPassword) {
		getHelper().setAttribute(ATTRIBUTE.PAPPASSWORD.ordinal(), papPassword);
		this.papPassword = papPassword;
	}

	public String getPapEncryptionType() {
		return papEncryptionType;
	}

	public void setPapEncryptionType(String papEncryptionType) {
		getHelper().setAttribute(ATTRIBUTE.PAPENCRYPTIONTYPE.ordinal(),
				papEncryptionType);
		this.papEncryptionType = papEncryptionType;
	}

	public String getIpcpDnsOption() {
		return ipcpDnsOption;
	}

	public void setIpcpDnsOption(String ipcpDnsOption) {
		getHelper().setAttribute(ATTRIBUTE.IPCPDNSOPTION.ordinal(),
				ipcpDnsOption);
		this.ipcpDnsOption = ipcpDnsOption;
	}

	/**
	 * Same as dialerConfig but type of dialerConfig is refined to
	 * CellularDialerConfig type.
	 * 
	 * @return
	 */
	public CellularDialerConfig getDialerConfig() {
		return dialerConfig;
	}

	/**
	 * Same as associateDialerConfig but parameter is typed to
	 * CellularDialerConfig.
	 * 
	 * @param iDialerConfig
	 */
	public void associateDialerConfig(CellularDialerConfig iDialerConfig) {
		// A null argument does nothing; use dissociateDialerConfig to clear. Only this side is
		// set; the config's intf is changed separately through its associateIntf. A second call
		// replaces the held config and records only an ADD for the new one.
		if (iDialerConfig != null) {
			getHelper().addToCollection(ATTRIBUTE.DIALERCONFIG.ordinal(),
					iDialerConfig);
			this.dialerConfig = iDialerConfig;
		}
	}

	/**
	 * Removes the associated CellularDialerConfig, if any.
	 * 
	 */
	public void dissociateDialerConfig() {
		// With no config associated, nothing is recorded.
		if (this.dialerConfig != null) {
			getHelper().removeFromCollection(ATTRIBUTE.DIALERCONFIG.ordinal(),
					this.dialerConfig);
			this.dialerConfig = null;
		}
	}

	/**
	 * Default implementation of equals method. Returns true if the
	 * hashcodes of the two objects are equals. <br>
	 */
	public boolean equals(Object obj) {
		if (this == obj) {
			return true;
		}
		if (obj == null) {
			return false;
		}
		// Exact class match, so a subclass instance never equals a CellularInterface.
		if (getClass() != obj.getClass()) {
			return false;
		}
		CellularInterface rhs = (CellularInterface) obj;
		// Each of the nine cellular fields is compared null-safely: two nulls match, one null does
		// not. dialerConfig takes no part in equals or hashCode.
		if (encapsulationType == null) {
			if (rhs.encapsulationType != null) {
				return false;
			}

		} else if (!encapsulationType.equals(rhs.encapsulationType)) {
			return false;
		}
		if (pppChapHostname == null) {
			if (rhs.pppChapHostname != null) {
				return false;
			}

		} else if (!pppChapHostname.equals(rhs.pppChapHostname)) {
			return false;
		}
		if (pppChapPassword == null) {
			if (rhs.pppChapPassword != null) {
				return false;
			}

		} else if (!pppChapPassword.equals(rhs.pppChapPassword)) {
			return false;
		}
		if (pppChapEncryptionType == null) {
			if (rhs.pppChapEncryptionType != null) {
				return false;
			}

		} else if (!pppChapEncryptionType.equals(rhs.pppChapEncryptionType)) {
			return false;
		}
		if (asyncMode == null) {
			if (rhs.asyncMode != null) {
				return false;
			}

		} else if (!asyncMode.equals(rhs.asyncMode)) {
			return false;
		}
		if (papUserName == null) {
			if (rhs.papUserName != null) {
				return false;
			}

		} else if (!papUserName.equals(rhs.papUserName)) {
			return false;
		}
		if (papPassword == null) {
			if (rhs.papPassword != null) {
				return false;
			}

		} else if (!papPassword.equals(rhs.papPassword)) {
			return false;
		}
		if (papEncryptionType == null) {
			if (rhs.papEncryptionType != null) {
				return false;
			}

		} else if (!papEncryptionType.equals(rhs.papEncryptionType)) {
			return false;
		}
		if (ipcpDnsOption == null) {
			if (rhs.ipcpDnsOption != null) {
				return false;
			}

		} else if (!ipcpDnsOption.equals(rhs.ipcpDnsOption)) {
			return false;
		}
		// Besides the field checks, the hash codes must also match, which brings in whatever
		// super.hashCode() covers.
		return this.hashCode() == obj.hashCode();
	}

	/**
	 * Default implementation of hashcode method. <br>
	 */
	public int hashCode() {
		// Each field is folded in as result = 31 * result + hash, with null counting as 0; int
		// overflow wraps silently. For example, with super.hashCode() = 0 and only papPassword
		// set, hashing to 2, the result is 31 * 2 = 62, because ipcpDnsOption is folded in after
		// it. The field order therefore fixes the value.
		final int PRIME = 31;
		int result = super.hashCode();
		result = PRIME
				* result
				+ ((encapsulationType == null) ? 0 : encapsulationType
						.hashCode());
		result = PRIME * result
				+ ((pppChapHostname == null) ? 0 : pppChapHostname.hashCode());
		result = PRIME * result
				+ ((pppChapPassword == null) ? 0 : pppChapPassword.hashCode());
		result = PRIME
				* result
				+ ((pppChapEncryptionType == null) ? 0 : pppChapEncryptionType
						.hashCode());
		result = PRIME * result
				+ ((asyncMode == null) ? 0 : asyncMode.hashCode());
		result = PRIME * result
				+ ((papUserName == null) ? 0 : papUserName.hashCode());
		result = PRIME * result
				+ ((papPassword == null) ? 0 : papPassword.hashCode());
		result = PRIME
				* result
				+ ((papEncryptionType == null) ? 0 : papEncryptionType
						.hashCode());
		result = PRIME * result
				+ ((ipcpDnsOption == null) ? 0 : ipcpDnsOption.hashCode());
		return result;
	}

	/**
	 * Clears the changesets of this object and of its dialer configuration. <br>
	 */
	protected void clearAllChangeset() {
		BridgeCounterPointObject bridge = null;
		// Clears this object's own changes first, then the associated config's through a bridge.
		super.clearAllChangeset();
		if (dialerConfig != null) {
			bridge = new BridgeCounterPointObject(dialerConfig);
			bridge.clearAllChangeset();
		}
	}

	/*
	 * <p> Each CP datamodel supports this method to return specific helper for
	 * building the changeset.
	 */
	/**
	 * This method is to be called only by the methods that were intended to
	 * generate the changeset entry. <br>
	 */
	private CounterPointObjectHelper getHelper() {

		// Built lazily on the first mutation. The field is transient, so after deserialization it
		// is null and is built again here. The class is loaded by name, so the helper needs a
		// public constructor taking CellularInterface.
		if (CellularInterfaceHelper == null) {
			String helperName = "com.cisco.cp.engine.routing.interfaces.datamodel.CellularInterfaceHelper";
			Object obj = null;
			try {
				Class helperClazz = Class.forName(helperName);
				Constructor helperConstructor = helperClazz
						.getConstructor(CellularInterface.class);
				obj = helperConstructor.newInstance(this);
			} catch (InstantiationException e) {
			} catch (IllegalAccessException e) {
			} catch (ClassNotFoundException e) {
			} catch (IllegalArgumentException e) {
				e.printStackTrace();
			} catch (SecurityException e) {
				e.printStackTrace();
			} catch (InvocationTargetException e) {
				e.printStackTrace();
			} catch (NoSuchMethodException e) {
				e.printStackTrace();
			}

			// Whatever failed above, obj is still null here and the call ends in this
			// RuntimeException, so no setter goes on without a helper.
			if (!(obj instanceof CounterPointObjectHelper)) {

				throw new RuntimeException("Could not find class " + helperName);
			}

			CellularInterfaceHelper = (CounterPointObjectHelper) obj;

		}
		return CellularInterfaceHelper;
	}

}
