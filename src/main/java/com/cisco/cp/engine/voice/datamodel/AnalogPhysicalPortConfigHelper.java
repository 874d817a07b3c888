package com.cisco.cp.engine.voice.datamodel;

import com.cisco.cp.engine.datamodel.BridgeCounterPointObject;
import com.cisco.cp.engine.datamodel.CounterPointObject;
import com.cisco.cp.engine.datamodel.CounterPointObjectHelper;
import com.cisco.cp.engine.datamodel.DatamodelHelperUtil;
import com.cisco.cp.frwk.common.dmchangeset.Changeset;
import com.cisco.cp.frwk.common.dmchangeset.CollectionChangeset;
import com.cisco.cp.frwk.common.dmchangeset.SimpleChangeset;

/**
 * Turns attribute changes of one AnalogPhysicalPortConfig into entries in its change set.
 * Attribute ids are that class's ATTRIBUTE ordinals, and ids not handled below are ignored.
 */
public class AnalogPhysicalPortConfigHelper extends CounterPointObjectHelper {

	
	private AnalogPhysicalPortConfig analogPhysicalPortConfig;
    private BridgeCounterPointObject bridge;
	
	
	public AnalogPhysicalPortConfigHelper(AnalogPhysicalPortConfig analogPhysicalPortConfig) {
		this.analogPhysicalPortConfig = analogPhysicalPortConfig;
		// Every entry this helper creates goes into the change set reached through this bridge.
		bridge = new BridgeCounterPointObject(analogPhysicalPortConfig);
	}


	/**
	 * This is the implementation for Adding a new Complex type to
	 * CollectionChangeset
	 * @Param(1): CounterPointObject which need to be added into Change Set
	 */
	@Override
	public void addToCollection(int attribute,CounterPointObject object) {

		// Only BATTERYREVERSAL is handled here. An ADD entry carries null as the old value and the
		// object as the new one.
		if(AnalogPhysicalPortConfig.ATTRIBUTE.BATTERYREVERSAL.ordinal() == attribute) {
			
			CollectionChangeset change = new CollectionChangeset(
					attribute,
					null,
					object,
					CollectionChangeset.OPERATION.ADD
            );
			DatamodelHelperUtil.addToChangeSet(bridge.getChangeset(), change);
		}

	}


	/**
	 * This is the implementation for Deleting an existing
	 * Complex type from CollectionChangeset
	 * @Param(1): CounterPointObject which need to be Deleted from Change Set
	 */
	@Override
	public void removeFromCollection(int attribute,CounterPointObject object) {


		if(AnalogPhysicalPortConfig.ATTRIBUTE.BATTERYREVERSAL.ordinal() == attribute) {
			// A DELETE entry carries the object as the old value and null as the new one.
			CollectionChangeset change = new CollectionChangeset(
					attribute,
					object,
					null,
					CollectionChangeset.OPERATION.DELETE
			);
		DatamodelHelperUtil.addToChangeSet(bridge.getChangeset(), change);
            
		}

	}


	/**
	 * Compares the new value of the attribute with the current one and,
	 * when they differ, records a SimpleChangeset in the current change set.
	 */
	@Override
	public void setAttribute(int attribute,Object newObj) {

			if(AnalogPhysicalPortConfig.ATTRIBUTE.SIGNALLINGTYPE.ordinal() == attribute){
				Object newSignallingType = newObj;
				// The setter calls this before assigning its field, so this is the value being
				// replaced.
				Object oldSignallingType = analogPhysicalPortConfig.getSignallingType();

				// Setting the value it already has records nothing.
				if( !DatamodelHelperUtil.isEquals( newSignallingType, oldSignallingType ) )
				{
					SimpleChangeset change = new SimpleChangeset
					(
							attribute,
							oldSignallingType,
							newSignallingType
					);

					DatamodelHelperUtil.addToChangeSet(bridge.getChangeset(), change);
					
				}
		}
			else if(AnalogPhysicalPortConfig.ATTRIBUTE.INITAPPLIED.ordinal() == attribute){
				Object newInitApplied = newObj;
				// The boolean is boxed, so it can be compared with the boxed new value.
				Object oldInitApplied = analogPhysicalPortConfig.isInitApplied();

				if( !DatamodelHelperUtil.isEquals( newInitApplied, oldInitApplied ) )
				{
					SimpleChangeset change = new SimpleChangeset
					(
							attribute,
							oldInitApplied,
							newInitApplied
					);

					DatamodelHelperUtil.addToChangeSet(bridge.getChangeset(), change);
					
				}
				
			}
	}


	@Override
	public void mergeChangeset(CounterPointObject object, Changeset[] changesets) {
		
		
	}


	@Override
	public boolean equals(CounterPointObject origCPObject,
			CounterPointObject newCPObject) {
		return false;
	}

}
