/*
 * A NightService subtype with no state of its own: its constructors, equals, hashCode and
 * clearAllChangeset all defer to NightService. Its one extra piece is a per-instance helper, built
 * on first use by reflection from the class named in getHelper and cached in a transient field.
 * That field is read and written only through a pair of accessors. When a Hibernate FieldHandler
 * is set, the accessors route through it; otherwise they touch the field directly.
 */
package com.cisco.cp.engine.voice.datamodel;

import com.cisco.cp.engine.datamodel.BridgeCounterPointObject;

import java.lang.reflect.InvocationTargetException;

public class NightServiceDailySchedule extends NightService  implements org.hibernate.bytecode.javassist.FieldHandled{

	/**
	 * Declaration order fixes each constant's ordinal: NIGHTSERVICETYPE is 0 and
	 * NIGHTSERVICEPHONES is 3, so inserting or reordering constants changes those numbers.
	 */
	public enum ATTRIBUTE implements org.hibernate.bytecode.javassist.FieldHandled{
		NIGHTSERVICETYPE, STARTTIME, STOPTIME, NIGHTSERVICEPHONES;
		
		/**
		 * Enum constants are shared singletons, so a handler set on a constant here is seen by
		 * every user of that constant; transient keeps it out of serialization.
		 */
		private transient org.hibernate.bytecode.javassist.FieldHandler $$_hibernate_fieldHandler;

		public org.hibernate.bytecode.javassist.FieldHandler getFieldHandler() {
			return $$_hibernate_fieldHandler;
		}

		public void setFieldHandler(org.hibernate.bytecode.javassist.FieldHandler handler) {
			$$_hibernate_fieldHandler = handler;
		}		
	}
	
	public NightServiceDailySchedule() {
		super();
	}

	/**
	 * The type code goes straight to NightService, which decides what values it accepts.
	 */
	public NightServiceDailySchedule (int nightServiceType) {
		super(nightServiceType);
	}
		
	@Override
	public boolean equals(Object obj) {
		if (this == obj) return true;
		if (obj == null) return false;
		// Comparing getClass rather than using instanceof means a plain NightService or another
		// subclass is never equal to this type, even where NightService's own equals would agree.
		if (getClass() != obj.getClass()) return false;
		final NightServiceDailySchedule rhs = (NightServiceDailySchedule) obj;		
			// Two instances of this exact class are equal exactly when super.equals() says so.
			return super.equals(obj);
	}

	@Override
	public int hashCode() {
		final int PRIME = 31;
		// Reuses NightService's hash unchanged, which matches equals deferring to super.equals.
		return super.hashCode();
	}
	
	protected void clearAllChangeset() {
		BridgeCounterPointObject bridge = null;
		super.clearAllChangeset();
	}
	
		
	
	/**
	 * Null until the first getHelper call; being transient, it is not serialized, and a
	 * deserialized instance builds a new helper on demand.
	 */
	private transient com.cisco.cp.engine.datamodel.CounterPointObjectHelper NightServiceDailyScheduleHelper;

	private com.cisco.cp.engine.datamodel.CounterPointObjectHelper getHelper() {
		if($javassist_read_NightServiceDailyScheduleHelper() == null) {
			Object obj = null;
			String helperName = "com.cisco.cp.engine.voice.datamodel.NightServiceDailyScheduleHelper";
			try {
				// Calls the helper's constructor that takes a NightServiceDailySchedule, passing
				// this, so the helper and this object hold references to each other.
				obj = Class.forName(helperName).getConstructor(new Class[]{NightServiceDailySchedule.class}).newInstance(new Object[]{this});
			} catch (InstantiationException e) {
			} catch (IllegalAccessException e) {
			} catch (ClassNotFoundException e) {
			} catch (IllegalArgumentException e) {
				e.printStackTrace();
			} catch (SecurityException e) {
				e.printStackTrace();
			} catch (InvocationTargetException e) {
				e.printStackTrace();
			} catch (NoSuchMethodException e) {
				e.printStackTrace();
			}
			// Each caught exception leaves obj null, which fails this test, so any caught failure
			// ends in this RuntimeException instead of a null helper.
			if (!(obj instanceof com.cisco.cp.engine.datamodel.CounterPointObjectHelper)) {
				throw new RuntimeException ("Could not find class " + helperName);
			}
			$javassist_write_NightServiceDailyScheduleHelper((com.cisco.cp.engine.datamodel.CounterPointObjectHelper) obj);
		}
		return $javassist_read_NightServiceDailyScheduleHelper();
	}
	private transient org.hibernate.bytecode.javassist.FieldHandler $JAVASSIST_READ_WRITE_HANDLER;
	public org.hibernate.bytecode.javassist.FieldHandler getFieldHandler() { return $JAVASSIST_READ_WRITE_HANDLER; }
	public void setFieldHandler(org.hibernate.bytecode.javassist.FieldHandler h) { $JAVASSIST_READ_WRITE_HANDLER = h; }
	
	/**
	 * With no handler the raw field is returned; otherwise the handler receives the field name and
	 * current value, and its return value is what callers see.
	 */
	public com.cisco.cp.engine.datamodel.CounterPointObjectHelper $javassist_read_NightServiceDailyScheduleHelper() {
		com.cisco.cp.engine.datamodel.CounterPointObjectHelper result = this.NightServiceDailyScheduleHelper;
		if (getFieldHandler() == null) return result;
		else return (com.cisco.cp.engine.datamodel.CounterPointObjectHelper) getFieldHandler().readObject(this, "NightServiceDailyScheduleHelper", result);
	}
	/**
	 * With a handler, it receives the old and new values and whatever it returns is stored, so it
	 * may store something other than value.
	 */
	public void $javassist_write_NightServiceDailyScheduleHelper(com.cisco.cp.engine.datamodel.CounterPointObjectHelper value) {
		if (getFieldHandler() == null) this.NightServiceDailyScheduleHelper = value;
		else this.NightServiceDailyScheduleHelper = (com.cisco.cp.engine.datamodel.CounterPointObjectHelper) getFieldHandler().writeObject(this, "NightServiceDailyScheduleHelper", this.NightServiceDailyScheduleHelper, value);
	}
}
