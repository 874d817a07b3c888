/*
 * Turns QoSClass setter calls into change records. setAttribute receives an attribute key and the
 * new value, and reads the current value back from the QoSClass it was built for. When
 * DatamodelHelperUtil.isEquals reports a difference, it adds a SimpleChangeset of key, old value
 * and new value. That changeset belongs to a BridgeCounterPointObject wrapping the same QoSClass.
 * This works only because QoSClass calls it before assigning the field.
 */
package com.cisco.cp.engine.switching.qos.datamodel;

import com.cisco.cp.engine.datamodel.BridgeCounterPointObject;
import com.cisco.cp.engine.datamodel.CounterPointObject;
import com.cisco.cp.engine.datamodel.CounterPointObjectHelper;
import com.cisco.cp.engine.datamodel.DatamodelHelperUtil;
import com.cisco.cp.frwk.common.dmchangeset.Changeset;
import com.cisco.cp.frwk.common.dmchangeset.SimpleChangeset;

public class QoSClassHelper extends CounterPointObjectHelper { 

    /**
     * The object whose current values supply the old side of each change; fixed at construction.
     */
    private QoSClass qoSClass;

    /**
     * Wraps the same QoSClass; its getChangeset() receives every change recorded here.
     */
    private BridgeCounterPointObject bridge;
 
    public QoSClassHelper(QoSClass qoSClass) {
        this.qoSClass = qoSClass;
        this.bridge = new BridgeCounterPointObject(qoSClass);
    }

    /**
     * QoSClass has no collection-valued attribute, so there is nothing to record;
     * removeFromCollection below is empty for the same reason.
     */
    public void addToCollection(int attrKey, CounterPointObject value) {
    }

    /**
     * Left empty, so calling it changes neither object.
     */
    public void mergeChangeset(CounterPointObject cpObject, Changeset[] changes) {
    }

    /**
     * Returns false for every pair, including the same object passed twice.
     */
    public boolean equals(CounterPointObject cpObj1, CounterPointObject cpObj2) {
        return false;
    }

    public void removeFromCollection(int attrKey, CounterPointObject value) {
    }
    
    /**
     * Keys are QoSClass.ATTRIBUTE ordinals, and a key matching none of them records nothing. The
     * NAME test stands alone while the rest form one else-if chain; each key matches at most one
     * ordinal, so at most one changeset is added per call.
     */
    public void setAttribute(int attrKey, Object value) {

        /* Name attribute */
        if (QoSClass.ATTRIBUTE.NAME.ordinal() == attrKey) {
            Object newName = value;
            Object oldName = qoSClass.getName();
            // Setting a value equal to the current one records nothing, so repeated identical
            // setter calls leave the changeset unchanged.
            if (!DatamodelHelperUtil.isEquals(newName, oldName)){
                SimpleChangeset change =
                                    new SimpleChangeset(attrKey, oldName, newName);
                DatamodelHelperUtil.addToChangeSet(bridge.getChangeset(), change);
            }
        }
        
       /* Description attribute */
        if (QoSClass.ATTRIBUTE.DESCRIPTION.ordinal() == attrKey) {
            Object newDescription = value;
            Object oldDescription = qoSClass.getDescription();
            if (!DatamodelHelperUtil.isEquals(newDescription, oldDescription)){
                SimpleChangeset change =
                                    new SimpleChangeset(attrKey, oldDescription, newDescription);
                DatamodelHelperUtil.addToChangeSet(bridge.getChangeset(), change);
            }
        
        /* matchType attribute */
        } else if (QoSClass.ATTRIBUTE.MATCHTYPE.ordinal() == attrKey) {
            Object newMatchType = value;
            // getMatchType() returns an int, boxed to Integer here so isEquals compares two
            // Integers. Changing from 1 to 4 is recorded with key 2, old 1, new 4.
            Object oldMatchType = qoSClass.getMatchType();
            if (!DatamodelHelperUtil.isEquals(newMatchType, oldMatchType)){
                SimpleChangeset change =
                                    new SimpleChangeset(attrKey, oldMatchType, newMatchType);
                DatamodelHelperUtil.addToChangeSet(bridge.getChangeset(), change);
            }
        
        /* dscpValue attribute */
        } else if (QoSClass.ATTRIBUTE.DSCPVALUE.ordinal() == attrKey) {
            Object newDscpValue = value;
            Object oldDscpValue = qoSClass.getDscpValue();
            if (!DatamodelHelperUtil.isEquals(newDscpValue, oldDscpValue)){
                SimpleChangeset change =
                                    new SimpleChangeset(attrKey, oldDscpValue, newDscpValue);
                DatamodelHelperUtil.addToChangeSet(bridge.getChangeset(), change);
            }
        
        /* ipPrecedence attribute */
        } else if (QoSClass.ATTRIBUTE.IPPRECEDENCE.ordinal() == attrKey) {
            Object newIpPrecedence = value;
            Object oldIpPrecedence = qoSClass.getIpPrecedence();
            if (!DatamodelHelperUtil.isEquals(newIpPrecedence, oldIpPrecedence)){
                SimpleChangeset change =
                                    new SimpleChangeset(attrKey, oldIpPrecedence, newIpPrecedence);
                DatamodelHelperUtil.addToChangeSet(bridge.getChangeset(), change);
            }
        
        /* vlanval attribute */
        } else if (QoSClass.ATTRIBUTE.VLANVAL.ordinal() == attrKey) {
            Object newVlanval = value;
            Object oldVlanval = qoSClass.getVlanval();
            if (!DatamodelHelperUtil.isEquals(newVlanval, oldVlanval)){
                SimpleChangeset change =
                                    new SimpleChangeset(attrKey, oldVlanval, newVlanval);
                DatamodelHelperUtil.addToChangeSet(bridge.getChangeset(), change);
            }
        
        /* vlan8q attribute */
        } else if (QoSClass.ATTRIBUTE.VLAN8Q.ordinal() == attrKey) {
            Object newVlan8q = value;
            Object oldVlan8q = qoSClass.getVlan8q();
            if (!DatamodelHelperUtil.isEquals(newVlan8q, oldVlan8q)){
                SimpleChangeset change =
                                    new SimpleChangeset(attrKey, oldVlan8q, newVlan8q);
                DatamodelHelperUtil.addToChangeSet(bridge.getChangeset(), change);
            }
        
        /* aclValue attribute */
        } else if (QoSClass.ATTRIBUTE.ACLVALUE.ordinal() == attrKey) {
            Object newAclValue = value;
            Object oldAclValue = qoSClass.getAclValue();
            if (!DatamodelHelperUtil.isEquals(newAclValue, oldAclValue)){
                SimpleChangeset change =
                                    new SimpleChangeset(attrKey, oldAclValue, newAclValue);
                DatamodelHelperUtil.addToChangeSet(bridge.getChangeset(), change);
            }
        
        /* qosGroupValue attribute */
        } else if (QoSClass.ATTRIBUTE.QOSGROUPVALUE.ordinal() == attrKey) {
            Object newQosGroupValue = value;
            Object oldQosGroupValue = qoSClass.getQosGroupValue();
            if (!DatamodelHelperUtil.isEquals(newQosGroupValue, oldQosGroupValue)){
                SimpleChangeset change =
                                    new SimpleChangeset(attrKey, oldQosGroupValue, newQosGroupValue);
                DatamodelHelperUtil.addToChangeSet(bridge.getChangeset(), change);
            }
        
        }
    }
    
}
