/*
 * Records changes made to an SCCPDSPFarm as changeset entries on a BridgeCounterPointObject that
 * the constructor builds around that farm. Only the DSPFARMPROFILE collection attribute and the
 * TAG attribute produce entries, and any other attribute id is ignored. A tag change is stored
 * with its old and new value, so the farm must still hold the old tag when setAttribute runs.
 * Field access goes through accessors that defer to a Hibernate FieldHandler when one is
 * installed.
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

public class SCCPDSPFarmHelper extends CounterPointObjectHelper implements FieldHandled {

	private SCCPDSPFarm sCCPDSPFarm;
	private BridgeCounterPointObject bridge;
	private transient FieldHandler $JAVASSIST_READ_WRITE_HANDLER;
	
	public SCCPDSPFarmHelper(SCCPDSPFarm cpObj)
	{
		$javassist_write_sCCPDSPFarm(cpObj);
		// The bridge wraps the same farm, and each entry this helper records is appended to the
		// bridge's changeset.
		$javassist_write_bridge(new BridgeCounterPointObject(cpObj));
	}
		
	@SuppressWarnings("unchecked")
	@Override
	public void addToCollection(int attrId, CounterPointObject obj) {
		if(SCCPDSPFarm.ATTRIBUTE.DSPFARMPROFILE.ordinal()==attrId)
		{	
			// The cast to DSPFarmProfile throws ClassCastException for any other object.
			// initialize forces the profile's server group and farm associations to load before
			// the profile is recorded.
			Hibernate.initialize(((DSPFarmProfile) obj).getCallManagerServerGroup());
			Hibernate.initialize(((DSPFarmProfile) obj).getSccpDspFarm());
			
			// An ADD entry has no old value and the added profile as its new value.
			// removeFromCollection mirrors this, with the profile as the old value and null as the
			// new one.
			CollectionChangeset changset = new CollectionChangeset(attrId, null, obj, CollectionChangeset.OPERATION.ADD);
			DatamodelHelperUtil.addToChangeSet($javassist_read_bridge().getChangeset(), changset);
			
		}
		
	}

	@Override
	public void mergeChangeset(CounterPointObject cpObject, Changeset[] changes) {
	}

	@Override
	public boolean equals(CounterPointObject cpObj1, CounterPointObject cpObj2) {
		return false;
	}

	@SuppressWarnings("unchecked")
	@Override
	public void removeFromCollection(int attrId, CounterPointObject obj) {
		if(SCCPDSPFarm.ATTRIBUTE.DSPFARMPROFILE.ordinal()==attrId)
		{
			Hibernate.initialize(((DSPFarmProfile) obj).getCallManagerServerGroup());
			Hibernate.initialize(((DSPFarmProfile) obj).getSccpDspFarm());
			
			CollectionChangeset changset = new CollectionChangeset(attrId, obj, null, CollectionChangeset.OPERATION.DELETE);
			DatamodelHelperUtil.addToChangeSet($javassist_read_bridge().getChangeset(), changset);
		}
		
	}

	@Override
	public void setAttribute(int attrId, Object value) {
		if(SCCPDSPFarm.ATTRIBUTE.TAG.ordinal()==attrId)
		{
			Object newval = value;
			Object oldval = $javassist_read_sCCPDSPFarm().getTag();
			// An unchanged tag adds nothing, so setting the same tag twice leaves the changeset as
			// it was.
			if(!DatamodelHelperUtil.isEquals(newval, oldval))
			{
				SimpleChangeset changeset = new SimpleChangeset(attrId, oldval, newval);
				DatamodelHelperUtil.addToChangeSet($javassist_read_bridge().getChangeset(), changeset);
			}
		}

	}

	@Override
	public FieldHandler getFieldHandler() {
		return $JAVASSIST_READ_WRITE_HANDLER;
	}

	@Override
	public void setFieldHandler(FieldHandler handler) {
		$JAVASSIST_READ_WRITE_HANDLER = handler;
	}

	public SCCPDSPFarm $javassist_read_sCCPDSPFarm() {
		SCCPDSPFarm current = this.sCCPDSPFarm;
		// With no handler the field is used directly. With one, the handler's result is returned
		// here, and the writers store whatever the handler returns.
		if (getFieldHandler() == null)
		{
			return current;
		}
		return (SCCPDSPFarm) getFieldHandler().readObject(this, "sCCPDSPFarm", current);
	}

	public void $javassist_write_sCCPDSPFarm(SCCPDSPFarm cpObj) {
		if (getFieldHandler() == null)
		{
			this.sCCPDSPFarm = cpObj;
			return;
		}
		this.sCCPDSPFarm = (SCCPDSPFarm) getFieldHandler().writeObject(this, "sCCPDSPFarm", this.sCCPDSPFarm, cpObj);
	}

	public BridgeCounterPointObject $javassist_read_bridge() {
		BridgeCounterPointObject current = this.bridge;
		if (getFieldHandler() == null)
		{
			return current;
		}
		return (BridgeCounterPointObject) getFieldHandler().readObject(this, "bridge", current);
	}

	public void $javassist_write_bridge(BridgeCounterPointObject newBridge) {
		if (getFieldHandler() == null)
		{
			this.bridge = newBridge;
			return;
		}
		this.bridge = (BridgeCounterPointObject) getFieldHandler().writeObject(this, "bridge", this.bridge, newBridge);
	}

}
