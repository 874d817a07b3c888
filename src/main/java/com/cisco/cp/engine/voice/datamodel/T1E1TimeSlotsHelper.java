package com.cisco.cp.engine.voice.datamodel;

import com.cisco.cp.engine.datamodel.BridgeCounterPointObject;
import com.cisco.cp.engine.datamodel.CounterPointObject;
import com.cisco.cp.engine.datamodel.CounterPointObjectHelper;
import com.cisco.cp.engine.datamodel.DatamodelHelperUtil;
import com.cisco.cp.frwk.common.dmchangeset.Changeset;
import com.cisco.cp.frwk.common.dmchangeset.CollectionChangeset;
import com.cisco.cp.frwk.common.dmchangeset.SimpleChangeset;

import org.hibernate.bytecode.javassist.FieldHandled;
import org.hibernate.bytecode.javassist.FieldHandler;

/**
 * Helper class for modifying supplementary information on a 
 * T1E1TimeSlots instance.
 * 
 * @generated
 * 
 */

public class T1E1TimeSlotsHelper extends CounterPointObjectHelper implements FieldHandled{

	public T1E1TimeSlotsHelper(T1E1TimeSlots t1e1timeslots){
		$javassist_write_t1E1TimeSlots(t1e1timeslots);
		$javassist_write_bridge(new BridgeCounterPointObject(t1e1timeslots));
	}


	/**
	 * @generated
	 */
	@Override
	public void mergeChangeset(CounterPointObject cpObject, Changeset[] changes) {

		// TODO - must implement if attributes, children or container classes are added to this class
	}

	/**
	 * @generated
	 */
	public void setAttribute(int attributeKey, Object attributeValue) {

		if(T1E1TimeSlots.ATTRIBUTE.GROUPNUMBER.ordinal() == attributeKey){

			Object attributeValue_ = attributeValue;
			Object oldValue = $javassist_read_t1E1TimeSlots().getGroupNumber();

			if (!DatamodelHelperUtil.isEquals(attributeValue_, oldValue)) {
				SimpleChangeset change = new SimpleChangeset(attributeKey, oldValue, attributeValue_);
				DatamodelHelperUtil.addToChangeSet($javassist_read_bridge().getChangeset(), change);
			}
		}else if(T1E1TimeSlots.ATTRIBUTE.SLOTS.ordinal() == attributeKey){

			Object attributeValue_ = attributeValue;
			Object oldValue = $javassist_read_t1E1TimeSlots().getSlots();

			if (!DatamodelHelperUtil.isEquals(attributeValue_, oldValue)) {
				SimpleChangeset change = new SimpleChangeset(attributeKey, oldValue, attributeValue_);
				DatamodelHelperUtil.addToChangeSet($javassist_read_bridge().getChangeset(), change);
			}
		}
	}

	/**
	 * @generated
	 */
	public void addToCollection(int attributeKey, CounterPointObject attributeValue) {

		if(T1E1TimeSlots.ATTRIBUTE.T1E1CONTROLLER.ordinal() == attributeKey) {

			CollectionChangeset change = new CollectionChangeset(attributeKey, null, attributeValue, CollectionChangeset.OPERATION.ADD);
			DatamodelHelperUtil.addToChangeSet($javassist_read_bridge().getChangeset(), change);
		}
	}

	/**
	 * @generated
	 */
	public void removeFromCollection(int attributeKey, CounterPointObject attributeValue) {

		if(T1E1TimeSlots.ATTRIBUTE.T1E1CONTROLLER.ordinal() == attributeKey) {

			CollectionChangeset change = new CollectionChangeset(attributeKey, attributeValue, null, CollectionChangeset.OPERATION.DELETE);
			DatamodelHelperUtil.addToChangeSet($javassist_read_bridge().getChangeset(), change);
		}
	}

	/**
	 * @generated
	 */
	@Override
	public boolean equals(CounterPointObject cpObj1, CounterPointObject cpObj2) {

		// TODO - add comparison logic if necessary
		return false;
	}

	/**
	 * @generated
	 */
	private BridgeCounterPointObject bridge;

	/**
	 * @generated
	 */
	private T1E1TimeSlots t1E1TimeSlots;

	/**
	 * @generated
	 */
	private transient FieldHandler fieldHandler;

	/**
	 * @generated
	 */
	public FieldHandler getFieldHandler() {
		return fieldHandler;
	}
	/**
	 * @generated
	 */
	public void setFieldHandler(FieldHandler fieldHandler) {
		this.fieldHandler = fieldHandler;
	}

	/**
	 * @generated
	 */
	public T1E1TimeSlots $javassist_read_t1E1TimeSlots() {
		T1E1TimeSlots localT1E1TimeSlots = this.t1E1TimeSlots;
		FieldHandler handler = getFieldHandler();
		if (handler == null) {
			return localT1E1TimeSlots;
		}
		return (T1E1TimeSlots) handler.readObject(this,
				"t1E1TimeSlots",
				localT1E1TimeSlots);
	}


	/**
	 * @generated
	 */
	public void $javassist_write_t1E1TimeSlots(
			T1E1TimeSlots t1E1TimeSlots) {
		FieldHandler handler = getFieldHandler();
		if (handler == null) {
			this.t1E1TimeSlots = t1E1TimeSlots;
			return;
		}
		this.t1E1TimeSlots = (T1E1TimeSlots) handler
				.writeObject(this, "t1E1TimeSlots",
						this.t1E1TimeSlots, t1E1TimeSlots);
	}

	/**
	 * @generated
	 */
	public BridgeCounterPointObject $javassist_read_bridge() {
		BridgeCounterPointObject localBridge = this.bridge;
		FieldHandler handler = getFieldHandler();
		if (handler == null) {
			return localBridge;
		}
		return (BridgeCounterPointObject) handler.readObject(this,
				"bridge", localBridge
				);
	}

	/**
	 * @generated
	 */
	public void $javassist_write_bridge(BridgeCounterPointObject bridge) {
		FieldHandler handler = getFieldHandler();
		if (handler == null) {
			this.bridge = bridge;
			return;
		}
		this.bridge = (BridgeCounterPointObject) handler.writeObject(this,
				"bridge", this.bridge, bridge);
	}

}
