/*
 * Records attribute changes for one CallHome as SimpleChangeset entries. The CallHome setters call
 * setAttribute with an ATTRIBUTE ordinal and the new value before assigning their field. Each
 * branch here therefore reads the still-current value through a CallHome getter and compares the
 * two with DatamodelHelperUtil.isEquals. Only when they differ does it append a change holding
 * key, old and new value to the bridge's changeset. The collection and merge hooks do nothing, and
 * the two-object equals always returns false.
 */
package com.cisco.cp.engine.common.datamodel;

import com.cisco.cp.engine.datamodel.BridgeCounterPointObject;
import com.cisco.cp.engine.datamodel.CounterPointObject;
import com.cisco.cp.engine.datamodel.CounterPointObjectHelper;
import com.cisco.cp.engine.datamodel.DatamodelHelperUtil;
import com.cisco.cp.frwk.common.dmchangeset.Changeset;
import com.cisco.cp.frwk.common.dmchangeset.SimpleChangeset;

/**
 * Change-tracking helper class for the CallHome
 * 
 */
public class CallHomeHelper extends CounterPointObjectHelper
{

    /**
     * The tracked bean, read only through its getters to obtain old values.
     */
    private CallHome callHome;

    private BridgeCounterPointObject bridge;

    /**
     * CallHome.getHelper finds this constructor by reflection using the exact parameter type
     * CallHome; changing the signature makes that lookup fail, and every CallHome setter then
     * throws a RuntimeException.
     */
    public CallHomeHelper(CallHome object)
    {
        this.callHome = object;
        // One bridge per helper wraps the same CallHome, and every recorded change goes into the
        // changeset this bridge returns.
        this.bridge = new BridgeCounterPointObject(object);
    }

    /**
     * CallHome has only scalar attributes, so there is nothing to add to a collection.
     */
    @Override
    public void addToCollection(int attrKey, CounterPointObject value)
    {

        // Empty implementation
    }

    /**
     * Does nothing for this object
     * 
     * @param cpObject
     * @param changes
     */
    @Override
    public void mergeChangeset(CounterPointObject cpObject, Changeset[] changes)
    {

        // Empty implementation
    }

    /**
     * Always returns false for this object
     * 
     * @param cpObj1
     * @param cpObj2
     */
    @Override
    public boolean equals(CounterPointObject cpObj1, CounterPointObject cpObj2)
    {

        // Empty implementation
        return false;
    }

    @Override
    public void removeFromCollection(int attrKey, CounterPointObject value)
    {

        // Empty implementation

    }

    @Override
    public void setAttribute(int attrKey, Object value)
    {

        // Dispatches by comparing the key to each ATTRIBUTE ordinal in turn; a key outside 0 to 7
        // matches no branch and is dropped without error or record.
        if (CallHome.ATTRIBUTE.CALLHOMESTATUS.ordinal() == attrKey)
        {
            Object newCallHomeStatus = value;
            // Reads the field before CallHome assigns it; if the setter's order were reversed, the
            // old and new values passed here would be the same.
            Object oldCallHomeStatus = callHome.isCallHomeStatus();
            if (!DatamodelHelperUtil.isEquals(newCallHomeStatus,
                    oldCallHomeStatus))
            {
                // The entry holds key, old value and new value; for example,
                // setCallHomeStatus(true) on a fresh bean records key 0 with old false and new
                // true.
                SimpleChangeset change = new SimpleChangeset(attrKey,
                        oldCallHomeStatus, newCallHomeStatus);
                DatamodelHelperUtil.addToChangeSet(bridge.getChangeset(),
                        change);
            }
        }
        else if (CallHome.ATTRIBUTE.EMAIL.ordinal() == attrKey)
        {
            Object newEmail = value;
            Object oldEmail = callHome.getEmail();
            if (!DatamodelHelperUtil.isEquals(newEmail, oldEmail))
            {
                SimpleChangeset change = new SimpleChangeset(attrKey, oldEmail,
                        newEmail);
                DatamodelHelperUtil.addToChangeSet(bridge.getChangeset(),
                        change);
            }
        }
        else if (CallHome.ATTRIBUTE.PROXY.ordinal() == attrKey)
        {
            Object newProxy = value;
            Object oldProxy = callHome.getProxy();
            if (!DatamodelHelperUtil.isEquals(newProxy, oldProxy))
            {
                SimpleChangeset change = new SimpleChangeset(attrKey, oldProxy,
                        newProxy);
                DatamodelHelperUtil.addToChangeSet(bridge.getChangeset(),
                        change);
            }
        }
        else if (CallHome.ATTRIBUTE.PROFILE.ordinal() == attrKey)
        {
            Object newProfile = value;
            Object oldProfile = callHome.getProfile();
            if (!DatamodelHelperUtil.isEquals(newProfile, oldProfile))
            {
                SimpleChangeset change = new SimpleChangeset(attrKey,
                        oldProfile, newProfile);
                DatamodelHelperUtil.addToChangeSet(bridge.getChangeset(),
                        change);
            }
        }
        else if (CallHome.ATTRIBUTE.PORTNO.ordinal() == attrKey)
        {
            Object newPortNo = value;
            // getPortNo() is autoboxed to Integer, and setPortNo already boxed its value to
            // Integer, so isEquals compares like types; changing the port from 0 to 8080 records
            // key 4, old 0, new 8080.
            Object oldPortNo = callHome.getPortNo();
            if (!DatamodelHelperUtil.isEquals(newPortNo, oldPortNo))
            {
                SimpleChangeset change = new SimpleChangeset(attrKey, oldPortNo,
                        newPortNo);
                DatamodelHelperUtil.addToChangeSet(bridge.getChangeset(),
                        change);
            }
        }
        else if (CallHome.ATTRIBUTE.ANONYMOUS.ordinal() == attrKey)
        {
            Object newAnonymous = value;
            Object oldAnonymous = callHome.isAnonymous();
            if (!DatamodelHelperUtil.isEquals(newAnonymous, oldAnonymous))
            {
                SimpleChangeset change = new SimpleChangeset(attrKey,
                        oldAnonymous, newAnonymous);
                DatamodelHelperUtil.addToChangeSet(bridge.getChangeset(),
                        change);
            }
        }
        else if (CallHome.ATTRIBUTE.REGISTERED.ordinal() == attrKey)
        {
            Object newRegistered = value;
            Object oldRegistered = callHome.isRegistered();
            if (!DatamodelHelperUtil.isEquals(newRegistered, oldRegistered))
            {
                SimpleChangeset change = new SimpleChangeset(attrKey,
                        oldRegistered, newRegistered);
                DatamodelHelperUtil.addToChangeSet(bridge.getChangeset(),
                        change);
            }
        }
        else if (CallHome.ATTRIBUTE.TRANSPORTMETHOD.ordinal() == attrKey)
        {
            Object newTransportMethod = value;
            Object oldTransportMethod = callHome.getTransportMethod();
            if (!DatamodelHelperUtil.isEquals(newTransportMethod,
                    oldTransportMethod))
            {
                SimpleChangeset change = new SimpleChangeset(attrKey,
                        oldTransportMethod, newTransportMethod);
                DatamodelHelperUtil.addToChangeSet(bridge.getChangeset(),
                        change);
            }
        }
    }

}
