/*
 * Records changes to the seven TCP flags of an extended TCP ACE. ExtTcpACE setters call
 * setAttribute with an ordinal of ExtTcpACE.ATTRIBUTE and the new boolean before storing it. The
 * helper reads the old flag through the matching getter. When the two differ it appends a
 * SimpleChangeset of key, old value and new value to the changeset of a bridge wrapped around the
 * same ACE. Keys outside the seven flags, including the inherited ones, fall through every branch
 * and record nothing.
 */
package com.cisco.cp.engine.security.acl.datamodel;

import com.cisco.cp.engine.datamodel.BridgeCounterPointObject;
import com.cisco.cp.engine.datamodel.CounterPointObject;
import com.cisco.cp.engine.datamodel.CounterPointObjectHelper;
import com.cisco.cp.engine.datamodel.DatamodelHelperUtil;
import com.cisco.cp.frwk.common.dmchangeset.Changeset;
import com.cisco.cp.frwk.common.dmchangeset.SimpleChangeset;

/**
 * DM helper class for extended TCP ACE rules; records attribute changes in the changeset.
 */
public class ExtTcpACEHelper extends CounterPointObjectHelper  {
	
	/**
	 * Source of the old flag values; ExtTcpACE passes itself here from getHelper.
	 */
	private ExtTcpACE extTcpACE;
	/**
	 * All changes from this helper go into this bridge's changeset.
	 */
	private BridgeCounterPointObject bridge;
	
	public ExtTcpACEHelper(ExtTcpACE extTcpACE)  {
		this.extTcpACE = extTcpACE;
		// The bridge is created once per helper, and the ACE caches the helper, so every setter
		// call on one ACE reaches the same bridge.
		bridge = new BridgeCounterPointObject(extTcpACE);
	}
	
	@Override
	public void addToCollection(int attrKey, CounterPointObject value)  {

	}
	
	@Override
	public void removeFromCollection(int attrKey, CounterPointObject value)  {

	}
	
	@Override
	public void setAttribute(int attrKey, Object value)  {
			// Only ordinals 18 to 24 match. Keys such as SOURCEPORT (16) or DESTPORT (17) match no
			// branch here and record nothing.
			if ( ExtTcpACE.ATTRIBUTE.BESTABLISHED.ordinal() == attrKey ) {
			
			final Object newBEstablished = value ;
			// The getter returns a boolean that is boxed to Boolean, so it compares with the
			// Boolean that setBEstablished passes in.
			final Object oldBEstablished = extTcpACE.isBEstablished();

			// Example: with bEstablished false, setBEstablished(true) sees old false and new true,
			// which differ, and records the entry (18, false, true). A second call with true finds
			// equal values and records nothing.
			if ( !DatamodelHelperUtil.isEquals(newBEstablished, oldBEstablished) ) {
				
					final SimpleChangeset change = new SimpleChangeset( attrKey,oldBEstablished, newBEstablished );
					// Each branch appends to the same changeset, so entries appear in the order
					// the setters were called.
					DatamodelHelperUtil.addToChangeSet(bridge.getChangeset(), change);	

			}
			
		
		} else		if ( ExtTcpACE.ATTRIBUTE.BACK.ordinal() == attrKey ) {
			
			final Object newBACK = value ;
			final Object oldBACK = extTcpACE.isBACK();

			if ( !DatamodelHelperUtil.isEquals(newBACK, oldBACK) ) {
				
					final SimpleChangeset change = new SimpleChangeset( attrKey,oldBACK, newBACK );
					DatamodelHelperUtil.addToChangeSet(bridge.getChangeset(), change);	

			}
			
		
		} else		if ( ExtTcpACE.ATTRIBUTE.BFIN.ordinal() == attrKey ) {
			
			final Object newBFIN = value ;
			final Object oldBFIN = extTcpACE.isBFIN();

			if ( !DatamodelHelperUtil.isEquals(newBFIN, oldBFIN) ) {
				
					final SimpleChangeset change = new SimpleChangeset( attrKey,oldBFIN, newBFIN );
					DatamodelHelperUtil.addToChangeSet(bridge.getChangeset(), change);	

			}
			
		
		} else		if ( ExtTcpACE.ATTRIBUTE.BPSH.ordinal() == attrKey ) {
			
			final Object newBPSH = value ;
			final Object oldBPSH = extTcpACE.isBPSH();

			// Same comparison as the branches above, for key 21 (BPSH).
			if ( !DatamodelHelperUtil.isEquals(newBPSH, oldBPSH) ) {
				
					final SimpleChangeset change = new SimpleChangeset( attrKey,oldBPSH, newBPSH );
					DatamodelHelperUtil.addToChangeSet(bridge.getChangeset(), change);	

			}
			
		
		} else		if ( ExtTcpACE.ATTRIBUTE.BRST.ordinal() == attrKey ) {
			
			final Object newBRST = value ;
			final Object oldBRST = extTcpACE.isBRST();

			if ( !DatamodelHelperUtil.isEquals(newBRST, oldBRST) ) {
				
					final SimpleChangeset change = new SimpleChangeset( attrKey,oldBRST, newBRST );
					DatamodelHelperUtil.addToChangeSet(bridge.getChangeset(), change);	

			}
			
		
		} else		if ( ExtTcpACE.ATTRIBUTE.BSYN.ordinal() == attrKey ) {
			
			final Object newBSYN = value ;
			final Object oldBSYN = extTcpACE.isBSYN();

			if ( !DatamodelHelperUtil.isEquals(newBSYN, oldBSYN) ) {
				
					final SimpleChangeset change = new SimpleChangeset( attrKey,oldBSYN, newBSYN );
					DatamodelHelperUtil.addToChangeSet(bridge.getChangeset(), change);	

			}
			
		
		} else		if ( ExtTcpACE.ATTRIBUTE.BURG.ordinal() == attrKey ) {
			
			final Object newBURG = value ;
			final Object oldBURG = extTcpACE.isBURG();

			// Last branch, key 24 (BURG); any key not matched by this point is ignored.
			if ( !DatamodelHelperUtil.isEquals(newBURG, oldBURG) ) {
				
					final SimpleChangeset change = new SimpleChangeset( attrKey,oldBURG, newBURG );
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
