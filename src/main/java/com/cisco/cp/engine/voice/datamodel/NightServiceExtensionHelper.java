/*
 * Turns NightServiceExtension mutations into changeset entries on a BridgeCounterPointObject
 * wrapped around the owner, created once in the constructor. The owner calls addToCollection,
 * removeFromCollection or setAttribute before updating its own field, passing an ATTRIBUTE ordinal
 * as attrKey. Each method matches that key and appends a CollectionChangeset (ADD or DELETE) or a
 * SimpleChangeset through DatamodelHelperUtil.addToChangeSet. A key that matches no branch records
 * nothing. The fields are read and written through FieldHandler-aware accessors in the same way as
 * the owner's.
 */
package com.cisco.cp.engine.voice.datamodel;

import com.cisco.cp.engine.datamodel.BridgeCounterPointObject;
import com.cisco.cp.engine.datamodel.CounterPointObject;
import com.cisco.cp.engine.datamodel.CounterPointObjectHelper;
import com.cisco.cp.engine.datamodel.DatamodelHelperUtil;
import com.cisco.cp.frwk.common.dmchangeset.Changeset;
import com.cisco.cp.frwk.common.dmchangeset.CollectionChangeset;
import com.cisco.cp.frwk.common.dmchangeset.SimpleChangeset;

import org.hibernate.Hibernate;

public class NightServiceExtensionHelper extends CounterPointObjectHelper implements org.hibernate.bytecode.javassist.FieldHandled{	
	private NightServiceExtension nightServiceExtension;
	private BridgeCounterPointObject bridge;
	
	public NightServiceExtensionHelper (NightServiceExtension nightServiceExtension) {
		$javassist_write_nightServiceExtension(nightServiceExtension);
		$javassist_write_bridge(new BridgeCounterPointObject(nightServiceExtension));
	}
	
	public void addToCollection(int attrKey, CounterPointObject value) {
		// For the extension key, value must be a RegularExtension or the cast throws
		// ClassCastException. Hibernate.initialize forces its primary extension number and
		// incoming COR permission to be loaded, in case they are lazy proxies, before the
		// extension goes into the changeset.
		if(NightServiceExtension.ATTRIBUTE.NIGHTSERVICEEXTENSION.ordinal() == attrKey) {
			Hibernate.initialize(((RegularExtension) value).getPrimaryExtensionNumber());
			Hibernate.initialize(((RegularExtension) value).getIncomingCORPermission());
			// now create changeset for addition of night servie extension
			CollectionChangeset change = new CollectionChangeset(attrKey,
					              null, value, CollectionChangeset.OPERATION.ADD);
			// For an ADD the old value is null and the new value is the added object;
			// removeFromCollection swaps these two for a DELETE.
			DatamodelHelperUtil.addToChangeSet($javassist_read_bridge().getChangeset(), change);
		}
		else if(NightServiceExtension.ATTRIBUTE.CALLFORWARDNUMBER.ordinal() == attrKey) {
			// The forward number is recorded as is, without a cast or initialization, so any
			// CounterPointObject is accepted under this key.
			CollectionChangeset change = new CollectionChangeset(attrKey,
		              null, value, CollectionChangeset.OPERATION.ADD);
			DatamodelHelperUtil.addToChangeSet($javassist_read_bridge().getChangeset(), change);
		}
	}
	public void mergeChangeset(CounterPointObject cpObject, Changeset[] changes) {
		
	}
	public boolean equals(CounterPointObject cpObj1, CounterPointObject cpObj2) {
		return false;
	}
	public void removeFromCollection (int attrKey, CounterPointObject value) {
		// This mirrors addToCollection: the same cast and initialization, then a DELETE whose old
		// value is the removed extension and whose new value is null.
		if(NightServiceExtension.ATTRIBUTE.NIGHTSERVICEEXTENSION.ordinal() == attrKey) {
			Hibernate.initialize(((RegularExtension) value).getPrimaryExtensionNumber());
			Hibernate.initialize(((RegularExtension) value).getIncomingCORPermission());
			// now create changeset for deletion of night servie extension
			CollectionChangeset change = new CollectionChangeset(attrKey, value,
					              null, CollectionChangeset.OPERATION.DELETE);
			DatamodelHelperUtil.addToChangeSet($javassist_read_bridge().getChangeset(), change);
		}
		else if(NightServiceExtension.ATTRIBUTE.CALLFORWARDNUMBER.ordinal() == attrKey) {
			CollectionChangeset change = new CollectionChangeset(attrKey,
		              value, null, CollectionChangeset.OPERATION.DELETE);
			DatamodelHelperUtil.addToChangeSet($javassist_read_bridge().getChangeset(), change);
		}
	}
	/**
	 * Only PICKUPTYPE is handled. The owner must call this before storing the new value, or old
	 * and new would match and nothing would be recorded.
	 */
	public void setAttribute(int attrKey, Object value) {
		// now create changeset according to value type changed
		if(NightServiceExtension.ATTRIBUTE.PICKUPTYPE.ordinal() == attrKey) {
			Object newPickupType = value;
			// The int is boxed to Integer so that it can be compared with the boxed argument.
			// Example: stored 1, value 2 gives SimpleChangeset(0, 1, 2). Setting 2 again finds the
			// values equal and records nothing.
			Object oldPickupType = $javassist_read_nightServiceExtension().getPickupType();
			if(!DatamodelHelperUtil.isEquals(newPickupType, oldPickupType)) {
				SimpleChangeset change = new SimpleChangeset(attrKey,
									oldPickupType, newPickupType);
				DatamodelHelperUtil.addToChangeSet($javassist_read_bridge().getChangeset(), change);
			}
		}
	}
	/**
	 * While this is null, the four accessors below use the fields directly.
	 */
	private transient org.hibernate.bytecode.javassist.FieldHandler $JAVASSIST_READ_WRITE_HANDLER;
	public org.hibernate.bytecode.javassist.FieldHandler getFieldHandler() { return $JAVASSIST_READ_WRITE_HANDLER; }
	public void setFieldHandler(org.hibernate.bytecode.javassist.FieldHandler h) { $JAVASSIST_READ_WRITE_HANDLER = h; }
	
	/**
	 * The owner returned here supplies the old pickup type in setAttribute.
	 */
	public NightServiceExtension $javassist_read_nightServiceExtension() {
		NightServiceExtension result = this.nightServiceExtension;
		if (getFieldHandler() == null) return result;
		else return (NightServiceExtension) getFieldHandler().readObject(this, "nightServiceExtension", result);
	}
	public void $javassist_write_nightServiceExtension(NightServiceExtension value) {
		if (getFieldHandler() == null) this.nightServiceExtension = value;
		else this.nightServiceExtension = (NightServiceExtension) getFieldHandler().writeObject(this, "nightServiceExtension", this.nightServiceExtension, value);
	}
	/**
	 * Each recorded change is appended to this bridge's changeset, so the bridge must be set
	 * before any callback runs, as the constructor ensures.
	 */
	public BridgeCounterPointObject $javassist_read_bridge() {
		BridgeCounterPointObject result = this.bridge;
		if (getFieldHandler() == null) return result;
		else return (BridgeCounterPointObject) getFieldHandler().readObject(this, "bridge", result);
	}
	public void $javassist_write_bridge(BridgeCounterPointObject value) {
		if (getFieldHandler() == null) this.bridge = value;
		else this.bridge = (BridgeCounterPointObject) getFieldHandler().writeObject(this, "bridge", this.bridge, value);
	}
}
