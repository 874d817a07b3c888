/*
 * Turns PhoneTemplate updates into change entries. The template calls setAttribute before
 * overwriting a scalar or list field, and calls addToCollection or removeFromCollection when a
 * phone or the PhoneMiscellaneous is associated or dissociated. Each call is routed by ATTRIBUTE
 * ordinal and, where a change applies, appended to the changeset of a BridgeCounterPointObject
 * built around the template once, in the constructor. Keys that a method does not branch on are
 * ignored.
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

/**
 * Helper class for {@link PhoneTemplate}.
 * Records changesets when attributes are set and when objects are added to or removed from collections.
 */
public class PhoneTemplateHelper extends CounterPointObjectHelper implements FieldHandled
{
	//Instance of {@link PhoneTemplate}
	private PhoneTemplate phoneTemplate;
	
	//Instance of {@link BridgeCounterPointObject}
	private BridgeCounterPointObject bridge;
	
	public PhoneTemplateHelper(PhoneTemplate phoneTemplate) {
		$javassist_write_phoneTemplate(phoneTemplate);
		// One bridge per helper, so every change this helper records goes into the same changeset.
		$javassist_write_bridge(new BridgeCounterPointObject(phoneTemplate));
	}
	
	public void addToCollection(int attrKey, CounterPointObject value)
	{		
		// value is cast to Phone, so a non-Phone under this key throws ClassCastException.
		// Hibernate.initialize loads the phone's template and COR-permission relations now, before
		// the phone is kept in the changeset.
		if (PhoneTemplate.ATTRIBUTE.PHONE.ordinal() == attrKey) {
    		Hibernate.initialize(((Phone) value).getTemplate());
    		Hibernate.initialize(((Phone) value).getCorPermissionForSIP());
    		// ADD entries carry null as the old value and the added object as the new value.
    		CollectionChangeset change = new CollectionChangeset(attrKey, null, value, CollectionChangeset.OPERATION.ADD);
			DatamodelHelperUtil.addToChangeSet($javassist_read_bridge().getChangeset(), change);
		} else if (PhoneTemplate.ATTRIBUTE.PHONEMISCELLANEOUS.ordinal() == attrKey) {
			// The PhoneMiscellaneous path records the same ADD entry but loads no relations first.
			CollectionChangeset change = new CollectionChangeset(attrKey, null, value, CollectionChangeset.OPERATION.ADD);
			DatamodelHelperUtil.addToChangeSet($javassist_read_bridge().getChangeset(), change);
		}    		
	}

	public void mergeChangeset(CounterPointObject cpObject, Changeset[] changes)
	{
	}
	
	public boolean equals(CounterPointObject cpObj1, CounterPointObject cpObj2)
	{
		return false;
	}

	public void removeFromCollection(int attrKey, CounterPointObject value)
	{
		if (PhoneTemplate.ATTRIBUTE.PHONE.ordinal() == attrKey) {
    		Hibernate.initialize(((Phone) value).getTemplate());
    		Hibernate.initialize(((Phone) value).getCorPermissionForSIP());
    		// DELETE entries mirror ADD: the removed object goes in the old-value slot and null in
    		// the new-value slot.
    		CollectionChangeset change = new CollectionChangeset(attrKey, value, null, CollectionChangeset.OPERATION.DELETE);
			DatamodelHelperUtil.addToChangeSet($javassist_read_bridge().getChangeset(), change);
		} else if (PhoneTemplate.ATTRIBUTE.PHONEMISCELLANEOUS.ordinal() == attrKey) {
			CollectionChangeset change = new CollectionChangeset(attrKey, value, null, CollectionChangeset.OPERATION.DELETE);
			DatamodelHelperUtil.addToChangeSet($javassist_read_bridge().getChangeset(), change);
		}    		
	}

	public void setAttribute(int attrKey, Object value)
	{
		if (PhoneTemplate.ATTRIBUTE.TEMPLATEID.ordinal() == attrKey) {
			Object newTemplateId = value;
			// Each branch reads the current value through the template's getter, which is why
			// PhoneTemplate calls this before writing its field. The int id is autoboxed here, so
			// both sides are compared as objects.
			Object oldTemplateId = $javassist_read_phoneTemplate().getTemplateId();
			// An entry is recorded only when DatamodelHelperUtil.isEquals reports the old and new
			// values as different, so setting a value to what it already is adds nothing.
			if (!DatamodelHelperUtil.isEquals(newTemplateId, oldTemplateId))
			{
				SimpleChangeset change = new SimpleChangeset(attrKey, oldTemplateId, newTemplateId);
				DatamodelHelperUtil.addToChangeSet($javassist_read_bridge().getChangeset(), change);
			}
		} else if (PhoneTemplate.ATTRIBUTE.BLOCKEDFEATURELIST.ordinal() == attrKey) {
			// List values are passed on as they are, so a recorded change holds the very list
			// objects involved, not snapshots of them.
			Object newBlockedFeatureList = value;
			Object oldBlockedFeatureList = $javassist_read_phoneTemplate().getBlockedFeatureList();
			if (!DatamodelHelperUtil.isEquals(newBlockedFeatureList, oldBlockedFeatureList))
			{
				SimpleChangeset change = new SimpleChangeset(attrKey, oldBlockedFeatureList, newBlockedFeatureList);
				DatamodelHelperUtil.addToChangeSet($javassist_read_bridge().getChangeset(), change);
			}
		} else if (PhoneTemplate.ATTRIBUTE.CONFERENCELIST.ordinal() == attrKey) {
			Object newConferenceList = value;
			Object oldConferenceList = $javassist_read_phoneTemplate().getConferenceList();
			if (!DatamodelHelperUtil.isEquals(newConferenceList, oldConferenceList))
			{
				SimpleChangeset change = new SimpleChangeset(attrKey, oldConferenceList, newConferenceList);
				DatamodelHelperUtil.addToChangeSet($javassist_read_bridge().getChangeset(), change);
			}
		} else if (PhoneTemplate.ATTRIBUTE.CALLTRANSFERMAXLENGTH.ordinal() == attrKey) {
			Object newCallTransferMaxLength = value;
			// A boxed Integer, possibly null, is compared the same way as the other attributes.
			Object oldCallTransferMaxLength = $javassist_read_phoneTemplate().getCallTransferMaxLength();
			if (!DatamodelHelperUtil.isEquals(newCallTransferMaxLength, oldCallTransferMaxLength))
			{
				SimpleChangeset change = new SimpleChangeset(attrKey, oldCallTransferMaxLength, newCallTransferMaxLength);
				DatamodelHelperUtil.addToChangeSet($javassist_read_bridge().getChangeset(), change);
			}
		} else if (PhoneTemplate.ATTRIBUTE.CODEC.ordinal() == attrKey) {
			Object newCodec = value;
			// Codec is the last key handled here; PHONE and PHONEMISCELLANEOUS keys fall through
			// every branch and record nothing.
			Object oldCodec = $javassist_read_phoneTemplate().getCodec();
			if (!DatamodelHelperUtil.isEquals(newCodec, oldCodec))
			{
				SimpleChangeset change = new SimpleChangeset(attrKey, oldCodec, newCodec);
				DatamodelHelperUtil.addToChangeSet($javassist_read_bridge().getChangeset(), change);
			}
		}
	}

    /**
     * When null, the accessors below use the plain phoneTemplate and bridge fields directly.
     */
    private transient FieldHandler fieldHandler;
    public FieldHandler getFieldHandler() {
        return fieldHandler;
    }

    public void setFieldHandler(FieldHandler handler) {
        this.fieldHandler = handler;
    }

    public PhoneTemplate $javassist_read_phoneTemplate()
    {
        PhoneTemplate res = this.phoneTemplate;
        if (this.getFieldHandler() == null)
            return res;
        else
            return (PhoneTemplate) this.getFieldHandler().readObject(this, "phoneTemplate", res);
    }

    public void $javassist_write_phoneTemplate(PhoneTemplate arg)
    {
        if (this.getFieldHandler() == null)
            this.phoneTemplate = arg;
        else
            this.phoneTemplate = (PhoneTemplate) this.getFieldHandler().writeObject(this, "phoneTemplate", this.phoneTemplate, arg);
    }

    /**
     * Every changeset write in this class reads the bridge through this accessor, so an installed
     * handler can supply the bridge object.
     */
    public BridgeCounterPointObject $javassist_read_bridge()
    {
        BridgeCounterPointObject res = this.bridge;
        if (this.getFieldHandler() == null)
            return res;
        else
            return (BridgeCounterPointObject) this.getFieldHandler().readObject(this, "bridge", res);
    }

    public void $javassist_write_bridge(BridgeCounterPointObject arg)
    {
        if (this.getFieldHandler() == null)
            this.bridge = arg;
        else
            this.bridge = (BridgeCounterPointObject) this.getFieldHandler().writeObject(this, "bridge", this.bridge, arg);
    }	
		
}
