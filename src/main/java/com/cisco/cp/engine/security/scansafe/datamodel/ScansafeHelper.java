/*
 * Records edits to a Scansafe object's scalar attributes as change records, without applying them.
 * The constructor wraps the Scansafe in a BridgeCounterPointObject. setAttribute maps an integer
 * key to one Scansafe.ATTRIBUTE constant by ordinal and reads that attribute's current value
 * through its getter. When the incoming value differs, it appends a SimpleChangeset of key, old
 * value and new value to the bridge's changeset. The Scansafe object and the bridge are the state
 * every call shares; of the overrides, only setAttribute has logic, as equals returns false and
 * the others have empty bodies.
 */
package com.cisco.cp.engine.security.scansafe.datamodel;

import com.cisco.cp.engine.datamodel.BridgeCounterPointObject;
import com.cisco.cp.engine.datamodel.CounterPointObject;
import com.cisco.cp.engine.datamodel.CounterPointObjectHelper;
import com.cisco.cp.engine.datamodel.DatamodelHelperUtil;
import com.cisco.cp.frwk.common.dmchangeset.Changeset;
import com.cisco.cp.frwk.common.dmchangeset.SimpleChangeset;

public class ScansafeHelper extends CounterPointObjectHelper {
    /**
     * Source of the old side of every recorded change; it is set once in the constructor and never
     * reassigned in this class.
     */
    private Scansafe scansafe;
    /**
     * Built over the same Scansafe as the field above; every branch of setAttribute appends to the
     * changeset obtained from this one bridge.
     */
    private BridgeCounterPointObject bridge;

    public ScansafeHelper(Scansafe scansafe) {
        this.scansafe = scansafe;
        bridge = new BridgeCounterPointObject(scansafe);
    }

    @Override
    public void addToCollection(int attrKey, CounterPointObject value) {
    }

    @Override
    public void removeFromCollection(int attrKey, CounterPointObject value) {
    }

    @Override
    public boolean equals(CounterPointObject cpObj1, CounterPointObject cpObj2) {
        return false;
    }

    @Override
    public void mergeChangeset(CounterPointObject cpObject, Changeset[] changes) {

    }

    @Override
    public void setAttribute(int attrKey, Object value) {
        // attrKey must be the ordinal of a Scansafe.ATTRIBUTE constant, so reordering that enum
        // changes which branch a given integer reaches. Keys are tested as one else-if chain, so
        // at most one branch runs, and a key matching no ordinal, such as -1, falls through and
        // records nothing.
        if (Scansafe.ATTRIBUTE.PRIMARYSERVER.ordinal() == attrKey) {

            // The value arrives as Object and is never type-checked, so whatever the caller passes
            // becomes the new side of the record.
            Object newPrimaryServer = value;
            Object oldPrimaryServer = scansafe.getPrimaryServer();
            // Skipping equal values keeps no-op writes out of the changeset: setting the primary
            // server to the value it already holds adds nothing.
            if (!DatamodelHelperUtil.isEquals(newPrimaryServer, oldPrimaryServer)) {
                // Arguments go key, old, new. For example, with a stored primary server of "a" and
                // an incoming "b", if isEquals treats them as different, the record holds "a" then
                // "b".
                SimpleChangeset change = new SimpleChangeset(attrKey, oldPrimaryServer, newPrimaryServer);
                // Only the change is recorded; this method itself writes nothing to scansafe.
                DatamodelHelperUtil.addToChangeSet(bridge.getChangeset(), change);
            }
        } else if (Scansafe.ATTRIBUTE.PRIMARYSERVERHTTPPORT.ordinal() == attrKey) {

            Object newPrimaryServerHttpPort = value;
            // The port follows the same steps as the server: read the current value through its
            // getter, compare, and record only on a difference.
            Object oldPrimaryServerHttpPort = scansafe.getPrimaryServerHttpPort();
            if (!DatamodelHelperUtil.isEquals(newPrimaryServerHttpPort, oldPrimaryServerHttpPort)) {
                SimpleChangeset change = new SimpleChangeset(attrKey, oldPrimaryServerHttpPort, newPrimaryServerHttpPort);
                DatamodelHelperUtil.addToChangeSet(bridge.getChangeset(), change);
            }
        } else if (Scansafe.ATTRIBUTE.PRIMARYSERVERHTTPSPORT.ordinal() == attrKey) {

            Object newPrimaryServerHttpsPort = value;
            // The HTTPS port has its own key, so changing it never produces a record under the
            // HTTP port's key.
            Object oldPrimaryServerHttpsPort = scansafe.getPrimaryServerHttpsPort();
            if (!DatamodelHelperUtil.isEquals(newPrimaryServerHttpsPort, oldPrimaryServerHttpsPort)) {
                SimpleChangeset change = new SimpleChangeset(attrKey, oldPrimaryServerHttpsPort, newPrimaryServerHttpsPort);
                DatamodelHelperUtil.addToChangeSet(bridge.getChangeset(), change);
            }
        } else if (Scansafe.ATTRIBUTE.SECONDARYSERVER.ordinal() == attrKey) {

            Object newSecondaryServer = value;
            // Secondary server attributes are compared independently of the primary ones, so each
            // changed attribute yields its own record under its own key.
            Object oldSecondaryServer = scansafe.getSecondaryServer();
            if (!DatamodelHelperUtil.isEquals(newSecondaryServer, oldSecondaryServer)) {
                SimpleChangeset change = new SimpleChangeset(attrKey, oldSecondaryServer, newSecondaryServer);
                DatamodelHelperUtil.addToChangeSet(bridge.getChangeset(), change);
            }
        } else if (Scansafe.ATTRIBUTE.SECONDARYSERVERHTTPPORT.ordinal() == attrKey) {

            Object newSecondaryServerHttpPort = value;
            Object oldSecondaryServerHttpPort = scansafe.getSecondaryServerHttpPort();
            if (!DatamodelHelperUtil.isEquals(newSecondaryServerHttpPort, oldSecondaryServerHttpPort)) {
                SimpleChangeset change = new SimpleChangeset(attrKey, oldSecondaryServerHttpPort, newSecondaryServerHttpPort);
                DatamodelHelperUtil.addToChangeSet(bridge.getChangeset(), change);
            }
        } else if (Scansafe.ATTRIBUTE.SECONDARYSERVERHTTPSPORT.ordinal() == attrKey) {

            Object newSecondaryServerHttpsPort = value;
            Object oldSecondaryServerHttpsPort = scansafe.getSecondaryServerHttpsPort();
            if (!DatamodelHelperUtil.isEquals(newSecondaryServerHttpsPort, oldSecondaryServerHttpsPort)) {
                SimpleChangeset change = new SimpleChangeset(attrKey, oldSecondaryServerHttpsPort, newSecondaryServerHttpsPort);
                DatamodelHelperUtil.addToChangeSet(bridge.getChangeset(), change);
            }
        } else if (Scansafe.ATTRIBUTE.SERVERTIMEOUT.ordinal() == attrKey) {

            Object newServerTimeout = value;
            // Both timeouts are compared as Objects, so an incoming value of a different numeric
            // type than the getter's is passed to isEquals unconverted.
            Object oldServerTimeout = scansafe.getServerTimeout();
            if (!DatamodelHelperUtil.isEquals(newServerTimeout, oldServerTimeout)) {
                SimpleChangeset change = new SimpleChangeset(attrKey, oldServerTimeout, newServerTimeout);
                DatamodelHelperUtil.addToChangeSet(bridge.getChangeset(), change);
            }
        } else if (Scansafe.ATTRIBUTE.SESSIONTIMEOUT.ordinal() == attrKey) {

            Object newSessionTimeout = value;
            Object oldSessionTimeout = scansafe.getSessionTimeout();
            if (!DatamodelHelperUtil.isEquals(newSessionTimeout, oldSessionTimeout)) {
                SimpleChangeset change = new SimpleChangeset(attrKey, oldSessionTimeout, newSessionTimeout);
                DatamodelHelperUtil.addToChangeSet(bridge.getChangeset(), change);
            }
        } else if (Scansafe.ATTRIBUTE.SCANSAFELICENSE.ordinal() == attrKey) {

            Object newScanSafeLicense = value;
            // The license is handled like any other scalar; the old and new values go into the
            // record exactly as read and received.
            Object oldScanSafeLicense = scansafe.getScanSafeLicense();
            if (!DatamodelHelperUtil.isEquals(newScanSafeLicense, oldScanSafeLicense)) {
                SimpleChangeset change = new SimpleChangeset(attrKey, oldScanSafeLicense, newScanSafeLicense);
                DatamodelHelperUtil.addToChangeSet(bridge.getChangeset(), change);
            }
        } else if (Scansafe.ATTRIBUTE.ISSCANSAFELICENSEENCRYPTED.ordinal() == attrKey) {

            Object newIsScanSafeLicenseEncrypted = value;
            // The old value comes from an is-prefixed getter; if that getter returns a primitive
            // boolean, Java boxes it so isEquals receives two Objects.
            Object oldIsScanSafeLicenseEncrypted = scansafe.isIsScanSafeLicenseEncrypted();
            if (!DatamodelHelperUtil.isEquals(newIsScanSafeLicenseEncrypted, oldIsScanSafeLicenseEncrypted)) {
                SimpleChangeset change = new SimpleChangeset(attrKey, oldIsScanSafeLicenseEncrypted, newIsScanSafeLicenseEncrypted);
                DatamodelHelperUtil.addToChangeSet(bridge.getChangeset(), change);
            }
        } else if (Scansafe.ATTRIBUTE.ROUTERBEHAVIOUR.ordinal() == attrKey) {

            Object newRouterBehaviour = value;
            Object oldRouterBehaviour = scansafe.getRouterBehaviour();
            if (!DatamodelHelperUtil.isEquals(newRouterBehaviour, oldRouterBehaviour)) {
                SimpleChangeset change = new SimpleChangeset(attrKey, oldRouterBehaviour, newRouterBehaviour);
                DatamodelHelperUtil.addToChangeSet(bridge.getChangeset(), change);
            }
        } else if (Scansafe.ATTRIBUTE.ISNOTIFYTOWER.ordinal() == attrKey) {

            Object newIsNotifyTower = value;
            // Boxed the same way as the encrypted flag above, so a Boolean passed as value is
            // compared against the boxed current flag.
            Object oldIsNotifyTower = scansafe.isIsNotifyTower();
            if (!DatamodelHelperUtil.isEquals(newIsNotifyTower, oldIsNotifyTower)) {
                SimpleChangeset change = new SimpleChangeset(attrKey, oldIsNotifyTower, newIsNotifyTower);
                DatamodelHelperUtil.addToChangeSet(bridge.getChangeset(), change);
            }
        } else if (Scansafe.ATTRIBUTE.SOURCEINTERFACE.ordinal() == attrKey) {

            Object newSourceInterface = value;
            Object oldSourceInterface = scansafe.getSourceInterface();
            if (!DatamodelHelperUtil.isEquals(newSourceInterface, oldSourceInterface)) {
                SimpleChangeset change = new SimpleChangeset(attrKey, oldSourceInterface, newSourceInterface);
                DatamodelHelperUtil.addToChangeSet(bridge.getChangeset(), change);
            }
        } else if (Scansafe.ATTRIBUTE.WHITELISTURLSLIST.ordinal() == attrKey) {

            Object newWhitelistURLsList = value;
            // List attributes are compared whole through isEquals, and SimpleChangeset receives
            // the old and new list references rather than a per-element difference.
            Object oldWhitelistURLsList = scansafe.getWhitelistURLsList();
            if (!DatamodelHelperUtil.isEquals(newWhitelistURLsList, oldWhitelistURLsList)) {
                SimpleChangeset change = new SimpleChangeset(attrKey, oldWhitelistURLsList, newWhitelistURLsList);
                DatamodelHelperUtil.addToChangeSet(bridge.getChangeset(), change);
            }
        } else if (Scansafe.ATTRIBUTE.WHITELISTUSERAGENTSLIST.ordinal() == attrKey) {

            Object newWhitelistUserAgentsList = value;
            Object oldWhitelistUserAgentsList = scansafe.getWhitelistUserAgentsList();
            if (!DatamodelHelperUtil.isEquals(newWhitelistUserAgentsList, oldWhitelistUserAgentsList)) {
                SimpleChangeset change = new SimpleChangeset(attrKey, oldWhitelistUserAgentsList, newWhitelistUserAgentsList);
                DatamodelHelperUtil.addToChangeSet(bridge.getChangeset(), change);
            }
        } else if (Scansafe.ATTRIBUTE.WHITELISTACLSLIST.ordinal() == attrKey) {

            Object newWhitelistACLsList = value;
            Object oldWhitelistACLsList = scansafe.getWhitelistACLsList();
            if (!DatamodelHelperUtil.isEquals(newWhitelistACLsList, oldWhitelistACLsList)) {
                SimpleChangeset change = new SimpleChangeset(attrKey, oldWhitelistACLsList, newWhitelistACLsList);
                DatamodelHelperUtil.addToChangeSet(bridge.getChangeset(), change);
            }
        } else if (Scansafe.ATTRIBUTE.CONTENTSCANNEDINTFLIST.ordinal() == attrKey) {

            Object newContentScannedIntfList = value;
            // Same whole-value comparison as the whitelist lists: one record per call that changes
            // the list, keyed by this attribute's ordinal.
            Object oldContentScannedIntfList = scansafe.getContentScannedIntfList();
            if (!DatamodelHelperUtil.isEquals(newContentScannedIntfList, oldContentScannedIntfList)) {
                SimpleChangeset change = new SimpleChangeset(attrKey, oldContentScannedIntfList, newContentScannedIntfList);
                DatamodelHelperUtil.addToChangeSet(bridge.getChangeset(), change);
            }
        } else if (Scansafe.ATTRIBUTE.USERGROUP.ordinal() == attrKey) {

            Object newUserGroup = value;
            // User group and user name go through the same compare-then-record step under separate
            // keys.
            Object oldUserGroup = scansafe.getUserGroup();
            if (!DatamodelHelperUtil.isEquals(newUserGroup, oldUserGroup)) {
                SimpleChangeset change = new SimpleChangeset(attrKey, oldUserGroup, newUserGroup);
                DatamodelHelperUtil.addToChangeSet(bridge.getChangeset(), change);
            }
        } else if (Scansafe.ATTRIBUTE.USERNAME.ordinal() == attrKey) {

            Object newUserName = value;
            Object oldUserName = scansafe.getUserName();
            if (!DatamodelHelperUtil.isEquals(newUserName, oldUserName)) {
                SimpleChangeset change = new SimpleChangeset(attrKey, oldUserName, newUserName);
                DatamodelHelperUtil.addToChangeSet(bridge.getChangeset(), change);
            }
        } else if (Scansafe.ATTRIBUTE.INLCUDEUSERGROUP.ordinal() == attrKey) {

            Object newInlcudeUserGroup = value;
            // The constant and the getter both use the INLCUDEUSERGROUP spelling; any new
            // attribute needs its constant, getter and branch to name the same member in the same
            // way.
            Object oldInlcudeUserGroup = scansafe.getInlcudeUserGroup();
            if (!DatamodelHelperUtil.isEquals(newInlcudeUserGroup, oldInlcudeUserGroup)) {
                SimpleChangeset change = new SimpleChangeset(attrKey, oldInlcudeUserGroup, newInlcudeUserGroup);
                DatamodelHelperUtil.addToChangeSet(bridge.getChangeset(), change);
            }
        } else if (Scansafe.ATTRIBUTE.EXCLUDEUSERGROUP.ordinal() == attrKey) {

            Object newExcludeUserGroup = value;
            // Last link of the chain. An attribute without a branch like this one is ignored by
            // setAttribute, and no record is made for its key.
            Object oldExcludeUserGroup = scansafe.getExcludeUserGroup();
            if (!DatamodelHelperUtil.isEquals(newExcludeUserGroup, oldExcludeUserGroup)) {
                SimpleChangeset change = new SimpleChangeset(attrKey, oldExcludeUserGroup, newExcludeUserGroup);
                DatamodelHelperUtil.addToChangeSet(bridge.getChangeset(), change);
            }
        }
    }
}
