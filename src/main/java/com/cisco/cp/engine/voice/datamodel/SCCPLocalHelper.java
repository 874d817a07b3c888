/*
 * Turns changes on an SCCPLocal into changeset entries on a BridgeCounterPointObject that wraps
 * that same object. An ENABLE change becomes a SimpleChangeset holding the old and new flag.
 * Linking or unlinking an interface address becomes an ADD or DELETE CollectionChangeset, and
 * other attribute ids produce nothing. SCCPLocal calls these methods before it updates its own
 * field, which is what lets setAttribute read the old flag. Field access goes through accessors
 * that use a Hibernate FieldHandler when one is installed.
 */
package com.cisco.cp.engine.voice.datamodel;

import com.cisco.cp.engine.datamodel.BridgeCounterPointObject;
import com.cisco.cp.engine.datamodel.CounterPointObject;
import com.cisco.cp.engine.datamodel.CounterPointObjectHelper;
import com.cisco.cp.engine.datamodel.DatamodelHelperUtil;
import com.cisco.cp.frwk.common.dmchangeset.Changeset;
import com.cisco.cp.frwk.common.dmchangeset.CollectionChangeset;
import com.cisco.cp.frwk.common.dmchangeset.SimpleChangeset;

import org.hibernate.bytecode.javassist.FieldHandled;
import org.hibernate.bytecode.javassist.FieldHandler;

public class SCCPLocalHelper extends CounterPointObjectHelper implements FieldHandled {

	private SCCPLocal sCCPLocal;
	private BridgeCounterPointObject bridge;
	private transient FieldHandler $JAVASSIST_READ_WRITE_HANDLER;
	
	public SCCPLocalHelper(SCCPLocal cpObj)
	{
		$javassist_write_sCCPLocal(cpObj);
		// Every entry recorded by this helper is appended to this bridge's changeset.
		$javassist_write_bridge(new BridgeCounterPointObject(cpObj));
	}
		
	@SuppressWarnings("unchecked")
	@Override
	public void addToCollection(int attrId, CounterPointObject obj) {
		if(SCCPLocal.ATTRIBUTE.INTERFACEADDRESS.ordinal()==attrId)
		{	
			
			// The old value is null and the new value is the address. The address is recorded as
			// passed, with no associations loaded first.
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
		if(SCCPLocal.ATTRIBUTE.INTERFACEADDRESS.ordinal()==attrId)
		{
			
			// The DELETE entry keeps the removed address as the old value and null as the new one.
			CollectionChangeset changset = new CollectionChangeset(attrId, obj, null, CollectionChangeset.OPERATION.DELETE);
			DatamodelHelperUtil.addToChangeSet($javassist_read_bridge().getChangeset(), changset);
		}
		
	}

	@Override
	public void setAttribute(int attrId, Object value) {
		if(SCCPLocal.ATTRIBUTE.ENABLE.ordinal()==attrId)
		{
			Object newval = value;
			// isEnable returns a primitive that is boxed here before it goes to isEquals. For a
			// change from false to true, the entry holds old false and new true.
			Object oldval = $javassist_read_sCCPLocal().isEnable();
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

	/**
	 * Reads the owner through the handler when one is set, and otherwise reads the field directly.
	 */
	public SCCPLocal $javassist_read_sCCPLocal() {
		SCCPLocal current = this.sCCPLocal;
		if (getFieldHandler() == null)
		{
			return current;
		}
		return (SCCPLocal) getFieldHandler().readObject(this, "sCCPLocal", current);
	}

	public void $javassist_write_sCCPLocal(SCCPLocal cpObj) {
		if (getFieldHandler() == null)
		{
			this.sCCPLocal = cpObj;
			return;
		}
		this.sCCPLocal = (SCCPLocal) getFieldHandler().writeObject(this, "sCCPLocal", this.sCCPLocal, cpObj);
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
