/*
 * Holds one platform's settings and status for the user interface as public fields, each with a
 * matching getter and setter, and keeps them across serialization through CPUIBean and
 * Serializable. Accessors only read or assign, so a value read back is exactly what was last
 * stored, with no validation, conversion or copying. A new bean has both ports at 43440, level 10,
 * EWimportance 1 and allowSet true. Every other boolean starts false and every string and list
 * starts null.
 */
package com.cisco.cp.gui.routing.energywise.view.beans;

import com.cisco.cp.gui.common.view.beans.CPUIBean;

import java.io.Serializable;
import java.util.List;

public class EnergyWisePlatformBean extends CPUIBean implements 
		Serializable {
	private static final long serialVersionUID = 1L;	
	/**
	 * Shared default for managementport and udpport, so a new bean starts with both ports equal to
	 * 43440; changing this constant changes both initial values at once.
	 */
	private static final int defaultPort = 43440;	
	
    /**
     * The fields are public, so callers can read or write them directly as well as through the
     * accessors below; both routes touch the same storage.
     */
    public boolean enabled = false;	
    public boolean allowSave = false;
    /**
     * Only flag that starts true: getAllowSet reports true until setAllowSet(false) is called,
     * while every other flag reports false until set.
     */
    public boolean allowSet = true;
    public boolean ntpStatus = false;
    public boolean encrypted = false;
    public boolean ntp = false;
    public boolean endpointsecurity = false;
    public boolean endpointencrypted = false;
    public boolean iosSupported = false;    
    
    /**
     * Strings start null rather than empty, so any reader of these getters must handle null for a
     * value no setter has filled yet.
     */
    public String type = null;
    public String usage = null;	
    public String description = null;
    public String EWname = null;
    public String EWrole = null;
    public String EWkeywords = null;
    public String domain = null;
    public String sharedpw = null;    
    public String managementpw = null;
    public String totalusage = null;
    public String interfaceid = null;
    public String ipaddress = null; 
    public String endpointsecret = null;
    public String version = null;
    public String versionIos = null;
    public String versionEw = null;

    public String query = null;
    public String queryResult = null;
    
    /**
     * Numeric defaults are level 10, EWimportance 1 and, through defaultPort, 43440 for both
     * ports; setters accept any int, including zero or negatives.
     */
    public int level = 10;
    public int EWimportance = 1;
    public int managementport = defaultPort;
    public int udpport = defaultPort;
    
    /**
     * Lists start null, not empty. Each list setter stores the caller's reference itself and each
     * getter returns that same reference, so later changes to the list by either side are visible
     * to the other.
     */
    public List<EnergyWiseInterfaceBean> interfaceBeanList = null;
    public List<EnergyWiseModuleBean> moduleBeanList = null;
    public List<String> neighborAddress = null;
    public List<String> neighborPort = null;    
    public List<String> ipAddresses = null;
    public List<String> interfaces = null;
    
    public String getVersion() {  	
    	return this.version;
    }
    
    public void setVersion(String version) {
    	this.version = version;
    }
    
    public boolean getEndpointsecurity() {  	
    	return this.endpointsecurity;
    }
    
    public void setEndpointsecurity(boolean endpointsecurity) {
    	this.endpointsecurity = endpointsecurity;
    }
    
    public boolean getEndpointencrypted() {  	
    	return this.endpointencrypted;
    }
    
    public void setEndpointencrypted(boolean endpointencrypted) {
    	this.endpointencrypted = endpointencrypted;
    }
    
    public String getEndpointsecret() {  	
    	return this.endpointsecret;
    }
    
    public void setEndpointsecret(String endpointsecret) {
    	this.endpointsecret = endpointsecret;
    }
    
    /**
     * neighborAddress and neighborPort are separate lists and nothing here keeps their sizes or
     * orders in step; any pairing by index depends on the code that fills them.
     */
    public List<String> getNeighborAddress() {
        return this.neighborAddress;
    }

    public void setNeighborAddress(List<String> neighborAddress) {
        this.neighborAddress = neighborAddress;
    }
    
    public List<String> getNeighborPort() {
        return this.neighborPort;
    }

    public void setNeighborPort(List<String> neighborPort) {
        this.neighborPort = neighborPort;
    }
    
    /**
     * No range check: a value outside the valid port range is stored unchanged and returned as is.
     */
    public int getUdpport() {  	
    	return this.udpport;
    }
    
    public void setUdpport(int udpport) {
    	this.udpport = udpport;
    }

    
    public String getInterfaceid() {  	
    	return this.interfaceid;
    }
    
    public void setInterfaceid(String interfaceid) {
    	this.interfaceid = interfaceid;
    }
    
    public String getIpaddress() {  	
    	return this.ipaddress;
    }
    
    public void setIpaddress(String ipaddress) {
    	this.ipaddress = ipaddress;
    }
    
    public int getLevel() {  	
    	return this.level;
    }
    
    public void setLevel(int level) {
    	this.level = level;
    }

	/**
	 * Boolean accessors here use the get prefix, while iosSupported below uses is; bean
	 * introspection accepts both forms for boolean properties.
	 */
	public boolean getEnabled() {
		return enabled;
	}

	public void setEnabled(boolean enabled) {
		this.enabled = enabled;
	}

	public String getUsage() {		
		return usage;
	}

	public void setUsage(String usage) {
		this.usage = usage;
	}
	
	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

    public String getEWname() {
        return EWname;
    }

    public void setEWname(String EWname) {
        this.EWname = EWname;
    }
    
    public String getEWrole() {
        return EWrole;
    }

    public void setEWrole(String EWrole) {
        this.EWrole = EWrole;
    }
    
    public String getEWkeywords() {
        return EWkeywords;
    }

    public void setEWkeywords(String EWkeywords) {
        this.EWkeywords = EWkeywords;
    }
    
    public int getEWimportance() {  	
    	return this.EWimportance;
    }
    
    public void setEWimportance(int EWimportance) {
    	this.EWimportance = EWimportance;
    }
    
    public String getDomain() {
        return domain;
    }

    public void setDomain(String domain) {
        this.domain = domain;
    }

    public String getSharedpw() {
        return sharedpw;
    }

    public void setSharedpw(String sharedpw) {
        this.sharedpw = sharedpw;
    }
    
	public boolean getEncrypted() {
		return encrypted;
	}

	public void setEncrypted(boolean encrypted) {
		this.encrypted = encrypted;
	}
    
	public boolean getNtp() {
		return ntp;
	}

	public void setNtp(boolean ntp) {
		this.ntp = ntp;
	}
	
    public String getManagementpw() {
        return managementpw;
    }

    public void setManagementpw(String managementpw) {
        this.managementpw = managementpw;
    }
    
    public int getManagementport() {
        return managementport;
    }

    public void setManagementport(int managementport) {
        this.managementport = managementport;
    }
    
	public String getTotalusage() {		
		return totalusage;
	}

	public void setTotalusage(String totalusage) {
		this.totalusage = totalusage;
	}
	
	/**
	 * Passing null clears the stored list, and getInterfaceBeanList then returns null rather than
	 * an empty list.
	 */
	public void setInterfaceBeanList(List<EnergyWiseInterfaceBean> beanList) {
		this.interfaceBeanList = beanList;
	}
	
	public List<EnergyWiseInterfaceBean> getInterfaceBeanList() {
		return this.interfaceBeanList;
	}
	
	/**
	 * Works the same way as the interface list: the reference is kept, not copied.
	 */
	public void setModuleBeanList(List<EnergyWiseModuleBean> beanList) {
        this.moduleBeanList = beanList;
    }
    
    public List<EnergyWiseModuleBean> getModuleBeanList() {
        return this.moduleBeanList;
    }

    public String getVersionIos() {  	
        return this.versionIos;
    }
   
   public void setVersionIos(String versionIos) {
       this.versionIos = versionIos;
   }

   public String getVersionEw() {    
       return this.versionEw;
   }
  
   public void setVersionEw(String versionEw) {
       this.versionEw = versionEw;
   }
   
   public List<String> getIpAddresses() {
       return this.ipAddresses;
   }
   
   public void setIpAddresses(List<String> ipAddresses) {
       this.ipAddresses = ipAddresses;
   }
   
   public List<String> getInterfaces() {
       return this.interfaces;
   }
   
   public void setInterfaces(List<String> interfaces) {
       this.interfaces = interfaces;
   }
	
   public boolean getAllowSave() {		
		return allowSave;
	}

	public void setAllowSave(boolean allowSave) {
		this.allowSave = allowSave;
	}    
	
   public boolean getAllowSet() {       
      return allowSet;
   }

   public void setAllowSet(boolean allowSet) {
      this.allowSet = allowSet;
   }
   
   public boolean getNtpStatus() {      
      return ntpStatus;
   }

   public void setNtpStatus(boolean ntpStatus) {
      this.ntpStatus = ntpStatus;
   } 

    public String getQuery() {
        return this.query;
    }
    
    public void setQuery(String query) {
        this.query = query;
    }
    
    public String getQueryResult() {
        return this.queryResult;
    }
    
    public void setQueryResult(String queryResult) {
        this.queryResult = queryResult;
    }
    
    public String getType() {       
    	return type;
    }

    public void setType(String type) {
    	this.type = type;
    }
    
    /**
     * The is prefix makes the property name iosSupported. The setter's parameter is named
     * supported but writes the same field.
     */
    public boolean isIosSupported() {
        return iosSupported;
    }
    
    public void setIosSupported(boolean supported) {
        this.iosSupported = supported;
    }
     
}
