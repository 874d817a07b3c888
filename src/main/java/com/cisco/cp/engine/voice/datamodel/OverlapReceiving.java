/*
 * Holds a data model object's overlap receiving settings: one integer timer and three flags. Each
 * setter first passes the new value to a helper, which records any change against the current
 * value, and only then stores it. The helper is built on first use by loading
 * OverlapReceivingHelper by name and handing it this object. All field reads and writes go through
 * accessor pairs, which route through an attached FieldHandler when there is one and use the plain
 * field otherwise.
 */
package com.cisco.cp.engine.voice.datamodel;

import com.cisco.cp.engine.datamodel.BridgeCounterPointObject;
import com.cisco.cp.engine.datamodel.CounterPointObject;
import com.cisco.cp.engine.datamodel.CounterPointObjectHelper;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;

import org.hibernate.bytecode.javassist.FieldHandled;
import org.hibernate.bytecode.javassist.FieldHandler;

@SuppressWarnings("serial")
public class OverlapReceiving extends CounterPointObject implements FieldHandled{

	public static final int T302_TIMER_DEFAULT = 10000;
	public static final int T302_TIMER_MIN = 500;
	public static final int T302_TIMER_MAX = 20000;

	/**
	 * Its ordinals are the attribute ids passed to the helper (T302TIMER 0, ENABLED 1, INITAPPLIED
	 * 2, SWITCHTYPECHANGED 3), so reordering the constants changes the id recorded for each
	 * change.
	 */
	public enum ATTRIBUTE      implements FieldHandled{
		T302TIMER, ENABLED, INITAPPLIED, SWITCHTYPECHANGED;
		/**
		 * Enum constants are single shared instances, so this handler is shared by every
		 * OverlapReceiving and not held per object.
		 */
		private transient FieldHandler fieldHandler;
		@Override
		public FieldHandler getFieldHandler() {
			return this.fieldHandler;
		}
		@Override
		public void setFieldHandler(FieldHandler fieldHandler) {
			this.fieldHandler = fieldHandler;

		}
		
	}
	
	
	private static final int OVERLAP_ENABLED = 1;

	private static final int T302_TIMER = 2;
	
	/**
	 * These strings match the field names that the accessors pass to the FieldHandler.
	 */
	public static final String T302TIMER = "t302Timer";
	public static final String ENABLED = "enabled";
	public static final String INITAPPLIED = "initApplied";
	public static final String SWITCHTYPECHANGED = "switchTypeChanged";
    
	private int t302Timer;
	
	private boolean enabled;
	
	private boolean initApplied;
	
	private boolean switchTypeChanged;
	
	/**
	 * Transient, so after deserialization this is null and getHelper builds a new helper on the
	 * next setter call.
	 */
	private transient CounterPointObjectHelper OverlapReceivingHelper;
	

	/**
	 * Defaults are written through the write accessors, not the setters, so building an object
	 * records no changes; a new object starts with the timer at 10000 and all three flags false.
	 */
	public OverlapReceiving() {
		$javassist_write_t302Timer(T302_TIMER_DEFAULT);
		$javassist_write_enabled(Boolean.FALSE);
		$javassist_write_initApplied(Boolean.FALSE);
		$javassist_write_switchTypeChanged(Boolean.FALSE);
	}

	public int getT302Timer() {
		return $javassist_read_t302Timer();
	}

	/**
	 * The helper must run before the write: it reads the old value through getT302Timer. With the
	 * timer at 10000, setT302Timer(5000) records (T302TIMER, 10000, 5000), while
	 * setT302Timer(10000) records nothing. If the write came first, old and new would match and no
	 * change would be recorded.
	 */
	public void setT302Timer(int timer) {
		getHelper().setAttribute(ATTRIBUTE.T302TIMER.ordinal(), Integer.valueOf(timer));
		$javassist_write_t302Timer(timer);
	}

	public boolean isEnabled() {
		return $javassist_read_enabled();
	}
    
	/**
	 * Same order as setT302Timer: the helper records the change while the field still holds the
	 * old value.
	 */
	public void setEnabled(boolean enabled) {
		getHelper().setAttribute(ATTRIBUTE.ENABLED.ordinal(), Boolean.valueOf(enabled));
        $javassist_write_enabled(enabled);
	}

	public boolean isInitApplied() {
		return $javassist_read_initApplied();
	}

	/**
	 * Records the change before writing, as in the other setters.
	 */
	public void setInitApplied(boolean initApplied) {
		getHelper().setAttribute(ATTRIBUTE.INITAPPLIED.ordinal(), Boolean.valueOf(initApplied));
        $javassist_write_initApplied(initApplied);
	}
	
	public boolean isSwitchTypeChanged() {
		return $javassist_read_switchTypeChanged();
	}

	/**
	 * Records the change before writing, as in the other setters.
	 */
	public void setSwitchTypeChanged(boolean changed) {
		getHelper().setAttribute(ATTRIBUTE.SWITCHTYPECHANGED.ordinal(), Boolean.valueOf(changed));
        $javassist_write_switchTypeChanged(changed);
	}
    
	
    @Override
    public boolean equals(Object obj) {
	    if (this == obj) return true;
        if (obj == null) return false;
        // Exact class match, so a subclass instance never equals an OverlapReceiving.
        if (this.getClass() != obj.getClass()) return false;
        OverlapReceiving rhs = (OverlapReceiving) obj;
        if ($javassist_read_t302Timer() != rhs.$javassist_read_t302Timer()) return false;
        if ($javassist_read_enabled() != rhs.$javassist_read_enabled()) return false;
        if ($javassist_read_initApplied() != rhs.$javassist_read_initApplied()) return false;
        if ($javassist_read_switchTypeChanged() != rhs.$javassist_read_switchTypeChanged()) return false;
        // The final check compares hash codes, which include super.hashCode(), so two objects with
        // the same four fields are equal only if their base hashes also agree.
        return this.hashCode() == obj.hashCode()?true:false;
    }


    @Override
    public int hashCode() {
        final int PRIME = 31;
        // Starts from the base class hash and folds in each field with multiplier 31; booleans
        // contribute 1231 for true and 1237 for false, as Boolean.hashCode does.
        int result = super.hashCode();
        result = PRIME * result + $javassist_read_t302Timer();
        result = PRIME * result + ($javassist_read_enabled()?1231:1237);
        result = PRIME * result + ($javassist_read_initApplied()?1231:1237);
        result = PRIME * result + ($javassist_read_switchTypeChanged()?1231:1237);
        return result;
    } 	
    
	
	@Override
    protected void clearAllChangeset() {
		BridgeCounterPointObject bridge = null;
		super.clearAllChangeset();
	}


	// The helper is created reflectively on first use.
	private CounterPointObjectHelper getHelper() {
		// The helper is looked up by name and built through its one-argument constructor that
		// takes an OverlapReceiving, with this object as the argument.
		if ($javassist_read_OverlapReceivingHelper() == null) {
			String className = "com.cisco.cp.engine.voice.datamodel.OverlapReceivingHelper";
			Object o = null;
			try {
				Class<?> clazz = Class.forName(className);
				Class<?> partypes[] = new Class[1];
				partypes[0] = OverlapReceiving.class;
				Constructor<?> ct = clazz.getConstructor(partypes);
				Object arglist[] = new Object[1];
				arglist[0] = this;
				o = ct.newInstance(arglist);
			} catch (InstantiationException e) {
			} catch (IllegalAccessException e) {
			} catch (ClassNotFoundException e) {
			}catch (IllegalArgumentException e) {
				e.printStackTrace();
			} catch (SecurityException e) {
				e.printStackTrace();
			} catch (InvocationTargetException e) {
				e.printStackTrace();
			} catch (NoSuchMethodException e) {
				e.printStackTrace();
			}
			// Any failure above leaves o null, so every failure ends in this RuntimeException and
			// the write below never caches a null helper.
			if (!(o instanceof CounterPointObjectHelper))
				throw new RuntimeException("Could not find class " + className);
			$javassist_write_OverlapReceivingHelper((CounterPointObjectHelper) o);
		}
		return $javassist_read_OverlapReceivingHelper();
	}

	
	private transient FieldHandler fieldHandler;



	@Override
	public FieldHandler getFieldHandler() {
		return this.fieldHandler;
	}



	@Override
	public void setFieldHandler(FieldHandler fieldHandler) {
		this.fieldHandler = fieldHandler;

	}
	/**
	 * If a FieldHandler is attached it gets the stored value and may return a different one;
	 * otherwise the field is returned as it is.
	 */
	public int $javassist_read_t302Timer() {
		int localT302Timer = this.t302Timer;
		if(this.getFieldHandler()==null)
			return localT302Timer;
		else
			return this.getFieldHandler().readInt(this, "t302Timer", localT302Timer);
	}
	
	/**
	 * With a FieldHandler attached, the field takes whatever writeInt returns, which is not
	 * necessarily the argument.
	 */
	public void $javassist_write_t302Timer(int t302Timer) {
		if(this.getFieldHandler()==null)
			this.t302Timer = t302Timer;
		else
			this.t302Timer = this.getFieldHandler().writeInt(this, "t302Timer", this.t302Timer, t302Timer);
	}

	public boolean $javassist_read_enabled() {
		boolean localEnabled = this.enabled;
		if(this.getFieldHandler()==null)
			return localEnabled;
		else
			return this.getFieldHandler().readBoolean(this, "enabled", localEnabled);
	}
	
	public void $javassist_write_enabled(boolean enabled) {
		if(this.getFieldHandler()==null)
			this.enabled = enabled;
		else
			this.enabled = this.getFieldHandler().writeBoolean(this, "enabled", this.enabled, enabled);
	}

	public boolean $javassist_read_initApplied() {
		boolean localInitApplied = this.initApplied;
		if(this.getFieldHandler()==null)
			return localInitApplied;
		else
			return this.getFieldHandler().readBoolean(this, "initApplied", localInitApplied);
	}
	
	public void $javassist_write_initApplied(boolean initApplied) {
		if(this.getFieldHandler()==null)
			this.initApplied = initApplied;
		else
			this.initApplied = this.getFieldHandler().writeBoolean(this, "initApplied", this.initApplied, initApplied);
	}

	public boolean $javassist_read_switchTypeChanged() {
		boolean localSwitchTypeChanged = this.switchTypeChanged;
		if(this.getFieldHandler()==null)
			return localSwitchTypeChanged;
		else
			return this.getFieldHandler().readBoolean(this, "switchTypeChanged", localSwitchTypeChanged);
	}
	
	public void $javassist_write_switchTypeChanged(boolean switchTypeChanged) {
		if(this.getFieldHandler()==null)
			this.switchTypeChanged = switchTypeChanged;
		else
			this.switchTypeChanged = this.getFieldHandler().writeBoolean(this, "switchTypeChanged", this.switchTypeChanged, switchTypeChanged);
	}

	/**
	 * The helper itself is read through the FieldHandler when one is set, so getHelper's null
	 * check sees the handler's answer.
	 */
	public CounterPointObjectHelper $javassist_read_OverlapReceivingHelper() {
		CounterPointObjectHelper localOverlapReceivingHelper = this.OverlapReceivingHelper;
		if(this.getFieldHandler()==null)
			return localOverlapReceivingHelper;
		else
			return (CounterPointObjectHelper)this.getFieldHandler().readObject(this, "OverlapReceivingHelper", localOverlapReceivingHelper);
	}
	
	public void $javassist_write_OverlapReceivingHelper(CounterPointObjectHelper overlapReceivingHelper) {
		if(this.getFieldHandler()==null)
			this.OverlapReceivingHelper = overlapReceivingHelper;
		else
			this.OverlapReceivingHelper = (CounterPointObjectHelper)this.getFieldHandler().writeObject(this, "OverlapReceivingHelper", this.OverlapReceivingHelper, overlapReceivingHelper);
	}
	
}
