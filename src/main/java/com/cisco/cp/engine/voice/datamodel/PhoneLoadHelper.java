/*
 * Records the field changes of a single PhoneLoad as changeset entries. PhoneLoad.getHelper
 * creates it by reflection, passing the owning PhoneLoad, and the constructor wraps that same
 * object in a BridgeCounterPointObject whose changeset collects the entries. PhoneLoad setters
 * call setAttribute before writing their field, so reading the PhoneLoad getter here still yields
 * the old value. When DatamodelHelperUtil.isEquals reports that old and new differ, a
 * SimpleChangeset of key, old and new is added to the bridge's changeset. Both of its fields go
 * through the same handler-aware accessor pattern as PhoneLoad.
 */
package com.cisco.cp.engine.voice.datamodel;

import com.cisco.cp.engine.datamodel.BridgeCounterPointObject;
import com.cisco.cp.engine.datamodel.CounterPointObject;
import com.cisco.cp.engine.datamodel.CounterPointObjectHelper;
import com.cisco.cp.engine.datamodel.DatamodelHelperUtil;
import com.cisco.cp.frwk.common.dmchangeset.Changeset;
import com.cisco.cp.frwk.common.dmchangeset.SimpleChangeset;

import org.hibernate.bytecode.javassist.FieldHandled;

public class PhoneLoadHelper extends CounterPointObjectHelper implements FieldHandled {

	private transient org.hibernate.bytecode.javassist.FieldHandler fieldHandler;
    @Override public org.hibernate.bytecode.javassist.FieldHandler getFieldHandler() { return fieldHandler; }
    @Override public void setFieldHandler(org.hibernate.bytecode.javassist.FieldHandler fieldHandler) { this.fieldHandler = fieldHandler; }

	@Override
	public void addToCollection(int attrKey, CounterPointObject value) {}
	/**
	 * Returns a PhoneLoadHelper which contains the provided PhoneLoad. It also
	 * uses the provided PhoneLoad to construct a 
	 * BridgeCounterPointObject to keep track of all the Changesets.
	 */
	public PhoneLoadHelper(PhoneLoad phoneLoad) {
		// The owner is stored first, and the bridge is built over that same PhoneLoad instance.
		this.$javassist_write_phoneLoad(phoneLoad);
		this.$javassist_write_bridge(new BridgeCounterPointObject(phoneLoad));

	}

	private PhoneLoad phoneLoad;
	private BridgeCounterPointObject bridge;

	@Override
	public void mergeChangeset(CounterPointObject cpObject,
			Changeset[] changesets) {		
	 }

	@Override
	public boolean equals(CounterPointObject target, CounterPointObject source) {
		return false;
	}

	@Override
	public void removeFromCollection(int attrKey, CounterPointObject value) {}

	/**
	 * Populates the Changeset based on what parameter the
	 * user changed and the new value of the parameter.
	 */
	@Override
	public void setAttribute(int attrKey, Object value) {
		// attrKey is matched against the ATTRIBUTE ordinals; a key matching none of them falls
		// through and records nothing.
		if (PhoneLoad.ATTRIBUTE.PHONETYPE.ordinal() == attrKey)  {
			final Object newPhoneType = value;
			final Object oldPhoneType = this.$javassist_read_phoneLoad().getPhoneType();
			
			// An unchanged value adds no entry, so for example setting a load name to its current
			// value leaves the changeset untouched.
			if ( !DatamodelHelperUtil.isEquals(newPhoneType, oldPhoneType) ) {
				final SimpleChangeset change = new SimpleChangeset(attrKey, oldPhoneType, newPhoneType);
				DatamodelHelperUtil.addToChangeSet( this.$javassist_read_bridge().getChangeset(), change );
			}
		}else   if (PhoneLoad.ATTRIBUTE.LOADNAME.ordinal() == attrKey)  {
			final Object newLoadName = value;
			final Object oldLoadName = this.$javassist_read_phoneLoad().getLoadName();
			
			if ( !DatamodelHelperUtil.isEquals(newLoadName, oldLoadName) ) {
				final SimpleChangeset change = new SimpleChangeset(attrKey, oldLoadName, newLoadName);
				DatamodelHelperUtil.addToChangeSet( this.$javassist_read_bridge().getChangeset(), change );
			}
		}else   if (PhoneLoad.ATTRIBUTE.RESET.ordinal() == attrKey)  {
			final Object newReset = value;
			// The getters return primitives, which are autoboxed here so they can be compared with
			// the boxed value passed in by the PhoneLoad setters.
			final Object oldReset = this.$javassist_read_phoneLoad().isReset();
			
			if ( !DatamodelHelperUtil.isEquals(newReset, oldReset) ) {
				final SimpleChangeset change = new SimpleChangeset(attrKey, oldReset, newReset);
				DatamodelHelperUtil.addToChangeSet( this.$javassist_read_bridge().getChangeset(), change );
			}
		}else   if (PhoneLoad.ATTRIBUTE.FIRMWARETYPE.ordinal() == attrKey)  {
			final Object newFirmwareType= value;
			final Object oldFirmwareType = this.$javassist_read_phoneLoad().getFirmwareType();
			
			if ( !DatamodelHelperUtil.isEquals(newFirmwareType, oldFirmwareType) ) {
				// For example, a firmware type changing from SCCP_TYPE to SIP_TYPE yields
				// SimpleChangeset(3, 0, 1).
				final SimpleChangeset change = new SimpleChangeset(attrKey, oldFirmwareType, newFirmwareType);
				DatamodelHelperUtil.addToChangeSet( this.$javassist_read_bridge().getChangeset(), change );
			}
		}
	}
	
	/**
	 * With no handler, returns the stored owner; otherwise the handler's readObject result under
	 * the key "phoneLoad".
	 */
	public PhoneLoad $javassist_read_phoneLoad() 
    { 
		final PhoneLoad retValue = phoneLoad;
		if(this.getFieldHandler() == null) { return retValue; } 
		else { 
			return (PhoneLoad) this.getFieldHandler().readObject(this, "phoneLoad", retValue); 
		} 
	}
    public void $javassist_write_phoneLoad(PhoneLoad newVal) 
    {
		if(this.getFieldHandler() == null) 
		{ 		
			this.phoneLoad = newVal;
		} 
		else { 
			this.phoneLoad = (PhoneLoad) this.getFieldHandler().writeObject(this, "phoneLoad", this.phoneLoad, newVal); 
		} 
	}
    public BridgeCounterPointObject $javassist_read_bridge() 
    { 
		final BridgeCounterPointObject retValue = bridge;
		if(this.getFieldHandler() == null) { return retValue; } 
		else { 
			return (BridgeCounterPointObject) this.getFieldHandler().readObject(this, "bridge", retValue); 
		} 
	}
    /**
     * With a handler set, the value stored is whatever writeObject returns for the old and new
     * bridge.
     */
    public void $javassist_write_bridge(BridgeCounterPointObject newVal) 
    {
		if(this.getFieldHandler() == null) 
		{ 		
			this.bridge = newVal;
		} 
		else { 
			this.bridge = (BridgeCounterPointObject) this.getFieldHandler().writeObject(this, "bridge", this.bridge, newVal); 
		} 
	}
   
}
