/*
 * Turns StaticRoute setter calls into change records. setAttribute matches the integer key against
 * the ordinals of StaticRoute.ATTRIBUTE and reads the route's current value through its getter.
 * When DatamodelHelperUtil.isEquals finds the old and new values different, it adds a
 * SimpleChangeset(key, old, new) to the changeset of a bridge object that wraps the same route. It
 * relies on being called before the route's field is assigned, which every StaticRoute setter
 * does, because otherwise the getter would return the new value and no change would be recorded.
 */
package com.cisco.cp.engine.routing.core.protocols.datamodel;

import com.cisco.cp.engine.datamodel.BridgeCounterPointObject;
import com.cisco.cp.engine.datamodel.CounterPointObject;
import com.cisco.cp.engine.datamodel.CounterPointObjectHelper;
import com.cisco.cp.engine.datamodel.DatamodelHelperUtil;
import com.cisco.cp.frwk.common.dmchangeset.Changeset;
import com.cisco.cp.frwk.common.dmchangeset.SimpleChangeset;

/**
 * This is the Helper utility class for StaticRoute
 *
 */
public class StaticRouteHelper extends CounterPointObjectHelper {
	/**
	 * StaticRoute  object will be used
	 */
	private StaticRoute staticRoute;
	
	/**
	 * This is the creator of the BridgeCPObject. Used for the 
	 * change set construction
	 */
	private BridgeCounterPointObject bridge;	
	
	/**
	 * This is constructor of the helper class. Just initialize the Object 
	 * and Bridge
	 * @param staticRoute - the main object of this object
	 */
	public StaticRouteHelper(StaticRoute staticRoute) {
		// Keeps the route so that setAttribute can read its pre-change values through the getters.
		this.staticRoute = staticRoute;
		// Built once per helper, so every change recorded for this route goes into this one
		// bridge's changeset.
		bridge = new BridgeCounterPointObject(staticRoute);
	} 
	
	/**
	 * Left empty; StaticRoute has only single-valued attributes.
	 */
	@Override
	public void addToCollection(int attrKey, CounterPointObject value) {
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
	}
	
	
	@Override
	public void setAttribute(int attrKey, Object value) {
		// Keys are compared in enum order; a key that matches none of the ten ordinals falls
		// through every branch and records nothing.
		if (StaticRoute.ATTRIBUTE.DESTPREFIX.ordinal() == attrKey) {
			Object newDestPrefix = value;
			Object oldDestPrefix = this.staticRoute.getDestPrefix();
			// For example, with a destPrefix of "A", calling setDestPrefix("B") records (0, "A",
			// "B"), while setDestPrefix("A") records nothing.
			if (!DatamodelHelperUtil.isEquals(newDestPrefix, oldDestPrefix)) {
		          SimpleChangeset change = new SimpleChangeset(attrKey, oldDestPrefix, newDestPrefix);
                  DatamodelHelperUtil.addToChangeSet(this.bridge.getChangeset(), change);	        
			}
		} else if (StaticRoute.ATTRIBUTE.DESTMASK.ordinal() == attrKey) {
			Object newDestMask = value;
			Object oldDestMask = this.staticRoute.getDestMask();
			if (!DatamodelHelperUtil.isEquals(newDestMask, oldDestMask)) {
		          SimpleChangeset change = new SimpleChangeset(attrKey, oldDestMask, newDestMask);
                  DatamodelHelperUtil.addToChangeSet(this.bridge.getChangeset(), change);	        
			}
		} else if (StaticRoute.ATTRIBUTE.NEXTHOPIPADDRESS.ordinal() == attrKey) {
			Object newNextHopIpAddress = value;
			Object oldNextHopIpAddress = this.staticRoute.getNextHopIpAddress();
			if (!DatamodelHelperUtil.isEquals(newNextHopIpAddress, oldNextHopIpAddress)) {
		          SimpleChangeset change = new SimpleChangeset(attrKey, oldNextHopIpAddress, newNextHopIpAddress);
                  DatamodelHelperUtil.addToChangeSet(this.bridge.getChangeset(), change);	        
			}
		} else if (StaticRoute.ATTRIBUTE.ADMINDISTANCE.ordinal() == attrKey) {
			Object newAdminDistance = value;
			// The int getter result is autoboxed to Integer, and the value arrives boxed the same
			// way from setAdminDistance, so isEquals compares two Integers. The field starts at 1,
			// so setAdminDistance(1) on a new route records nothing, and setAdminDistance(5)
			// records (3, 1, 5).
			Object oldAdminDistance = this.staticRoute.getAdminDistance();
			if (!DatamodelHelperUtil.isEquals(newAdminDistance, oldAdminDistance)) {
		          SimpleChangeset change = new SimpleChangeset(attrKey, oldAdminDistance, newAdminDistance);
                  DatamodelHelperUtil.addToChangeSet(this.bridge.getChangeset(), change);	        
			}
		} else if (StaticRoute.ATTRIBUTE.TAGVALUE.ordinal() == attrKey) {
			Object newTagValue = value;
			Object oldTagValue = this.staticRoute.getTagValue();
			if (!DatamodelHelperUtil.isEquals(newTagValue, oldTagValue)) {
		          SimpleChangeset change = new SimpleChangeset(attrKey, oldTagValue, newTagValue);
                  DatamodelHelperUtil.addToChangeSet(this.bridge.getChangeset(), change);	        
			}
		} else if (StaticRoute.ATTRIBUTE.PERMANENTFLAG.ordinal() == attrKey) {
			Object newPermanentFlag = value;
			// Boxed to Boolean; the field starts false, so only setPermanentFlag(true) on a new
			// route produces a change.
			Object oldPermanentFlag = this.staticRoute.isPermanentFlag();
			if (!DatamodelHelperUtil.isEquals(newPermanentFlag, oldPermanentFlag)) {
		          SimpleChangeset change = new SimpleChangeset(attrKey, oldPermanentFlag, newPermanentFlag);
                  DatamodelHelperUtil.addToChangeSet(this.bridge.getChangeset(), change);	        
			}
		} else if (StaticRoute.ATTRIBUTE.TRACKFLAG.ordinal() == attrKey) {
			Object newTrackFlag = value;
			Object oldTrackFlag = this.staticRoute.isTrackFlag();
			if (!DatamodelHelperUtil.isEquals(newTrackFlag, oldTrackFlag)) {
		          SimpleChangeset change = new SimpleChangeset(attrKey, oldTrackFlag, newTrackFlag);
                  DatamodelHelperUtil.addToChangeSet(this.bridge.getChangeset(), change);	        
			}
		} else if (StaticRoute.ATTRIBUTE.TRACKOBJNO.ordinal() == attrKey) {
			Object newTrackObjNo = value;
			// The field starts at 0, so setTrackObjNo(0) on a new route records nothing, and
			// setTrackObjNo(7) records (7, 0, 7), where the first 7 is the TRACKOBJNO ordinal.
			Object oldTrackObjNo = this.staticRoute.getTrackObjNo();
			if (!DatamodelHelperUtil.isEquals(newTrackObjNo, oldTrackObjNo)) {
		          SimpleChangeset change = new SimpleChangeset(attrKey, oldTrackObjNo, newTrackObjNo);
                  DatamodelHelperUtil.addToChangeSet(this.bridge.getChangeset(), change);	        
			}
		} else if (StaticRoute.ATTRIBUTE.NEXTHOPNAME.ordinal() == attrKey) {
			Object newNextHopName = value;
			Object oldNextHopName = this.staticRoute.getNextHopName();
			if (!DatamodelHelperUtil.isEquals(newNextHopName, oldNextHopName)) {
		          SimpleChangeset change = new SimpleChangeset(attrKey, oldNextHopName, newNextHopName);
                  DatamodelHelperUtil.addToChangeSet(this.bridge.getChangeset(), change);	        
			}
		} else if (StaticRoute.ATTRIBUTE.NEXTHOPINTF.ordinal() == attrKey) {
			// This is the last branch and has no else, so adding an ATTRIBUTE constant also needs
			// a branch here, or its changes go unrecorded.
			Object newNextHopIntf = value;
			Object oldNextHopIntf = this.staticRoute.getNextHopIntf();
			if (!DatamodelHelperUtil.isEquals(newNextHopIntf, oldNextHopIntf)) {
		          SimpleChangeset change = new SimpleChangeset(attrKey, oldNextHopIntf, newNextHopIntf);
                  DatamodelHelperUtil.addToChangeSet(this.bridge.getChangeset(), change);	        
			}
		}
			
	}

}
