/*
 * Turns Gateway edits into changesets. setAttribute compares an incoming value for one of four
 * address or protocol attributes with the gateway's current value, and when they differ it appends
 * a SimpleChangeset holding both values. addToCollection and removeFromCollection append ADD or
 * DELETE CollectionChangesets for the ROUTERMODE key. All entries go into the changeset of the
 * single BridgeCounterPointObject built around the gateway in the constructor. Both stored
 * references are read and written through accessor pairs that defer to a Hibernate FieldHandler
 * once one is set and use the plain field otherwise.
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

public class GatewayHelper extends CounterPointObjectHelper implements FieldHandled{
	
	/**
	 * The gateway whose current getter values supply the old side of each recorded change.
	 */
	private Gateway gateway;
    /**
     * Wraps the gateway; its changeset collects every entry this helper produces.
     */
    private BridgeCounterPointObject bridge;
	
	/**
	 * Both fields are written through the write accessors; no FieldHandler is set yet at this
	 * point, so the values land directly in the fields.
	 */
	public GatewayHelper(Gateway gateway) {
		this.$javassist_write_gateway(gateway);
		this.$javassist_write_bridge(new BridgeCounterPointObject(gateway));
	}

	/* (non-Javadoc)
	 * @see com.cisco.cp.engine.datamodel.CounterPointObjectHelper#addToCollection(int, com.cisco.cp.engine.datamodel.CounterPointObject)
	 */
	public void addToCollection(int attrKey, CounterPointObject value) {
        // Only the ROUTERMODE key is handled; any other key is ignored and nothing is recorded.
        if (Gateway.ATTRIBUTE.ROUTERMODE.ordinal() == attrKey) {
			// ADD entry: the old side is null and the new side is the added value.
			CollectionChangeset change = new CollectionChangeset(attrKey, null, value, CollectionChangeset.OPERATION.ADD);
	        DatamodelHelperUtil.addToChangeSet(this.$javassist_read_bridge().getChangeset(), change);
		}
		
	}

	/* (non-Javadoc)
	 * @see com.cisco.cp.engine.datamodel.CounterPointObjectHelper#mergeChangeset(com.cisco.cp.engine.datamodel.CounterPointObject, com.cisco.cp.frwk.common.dmchangeset.Changeset[])
	 */
	public void mergeChangeset(CounterPointObject cpObject, Changeset[] changes) {
	}

	/* (non-Javadoc)
	 * @see com.cisco.cp.engine.datamodel.CounterPointObjectHelper#equals(com.cisco.cp.engine.datamodel.CounterPointObject, com.cisco.cp.engine.datamodel.CounterPointObject)
	 */
	public boolean equals(CounterPointObject cpObj1, CounterPointObject cpObj2) {
		return false;
	}


	/* (non-Javadoc)
	 * @see com.cisco.cp.engine.datamodel.CounterPointObjectHelper#removeFromCollection(int, com.cisco.cp.engine.datamodel.CounterPointObject)
	 */
	public void removeFromCollection(int attrKey, CounterPointObject value) {
    	if (Gateway.ATTRIBUTE.ROUTERMODE.ordinal() == attrKey) {
			// DELETE mirrors the ADD entry: the removed value is the old side and the new side is
			// null.
			CollectionChangeset change = new CollectionChangeset(attrKey, value, null, CollectionChangeset.OPERATION.DELETE);
	        DatamodelHelperUtil.addToChangeSet(this.$javassist_read_bridge().getChangeset(), change);
		}
	}

	/* (non-Javadoc)
	 * @see com.cisco.cp.engine.datamodel.CounterPointObjectHelper#setAttribute(int, java.lang.Object)
	 */
	public void setAttribute(int attrKey, Object value) {
		/*
         * Gateway change triggers on some attribute updates. 
		 */
		if (Gateway.ATTRIBUTE.PRIMARYCUCMIPADDRESS.ordinal() == attrKey) {
			Object newPrimaryCUCMIPAddress = value;
			// The old value is read from the gateway itself, so this must run before the gateway
			// stores the new value; otherwise old and new would match and the change would be
			// lost.
			Object oldPrimaryCUCMIPAddress = this.$javassist_read_gateway().getPrimaryCUCMIPAddress();
			// Equal values add nothing, so setting the same value again leaves the changeset as it
			// was.
			if (!DatamodelHelperUtil.isEquals(newPrimaryCUCMIPAddress, oldPrimaryCUCMIPAddress)) {
				SimpleChangeset change = new SimpleChangeset(attrKey, oldPrimaryCUCMIPAddress, newPrimaryCUCMIPAddress);
				DatamodelHelperUtil.addToChangeSet(this.$javassist_read_bridge().getChangeset(), change);
			}
		} else if (Gateway.ATTRIBUTE.SECONDARYCUCMIPADDRESS.ordinal() == attrKey) {
			Object newSecondaryCUCMIPAddress = value;
			// Same compare-then-record steps as the primary address, applied to the secondary one.
			Object oldSecondaryCUCMIPAddress = this.$javassist_read_gateway().getSecondaryCUCMIPAddress();
			if (!DatamodelHelperUtil.isEquals(newSecondaryCUCMIPAddress, oldSecondaryCUCMIPAddress)) {
				SimpleChangeset change = new SimpleChangeset(attrKey, oldSecondaryCUCMIPAddress, newSecondaryCUCMIPAddress);
				DatamodelHelperUtil.addToChangeSet(this.$javassist_read_bridge().getChangeset(), change);
			}
		} else if (Gateway.ATTRIBUTE.TERTIARYCUCMIPADDRESS.ordinal() == attrKey) {
			Object newTertiaryCUCMIPAddress = value;
			Object oldTertiaryCUCMIPAddress = this.$javassist_read_gateway().getTertiaryCUCMIPAddress();
			if (!DatamodelHelperUtil.isEquals(newTertiaryCUCMIPAddress, oldTertiaryCUCMIPAddress)) {
				SimpleChangeset change = new SimpleChangeset(attrKey, oldTertiaryCUCMIPAddress, newTertiaryCUCMIPAddress);
				DatamodelHelperUtil.addToChangeSet(this.$javassist_read_bridge().getChangeset(), change);
			}		
		}  else if (Gateway.ATTRIBUTE.PROTOCOLTYPE.ordinal() == attrKey) {
			Object newProtocolType = value;
			// Protocol type follows the same pattern; any key other than these four falls through
			// and records nothing.
			Object oldProtocolType = this.$javassist_read_gateway().getProtocolType();
			if (!DatamodelHelperUtil.isEquals(newProtocolType, oldProtocolType)) {
				SimpleChangeset change = new SimpleChangeset(attrKey, oldProtocolType, newProtocolType);
				DatamodelHelperUtil.addToChangeSet(this.$javassist_read_bridge().getChangeset(), change);
			}		
		} 
		
	}

	/**
	 * javassist FieldHandler. 
	 */
	private transient FieldHandler fieldHandler;
	
		
	/* (non-Javadoc)
	 * @see org.hibernate.bytecode.javassist.FieldHandled#getFieldHandler()
	 */
	public FieldHandler getFieldHandler() {
		return fieldHandler;
	}

	/* (non-Javadoc)
	 * @see org.hibernate.bytecode.javassist.FieldHandled#setFieldHandler(org.hibernate.bytecode.javassist.FieldHandler)
	 */
	public void setFieldHandler(FieldHandler handler) {
		// Once a handler is set, every $javassist accessor in this class routes its reads and
		// writes through it.
		fieldHandler = handler;

	}


    /**
     * Without a handler the field is returned as is; with one, the current value is passed to
     * readObject and whatever it returns is used instead.
     */
    public Gateway $javassist_read_gateway() {
        Gateway gateway = this.gateway;
        if (getFieldHandler() == null) {
            return gateway;
        }
        return (Gateway) getFieldHandler().readObject(this, "gateway", gateway);
    }

    /**
     * With a handler, the field receives the value returned by writeObject, which need not be the
     * argument.
     */
    public void $javassist_write_gateway(Gateway gateway) {
        if (getFieldHandler() == null) {
            this.gateway = gateway;
            return;
        }
        this.gateway = (Gateway) getFieldHandler().writeObject(this, "gateway",
                this.gateway, gateway);
    }


    /**
     * Same read pattern as the gateway accessor, for the bridge whose changeset every method above
     * appends to.
     */
    public BridgeCounterPointObject $javassist_read_bridge() {
        BridgeCounterPointObject bridge = this.bridge;
        if (getFieldHandler() == null) {
            return bridge;
        }
        return (BridgeCounterPointObject) getFieldHandler().readObject(this, "bridge", bridge);
    }

    /**
     * Same write pattern; the stored bridge is whatever the handler returns when one is set.
     */
    public void $javassist_write_bridge(BridgeCounterPointObject bridge) {
        if (getFieldHandler() == null) {
            this.bridge = bridge;
            return;
        }
        this.bridge = (BridgeCounterPointObject) getFieldHandler().writeObject(this, "bridge",
                this.bridge, bridge);
    }
	
	

}
