/*
 * Logs changes to a SIPRegistrarDetails object as changesets. It is created by
 * SIPRegistrarDetails.getHelper with the owner, and it wraps that owner in a
 * BridgeCounterPointObject whose changeset collects the entries. setAttribute logs a
 * SimpleChangeset of old and new values for the four strings and the expiry when the value
 * differs. addToCollection and removeFromCollection log ADD and DELETE CollectionChangesets for
 * the trunk link. Keys are ordinals of SIPRegistrarDetails.ATTRIBUTE, and keys a method does not
 * handle are ignored.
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

public class SIPRegistrarDetailsHelper extends CounterPointObjectHelper implements FieldHandled {
    /**
     * The owner, whose current values supply the old side of each change.
     */
    private SIPRegistrarDetails sIPRegistrarDetails;
    /**
     * Wraps the owner; every logged change is appended to its changeset.
     */
    private BridgeCounterPointObject bridge;

    public SIPRegistrarDetailsHelper(SIPRegistrarDetails sIPRegistrarDetails) {
        $javassist_write_sIPRegistrarDetails(sIPRegistrarDetails);
        $javassist_write_bridge(new BridgeCounterPointObject(sIPRegistrarDetails));
    }

    public void addToCollection(int attributeKey, CounterPointObject targetCPObject) {
        // Only the trunk key is handled here; any other key does nothing. The ADD entry has no old
        // value and the trunk as the new value.
        if (SIPRegistrarDetails.ATTRIBUTE.SIPTRUNKOBJECT.ordinal() == attributeKey) {
            Changeset change = new CollectionChangeset(attributeKey,
                                                       null,
                                                       targetCPObject,
                                                       CollectionChangeset.OPERATION.ADD);
            DatamodelHelperUtil.addToChangeSet($javassist_read_bridge().getChangeset(), change);
        }
    }

    public void mergeChangeset(CounterPointObject targetCPObject,
                               Changeset[] mergeChanges) {
    }

    public boolean equals(CounterPointObject persistedCPObject,
                          CounterPointObject localCPObject) {
        return false;
    }

    public void removeFromCollection(int attributeKey, CounterPointObject targetCPObject) {
        // Mirrors addToCollection: the trunk is the old value, there is no new value, and the
        // operation is DELETE.
        if (SIPRegistrarDetails.ATTRIBUTE.SIPTRUNKOBJECT.ordinal() == attributeKey) {
            Changeset change = new CollectionChangeset(attributeKey,
                                                       targetCPObject,
                                                       null,
                                                       CollectionChangeset.OPERATION.DELETE);
            DatamodelHelperUtil.addToChangeSet($javassist_read_bridge().getChangeset(), change);
        }
    }

    /*Note:
     * Any changes to the name of this class or removal of this class must also be reflected in the corresponding
     * CPEngineObject's getHelper() method.
     */
    public void setAttribute(int attributeKey, Object targetValue) {
        // Must be called before the owner's field is written, since the old value is read back
        // from the owner. A change is logged only when DatamodelHelperUtil.isEquals reports old
        // and new as different. The trunk key (5) matches no branch and is ignored.
        if (SIPRegistrarDetails.ATTRIBUTE.AUTHUSERNAME.ordinal() == attributeKey) {
            Object newAuthUserName = targetValue;
            //Get the existing value from the SIPRegistrarDetails object.
            Object oldAuthUserName = $javassist_read_sIPRegistrarDetails().getAuthUserName();
            if (!DatamodelHelperUtil.isEquals(newAuthUserName, oldAuthUserName)) {
                Changeset change = new SimpleChangeset(attributeKey, oldAuthUserName, newAuthUserName);
                DatamodelHelperUtil.addToChangeSet($javassist_read_bridge().getChangeset(), change);
            }
        } else if (SIPRegistrarDetails.ATTRIBUTE.AUTHPASSWORD.ordinal() == attributeKey) {
            Object newAuthPassword = targetValue;
            //Get the existing value from the SIPRegistrarDetails object.
            Object oldAuthPassword = $javassist_read_sIPRegistrarDetails().getAuthPassword();
            if (!DatamodelHelperUtil.isEquals(newAuthPassword, oldAuthPassword)) {
                Changeset change = new SimpleChangeset(attributeKey, oldAuthPassword, newAuthPassword);
                DatamodelHelperUtil.addToChangeSet($javassist_read_bridge().getChangeset(), change);
            }
        } else if (SIPRegistrarDetails.ATTRIBUTE.REGISTRAR.ordinal() == attributeKey) {
            Object newRegistrar = targetValue;
            //Get the existing value from the SIPRegistrarDetails object.
            Object oldRegistrar = $javassist_read_sIPRegistrarDetails().getRegistrar();
            if (!DatamodelHelperUtil.isEquals(newRegistrar, oldRegistrar)) {
                Changeset change = new SimpleChangeset(attributeKey, oldRegistrar, newRegistrar);
                DatamodelHelperUtil.addToChangeSet($javassist_read_bridge().getChangeset(), change);
            }
        } else if (SIPRegistrarDetails.ATTRIBUTE.AUTHENTICATIONREALM.ordinal() == attributeKey) {
            Object newAuthenticationRealm = targetValue;
            //Get the existing value from the SIPRegistrarDetails object.
            Object oldAuthenticationRealm = $javassist_read_sIPRegistrarDetails().getAuthenticationRealm();
            if (!DatamodelHelperUtil.isEquals(newAuthenticationRealm, oldAuthenticationRealm)) {
                Changeset change = new SimpleChangeset(attributeKey, oldAuthenticationRealm, newAuthenticationRealm);
                DatamodelHelperUtil.addToChangeSet($javassist_read_bridge().getChangeset(), change);
            }
        } else if (SIPRegistrarDetails.ATTRIBUTE.EXPIREVALUE.ordinal() == attributeKey) {
            Object newExpireValue = targetValue;
            //Get the existing value from the SIPRegistrarDetails object.
            Object oldExpireValue = $javassist_read_sIPRegistrarDetails().getExpireValue();
            if (!DatamodelHelperUtil.isEquals(newExpireValue, oldExpireValue)) {
                Changeset change = new SimpleChangeset(attributeKey, oldExpireValue, newExpireValue);
                DatamodelHelperUtil.addToChangeSet($javassist_read_bridge().getChangeset(), change);
            }
        }
    }

    /* : BEGIN FIELDHANDLED */
    
    private transient FieldHandler fieldHandler;

    /**
     * With no handler set, the accessors below read and write the plain fields, as in
     * SIPRegistrarDetails.
     */
    public FieldHandler getFieldHandler() { return fieldHandler; }
    public void setFieldHandler(FieldHandler fieldHandler) { this.fieldHandler = fieldHandler; }
    
    // ;property=sIPRegistrarDetails
    public SIPRegistrarDetails $javassist_read_sIPRegistrarDetails() {
        SIPRegistrarDetails v = sIPRegistrarDetails;
        if (getFieldHandler() == null) { return v; }
        // When a handler is present, the owner returned is whatever the handler's readObject gives
        // back, not necessarily the stored field.
        return (SIPRegistrarDetails)getFieldHandler().readObject(this, "sIPRegistrarDetails", v);
    }
    public void $javassist_write_sIPRegistrarDetails(SIPRegistrarDetails v) {
        if (getFieldHandler() == null) this.sIPRegistrarDetails = v;
        else this.sIPRegistrarDetails = (SIPRegistrarDetails)getFieldHandler().writeObject(this, "sIPRegistrarDetails", this.sIPRegistrarDetails, v);
    }
    
    // ;property=bridge
    public BridgeCounterPointObject $javassist_read_bridge() {
        // setAttribute and both collection methods fetch the bridge through this accessor each
        // time they log a change.
        BridgeCounterPointObject v = bridge;
        if (getFieldHandler() == null) { return v; }
        return (BridgeCounterPointObject)getFieldHandler().readObject(this, "bridge", v);
    }
    public void $javassist_write_bridge(BridgeCounterPointObject v) {
        if (getFieldHandler() == null) this.bridge = v;
        else this.bridge = (BridgeCounterPointObject)getFieldHandler().writeObject(this, "bridge", this.bridge, v);
    }

}
