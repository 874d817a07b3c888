/*
 * Records changes to the attributes of an extended ICMP ACE as changeset entries. A caller passes
 * an attribute ordinal and a new value to setAttribute. The helper reads the current value through
 * the matching ACE getter and compares the two. Only when they differ does it build a
 * SimpleChangeset of key, old value and new value. That entry goes into the changeset reached
 * through a bridge wrapped around the same ACE, and keys it does not recognise record nothing.
 */
package com.cisco.cp.engine.security.acl.datamodel;

import com.cisco.cp.engine.datamodel.BridgeCounterPointObject;
import com.cisco.cp.engine.datamodel.CounterPointObject;
import com.cisco.cp.engine.datamodel.CounterPointObjectHelper;
import com.cisco.cp.engine.datamodel.DatamodelHelperUtil;
import com.cisco.cp.frwk.common.dmchangeset.Changeset;
import com.cisco.cp.frwk.common.dmchangeset.SimpleChangeset;

/**
 * DM helper class for extended ICMP ACE rules; records attribute changes in the changeset.
 */
public class ExtIcmpACEHelper extends CounterPointObjectHelper  {
	
	/**
	 * The ACE whose getters supply the old side of each change; set once in the constructor.
	 */
	private ExtIcmpACE extIcmpACE;
	/**
	 * Wraps the same ACE; every change this helper records goes into the changeset obtained from
	 * it.
	 */
	private BridgeCounterPointObject bridge;
	
	public ExtIcmpACEHelper(ExtIcmpACE extIcmpACE)  {
		this.extIcmpACE = extIcmpACE;
		bridge = new BridgeCounterPointObject(extIcmpACE);
	}
	
	@Override
	public void addToCollection(int attrKey, CounterPointObject value)  {

	}
	
	@Override
	public void removeFromCollection(int attrKey, CounterPointObject value)  {

	}
	
	@Override
	public void setAttribute(int attrKey, Object value)  {
			// Keys are compared with ordinals of ExtIcmpACE.ATTRIBUTE, so callers must take keys
			// from that enum; any other key falls through every branch and leaves the changeset
			// untouched.
			if ( ExtIcmpACE.ATTRIBUTE.STRICMPMESSAGE.ordinal() == attrKey ) {
			
			final Object newStrIcmpMessage = value ;
			// The getter gives the previous value only while the caller has not yet stored the new
			// one, which is why the ACE setters must call this method before assigning.
			final Object oldStrIcmpMessage = extIcmpACE.getStrIcmpMessage();

			// Equal values add no entry, so setting an attribute to its current value leaves the
			// changeset as it was.
			if ( !DatamodelHelperUtil.isEquals(newStrIcmpMessage, oldStrIcmpMessage) ) {
				
					final SimpleChangeset change = new SimpleChangeset( attrKey,oldStrIcmpMessage, newStrIcmpMessage );
					DatamodelHelperUtil.addToChangeSet(bridge.getChangeset(), change);	

			}
			
		
		} else		if ( ExtIcmpACE.ATTRIBUTE.ICMPTYPE.ordinal() == attrKey ) {
			
			final Object newIcmpType = value ;
			final Object oldIcmpType = extIcmpACE.getIcmpType();

			if ( !DatamodelHelperUtil.isEquals(newIcmpType, oldIcmpType) ) {
				
					final SimpleChangeset change = new SimpleChangeset( attrKey,oldIcmpType, newIcmpType );
					DatamodelHelperUtil.addToChangeSet(bridge.getChangeset(), change);	

			}
			
		
		} else		if ( ExtIcmpACE.ATTRIBUTE.ICMPCODE.ordinal() == attrKey ) {
			
			final Object newIcmpCode = value ;
			final Object oldIcmpCode = extIcmpACE.getIcmpCode();

			if ( !DatamodelHelperUtil.isEquals(newIcmpCode, oldIcmpCode) ) {
				
					final SimpleChangeset change = new SimpleChangeset( attrKey,oldIcmpCode, newIcmpCode );
					DatamodelHelperUtil.addToChangeSet(bridge.getChangeset(), change);	

			}
			
		
		} else		if ( ExtIcmpACE.ATTRIBUTE.BISMESSAGE.ordinal() == attrKey ) {
			
			final Object newBIsMessage = value ;
			// The getter result is held as an Object, so a primitive result is boxed before it is
			// compared with the boxed value passed in.
			final Object oldBIsMessage = extIcmpACE.isBIsMessage();

			if ( !DatamodelHelperUtil.isEquals(newBIsMessage, oldBIsMessage) ) {
				
					final SimpleChangeset change = new SimpleChangeset( attrKey,oldBIsMessage, newBIsMessage );
					DatamodelHelperUtil.addToChangeSet(bridge.getChangeset(), change);	

			}
			
		
		}
		
	}
	@Override
	public boolean equals(CounterPointObject cpObj1,
			CounterPointObject cpObj2) {
		return false;
	}
	
	@Override
	public void mergeChangeset(CounterPointObject cpObject,
			Changeset[] changes) {
		
	}

}
