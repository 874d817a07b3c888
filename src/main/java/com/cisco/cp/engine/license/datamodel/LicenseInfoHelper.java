/*
 * Records each change to a LicenseInfo attribute as a changeset entry, comparing the incoming
 * value with the value the object holds at that moment. setAttribute reads the current value
 * through the LicenseInfo getter and, only when it differs from the new one, appends a
 * SimpleChangeset of key, old and new value. addToCollection and removeFromCollection append ADD
 * or DELETE CollectionChangeset entries for the two host collections without any comparison. Every
 * entry goes into the changeset of one BridgeCounterPointObject built around the same LicenseInfo.
 * Because the old value is read live, a call made after the field already holds the new value
 * finds them equal and records nothing.
 */
package com.cisco.cp.engine.license.datamodel;

import com.cisco.cp.engine.datamodel.BridgeCounterPointObject;
import com.cisco.cp.engine.datamodel.CounterPointObject;
import com.cisco.cp.engine.datamodel.CounterPointObjectHelper;
import com.cisco.cp.engine.datamodel.DatamodelHelperUtil;
import com.cisco.cp.frwk.common.dmchangeset.Changeset;
import com.cisco.cp.frwk.common.dmchangeset.CollectionChangeset;
import com.cisco.cp.frwk.common.dmchangeset.SimpleChangeset;

/**
 * Used for setting Changeset during update for
 * LicenseInfo DataModel class.
 */
public class LicenseInfoHelper extends CounterPointObjectHelper {

    /**
     * Built once around the same LicenseInfo, its changeset collects every entry this helper
     * creates for the object's lifetime.
     */
    private BridgeCounterPointObject bridge;
    /**
     * Source of the old side of each entry; it is read at each call, not cached, so the result
     * depends on whether the caller has stored the new value yet.
     */
    private LicenseInfo licenseInfo;


    /**
     * The object passed here is both the value source and the target of the bridge, so the two
     * fields always refer to the same LicenseInfo.
     */
    public LicenseInfoHelper(LicenseInfo licenseInfo) {
        super();
        this.licenseInfo = licenseInfo;
        bridge = new BridgeCounterPointObject(licenseInfo);
    }

    @Override
    public boolean equals(CounterPointObject cpObj1,
            CounterPointObject cpObj2) {
        return false;
    }

    @Override
    public void setAttribute(int attrKey, Object value) {

        // Keys are enum ordinals, so each branch matches exactly one attribute; an attrKey that
        // matches none of the branches, such as a collection key, falls through and records
        // nothing.
        if (LicenseInfo.ATTRIBUTE.FEATURENAME.ordinal() == attrKey) {
            Object newFeatureName = (Object)value;
            // The current value is read before any store, so it becomes the old value of the
            // entry; for example a name changing from "A" to "B" yields an entry of key, "A", "B".
            Object oldFeatureName = (Object)licenseInfo.getFeatureName();
            // When old and new compare equal no entry is added, so setting the same value twice
            // leaves the changeset unchanged.
            if (!DatamodelHelperUtil.isEquals(newFeatureName, oldFeatureName)) {
                SimpleChangeset change = new SimpleChangeset(attrKey, oldFeatureName, newFeatureName);
                // The entry goes into the bridge's changeset rather than being applied; the
                // LicenseInfo itself is not modified by this helper.
                DatamodelHelperUtil.addToChangeSet(bridge.getChangeset(), change);
            }
        }
        else if (LicenseInfo.ATTRIBUTE.LICENSESTATE.ordinal() == attrKey) {
            Object newLicenseState = (Object)value;
            Object oldLicenseState = (Object)licenseInfo.getLicenseState();
            if (!DatamodelHelperUtil.isEquals(newLicenseState, oldLicenseState)) {
                SimpleChangeset change = new SimpleChangeset(attrKey, oldLicenseState, newLicenseState);
                DatamodelHelperUtil.addToChangeSet(bridge.getChangeset(), change);
            }
        }
        else if (LicenseInfo.ATTRIBUTE.LICENSETYPE.ordinal() == attrKey) {
            Object newLicenseType = (Object)value;
            Object oldLicenseType = (Object)licenseInfo.getLicenseType();
            if (!DatamodelHelperUtil.isEquals(newLicenseType, oldLicenseType)) {
                SimpleChangeset change = new SimpleChangeset(attrKey, oldLicenseType, newLicenseType);
                DatamodelHelperUtil.addToChangeSet(bridge.getChangeset(), change);
            }
        }
        else if (LicenseInfo.ATTRIBUTE.ISLICENSECOUNTED.ordinal() == attrKey) {
            Object newIsLicenseCounted = (Object)value;
            // Casting the boolean getter result to Object autoboxes it to a Boolean, so it is
            // compared with the incoming value as an object, not as a primitive.
            Object oldIsLicenseCounted = (Object)licenseInfo.isIsLicenseCounted();
            if (!DatamodelHelperUtil.isEquals(newIsLicenseCounted, oldIsLicenseCounted)) {
                SimpleChangeset change = new SimpleChangeset(attrKey, oldIsLicenseCounted, newIsLicenseCounted);
                DatamodelHelperUtil.addToChangeSet(bridge.getChangeset(), change);
            }
        }
        else if (LicenseInfo.ATTRIBUTE.MAXLICENSECOUNT.ordinal() == attrKey) {
            Object newMaxLicenseCount = (Object)value;
            Object oldMaxLicenseCount = (Object)licenseInfo.getMaxLicenseCount();
            if (!DatamodelHelperUtil.isEquals(newMaxLicenseCount, oldMaxLicenseCount)) {
                SimpleChangeset change = new SimpleChangeset(attrKey, oldMaxLicenseCount, newMaxLicenseCount);
                DatamodelHelperUtil.addToChangeSet(bridge.getChangeset(), change);
            }
        }
        else if (LicenseInfo.ATTRIBUTE.TOTALEVALPERIOD.ordinal() == attrKey) {
            Object newTotalEvalPeriod = (Object)value;
            Object oldTotalEvalPeriod = (Object)licenseInfo.getTotalEvalPeriod();
            if (!DatamodelHelperUtil.isEquals(newTotalEvalPeriod, oldTotalEvalPeriod)) {
                SimpleChangeset change = new SimpleChangeset(attrKey, oldTotalEvalPeriod, newTotalEvalPeriod);
                DatamodelHelperUtil.addToChangeSet(bridge.getChangeset(), change);
            }
        }
        else if (LicenseInfo.ATTRIBUTE.EVALPERIODLEFT.ordinal() == attrKey) {
            Object newEvalPeriodLeft = (Object)value;
            Object oldEvalPeriodLeft = (Object)licenseInfo.getEvalPeriodLeft();
            if (!DatamodelHelperUtil.isEquals(newEvalPeriodLeft, oldEvalPeriodLeft)) {
                SimpleChangeset change = new SimpleChangeset(attrKey, oldEvalPeriodLeft, newEvalPeriodLeft);
                DatamodelHelperUtil.addToChangeSet(bridge.getChangeset(), change);
            }
        }
        else if (LicenseInfo.ATTRIBUTE.ISTECHNOLOGYLICENSE.ordinal() == attrKey) {
            Object newIsTechnologyLicense = (Object)value;
            // Boolean getters like this one are autoboxed by the cast, the same way as the other
            // is-prefixed attributes.
            Object oldIsTechnologyLicense = (Object)licenseInfo.isIsTechnologyLicense();
            if (!DatamodelHelperUtil.isEquals(newIsTechnologyLicense, oldIsTechnologyLicense)) {
                SimpleChangeset change = new SimpleChangeset(attrKey, oldIsTechnologyLicense, newIsTechnologyLicense);
                DatamodelHelperUtil.addToChangeSet(bridge.getChangeset(), change);
            }
        }
        else if (LicenseInfo.ATTRIBUTE.ISEULAACCEPTED.ordinal() == attrKey) {
            Object newIsEulaAccepted = (Object)value;
            Object oldIsEulaAccepted = (Object)licenseInfo.isIsEulaAccepted();
            if (!DatamodelHelperUtil.isEquals(newIsEulaAccepted, oldIsEulaAccepted)) {
                SimpleChangeset change = new SimpleChangeset(attrKey, oldIsEulaAccepted, newIsEulaAccepted);
                DatamodelHelperUtil.addToChangeSet(bridge.getChangeset(), change);
            }
        }
        else if (LicenseInfo.ATTRIBUTE.ISLICENABLED.ordinal() == attrKey) {
            Object newIsLicEnabled = (Object)value;
            Object oldIsLicEnabled = (Object)licenseInfo.isIsLicEnabled();
            if (!DatamodelHelperUtil.isEquals(newIsLicEnabled, oldIsLicEnabled)) {
                SimpleChangeset change = new SimpleChangeset(attrKey, oldIsLicEnabled, newIsLicEnabled);
                DatamodelHelperUtil.addToChangeSet(bridge.getChangeset(), change);
            }
        }
        else if (LicenseInfo.ATTRIBUTE.IEEVALUATIONEXPIRED.ordinal() == attrKey) {
            Object newIeEvaluationExpired = (Object)value;
            Object oldIeEvaluationExpired = (Object)licenseInfo.isIeEvaluationExpired();
            if (!DatamodelHelperUtil.isEquals(newIeEvaluationExpired, oldIeEvaluationExpired)) {
                SimpleChangeset change = new SimpleChangeset(attrKey, oldIeEvaluationExpired, newIeEvaluationExpired);
                DatamodelHelperUtil.addToChangeSet(bridge.getChangeset(), change);
            }
        }
        else if (LicenseInfo.ATTRIBUTE.LICENSEINFOKEY.ordinal() == attrKey) {
            Object newLicenseinfokey = (Object)value;
            // The key attribute is handled like any other value, so changing it is recorded as an
            // ordinary old-to-new entry.
            Object oldLicenseinfokey = (Object)licenseInfo.getLicenseinfokey();
            if (!DatamodelHelperUtil.isEquals(newLicenseinfokey, oldLicenseinfokey)) {
                SimpleChangeset change = new SimpleChangeset(attrKey, oldLicenseinfokey, newLicenseinfokey);
                DatamodelHelperUtil.addToChangeSet(bridge.getChangeset(), change);
            }
        }
        else if (LicenseInfo.ATTRIBUTE.TECHEVALENABLED.ordinal() == attrKey) {
            Object newTechEvalEnabled = (Object)value;
            Object oldTechEvalEnabled = (Object)licenseInfo.isTechEvalEnabled();
            if (!DatamodelHelperUtil.isEquals(newTechEvalEnabled, oldTechEvalEnabled)) {
                SimpleChangeset change = new SimpleChangeset(attrKey, oldTechEvalEnabled, newTechEvalEnabled);
                DatamodelHelperUtil.addToChangeSet(bridge.getChangeset(), change);
            }
        }
        else if (LicenseInfo.ATTRIBUTE.LICENSEFILEPID.ordinal() == attrKey) {
            Object newLicensefilepid = (Object)value;
            Object oldLicensefilepid = (Object)licenseInfo.getLicensefilepid();
            if (!DatamodelHelperUtil.isEquals(newLicensefilepid, oldLicensefilepid)) {
                SimpleChangeset change = new SimpleChangeset(attrKey, oldLicensefilepid, newLicensefilepid);
                DatamodelHelperUtil.addToChangeSet(bridge.getChangeset(), change);
            }
        }
        else if (LicenseInfo.ATTRIBUTE.LICENSEFILESERIALNO.ordinal() == attrKey) {
            Object newLicensefileserialno = (Object)value;
            Object oldLicensefileserialno = (Object)licenseInfo.getLicensefileserialno();
            if (!DatamodelHelperUtil.isEquals(newLicensefileserialno, oldLicensefileserialno)) {
                SimpleChangeset change = new SimpleChangeset(attrKey, oldLicensefileserialno, newLicensefileserialno);
                DatamodelHelperUtil.addToChangeSet(bridge.getChangeset(), change);
            }
        }
        else if (LicenseInfo.ATTRIBUTE.INSTALLNEEDED.ordinal() == attrKey) {
            Object newInstallNeeded = (Object)value;
            Object oldInstallNeeded = (Object)licenseInfo.isInstallNeeded();
            if (!DatamodelHelperUtil.isEquals(newInstallNeeded, oldInstallNeeded)) {
                SimpleChangeset change = new SimpleChangeset(attrKey, oldInstallNeeded, newInstallNeeded);
                DatamodelHelperUtil.addToChangeSet(bridge.getChangeset(), change);
            }
        }
        else if (LicenseInfo.ATTRIBUTE.PAKKEY.ordinal() == attrKey) {
            Object newPakkey = (Object)value;
            Object oldPakkey = (Object)licenseInfo.getPakkey();
            if (!DatamodelHelperUtil.isEquals(newPakkey, oldPakkey)) {
                SimpleChangeset change = new SimpleChangeset(attrKey, oldPakkey, newPakkey);
                DatamodelHelperUtil.addToChangeSet(bridge.getChangeset(), change);
            }
        }
        else if (LicenseInfo.ATTRIBUTE.LICENSESTORAGE.ordinal() == attrKey) {
            Object newLicenseStorage = (Object)value;
            Object oldLicenseStorage = (Object)licenseInfo.getLicenseStorage();
            // This is the last attribute handled; any other key leaves the changeset untouched.
            if (!DatamodelHelperUtil.isEquals(newLicenseStorage, oldLicenseStorage)) {
                SimpleChangeset change = new SimpleChangeset(attrKey, oldLicenseStorage, newLicenseStorage);
                DatamodelHelperUtil.addToChangeSet(bridge.getChangeset(), change);
            }
        }

    }

    @Override
    public void addToCollection(int attrKey, CounterPointObject value) {
        // No check is made against the collection's current content, so adding the same host twice
        // records two ADD entries; the old side is null because nothing is replaced.
        if (LicenseInfo.ATTRIBUTE.LICENSEHOST.ordinal() == attrKey) {
             CollectionChangeset change = new CollectionChangeset(attrKey, null, value, CollectionChangeset.OPERATION.ADD);
                DatamodelHelperUtil.addToChangeSet(bridge.getChangeset(), change);
        }
        else if (LicenseInfo.ATTRIBUTE.MODULELICENSEHOST.ordinal() == attrKey) {
             CollectionChangeset change = new CollectionChangeset(attrKey, null, value, CollectionChangeset.OPERATION.ADD);
                DatamodelHelperUtil.addToChangeSet(bridge.getChangeset(), change);
        }

    }

    @Override
    public void removeFromCollection(int attrKey, CounterPointObject value) {
        if (LicenseInfo.ATTRIBUTE.LICENSEHOST.ordinal() == attrKey) {
             // For DELETE the removed object sits in the old position and the new position is
             // null, mirroring the ADD entries above.
             CollectionChangeset change = new CollectionChangeset(attrKey, value, null, CollectionChangeset.OPERATION.DELETE);
                DatamodelHelperUtil.addToChangeSet(bridge.getChangeset(), change);
        }
        else if (LicenseInfo.ATTRIBUTE.MODULELICENSEHOST.ordinal() == attrKey) {
             CollectionChangeset change = new CollectionChangeset(attrKey, value, null, CollectionChangeset.OPERATION.DELETE);
                DatamodelHelperUtil.addToChangeSet(bridge.getChangeset(), change);
        }

    }

    @Override
    public void mergeChangeset(CounterPointObject cpObject,
                               Changeset[] changes) {

    }

}
