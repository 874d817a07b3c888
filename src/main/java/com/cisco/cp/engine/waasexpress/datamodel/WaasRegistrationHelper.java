/*
 * Records edits to one WaasRegistration as old/new value pairs in a changeset instead of applying
 * them. The constructor keeps the registration and wraps it in a BridgeCounterPointObject.
 * setAttribute then matches an integer key against the ordinals of WaasRegistration.ATTRIBUTE and
 * reads the current value through the matching getter. When DatamodelHelperUtil.isEquals reports a
 * difference, it adds a SimpleChangeset to the bridge's changeset. The registration itself is
 * never written here, so each recorded pair is measured against the object's state at the moment
 * of the call, and the collection, merge and equality overrides leave the changeset untouched.
 */
package com.cisco.cp.engine.waasexpress.datamodel;

import com.cisco.cp.engine.datamodel.BridgeCounterPointObject;
import com.cisco.cp.engine.datamodel.CounterPointObject;
import com.cisco.cp.engine.datamodel.CounterPointObjectHelper;
import com.cisco.cp.engine.datamodel.DatamodelHelperUtil;
import com.cisco.cp.frwk.common.dmchangeset.Changeset;
import com.cisco.cp.frwk.common.dmchangeset.SimpleChangeset;

/**
 * Helper that records attribute changes of a WaasRegistration as changesets.
 */
public class WaasRegistrationHelper extends CounterPointObjectHelper
{
    /**
     * Source of every old value: set once in the constructor and only read afterward, through the
     * getter that matches each key.
     */
    private WaasRegistration waasRegistration;
    /**
     * Wrapper around the same registration. Every recorded change goes into the changeset this
     * bridge returns from getChangeset(), so all setAttribute calls on one helper feed that one
     * changeset.
     */
    private BridgeCounterPointObject bridge;

    /**
     * Both fields refer to the same object, so the getters read in setAttribute and the changeset
     * filled through the bridge always describe one registration.
     */
    public WaasRegistrationHelper(WaasRegistration obj)
    {
        waasRegistration = obj;
        bridge = new BridgeCounterPointObject(obj);
    }

    /**
     * Has no body, so adding an element to a collection attribute through this helper adds nothing
     * to the changeset.
     */
    public void addToCollection(int attrKey, CounterPointObject obj) {
    }

    /**
     * Has no body, so neither obj nor this helper's changeset is touched by the given changesets.
     */
    public void mergeChangeset(CounterPointObject obj, Changeset[] cs) {
    }

    /**
     * Returns false for every pair, including the same object passed twice. Any caller that
     * decides equality through this helper therefore treats all objects as different.
     */
    public boolean equals(CounterPointObject cpObj1, CounterPointObject cpObj2) {
        return false;
    }

    /**
     * Has no body, so removing from a collection attribute records nothing.
     */
    public void removeFromCollection(int attrKey, CounterPointObject obj) {
    }

    /**
     * Records one attribute edit without applying it. attrKey is tested against ATTRIBUTE ordinals
     * one branch at a time. The first match reads the current value, compares it with value, adds
     * a change only when they differ, and returns. A key that matches no ordinal, negative or too
     * large included, falls past every branch, and the call ends with no change and no error.
     */
    public void setAttribute(int attrKey, Object value)
    {
        // Keys are enum positions, so callers must build them from the same ATTRIBUTE.ordinal()
        // values. Reordering the enum constants shifts every key that a caller might have stored
        // as a plain number.
        if (WaasRegistration.ATTRIBUTE.ISHTTPSENABLED.ordinal()  == attrKey) {
            Object newIsHTTPSEnabled = value;
            // The getter is read at call time, so the old half of the pair is whatever the
            // registration holds now. A primitive result from a boolean getter is boxed when
            // assigned to Object.
            Object oldIsHTTPSEnabled = waasRegistration.isIsHTTPSEnabled();

            // Example: if the getter returns false and value is true, one SimpleChangeset(attrKey,
            // false, true) is added. If value is false, nothing is added and the method still
            // returns below.
            if (!DatamodelHelperUtil.isEquals(newIsHTTPSEnabled, oldIsHTTPSEnabled))
            {
                // Argument order is key, then old value, then new value; every branch below keeps
                // this same order.
                SimpleChangeset change = new SimpleChangeset(attrKey,oldIsHTTPSEnabled, newIsHTTPSEnabled);
                // The changeset is fetched from the bridge each time a change is added rather than
                // held in a field, so the entry goes into whatever the bridge returns at that
                // moment.
                DatamodelHelperUtil.addToChangeSet(bridge.getChangeset(), change);
            }
            // Returning here ends the scan, so a matched key is never compared with later
            // branches, and a repeated call with the same value compares against the same
            // unchanged getter result again.
            return;
        }

        if (WaasRegistration.ATTRIBUTE.LICENSEEULATEXT.ordinal()  == attrKey) {
            Object newLicenseEULAText = value;
            // Text is compared through isEquals rather than by reference before any change is
            // built.
            Object oldLicenseEULAText = waasRegistration.getLicenseEULAText();

            // Because the registration is never updated here, a second call with the same new text
            // again finds a difference and reaches addToChangeSet. How repeats are handled rests
            // with that helper.
            if (!DatamodelHelperUtil.isEquals(newLicenseEULAText, oldLicenseEULAText))
            {
                SimpleChangeset change = new SimpleChangeset(attrKey,oldLicenseEULAText, newLicenseEULAText);
                DatamodelHelperUtil.addToChangeSet(bridge.getChangeset(), change);
            }
            return;
        }

        if (WaasRegistration.ATTRIBUTE.EVALUATIONLICENSE.ordinal()  == attrKey) {
            Object newEvaluationLicense = value;
            Object oldEvaluationLicense = waasRegistration.isEvaluationLicense();

            if (!DatamodelHelperUtil.isEquals(newEvaluationLicense, oldEvaluationLicense))
            {
                SimpleChangeset change = new SimpleChangeset(attrKey,oldEvaluationLicense, newEvaluationLicense);
                DatamodelHelperUtil.addToChangeSet(bridge.getChangeset(), change);
            }
            return;
        }

        if (WaasRegistration.ATTRIBUTE.WCMCERTIFICATE.ordinal()  == attrKey) {
            Object newWcmcertificate = value;
            // The certificate object is held as returned by the getter, and that same object
            // becomes the old value in the pair.
            Object oldWcmcertificate = waasRegistration.getWcmcertificate();

            if (!DatamodelHelperUtil.isEquals(newWcmcertificate, oldWcmcertificate))
            {
                SimpleChangeset change = new SimpleChangeset(attrKey,oldWcmcertificate, newWcmcertificate);
                DatamodelHelperUtil.addToChangeSet(bridge.getChangeset(), change);
            }
            return;
        }

        if (WaasRegistration.ATTRIBUTE.CATRUSTPOINTLIST.ordinal()  == attrKey) {
            Object newCatrustpointlist = value;
            // The list object from the getter is compared as a whole against value through
            // isEquals. There is no element-by-element step in this method.
            Object oldCatrustpointlist = waasRegistration.getCatrustpointlist();

            if (!DatamodelHelperUtil.isEquals(newCatrustpointlist, oldCatrustpointlist))
            {
                SimpleChangeset change = new SimpleChangeset(attrKey,oldCatrustpointlist, newCatrustpointlist);
                DatamodelHelperUtil.addToChangeSet(bridge.getChangeset(), change);
            }
            return;
        }

        if (WaasRegistration.ATTRIBUTE.CATRUSTPOINTNAME.ordinal()  == attrKey) {
            Object newCatrustpointname = value;
            // Same read-compare-record pattern as above, keyed on the trust point name ordinal.
            Object oldCatrustpointname = waasRegistration.getCatrustpointname();

            if (!DatamodelHelperUtil.isEquals(newCatrustpointname, oldCatrustpointname))
            {
                SimpleChangeset change = new SimpleChangeset(attrKey,oldCatrustpointname, newCatrustpointname);
                DatamodelHelperUtil.addToChangeSet(bridge.getChangeset(), change);
            }
            return;
        }

        if (WaasRegistration.ATTRIBUTE.LOGGINGBUFFERENABLED.ordinal()  == attrKey) {
            Object newLoggingBufferEnabled = value;
            Object oldLoggingBufferEnabled = waasRegistration.isLoggingBufferEnabled();

            if (!DatamodelHelperUtil.isEquals(newLoggingBufferEnabled, oldLoggingBufferEnabled))
            {
                SimpleChangeset change = new SimpleChangeset(attrKey,oldLoggingBufferEnabled, newLoggingBufferEnabled);
                DatamodelHelperUtil.addToChangeSet(bridge.getChangeset(), change);
            }
            return;
        }

        if (WaasRegistration.ATTRIBUTE.WCMIPADDRESS.ordinal()  == attrKey) {
            Object newWcmIPaddress = value;
            Object oldWcmIPaddress = waasRegistration.getWcmIPaddress();

            if (!DatamodelHelperUtil.isEquals(newWcmIPaddress, oldWcmIPaddress))
            {
                SimpleChangeset change = new SimpleChangeset(attrKey,oldWcmIPaddress, newWcmIPaddress);
                DatamodelHelperUtil.addToChangeSet(bridge.getChangeset(), change);
            }
            return;
        }

        if (WaasRegistration.ATTRIBUTE.REGISTRATIONSTATUS.ordinal()  == attrKey) {
            Object newRegistrationStatus = value;
            // The status held by the registration at call time is what the pair reports as the
            // prior value, so callers must route a status edit here before writing the new status
            // into the registration.
            Object oldRegistrationStatus = waasRegistration.getRegistrationStatus();

            if (!DatamodelHelperUtil.isEquals(newRegistrationStatus, oldRegistrationStatus))
            {
                SimpleChangeset change = new SimpleChangeset(attrKey,oldRegistrationStatus, newRegistrationStatus);
                DatamodelHelperUtil.addToChangeSet(bridge.getChangeset(), change);
            }
            return;
        }

        if (WaasRegistration.ATTRIBUTE.REGFAILUREREASON.ordinal()  == attrKey) {
            Object newRegFailureReason = value;
            // A failure reason is recorded only when it differs from the stored one, so repeating
            // the same reason against an unchanged registration compares equal and adds nothing.
            Object oldRegFailureReason = waasRegistration.getRegFailureReason();

            if (!DatamodelHelperUtil.isEquals(newRegFailureReason, oldRegFailureReason))
            {
                SimpleChangeset change = new SimpleChangeset(attrKey,oldRegFailureReason, newRegFailureReason);
                DatamodelHelperUtil.addToChangeSet(bridge.getChangeset(), change);
            }
            return;
        }

        if (WaasRegistration.ATTRIBUTE.REGISTERWAASEXP.ordinal()  == attrKey) {
            Object newRegisterWaasExp = value;
            // Boolean flag: same rule as the first branch; only a real flip between the boxed old
            // and new values produces an entry.
            Object oldRegisterWaasExp = waasRegistration.isRegisterWaasExp();

            if (!DatamodelHelperUtil.isEquals(newRegisterWaasExp, oldRegisterWaasExp))
            {
                SimpleChangeset change = new SimpleChangeset(attrKey,oldRegisterWaasExp, newRegisterWaasExp);
                DatamodelHelperUtil.addToChangeSet(bridge.getChangeset(), change);
            }
            return;
        }

        if (WaasRegistration.ATTRIBUTE.CHECKSHOWLOGGING.ordinal()  == attrKey) {
            Object newCheckShowLogging = value;
            Object oldCheckShowLogging = waasRegistration.isCheckShowLogging();

            if (!DatamodelHelperUtil.isEquals(newCheckShowLogging, oldCheckShowLogging))
            {
                SimpleChangeset change = new SimpleChangeset(attrKey,oldCheckShowLogging, newCheckShowLogging);
                DatamodelHelperUtil.addToChangeSet(bridge.getChangeset(), change);
            }
            return;
        }

        if (WaasRegistration.ATTRIBUTE.LICENSESTATUS.ordinal()  == attrKey) {
            Object newLicenseStatus = value;
            Object oldLicenseStatus = waasRegistration.getLicenseStatus();

            if (!DatamodelHelperUtil.isEquals(newLicenseStatus, oldLicenseStatus))
            {
                SimpleChangeset change = new SimpleChangeset(attrKey,oldLicenseStatus, newLicenseStatus);
                DatamodelHelperUtil.addToChangeSet(bridge.getChangeset(), change);
            }
            return;
        }

        if (WaasRegistration.ATTRIBUTE.LOGTIME.ordinal()  == attrKey) {
            Object newLogTime = value;
            // The log time is compared as whatever object the getter returns against value. Both
            // must be comparable by isEquals for a change to be skipped.
            Object oldLogTime = waasRegistration.getLogTime();

            if (!DatamodelHelperUtil.isEquals(newLogTime, oldLogTime))
            {
                SimpleChangeset change = new SimpleChangeset(attrKey,oldLogTime, newLogTime);
                DatamodelHelperUtil.addToChangeSet(bridge.getChangeset(), change);
            }
            return;
        }

        if (WaasRegistration.ATTRIBUTE.LICENSETYPE.ordinal()  == attrKey) {
            Object newLicenseType = value;
            Object oldLicenseType = waasRegistration.getLicenseType();

            if (!DatamodelHelperUtil.isEquals(newLicenseType, oldLicenseType))
            {
                SimpleChangeset change = new SimpleChangeset(attrKey,oldLicenseType, newLicenseType);
                DatamodelHelperUtil.addToChangeSet(bridge.getChangeset(), change);
            }
            return;
        }

        if (WaasRegistration.ATTRIBUTE.CHECKSTATUS.ordinal()  == attrKey) {
            Object newCheckStatus = value;
            Object oldCheckStatus = waasRegistration.isCheckStatus();

            if (!DatamodelHelperUtil.isEquals(newCheckStatus, oldCheckStatus))
            {
                SimpleChangeset change = new SimpleChangeset(attrKey,oldCheckStatus, newCheckStatus);
                DatamodelHelperUtil.addToChangeSet(bridge.getChangeset(), change);
            }
            return;
        }

        if (WaasRegistration.ATTRIBUTE.DOMAINNAME.ordinal()  == attrKey) {
            Object newDomainName = value;
            Object oldDomainName = waasRegistration.getDomainName();

            if (!DatamodelHelperUtil.isEquals(newDomainName, oldDomainName))
            {
                SimpleChangeset change = new SimpleChangeset(attrKey,oldDomainName, newDomainName);
                DatamodelHelperUtil.addToChangeSet(bridge.getChangeset(), change);
            }
            return;
        }

        if (WaasRegistration.ATTRIBUTE.CREATESELFSIGNED.ordinal()  == attrKey) {
            Object newCreateSelfSigned = value;
            // This getter is not an is-prefixed accessor, unlike the boolean flags above, so the
            // stored old value is whatever type it returns.
            Object oldCreateSelfSigned = waasRegistration.getCreateSelfSigned();

            if (!DatamodelHelperUtil.isEquals(newCreateSelfSigned, oldCreateSelfSigned))
            {
                SimpleChangeset change = new SimpleChangeset(attrKey,oldCreateSelfSigned, newCreateSelfSigned);
                DatamodelHelperUtil.addToChangeSet(bridge.getChangeset(), change);
            }
            return;
        }

        if (WaasRegistration.ATTRIBUTE.MODIFYSELFSIGNED.ordinal()  == attrKey) {
            Object newModifySelfSigned = value;
            Object oldModifySelfSigned = waasRegistration.getModifySelfSigned();

            if (!DatamodelHelperUtil.isEquals(newModifySelfSigned, oldModifySelfSigned))
            {
                SimpleChangeset change = new SimpleChangeset(attrKey,oldModifySelfSigned, newModifySelfSigned);
                DatamodelHelperUtil.addToChangeSet(bridge.getChangeset(), change);
            }
            return;
        }

        if (WaasRegistration.ATTRIBUTE.CREATENEWCERTIFICATE.ordinal()  == attrKey) {
            Object newCreateNewCertificate = value;
            Object oldCreateNewCertificate = waasRegistration.isCreateNewCertificate();

            if (!DatamodelHelperUtil.isEquals(newCreateNewCertificate, oldCreateNewCertificate))
            {
                SimpleChangeset change = new SimpleChangeset(attrKey,oldCreateNewCertificate, newCreateNewCertificate);
                DatamodelHelperUtil.addToChangeSet(bridge.getChangeset(), change);
            }
            return;
        }

        if (WaasRegistration.ATTRIBUTE.SELECTEDAUTHENTICATION.ordinal()  == attrKey) {
            Object newSelectedAuthentication = value;
            // Selection values are recorded only when they differ; the same value picked twice
            // against an unchanged registration adds nothing.
            Object oldSelectedAuthentication = waasRegistration.getSelectedAuthentication();

            if (!DatamodelHelperUtil.isEquals(newSelectedAuthentication, oldSelectedAuthentication))
            {
                SimpleChangeset change = new SimpleChangeset(attrKey,oldSelectedAuthentication, newSelectedAuthentication);
                DatamodelHelperUtil.addToChangeSet(bridge.getChangeset(), change);
            }
            return;
        }

        if (WaasRegistration.ATTRIBUTE.SELECTEDAUTHORIZATION.ordinal()  == attrKey) {
            Object newSelectedAuthorization = value;
            Object oldSelectedAuthorization = waasRegistration.getSelectedAuthorization();

            if (!DatamodelHelperUtil.isEquals(newSelectedAuthorization, oldSelectedAuthorization))
            {
                SimpleChangeset change = new SimpleChangeset(attrKey,oldSelectedAuthorization, newSelectedAuthorization);
                DatamodelHelperUtil.addToChangeSet(bridge.getChangeset(), change);
            }
            return;
        }

        if (WaasRegistration.ATTRIBUTE.KEYSIZE.ordinal()  == attrKey) {
            Object newKeySize = value;
            // Example: with getKeySize() returning 1024 and value 2048, the pair (attrKey, 1024,
            // 2048) is added. With value 1024, isEquals sees equal values and no entry is made.
            Object oldKeySize = waasRegistration.getKeySize();

            if (!DatamodelHelperUtil.isEquals(newKeySize, oldKeySize))
            {
                SimpleChangeset change = new SimpleChangeset(attrKey,oldKeySize, newKeySize);
                DatamodelHelperUtil.addToChangeSet(bridge.getChangeset(), change);
            }
            return;
        }

        if (WaasRegistration.ATTRIBUTE.USERNAME.ordinal()  == attrKey) {
            Object newUserName = value;
            // Same pattern; the user name read here is the value before the edit.
            Object oldUserName = waasRegistration.getUserName();

            if (!DatamodelHelperUtil.isEquals(newUserName, oldUserName))
            {
                SimpleChangeset change = new SimpleChangeset(attrKey,oldUserName, newUserName);
                DatamodelHelperUtil.addToChangeSet(bridge.getChangeset(), change);
            }
            return;
        }

        if (WaasRegistration.ATTRIBUTE.PASSWORD.ordinal()  == attrKey) {
            Object newPassword = value;
            // The pair stores the old and new values exactly as given, the same as every other
            // attribute.
            Object oldPassword = waasRegistration.getPassword();

            if (!DatamodelHelperUtil.isEquals(newPassword, oldPassword))
            {
                SimpleChangeset change = new SimpleChangeset(attrKey,oldPassword, newPassword);
                DatamodelHelperUtil.addToChangeSet(bridge.getChangeset(), change);
            }
            return;
        }

        if (WaasRegistration.ATTRIBUTE.ACCESSNUMBER.ordinal()  == attrKey) {
            Object newAccessNumber = value;
            // Same read-compare-record pattern, keyed on the access number ordinal.
            Object oldAccessNumber = waasRegistration.getAccessNumber();

            if (!DatamodelHelperUtil.isEquals(newAccessNumber, oldAccessNumber))
            {
                SimpleChangeset change = new SimpleChangeset(attrKey,oldAccessNumber, newAccessNumber);
                DatamodelHelperUtil.addToChangeSet(bridge.getChangeset(), change);
            }
            return;
        }

        if (WaasRegistration.ATTRIBUTE.HOSTNAME.ordinal()  == attrKey) {
            Object newHostName = value;
            // The host name from the getter is taken as the prior value; this method does not
            // validate or normalize either side.
            Object oldHostName = waasRegistration.getHostName();

            if (!DatamodelHelperUtil.isEquals(newHostName, oldHostName))
            {
                SimpleChangeset change = new SimpleChangeset(attrKey,oldHostName, newHostName);
                DatamodelHelperUtil.addToChangeSet(bridge.getChangeset(), change);
            }
            return;
        }

        if (WaasRegistration.ATTRIBUTE.DIGITALCERTIFICATES.ordinal()  == attrKey) {
            Object newDigitalCertificates = value;
            // The certificates object from the getter goes into the pair as the old value.
            Object oldDigitalCertificates = waasRegistration.getDigitalCertificates();

            if (!DatamodelHelperUtil.isEquals(newDigitalCertificates, oldDigitalCertificates))
            {
                SimpleChangeset change = new SimpleChangeset(attrKey,oldDigitalCertificates, newDigitalCertificates);
                DatamodelHelperUtil.addToChangeSet(bridge.getChangeset(), change);
            }
            return;
        }

        if (WaasRegistration.ATTRIBUTE.SELFSIGNEDCOUNT.ordinal()  == attrKey) {
            Object newSelfSignedCount = value;
            // Example: getSelfSignedCount() returns 0 and value is 1, so one change (attrKey, 0,
            // 1) is recorded. Calling again with 1 records another, since the registration still
            // reports 0.
            Object oldSelfSignedCount = waasRegistration.getSelfSignedCount();

            if (!DatamodelHelperUtil.isEquals(newSelfSignedCount, oldSelfSignedCount))
            {
                SimpleChangeset change = new SimpleChangeset(attrKey,oldSelfSignedCount, newSelfSignedCount);
                DatamodelHelperUtil.addToChangeSet(bridge.getChangeset(), change);
            }
            return;
        }

        if (WaasRegistration.ATTRIBUTE.AUTHENTICATIONLIST.ordinal()  == attrKey) {
            Object newAuthenticationList = value;
            // List attributes from here on follow the same rule: the whole list from the getter is
            // compared against value and stored as the old value.
            Object oldAuthenticationList = waasRegistration.getAuthenticationList();

            if (!DatamodelHelperUtil.isEquals(newAuthenticationList, oldAuthenticationList))
            {
                SimpleChangeset change = new SimpleChangeset(attrKey,oldAuthenticationList, newAuthenticationList);
                DatamodelHelperUtil.addToChangeSet(bridge.getChangeset(), change);
            }
            return;
        }

        if (WaasRegistration.ATTRIBUTE.AUTHORIZATIONLIST.ordinal()  == attrKey) {
            Object newAuthorizationList = value;
            Object oldAuthorizationList = waasRegistration.getAuthorizationList();

            if (!DatamodelHelperUtil.isEquals(newAuthorizationList, oldAuthorizationList))
            {
                SimpleChangeset change = new SimpleChangeset(attrKey,oldAuthorizationList, newAuthorizationList);
                DatamodelHelperUtil.addToChangeSet(bridge.getChangeset(), change);
            }
            return;
        }

        if (WaasRegistration.ATTRIBUTE.USERLIST.ordinal()  == attrKey) {
            Object newUserList = value;
            // Last branch. A key past this point matched nothing, and the method ends without
            // touching the changeset.
            Object oldUserList = waasRegistration.getUserList();

            if (!DatamodelHelperUtil.isEquals(newUserList, oldUserList))
            {
                SimpleChangeset change = new SimpleChangeset(attrKey,oldUserList, newUserList);
                DatamodelHelperUtil.addToChangeSet(bridge.getChangeset(), change);
            }
            return;
        }

    }

}
