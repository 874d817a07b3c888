/*
 * Extends AfterHoursTollbarSchedule with an AFTERHOURS attribute key for a collection of
 * AfterHours entries. equals and hashCode defer to the parent after an exact class check. A
 * change-tracking helper is created on first request by loading a class by name through
 * reflection. The helper is then cached in a transient field that is reached, like the handler,
 * through accessors that defer to a FieldHandler when one is set.
 */
package com.cisco.cp.engine.voice.datamodel;

import com.cisco.cp.engine.datamodel.BridgeCounterPointObject;
import com.cisco.cp.engine.datamodel.CounterPointObjectHelper;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;

import org.hibernate.bytecode.javassist.FieldHandled;
import org.hibernate.bytecode.javassist.FieldHandler;

public class AfterHoursTollbarWeeklySchedule extends AfterHoursTollbarSchedule   implements org.hibernate.bytecode.javassist.FieldHandled
{
	public static final String AFTERHOURS = "afterHours";
	
    /**
     * Attributes names.
     */
    public enum ATTRIBUTE implements FieldHandled {

        /**
         * Ordinals run from 0 to 6 in this order, so AFTERHOURS is 6. The helper compares attrKey
         * against that ordinal.
         */
        BEFORETIMEHOUR,AFTERTIMEHOUR,DAYOFWEEK,SCHEDULEYEAR,BEFORETIMEMINUTE,AFTERTIMEMINUTE,AFTERHOURS;

        /**
         * Enum constants are single shared instances, so a handler set on one constant is seen by
         * every user of that constant.
         */
        private transient FieldHandler fieldHandler;

        /**
         * {@inheritDoc}
         */
        @Override
        public FieldHandler getFieldHandler() {
            return fieldHandler;
        }

        /**
         * {@inheritDoc}
         */
        public void setFieldHandler(FieldHandler handler) {
            this.fieldHandler = handler;
        }
    }
    
    

    public AfterHoursTollbarWeeklySchedule()
    {
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj)
            return true;
        if (obj == null)
            return false;
        // The exact class match means a plain AfterHoursTollbarSchedule never equals a weekly one,
        // even with identical inherited state.
        if (getClass() != obj.getClass())
            return false;
        final AfterHoursTollbarWeeklySchedule rhs = (AfterHoursTollbarWeeklySchedule) obj;
        // Equality beyond the type check rests entirely on the parent's comparison.
        return super.equals(rhs);
    }

    @Override
    public int hashCode() {
        final int PRIME = 31;
        // The parent's hash is returned unchanged. This agrees with equals, which also compares
        // only the parent's state.
        return super.hashCode();
    }

    @Override
    protected void clearAllChangeset(){
    	BridgeCounterPointObject bridge = null;
    	// Clearing is delegated entirely to the parent.
    	super.clearAllChangeset();
    }
    
    /**
     * Returns an instance of a CounterPointObjectHelper
     * 
     * @return A helper associated with the extending object
     */
    private CounterPointObjectHelper getHelper() {
    	// The helper is built only when the cached field is null, so later calls reuse the same
    	// instance.
    	if (this.$javassist_read_AfterHoursTollbarWeeklyScheduleHelper() == null) {
    		
      		String helperName = "com.cisco.cp.engine.voice.datamodel.AfterHoursTollbarWeeklyScheduleHelper";
    		
    		Object instance = null;
			try {
				// Requires a public constructor that takes exactly one
				// AfterHoursTollbarWeeklySchedule; this object is passed so the helper tracks it.
				Constructor<?> constructor = Class.forName(helperName).getConstructor(AfterHoursTollbarWeeklySchedule.class);
				instance = constructor.newInstance(this);
				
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
			
    		// Any failure above leaves instance null, which fails this check. The same happens if
    		// the loaded class is not a CounterPointObjectHelper. In both cases a RuntimeException
    		// naming the class is thrown.
    		if (instance instanceof CounterPointObjectHelper) {
    			this.$javassist_write_AfterHoursTollbarWeeklyScheduleHelper((CounterPointObjectHelper) instance);
    		}else {
    			throw new RuntimeException("Could not find class " + helperName);
    		}
    	}	
    	return this.$javassist_read_AfterHoursTollbarWeeklyScheduleHelper();
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public FieldHandler getFieldHandler() {
        return fieldHandler;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void setFieldHandler(FieldHandler handler) {
        this.fieldHandler = handler;
    }

     public CounterPointObjectHelper $javassist_read_AfterHoursTollbarWeeklyScheduleHelper() {
        FieldHandler handler = getFieldHandler();
        // With a handler, the read goes through readObject under the field name, and its result is
        // cast to CounterPointObjectHelper.
        if (handler!=null) return (CounterPointObjectHelper)handler.readObject(this, "AfterHoursTollbarWeeklyScheduleHelper", AfterHoursTollbarWeeklyScheduleHelper);
        return this.AfterHoursTollbarWeeklyScheduleHelper;
     }

     public void $javassist_write_AfterHoursTollbarWeeklyScheduleHelper(final CounterPointObjectHelper AfterHoursTollbarWeeklyScheduleHelper) {
        FieldHandler handler = getFieldHandler();
        if (handler!=null) this.AfterHoursTollbarWeeklyScheduleHelper = (CounterPointObjectHelper) handler.writeObject(this, "AfterHoursTollbarWeeklyScheduleHelper", this.AfterHoursTollbarWeeklyScheduleHelper, AfterHoursTollbarWeeklyScheduleHelper);
        else this.AfterHoursTollbarWeeklyScheduleHelper = AfterHoursTollbarWeeklyScheduleHelper;
     }
    /**
     * Transient, so after deserialization it is null and getHelper builds a new helper.
     */
    private transient CounterPointObjectHelper AfterHoursTollbarWeeklyScheduleHelper;

    private transient FieldHandler fieldHandler;
}
