/*
 * Pairs one NightServiceDailySchedule with a BridgeCounterPointObject wrapped around it. The
 * schedule's getHelper builds it by reflection through the one-argument constructor. In this class
 * the attribute, collection and merge callbacks from CounterPointObjectHelper add nothing to the
 * bridge's changeset, so changes to a daily schedule are not recorded here the way
 * NightServiceExtensionHelper records them. Both fields are read and written through accessors
 * that defer to a Hibernate FieldHandler when one is set.
 */
package com.cisco.cp.engine.voice.datamodel;

import com.cisco.cp.engine.datamodel.BridgeCounterPointObject;
import com.cisco.cp.engine.datamodel.CounterPointObject;
import com.cisco.cp.engine.datamodel.CounterPointObjectHelper;
import com.cisco.cp.frwk.common.dmchangeset.Changeset;

public class NightServiceDailyScheduleHelper extends CounterPointObjectHelper implements org.hibernate.bytecode.javassist.FieldHandled{	
	private NightServiceDailySchedule nightServiceDailySchedule;
	private BridgeCounterPointObject bridge;
	
	/**
	 * The owner is stored first and the bridge is then built around the same argument; there is no
	 * null check, so a null schedule is handed to BridgeCounterPointObject as it is.
	 */
	public NightServiceDailyScheduleHelper (NightServiceDailySchedule nightServiceDailySchedule) {
		$javassist_write_nightServiceDailySchedule(nightServiceDailySchedule);
		$javassist_write_bridge(new BridgeCounterPointObject(nightServiceDailySchedule));
	}
	
	public void addToCollection(int attrKey, CounterPointObject value) {		
		
	}
	public void mergeChangeset(CounterPointObject cpObject, Changeset[] changes) {
		
	}
	public boolean equals(CounterPointObject cpObj1, CounterPointObject cpObj2) {
		return false;
	}
	public void removeFromCollection (int attrKey, CounterPointObject value) {
		
	}
	public void setAttribute(int attrKey, Object value) {
		
	}
	/**
	 * Consulted by the four accessors below; while it is null they read and write the fields
	 * directly.
	 */
	private transient org.hibernate.bytecode.javassist.FieldHandler $JAVASSIST_READ_WRITE_HANDLER;
	public org.hibernate.bytecode.javassist.FieldHandler getFieldHandler() { return $JAVASSIST_READ_WRITE_HANDLER; }
	public void setFieldHandler(org.hibernate.bytecode.javassist.FieldHandler h) { $JAVASSIST_READ_WRITE_HANDLER = h; }
	
	/**
	 * Returns the raw field when no handler is set; otherwise the handler's readObject result,
	 * given the field name and current value.
	 */
	public NightServiceDailySchedule $javassist_read_nightServiceDailySchedule() {
		NightServiceDailySchedule result = this.nightServiceDailySchedule;
		if (getFieldHandler() == null) return result;
		else return (NightServiceDailySchedule) getFieldHandler().readObject(this, "nightServiceDailySchedule", result);
	}
	/**
	 * With a handler, the handler's writeObject gets the old and new values and its return value
	 * is what gets stored.
	 */
	public void $javassist_write_nightServiceDailySchedule(NightServiceDailySchedule value) {
		if (getFieldHandler() == null) this.nightServiceDailySchedule = value;
		else this.nightServiceDailySchedule = (NightServiceDailySchedule) getFieldHandler().writeObject(this, "nightServiceDailySchedule", this.nightServiceDailySchedule, value);
	}
	public BridgeCounterPointObject $javassist_read_bridge() {
		BridgeCounterPointObject result = this.bridge;
		if (getFieldHandler() == null) return result;
		else return (BridgeCounterPointObject) getFieldHandler().readObject(this, "bridge", result);
	}
	public void $javassist_write_bridge(BridgeCounterPointObject value) {
		if (getFieldHandler() == null) this.bridge = value;
		else this.bridge = (BridgeCounterPointObject) getFieldHandler().writeObject(this, "bridge", this.bridge, value);
	}
}
