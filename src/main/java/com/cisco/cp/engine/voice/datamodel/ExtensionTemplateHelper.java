/*
 * Records attribute and collection changes made to one ExtensionTemplate into a changeset held by
 * a BridgeCounterPointObject; none of the methods here alter the template itself. The constructor
 * stores the template and wraps it in a new bridge. setAttribute compares an incoming scalar value
 * with the template's current one and logs a SimpleChangeset only when they differ, while
 * addToCollection and removeFromCollection log CollectionChangeset ADD or DELETE entries. Both
 * fields are read and written through accessor methods that go through a Hibernate FieldHandler
 * when one is set, and touch the fields directly otherwise.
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
import org.hibernate.bytecode.javassist.FieldHandled;
import org.hibernate.bytecode.javassist.FieldHandler;

// Helper Class for the fields in ExtensionTemplate Class

public class ExtensionTemplateHelper extends CounterPointObjectHelper implements
		FieldHandled {

	/**
	 * The template whose current values setAttribute reads as the "old" side of each change.
	 */
	private ExtensionTemplate extensionTemplate;
	/**
	 * Owns the changeset that every recorded change is appended to, through
	 * DatamodelHelperUtil.addToChangeSet.
	 */
	private BridgeCounterPointObject bridge;
	
	/**
	 * The template must be stored before the bridge is built, since the bridge wraps the same
	 * template; both writes go through the accessors, which assign directly while no field handler
	 * has been set.
	 */
	public ExtensionTemplateHelper(ExtensionTemplate extensionTemplate) {
		$javassist_write_extensionTemplate(extensionTemplate);
		$javassist_write_bridge(new BridgeCounterPointObject(extensionTemplate));
	}

	/**
	 * Appends an ADD entry for collection attributes only; an attrKey that matches none of the
	 * eight branches records nothing and raises no error.
	 */
	public void addToCollection(int attrKey, CounterPointObject value) 
	{	
		
		// Keys are compared against enum ordinals, so reordering the ATTRIBUTE constants changes
		// which integer selects each branch and breaks callers that pass stored keys.
		if (ExtensionTemplate.ATTRIBUTE.EXTENSION.ordinal() == attrKey)
 		{
			// Hibernate.initialize forces the Extension's lines collection and its template
			// reference to load now, so the object captured in the changeset can be read later
			// without an open session. The cast means value must be an Extension here, or a
			// ClassCastException is thrown.
			Hibernate.initialize(((Extension) value).getLines());
			Hibernate.initialize(((Extension) value).getExtensionTemplate());
 			// An ADD entry carries null as the old value and the added object as the new value.
 			CollectionChangeset change = new CollectionChangeset(attrKey, null,
					value, CollectionChangeset.OPERATION.ADD);
			DatamodelHelperUtil.addToChangeSet($javassist_read_bridge().getChangeset(),
					change);
		}
		else if (ExtensionTemplate.ATTRIBUTE.INCOMINGCORPERMISSION.ordinal() == attrKey) {
			// For both COR permission keys, value must be a CorPermission; its corCustoms
			// collection is loaded before the object is captured.
			Hibernate.initialize(((CorPermission) value).getCorCustoms());
 			CollectionChangeset change = new CollectionChangeset(attrKey, null,
					value, CollectionChangeset.OPERATION.ADD);
			DatamodelHelperUtil.addToChangeSet($javassist_read_bridge().getChangeset(),
					change);
		} else if (ExtensionTemplate.ATTRIBUTE.OUTGOINGCORPERMISSION.ordinal() == attrKey) {
			Hibernate.initialize(((CorPermission) value).getCorCustoms());
 			CollectionChangeset change = new CollectionChangeset(attrKey, null,
					value, CollectionChangeset.OPERATION.ADD);
			DatamodelHelperUtil.addToChangeSet($javassist_read_bridge().getChangeset(),
					change);
		} else if (ExtensionTemplate.ATTRIBUTE.TROUTGOING.ordinal() == attrKey) {
			 
			// The transfer, call-forward and related keys record the object as it is, with no
			// prior initialization of its associations.
			CollectionChangeset change = new CollectionChangeset(attrKey, null,
					value, CollectionChangeset.OPERATION.ADD);
			DatamodelHelperUtil.addToChangeSet($javassist_read_bridge().getChangeset(),
					change);
		} else if (ExtensionTemplate.ATTRIBUTE.TRINCOMING.ordinal() == attrKey) {
			 
			CollectionChangeset change = new CollectionChangeset(attrKey, null,
					value, CollectionChangeset.OPERATION.ADD);
			DatamodelHelperUtil.addToChangeSet($javassist_read_bridge().getChangeset(),
					change);
		} else if (ExtensionTemplate.ATTRIBUTE.TPOUTGOING.ordinal() == attrKey) {
			 
			CollectionChangeset change = new CollectionChangeset(attrKey, null,
					value, CollectionChangeset.OPERATION.ADD);
			DatamodelHelperUtil.addToChangeSet($javassist_read_bridge().getChangeset(),
					change);
		} else if (ExtensionTemplate.ATTRIBUTE.TPINCOMING.ordinal() == attrKey) {
			 
			CollectionChangeset change = new CollectionChangeset(attrKey, null,
					value, CollectionChangeset.OPERATION.ADD);
			DatamodelHelperUtil.addToChangeSet($javassist_read_bridge().getChangeset(),
					change);
		} else if (ExtensionTemplate.ATTRIBUTE.CALLFORWARD.ordinal() == attrKey) {
			 
			CollectionChangeset change = new CollectionChangeset(attrKey, null,
					value, CollectionChangeset.OPERATION.ADD);
			DatamodelHelperUtil.addToChangeSet($javassist_read_bridge().getChangeset(),
					change);
		} 
	}

	public void mergeChangeset(CounterPointObject cpObject, Changeset[] changes) {

	}

	public boolean equals(CounterPointObject cpObj1, CounterPointObject cpObj2) 
	{
		return false;
	}

	/**
	 * Mirrors addToCollection with DELETE entries; the same eight keys are handled, the same casts
	 * apply, and any other key is silently ignored.
	 */
	public void removeFromCollection(int attrKey, CounterPointObject value) 
	{		
		if (ExtensionTemplate.ATTRIBUTE.EXTENSION.ordinal() == attrKey)
 		{
			Hibernate.initialize(((Extension) value).getLines());
			Hibernate.initialize(((Extension) value).getExtensionTemplate());
 			// A DELETE entry reverses the ADD layout: the removed object is the old value and the
 			// new value is null.
 			CollectionChangeset change = new CollectionChangeset(attrKey,
					value, null, CollectionChangeset.OPERATION.DELETE);
			DatamodelHelperUtil.addToChangeSet($javassist_read_bridge().getChangeset(),
					change);
		}
		else if (ExtensionTemplate.ATTRIBUTE.INCOMINGCORPERMISSION.ordinal() == attrKey) {
			Hibernate.initialize(((CorPermission) value).getCorCustoms());
 			CollectionChangeset change = new CollectionChangeset(attrKey,
					value, null, CollectionChangeset.OPERATION.DELETE);
			DatamodelHelperUtil.addToChangeSet($javassist_read_bridge().getChangeset(),
					change);
		} else if (ExtensionTemplate.ATTRIBUTE.OUTGOINGCORPERMISSION.ordinal() == attrKey) {
			Hibernate.initialize(((CorPermission) value).getCorCustoms());
 			CollectionChangeset change = new CollectionChangeset(attrKey,
					value, null, CollectionChangeset.OPERATION.DELETE);
			DatamodelHelperUtil.addToChangeSet($javassist_read_bridge().getChangeset(),
					change);
		}else if (ExtensionTemplate.ATTRIBUTE.TROUTGOING.ordinal() == attrKey) {
	 		 
				CollectionChangeset change = new CollectionChangeset(attrKey,
						value, null, CollectionChangeset.OPERATION.DELETE);
				DatamodelHelperUtil.addToChangeSet($javassist_read_bridge().getChangeset(),
						change);
			} else if (ExtensionTemplate.ATTRIBUTE.TRINCOMING.ordinal() == attrKey) {
		 		 
				CollectionChangeset change = new CollectionChangeset(attrKey,
						value, null, CollectionChangeset.OPERATION.DELETE);
				DatamodelHelperUtil.addToChangeSet($javassist_read_bridge().getChangeset(),
						change);
			} else if (ExtensionTemplate.ATTRIBUTE.TPOUTGOING.ordinal() == attrKey) {
		 			 
				CollectionChangeset change = new CollectionChangeset(attrKey,
						value, null, CollectionChangeset.OPERATION.DELETE);
				DatamodelHelperUtil.addToChangeSet($javassist_read_bridge().getChangeset(),
						change);
			} else if (ExtensionTemplate.ATTRIBUTE.TPINCOMING.ordinal() == attrKey) {
		 			 
				CollectionChangeset change = new CollectionChangeset(attrKey,
						value, null, CollectionChangeset.OPERATION.DELETE);
				DatamodelHelperUtil.addToChangeSet($javassist_read_bridge().getChangeset(),
						change);
			} else if (ExtensionTemplate.ATTRIBUTE.CALLFORWARD.ordinal() == attrKey) {
		 			 
				CollectionChangeset change = new CollectionChangeset(attrKey,
						value, null, CollectionChangeset.OPERATION.DELETE);
				DatamodelHelperUtil.addToChangeSet($javassist_read_bridge().getChangeset(),
						change);
			}
	
	}

	/**
	 * Records a scalar change without assigning it to the template; only the nine listed keys are
	 * handled and any other attrKey does nothing.
	 */
	public void setAttribute(int attrKey, Object value) {
		
		if (ExtensionTemplate.ATTRIBUTE.TEMPLATEID.ordinal() == attrKey) 
		{
			Object newTemplateId = value;
			// The template's current value is read through the accessor so a field handler, if
			// set, can supply it.
			Object oldTemplateId = $javassist_read_extensionTemplate().getTemplateId();
			// Skipping equal values keeps no-op writes out of the changeset;
			// DatamodelHelperUtil.isEquals decides equality, including how nulls compare.
			if (!DatamodelHelperUtil.isEquals(newTemplateId,oldTemplateId)) {
			SimpleChangeset change = new SimpleChangeset(attrKey,
					oldTemplateId, newTemplateId);
			DatamodelHelperUtil.addToChangeSet($javassist_read_bridge().getChangeset(),
					change);
		}
	}
		
		else if (ExtensionTemplate.ATTRIBUTE.PICKUPGRPNUMBER.ordinal() == attrKey) 
		{
			Object newPickupGrpNumber = value;
			Object oldPickupGrpNumber = $javassist_read_extensionTemplate().getPickupGrpNumber();
			if (!DatamodelHelperUtil.isEquals(newPickupGrpNumber,oldPickupGrpNumber)) {
			SimpleChangeset change = new SimpleChangeset(attrKey,
					oldPickupGrpNumber, newPickupGrpNumber);
			DatamodelHelperUtil.addToChangeSet($javassist_read_bridge().getChangeset(),
					change);
			}
		}
		
		else if (ExtensionTemplate.ATTRIBUTE.STATUSWATCH.ordinal() == attrKey) 
		{
			Object newStatusWatch = value;
			// The boolean-style getters are read into an Object, so the comparison is between the
			// boxed current value and whatever object the caller passed.
			Object oldStatusWatch = $javassist_read_extensionTemplate().isStatusWatch();
			if (!DatamodelHelperUtil.isEquals(newStatusWatch,oldStatusWatch)) {
			SimpleChangeset change = new SimpleChangeset(attrKey,
					oldStatusWatch, newStatusWatch);
			DatamodelHelperUtil.addToChangeSet($javassist_read_bridge().getChangeset(),
					change);
			}
		}	
		
		else if (ExtensionTemplate.ATTRIBUTE.BLOCKCALLEDID.ordinal() == attrKey) 
		{
			Object newBlockCalledID = value;
			Object oldBlockCalledID = $javassist_read_extensionTemplate().isBlockCalledID();
			if (!DatamodelHelperUtil.isEquals(newBlockCalledID,oldBlockCalledID)) {
			SimpleChangeset change = new SimpleChangeset(attrKey,
					oldBlockCalledID, newBlockCalledID);
			DatamodelHelperUtil.addToChangeSet($javassist_read_bridge().getChangeset(),
					change);
			}
		}	
		
		else if (ExtensionTemplate.ATTRIBUTE.MESSAGEWAITING.ordinal() == attrKey) 
		{
			Object newMessageWaiting = value;
			Object oldMessageWaiting = $javassist_read_extensionTemplate().isMessageWaiting();
			if (!DatamodelHelperUtil.isEquals(newMessageWaiting,oldMessageWaiting)) {
			SimpleChangeset change = new SimpleChangeset(attrKey,
					oldMessageWaiting, newMessageWaiting);
			DatamodelHelperUtil.addToChangeSet($javassist_read_bridge().getChangeset(),
					change);
			}
		}	
		
		else if (ExtensionTemplate.ATTRIBUTE.HOLDTIMEOUT.ordinal() == attrKey) 
		{
			Object newHoldTimeout = value;
			Object oldHoldTimeout = $javassist_read_extensionTemplate().getHoldTimeout();
			if (!DatamodelHelperUtil.isEquals(newHoldTimeout,oldHoldTimeout)) {
			SimpleChangeset change = new SimpleChangeset(attrKey,
					oldHoldTimeout, newHoldTimeout);
			DatamodelHelperUtil.addToChangeSet($javassist_read_bridge().getChangeset(),
					change);
			}
		}	
		
		else if (ExtensionTemplate.ATTRIBUTE.HUNTSTOPCHANNEL.ordinal() == attrKey) 
		{
			Object newHuntstopChannel = value;
			Object oldHuntstopChannel = $javassist_read_extensionTemplate().getHuntstopChannel();
			if (!DatamodelHelperUtil.isEquals(newHuntstopChannel,oldHuntstopChannel)) {
			SimpleChangeset change = new SimpleChangeset(attrKey,
					oldHuntstopChannel, newHuntstopChannel);
			DatamodelHelperUtil.addToChangeSet($javassist_read_bridge().getChangeset(),
					change);
			}
		}	
		
		else if (ExtensionTemplate.ATTRIBUTE.ALERTMODE.ordinal() == attrKey) 
		{
			Object newAlertMode = value;
			Object oldAlertMode = $javassist_read_extensionTemplate().getAlertMode();
			if (!DatamodelHelperUtil.isEquals(newAlertMode,oldAlertMode)) {
			SimpleChangeset change = new SimpleChangeset(attrKey,
					oldAlertMode, newAlertMode);
			DatamodelHelperUtil.addToChangeSet($javassist_read_bridge().getChangeset(),
					change);
			}
		}
		
		else if (ExtensionTemplate.ATTRIBUTE.DESCRIPTION.ordinal() == attrKey) 
		{
			// Example: if the template's description is "Sales" and value is "Sales", nothing is
			// recorded; if value is "Lobby", a SimpleChangeset with old "Sales" and new "Lobby" is
			// added.
			Object newDesc = value;
			Object oldDesc = $javassist_read_extensionTemplate().getDescription();
			if (!DatamodelHelperUtil.isEquals(newDesc,oldDesc)) {
			SimpleChangeset change = new SimpleChangeset(attrKey,
					oldDesc, newDesc);
			DatamodelHelperUtil.addToChangeSet($javassist_read_bridge().getChangeset(),
					change);
			}
		}

	}

	
	/**
	 * Transient, so it is not serialized; after deserialization it is null and every accessor
	 * falls back to plain field access.
	 */
	private transient FieldHandler fieldHandler;

	public FieldHandler getFieldHandler() {
		return this.fieldHandler;
	}

	public void setFieldHandler(FieldHandler handler) {
		this.fieldHandler = handler;
	}

	/**
	 * With no handler, returns the field as stored; otherwise the handler's readObject receives
	 * the field name and current value and its result is returned instead.
	 */
	public ExtensionTemplate $javassist_read_extensionTemplate() {
		ExtensionTemplate extensionTemplate = this.extensionTemplate;
		if (this.getFieldHandler() == null)
			return (extensionTemplate);
		return (com.cisco.cp.engine.voice.datamodel.ExtensionTemplate) this
				.getFieldHandler().readObject(this, "extensionTemplate",
						extensionTemplate);
	}

	/**
	 * When a handler is present the field is set to whatever writeObject returns, which is given
	 * both the previous and the new value, so the stored object need not be the argument.
	 */
	public void $javassist_write_extensionTemplate(ExtensionTemplate extensionTemplate) {
		if (this.getFieldHandler() == null) {
			this.extensionTemplate = extensionTemplate;
		} else {
			this.extensionTemplate = ((com.cisco.cp.engine.voice.datamodel.ExtensionTemplate) this
					.getFieldHandler().writeObject(this, "extensionTemplate",
							this.extensionTemplate, extensionTemplate));
		}
	}

	/**
	 * Same pattern as the template reader: direct field access unless a handler intercepts the
	 * read of "bridge".
	 */
	public BridgeCounterPointObject $javassist_read_bridge() {
		BridgeCounterPointObject bridge = this.bridge;
		if (this.getFieldHandler() == null)
			return (bridge);
		return (com.cisco.cp.engine.datamodel.BridgeCounterPointObject) this
				.getFieldHandler().readObject(this, "bridge", bridge);
	}

	/**
	 * Used once by the constructor; with a handler set, writeObject sees the previous bridge and
	 * the new one and its result is stored.
	 */
	public void $javassist_write_bridge(BridgeCounterPointObject bridge) {
		if (this.getFieldHandler() == null) {
			this.bridge = bridge;
		} else {
			this.bridge = ((com.cisco.cp.engine.datamodel.BridgeCounterPointObject) this
					.getFieldHandler().writeObject(this, "bridge", this.bridge,
							bridge));
		}
	}

}
