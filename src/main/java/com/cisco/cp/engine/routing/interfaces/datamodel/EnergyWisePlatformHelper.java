/*
 * Turns edits to an EnergyWisePlatform into change records rather than writing them into the
 * object. setAttribute matches an integer key against the ordinals of
 * EnergyWisePlatform.ATTRIBUTE, reads the attribute's current value through its getter, and
 * appends a SimpleChangeset holding old and new values only when the two differ. addToCollection
 * and removeFromCollection do the same for the MODULE and REFINTERFACE collections with
 * CollectionChangeset ADD and DELETE entries, without any comparison. Each record is passed,
 * through DatamodelHelperUtil.addToChangeSet, to the changeset returned by the bridge that the
 * constructor builds around the platform.
 */
package com.cisco.cp.engine.routing.interfaces.datamodel;

import com.cisco.cp.engine.datamodel.BridgeCounterPointObject;
import com.cisco.cp.engine.datamodel.CounterPointObject;
import com.cisco.cp.engine.datamodel.CounterPointObjectHelper;
import com.cisco.cp.engine.datamodel.DatamodelHelperUtil;
import com.cisco.cp.frwk.common.dmchangeset.Changeset;
import com.cisco.cp.frwk.common.dmchangeset.CollectionChangeset;
import com.cisco.cp.frwk.common.dmchangeset.SimpleChangeset;

/**
 * Helper bound to exactly one platform instance: the platform is fixed at construction and has no
 * setter here, so every method reads from and records changes for that same object.
 */
public class EnergyWisePlatformHelper extends CounterPointObjectHelper {
	/**
	 * Source of the "old" values; setAttribute calls its getters on every invocation to compare
	 * against the incoming value, and nothing in this class writes back into it.
	 */
	private EnergyWisePlatform energyWisePlatform;
    /**
     * Holds the changeset that all three mutating methods append to; it is created once per
     * helper, so changes recorded through any method end up in the changeset this bridge returns.
     */
    private BridgeCounterPointObject bridge;
    /**
     * The platform must be non-null in practice, since setAttribute dereferences it for every
     * recognised key and would throw a NullPointerException otherwise.
     */
    public EnergyWisePlatformHelper(EnergyWisePlatform energyWisePlatform){
		this.energyWisePlatform = energyWisePlatform;
		// The bridge is built after the field is assigned so it wraps the same platform the
		// getters read; building it earlier from the parameter would give the same object, but
		// using the field keeps both tied to one reference.
		bridge = new BridgeCounterPointObject(this.energyWisePlatform);
    }
    public void mergeChangeset(CounterPointObject cpObject, Changeset[] changes){
            
    }
    
	public boolean equals(CounterPointObject cpObj1,CounterPointObject cpObj2){
		return false;
    }                
    
	/**
	 * Records an addition to one of the two collection attributes; any other key, including valid
	 * ATTRIBUTE ordinals such as DOMAIN, is ignored without error or record.
	 */
	public void addToCollection(int attrKey, CounterPointObject value) {
		// Keys are compared against enum ordinals, so the meaning of an int key depends on the
		// declaration order of ATTRIBUTE; reordering that enum silently changes which branch a
		// caller's key reaches.
		if (EnergyWisePlatform.ATTRIBUTE.MODULE.ordinal() == attrKey)
		{
 
             // For an ADD the old-value slot is null and the new-value slot carries the item;
             // nothing checks whether the item is already in the collection, so adding the same
             // object twice records two ADD entries.
             CollectionChangeset change = new CollectionChangeset(attrKey, null, value, CollectionChangeset.OPERATION.ADD);
             // The entry is queued, not applied: the platform's own collection is untouched by
             // this call.
             DatamodelHelperUtil.addToChangeSet(bridge.getChangeset(), change);
            
		} else if (EnergyWisePlatform.ATTRIBUTE.REFINTERFACE.ordinal() == attrKey)
		{
 
             // Identical to the MODULE branch apart from the key, so both collections produce the
             // same shape of record, differing only in attrKey.
             CollectionChangeset change = new CollectionChangeset(attrKey, null, value, CollectionChangeset.OPERATION.ADD);
             DatamodelHelperUtil.addToChangeSet(bridge.getChangeset(), change);
		}
            
	}

	/**
	 * Mirror of addToCollection for the same two keys; keys other than MODULE and REFINTERFACE
	 * produce no record.
	 */
	public void removeFromCollection(int attrKey, CounterPointObject value) {
		if (EnergyWisePlatform.ATTRIBUTE.MODULE.ordinal() == attrKey)
		{
 
			 // For a DELETE the slots are reversed from ADD: the item sits in the old-value
			 // position and the new value is null, with no check that the item is actually
			 // present.
			 CollectionChangeset change = new CollectionChangeset(attrKey, value, null, CollectionChangeset.OPERATION.DELETE);
             DatamodelHelperUtil.addToChangeSet(bridge.getChangeset(), change);
            
		} else if (EnergyWisePlatform.ATTRIBUTE.REFINTERFACE.ordinal() == attrKey)
		{
			 // Same DELETE shape as the MODULE branch, distinguished from it only by attrKey.
			 CollectionChangeset change = new CollectionChangeset(attrKey, value, null, CollectionChangeset.OPERATION.DELETE);
             DatamodelHelperUtil.addToChangeSet(bridge.getChangeset(), change);
		}
            
	}

   /**
    * Scalar-style setter: each branch reads the current value, compares it with value via
    * DatamodelHelperUtil.isEquals, and records a SimpleChangeset only on a difference, so
    * repeating a set with the current value adds nothing; an unmatched key falls through every
    * branch and is dropped silently.
    */
   public void setAttribute(int attrKey, Object value) {
		// ATTRIBUTE ordinals are distinct, so at most one branch of this else-if chain runs per
		// call.
		if (EnergyWisePlatform.ATTRIBUTE.DOMAIN.ordinal() == attrKey)
		{
	    	// value is stored as given with no cast or type check, so whatever object the caller
	    	// passes becomes the new value in the record.
	    	Object newDomain = value;
			// The old value comes from the live getter on each call, not from earlier records, so
			// the comparison is always against what the platform currently reports.
			Object oldDomain = (Object ) energyWisePlatform.getDomain();
            // Example: if getDomain() returns "a" and value is "a", no record is added; if value
            // is "b", SimpleChangeset(attrKey, "a", "b") is queued.
            if (!DatamodelHelperUtil.isEquals(newDomain, oldDomain)) { 
		        SimpleChangeset change = new SimpleChangeset
                                            (attrKey, oldDomain, newDomain);
				DatamodelHelperUtil.addToChangeSet(bridge.getChangeset(), change);
			}
		} else if (EnergyWisePlatform.ATTRIBUTE.SHAREDPW.ordinal() == attrKey)
		{
	    	Object newSharedpw = value;
			Object oldSharedpw = (Object ) energyWisePlatform.getSharedpw();
            if (!DatamodelHelperUtil.isEquals(newSharedpw, oldSharedpw)) { 
		        SimpleChangeset change = new SimpleChangeset
                                            (attrKey, oldSharedpw, newSharedpw);
				DatamodelHelperUtil.addToChangeSet(bridge.getChangeset(), change);
			}
		} else if (EnergyWisePlatform.ATTRIBUTE.ENCRYPTED.ordinal() == attrKey)
		{
	    	Object newEncrypted = value;
			// Boolean-style attributes use is-prefixed getters; if such a getter returns a
			// primitive, the Object cast boxes it so isEquals compares wrapper objects, and
			// passing a Boolean of the same truth value yields no record.
			Object oldEncrypted = (Object ) energyWisePlatform.isEncrypted();
            if (!DatamodelHelperUtil.isEquals(newEncrypted, oldEncrypted)) { 
		        SimpleChangeset change = new SimpleChangeset
                                            (attrKey, oldEncrypted, newEncrypted);
				DatamodelHelperUtil.addToChangeSet(bridge.getChangeset(), change);
			}
		} else if (EnergyWisePlatform.ATTRIBUTE.NTP.ordinal() == attrKey)
		{
	    	Object newNtp = value;
			Object oldNtp = (Object ) energyWisePlatform.isNtp();
            if (!DatamodelHelperUtil.isEquals(newNtp, oldNtp)) { 
		        SimpleChangeset change = new SimpleChangeset
                                            (attrKey, oldNtp, newNtp);
				DatamodelHelperUtil.addToChangeSet(bridge.getChangeset(), change);
			}
		} else if (EnergyWisePlatform.ATTRIBUTE.MANAGEMENTPW.ordinal() == attrKey)
		{
	    	Object newManagementpw = value;
			Object oldManagementpw = (Object ) energyWisePlatform.getManagementpw();
            if (!DatamodelHelperUtil.isEquals(newManagementpw, oldManagementpw)) { 
		        SimpleChangeset change = new SimpleChangeset
                                            (attrKey, oldManagementpw, newManagementpw);
				DatamodelHelperUtil.addToChangeSet(bridge.getChangeset(), change);
			}
		} else if (EnergyWisePlatform.ATTRIBUTE.MANAGEMENTPORT.ordinal() == attrKey)
		{
	    	Object newManagementport = value;
			// Same compare-then-record pattern; the management port is compared as an object, so a
			// caller passing a different wrapper or a String for the same number is judged by
			// isEquals, not by numeric value here.
			Object oldManagementport = (Object ) energyWisePlatform.getManagementport();
            if (!DatamodelHelperUtil.isEquals(newManagementport, oldManagementport)) { 
		        SimpleChangeset change = new SimpleChangeset
                                            (attrKey, oldManagementport, newManagementport);
				DatamodelHelperUtil.addToChangeSet(bridge.getChangeset(), change);
			}
		} else if (EnergyWisePlatform.ATTRIBUTE.TOTALUSAGE.ordinal() == attrKey)
		{
	    	Object newTotalusage = value;
			Object oldTotalusage = (Object ) energyWisePlatform.getTotalusage();
            if (!DatamodelHelperUtil.isEquals(newTotalusage, oldTotalusage)) { 
		        SimpleChangeset change = new SimpleChangeset
                                            (attrKey, oldTotalusage, newTotalusage);
				DatamodelHelperUtil.addToChangeSet(bridge.getChangeset(), change);
			}
		} else if (EnergyWisePlatform.ATTRIBUTE.USAGE.ordinal() == attrKey)
		{
	    	Object newUsage = value;
			Object oldUsage = (Object ) energyWisePlatform.getUsage();
            if (!DatamodelHelperUtil.isEquals(newUsage, oldUsage)) { 
		        SimpleChangeset change = new SimpleChangeset
                                            (attrKey, oldUsage, newUsage);
				DatamodelHelperUtil.addToChangeSet(bridge.getChangeset(), change);
			}
		} else if (EnergyWisePlatform.ATTRIBUTE.DESCRIPTION.ordinal() == attrKey)
		{
	    	Object newDescription = value;
			Object oldDescription = (Object ) energyWisePlatform.getDescription();
            if (!DatamodelHelperUtil.isEquals(newDescription, oldDescription)) { 
		        SimpleChangeset change = new SimpleChangeset
                                            (attrKey, oldDescription, newDescription);
				DatamodelHelperUtil.addToChangeSet(bridge.getChangeset(), change);
			}
		} else if (EnergyWisePlatform.ATTRIBUTE.EWNAME.ordinal() == attrKey)
		{
	    	Object newEWname = value;
			Object oldEWname = (Object ) energyWisePlatform.getEWname();
            if (!DatamodelHelperUtil.isEquals(newEWname, oldEWname)) { 
		        SimpleChangeset change = new SimpleChangeset
                                            (attrKey, oldEWname, newEWname);
				DatamodelHelperUtil.addToChangeSet(bridge.getChangeset(), change);
			}
		} else if (EnergyWisePlatform.ATTRIBUTE.EWIMPORTANCE.ordinal() == attrKey)
		{
	    	Object newEWimportance = value;
			Object oldEWimportance = (Object ) energyWisePlatform.getEWimportance();
            if (!DatamodelHelperUtil.isEquals(newEWimportance, oldEWimportance)) { 
		        SimpleChangeset change = new SimpleChangeset
                                            (attrKey, oldEWimportance, newEWimportance);
				DatamodelHelperUtil.addToChangeSet(bridge.getChangeset(), change);
			}
		} else if (EnergyWisePlatform.ATTRIBUTE.EWROLE.ordinal() == attrKey)
		{
	    	Object newEWrole = value;
			Object oldEWrole = (Object ) energyWisePlatform.getEWrole();
            if (!DatamodelHelperUtil.isEquals(newEWrole, oldEWrole)) { 
		        SimpleChangeset change = new SimpleChangeset
                                            (attrKey, oldEWrole, newEWrole);
				DatamodelHelperUtil.addToChangeSet(bridge.getChangeset(), change);
			}
		} else if (EnergyWisePlatform.ATTRIBUTE.EWKEYWORDS.ordinal() == attrKey)
		{
	    	Object newEWkeywords = value;
			Object oldEWkeywords = (Object ) energyWisePlatform.getEWkeywords();
            if (!DatamodelHelperUtil.isEquals(newEWkeywords, oldEWkeywords)) { 
		        SimpleChangeset change = new SimpleChangeset
                                            (attrKey, oldEWkeywords, newEWkeywords);
				DatamodelHelperUtil.addToChangeSet(bridge.getChangeset(), change);
			}
		} else if (EnergyWisePlatform.ATTRIBUTE.ENABLED.ordinal() == attrKey)
		{
	    	Object newEnabled = value;
			Object oldEnabled = (Object ) energyWisePlatform.isEnabled();
            if (!DatamodelHelperUtil.isEquals(newEnabled, oldEnabled)) { 
		        SimpleChangeset change = new SimpleChangeset
                                            (attrKey, oldEnabled, newEnabled);
				DatamodelHelperUtil.addToChangeSet(bridge.getChangeset(), change);
			}
		} else if (EnergyWisePlatform.ATTRIBUTE.LEVEL.ordinal() == attrKey)
		{
	    	Object newLevel = value;
			// Example: with getLevel() reporting 3, setAttribute(LEVEL ordinal, 7) records
			// SimpleChangeset(attrKey, 3, 7); a second call with 7 still compares against the
			// platform's 3, because this helper does not update the platform.
			Object oldLevel = (Object ) energyWisePlatform.getLevel();
            if (!DatamodelHelperUtil.isEquals(newLevel, oldLevel)) { 
		        SimpleChangeset change = new SimpleChangeset
                                            (attrKey, oldLevel, newLevel);
				DatamodelHelperUtil.addToChangeSet(bridge.getChangeset(), change);
			}
		} else if (EnergyWisePlatform.ATTRIBUTE.ALLOWSAVE.ordinal() == attrKey)
		{
	    	Object newAllowsave = value;
			Object oldAllowsave = (Object ) energyWisePlatform.isAllowsave();
            if (!DatamodelHelperUtil.isEquals(newAllowsave, oldAllowsave)) { 
		        SimpleChangeset change = new SimpleChangeset
                                            (attrKey, oldAllowsave, newAllowsave);
				DatamodelHelperUtil.addToChangeSet(bridge.getChangeset(), change);
			}
		} else if (EnergyWisePlatform.ATTRIBUTE.ALLOWSET.ordinal() == attrKey)
		{
	    	Object newAllowset = value;
			Object oldAllowset = (Object ) energyWisePlatform.isAllowset();
            if (!DatamodelHelperUtil.isEquals(newAllowset, oldAllowset)) { 
		        SimpleChangeset change = new SimpleChangeset
                                            (attrKey, oldAllowset, newAllowset);
				DatamodelHelperUtil.addToChangeSet(bridge.getChangeset(), change);
			}
		} else if (EnergyWisePlatform.ATTRIBUTE.PORT.ordinal() == attrKey)
		{
	    	Object newPort = value;
			Object oldPort = (Object ) energyWisePlatform.getPort();
            if (!DatamodelHelperUtil.isEquals(newPort, oldPort)) { 
		        SimpleChangeset change = new SimpleChangeset
                                            (attrKey, oldPort, newPort);
				DatamodelHelperUtil.addToChangeSet(bridge.getChangeset(), change);
			}
		} else if (EnergyWisePlatform.ATTRIBUTE.INTERFACEID.ordinal() == attrKey)
		{
	    	Object newInterfaceId = value;
			Object oldInterfaceId = (Object ) energyWisePlatform.getInterfaceId();
            if (!DatamodelHelperUtil.isEquals(newInterfaceId, oldInterfaceId)) { 
		        SimpleChangeset change = new SimpleChangeset
                                            (attrKey, oldInterfaceId, newInterfaceId);
				DatamodelHelperUtil.addToChangeSet(bridge.getChangeset(), change);
			}
		} else if (EnergyWisePlatform.ATTRIBUTE.NEIGHBORLIST.ordinal() == attrKey)
		{
	    	// The neighbor list is handled as one whole value: the record carries the entire old
	    	// and new objects rather than per-item ADD or DELETE entries as MODULE and
	    	// REFINTERFACE do.
	    	Object newNeighborList = value;
			Object oldNeighborList = (Object ) energyWisePlatform.getNeighborList();
            if (!DatamodelHelperUtil.isEquals(newNeighborList, oldNeighborList)) { 
		        SimpleChangeset change = new SimpleChangeset
                                            (attrKey, oldNeighborList, newNeighborList);
				DatamodelHelperUtil.addToChangeSet(bridge.getChangeset(), change);
			}
		} else if (EnergyWisePlatform.ATTRIBUTE.NEIGHBORPORTS.ordinal() == attrKey)
		{
	    	Object newNeighborPorts = value;
			Object oldNeighborPorts = (Object ) energyWisePlatform.getNeighborPorts();
            if (!DatamodelHelperUtil.isEquals(newNeighborPorts, oldNeighborPorts)) { 
		        SimpleChangeset change = new SimpleChangeset
                                            (attrKey, oldNeighborPorts, newNeighborPorts);
				DatamodelHelperUtil.addToChangeSet(bridge.getChangeset(), change);
			}
		} else if (EnergyWisePlatform.ATTRIBUTE.ENDPOINTSECURITYMODE.ordinal() == attrKey)
		{
	    	// Each branch names its locals after the attribute, but the logic is the same three
	    	// steps, so a new attribute needs a new ATTRIBUTE constant, a getter on the platform
	    	// and a copy of this block.
	    	Object newEndPointSecurityMode = value;
			Object oldEndPointSecurityMode = (Object ) energyWisePlatform.getEndPointSecurityMode();
            if (!DatamodelHelperUtil.isEquals(newEndPointSecurityMode, oldEndPointSecurityMode)) { 
		        SimpleChangeset change = new SimpleChangeset
                                            (attrKey, oldEndPointSecurityMode, newEndPointSecurityMode);
				DatamodelHelperUtil.addToChangeSet(bridge.getChangeset(), change);
			}
		} else if (EnergyWisePlatform.ATTRIBUTE.ENDPOINTENCRYPTED.ordinal() == attrKey)
		{
	    	Object newEndPointEncrypted = value;
			Object oldEndPointEncrypted = (Object ) energyWisePlatform.isEndPointEncrypted();
            if (!DatamodelHelperUtil.isEquals(newEndPointEncrypted, oldEndPointEncrypted)) { 
		        SimpleChangeset change = new SimpleChangeset
                                            (attrKey, oldEndPointEncrypted, newEndPointEncrypted);
				DatamodelHelperUtil.addToChangeSet(bridge.getChangeset(), change);
			}
		} else if (EnergyWisePlatform.ATTRIBUTE.ENDPOINTSECRET.ordinal() == attrKey)
		{
	    	Object newEndPointSecret = value;
			Object oldEndPointSecret = (Object ) energyWisePlatform.getEndPointSecret();
            if (!DatamodelHelperUtil.isEquals(newEndPointSecret, oldEndPointSecret)) { 
		        SimpleChangeset change = new SimpleChangeset
                                            (attrKey, oldEndPointSecret, newEndPointSecret);
				DatamodelHelperUtil.addToChangeSet(bridge.getChangeset(), change);
			}
		} else if (EnergyWisePlatform.ATTRIBUTE.IPADDRESS.ordinal() == attrKey)
		{
	    	// The single IPADDRESS value and the IPADDRESSES value below are separate keys with
	    	// separate getters; setting one leaves the other's record untouched.
	    	Object newIpAddress = value;
			Object oldIpAddress = (Object ) energyWisePlatform.getIpAddress();
            if (!DatamodelHelperUtil.isEquals(newIpAddress, oldIpAddress)) { 
		        SimpleChangeset change = new SimpleChangeset
                                            (attrKey, oldIpAddress, newIpAddress);
				DatamodelHelperUtil.addToChangeSet(bridge.getChangeset(), change);
			}
		} else if (EnergyWisePlatform.ATTRIBUTE.VERSION.ordinal() == attrKey)
		{
	    	Object newVersion = value;
			Object oldVersion = (Object ) energyWisePlatform.getVersion();
            if (!DatamodelHelperUtil.isEquals(newVersion, oldVersion)) { 
		        SimpleChangeset change = new SimpleChangeset
                                            (attrKey, oldVersion, newVersion);
				DatamodelHelperUtil.addToChangeSet(bridge.getChangeset(), change);
			}
		} else if (EnergyWisePlatform.ATTRIBUTE.VERSIONIOS.ordinal() == attrKey)
		{
	    	Object newVersionIos = value;
			Object oldVersionIos = (Object ) energyWisePlatform.getVersionIos();
            if (!DatamodelHelperUtil.isEquals(newVersionIos, oldVersionIos)) { 
		        SimpleChangeset change = new SimpleChangeset
                                            (attrKey, oldVersionIos, newVersionIos);
				DatamodelHelperUtil.addToChangeSet(bridge.getChangeset(), change);
			}
		} else if (EnergyWisePlatform.ATTRIBUTE.VERSIONEW.ordinal() == attrKey)
		{
	    	Object newVersionEw = value;
			Object oldVersionEw = (Object ) energyWisePlatform.getVersionEw();
            if (!DatamodelHelperUtil.isEquals(newVersionEw, oldVersionEw)) { 
		        SimpleChangeset change = new SimpleChangeset
                                            (attrKey, oldVersionEw, newVersionEw);
				DatamodelHelperUtil.addToChangeSet(bridge.getChangeset(), change);
			}
		} else if (EnergyWisePlatform.ATTRIBUTE.INTERFACES.ordinal() == attrKey)
		{
	    	// INTERFACES is replaced as a whole value through SimpleChangeset, unlike
	    	// REFINTERFACE, which changes item by item through addToCollection and
	    	// removeFromCollection.
	    	Object newInterfaces = value;
			Object oldInterfaces = (Object ) energyWisePlatform.getInterfaces();
            if (!DatamodelHelperUtil.isEquals(newInterfaces, oldInterfaces)) { 
		        SimpleChangeset change = new SimpleChangeset
                                            (attrKey, oldInterfaces, newInterfaces);
				DatamodelHelperUtil.addToChangeSet(bridge.getChangeset(), change);
			}
		} else if (EnergyWisePlatform.ATTRIBUTE.IPADDRESSES.ordinal() == attrKey)
		{
	    	Object newIpAddresses = value;
			Object oldIpAddresses = (Object ) energyWisePlatform.getIpAddresses();
            if (!DatamodelHelperUtil.isEquals(newIpAddresses, oldIpAddresses)) { 
		        SimpleChangeset change = new SimpleChangeset
                                            (attrKey, oldIpAddresses, newIpAddresses);
				DatamodelHelperUtil.addToChangeSet(bridge.getChangeset(), change);
			}
		} else if (EnergyWisePlatform.ATTRIBUTE.NTPSTATUS.ordinal() == attrKey)
		{
	    	Object newNtpStatus = value;
			Object oldNtpStatus = (Object ) energyWisePlatform.isNtpStatus();
            if (!DatamodelHelperUtil.isEquals(newNtpStatus, oldNtpStatus)) { 
		        SimpleChangeset change = new SimpleChangeset
                                            (attrKey, oldNtpStatus, newNtpStatus);
				DatamodelHelperUtil.addToChangeSet(bridge.getChangeset(), change);
			}
		} else if (EnergyWisePlatform.ATTRIBUTE.QUERYMAP.ordinal() == attrKey)
		{
	    	// The query map is compared and recorded as a whole object, so any difference isEquals
	    	// detects in its contents results in one record holding both complete maps.
	    	Object newQueryMap = value;
			Object oldQueryMap = (Object ) energyWisePlatform.getQueryMap();
            if (!DatamodelHelperUtil.isEquals(newQueryMap, oldQueryMap)) { 
		        SimpleChangeset change = new SimpleChangeset
                                            (attrKey, oldQueryMap, newQueryMap);
				DatamodelHelperUtil.addToChangeSet(bridge.getChangeset(), change);
			}
		} else if (EnergyWisePlatform.ATTRIBUTE.QUERY.ordinal() == attrKey)
		{
	    	Object newQuery = value;
			Object oldQuery = (Object ) energyWisePlatform.getQuery();
            if (!DatamodelHelperUtil.isEquals(newQuery, oldQuery)) { 
		        SimpleChangeset change = new SimpleChangeset
                                            (attrKey, oldQuery, newQuery);
				DatamodelHelperUtil.addToChangeSet(bridge.getChangeset(), change);
			}
		} else if (EnergyWisePlatform.ATTRIBUTE.QUERYRESULT.ordinal() == attrKey)
		{
	    	// Query result follows the same rule; writing it only records a change, so readers of
	    	// the platform keep seeing the old result until the changeset is applied elsewhere.
	    	Object newQueryResult = value;
			Object oldQueryResult = (Object ) energyWisePlatform.getQueryResult();
            if (!DatamodelHelperUtil.isEquals(newQueryResult, oldQueryResult)) { 
		        SimpleChangeset change = new SimpleChangeset
                                            (attrKey, oldQueryResult, newQueryResult);
				DatamodelHelperUtil.addToChangeSet(bridge.getChangeset(), change);
			}
		} else if (EnergyWisePlatform.ATTRIBUTE.IOSSUPPORTED.ordinal() == attrKey)
		{
	    	Object newIosSupported = value;
			Object oldIosSupported = (Object ) energyWisePlatform.isIosSupported();
            if (!DatamodelHelperUtil.isEquals(newIosSupported, oldIosSupported)) { 
		        SimpleChangeset change = new SimpleChangeset
                                            (attrKey, oldIosSupported, newIosSupported);
				DatamodelHelperUtil.addToChangeSet(bridge.getChangeset(), change);
			}
		} else if (EnergyWisePlatform.ATTRIBUTE.TYPE.ordinal() == attrKey)
		{
	    	Object newType = value;
			Object oldType = (Object ) energyWisePlatform.getType();
            if (!DatamodelHelperUtil.isEquals(newType, oldType)) { 
		        SimpleChangeset change = new SimpleChangeset
                                            (attrKey, oldType, newType);
				DatamodelHelperUtil.addToChangeSet(bridge.getChangeset(), change);
			}
		} else if (EnergyWisePlatform.ATTRIBUTE.FEATURESUPPORTED.ordinal() == attrKey)
		{
	    	// Last recognised key; any attrKey matching none of the ordinals above leaves the
	    	// changeset unchanged and the method returns normally.
	    	Object newFeatureSupported = value;
			Object oldFeatureSupported = (Object ) energyWisePlatform.isFeatureSupported();
            if (!DatamodelHelperUtil.isEquals(newFeatureSupported, oldFeatureSupported)) { 
		        SimpleChangeset change = new SimpleChangeset
                                            (attrKey, oldFeatureSupported, newFeatureSupported);
				DatamodelHelperUtil.addToChangeSet(bridge.getChangeset(), change);
			}
 		}
    }
}
