package com.cisco.cp.engine.voice.datamodel;

import com.cisco.cp.engine.datamodel.BridgeCounterPointObject;
import com.cisco.cp.engine.datamodel.CounterPointObject;
import com.cisco.cp.engine.datamodel.CounterPointObjectHelper;
import com.cisco.cp.frwk.common.dmchangeset.Changeset;

import org.hibernate.bytecode.javassist.FieldHandled;
import org.hibernate.bytecode.javassist.FieldHandler;

/**
 * Records association changes of one AdHocConference into the change set of a bridge created for
 * that owner.
 */
public class AdHocConferenceHelper extends CounterPointObjectHelper implements FieldHandled{
	
	private AdHocConference adHocConference;
	
	private com.cisco.cp.engine.datamodel.BridgeCounterPointObject bridge;
	
	
	/**
	 * The hibernate-injected field handler callback.  Do not use directly!
	 */
	private transient FieldHandler fieldHandler;

	/**
	 * Constructor
	 * @param owningCounterPointObject
	 */
	public AdHocConferenceHelper(AdHocConference owningCounterPointObject){
		// The owner is stored before its bridge is built. Every change this helper records goes to
		// that bridge's change set.
		$javassist_write_adHocConference(owningCounterPointObject);
		// Create the Bridge for AdHocConference
		$javassist_write_bridge(new BridgeCounterPointObject(owningCounterPointObject));
	}

	/**
	 * Implementation of AttributeListener interface for adding a value into a collection
	 * @param attrKey Identifies the attribute (ordinal of AdHocConference.ATTRIBUTE).
	 * @param value
	 */
	public void addToCollection(int attrKey, CounterPointObject value) {
		// Only the DSP farm profile key is tracked; any other key is ignored without error.
		if (AdHocConference.ATTRIBUTE.DSPFARMPROFILE.ordinal() == attrKey ){
			// For an ADD the new value goes in the third argument and the second is null.
			com.cisco.cp.frwk.common.dmchangeset.CollectionChangeset change = new com.cisco.cp.frwk.common.dmchangeset.CollectionChangeset(attrKey, null, value, com.cisco.cp.frwk.common.dmchangeset.CollectionChangeset.OPERATION.ADD);
			com.cisco.cp.engine.datamodel.DatamodelHelperUtil.addToChangeSet($javassist_read_bridge().getChangeset(), change);
		}
	}

	
	/**
	 * Not implemented
	 * @param cpObject 
	 * @param changes 
	 */
	public void mergeChangeset(CounterPointObject cpObject, Changeset[] changes) {
		return;
	}


	/**
	 * equals implementation 
	 */
	public boolean equals(CounterPointObject cpObj1, CounterPointObject cpObj2) {
		//TODO what attributes are used to identify this object?		
		return false;
	}

	
	/**
	 * Implementation of AttributeListener interface for removing a value from a collection
	 * @param attrKey Identifies the attribute (ordinal of AdHocConference.ATTRIBUTE).
	 * @param value the object to remove
	 */
	public void removeFromCollection(int attrKey, CounterPointObject value) {
		if (AdHocConference.ATTRIBUTE.DSPFARMPROFILE.ordinal() == attrKey) {
			// For a DELETE the removed value goes in the second argument and the third is null,
			// the reverse of addToCollection.
			com.cisco.cp.frwk.common.dmchangeset.CollectionChangeset change = new com.cisco.cp.frwk.common.dmchangeset.CollectionChangeset(attrKey, value, null, com.cisco.cp.frwk.common.dmchangeset.CollectionChangeset.OPERATION.DELETE);
			com.cisco.cp.engine.datamodel.DatamodelHelperUtil.addToChangeSet($javassist_read_bridge().getChangeset(), change);
		}
	}
	public void setAttribute(final int attrKey, final Object value) {
		
	}

	public FieldHandler getFieldHandler() {
		return fieldHandler;
	}

	public void setFieldHandler(FieldHandler fieldHandler) {
		this.fieldHandler = fieldHandler;
	}

	public AdHocConference $javassist_read_adHocConference() {AdHocConference retValue;
	    retValue = this.adHocConference;
	    // As in the owning class, helper fields are read and written through the field handler
	    // whenever one is set.
	    if ( getFieldHandler() != null) {
	        retValue = (AdHocConference) getFieldHandler().readObject(this, "adHocConference", retValue);
	    }
	    return retValue;
	}
		public void $javassist_write_adHocConference( AdHocConference newValue) {
	    if ( getFieldHandler() != null) {
	        this.adHocConference = (AdHocConference) getFieldHandler().writeObject(this, "adHocConference", this.adHocConference, newValue);
	    } else {
	this.adHocConference = newValue;	    }

		}
		public BridgeCounterPointObject $javassist_read_bridge() {
	    BridgeCounterPointObject retValue;
	    retValue = this.bridge;
	    if ( getFieldHandler() != null) {
	        retValue = (BridgeCounterPointObject) getFieldHandler().readObject(this, "bridge", retValue);
	    }
	    return retValue;
	}
	public void $javassist_write_bridge( BridgeCounterPointObject newValue) {
	    if ( getFieldHandler() != null) {
	        this.bridge = (BridgeCounterPointObject) getFieldHandler().writeObject(this, "bridge", this.bridge, newValue);
	    } else {
	this.bridge = newValue;	    }

	}
	

}
