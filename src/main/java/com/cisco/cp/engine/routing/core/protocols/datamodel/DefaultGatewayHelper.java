package com.cisco.cp.engine.routing.core.protocols.datamodel;

import com.cisco.cp.engine.datamodel.BridgeCounterPointObject;
import com.cisco.cp.engine.datamodel.CounterPointObject;
import com.cisco.cp.engine.datamodel.CounterPointObjectHelper;
import com.cisco.cp.engine.datamodel.DatamodelHelperUtil;
import com.cisco.cp.frwk.common.dmchangeset.Changeset;
import com.cisco.cp.frwk.common.dmchangeset.SimpleChangeset;

/**
 * This is the Helper utility class for DefaultGateway
 *
 */
public class DefaultGatewayHelper extends CounterPointObjectHelper {
	/**
	 * DefaultGateway  object will be used
	 */
	private DefaultGateway defaultGateway;
	
	/**
	 * This is the creator of the BridgeCPObject. Used for the 
	 * change set construction
	 */
	private BridgeCounterPointObject bridge;	
	
	/**
	 * This is constructor of the helper class. Just initialize the Object 
	 * and Bridge
	 * @param defaultGateway - the main object of this object
	 */
	public DefaultGatewayHelper(DefaultGateway defaultGateway) {
		this.defaultGateway = defaultGateway;
		// The bridge wraps the gateway, and every recorded change goes into the bridge's
		// changeset.
		bridge = new BridgeCounterPointObject(defaultGateway);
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
	public void setAttribute(int attrKey, Object value) {
		// Only the DEFAULTGWY key is handled; any other key is ignored without error.
		if (DefaultGateway.ATTRIBUTE.DEFAULTGWY.ordinal() == attrKey) {
			Object newDefaultGwy = value;
			Object oldDefaultGwy = this.defaultGateway.getDefaultGwy();
			// A change is recorded only when the new value differs from the current one, so
			// repeating the same address adds nothing. The current value is read from the gateway,
			// so this must run before its field is updated.
			if (!DatamodelHelperUtil.isEquals(newDefaultGwy, oldDefaultGwy)) {
		          SimpleChangeset change = new SimpleChangeset(attrKey, oldDefaultGwy, newDefaultGwy);
                  DatamodelHelperUtil.addToChangeSet(this.bridge.getChangeset(), change);	        
			}
		}
			
	}

}
