/*
 * Turns each tracked change on a GSMProfile into a changeset record stored in a
 * BridgeCounterPointObject built around that profile. setAttribute handles the eight scalar keys:
 * it reads the profile's current value, compares it with the new one and records an old/new
 * SimpleChangeset only when they differ. addToCollection and removeFromCollection record ADD and
 * DELETE CollectionChangesets for the modem key. The profile must call in before updating its own
 * field, because the old value is read back from it.
 */
package com.cisco.cp.engine.routing.cellular.datamodel;

import com.cisco.cp.engine.datamodel.BridgeCounterPointObject;
import com.cisco.cp.engine.datamodel.CounterPointObject;
import com.cisco.cp.engine.datamodel.CounterPointObjectHelper;
import com.cisco.cp.engine.datamodel.DatamodelHelperUtil;
import com.cisco.cp.frwk.common.dmchangeset.Changeset;
import com.cisco.cp.frwk.common.dmchangeset.CollectionChangeset;
import com.cisco.cp.frwk.common.dmchangeset.SimpleChangeset;

public class GSMProfileHelper extends CounterPointObjectHelper {

    /**
     * Profile whose getters supply the old values; set once by the constructor.
     */
    private GSMProfile gSMProfile;
   
    private BridgeCounterPointObject bridge;

    public GSMProfileHelper(GSMProfile gSMProfile) {
        this.gSMProfile = gSMProfile;
        // Every record made below goes into this bridge's changeset, so it is where this helper
        // collects the profile's changes.
        this.bridge = new BridgeCounterPointObject(gSMProfile);
    }    

    @Override
    public void addToCollection(int attrKey, CounterPointObject value) {
        // Only the GSMMODEM key is handled, and any other key records nothing. The ADD record
        // carries null as the old value and the added object as the new one.
        if (GSMProfile.ATTRIBUTE.GSMMODEM.ordinal() == attrKey) {
            CollectionChangeset change = new CollectionChangeset(attrKey, null, value, CollectionChangeset.OPERATION.ADD);
            DatamodelHelperUtil.addToChangeSet(bridge.getChangeset(), change);
        }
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
        // Reverse of addToCollection: the DELETE record carries the removed object as the old
        // value and null as the new one.
        if (GSMProfile.ATTRIBUTE.GSMMODEM.ordinal() == attrKey) {
            CollectionChangeset change =new  CollectionChangeset(attrKey, value,null, CollectionChangeset.OPERATION.DELETE );
            DatamodelHelperUtil.addToChangeSet(bridge.getChangeset(), change);
        } 
    }

    @Override
    public void setAttribute(int attrKey, Object value) {
        // Keys are GSMProfile.ATTRIBUTE ordinals tested one by one; GSMMODEM and unknown keys
        // match no branch and record nothing.
        if (GSMProfile.ATTRIBUTE.PROFILEID.ordinal() == attrKey) {
            Object newProfileId = value;
            Object oldProfileId = gSMProfile.getProfileId();
            // Example: with the id still at "-1", a call carrying "5" records key 0 with old "-1"
            // and new "5"; once the field holds "5", another call carrying "5" records nothing.
            if (!DatamodelHelperUtil.isEquals(newProfileId, oldProfileId)) {
                SimpleChangeset change = new SimpleChangeset(attrKey, oldProfileId, newProfileId);
                DatamodelHelperUtil.addToChangeSet(bridge.getChangeset(), change);
            }
        } else
        if (GSMProfile.ATTRIBUTE.PROFILESTATUS.ordinal() == attrKey) {
            Object newProfileStatus = value;
            Object oldProfileStatus = gSMProfile.getProfileStatus();
            if (!DatamodelHelperUtil.isEquals(newProfileStatus, oldProfileStatus)) {
                SimpleChangeset change = new SimpleChangeset(attrKey, oldProfileStatus, newProfileStatus);
                DatamodelHelperUtil.addToChangeSet(bridge.getChangeset(), change);
            }
        } else
        if (GSMProfile.ATTRIBUTE.PDPTYPE.ordinal() == attrKey) {
            Object newPdpType = value;
            Object oldPdpType = gSMProfile.getPdpType();
            if (!DatamodelHelperUtil.isEquals(newPdpType, oldPdpType)) {
                SimpleChangeset change = new SimpleChangeset(attrKey, oldPdpType, newPdpType);
                DatamodelHelperUtil.addToChangeSet(bridge.getChangeset(), change);
            }
        } else
        if (GSMProfile.ATTRIBUTE.APN.ordinal() == attrKey) {
            Object newApn = value;
            Object oldApn = gSMProfile.getApn();
            if (!DatamodelHelperUtil.isEquals(newApn, oldApn)) {
                SimpleChangeset change = new SimpleChangeset(attrKey, oldApn, newApn);
                DatamodelHelperUtil.addToChangeSet(bridge.getChangeset(), change);
            }
        } else
        if (GSMProfile.ATTRIBUTE.AUTHENTICATION.ordinal() == attrKey) {
            Object newAuthentication = value;
            Object oldAuthentication = gSMProfile.getAuthentication();
            if (!DatamodelHelperUtil.isEquals(newAuthentication, oldAuthentication)) {
                SimpleChangeset change = new SimpleChangeset(attrKey, oldAuthentication, newAuthentication);
                DatamodelHelperUtil.addToChangeSet(bridge.getChangeset(), change);
            }
        } else
        if (GSMProfile.ATTRIBUTE.USERNAME.ordinal() == attrKey) {
            Object newUsername = value;
            Object oldUsername = gSMProfile.getUsername();
            if (!DatamodelHelperUtil.isEquals(newUsername, oldUsername)) {
                SimpleChangeset change = new SimpleChangeset(attrKey, oldUsername, newUsername);
                DatamodelHelperUtil.addToChangeSet(bridge.getChangeset(), change);
            }
        } else
        if (GSMProfile.ATTRIBUTE.PASSWORD.ordinal() == attrKey) {
            Object newPassword = value;
            Object oldPassword = gSMProfile.getPassword();
            if (!DatamodelHelperUtil.isEquals(newPassword, oldPassword)) {
                SimpleChangeset change = new SimpleChangeset(attrKey, oldPassword, newPassword);
                DatamodelHelperUtil.addToChangeSet(bridge.getChangeset(), change);
            }
        } else
        if (GSMProfile.ATTRIBUTE.DEFAULTPROFILE.ordinal() == attrKey) {
            Object newDefaultProfile = value;
            // The boolean getter result is boxed, so both sides reach isEquals as Boolean objects.
            Object oldDefaultProfile = gSMProfile.isDefaultProfile();
            if (!DatamodelHelperUtil.isEquals(newDefaultProfile, oldDefaultProfile)) {
                SimpleChangeset change = new SimpleChangeset(attrKey, oldDefaultProfile, newDefaultProfile);
                DatamodelHelperUtil.addToChangeSet(bridge.getChangeset(), change);
            }
        }
    }
}
