/*
 * Records changes to an MGCPGateway's TFTP address. The gateway builds this helper by reflection
 * and calls setAttribute before storing a new address. setAttribute compares the new value with
 * the gateway's current one and, when they differ, appends a SimpleChangeset holding the key, old
 * value and new value to the changeset of a BridgeCounterPointObject that wraps the same gateway.
 * The collection and merge operations of CounterPointObjectHelper are empty here. Fields are read
 * and written through FieldHandler-aware accessors, in the same way as in MGCPGateway.
 */
package com.cisco.cp.engine.voice.datamodel;

import com.cisco.cp.engine.datamodel.BridgeCounterPointObject;
import com.cisco.cp.engine.datamodel.CounterPointObject;
import com.cisco.cp.engine.datamodel.CounterPointObjectHelper;
import com.cisco.cp.engine.datamodel.DatamodelHelperUtil;
import com.cisco.cp.frwk.common.dmchangeset.Changeset;
import com.cisco.cp.frwk.common.dmchangeset.SimpleChangeset;

public class MGCPGatewayHelper extends CounterPointObjectHelper implements
		org.hibernate.bytecode.javassist.FieldHandled {

	/**
	 * Gateway whose current values are compared against; set once in the constructor.
	 */
	private MGCPGateway mGCPGateway;

    /**
     * Holds the changeset that setAttribute appends to.
     */
    private BridgeCounterPointObject bridge;
    
    /**
     * Constructor
     * 
     * @param mGCPGateway
     */
    public MGCPGatewayHelper(MGCPGateway mGCPGateway) {
        $javassist_write_mGCPGateway(mGCPGateway);
        // A new bridge is made for each helper, and the gateway caches its helper, so each
        // gateway's changes collect in one changeset of their own.
        $javassist_write_bridge(new BridgeCounterPointObject(mGCPGateway));     
    }

    /**
     * @see
     * com.cisco.cp.engine.datamodel.CounterPointObjectHelper#addToCollection
     * (int, com.cisco.cp.engine.datamodel.CounterPointObject)
     */
    public void addToCollection(int attrKey, CounterPointObject value) {
        return;
    }

    /**
     * @see com.cisco.cp.engine.datamodel.CounterPointObjectHelper#equals
     * (com.cisco.cp.engine.datamodel.CounterPointObject,
     * com.cisco.cp.engine.datamodel.CounterPointObject)
     */
    public boolean equals(CounterPointObject cpObj1, CounterPointObject cpObj2) {
        return false;
    }

    /**
     * @see com.cisco.cp.engine.datamodel.CounterPointObjectHelper#mergeChangeset(com.cisco.cp.engine.datamodel.CounterPointObject, com.cisco.cp.frwk.common.dmchangeset.Changeset[])
     */
    public void mergeChangeset(CounterPointObject cpObject, Changeset[] changes) {
        return;
    }

    /**
     * @see com.cisco.cp.engine.datamodel.CounterPointObjectHelper#removeFromCollection(int, com.cisco.cp.engine.datamodel.CounterPointObject)
     */
    public void removeFromCollection(int attrKey, CounterPointObject value) {
        return;
    }
    
    
    /**
     * 
     *  @see
     *  com.cisco.cp.engine.datamodel.CounterPointObjectHelper#
     *  setAttribute(int, java.lang.Object)
     */
    public void setAttribute(int attrKey, Object value) {

        Object newValue = null;
        Object currentValue = null;
        
        // Only the TFTPIPADDRESS key is handled; any other key returns without recording anything.
        if (MGCPGateway.ATTRIBUTE.TFTPIPADDRESS.ordinal() == attrKey) {
                newValue = value;
                // Read through the gateway's getter, so the value reflects any FieldHandler on the
                // gateway; this only gives the old value if the gateway has not yet stored the new
                // one.
                currentValue = $javassist_read_mGCPGateway().getTftpIPAddress();
                // Setting the same address again adds no entry; with current value A and new value
                // B, the entry is key 5, old A, new B.
                if (!DatamodelHelperUtil.isEquals(newValue, currentValue)) {
                    SimpleChangeset change = new SimpleChangeset(attrKey,
                            currentValue, newValue);
                    // How the entry is combined with earlier ones for the same key is left to
                    // DatamodelHelperUtil.addToChangeSet.
                    DatamodelHelperUtil.addToChangeSet($javassist_read_bridge().getChangeset(), change);
                }
           
        }

    }
    
    
    
    
    /**
     * FieldHandled implementation Starts
     */
    private transient org.hibernate.bytecode.javassist.FieldHandler $JAVASSIST_READ_WRITE_HANDLER;
    public org.hibernate.bytecode.javassist.FieldHandler getFieldHandler(){
      return $JAVASSIST_READ_WRITE_HANDLER ;
    }

    public void setFieldHandler( org.hibernate.bytecode.javassist.FieldHandler handler){
      $JAVASSIST_READ_WRITE_HANDLER=  handler;
    }

    /**
     * Same pattern as the gateway's accessors: the direct field while no handler is set, otherwise
     * the handler with the field name as key.
     */
    public com.cisco.cp.engine.voice.datamodel.MGCPGateway $javassist_read_mGCPGateway(){
    	com.cisco.cp.engine.voice.datamodel.MGCPGateway result = this.mGCPGateway;
        if (getFieldHandler() == null) return result;
        return (com.cisco.cp.engine.voice.datamodel.MGCPGateway) getFieldHandler().readObject(this, "mGCPGateway", result);
    }
    public void $javassist_write_mGCPGateway(com.cisco.cp.engine.voice.datamodel.MGCPGateway value){
    if (getFieldHandler() == null) {
    this.mGCPGateway = value;
    } else {
    this.mGCPGateway = (com.cisco.cp.engine.voice.datamodel.MGCPGateway) getFieldHandler().writeObject(this, "mGCPGateway", this.mGCPGateway, value);
    }
    }

    /**
     * Same handler-or-field pattern for the bridge, with the key "bridge".
     */
    public com.cisco.cp.engine.datamodel.BridgeCounterPointObject $javassist_read_bridge(){
    	com.cisco.cp.engine.datamodel.BridgeCounterPointObject result = this.bridge;
        if (getFieldHandler() == null) return result;
        return (com.cisco.cp.engine.datamodel.BridgeCounterPointObject) getFieldHandler().readObject(this, "bridge", result);
    }
    public void $javassist_write_bridge(com.cisco.cp.engine.datamodel.BridgeCounterPointObject value){
    if (getFieldHandler() == null) {
    this.bridge = value;
    } else {
    this.bridge = (com.cisco.cp.engine.datamodel.BridgeCounterPointObject) getFieldHandler().writeObject(this, "bridge", this.bridge, value);
    }
    }

    /**
     * FieldHandled implementation ends
     */
    
    
}
