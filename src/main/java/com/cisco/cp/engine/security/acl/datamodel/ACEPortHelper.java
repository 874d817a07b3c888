/*
 * Records changes to an ACEPort. For a known attribute key, it reads the current value through the
 * port's getter. If DatamodelHelperUtil.isEquals finds that value differs from the incoming one,
 * it adds a SimpleChangeset of key, old and new to the changeset of a bridge wrapped around that
 * port. The port's setters call it before assigning, which is why the getter still returns the old
 * value.
 */
package com.cisco.cp.engine.security.acl.datamodel;

import com.cisco.cp.engine.datamodel.BridgeCounterPointObject;
import com.cisco.cp.engine.datamodel.CounterPointObject;
import com.cisco.cp.engine.datamodel.CounterPointObjectHelper;
import com.cisco.cp.engine.datamodel.DatamodelHelperUtil;
import com.cisco.cp.frwk.common.dmchangeset.Changeset;
import com.cisco.cp.frwk.common.dmchangeset.SimpleChangeset;

public class ACEPortHelper extends CounterPointObjectHelper {
	private ACEPort aCEPort;
	/**
	 * One bridge per helper, created in the constructor, so all changes for this port collect in
	 * the same changeset.
	 */
	private BridgeCounterPointObject bridge;
	
	public ACEPortHelper(ACEPort aCEPort)
	{
		this.aCEPort = aCEPort;
		//get the corresponding bridge object
		this.bridge = new BridgeCounterPointObject(aCEPort);
	}

	@Override
	public void addToCollection(int attrKey, CounterPointObject value) {
	}

	@Override
	public void mergeChangeset(CounterPointObject cpObject, Changeset[] changes) {
	}

	@Override
	public boolean equals(CounterPointObject cpObj1, CounterPointObject cpObj2) {
		return false;
	}

	@Override
	public void removeFromCollection(int attrKey, CounterPointObject value) {
	}

	@Override
	public void setAttribute(int attrKey, Object value) 
	{
		if(ACEPort.ATTRIBUTE.PORT.ordinal() == attrKey) {
			Object newPort = value;
			// Both old and new arrive as Integer objects here, since the getter's int and the
			// setter's int argument are both autoboxed.
			Object oldPort = aCEPort.getPort();
			
			if (!DatamodelHelperUtil.isEquals(newPort, oldPort)) {
				SimpleChangeset change = new SimpleChangeset(attrKey, oldPort, newPort);
				DatamodelHelperUtil.addToChangeSet(this.bridge.getChangeset(), change);
			}
		}else if(ACEPort.ATTRIBUTE.UPPERPORT.ordinal() == attrKey) {
			Object newUpperPort = value;
			Object oldUpperPort = aCEPort.getUpperPort();
			
			if (!DatamodelHelperUtil.isEquals(newUpperPort, oldUpperPort)) {
				SimpleChangeset change = new SimpleChangeset(attrKey, oldUpperPort, newUpperPort);
				DatamodelHelperUtil.addToChangeSet(this.bridge.getChangeset(), change);
			}
		}else if(ACEPort.ATTRIBUTE.STROPERATOR.ordinal() == attrKey) {
			Object newStrOperator = value;
			Object oldStrOperator = aCEPort.getStrOperator();
			
			if (!DatamodelHelperUtil.isEquals(newStrOperator, oldStrOperator)) {
				SimpleChangeset change = new SimpleChangeset(attrKey, oldStrOperator, newStrOperator);
				DatamodelHelperUtil.addToChangeSet(this.bridge.getChangeset(), change);
			}
		}else if(ACEPort.ATTRIBUTE.PORTTYPE.ordinal() == attrKey) {
			Object newPortType = value;
			Object oldPortType = aCEPort.getPortType();
			
			// Unknown keys match no branch, and nothing is recorded.
			if (!DatamodelHelperUtil.isEquals(newPortType, oldPortType)) {
				SimpleChangeset change = new SimpleChangeset(attrKey, oldPortType, newPortType);
				DatamodelHelperUtil.addToChangeSet(this.bridge.getChangeset(), change);
			}
		}
	}
}
