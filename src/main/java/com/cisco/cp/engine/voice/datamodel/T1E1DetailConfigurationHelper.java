package com.cisco.cp.engine.voice.datamodel;

import com.cisco.cp.engine.datamodel.BridgeCounterPointObject;
import com.cisco.cp.engine.datamodel.CounterPointObject;
import com.cisco.cp.engine.datamodel.CounterPointObjectHelper;
import com.cisco.cp.engine.datamodel.DatamodelHelperUtil;
import com.cisco.cp.frwk.common.dmchangeset.Changeset;
import com.cisco.cp.frwk.common.dmchangeset.SimpleChangeset;

import org.hibernate.bytecode.javassist.FieldHandled;
import org.hibernate.bytecode.javassist.FieldHandler;

/**
 * @generated
 */

public class T1E1DetailConfigurationHelper extends CounterPointObjectHelper implements FieldHandled{

	public T1E1DetailConfigurationHelper(T1E1DetailConfiguration t1e1detailconfiguration){
		$javassist_write_t1E1DetailConfiguration(t1e1detailconfiguration);
		$javassist_write_bridge(new BridgeCounterPointObject(t1e1detailconfiguration));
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

		if(T1E1DetailConfiguration.ATTRIBUTE.FRAMING.ordinal() == attributeKey){

			Object attributeValue_ = attributeValue;
			Object oldValue = $javassist_read_t1E1DetailConfiguration().getFraming();

			if (!DatamodelHelperUtil.isEquals(attributeValue_, oldValue)) {
				SimpleChangeset change = new SimpleChangeset(attributeKey, oldValue, attributeValue_);
				DatamodelHelperUtil.addToChangeSet($javassist_read_bridge().getChangeset(), change);
			}
		}else if(T1E1DetailConfiguration.ATTRIBUTE.LINECODE.ordinal() == attributeKey){

			Object attributeValue_ = attributeValue;
			Object oldValue = $javassist_read_t1E1DetailConfiguration().getLineCode();

			if (!DatamodelHelperUtil.isEquals(attributeValue_, oldValue)) {
				SimpleChangeset change = new SimpleChangeset(attributeKey, oldValue, attributeValue_);
				DatamodelHelperUtil.addToChangeSet($javassist_read_bridge().getChangeset(), change);
			}
		}else if(T1E1DetailConfiguration.ATTRIBUTE.CLOCKSOURCE.ordinal() == attributeKey){

			Object attributeValue_ = attributeValue;
			Object oldValue = $javassist_read_t1E1DetailConfiguration().getClockSource();

			if (!DatamodelHelperUtil.isEquals(attributeValue_, oldValue)) {
				SimpleChangeset change = new SimpleChangeset(attributeKey, oldValue, attributeValue_);
				DatamodelHelperUtil.addToChangeSet($javassist_read_bridge().getChangeset(), change);
			}
		}else if(T1E1DetailConfiguration.ATTRIBUTE.SWITCHTYPE.ordinal() == attributeKey){

			Object attributeValue_ = attributeValue;
			Object oldValue = $javassist_read_t1E1DetailConfiguration().getSwitchType();

			if (!DatamodelHelperUtil.isEquals(attributeValue_, oldValue)) {
				SimpleChangeset change = new SimpleChangeset(attributeKey, oldValue, attributeValue_);
				DatamodelHelperUtil.addToChangeSet($javassist_read_bridge().getChangeset(), change);
			}
		}else if(T1E1DetailConfiguration.ATTRIBUTE.PRIORITY.ordinal() == attributeKey){

			Object attributeValue_ = attributeValue;
			Object oldValue = $javassist_read_t1E1DetailConfiguration().getPriority();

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

	// TODO - add code for manipulating your data here
	}

	/**
	 * @generated
	 */
	public void removeFromCollection(int attributeKey, CounterPointObject attributeValue) {

	// TODO - add code for manipulating your data here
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
	private T1E1DetailConfiguration t1E1DetailConfiguration;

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
	public T1E1DetailConfiguration $javassist_read_t1E1DetailConfiguration() {
		T1E1DetailConfiguration localT1E1DetailConfiguration = this.t1E1DetailConfiguration;
		FieldHandler handler = getFieldHandler();
		if (handler == null) {
			return localT1E1DetailConfiguration;
		}
		return (T1E1DetailConfiguration) handler.readObject(this,
				"t1E1DetailConfiguration",
				localT1E1DetailConfiguration);
	}


	/**
	 * @generated
	 */
	public void $javassist_write_t1E1DetailConfiguration(
			T1E1DetailConfiguration t1E1DetailConfiguration) {
		FieldHandler handler = getFieldHandler();
		if (handler == null) {
			this.t1E1DetailConfiguration = t1E1DetailConfiguration;
			return;
		}
		this.t1E1DetailConfiguration = (T1E1DetailConfiguration) handler
				.writeObject(this, "t1E1DetailConfiguration",
						this.t1E1DetailConfiguration, t1E1DetailConfiguration);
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
