/*
 * Turns attribute writes on an Isakmp into change records. Each Isakmp setter calls setAttribute
 * before assigning its field, so the getter read here still yields the old value. When
 * DatamodelHelperUtil.isEquals finds old and new unequal, a SimpleChangeset holding the key, old
 * value and new value is added to the changeset of a BridgeCounterPointObject that wraps the same
 * Isakmp.
 */
package com.cisco.cp.engine.security.vpn.isakmp.datamodel;

import com.cisco.cp.engine.datamodel.BridgeCounterPointObject;
import com.cisco.cp.engine.datamodel.CounterPointObject;
import com.cisco.cp.engine.datamodel.CounterPointObjectHelper;
import com.cisco.cp.engine.datamodel.DatamodelHelperUtil;
import com.cisco.cp.frwk.common.dmchangeset.Changeset;
import com.cisco.cp.frwk.common.dmchangeset.SimpleChangeset;

public class IsakmpHelper extends CounterPointObjectHelper
{
	
  /**
   * The owner whose getters supply old values; it is set once, in the constructor.
   */
  private Isakmp isakmp;
  /**
   * Created per helper, and the owner caches its helper, so every change from one Isakmp goes
   * through this one bridge.
   */
  private BridgeCounterPointObject bridge;
    public IsakmpHelper(Isakmp isakmp)
    {
        this.isakmp = isakmp;
        bridge = new BridgeCounterPointObject(isakmp);
    }

    @Override
    public void addToCollection(int attrKey, CounterPointObject value)
    {
    }

    @Override
    public void mergeChangeset(CounterPointObject cpObject,
            Changeset[] changes)
    {
    }

    @Override
    public boolean equals(CounterPointObject cpObj1, CounterPointObject cpObj2)
    {
        return false;
    }

    @Override
    public void removeFromCollection(int attrKey, CounterPointObject value)
    {
    }

    @Override
    public void setAttribute(int attrKey, Object value)
    {
            // Keys are Isakmp.ATTRIBUTE ordinals; a key that matches no branch falls through and
            // records nothing.
            if (Isakmp.ATTRIBUTE.KEEPALIVE.ordinal() == attrKey) {
                // The value arrives boxed, as an Integer from the int setters, and the getter
                // result is boxed to Integer as well, so isEquals compares like types.
                Object newKeepAlive = value;
                Object oldKeepAlive = isakmp.getKeepAlive();
                // Equal values are skipped, so setKeepAlive(10) on a keepAlive already at 10 adds
                // no record. Going from 10 to 30 adds one record with old 10 and new 30.
                if(!DatamodelHelperUtil.isEquals(newKeepAlive,oldKeepAlive)) {
                    SimpleChangeset change = new SimpleChangeset(attrKey, oldKeepAlive, newKeepAlive);
                    DatamodelHelperUtil.addToChangeSet(bridge.getChangeset(), change);
                }
            } else if (Isakmp.ATTRIBUTE.RETRYINTERVAL.ordinal() == attrKey) {
                Object newRetryInterval = value;
                Object oldRetryInterval = isakmp.getRetryInterval();
                if(!DatamodelHelperUtil.isEquals(newRetryInterval,oldRetryInterval)) {
                    SimpleChangeset change = new SimpleChangeset(attrKey, oldRetryInterval, newRetryInterval);
                    DatamodelHelperUtil.addToChangeSet(bridge.getChangeset(), change);
                }
            } else if (Isakmp.ATTRIBUTE.XAUTHTIMEOUT.ordinal() == attrKey) {
                Object newXauthTimeout = value;
                Object oldXauthTimeout = isakmp.getXauthTimeout();
                if(!DatamodelHelperUtil.isEquals(newXauthTimeout,oldXauthTimeout)) {
                    SimpleChangeset change = new SimpleChangeset(attrKey, oldXauthTimeout, newXauthTimeout);
                    DatamodelHelperUtil.addToChangeSet(bridge.getChangeset(), change);
                }
            } else if (Isakmp.ATTRIBUTE.ENABLED.ordinal() == attrKey) {
                Object newEnabled = value;
                // Same pattern as the int branches, but both sides are boxed as Boolean here.
                Object oldEnabled = isakmp.isEnabled();
                if(!DatamodelHelperUtil.isEquals(newEnabled,oldEnabled)) {
                    SimpleChangeset change = new SimpleChangeset(attrKey, oldEnabled, newEnabled);
                    DatamodelHelperUtil.addToChangeSet(bridge.getChangeset(), change);
                }
            } else if (Isakmp.ATTRIBUTE.IDENTITYTYPE.ordinal() == attrKey) {
                Object newIdentityType = value;
                Object oldIdentityType = isakmp.getIdentityType();
                if(!DatamodelHelperUtil.isEquals(newIdentityType,oldIdentityType)) {
                    SimpleChangeset change = new SimpleChangeset(attrKey, oldIdentityType, newIdentityType);
                    DatamodelHelperUtil.addToChangeSet(bridge.getChangeset(), change);
                }
            } else if (Isakmp.ATTRIBUTE.AGGRESSIVEMODEENABLED.ordinal() == attrKey) {
                Object newAggressiveModeEnabled = value;
                Object oldAggressiveModeEnabled = isakmp.isAggressiveModeEnabled();
                if(!DatamodelHelperUtil.isEquals(newAggressiveModeEnabled,oldAggressiveModeEnabled)) {
                    SimpleChangeset change = new SimpleChangeset(attrKey, oldAggressiveModeEnabled, newAggressiveModeEnabled);
                    DatamodelHelperUtil.addToChangeSet(bridge.getChangeset(), change);
                }
            } else if (Isakmp.ATTRIBUTE.SENTDPDMESSAGE.ordinal() == attrKey) {
                // This is the last branch; SENTDPDMESSAGE has ordinal 6.
                Object newSentDPDMessage = value;
                Object oldSentDPDMessage = isakmp.getSentDPDMessage();
                if(!DatamodelHelperUtil.isEquals(newSentDPDMessage,oldSentDPDMessage)) {
                    SimpleChangeset change = new SimpleChangeset(attrKey, oldSentDPDMessage, newSentDPDMessage);
                    DatamodelHelperUtil.addToChangeSet(bridge.getChangeset(), change);
                }
            } 
    }
}
