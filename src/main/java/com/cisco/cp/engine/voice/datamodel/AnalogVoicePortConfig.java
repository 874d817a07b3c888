/*
 * Holds analog-specific voice port settings on top of VoicePortConfiguration: a caller-ID flag, an
 * init-applied flag and an optional TimeoutsConfiguration. Each public setter first reports the
 * change to a helper, then writes the field. The helper is an AnalogVoicePortConfigHelper created
 * lazily by reflection, and reporting first lets it compare against the old value. All field
 * access goes through $javassist read and write accessors, which defer to an installed
 * FieldHandler when one is present. Equality and hash code combine the two flags with the
 * superclass state; the timeouts object is part of neither.
 */
package com.cisco.cp.engine.voice.datamodel;

import com.cisco.cp.engine.datamodel.BridgeCounterPointObject;
import com.cisco.cp.engine.datamodel.CounterPointObjectHelper;

import java.lang.reflect.InvocationTargetException;

import org.hibernate.bytecode.javassist.FieldHandled;
import org.hibernate.bytecode.javassist.FieldHandler;

/**
 * Analog-specific configuration for a voice port.
 * 
 */
public class AnalogVoicePortConfig extends VoicePortConfiguration implements FieldHandled {
    /**
     * The enable-caller-id property
     */
    public static final String ENABLECALLERID = "enableCallerId";

    /**
     * The init-applied property
     */
    public static final String INITAPPLIED = "initApplied";

    /**
     * The time-outs-configuration property
     */
    public static final String TIMEOUTSCONFIGURATION = "timeOutsConfiguration";

    private static final int ENABLE_CALLER_ID = 1;

    /**
     * The ordinals of these constants are the attribute keys passed to the helper: ENABLECALLERID
     * is 3, INITAPPLIED 4 and TIMEOUTSCONFIGURATION 5. Inserting or reordering constants changes
     * every key recorded in changesets. A field handler set on a constant is shared by every user
     * of that constant, because each enum constant is a single instance.
     */
    public enum ATTRIBUTE implements FieldHandled {
        NEEDDEFAULT, 
        DEFAULTCHANGEDBYUSER, 
        AUDIOTUNINGCONFIGURATION, 
        ENABLECALLERID, 
        INITAPPLIED,
        TIMEOUTSCONFIGURATION;

        private transient FieldHandler fieldHandler;

        public FieldHandler getFieldHandler() {
            return fieldHandler;
        }

        public void setFieldHandler(FieldHandler handler) {
            this.fieldHandler = handler;
        }
    }

    /**
     * Cached helper, filled on first use by getHelper. It is transient, so it is not serialized,
     * and getHelper creates a new one when it is null.
     */
    private transient CounterPointObjectHelper AnalogVoicePortConfigHelper;
    
    private boolean enableCallerId;
    
    private boolean initApplied;
    
    private TimeoutsConfiguration timeOutsConfiguration;
    
    /**
     * Both flags start false. The timeouts configuration keeps its default of null until one is
     * associated.
     */
    public AnalogVoicePortConfig() {
        // set initial values
        $javassist_write_enableCallerId(false);
        $javassist_write_initApplied(false);
    }

    // ------------------------------------------------------------------------------------------
    // Getter Methods
    // ------------------------------------------------------------------------------------------

    /**
     * @return true if support caller id, otherwise false
     */
    public boolean isEnableCallerId() {
        return $javassist_read_enableCallerId();
    }

    /**
     * @param enable
     *            true to support caller id, false to not suport caller id
     */
    public void setEnableCallerId(boolean enable) {
        
        // Must run before the write below. The helper reads the current flag as the old value, so
        // reversing the order would make old and new equal and drop the change. The boolean is
        // boxed to a Boolean for the Object parameter.
        getHelper().setAttribute(ATTRIBUTE.ENABLECALLERID.ordinal(), enable);
        $javassist_write_enableCallerId(enable);
    }

    /**
     * @return true if init applied, otherwise false
     */
    public boolean isInitApplied() {
        return $javassist_read_initApplied();
    }

    /**
     * @param apply
     *            true if init applied, otherwise false
     */
    public void setInitApplied(boolean apply) {
        
        // Same order as in setEnableCallerId: the change is recorded while the old value is still
        // stored, and only then is the field written.
        getHelper().setAttribute(ATTRIBUTE.INITAPPLIED.ordinal(), apply);
        $javassist_write_initApplied(apply);
    }

    /**
     * @return the time outs configuration
     */
    public TimeoutsConfiguration getTimeOutsConfiguration() {
        return $javassist_read_timeOutsConfiguration();
    }

    /**
     * @param timeOutsConfig
     *            the time outs configuration to associate with this voice port
     */
    public void associateTimeOutsConfiguration(TimeoutsConfiguration timeOutsConfig) {
        // A null argument is ignored rather than clearing the association;
        // dissociateTimeOutsConfiguration does the clearing. The ADD is recorded before the field
        // is written.
        if (timeOutsConfig != null) {
            getHelper().addToCollection(ATTRIBUTE.TIMEOUTSCONFIGURATION.ordinal(), timeOutsConfig);
            $javassist_write_timeOutsConfiguration(timeOutsConfig);
        }
    }
    
    /**
     * Dissociate anything set on timeOutsConfiguration for this voice port
     */
    public void dissociateTimeOutsConfiguration() {
        // Does nothing when no configuration is set, so a second call in a row records no further
        // DELETE. The current object is passed as the removed value before the field is cleared.
        if ($javassist_read_timeOutsConfiguration() != null) {
            getHelper().removeFromCollection(ATTRIBUTE.TIMEOUTSCONFIGURATION.ordinal(), $javassist_read_timeOutsConfiguration());
            $javassist_write_timeOutsConfiguration(null);
        }
    }

    /**
     * @see com.cisco.cp.engine.voice.datamodel.VoicePortConfiguration#equals(java.lang.Object)
     */
    @Override
    public boolean equals(Object obj) {
        // Uses getClass rather than instanceof, so a subclass instance never equals an
        // AnalogVoicePortConfig with the same flag values. timeOutsConfiguration is not compared.
        if (this == obj)
            return true;
        if (obj == null)
            return false;
        if (getClass() != obj.getClass())
            return false;
        AnalogVoicePortConfig rhs = (AnalogVoicePortConfig) obj;
        if (this.$javassist_read_enableCallerId() != rhs.$javassist_read_enableCallerId())
            return false;
        if (this.$javassist_read_initApplied() != rhs.$javassist_read_initApplied())
            return false;
        // Superclass state is compared through super.equals().
        return super.equals(obj);
    }

    /**
     * @see com.cisco.cp.engine.voice.datamodel.VoicePortConfiguration#hashCode()
     */
    @Override
    public int hashCode() {
        final int PRIME = 31;
        int result = super.hashCode();
        // 1231 and 1237 are the values Boolean.hashCode returns for true and false. For example,
        // with a superclass hash of 0, enableCallerId true and initApplied false: 31*0+1231 =
        // 1231, then 31*1231+1237 = 39398.
        result = PRIME * result + ($javassist_read_enableCallerId() ? 1231 : 1237);
        result = PRIME * result + ($javassist_read_initApplied() ? 1231 : 1237);
        return result;
    }

    /*
     * @see com.cisco.cp.engine.datamodel.CounterPointObject#clearAllChangeset()
     */
    @Override
    protected void clearAllChangeset() {
        // Clears this object's own changesets through the superclass first. It then reaches the
        // associated timeouts configuration, if there is one, by wrapping it in a fresh bridge and
        // clearing through that, so pending changes on the child are dropped as well.
        super.clearAllChangeset();
        BridgeCounterPointObject tcBridge = null;
        if ($javassist_read_timeOutsConfiguration() != null) {
            tcBridge = new BridgeCounterPointObject($javassist_read_timeOutsConfiguration());
            tcBridge.clearAllChangeset();
        }
    }

    /**
     * Creates the helper on the first call and caches it, so later calls return the same instance.
     * The helper is found by class name and needs a constructor taking an AnalogVoicePortConfig,
     * which receives this object.
     */
    private CounterPointObjectHelper getHelper() {

        if ($javassist_read_AnalogVoicePortConfigHelper() == null) {
            String helperName = "com.cisco.cp.engine.voice.datamodel.AnalogVoicePortConfigHelper";
            Object obj = null;
            try {
                // Any failure here leaves obj null and continues to the check below. The last four
                // exceptions print a stack trace; the first three print nothing.
                obj = Class.forName(helperName).getConstructor(AnalogVoicePortConfig.class).newInstance(this);
            } catch (InstantiationException e) {
            } catch (IllegalAccessException e) {
            } catch (ClassNotFoundException e) {
            } catch (IllegalArgumentException e) {
                e.printStackTrace();
            } catch (java.lang.SecurityException e) {
                e.printStackTrace();
            } catch (InvocationTargetException e) {
                e.printStackTrace();
            } catch (NoSuchMethodException e) {
                e.printStackTrace();
            }

            // A missing class, a missing constructor, a failed construction or a result that is
            // not a CounterPointObjectHelper all end in a RuntimeException naming the class.
            if (obj instanceof CounterPointObjectHelper) {
                    $javassist_write_AnalogVoicePortConfigHelper((CounterPointObjectHelper)obj);
            } else { 
                throw new RuntimeException("Could not find class " + helperName);
            }
        }            
        return $javassist_read_AnalogVoicePortConfigHelper();
    }

    /*
     * @see org.hibernate.bytecode.javassist.FieldHandled#getFieldHandler()
     */

    private transient FieldHandler fieldHandler;

    /**
     * Returns the transient handler that every $javassist accessor consults; null means plain
     * field access.
     */
    public FieldHandler getFieldHandler() {
        return fieldHandler;
    }

    public void setFieldHandler(FieldHandler handler) {
        this.fieldHandler = handler;
    }

    /**
     * With no handler set, the field is read directly. Otherwise the handler gets the field name
     * and the stored value, and its result is returned, so it may supply a different value.
     */
    public boolean $javassist_read_enableCallerId() {
        boolean ret = enableCallerId;
        if (this.getFieldHandler() == null) {
            return ret;
        }
        return this.getFieldHandler().readBoolean(this, "enableCallerId", ret);
    }

    /**
     * With a handler, the handler receives the old and new values, and its return value is what
     * gets stored.
     */
    public void $javassist_write_enableCallerId(boolean enableCallerId) {
        if (this.getFieldHandler() == null) {
            this.enableCallerId = enableCallerId;
            return;
        }
        this.enableCallerId = this.getFieldHandler().writeBoolean(this, "enableCallerId", this.enableCallerId, enableCallerId);
    }

    public boolean $javassist_read_initApplied() {
        boolean ret = initApplied;
        if (this.getFieldHandler() == null) {
            return ret;
        }
        return this.getFieldHandler().readBoolean(this, "initApplied", ret);
    }

    public void $javassist_write_initApplied(boolean initApplied) {
        if (this .getFieldHandler() == null) {
            this.initApplied = initApplied;
            return;
        }
        this.initApplied = this.getFieldHandler().writeBoolean(this, "initApplied", this.initApplied, initApplied);
    }

    public TimeoutsConfiguration $javassist_read_timeOutsConfiguration() {
        TimeoutsConfiguration ret = timeOutsConfiguration;
        if (this.getFieldHandler() == null) {
            return ret;
        }
        return (TimeoutsConfiguration) this.getFieldHandler().readObject(this, "timeOutsConfiguration", ret);
    }

    public void $javassist_write_timeOutsConfiguration(TimeoutsConfiguration timeOutsConfiguration) {
        if (this.getFieldHandler() == null) {
            this.timeOutsConfiguration = timeOutsConfiguration;
            return;
        }
        this.timeOutsConfiguration = (TimeoutsConfiguration) this.getFieldHandler().writeObject(this, "timeOutsConfiguration", this.timeOutsConfiguration, timeOutsConfiguration);

    }

    /**
     * The helper cache also passes through the handler, so an installed handler sees the lazy
     * creation in getHelper as an ordinary read followed by a write.
     */
    public CounterPointObjectHelper $javassist_read_AnalogVoicePortConfigHelper() {
        CounterPointObjectHelper ret = AnalogVoicePortConfigHelper;
        if (this.getFieldHandler() == null) {
            return ret;
        }
        return (CounterPointObjectHelper) this.getFieldHandler().readObject(this, "AnalogVoicePortConfigHelper", ret);
    }

    public void $javassist_write_AnalogVoicePortConfigHelper(CounterPointObjectHelper AnalogVoicePortConfigHelper) {
        if (this.getFieldHandler() == null) {
            this.AnalogVoicePortConfigHelper = AnalogVoicePortConfigHelper;
            return;
        }
        this.AnalogVoicePortConfigHelper = (CounterPointObjectHelper) this .getFieldHandler()
                .writeObject(this, "AnalogVoicePortConfigHelper", this.AnalogVoicePortConfigHelper, AnalogVoicePortConfigHelper);
    }

}
