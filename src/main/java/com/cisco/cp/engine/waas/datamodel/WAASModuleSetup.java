/*
 * Holds the setup settings of one module: host and domain names, DNS, NTP, time zone, central
 * manager address, management and external interface addressing, license, registration flag, slot,
 * module and interface names, and discovery and factory flags, plus links to one WCCP config and
 * one router config. Each setter first passes the new value to a helper, keyed by the ordinal of
 * the matching ATTRIBUTE constant, and only then writes its own field. The associate and
 * dissociate methods add or remove the linked object in the helper's collection for that
 * attribute. The helper is built by reflection on first use and cached in a transient field.
 * equals and hashCode cover the scalar fields only, never the two linked configs.
 */
package com.cisco.cp.engine.waas.datamodel;

import com.cisco.cp.engine.datamodel.BridgeCounterPointObject;
import com.cisco.cp.engine.datamodel.CounterPointObjectHelper;
import com.cisco.cp.engine.datamodel.ManagedResource;

import java.lang.reflect.InvocationTargetException;

public class WAASModuleSetup extends ManagedResource {
    /**
     * License codes matching the LICENSE attribute's 0, 1 and 2; setLicense stores whatever int it
     * is given, so callers must pass one of these.
     */
    public static final int LIC_TRANSPORT = 0;
    public static final int LIC_ENTERPRISE = 1;
    public static final int LIC_VIDEO = 2;
    
    /**
     * Codes for the mgmtInterface field, which starts at MGMT_INTERFACE_INTERNAL.
     */
    public static final int MGMT_INTERFACE_INTERNAL = 0;
    public static final int MGMT_INTERFACE_EXTERNAL = 1;

    public static final String WAAS_SW_VERSION = "4.1.1";
    
    public static final int INTERCEPTION_METHOD_WAAS = 0;
    public static final int INTERCEPTION_METHOD_OTHER = 1;
    
    /**
     * Time zone string in the same form the TIMEZONE attribute expects; the timeZone field itself
     * starts as null, not this value.
     */
    public static final String WAAS_DEFAULT_TIMEZONE = "UTC 0 0";
    
    public static final String WCCP_VERSION = "2";
    
    public static final int NOT_SET = -1;    

    /**
     * Attribute name strings that spell each field's name exactly, e.g. HOSTNAME is "hostName" for
     * the hostName field.
     */
    public static final String HOSTNAME = "hostName";
    public static final String DOMAINNAME = "domainName";
    public static final String DNS = "dns";
    public static final String NTP = "ntp";
    public static final String TIMEZONE = "timeZone";
    public static final String CENTRALMANAGER = "centralManager";
    public static final String MGMTINTERFACE = "mgmtInterface";
    public static final String EXTERNALINTERFACEIP = "externalInterfaceIP";
    public static final String EXTERNALINTERFACEGATEWAY = "externalInterfaceGateway";
    public static final String EXTERNALINTERFACESUBNET = "externalInterfaceSubnet";
    public static final String LICENSE = "license";
    public static final String CMSENABLE = "cmsEnable";
    public static final String SLOTNUMBER = "slotNumber";
    public static final String MODULENAME = "moduleName";
    public static final String INTERFACENAME = "interfaceName";
    public static final String DISCOVERED = "discovered";
    public static final String FACTORYSETTING = "factorySetting";
    public static final String WCCPCONFIG = "wccpConfig";
    public static final String ROUTERCONFIG = "routerConfig";
	
    /**
     * The ordinal of each constant is the numeric key every setter and associate method hands to
     * the helper (HOSTNAME is 0, LICENSE is 10, WCCPCONFIG is 17, ROUTERCONFIG is 18), so
     * reordering or inserting constants changes the keys sent and must be kept in step with the
     * helper.
     */
    public enum ATTRIBUTE {
		HOSTNAME           //hostname, string.
		,DOMAINNAME        //domain name, string.
		,DNS               //DNS server, string.
		,NTP               //NTP server, string.
		,TIMEZONE          //Time Zone, string, e.g., UTC 0 0.
		,CENTRALMANAGER    //Central Manager address, string.
		,MGMTINTERFACE     //Management interface used to register with the Central Manager. 0: Internal; 1: External. The default value is Internal (0).
		,EXTERNALINTERFACEIP        //IP address of the external interface, string.
		,EXTERNALINTERFACEGATEWAY   //Gateway of the external interface, string.
		,EXTERNALINTERFACESUBNET    //Subnet mask of the external interface, string.
		,LICENSE        //License type, integer. 0: Transport; 1: Enterprise; 2: Video. The default value is Transport (0).
		,CMSENABLE      //CMS registration, boolean, default is false.
		,SLOTNUMBER     //The slot number of the module, string.
		,MODULENAME     //Module name, string.
		,INTERFACENAME     //Interface name, string.
        ,DISCOVERED        //been discovered before, boolean, default is false, true indicate this object has been discovered before.
		,FACTORYSETTING    //Whether or not the module is in factory setting, boolean.
		,WCCPCONFIG
		,ROUTERCONFIG
	}
    
	private String hostName;
	private String domainName;
	private String dns;
	private String ntp;
	private String timeZone;
	private String centralManager;
	/**
	 * Set explicitly to 0 (internal), which is also the int default.
	 */
	private int mgmtInterface = MGMT_INTERFACE_INTERNAL;
	
	private String externalInterfaceIP;
	private String externalInterfaceGateway;
	private String externalInterfaceSubnet;
	
	/**
	 * Starts at 0, which is LIC_TRANSPORT.
	 */
	private int license;
	private boolean cmsEnable;

	private String slotNumber;
	private String moduleName;
	private String interfaceName;
    private boolean discovered = false;
	private boolean factorySetting;
	
	/**
	 * Single link; associateWccpConfig overwrites it without removing the old object from the
	 * helper collection, so call dissociateWccpConfig first to keep the field and the collection
	 * in step.
	 */
	private WAASModuleWCCPConfig wccpConfig;
	private WAASConfigOnRouter   routerConfig;  
	
    /**
     * Not serialized, so after deserialization it is null and getHelper builds a new one on the
     * next setter call.
     */
    private transient CounterPointObjectHelper WAASModuleSetupHelper;

	public String getHostName() {
		return hostName;
	}
	/**
	 * If getHelper throws, the exception escapes before the assignment, so the field keeps its old
	 * value.
	 */
	public void setHostName(String hostName) {
		this.getHelper().setAttribute(ATTRIBUTE.HOSTNAME.ordinal(), hostName);
		this.hostName = hostName;
	}
	public String getDomainName() {
		return domainName;
	}
	public void setDomainName(String domainName) {
		this.getHelper().setAttribute(ATTRIBUTE.DOMAINNAME.ordinal(), domainName);
		this.domainName = domainName;
	}
	public String getDns() {
		return dns;
	}
	public void setDns(String dns) {
		this.getHelper().setAttribute(ATTRIBUTE.DNS.ordinal(), dns);
		this.dns = dns;
	}
	public String getNtp() {
		return ntp;
	}
	public void setNtp(String ntp) {
		this.getHelper().setAttribute(ATTRIBUTE.NTP.ordinal(), ntp);
		this.ntp = ntp;
	}
	public String getTimeZone() {
		return timeZone;
	}
	public void setTimeZone(String timeZone) {
		this.getHelper().setAttribute(ATTRIBUTE.TIMEZONE.ordinal(), timeZone);
		this.timeZone = timeZone;
	}
	public String getCentralManager() {
		return centralManager;
	}
	public void setCentralManager(String centralManager) {
		this.getHelper().setAttribute(ATTRIBUTE.CENTRALMANAGER.ordinal(), centralManager);
		this.centralManager = centralManager;
	}
	public int getMgmtInterface() {
		return mgmtInterface;
	}
	public void setMgmtInterface(int mgmtInterface) {
		this.getHelper().setAttribute(ATTRIBUTE.MGMTINTERFACE.ordinal(), mgmtInterface);
		this.mgmtInterface = mgmtInterface;
	}
	public String getExternalInterfaceIP() {
		return externalInterfaceIP;
	}
	public void setExternalInterfaceIP(String externalInterfaceIP) {
		this.getHelper().setAttribute(ATTRIBUTE.EXTERNALINTERFACEIP.ordinal(), externalInterfaceIP);
		this.externalInterfaceIP = externalInterfaceIP;
	}
	public String getExternalInterfaceGateway() {
		return externalInterfaceGateway;
	}
	public void setExternalInterfaceGateway(String externalInterfaceGateway) {
		this.getHelper().setAttribute(ATTRIBUTE.EXTERNALINTERFACEGATEWAY.ordinal(), externalInterfaceGateway);
		this.externalInterfaceGateway = externalInterfaceGateway;
	}
	public String getExternalInterfaceSubnet() {
		return externalInterfaceSubnet;
	}
	public void setExternalInterfaceSubnet(String externalInterfaceSubnet) {
		this.getHelper().setAttribute(ATTRIBUTE.EXTERNALINTERFACESUBNET.ordinal(), externalInterfaceSubnet);
		this.externalInterfaceSubnet = externalInterfaceSubnet;
	}
	public int getLicense() {
		return license;
	}
	public void setLicense(int license) {
		this.getHelper().setAttribute(ATTRIBUTE.LICENSE.ordinal(), license);
		this.license = license;
	}

	public boolean isCmsEnable() {
		return cmsEnable;
	}
	public void setCmsEnable(boolean cmsEnable) {
		this.getHelper().setAttribute(ATTRIBUTE.CMSENABLE.ordinal(), cmsEnable);
		this.cmsEnable = cmsEnable;
	}


	public String getSlotNumber() {
		return slotNumber;
	}
	public void setSlotNumber(String slotNumber) {
		this.getHelper().setAttribute(ATTRIBUTE.SLOTNUMBER.ordinal(), slotNumber);
		this.slotNumber = slotNumber;
	}

	public String getModuleName() {
		return moduleName;
	}
	public void setModuleName(String moduleName) {
		this.getHelper().setAttribute(ATTRIBUTE.MODULENAME.ordinal(), moduleName);
		this.moduleName = moduleName;
	}
	public String getInterfaceName() {
		return interfaceName;
	}
	public void setInterfaceName(String interfaceName) {
		this.getHelper().setAttribute(ATTRIBUTE.INTERFACENAME.ordinal(), interfaceName);
		this.interfaceName = interfaceName;
	}
	
    public boolean isDiscovered() {
        return discovered;
    }
    public void setDiscovered(boolean discovered) {
        this.getHelper().setAttribute(ATTRIBUTE.DISCOVERED.ordinal(), discovered);
        this.discovered = discovered;
    }
	
	public boolean isFactorySetting() {
		return factorySetting;
	}
	
	public void setFactorySetting(boolean factorySetting) {
		this.getHelper().setAttribute(ATTRIBUTE.FACTORYSETTING.ordinal(), factorySetting);
		this.factorySetting = factorySetting;
	}
	
	public WAASModuleWCCPConfig getWccpConfig() {
		return wccpConfig;
	}

	/**
	 * A null argument is ignored and does not clear the link; dissociateWccpConfig is the way to
	 * remove it.
	 */
	public void associateWccpConfig(WAASModuleWCCPConfig wccpConfig) {
		if (wccpConfig != null) {
		      this.getHelper().addToCollection(ATTRIBUTE.WCCPCONFIG.ordinal(), wccpConfig);
		      this.wccpConfig = wccpConfig;		
			}
	}
	/**
	 * Does nothing when no config is linked; otherwise removes the same instance that was added,
	 * then clears the field.
	 */
	public void dissociateWccpConfig() {
		if (wccpConfig != null) {
	 	      this.getHelper().removeFromCollection(ATTRIBUTE.WCCPCONFIG.ordinal(), wccpConfig);
			wccpConfig = null;
		}
	}

	public WAASConfigOnRouter getRouterConfig() {
		return routerConfig;
	}

	/**
	 * Same pattern as associateWccpConfig: null is ignored and a second call overwrites the field
	 * without removing the first object from the helper.
	 */
	public void associateRouterConfig(WAASConfigOnRouter routerConfig) {
		if (routerConfig != null) {
		      this.getHelper().addToCollection(ATTRIBUTE.ROUTERCONFIG.ordinal(), routerConfig);
		      this.routerConfig = routerConfig;		
			}
	}
	/**
	 * Does nothing when no router config is linked.
	 */
	public void dissociateRouterConfig() {
		if (routerConfig != null) {
	 	      this.getHelper().removeFromCollection(ATTRIBUTE.ROUTERCONFIG.ordinal(), routerConfig);
	 	      routerConfig = null;
		}
	}
	/**
	 * Compares every scalar field null-safely and then requires equal hash codes; wccpConfig and
	 * routerConfig are not compared.
	 */
	@Override
	public boolean equals(Object obj) {
		if (this == obj) {
			return true;
		}
		if (obj == null) {
			return false;
		}
		// Uses getClass rather than instanceof, so a subclass instance never equals a plain
		// WAASModuleSetup; this also makes the cast below safe.
		if (getClass() != obj.getClass()) {
			return false;
		}

		WAASModuleSetup rhs = (WAASModuleSetup) obj;

		if (this.hostName == null) {
			if (rhs.hostName != null) {
				return false;
			}
		} else if (!this.hostName.equals(rhs.hostName)) {
			return false;
		}

		if (this.domainName == null) {
			if (rhs.domainName != null) {
				return false;
			}
		} else if (!this.domainName.equals(rhs.domainName)) {
			return false;
		}
		
		if (this.dns == null) {
			if (rhs.dns != null) {
				return false;
			}
		} else if (!this.dns.equals(rhs.dns)) {
			return false;
		}

		if (this.ntp == null) {
			if (rhs.ntp != null) {
				return false;
			}
		} else if (!this.ntp.equals(rhs.ntp)) {
			return false;
		}

		if (this.timeZone == null) {
			if (rhs.timeZone != null) {
				return false;
			}
		} else if (!this.timeZone.equals(rhs.timeZone)) {
			return false;
		}

		if (this.centralManager == null) {
			if (rhs.centralManager != null) {
				return false;
			}
		} else if (!this.centralManager.equals(rhs.centralManager)) {
			return false;
		}

		// Primitive ints and booleans are compared directly with !=.
		if (this.mgmtInterface != rhs.mgmtInterface) {
			return false;
		}

		if (this.externalInterfaceIP == null) {
			if (rhs.externalInterfaceIP != null) {
				return false;
			}
		} else if (!this.externalInterfaceIP.equals(rhs.externalInterfaceIP)) {
			return false;
		}
	
		if (this.externalInterfaceGateway == null) {
			if (rhs.externalInterfaceGateway != null) {
				return false;
			}
		} else if (!this.externalInterfaceGateway.equals(rhs.externalInterfaceGateway)) {
			return false;
		}
	
		if (this.externalInterfaceSubnet == null) {
			if (rhs.externalInterfaceSubnet != null) {
				return false;
			}
		} else if (!this.externalInterfaceSubnet.equals(rhs.externalInterfaceSubnet)) {
			return false;
		}
	
		if (this.license != rhs.license) {
			return false;
		}

		if (this.cmsEnable != rhs.cmsEnable) {
			return false;
		}

		if (this.slotNumber == null) {
			if (rhs.slotNumber != null) {
				return false;
			}
		} else if (!this.slotNumber.equals(rhs.slotNumber)) {
			return false;
		}
		
		if (this.moduleName == null) {
			if (rhs.moduleName != null) {
				return false;
			}
		} else if (!this.moduleName.equals(rhs.moduleName)) {
			return false;
		}
		if (this.interfaceName == null) {
			if (rhs.interfaceName != null) {
				return false;
			}
		} else if (!this.interfaceName.equals(rhs.interfaceName)) {
			return false;
		}
		if (this.discovered != rhs.discovered) {
            return false;
		}
		if (this.factorySetting != rhs.factorySetting) {
			return false;
		}

		// hashCode mixes in super.hashCode(), so two objects with identical fields are equal only
		// if the superclass hashes also match.
		return (this.hashCode() == obj.hashCode());
	}

	@Override
	public int hashCode() {
		// Builds the hash as a 31-multiplier chain that starts from super.hashCode(); null strings
		// add 0 and ints add their own value, so with superclass hash h and a hostName of null the
		// first step gives 31*h + 0.
		int PRIME = 31;
		int result = super.hashCode();

		result = PRIME * result + ((this.hostName == null) ? 0 : this.hostName.hashCode());

		result = PRIME * result + ((this.domainName == null) ? 0 : this.domainName.hashCode());

		result = PRIME * result + ((this.dns == null) ? 0 : this.dns.hashCode());
		result = PRIME * result + ((this.ntp == null) ? 0 : this.ntp.hashCode());
		result = PRIME * result + ((this.timeZone == null) ? 0 : this.timeZone.hashCode());
		
		result = PRIME * result + ((this.centralManager == null) ? 0 : this.centralManager.hashCode());
		result = PRIME * result + this.mgmtInterface;
		
		result = PRIME * result + ((this.externalInterfaceIP == null) ? 0 : this.externalInterfaceIP.hashCode());
		result = PRIME * result + ((this.externalInterfaceGateway == null) ? 0 : this.externalInterfaceGateway.hashCode());
		result = PRIME * result + ((this.externalInterfaceSubnet == null) ? 0 : this.externalInterfaceSubnet.hashCode());
		
		result = PRIME * result + this.license;

		// Booleans contribute 1231 for true and 1237 for false, the same values Boolean.hashCode
		// uses.
		result = PRIME * result + (this.cmsEnable ? 1231 : 1237);
		
		result = PRIME * result + ((this.slotNumber == null) ? 0 : this.slotNumber.hashCode());
		result = PRIME * result + ((this.moduleName == null) ? 0 : this.moduleName.hashCode());
		result = PRIME * result + ((this.interfaceName == null) ? 0 : this.interfaceName.hashCode());
		result = PRIME * result + (this.discovered ? 1231 : 1237); 
		
		result = PRIME * result + (this.factorySetting ? 1231 : 1237);
		
		return result;
	}
	
    /**
     * Clears the superclass state first, then wraps wccpConfig in a BridgeCounterPointObject and
     * clears that too; routerConfig is not cleared here.
     */
    @Override
    protected void clearAllChangeset()
    {
      super.clearAllChangeset();

      BridgeCounterPointObject bridge = null;

      if (this.wccpConfig != null)
      {
        bridge = new BridgeCounterPointObject(this.wccpConfig);
        bridge.clearAllChangeset();
      }
    }   
    
    /**
     * Creates the helper lazily by loading the named class and calling its constructor that takes
     * a WAASModuleSetup; any failure leaves obj null and ends in the RuntimeException below.
     */
    private CounterPointObjectHelper getHelper()
    {
      if (this.WAASModuleSetupHelper == null) {
          String helperName = "com.cisco.cp.engine.waas.datamodel.WAASModuleSetupHelper";
          Object obj = null;
          try {
               // Passing this binds the new helper to this instance, so each WAASModuleSetup gets
               // its own helper.
               obj = Class.forName(helperName).getConstructor(new Class[]{WAASModuleSetup.class}).newInstance(new Object[]{this});
            } catch (InstantiationException localInstantiationException) {
                
            } catch(IllegalAccessException localIllegalAccessException) {
                
              } catch(ClassNotFoundException localClassNotFoundException) {
                  
              } catch (IllegalArgumentException localIllegalArgumentException) {
                // The last four exception types print a stack trace while the first three are
                // swallowed silently, but every one of them leaves obj null and so leads to the
                // same RuntimeException.
                localIllegalArgumentException.printStackTrace();
              } catch (SecurityException localSecurityException) {
              localSecurityException.printStackTrace();
            } catch (InvocationTargetException localInvocationTargetException) {
              localInvocationTargetException.printStackTrace();
            } catch (NoSuchMethodException localNoSuchMethodException) {
              localNoSuchMethodException.printStackTrace();
            }
            // instanceof is false for null as well as for a loaded class that does not implement
            // CounterPointObjectHelper, so both cases throw.
            if (!(obj instanceof CounterPointObjectHelper)){
              throw new RuntimeException("Could not find class " + helperName);
            }
            // Cached so that reflection runs only once per instance, until deserialization clears
            // the transient field.
            this.WAASModuleSetupHelper = ((CounterPointObjectHelper)obj);
          }
            return this.WAASModuleSetupHelper;
   }		

}
