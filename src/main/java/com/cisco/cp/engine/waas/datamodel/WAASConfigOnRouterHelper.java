/*
 * Records attribute changes of one WAASConfigOnRouter into the changeset of a
 * BridgeCounterPointObject wrapping that router. The router's setters call setAttribute with an
 * ATTRIBUTE ordinal and the new value before storing it, so the router's getters still return the
 * old value here. When DatamodelHelperUtil.isEquals reports the two values as different, a
 * SimpleChangeset holding the key, old value and new value is added to the bridge's changeset.
 */
package com.cisco.cp.engine.waas.datamodel;

import com.cisco.cp.engine.datamodel.BridgeCounterPointObject;
import com.cisco.cp.engine.datamodel.CounterPointObject;
import com.cisco.cp.engine.datamodel.CounterPointObjectHelper;
import com.cisco.cp.engine.datamodel.DatamodelHelperUtil;
import com.cisco.cp.frwk.common.dmchangeset.Changeset;
import com.cisco.cp.frwk.common.dmchangeset.SimpleChangeset;

public class WAASConfigOnRouterHelper extends CounterPointObjectHelper
{

	/**
	 * This is the router whose getters supply the old side of each change; it is set once, in the
	 * constructor.
	 */
	private WAASConfigOnRouter wAASConfigOnRouter;
	/**
	 * The bridge is built on the same router, and its getChangeset() receives every change
	 * recorded by setAttribute.
	 */
	private BridgeCounterPointObject bridge = null;

	/**
	 * WAASConfigOnRouter.getHelper looks up this exact single-argument constructor by reflection,
	 * so changing its parameters makes helper creation end in a RuntimeException.
	 */
	public WAASConfigOnRouterHelper(WAASConfigOnRouter wAASConfigOnRouter)
	{
		this.wAASConfigOnRouter=wAASConfigOnRouter;
		this.bridge=new BridgeCounterPointObject(wAASConfigOnRouter);
	}
	// (non-Javadoc)
	// @see CounterPointObjectHelper#addToCollection()
	public void addToCollection(int attrKey, CounterPointObject value)
	{
	}
	// (non-Javadoc)
	// @see CounterPointObjectHelper#mergeChangeset()
	public void mergeChangeset(CounterPointObject cpObject, Changeset[] changes)
	{
	}

	// (non-Javadoc)
	// @see CounterPointObjectHelper#equals()
	public boolean equals(CounterPointObject cpObj1, CounterPointObject cpObj2)
	{
		return false;
	}
	// (non-Javadoc)
	// @see CounterPointObjectHelper#removeFromCollection()
	public void removeFromCollection(int attrKey, CounterPointObject value)
	{
	}
	
	/**
	 * Records a changeset entry when the new value of the given attribute differs from the current one
	 * @param attrKey
	 * @param value
	 */	
	public void setAttribute(int attrKey, Object value) 
	{
		/* (non-Javadoc)
		* @see CounterPointObjectHelper#setAttribute(int,Object)
		*/
		if (WAASConfigOnRouter.ATTRIBUTE.VERSION.ordinal() == attrKey) {
			// Example: setVersion("2") on a router whose version is "1" gives old "1" and new "2";
			// if isEquals reports them as different, SimpleChangeset(0, "1", "2") is added, 0
			// being the ordinal of VERSION. Calling setVersion("2") a second time finds the old
			// value "2" and, when isEquals reports the values equal, adds nothing.
			Object newVersion = value;
			Object oldVersion = wAASConfigOnRouter.getVersion();
			if (DatamodelHelperUtil.isEquals(newVersion, oldVersion)==false) {
				com.cisco.cp.frwk.common.dmchangeset.SimpleChangeset change = new SimpleChangeset (attrKey, oldVersion, newVersion);
				// Every branch hands its entry to DatamodelHelperUtil.addToChangeSet with the same
				// bridge changeset, so changes to all seven attributes land in one place.
				DatamodelHelperUtil.addToChangeSet(bridge.getChangeset(), change);
			}
		} else if (WAASConfigOnRouter.ATTRIBUTE.WCCP61ENABLED.ordinal() == attrKey) {
			Object newWccp61Enabled = value;
			// The primitive getter's result is boxed to Boolean so that isEquals compares two
			// objects, matching the boxed value the setter passes in.
			Object oldWccp61Enabled = wAASConfigOnRouter.isWccp61Enabled();
			if (DatamodelHelperUtil.isEquals(newWccp61Enabled, oldWccp61Enabled)==false) {
				com.cisco.cp.frwk.common.dmchangeset.SimpleChangeset change = new SimpleChangeset (attrKey, oldWccp61Enabled, newWccp61Enabled);
				DatamodelHelperUtil.addToChangeSet(bridge.getChangeset(), change);
			}
		} else if (WAASConfigOnRouter.ATTRIBUTE.WCCP62ENABLED.ordinal() == attrKey) {
			Object newWccp62Enabled = value;
			Object oldWccp62Enabled = wAASConfigOnRouter.isWccp62Enabled();
			if (DatamodelHelperUtil.isEquals(newWccp62Enabled, oldWccp62Enabled)==false) {
				com.cisco.cp.frwk.common.dmchangeset.SimpleChangeset change = new SimpleChangeset (attrKey, oldWccp62Enabled, newWccp62Enabled);
				DatamodelHelperUtil.addToChangeSet(bridge.getChangeset(), change);
			}
		} else if (WAASConfigOnRouter.ATTRIBUTE.DNS.ordinal() == attrKey) {
			Object newDns = value;
			Object oldDns = wAASConfigOnRouter.getDns();
			if (DatamodelHelperUtil.isEquals(newDns, oldDns)==false) {
				com.cisco.cp.frwk.common.dmchangeset.SimpleChangeset change = new SimpleChangeset (attrKey, oldDns, newDns);
				DatamodelHelperUtil.addToChangeSet(bridge.getChangeset(), change);
			}
		} else if (WAASConfigOnRouter.ATTRIBUTE.DOMAINNAME.ordinal() == attrKey) {
			Object newDomainName = value;
			Object oldDomainName = wAASConfigOnRouter.getDomainName();
			if (DatamodelHelperUtil.isEquals(newDomainName, oldDomainName)==false) {
				com.cisco.cp.frwk.common.dmchangeset.SimpleChangeset change = new SimpleChangeset (attrKey, oldDomainName, newDomainName);
				DatamodelHelperUtil.addToChangeSet(bridge.getChangeset(), change);
			}
		} else if (WAASConfigOnRouter.ATTRIBUTE.HOSTNAME.ordinal() == attrKey) {
			Object newHostName = value;
			Object oldHostName = wAASConfigOnRouter.getHostName();
			if (DatamodelHelperUtil.isEquals(newHostName, oldHostName)==false) {
				com.cisco.cp.frwk.common.dmchangeset.SimpleChangeset change = new SimpleChangeset (attrKey, oldHostName, newHostName);
				DatamodelHelperUtil.addToChangeSet(bridge.getChangeset(), change);
			}
		} else if (WAASConfigOnRouter.ATTRIBUTE.TIMEZONE.ordinal() == attrKey) {
			// TIMEZONE is the last branch; an attrKey outside 0 to 6 matches none of the branches
			// and is ignored without error or record.
			Object newTimeZone = value;
			Object oldTimeZone = wAASConfigOnRouter.getTimeZone();
			if (DatamodelHelperUtil.isEquals(newTimeZone, oldTimeZone)==false) {
				com.cisco.cp.frwk.common.dmchangeset.SimpleChangeset change = new SimpleChangeset (attrKey, oldTimeZone, newTimeZone);
				DatamodelHelperUtil.addToChangeSet(bridge.getChangeset(), change);
			}
		}
	}
}
