/*
 * Keeps the settings and reported values of a platform as a managed resource, and mirrors every
 * change into a helper object that it loads by reflection. Each setter first passes the new value
 * to the helper, keyed by the ordinal of the matching ATTRIBUTE constant, and only then stores it
 * in its own field; getters read the field directly. Modules and reference interfaces live in
 * sorted sets that the associate and dissociate methods change, again telling the helper first.
 * The helper is created on the first setter or association call and then cached. None of equals,
 * hashCode or clearAllChangeset calls getHelper.
 */
package com.cisco.cp.engine.routing.interfaces.datamodel;

import com.cisco.cp.engine.datamodel.BridgeCounterPointObject;
import com.cisco.cp.engine.datamodel.CounterPointObject;
import com.cisco.cp.engine.datamodel.CounterPointObjectHelper;
import com.cisco.cp.engine.datamodel.ManagedResource;

import java.lang.reflect.InvocationTargetException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Set;
import java.util.TreeSet;

/**
 * The field values and the helper's record stay in step only when updates go through the setters
 * and associate/dissociate methods. The constructors, field initializers and changes made through
 * returned collections all bypass the helper.
 */
public class EnergyWisePlatform extends ManagedResource
{
	
	
	/**
	 * Ordinals of these constants are the attribute keys handed to the helper. There are 39 of
	 * them: DOMAIN is 0, SHAREDPW is 1 and REFINTERFACE is 38. Inserting or reordering a constant
	 * changes the number sent for every attribute after it.
	 */
	public static  enum ATTRIBUTE {
		DOMAIN,
		SHAREDPW,
		ENCRYPTED,
		NTP,
		MANAGEMENTPW,
		MANAGEMENTPORT,
		TOTALUSAGE,
		USAGE,
		DESCRIPTION,
		EWNAME,
		EWIMPORTANCE,
		EWROLE,
		EWKEYWORDS,
		ENABLED,
		LEVEL,
		ALLOWSAVE,
		ALLOWSET,
		PORT,
		INTERFACEID,
		NEIGHBORLIST,
		NEIGHBORPORTS,
		ENDPOINTSECURITYMODE,
		ENDPOINTENCRYPTED,
		ENDPOINTSECRET,
		IPADDRESS,
		VERSION,
		VERSIONIOS,
		VERSIONEW,
		INTERFACES,
		IPADDRESSES,
		NTPSTATUS,
		QUERYMAP,
		QUERY,
		QUERYRESULT,
		IOSSUPPORTED,
		TYPE,
		FEATURESUPPORTED,
		MODULE,
		REFINTERFACE
	}
	/**
	 * Each constant holds the name of the matching field, with the field's own case, for example
	 * EWNAME is "EWname" and INTERFACEID is "interfaceId". There is one constant per ATTRIBUTE
	 * entry, in the same order.
	 */
	public static final String DOMAIN 			 = "domain";
	public static final String SHAREDPW 		 = "sharedpw";
	public static final String ENCRYPTED 		 = "encrypted";
	public static final String NTP 				 = "ntp";
	public static final String MANAGEMENTPW 	 = "managementpw";
	public static final String MANAGEMENTPORT 	 = "managementport";
	public static final String TOTALUSAGE 	 	 = "totalusage";
	public static final String USAGE 	 		 = "usage";
	public static final String DESCRIPTION 		 = "description";
	public static final String EWNAME 			 = "EWname";
	public static final String EWIMPORTANCE 	 = "EWimportance";
	public static final String EWROLE 			 = "EWrole";
	public static final String EWKEYWORDS 		 = "EWkeywords";
	public static final String ENABLED 			 = "enabled";
	public static final String LEVEL 			 = "level";
	public static final String ALLOWSAVE 		 = "allowsave";
	public static final String ALLOWSET 		 = "allowset";
	public static final String PORT 			 = "port";
	public static final String INTERFACEID 		 = "interfaceId";
	public static final String NEIGHBORLIST 	 = "neighborList";
	public static final String NEIGHBORPORTS 	 = "neighborPorts";
	public static final String ENDPOINTSECURITYMODE = "endPointSecurityMode";
	public static final String ENDPOINTENCRYPTED 	= "endPointEncrypted";
	public static final String ENDPOINTSECRET 	 = "endPointSecret";
	public static final String IPADDRESS 		 = "ipAddress";
	public static final String VERSION 			 = "version";
	public static final String VERSIONIOS 		 = "versionIos";
	public static final String VERSIONEW 		 = "versionEw";
	public static final String INTERFACES 		 = "interfaces";
	public static final String IPADDRESSES 		 = "ipAddresses";
	public static final String NTPSTATUS 		 = "ntpStatus";
	public static final String QUERYMAP 		 = "queryMap";
	public static final String QUERY 			 = "query";
	public static final String QUERYRESULT 		 = "queryResult";
	public static final String IOSSUPPORTED 	 = "iosSupported";
	public static final String TYPE 			 = "type";
	public static final String FEATURESUPPORTED  = "featureSupported";
	public static final String MODULE 			 = "module";
	public static final String REFINTERFACE 	 = "refInterface";
	
	
	
	
	/**
	 * String fields start as empty strings rather than null, so the getters of a fresh object
	 * return "". A setter can still store null, and equals and hashCode handle null separately.
	 */
	private String domain = new String("" );
	private String sharedpw =  new String("");
	private boolean encrypted = false;
	private boolean ntp = false;
	private String managementpw = new String("");
	/**
	 * Starts at 43440, the same value as port. The setter stores any int with no range check.
	 */
	private int managementport = 43440;
	private String totalusage  =new String("") ;
	private String usage  = new String ("");
	private String description = new String("");
	private String EWname = new String("");
	/**
	 * Starts at 1, and level starts at 10. Neither setter checks the range of the value it stores.
	 */
	private int EWimportance = 1;
	private String EWrole = new String("");
	private String EWkeywords = new String("");
	/**
	 * Has no initializer, so it is false unless the second constructor supplies a value.
	 */
	private boolean enabled;
	private int level = 10;
	// set the allowsave and allowset default values
	private boolean allowsave = false;
	/**
	 * This is the only boolean field whose initial value is true.
	 */
	private boolean allowset = true;
	private int port = 43440;
	private String interfaceId = new String("");
	
	// Create a list object to store the neighbor list
	private List neighborList = new ArrayList();  
	private List neighborPorts = new ArrayList();
	
	
	
	private String endPointSecurityMode = new String("");
	private boolean endPointEncrypted = false;
	private String endPointSecret = new String("");
	private String ipAddress =new String("") ;
	
	private String version = new String("");
	private String versionIos = new String("");
	private String versionEw = new String("");
	
	private List interfaces= new ArrayList();
	private List ipAddresses = new ArrayList();
	private boolean ntpStatus = false;
	
    /**
     * The map is raw and is compared with HashMap.equals, which ignores entry order.
     */
    private HashMap queryMap = new HashMap ();
	
	
	private String query = new String("");
	private String queryResult = new String("");
	private boolean iosSupported = false;
	private String type  = new String ("");
	private boolean featureSupported = false;
	
	 // Define related class members for association
	private Set module;
	private  Set refInterface;
	
	/**
	 * Transient, so it is not serialized. After deserialization it is null, and getHelper rebuilds
	 * it on the next setter or association call.
	 */
	private transient CounterPointObjectHelper EnergyWisePlatformHelper;
	
	/**
	 * Leaves every field at its initializer value and does not create the helper.
	 */
	public EnergyWisePlatform ()
	{
		
	}
	
	/**
	 * Stores the given references as they are, without copying them and without telling the
	 * helper. Later changes the caller makes to these lists or this map show up in this object,
	 * and null arguments are kept as null.
	 */
	public EnergyWisePlatform (boolean enabled, List neighborList, List neighborPorts,
		List interfaces, List ipAddresses, HashMap queryMap
	)
	{
		this.enabled = enabled;
		this.neighborList=neighborList;
		this.neighborPorts = neighborPorts;
		this.interfaces = interfaces;
		this.ipAddresses = ipAddresses;
		this.queryMap = queryMap;
	}

	
	 //@name domain
	 public String getDomain(){
	  return domain;
	 }
	
	 //@param newDomain
	 public void setDomain(String newDomain){
		 
	  // The helper is told before the field changes, so if getHelper throws, domain keeps its old
	  // value. The first setter called on an object also triggers the reflective helper load.
	  // Every other setter follows this same order.
	  getHelper().setAttribute(ATTRIBUTE.DOMAIN.ordinal(), newDomain); 
	  domain = newDomain;
	 }
	
	 //@name sharedpw
	 public String getSharedpw(){
	  return sharedpw;  
	 }
	
	 //@param newSharedpw
	 public void setSharedpw(String newSharedpw){
		 
	  getHelper().setAttribute(ATTRIBUTE.SHAREDPW.ordinal(), newSharedpw); 
	  sharedpw = newSharedpw;
	 }
	
	 //@name encrypted
	 public boolean isEncrypted(){
	  return encrypted;
	 }
	
	 //@param newEncrypted
	 public void setEncrypted(boolean newEncrypted){
		 
	  getHelper().setAttribute(ATTRIBUTE.ENCRYPTED.ordinal(), newEncrypted); 
	  encrypted = newEncrypted;
	 }
	
	 //@name ntp
	 public boolean isNtp(){
	  return ntp;
	 }
	
	 //@param newNtp
	 public void setNtp(boolean newNtp){
		 
	  getHelper().setAttribute(ATTRIBUTE.NTP.ordinal(), newNtp); 
	  ntp = newNtp;
	 }
	
	 //@name managementpw
	 public String getManagementpw(){
	  return managementpw;
	 }
	
	 //@param newManagementpw
	 public void setManagementpw(String newManagementpw){
		 
	  getHelper().setAttribute(ATTRIBUTE.MANAGEMENTPW.ordinal(), newManagementpw); 
	  managementpw = newManagementpw;
	 }
	
	 //@name managementport
	 public int getManagementport(){
	  return managementport;
	 }
	
	 //@param newManagementport
	 public void setManagementport(int newManagementport){
		 
	  // The value reaches the helper and the field unchecked, so zero, negative and out-of-range
	  // ports are kept as given.
	  getHelper().setAttribute(ATTRIBUTE.MANAGEMENTPORT.ordinal(), newManagementport); 
	  managementport = newManagementport;
	 }
	
	 //@name totalusage
	 public String getTotalusage(){
	  return totalusage;
	 }
	
	 //@param newTotalusage
	 public void setTotalusage(String newTotalusage){
		 
	  getHelper().setAttribute(ATTRIBUTE.TOTALUSAGE.ordinal(), newTotalusage); 
	  totalusage = newTotalusage;
	 }
	
	 //@name usage
	 public String getUsage(){
	  return usage;
	 }
	
	 //@param newUsage
	 public void setUsage(String newUsage){
		 
	  getHelper().setAttribute(ATTRIBUTE.USAGE.ordinal(), newUsage); 
	  usage = newUsage;
	 }
	
	 //@name description
	 public String getDescription(){
	  return description;
	 }
	
	 //@param newDescription
	 public void setDescription(String newDescription){
		 
	  getHelper().setAttribute(ATTRIBUTE.DESCRIPTION.ordinal(), newDescription); 
	  description = newDescription;
	 }
	
	 
	 
	 //@name EWname
	 public String getEWname(){
	  return EWname;
	 }
	
	 //@param newEWname
	 public void setEWname(String newEWname){
		 
	  getHelper().setAttribute(ATTRIBUTE.EWNAME.ordinal(), newEWname); 
	  EWname = newEWname; 
	 }
	
	 //@name EWimportance
	 public int getEWimportance(){
	  return EWimportance;
	 }
	
	 //@param newEWimportance
	 public void setEWimportance(int newEWimportance){
		 
	  getHelper().setAttribute(ATTRIBUTE.EWIMPORTANCE.ordinal(), newEWimportance); 
	  EWimportance = newEWimportance; 
	 }
	
	 //@name EWrole
	 public String getEWrole(){
	  return EWrole;
	 }
	
	 //@param newEWrole
	 public void setEWrole(String newEWrole){
		 
	  getHelper().setAttribute(ATTRIBUTE.EWROLE.ordinal(), newEWrole); 
	  EWrole = newEWrole; 
	 }
	
	 //@name EWkeywords
	 public String getEWkeywords(){
	  return EWkeywords;
	 }
	
	 //@param newEWkeywords
	 public void setEWkeywords(String newEWkeywords){
		 
	  getHelper().setAttribute(ATTRIBUTE.EWKEYWORDS.ordinal(), newEWkeywords); 
	  EWkeywords = newEWkeywords; 
	 }
	
	 //@name enabled
	 public boolean isEnabled(){
	  return enabled;
	 }
	
	 //@param newEnabled
	 public void setEnabled(boolean newEnabled){
		 
	  getHelper().setAttribute(ATTRIBUTE.ENABLED.ordinal(), newEnabled); 
	  enabled = newEnabled; 
	 }
	
	 //@name level
	 public int getLevel(){
	  return level;
	 }
	
	 //@param newLevel
	 public void setLevel(int newLevel){
		 
	  getHelper().setAttribute(ATTRIBUTE.LEVEL.ordinal(), newLevel); 
	  level = newLevel; 
	 }
	
	 //@name allowsave
	 public boolean isAllowsave(){
	  return allowsave;
	 }
	
	 //@param newAllowsave
	 public void setAllowsave(boolean newAllowsave){
		 
	  getHelper().setAttribute(ATTRIBUTE.ALLOWSAVE.ordinal(), newAllowsave); 
	  allowsave = newAllowsave; 
	 }
	
	 //@name allowset
	 public boolean isAllowset(){
	  return allowset;
	 }
	
	 //@param newAllowset
	 public void setAllowset(boolean newAllowset){
		 
	  getHelper().setAttribute(ATTRIBUTE.ALLOWSET.ordinal(), newAllowset); 
	  allowset = newAllowset; 
	 }
	
	 //@name port
	 public int getPort(){
	  return port;
	 }
	
	 //@param newPort
	 public void setPort(int newPort){
		 
	  getHelper().setAttribute(ATTRIBUTE.PORT.ordinal(), newPort); 
	  port = newPort; 
	 }
	
	 //@name interfaceId
	 public String getInterfaceId(){
	  return interfaceId;
	 }
	
	 //@param newInterfaceId
	 public void setInterfaceId(String newInterfaceId){
		
	  getHelper().setAttribute(ATTRIBUTE.INTERFACEID.ordinal(), newInterfaceId); 
	  interfaceId = newInterfaceId; 
	 }
	
	 //@name neighborlist
	 public List getNeighborList(){
	  // Returns the live list. Adding to or removing from it changes this object's state, and its
	  // equals and hashCode, without the helper seeing the change.
	  return neighborList;
	 }
	
	 //@param newNeighborList
	 public void setNeighborList(List newNeighborList){
	
	  // Replaces the whole list. The helper receives the new list reference, not the individual
	  // added or removed elements.
	  getHelper().setAttribute(ATTRIBUTE.NEIGHBORLIST.ordinal(), newNeighborList); 
	  neighborList = newNeighborList; 
	 }
	
	 //@name neighborPorts
	 public List getNeighborPorts(){
	  return neighborPorts;
	 }
	
	 //@param newNeighborPorts
	 public void setNeighborPorts(List newNeighborPorts){
		 
	  getHelper().setAttribute(ATTRIBUTE.NEIGHBORPORTS.ordinal(), newNeighborPorts); 
	  neighborPorts = newNeighborPorts; 
	 }
	
	
	 //@name endPointSecurityMode
	 public String getEndPointSecurityMode(){
	  return endPointSecurityMode;
	 }
	
	 //@param newEndPointSecurityMode
	 public void setEndPointSecurityMode(String newEndPointSecurityMode){
		 
	  getHelper().setAttribute(ATTRIBUTE.ENDPOINTSECURITYMODE.ordinal(), newEndPointSecurityMode); 
	  endPointSecurityMode = newEndPointSecurityMode; 
	 }
	
	 //@name endPointEncrypted
	 public boolean isEndPointEncrypted(){
	  return endPointEncrypted;
	 }
	
	 //@param newEndPointEncrypted
	 public void setEndPointEncrypted(boolean newEndPointEncrypted){
		 
	  getHelper().setAttribute(ATTRIBUTE.ENDPOINTENCRYPTED.ordinal(), newEndPointEncrypted); 
	  endPointEncrypted = newEndPointEncrypted; 
	 }
	
	 //@name endPointSecret
	 public String getEndPointSecret(){
	  return endPointSecret;
	 }
	
	 //@param newEndPointSecret
	 public void setEndPointSecret(String newEndPointSecret){
		 
	  getHelper().setAttribute(ATTRIBUTE.ENDPOINTSECRET.ordinal(), newEndPointSecret); 
	  endPointSecret = newEndPointSecret; 
	 }
	
	 //@name ipAddress
	 public String getIpAddress(){
	  return ipAddress;
	 }
	
	 //@param newIpAddress
	 public void setIpAddress(String newIpAddress){
	  getHelper().setAttribute(ATTRIBUTE.IPADDRESS.ordinal(), newIpAddress); 
	  ipAddress = newIpAddress; 
	 }
	
	 //@name version
	 public String getVersion(){
	  return version;
	 }
	
	 //@param newVersion
	 public void setVersion(String newVersion){
		 
	  getHelper().setAttribute(ATTRIBUTE.VERSION.ordinal(), newVersion); 
	  version = newVersion; 
	 }
	
	 //@name versionIos
	 public String getVersionIos(){
	  return versionIos;
	 }
	
	 //@param newVersionIos
	 public void setVersionIos(String newVersionIos){
		 
	  getHelper().setAttribute(ATTRIBUTE.VERSIONIOS.ordinal(), newVersionIos); 
	  versionIos = newVersionIos; 
	 }
	
	 //@name versionEw
	 public String getVersionEw(){
	  return versionEw;
	 }
	
	 //@param newVersionEw
	 public void setVersionEw(String newVersionEw){
		 
	  getHelper().setAttribute(ATTRIBUTE.VERSIONEW.ordinal(), newVersionEw); 
	  versionEw = newVersionEw; 
	 }
	
	 //@name interfaces
	 public List getInterfaces(){
	  return interfaces;
	 }
	
	 //@param newInterfaces
	 public void setInterfaces(List newInterfaces){
		 
	  getHelper().setAttribute(ATTRIBUTE.INTERFACES.ordinal(), newInterfaces); 
	  interfaces = newInterfaces; 
	 }
	
	 //@name ipAddresses
	 public List getIpAddresses(){
	  return ipAddresses;
	 }
	
	 //@param newIpAddresses
	 public void setIpAddresses(List newIpAddresses){
		 
	  getHelper().setAttribute(ATTRIBUTE.IPADDRESSES.ordinal(), newIpAddresses); 
	  ipAddresses = newIpAddresses; 
	 }
	
	 //@name ntpStatus
	 public boolean isNtpStatus(){
	  return ntpStatus;
	 }
	
	 //@param newNtpStatus
	 public void setNtpStatus(boolean newNtpStatus){
		 
	  getHelper().setAttribute(ATTRIBUTE.NTPSTATUS.ordinal(), newNtpStatus); 
	  ntpStatus = newNtpStatus; 
	 }
	
	 //@name queryMap
	 public HashMap getQueryMap(){
	  // Returns the live map, so entries put into it bypass the helper, just as with the list
	  // getters.
	  return queryMap;
	 }
	
	 //@param newQueryMap
	 public void setQueryMap(HashMap newQueryMap){
		 
	  getHelper().setAttribute(ATTRIBUTE.QUERYMAP.ordinal(), newQueryMap); 
	  queryMap = newQueryMap; 
	 }
	
	 //@name query
	 public String getQuery(){
	  return query;
	 }
	
	 //@param newQuery
	 public void setQuery(String newQuery){
		 
	  getHelper().setAttribute(ATTRIBUTE.QUERY.ordinal(), newQuery); 
	  query = newQuery; 
	 }
	
	 //@name queryResult
	 public String getQueryResult(){
	  return queryResult;
	 }
	
	 //@param newQueryResult
	 public void setQueryResult(String newQueryResult){
		 
	  getHelper().setAttribute(ATTRIBUTE.QUERYRESULT.ordinal(), newQueryResult); 
	  queryResult = newQueryResult; 
	 }
	
	 //@name iosSupported
	 public boolean isIosSupported(){
	  return iosSupported;
	 }
	
	 //@param newIosSupported
	 public void setIosSupported(boolean newIosSupported){
		 
	  getHelper().setAttribute(ATTRIBUTE.IOSSUPPORTED.ordinal(), newIosSupported); 
	  iosSupported = newIosSupported; 
	 }
	
	 //@name type
	 public String getType(){
	  return type;
	 }
	
	 //@param newType
	 public void setType(String newType){
		 
	  getHelper().setAttribute(ATTRIBUTE.TYPE.ordinal(), newType); 
	  type = newType; 
	 }
	
	 //@name featureSupported
	 public boolean isFeatureSupported(){
	  return featureSupported;
	 }
	
	 //@param newFeatureSupported
	 public void setFeatureSupported(boolean newFeatureSupported){
		 
	  getHelper().setAttribute(ATTRIBUTE.FEATURESUPPORTED.ordinal(), newFeatureSupported); 
	  featureSupported = newFeatureSupported; 
	 }
	
	 
	 /**
	  * Returns the live set, or null if no module has ever been associated.
	  */
	 public Set getModule(){
	  return module; 
	 }
	
	 /**
	  * The set is created even when the argument is null, so after associateModule(null) getModule
	  * returns an empty set instead of null. A TreeSet without a comparator orders and compares
	  * elements through their natural ordering.
	  */
	 public void associateModule(EnergyWiseModule energyWiseModule){
	  if(module == null){
	   module = new TreeSet();
	  }
	  if(energyWiseModule != null && !module.contains(energyWiseModule)){
	    // The helper is told before the set changes. An element that the set already contains is
	    // skipped, so the helper gets one add per distinct module.
	    getHelper().addToCollection(ATTRIBUTE.MODULE.ordinal(), energyWiseModule);
	    module.add(energyWiseModule);
	      }
	   }

	 /**
	  * Does nothing when no set exists yet, when the argument is null, or when the module is not
	  * in the set. The helper therefore never hears about a removal that would not change the set.
	  */
	 public void dissociateModule(EnergyWiseModule energyWiseModule){
	  if(module != null && energyWiseModule != null && module.contains(energyWiseModule)){
	    getHelper().removeFromCollection(ATTRIBUTE.MODULE.ordinal(), energyWiseModule);
	    module.remove(energyWiseModule);
	  }
	 }
	
	 public Set getRefInterface(){
	  return refInterface; 
	 }
	
	 /**
	  * Works the same way as associateModule. A null argument still creates an empty set.
	  */
	 public void associateRefInterface(EnergyWiseInterface energyWiseInterface){
	  if(refInterface == null){
	   refInterface = new TreeSet();
	  }
	  if(energyWiseInterface != null && !refInterface.contains(energyWiseInterface)){
	    getHelper().addToCollection(ATTRIBUTE.REFINTERFACE.ordinal(), energyWiseInterface);
	    refInterface.add(energyWiseInterface);
	  }
	 }

	 /**
	  * Has the same three no-op cases as dissociateModule.
	  */
	 public void dissociateRefInterface(EnergyWiseInterface energyWiseInterface){
	  if(refInterface != null && energyWiseInterface != null && refInterface.contains(energyWiseInterface)){
	    getHelper().removeFromCollection(ATTRIBUTE.REFINTERFACE.ordinal(), energyWiseInterface);
	    refInterface.remove(energyWiseInterface);
	  }
	 }

	
	
	/**
	 * Because getClass must match exactly, an instance of a subclass is never equal to an
	 * EnergyWisePlatform. Every scalar, string, list and map field is compared. The module and
	 * refInterface sets and the helper are not compared.
	 */
	@Override
	public boolean equals(Object obj)
	{
		if(this == obj)
		{
			return true;
		}
		if(obj == null)
		{
			return false;
		}
		if(getClass() != obj.getClass())
		{
			return false;
		}
		final EnergyWisePlatform rhs = (EnergyWisePlatform) obj;
		// Each reference field uses the same null-safe test: two nulls match, a null against a
		// non-null fails, and otherwise the field's own equals decides.
		if(domain == null)
		{
			if(rhs.domain != null)
			{
				return false;
			}
		}
		else if (!domain.equals(rhs.domain))
		{
			return false;
		}
		if(sharedpw == null)
		{
			if(rhs.sharedpw != null)
			{
				return false;
			}
		}
		else if (!sharedpw.equals(rhs.sharedpw))
		{
			return false;
		}
		if(encrypted!= rhs.encrypted)
		{
			return false;
		}
		if(ntp!= rhs.ntp)
		{
			return false;
		}
		if(managementpw == null)
		{
			if(rhs.managementpw != null)
		    {
			 return false;
		    }
		}
		else if (!managementpw.equals(rhs.managementpw))
		{
			return false;
		}
		if(managementport!= rhs.managementport)
		{
			return false;
		}
		if(totalusage == null)
		{
			if(rhs.totalusage != null)
			{
				return false;
			}
		}
		else if (!totalusage.equals(rhs.totalusage))
		{
			return false;
		}
		if(usage == null)
		{
			if(rhs.usage != null)
			{
				return false;
			}
		}
		else if (!usage.equals(rhs.usage))
		{
			return false;
		}
		if(description == null)
		{
			if(rhs.description != null)
			{
				return false;
			}
		}
		else if (!description.equals(rhs.description))
		{
			return false;
		}
		if(EWname == null)
		{
			if(rhs.EWname != null)
			{
				return false;
			}
		}
		else if (!EWname.equals(rhs.EWname))
		{
			return false;
		}
		if(EWimportance!= rhs.EWimportance)
		{
			return false;
		}
		if(EWrole == null)
		{
			if(rhs.EWrole != null)
			{
				return false;
			}
		}
		else if (!EWrole.equals(rhs.EWrole))
		{
			return false;
		}
		if(EWkeywords == null)
		{
			if(rhs.EWkeywords != null)
			{
				return false;
			}
		}
		else if (!EWkeywords.equals(rhs.EWkeywords))
		{
			return false;
		}
		if(enabled!= rhs.enabled)
		{
			return false;
		}
		if(level!= rhs.level)
		{
			return false;
		}
		if(allowsave!= rhs.allowsave)
		{
			return false;
		}
		if(allowset!= rhs.allowset)
		{
			return false;
		}
		if(port!= rhs.port)
		{
			return false;
		}
		if(interfaceId == null)
		{
			if(rhs.interfaceId != null)
			{
				return false;
			}
		}
		else if (!interfaceId.equals(rhs.interfaceId))
		{
			return false;
		}
		if(neighborList == null)
		{
			if(rhs.neighborList != null)
			{
				return false;
			}
		}
		else if (!neighborList.equals(rhs.neighborList))
		{
			return false;
		}
		if(neighborPorts == null)
		{
			if(rhs.neighborPorts != null)
			{
				return false;
			}
		}
		else if (!neighborPorts.equals(rhs.neighborPorts))
		{
			return false;
		}
		
		if(endPointSecurityMode == null)
		{
			if(rhs.endPointSecurityMode != null)
			{
				return false;
			}
		}
		else if (!endPointSecurityMode.equals(rhs.endPointSecurityMode))
		{
			return false;
		}
		if(endPointEncrypted!= rhs.endPointEncrypted)
		{
			return false;
		}
		if(endPointSecret == null)
		{
			if(rhs.endPointSecret != null)
			{
				return false;
			}
		}
		else if (!endPointSecret.equals(rhs.endPointSecret))
		{
			return false;
		}
		
		if(ipAddress == null)
		{
			if(rhs.ipAddress != null)
			{
				return false;
			}
		}
		else if (!ipAddress.equals(rhs.ipAddress))
		{
			return false;
		}
		if(version == null)
		{
			if(rhs.version != null)
			{
				return false;
			}
		}
		else if (!version.equals(rhs.version))
		{
			return false;
		}
		if(versionIos == null)
		{
			if(rhs.versionIos != null)
			{
				return false;
			}
		}
		else if (!versionIos.equals(rhs.versionIos))
		{
			return false;
		}
		if(versionEw == null)
		{
			if(rhs.versionEw != null)
			{
				return false;
			}
		}
		else if (!versionEw.equals(rhs.versionEw))
		{
			return false;
		}
		if(interfaces == null)
		{
			if(rhs.interfaces != null)
			{
				return false;
			}
		}
		else if (!interfaces.equals(rhs.interfaces))
		{
			return false;
		}
		if(ipAddresses == null)
		{
			if(rhs.ipAddresses != null)
			{
				return false;
			}
		}
		else if (!ipAddresses.equals(rhs.ipAddresses))
		{
			return false;
		}

				if(ntpStatus!= rhs.ntpStatus)
				{
					return false;
				}
				if(queryMap == null)
				{
					if(rhs.queryMap != null)
					{
						return false;
					}
				}
				else if (!queryMap.equals(rhs.queryMap))
				{
					return false;
				}
				if(query == null)
				{
					if(rhs.query != null)
					{
						return false;
					}
				}
				else if (!query.equals(rhs.query))
				{
					return false;
				}
				if(queryResult == null)
				{
					if(rhs.queryResult != null)
					{
						return false;
					}
				}
				else if (!queryResult.equals(rhs.queryResult))
				{
					return false;
				}
				if(iosSupported!= rhs.iosSupported)
				{
					return false;
				}
				if(type == null)
				{
					if(rhs.type != null)
					{
						return false;
					}
				}
				else if (!type.equals(rhs.type))
				{
					return false;
				}

				if(featureSupported!= rhs.featureSupported)
				{
					return false;
				}
							
				// Reached only when every field matches. The result then also needs equal hash
				// codes, and hashCode starts from super.hashCode(), so two objects with identical
				// fields are equal only if whatever the superclass hash contributes also matches.
				return this.hashCode() == obj.hashCode();
	}
	
	/**
	 * Builds the hash by repeating result = 31 * result + fieldHash over the same fields that
	 * equals compares, in the same order. The int arithmetic wraps silently on overflow.
	 */
	@Override
	public int hashCode()
	{
		final int PRIME = 31;
		int result = super.hashCode();
		// Null adds 0, and an empty string also hashes to 0, so domain "" and domain null give the
		// same hash even though equals tells them apart.
		result = PRIME * result + ((domain == null) ? 0 : domain.hashCode());
		result = PRIME * result + ((sharedpw == null) ? 0 : sharedpw.hashCode());
		// 1231 and 1237 are the values Boolean.hashCode gives for true and false. For example,
		// encrypted false turns a running value r into 31 * r + 1237.
		result = PRIME * result + (encrypted ? 1231 : 1237);
		result = PRIME * result + (ntp ? 1231 : 1237);
		result = PRIME * result + ((managementpw == null) ? 0 : managementpw.hashCode());
		// Int fields are added as they are. With the default managementport, the step is 31 *
		// result + 43440.
		result = PRIME * result + managementport;
		result = PRIME * result + ((totalusage == null) ? 0 : totalusage.hashCode());
		result = PRIME * result + ((usage == null) ? 0 : usage.hashCode());
		result = PRIME * result + ((description == null) ? 0 : description.hashCode());
		result = PRIME * result + ((EWname == null) ? 0 : EWname.hashCode());
		result = PRIME * result + EWimportance;
		result = PRIME * result + ((EWrole == null) ? 0 : EWrole.hashCode());
		result = PRIME * result + ((EWkeywords == null) ? 0 : EWkeywords.hashCode());
		result = PRIME * result + (enabled ? 1231 : 1237);
		result = PRIME * result + level;
		result = PRIME * result + (allowsave ? 1231 : 1237);
		result = PRIME * result + (allowset ? 1231 : 1237);
		result = PRIME * result + (port);
		result = PRIME * result + ((interfaceId == null) ? 0 : interfaceId.hashCode());
		result = PRIME * result + ((neighborList == null) ? 0 : neighborList.hashCode());
	   result = PRIME * result + ((neighborPorts == null) ? 0 : neighborPorts.hashCode());
	   result = PRIME * result + ((endPointSecurityMode == null) ? 0 : endPointSecurityMode.hashCode());
	   result = PRIME * result + (endPointEncrypted ? 1231 : 1237);
	   result = PRIME * result + ((endPointSecret == null) ? 0 : endPointSecret.hashCode());
	   result = PRIME * result + ((ipAddress == null) ? 0 : ipAddress.hashCode());
	   result = PRIME * result + ((version == null) ? 0 : version.hashCode());
	   result = PRIME * result + ((versionIos == null) ? 0 : versionIos.hashCode());
	   result = PRIME * result + ((versionEw == null) ? 0 : versionEw.hashCode());
	   result = PRIME * result + ((interfaces == null) ? 0 : interfaces.hashCode());
	   result = PRIME * result + ((ipAddresses == null) ? 0 : ipAddresses.hashCode());
	   result = PRIME * result + (ntpStatus ? 1231 : 1237);
	   result = PRIME * result + ((queryMap == null) ? 0 : queryMap.hashCode());
	   result = PRIME * result + ((query == null) ? 0 : query.hashCode());
	   result = PRIME * result + ((queryResult == null) ? 0 : queryResult.hashCode());
	   result = PRIME * result + (iosSupported ? 1231 : 1237);
	   result = PRIME * result + ((type == null) ? 0 : type.hashCode());
	   result = PRIME * result + (featureSupported ? 1231 : 1237);
	   
	   return result;
		
	}
	
	/**
	 * Clears this object's change set through the superclass first, then clears the change set of
	 * each associated module and reference interface.
	 */
	@Override
	protected void clearAllChangeset()
	{
	 BridgeCounterPointObject bridge = null;
	 super.clearAllChangeset();
	 if(getModule() != null){
	  for(Object cpObj : getModule()){
	   // The instanceof test is false for null, so null entries and objects that are not
	   // CounterPointObjects are skipped. Each remaining one is wrapped in a new
	   // BridgeCounterPointObject, which is cleared and then dropped.
	   if(cpObj instanceof CounterPointObject && cpObj != null){
	    bridge = new BridgeCounterPointObject((CounterPointObject) cpObj);
	    bridge.clearAllChangeset();
	   }
	  }
	 }
	 if(getRefInterface() != null){
	  for(Object cpObj : getRefInterface()){
	   if(cpObj instanceof CounterPointObject && cpObj != null){
	    bridge = new BridgeCounterPointObject((CounterPointObject) cpObj);
	    bridge.clearAllChangeset();
	   }
	  }
	 }

	}
	
	/**
	 * Loads the helper lazily by class name from this package and caches it in the transient
	 * field. The class needs a public constructor that takes an EnergyWisePlatform, because
	 * getConstructor only finds public constructors, and this object is passed to it.
	 */
	private CounterPointObjectHelper getHelper()
	{
		if(EnergyWisePlatformHelper == null)
		{
		String helperName = "com.cisco.cp.engine.routing.interfaces.datamodel." +"EnergyWisePlatformHelper";

		Object obj = null; 
		// Every failure leaves obj null and so ends in the RuntimeException below. Missing-class,
		// instantiation and access failures are swallowed silently, while the other four
		// exceptions print a stack trace first.
		try 
		{
			obj = Class.forName(helperName).getConstructor(EnergyWisePlatform.class).newInstance(this);
		} catch (InstantiationException e) 
		{
		} catch (IllegalAccessException e) 
		{
		} catch (ClassNotFoundException e) 
		{
		} catch (IllegalArgumentException e) {
			e.printStackTrace();
		} catch (SecurityException e) {
			e.printStackTrace();
		} catch (InvocationTargetException e) {
			e.printStackTrace();
		} catch (NoSuchMethodException e) {
			e.printStackTrace();
		}
		// Also rejects a class that does load but is not a CounterPointObjectHelper. In that case
		// the same "Could not find class" message is thrown.
		if(obj instanceof CounterPointObjectHelper)
		{
			this.EnergyWisePlatformHelper = (CounterPointObjectHelper)obj;
		}
		else
		{
		 throw new RuntimeException("Could not find class "+helperName);
		}		
	}
	// After the first successful load, this returns the cached helper without reflection until the
	// object is deserialized again.
	return EnergyWisePlatformHelper;
	}
}
