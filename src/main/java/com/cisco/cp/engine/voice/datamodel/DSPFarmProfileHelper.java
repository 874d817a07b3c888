/*
 * Records pending edits to a DSPFarmProfile as changeset entries on a BridgeCounterPointObject
 * that wraps the same profile. setAttribute reads the profile's current value through its getter,
 * compares it with the incoming value using DatamodelHelperUtil.isEquals, and adds a
 * SimpleChangeset holding old and new values only when they differ. addToCollection and
 * removeFromCollection add CollectionChangeset entries with ADD or DELETE for the server group and
 * SCCP DSP farm collections. Because the old value comes from the live profile, setAttribute has
 * to run before the profile's field is overwritten.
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

public class DSPFarmProfileHelper extends CounterPointObjectHelper 
{
	/**
	 * Held by reference, so each getter call in setAttribute sees the profile's state at that
	 * moment. That state becomes the old side of the change.
	 */
	private DSPFarmProfile dSPFarmProfile;
	/**
	 * Every change built by this helper is appended to this bridge's changeset.
	 */
	private BridgeCounterPointObject bridge;

	public DSPFarmProfileHelper(DSPFarmProfile dSPFarmProfile) 
	{
		super();
		this.dSPFarmProfile = dSPFarmProfile;
		// The bridge is created once per helper, so all edits made through one helper build up in
		// one changeset.
		this.bridge = new BridgeCounterPointObject(dSPFarmProfile);
	}

	@Override
	public void addToCollection(int attrKey, CounterPointObject value) 
	{
		// attrKey is matched against enum ordinals, so reordering DSPFarmProfile.ATTRIBUTE changes
		// which key reaches which branch. A key that matches no branch is ignored and records
		// nothing.
		if (DSPFarmProfile.ATTRIBUTE.CALLMANAGERSERVERGROUP.ordinal() == attrKey) 
        { 
            // The cast throws ClassCastException for any other type. Initializing the group's ccm
            // associations makes Hibernate load that lazy collection now, so the group stored in
            // the changeset carries loaded associations.
            Hibernate.initialize(((CallManagerServerGroup)value).getCcmAssociations());
    	     // For ADD, the old slot is null and the added element goes in the new slot.
    	     CollectionChangeset<CounterPointObject> change = new CollectionChangeset<CounterPointObject>(
    	                        attrKey,
    	                        null,
    	                        value,
    	                        CollectionChangeset.OPERATION.ADD);
    	     DatamodelHelperUtil.addToChangeSet(bridge.getChangeset(), change);
        }
        else if (DSPFarmProfile.ATTRIBUTE.SCCPDSPFARM.ordinal() == attrKey) 
        {
    	     // Same ADD record as above, but value is not cast or initialized, so any
    	     // CounterPointObject is accepted here.
    	     CollectionChangeset<CounterPointObject> change = new CollectionChangeset<CounterPointObject>(
                                                                      attrKey,
                                                                      null,
                                                                      value,
                                  			                      CollectionChangeset.OPERATION.ADD);
            DatamodelHelperUtil.addToChangeSet(bridge.getChangeset(), change);
         }
		 
	}

	@Override
	public void mergeChangeset(CounterPointObject cpObject, Changeset[] changes) 
	{
		
	}

	@Override
	public boolean equals(CounterPointObject cpObj1, CounterPointObject cpObj2) 
	{
		return false;
	}

	@Override
	public void removeFromCollection(int attrKey, CounterPointObject value) 
    {	
        // Mirrors addToCollection, with the same keys and the same Hibernate initialization for
        // server groups.
        if (DSPFarmProfile.ATTRIBUTE.CALLMANAGERSERVERGROUP.ordinal() == attrKey) 
        { 
    	     Hibernate.initialize(((CallManagerServerGroup)value).getCcmAssociations());
    	     // For DELETE, the slots are reversed from ADD: the removed element is the old value
    	     // and the new value is null.
    	     CollectionChangeset<CounterPointObject> change = new CollectionChangeset<CounterPointObject>(
                        attrKey,
                        value,
                        null,
                        CollectionChangeset.OPERATION.DELETE);
             DatamodelHelperUtil.addToChangeSet(bridge.getChangeset(), change);
         }
        else if (DSPFarmProfile.ATTRIBUTE.SCCPDSPFARM.ordinal() == attrKey) 
        {
    	     // The SCCP DSP farm removal applies no cast, like its ADD counterpart.
    	     CollectionChangeset<CounterPointObject> change = new CollectionChangeset<CounterPointObject>(
       	                    attrKey,
       	                    value,                                                                                                                                
       	                    null,                                                                                                                               
       	                    CollectionChangeset.OPERATION.DELETE);
             DatamodelHelperUtil.addToChangeSet(bridge.getChangeset(), change);
        }
    }
	

	@Override
	public void setAttribute(int attrKey, Object value) 
	{	
		
		// Each branch below follows one pattern: read the current value, compare, and record only
		// a real change. For example, if getTag() returns "A" and value is "A", nothing is added.
		// If value is "B", SimpleChangeset(attrKey, "A", "B") is appended.
		if (DSPFarmProfile.ATTRIBUTE.TAG.ordinal() == attrKey) 
		{
			Object newTag = value;
			Object oldTag = dSPFarmProfile.getTag();
			
			if (!DatamodelHelperUtil.isEquals(newTag, oldTag)) 
			{
				SimpleChangeset change = new SimpleChangeset(attrKey, oldTag, newTag);
				DatamodelHelperUtil.addToChangeSet(bridge.getChangeset(), change);
			}
		} 
		else if (DSPFarmProfile.ATTRIBUTE.TYPE.ordinal() == attrKey) 
		{	
			Object newType = value;
			Object oldType = dSPFarmProfile.getType();
			
			if (!DatamodelHelperUtil.isEquals(newType, oldType)) 
			{
				SimpleChangeset change = new SimpleChangeset(attrKey, oldType, newType);
				DatamodelHelperUtil.addToChangeSet(bridge.getChangeset(), change);
			}
		} 
		else if (DSPFarmProfile.ATTRIBUTE.CODECTYPE.ordinal() == attrKey) 
		{
			Object newCodecType = value;
			Object oldCodecType = dSPFarmProfile.getCodecType();
			
			if (!DatamodelHelperUtil.isEquals(newCodecType, oldCodecType)) 
			{
				SimpleChangeset change = new SimpleChangeset(attrKey, oldCodecType, newCodecType);
				DatamodelHelperUtil.addToChangeSet(bridge.getChangeset(), change);
			}
		} 
		else if (DSPFarmProfile.ATTRIBUTE.MAXSESSIONS.ordinal() == attrKey) 
		{
			Object newMaxSessions = value;
			Object oldMaxSessions = dSPFarmProfile.getMaxSessions();
			 
			if (!DatamodelHelperUtil.isEquals(newMaxSessions, oldMaxSessions)) 
			{
				SimpleChangeset change = new SimpleChangeset(attrKey, oldMaxSessions, newMaxSessions);
				DatamodelHelperUtil.addToChangeSet(bridge.getChangeset(), change);
			}
		} 
		else if (DSPFarmProfile.ATTRIBUTE.ENABLEDSPFARMPROFILE.ordinal() == attrKey) 
		{
			Object newEnableDSPfarmProfile = value;
			Object oldEnableDSPfarmProfile = dSPFarmProfile.isEnableDSPfarmProfile();
			
			if (!DatamodelHelperUtil.isEquals(newEnableDSPfarmProfile, oldEnableDSPfarmProfile)) 
			{
				SimpleChangeset change = new SimpleChangeset(attrKey, oldEnableDSPfarmProfile, newEnableDSPfarmProfile);
				DatamodelHelperUtil.addToChangeSet(bridge.getChangeset(), change);
			}
		} 
		
		else if (DSPFarmProfile.ATTRIBUTE.ACTIVATESCCPAPPLICATION.ordinal() == attrKey) 
		{	
			Object newActivateSCCPApplication = value;
			Object oldActivateSCCPApplication = dSPFarmProfile.isActivateSCCPApplication();
			
			if (!DatamodelHelperUtil.isEquals(newActivateSCCPApplication, oldActivateSCCPApplication)) 
			{
				SimpleChangeset change = new SimpleChangeset(attrKey, oldActivateSCCPApplication, newActivateSCCPApplication);
				DatamodelHelperUtil.addToChangeSet(bridge.getChangeset(), change);
			}
		} 
		
		else if (DSPFarmProfile.ATTRIBUTE.PROFILENAME.ordinal() == attrKey) 
		{	
			Object newProfileName = value;
			Object oldProfileName = dSPFarmProfile.getProfileName();
			
			if (!DatamodelHelperUtil.isEquals(newProfileName, oldProfileName)) 
			{
				SimpleChangeset change = new SimpleChangeset(attrKey, oldProfileName, newProfileName);
				DatamodelHelperUtil.addToChangeSet(bridge.getChangeset(), change);
			}
		} 
		
		else if (DSPFarmProfile.ATTRIBUTE.DESCRIPTION.ordinal() == attrKey) 
		{
			Object newDescription = value;
			Object oldDescription = dSPFarmProfile.getDescription();
			
			if (!DatamodelHelperUtil.isEquals(newDescription, oldDescription)) 
			{
				SimpleChangeset change = new SimpleChangeset(attrKey, oldDescription, newDescription);
				DatamodelHelperUtil.addToChangeSet(bridge.getChangeset(), change);
			}
		} 
		else if (DSPFarmProfile.ATTRIBUTE.SECURITY.ordinal() == attrKey) 
		{
			// This is the last branch, so a key past SECURITY that is not a collection key falls
			// through with no record.
			Object newSecurity = value;
			Object oldSecurity = dSPFarmProfile.isSecurity();
			
			if (!DatamodelHelperUtil.isEquals(newSecurity, oldSecurity)) 
			{
				SimpleChangeset change = new SimpleChangeset(attrKey, oldSecurity, newSecurity);
				DatamodelHelperUtil.addToChangeSet(bridge.getChangeset(), change);
			}
		}
	
	}
}
