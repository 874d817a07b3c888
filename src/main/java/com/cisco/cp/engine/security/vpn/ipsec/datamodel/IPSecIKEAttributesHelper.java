/*
 * Turns IPSecIKEAttributes setter and association calls into changeset entries appended to that
 * object's changeset. The changeset is reached through a BridgeCounterPointObject built once in
 * the constructor. Each method matches the int key against the ATTRIBUTE ordinals and ignores keys
 * it does not handle.
 */
package com.cisco.cp.engine.security.vpn.ipsec.datamodel;

import com.cisco.cp.engine.datamodel.BridgeCounterPointObject;
import com.cisco.cp.engine.datamodel.CounterPointObject;
import com.cisco.cp.engine.datamodel.CounterPointObjectHelper;
import com.cisco.cp.engine.datamodel.DatamodelHelperUtil;
import com.cisco.cp.frwk.common.dmchangeset.Changeset;
import com.cisco.cp.frwk.common.dmchangeset.CollectionChangeset;
import com.cisco.cp.frwk.common.dmchangeset.SimpleChangeset;

public class IPSecIKEAttributesHelper extends CounterPointObjectHelper {
	private IPSecIKEAttributes iPSecIKEAttributes;
	private BridgeCounterPointObject bridge;

    public IPSecIKEAttributesHelper(IPSecIKEAttributes iPSecIKEAttributes){
    	this.iPSecIKEAttributes = iPSecIKEAttributes;
    	this.bridge = new BridgeCounterPointObject(iPSecIKEAttributes);
    }

    public void addToCollection(int attrKey, CounterPointObject value){
		if (IPSecIKEAttributes.ATTRIBUTE.LIFETIMECOLLECTION.ordinal() == attrKey){
			// ADD entries carry no old value, and the attached collection is the new value.
			CollectionChangeset change = new CollectionChangeset(attrKey, null, value, CollectionChangeset.OPERATION.ADD);
			DatamodelHelperUtil.addToChangeSet(bridge.getChangeset(), change);

		}
    }

 	public void mergeChangeset(CounterPointObject cpObject, Changeset[] changes){
	}

    public boolean equals(CounterPointObject cpObj1, CounterPointObject cpObj2){
		return false;
    }

    public void removeFromCollection(int attrKey, CounterPointObject value){
		if (IPSecIKEAttributes.ATTRIBUTE.LIFETIMECOLLECTION.ordinal() == attrKey){
			// DELETE mirrors ADD: the detached collection is the old value and the new value is
			// null.
			CollectionChangeset change = new CollectionChangeset(attrKey, value, null, CollectionChangeset.OPERATION.DELETE);
			DatamodelHelperUtil.addToChangeSet(bridge.getChangeset(), change);

        }
    }

	public void setAttribute(int attrKey, Object value){
		if (IPSecIKEAttributes.ATTRIBUTE.IDLETIME.ordinal() == attrKey){
			Object newIdleTime = value;
			// Read before the entity assigns its field, so this is the previous value; the int is
			// boxed so both sides are compared as objects.
			Object oldIdleTime = iPSecIKEAttributes.getIdleTime();

			// No entry is recorded when the values match; for example setIdleTime(-1) on a fresh
			// object leaves the changeset untouched.
			if(DatamodelHelperUtil.isEquals(newIdleTime, oldIdleTime) == false){
				SimpleChangeset change = new SimpleChangeset(attrKey, oldIdleTime, newIdleTime);
				DatamodelHelperUtil.addToChangeSet(bridge.getChangeset(), change);

			}

		} else if (IPSecIKEAttributes.ATTRIBUTE.DHGROUPTYPE.ordinal() == attrKey){
			Object newDhGroupType = value;
			// The group string the entity still holds, which is null until one is first set.
			Object oldDhGroupType = iPSecIKEAttributes.getDhGroupType();

			if(DatamodelHelperUtil.isEquals(newDhGroupType, oldDhGroupType) == false){
				SimpleChangeset change = new SimpleChangeset(attrKey, oldDhGroupType, newDhGroupType);
				DatamodelHelperUtil.addToChangeSet(bridge.getChangeset(), change);

			}

		}
	}
}
