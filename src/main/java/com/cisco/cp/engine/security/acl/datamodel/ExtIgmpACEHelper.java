/*
 * Records changes to the IGMP type and message of an extended IGMP ACE. setAttribute compares the
 * new value with the one the ACE still holds. When they differ it adds a SimpleChangeset of key,
 * old value and new value to the changeset reached through a bridge around that ACE. Other keys
 * record nothing.
 */
package com.cisco.cp.engine.security.acl.datamodel;

import com.cisco.cp.engine.datamodel.BridgeCounterPointObject;
import com.cisco.cp.engine.datamodel.CounterPointObject;
import com.cisco.cp.engine.datamodel.CounterPointObjectHelper;
import com.cisco.cp.engine.datamodel.DatamodelHelperUtil;
import com.cisco.cp.frwk.common.dmchangeset.Changeset;
import com.cisco.cp.frwk.common.dmchangeset.SimpleChangeset;

/**
 * DM helper class for extended IGMP ACE rules; records attribute changes in the changeset.
 */
public class ExtIgmpACEHelper extends CounterPointObjectHelper  {
	
	/**
	 * Source of the old values; ExtIgmpACE passes itself here from getHelper.
	 */
	private ExtIgmpACE extIgmpACE;
	/**
	 * Every recorded change goes into this bridge's changeset.
	 */
	private BridgeCounterPointObject bridge;
	
	public ExtIgmpACEHelper(ExtIgmpACE extIgmpACE)  {
		this.extIgmpACE = extIgmpACE;
		bridge = new BridgeCounterPointObject(extIgmpACE);
	}
	
	@Override
	public void addToCollection(int attrKey, CounterPointObject value)  {

	}
	
	@Override
	public void removeFromCollection(int attrKey, CounterPointObject value)  {

	}
	
	@Override
	public void setAttribute(int attrKey, Object value)  {
			// Only ordinals 16 and 17 of ExtIgmpACE.ATTRIBUTE are handled here.
			if ( ExtIgmpACE.ATTRIBUTE.IGMPTYPE.ordinal() == attrKey ) {
			
			final Object newIgmpType = value ;
			// The int getter result is boxed to Integer, so it is compared with the boxed int sent
			// by setIgmpType. Example: old 5 and new 5 add no entry.
			final Object oldIgmpType = extIgmpACE.getIgmpType();

			if ( !DatamodelHelperUtil.isEquals(newIgmpType, oldIgmpType) ) {
				
					final SimpleChangeset change = new SimpleChangeset( attrKey,oldIgmpType, newIgmpType );
					DatamodelHelperUtil.addToChangeSet(bridge.getChangeset(), change);	

			}
			
		
		} else		if ( ExtIgmpACE.ATTRIBUTE.STRIGMPMESSAGE.ordinal() == attrKey ) {
			
			final Object newStrIgmpMessage = value ;
			final Object oldStrIgmpMessage = extIgmpACE.getStrIgmpMessage();

			if ( !DatamodelHelperUtil.isEquals(newStrIgmpMessage, oldStrIgmpMessage) ) {
				
					// The entry keeps the attribute key with both values, so the change from old
					// to new can be read back later.
					final SimpleChangeset change = new SimpleChangeset( attrKey,oldStrIgmpMessage, newStrIgmpMessage );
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
