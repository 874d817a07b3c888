/*
 * Records changes to an InterfaceAddress's five simple attributes as old/new SimpleChangesets in a
 * bridge object wrapped around it. Each InterfaceAddress setter calls setAttribute with the
 * attribute's ordinal and the new value before storing that value. setAttribute therefore reads
 * the still-current value through the object's getter and compares it with the new one. It appends
 * a changeset to the bridge only when the two differ, so setting an unchanged value leaves the
 * changeset as it was.
 */
package com.cisco.cp.engine.voice.datamodel;

import com.cisco.cp.engine.datamodel.BridgeCounterPointObject;
import com.cisco.cp.engine.datamodel.CounterPointObject;
import com.cisco.cp.engine.datamodel.CounterPointObjectHelper;
import com.cisco.cp.engine.datamodel.DatamodelHelperUtil;
import com.cisco.cp.frwk.common.dmchangeset.Changeset;
import com.cisco.cp.frwk.common.dmchangeset.SimpleChangeset;

/**
 * This is an implementation for helper InterfaceAddress manageable object. It records
 * attribute changes of the parent object. It keeps the bridge
 * object for storing the changes.
 */
public class InterfaceAddressHelper  extends CounterPointObjectHelper
	{
		private InterfaceAddress interfaceAddress; 
		/**
		 * All recorded attribute changes are appended to this bridge's changeset.
		 */
		private BridgeCounterPointObject bridge; 

		public InterfaceAddressHelper(InterfaceAddress interfaceAddress)
		{
			this.interfaceAddress = interfaceAddress;
			// The bridge is created once per helper, so successive setter calls add to one
			// changeset.
			this.bridge = new BridgeCounterPointObject((CounterPointObject)interfaceAddress);
		}


		/** {@inheritDoc} */
		@Override
		public void addToCollection(int attrKey,CounterPointObject counterPointObject) 
		{
			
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
			
		}

		/**
		 * Sets the attribute tracks the old value in case it is different as compare to new
		 * @param attribute
		 * @param attr
		 */
		
		public void setAttribute(int attribute, final Object attr) {

			// The attribute ordinals are INTERFACETYPE 0, IPADDRESS 1, SUBNETMASK 2, MACADDRESS 3
			// and INTERFACESHUTDOWN 4; any other value matches no branch and records nothing.
			if (InterfaceAddress.ATTRIBUTE.INTERFACETYPE.ordinal() == attribute)
			{
				Object newInterfaceType = attr;
				// This getter still returns the old value, because setInterfaceType calls
				// setAttribute before assigning the field; reversing that order in the setter
				// would make old and new equal, and no change would be recorded.
				Object oldInterfaceType = interfaceAddress.getInterfaceType();
				if(!(DatamodelHelperUtil.isEquals(newInterfaceType, oldInterfaceType)))
				{
					SimpleChangeset change =  new SimpleChangeset(InterfaceAddress.ATTRIBUTE.INTERFACETYPE
							.ordinal(), oldInterfaceType, newInterfaceType);
					// For example, changing the type from "a" to "b" appends a SimpleChangeset
					// with ordinal 0, old "a" and new "b".
					DatamodelHelperUtil.addToChangeSet(this.bridge.getChangeset(), change);
				}
			}
			else  if (InterfaceAddress.ATTRIBUTE.IPADDRESS.ordinal() == attribute)
			{
				Object newIPAddress = attr;
				Object oldIPAddress = interfaceAddress.getIPAddress();
				if(!(DatamodelHelperUtil.isEquals(newIPAddress, oldIPAddress)))
				{
					SimpleChangeset change =  new SimpleChangeset(InterfaceAddress.ATTRIBUTE.IPADDRESS
							.ordinal(), oldIPAddress, newIPAddress);
					DatamodelHelperUtil.addToChangeSet(this.bridge.getChangeset(), change);
				}
			}

			else  if (InterfaceAddress.ATTRIBUTE.SUBNETMASK.ordinal() == attribute)
			{
				Object newSubnetMask = attr;
				Object oldSubnetMask = interfaceAddress.getSubnetMask();
				if(!(DatamodelHelperUtil.isEquals(newSubnetMask, oldSubnetMask)))
				{
					SimpleChangeset change =  new SimpleChangeset(InterfaceAddress.ATTRIBUTE.SUBNETMASK
							.ordinal(), oldSubnetMask, newSubnetMask);
					DatamodelHelperUtil.addToChangeSet(this.bridge.getChangeset(), change);
				}
			}
			else  if (InterfaceAddress.ATTRIBUTE.MACADDRESS.ordinal() == attribute)
			{
				Object newMacAddress = attr;
				Object oldMacAddress = interfaceAddress.getMacAddress();
				if(!(DatamodelHelperUtil.isEquals(newMacAddress, oldMacAddress)))
				{
					SimpleChangeset change =  new SimpleChangeset(InterfaceAddress.ATTRIBUTE.MACADDRESS
							.ordinal(), oldMacAddress, newMacAddress);
					DatamodelHelperUtil.addToChangeSet(this.bridge.getChangeset(), change);
				}
			}
			else  if (InterfaceAddress.ATTRIBUTE.INTERFACESHUTDOWN.ordinal() == attribute)
			{
				Object newInterfaceShutdown = attr;
				// The primitive boolean is autoboxed, so isEquals compares two Boolean objects;
				// switching false to true records a changeset with ordinal 4, old false and new
				// true.
				Object oldInterfaceShutdown = interfaceAddress.isInterfaceShutdown();
				if(!(DatamodelHelperUtil.isEquals(newInterfaceShutdown, oldInterfaceShutdown)))
				{
					SimpleChangeset change =  new SimpleChangeset(InterfaceAddress.ATTRIBUTE.INTERFACESHUTDOWN
							.ordinal(), oldInterfaceShutdown, newInterfaceShutdown);
					DatamodelHelperUtil.addToChangeSet(this.bridge.getChangeset(), change);
				}
			}
		}

		
}
