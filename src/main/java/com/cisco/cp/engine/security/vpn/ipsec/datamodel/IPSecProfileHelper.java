/*
 * Records changes to an IPSecProfile as changeset entries on that profile, reached through a
 * BridgeCounterPointObject created in the constructor. addToCollection and removeFromCollection
 * handle the IKE attributes link and the transform set collection. ADD entries hold the value as
 * new; DELETE entries hold it as old. setAttribute handles the name, description, IKE profile name
 * and ordered list. It records an entry only when the new value differs from the one the profile
 * still holds.
 */
package com.cisco.cp.engine.security.vpn.ipsec.datamodel;

import com.cisco.cp.engine.datamodel.BridgeCounterPointObject;
import com.cisco.cp.engine.datamodel.CounterPointObject;
import com.cisco.cp.engine.datamodel.CounterPointObjectHelper;
import com.cisco.cp.engine.datamodel.DatamodelHelperUtil;
import com.cisco.cp.frwk.common.dmchangeset.Changeset;
import com.cisco.cp.frwk.common.dmchangeset.CollectionChangeset;
import com.cisco.cp.frwk.common.dmchangeset.SimpleChangeset;

import org.hibernate.Hibernate;

public class IPSecProfileHelper extends CounterPointObjectHelper {
	private IPSecProfile iPSecProfile;
	private BridgeCounterPointObject bridge;

    public IPSecProfileHelper(IPSecProfile iPSecProfile){
    	this.iPSecProfile = iPSecProfile;
    	this.bridge = new BridgeCounterPointObject(iPSecProfile);
    }

    public void addToCollection(int attrKey, CounterPointObject value){
        // The one-to-one IKE attributes link uses the same ADD entry shape as a collection member.
        if (IPSecProfile.ATTRIBUTE.IPSECIKEATTRIBUTES.ordinal() == attrKey){
            CollectionChangeset change = new CollectionChangeset(attrKey, null, value, CollectionChangeset.OPERATION.ADD);
            DatamodelHelperUtil.addToChangeSet(bridge.getChangeset(), change);
        } else if (IPSecProfile.ATTRIBUTE.TRANSFORMSETLIST.ordinal() == attrKey){
            // load the lazy sets of the transform set up front
            Hibernate.initialize(((TransformSet)value).getCmapsUsingThisTS());
            // The casts throw ClassCastException if anything other than a TransformSet arrives
            // under this key. Hibernate.initialize loads a lazy collection only while its session
            // is open.
            Hibernate.initialize(((TransformSet)value).getIpsecProfilesUsingThisTS());
            // Entry is added after initialization, so the changeset holds a transform set whose
            // two back-reference sets are already loaded.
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
        if (IPSecProfile.ATTRIBUTE.IPSECIKEATTRIBUTES.ordinal() == attrKey){
            CollectionChangeset change = new CollectionChangeset(attrKey, value, null, CollectionChangeset.OPERATION.DELETE);
            DatamodelHelperUtil.addToChangeSet(bridge.getChangeset(), change);
        } else if (IPSecProfile.ATTRIBUTE.TRANSFORMSETLIST.ordinal() == attrKey){
            // load the lazy sets of the transform set up front
            Hibernate.initialize(((TransformSet)value).getCmapsUsingThisTS());
            Hibernate.initialize(((TransformSet)value).getIpsecProfilesUsingThisTS());
            // DELETE carries the removed transform set as the old value and null as the new one.
            CollectionChangeset change = new CollectionChangeset(attrKey, value, null, CollectionChangeset.OPERATION.DELETE);
            DatamodelHelperUtil.addToChangeSet(bridge.getChangeset(), change);
        }
    }

    public void setAttribute(int attrKey, Object value){
           // NAME is tested in its own if rather than chained; since the ordinals differ, at most
           // one branch still runs per call.
           if (IPSecProfile.ATTRIBUTE.NAME.ordinal() == attrKey){
               Object newName = value;
               // Read from the profile before its field changes, which is why the entity's setters
               // call this method first.
               Object oldName = iPSecProfile.getName();

               if(DatamodelHelperUtil.isEquals(newName, oldName) == false){
                   SimpleChangeset change = new SimpleChangeset(attrKey, oldName, newName);
                   DatamodelHelperUtil.addToChangeSet(bridge.getChangeset(), change);
            }
           }
            if (IPSecProfile.ATTRIBUTE.DESCRIPTION.ordinal() == attrKey){
                Object newDescription = value;
                Object oldDescription = iPSecProfile.getDescription();

                // For example, setDescription("b") on a profile holding "a" records a
                // SimpleChangeset with key 1, old "a" and new "b".
                if(DatamodelHelperUtil.isEquals(newDescription, oldDescription) == false){
                    SimpleChangeset change = new SimpleChangeset(attrKey, oldDescription, newDescription);
                    DatamodelHelperUtil.addToChangeSet(bridge.getChangeset(), change);
                }
		} else if (IPSecProfile.ATTRIBUTE.IKEPROFILE.ordinal() == attrKey){
               Object newIkeProfile = value;
                Object oldIkeProfile = iPSecProfile.getIkeProfile();

                if(DatamodelHelperUtil.isEquals(newIkeProfile, oldIkeProfile) == false){
                    SimpleChangeset change = new SimpleChangeset(attrKey, oldIkeProfile, newIkeProfile);
                    DatamodelHelperUtil.addToChangeSet(bridge.getChangeset(), change);
                }
        } else if (IPSecProfile.ATTRIBUTE.ORDEREDTSLIST.ordinal() == attrKey){
               Object newOrderedTSList = value;
                // The whole list is compared and stored as the old and new value, unlike
                // transformSetList, which gets one entry per member.
                Object oldOrderedTSList = iPSecProfile.getOrderedTSList();

                if(DatamodelHelperUtil.isEquals(newOrderedTSList, oldOrderedTSList) == false){
                    SimpleChangeset change = new SimpleChangeset(attrKey, oldOrderedTSList, newOrderedTSList);
                    DatamodelHelperUtil.addToChangeSet(bridge.getChangeset(), change);

            }
           }
    }
}
