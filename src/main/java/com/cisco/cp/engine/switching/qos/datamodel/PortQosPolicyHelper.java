package com.cisco.cp.engine.switching.qos.datamodel;

import com.cisco.cp.engine.datamodel.BridgeCounterPointObject;
import com.cisco.cp.engine.datamodel.CounterPointObject;
import com.cisco.cp.engine.datamodel.CounterPointObjectHelper;
import com.cisco.cp.engine.datamodel.DatamodelHelperUtil;
import com.cisco.cp.frwk.common.dmchangeset.Changeset;
import com.cisco.cp.frwk.common.dmchangeset.SimpleChangeset;

/**
 * Records PortQosPolicy attribute changes on a bridge wrapping that object. PortQosPolicy has no
 * collection attributes, and the collection methods record nothing.
 */
public class PortQosPolicyHelper extends CounterPointObjectHelper {
	private PortQosPolicy portQosPolicy;
	private BridgeCounterPointObject bridge;
	
	/**
	 * Constructs PortQosPolicyHelper.
	 * 
	 * @param portQosPolicy  		PortQosPolicy Object.
	 */
	public PortQosPolicyHelper(PortQosPolicy portQosPolicy) {
		super();
		this.portQosPolicy = portQosPolicy;
		// This constructor must stay public with a single PortQosPolicy parameter, because
		// PortQosPolicy.getHelper looks it up by that signature.
		bridge = new BridgeCounterPointObject(portQosPolicy);
	}
	
	/* (non-Javadoc)
	 * @see com.cisco.cp.engine.datamodel.CounterPointObjectHelper#addToCollection(int, com.cisco.cp.engine.datamodel.CounterPointObject)
	 */
	@Override
	public void addToCollection(int attrKey, CounterPointObject value) {

	}
	
	/* (non-Javadoc)
	 * @see com.cisco.cp.engine.datamodel.CounterPointObjectHelper#mergeChangeset(com.cisco.cp.engine.datamodel.CounterPointObject, com.cisco.cp.frwk.common.dmchangeset.Changeset[])
	 */
	@Override
	public void mergeChangeset(CounterPointObject cpObject, Changeset[] changes) {

	}
	
	/* (non-Javadoc)
	 * @see com.cisco.cp.engine.datamodel.CounterPointObjectHelper#equals(com.cisco.cp.engine.datamodel.CounterPointObject, com.cisco.cp.engine.datamodel.CounterPointObject)
	 */
	@Override
	public boolean equals(CounterPointObject cpObj1, CounterPointObject cpObj2) {
		return false;
	}
	
	/* (non-Javadoc)
	 * @see com.cisco.cp.engine.datamodel.CounterPointObjectHelper#removeFromCollection(int, com.cisco.cp.engine.datamodel.CounterPointObject)
	 */
	@Override
	public void removeFromCollection(int attrKey, CounterPointObject value) {

	}
	
	/* (non-Javadoc)
	 * @see com.cisco.cp.engine.datamodel.CounterPointObjectHelper#setAttribute(int, java.lang.Object)
	 */
	@Override
	public void setAttribute(int attrKey, Object value) {
		/**
	     * This means interfaceName of portQosPolicy has changed so we add
	     * to a changeset its helper.
	     */
	    if(PortQosPolicy.ATTRIBUTE.INTERFACENAME.ordinal() == attrKey) {
	    	Object newInterfaceName = value;
	    	// The field has not been assigned yet, so this is the value being replaced. For a
	    	// fresh object's policy names that value is "None".
	    	Object oldInterfaceName = portQosPolicy.getInterfaceName();
	    	// Setting the same value again, or null over null, records nothing.
	    	if(!DatamodelHelperUtil.isEquals(newInterfaceName,oldInterfaceName))
	    	{
	    		SimpleChangeset change = new SimpleChangeset(attrKey,oldInterfaceName,newInterfaceName);
	    		DatamodelHelperUtil.addToChangeSet(bridge.getChangeset(),change);
	    	}
	    }
	    /**
	     * This means ingressPolicy of portQosPolicy has changed so we add
	     * to a changeset its helper.
	     */
	    else if(PortQosPolicy.ATTRIBUTE.INGRESSPOLICY.ordinal() == attrKey) {
	    	Object newIngressPolicy = value;
	    	Object oldIngressPolicy = portQosPolicy.getIngressPolicy();
	    	if(!DatamodelHelperUtil.isEquals(newIngressPolicy,oldIngressPolicy))
	    	{
	    		SimpleChangeset change = new SimpleChangeset(attrKey,oldIngressPolicy,newIngressPolicy);
	    		DatamodelHelperUtil.addToChangeSet(bridge.getChangeset(),change);
	    	}
	    }
	    /**
	     * This means egressPolicy of portQosPolicy has changed so we add
	     * to a changeset its helper.
	     */
	    else if(PortQosPolicy.ATTRIBUTE.EGRESSPOLICY.ordinal() == attrKey) {
	    	Object newEgressPolicy = value;
	    	Object oldEgressPolicy = portQosPolicy.getEgressPolicy();
	    	if(!DatamodelHelperUtil.isEquals(newEgressPolicy,oldEgressPolicy))
	    	{
	    		SimpleChangeset change = new SimpleChangeset(attrKey,oldEgressPolicy,newEgressPolicy);
	    		DatamodelHelperUtil.addToChangeSet(bridge.getChangeset(),change);
	    	}
	    }
	}

}
