/*
 * Records additions to and removals from two extension collections of an Intercom as collection
 * changesets, kept in a bridge object wrapped around that Intercom. Each add or remove call is
 * matched by attribute ordinal against USER1INTERCOMEXTENSION and USER2INTERCOMEXTENSION, and any
 * other key is ignored.
 */
package com.cisco.cp.engine.voice.datamodel;

import com.cisco.cp.engine.datamodel.BridgeCounterPointObject;
import com.cisco.cp.engine.datamodel.CounterPointObject;
import com.cisco.cp.engine.datamodel.CounterPointObjectHelper;
import com.cisco.cp.engine.datamodel.DatamodelHelperUtil;
import com.cisco.cp.frwk.common.dmchangeset.Changeset;
import com.cisco.cp.frwk.common.dmchangeset.CollectionChangeset;

/**
 * This is an implementation for helper Intercom manageable object. It records
 * collection changes of the parent object. It keeps the bridge
 * object for storing the changes.
 */
public class IntercomHelper  extends CounterPointObjectHelper
	{
		private Intercom intercom;
		/**
		 * Every collection change recorded by this helper is appended to this bridge's changeset.
		 */
		private BridgeCounterPointObject bridge; 

		public IntercomHelper(Intercom intercom)
		{
			this.intercom = intercom;
			// The bridge is built once per helper, so all changes from one helper accumulate in
			// the same changeset.
			this.bridge = new BridgeCounterPointObject((CounterPointObject)intercom);
		}


		/** {@inheritDoc} */
		@Override
		public void addToCollection(int attrKey,CounterPointObject counterPointObject) 
		{
			// Keys are compared with enum ordinals, so an attrKey from any other ATTRIBUTE
			// constant matches neither branch and nothing is recorded.
			if (Intercom.ATTRIBUTE.USER1INTERCOMEXTENSION.ordinal() == attrKey)
			{
				
				// For an ADD, the old-value slot is null and the added object goes in the
				// new-value slot.
				CollectionChangeset change =  new CollectionChangeset(attrKey,null,counterPointObject,CollectionChangeset.OPERATION.ADD);
				DatamodelHelperUtil.addToChangeSet(this.bridge.getChangeset(), change);
			}
			else if (Intercom.ATTRIBUTE.USER2INTERCOMEXTENSION.ordinal() == attrKey)
			{
				
				// This is the same ADD record as the first extension, keyed by the second
				// extension's ordinal.
				CollectionChangeset change =  new CollectionChangeset(attrKey,null,counterPointObject,CollectionChangeset.OPERATION.ADD);
				DatamodelHelperUtil.addToChangeSet(this.bridge.getChangeset(), change);
			}
			
		}

		
		/** {@inheritDoc} */
		@Override
		public void mergeChangeset(CounterPointObject cpObject,Changeset []  changesets) {
			
		}

		/** {@inheritDoc} */
		@Override
		public boolean equals(CounterPointObject cpObj1,CounterPointObject cpObj2) {
			return false;
		}

		/** {@inheritDoc} */
		@Override
		public void removeFromCollection(int attrKey,CounterPointObject counterPointObject) 
		{
			if (Intercom.ATTRIBUTE.USER1INTERCOMEXTENSION.ordinal() == attrKey)
			{
				
				// A DELETE mirrors ADD: the removed object takes the old-value slot and the
				// new-value slot is null.
				CollectionChangeset change =  new CollectionChangeset(attrKey,counterPointObject,null,CollectionChangeset.OPERATION.DELETE);
				DatamodelHelperUtil.addToChangeSet(this.bridge.getChangeset(), change);
			}
			else if (Intercom.ATTRIBUTE.USER2INTERCOMEXTENSION.ordinal() == attrKey)
			{
				
				// This is the same DELETE record, keyed by the second extension's ordinal.
				CollectionChangeset change =  new CollectionChangeset(attrKey,counterPointObject,null,CollectionChangeset.OPERATION.DELETE);
				DatamodelHelperUtil.addToChangeSet(this.bridge.getChangeset(), change);
			}
			
		}

		/**
		 * Simple attribute changes are not tracked for Intercom.
		 * @param attribute
		 * @param attr
		 */
		
		public void setAttribute(int attribute, final Object attr) {

			


		}

		
}
