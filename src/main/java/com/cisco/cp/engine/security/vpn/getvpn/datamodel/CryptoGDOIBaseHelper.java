/*
 * Records changes to a CryptoGDOIBase's attributes as changeset entries. The CryptoGDOIBase
 * setters load this class by name through reflection and pass themselves to the constructor. They
 * then call setAttribute with the attribute's ordinal before storing the new value, so the getters
 * here still return the old value. Each real change becomes a SimpleChangeset in the changeset
 * held by the bridge built in the constructor. The merge, compare and collection methods record
 * nothing.
 */
package com.cisco.cp.engine.security.vpn.getvpn.datamodel;

import com.cisco.cp.engine.datamodel.BridgeCounterPointObject;
import com.cisco.cp.engine.datamodel.CounterPointObject;
import com.cisco.cp.engine.datamodel.CounterPointObjectHelper;
import com.cisco.cp.engine.datamodel.DatamodelHelperUtil;
import com.cisco.cp.frwk.common.dmchangeset.Changeset;
import com.cisco.cp.frwk.common.dmchangeset.SimpleChangeset;

/**
 * The object helper for CryptoGDOIBase used for tracking changes.
 */
public class CryptoGDOIBaseHelper extends CounterPointObjectHelper  {

	/**
	 * The instance of the associated CryptoGDOIBase object
	 */
	private CryptoGDOIBase cryptoGDOIBase;

	/**
	 * The bridge object for sending changeset info
	 */
	private BridgeCounterPointObject bridge;
	
	/**
	 * @param cryptoGDOIBase The instance of the associated CryptoGDOIBase object
	 */
	public CryptoGDOIBaseHelper(CryptoGDOIBase cryptoGDOIBase) {
		// Kept so that setAttribute can read the current value through the getters before the
		// setter overwrites it.
		this.cryptoGDOIBase = cryptoGDOIBase;
		// One bridge per helper; every entry this helper records goes into the changeset it
		// returns.
		this.bridge = new BridgeCounterPointObject(cryptoGDOIBase);
	}
	
	/** 
	 * @see com.cisco.cp.engine.datamodel.CounterPointObjectHelper#mergeChangeset(com.cisco.cp.engine.datamodel.CounterPointObject, com.cisco.cp.frwk.common.dmchangeset.Changeset[])
	 */
	public void mergeChangeset(CounterPointObject cpObject,
			Changeset[] changes) {}	

	/** 
	 * @see com.cisco.cp.engine.datamodel.CounterPointObjectHelper#equals(com.cisco.cp.engine.datamodel.CounterPointObject, com.cisco.cp.engine.datamodel.CounterPointObject)
	 */
	public boolean equals(CounterPointObject cpObj1, CounterPointObject cpObj2)
	{
		// Reports every pair of objects as unequal, whatever their attributes.
		return false;
	}

	  /*
	   * @see com.cisco.cp.engine.datamodel.CounterPointObjectHelper#addToCollection(int, com.cisco.cp.engine.datamodel.CounterPointObject)
	   */
      public void addToCollection(int attrKey,CounterPointObject value) {

      }

	  /*
	   * @see com.cisco.cp.engine.datamodel.CounterPointObjectHelper#removeFromCollection(int, com.cisco.cp.engine.datamodel.CounterPointObject)
	   */
      public void removeFromCollection(int attrKey,CounterPointObject value) {

      }

	

	/*
	 * @see com.cisco.cp.engine.datamodel.CounterPointObjectHelper#setAttribute(int, java.lang.Object)
	 */
	public void setAttribute(int attrKey,Object value) {

		// Keys are ordinals of CryptoGDOIBase.ATTRIBUTE: 0 is the group name and 1 the group ID.
		// Any other key records nothing.
		if(CryptoGDOIBase.ATTRIBUTE.GROUPNAME.ordinal() ==  attrKey)
		{
		  	Object newValue = value;
		   	Object oldValue = cryptoGDOIBase.getGroupName();
		    // Setting groupName from "g1" to "g2" adds an entry with key 0, old "g1" and new "g2".
		    // Setting "g1" over "g1" adds none.
		    if(!DatamodelHelperUtil.isEquals(newValue,oldValue)) {
				SimpleChangeset change = new SimpleChangeset(attrKey, oldValue, newValue);
			    DatamodelHelperUtil.addToChangeSet(bridge.getChangeset(), change);
		    } 
		}
		else if(CryptoGDOIBase.ATTRIBUTE.GROUPID.ordinal() ==  attrKey)
		{
		  	Object newValue = value;
		   	Object oldValue = cryptoGDOIBase.getGroupID();
		    // Same test as for the group name, with key 1, so an unchanged group ID leaves the
		    // changeset as it was.
		    if(!DatamodelHelperUtil.isEquals(newValue,oldValue)) {
				SimpleChangeset change = new SimpleChangeset(attrKey, oldValue, newValue);
			    DatamodelHelperUtil.addToChangeSet(bridge.getChangeset(), change);
		    } 
		}
		
	}
	
}
