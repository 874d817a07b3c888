/*
 * Records change entries for an SRST object: each attribute write or collection add/remove that
 * SRST reports through an integer key (the ordinal of an SRST.ATTRIBUTE constant) becomes a
 * SimpleChangeset or CollectionChangeset. That entry is appended through
 * DatamodelHelperUtil.addToChangeSet to the changeset reached via a BridgeCounterPointObject built
 * around that SRST. Attribute writes are recorded only when the new value differs from what the
 * SRST getter returns, so calls must arrive before the SRST field is overwritten. Keys that match
 * no branch are ignored without any entry.
 */
package com.cisco.cp.engine.voice.datamodel;

import com.cisco.cp.engine.datamodel.BridgeCounterPointObject;
import com.cisco.cp.engine.datamodel.CounterPointObject;
import com.cisco.cp.engine.datamodel.CounterPointObjectHelper;
import com.cisco.cp.engine.datamodel.DatamodelHelperUtil;
import com.cisco.cp.frwk.common.dmchangeset.Changeset;
import com.cisco.cp.frwk.common.dmchangeset.CollectionChangeset;
import com.cisco.cp.frwk.common.dmchangeset.SimpleChangeset;

/**
 * The helper class for SRST Counterpoint object change tracking.
 * An object of {@link CollectionChangeset} is created for each add/Remove of
 * objects in to the collections and added to the DM objects changeset. An object
 * of {@link SimpleChangeset} is created for each individual attribute value change
 * and added to the DM objects changeset.
 *
 */
public class SRSTHelper extends CounterPointObjectHelper {

    /**
     * The object whose getters supply the old value for each comparison in setAttribute; fixed at
     * construction.
     */
    private SRST sRST;
    /**
     * Created once in the constructor around sRST; every entry this helper produces is added to
     * bridge.getChangeset().
     */
    private BridgeCounterPointObject bridge;

    public SRSTHelper(SRST sRST) {
        this.sRST = sRST;
        this.bridge = new BridgeCounterPointObject(sRST);
    }

    @Override
    public void addToCollection(int attrKey, CounterPointObject value) {
        CollectionChangeset change;
        // Only ROUTERMODE is handled as a collection here, so an add for any other key records
        // nothing. The ADD entry carries null as the old value and the added object as the new
        // one.
        if (SRST.ATTRIBUTE.ROUTERMODE.ordinal() == attrKey) {
            change = new CollectionChangeset(attrKey, null, value, CollectionChangeset.OPERATION.ADD);
            DatamodelHelperUtil.addToChangeSet(this.bridge.getChangeset(), change);
        }
    }

    /**
     * Keys are compared with SRST.ATTRIBUTE ordinals one branch at a time, and each branch follows
     * one pattern: read the current value from sRST, compare it with the incoming value, and
     * record SimpleChangeset(key, old, new) only if they differ. For example, if getMaxPhones()
     * returns 10, setting 10 records nothing while setting 20 records (MAXPHONES ordinal, 10, 20).
     */
    @Override
    public void setAttribute(int attrKey, Object value) {
        SimpleChangeset change;
        if (SRST.ATTRIBUTE.DATEFORMAT.ordinal() == attrKey) {
            Object newDateFormat = value;
            Object oldDateFormat = sRST.getDateFormat();
            // No entry is made when the values match, so repeated writes of an unchanged value
            // leave the changeset untouched.
            if (!DatamodelHelperUtil.isEquals(newDateFormat, oldDateFormat)) {
                change = new SimpleChangeset(attrKey, oldDateFormat, newDateFormat);
                DatamodelHelperUtil.addToChangeSet(this.bridge.getChangeset(), change);
            }
        } else if (SRST.ATTRIBUTE.TIMEFORMAT.ordinal() == attrKey) {
            Object newTimeFormat = value;
            Object oldTimeFormat = sRST.getTimeFormat();
            if (!DatamodelHelperUtil.isEquals(newTimeFormat, oldTimeFormat)) {
                change = new SimpleChangeset(attrKey, oldTimeFormat, newTimeFormat);
                DatamodelHelperUtil.addToChangeSet(this.bridge.getChangeset(), change);
            }
        } else if (SRST.ATTRIBUTE.SRSTIPADDRESS.ordinal() == attrKey) {
            Object newSrstIPAddress = value;
            Object oldSrstIPAddress = sRST.getSrstIPAddress();
            if (!DatamodelHelperUtil.isEquals(newSrstIPAddress, oldSrstIPAddress)) {
                change = new SimpleChangeset(attrKey, oldSrstIPAddress, newSrstIPAddress);
                DatamodelHelperUtil.addToChangeSet(this.bridge.getChangeset(), change);
            }
        } else if (SRST.ATTRIBUTE.SYSTEMMESSAGE.ordinal() == attrKey) {
            Object newSystemMessage = value;
            Object oldSystemMessage = sRST.getSystemMessage();
            if (!DatamodelHelperUtil.isEquals(newSystemMessage, oldSystemMessage)) {
                change = new SimpleChangeset(attrKey, oldSystemMessage, newSystemMessage);
                DatamodelHelperUtil.addToChangeSet(this.bridge.getChangeset(), change);
            }
        } else if (SRST.ATTRIBUTE.MAXEXTENSIONS.ordinal() == attrKey) {
            Object newMaxExtensions = value;
            Object oldMaxExtensions = sRST.getMaxExtensions();
            if (!DatamodelHelperUtil.isEquals(newMaxExtensions, oldMaxExtensions)) {
                change = new SimpleChangeset(attrKey, oldMaxExtensions, newMaxExtensions);
                DatamodelHelperUtil.addToChangeSet(this.bridge.getChangeset(), change);
            }
        } else if (SRST.ATTRIBUTE.MAXPHONES.ordinal() == attrKey) {
            Object newMaxPhones = value;
            Object oldMaxPhones = sRST.getMaxPhones();
            if (!DatamodelHelperUtil.isEquals(newMaxPhones, oldMaxPhones)) {
                change = new SimpleChangeset(attrKey, oldMaxPhones, newMaxPhones);
                DatamodelHelperUtil.addToChangeSet(this.bridge.getChangeset(), change);
            }
        } else if (SRST.ATTRIBUTE.DUALLINEMAXEXTENSIONS.ordinal() == attrKey) {
            Object newDualLineMaxExtensions = value;
            // The two flag attributes are read through their is-prefixed getters rather than
            // get-prefixed ones, but compared and recorded the same way.
            Object oldDualLineMaxExtensions = sRST.isDualLineMaxExtensions();
            if (!DatamodelHelperUtil.isEquals(newDualLineMaxExtensions, oldDualLineMaxExtensions)) {
                change = new SimpleChangeset(attrKey, oldDualLineMaxExtensions, newDualLineMaxExtensions);
                DatamodelHelperUtil.addToChangeSet(this.bridge.getChangeset(), change);
            }
        } else if (SRST.ATTRIBUTE.LICENSERESPONSE.ordinal() == attrKey) {
            Object newLicenseResponse = value;
            Object oldLicenseResponse = sRST.getLicenseResponse();
            if (!DatamodelHelperUtil.isEquals(newLicenseResponse, oldLicenseResponse)) {
                change = new SimpleChangeset(attrKey, oldLicenseResponse, newLicenseResponse);
                DatamodelHelperUtil.addToChangeSet(this.bridge.getChangeset(), change);
            }
        } else if (SRST.ATTRIBUTE.DEVICELICENSECHECK.ordinal() == attrKey) {
            Object newDeviceLicenseCheck = value;
            Object oldDeviceLicenseCheck = sRST.isDeviceLicenseCheck();
            if (!DatamodelHelperUtil.isEquals(newDeviceLicenseCheck, oldDeviceLicenseCheck)) {
                change = new SimpleChangeset(attrKey, oldDeviceLicenseCheck, newDeviceLicenseCheck);
                DatamodelHelperUtil.addToChangeSet(this.bridge.getChangeset(), change);
            }
        }
    }

    @Override
    public void removeFromCollection(int attrKey, CounterPointObject value) {
        CollectionChangeset change;
        // Mirrors addToCollection: only ROUTERMODE is handled, and the DELETE entry carries the
        // removed object as the old value and null as the new one.
        if (SRST.ATTRIBUTE.ROUTERMODE.ordinal() == attrKey) {
            change = new CollectionChangeset(attrKey, value, null, CollectionChangeset.OPERATION.DELETE);
            DatamodelHelperUtil
                    .addToChangeSet(this.bridge.getChangeset(), change);
        }
    }

    @Override
    public boolean equals(CounterPointObject cpObj1, CounterPointObject cpObj2) {
        return false;
    }


    @Override
    public void mergeChangeset(CounterPointObject cpObject, Changeset[] changes) {

    }
}
