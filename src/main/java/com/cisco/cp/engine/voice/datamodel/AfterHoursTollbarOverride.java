/*
 * Holds after-hours tollbar override settings: a clear time as an hour and a minute, a login
 * timeout, and an enable flag. Each setter reports the new value to a helper, keyed by its
 * ATTRIBUTE ordinal, before storing it. The helper is created once by reflection from a class
 * name. equals compares all four fields and then the hash codes, and hashCode folds the fields
 * into the superclass hash.
 */
package com.cisco.cp.engine.voice.datamodel;

import com.cisco.cp.engine.datamodel.BridgeCounterPointObject;
import com.cisco.cp.engine.datamodel.CounterPointObject;
import com.cisco.cp.engine.datamodel.CounterPointObjectHelper;

import java.lang.reflect.InvocationTargetException;

public class AfterHoursTollbarOverride extends CounterPointObject {

    public AfterHoursTollbarOverride() {
    }

    /**
     * The ordinals are the attribute keys passed to the helper: CLEARTIMEATHOUR is 0, LOGINTIMEOUT
     * 1, ENABLEOVERRIDE 2 and CLEARTIMEATMINUTE 3. Reordering the constants changes the keys.
     */
    public enum ATTRIBUTE {
        CLEARTIMEATHOUR,
        LOGINTIMEOUT,
        ENABLEOVERRIDE,
        CLEARTIMEATMINUTE
    }    

    /**
     * These strings spell the property names of the matching fields.
     */
    public static final String CLEARTIMEATHOUR = "clearTimeAtHour";
    
    public static final String LOGINTIMEOUT = "loginTimeout";
    
    public static final String ENABLEOVERRIDE = "enableOverride";
    
    public static final String CLEARTIMEATMINUTE = "clearTimeAtMinute";

    /**
     * The defaults are hour 0, timeout 60, override disabled and minute 0. The setters store any
     * int and do no range check here.
     */
    private int clearTimeAtHour = 0;

    private int loginTimeout = 60;

    private boolean enableOverride = false;

    private int clearTimeAtMinute = 0;

    public int getClearTimeAtHour() {
        return clearTimeAtHour;
    }

    public void setClearTimeAtHour(int clearTimeAtHour) {
        // The helper sees the change before the field is assigned; if the helper cannot be
        // created, an exception is thrown and the field keeps its old value.
        getHelper().setAttribute(ATTRIBUTE.CLEARTIMEATHOUR.ordinal(), clearTimeAtHour);
        this.clearTimeAtHour = clearTimeAtHour;
    }
    
    public int getLoginTimeout() {
        return loginTimeout;
    }

    public void setLoginTimeout(int loginTimeout) {
        getHelper().setAttribute(ATTRIBUTE.LOGINTIMEOUT.ordinal(), loginTimeout);
        this.loginTimeout = loginTimeout;
    }
    
    public boolean isEnableOverride() {
        return enableOverride;
    }

    public void setEnableOverride(boolean enableOverride) {
        // The boolean is autoboxed to a Boolean, because setAttribute takes an Object.
        getHelper().setAttribute(ATTRIBUTE.ENABLEOVERRIDE.ordinal(), enableOverride);
        this.enableOverride = enableOverride;
    }
    
    public int getClearTimeAtMinute() {
        return clearTimeAtMinute;
    }

    public void setClearTimeAtMinute(int clearTimeAtMinute) {
        getHelper().setAttribute(ATTRIBUTE.CLEARTIMEATMINUTE.ordinal(), clearTimeAtMinute);
        this.clearTimeAtMinute = clearTimeAtMinute;
    }

    

    @Override
            public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null) {
            return false;
        }
        if (getClass() != obj.getClass()) {
            return false;
        }
        final AfterHoursTollbarOverride rhs = (AfterHoursTollbarOverride) obj;
        if (this.clearTimeAtHour != rhs.clearTimeAtHour) {
            return false;
        }
        if (this.loginTimeout != rhs.loginTimeout) {
            return false;
        }
        if (this.enableOverride != rhs.enableOverride) {
            return false;
        }
        if (this.clearTimeAtMinute != rhs.clearTimeAtMinute) {
            return false;
        }
        // After all four fields match, the hash codes, which include super.hashCode(), must also
        // agree.
        return this.hashCode() == obj.hashCode();
    }

    @Override
    public int hashCode() {
        final int PRIME = 31;
        int result = super.hashCode();
        result = PRIME * result + this.clearTimeAtHour;
        result = PRIME * result + this.loginTimeout;
        // 1231 and 1237 are the values Boolean.hashCode gives for true and false. With a super
        // hash of 0 and the defaults, the steps give 0, 60, 31*60+1237 = 3097 and then 96007.
        result = PRIME * result + (this.enableOverride ? 1231 : 1237);
        result = PRIME * result + this.clearTimeAtMinute;

        return result;
    }
    
    /**
     * For CounterPointObject it will clear all the change sets for its objects.
     */
    protected void clearAllChangeset() {

        BridgeCounterPointObject bridge = null;

        // Only this object's changesets are cleared, because it holds no child objects.
        super.clearAllChangeset();
    }
    /**
     * Transient, so it is not serialized; it is created again on the first getHelper call after
     * deserialization.
     */
    private transient CounterPointObjectHelper AfterHoursTollbarOverrideHelper;

    private CounterPointObjectHelper getHelper() {

        if (AfterHoursTollbarOverrideHelper == null) {
            String helperName = "com.cisco.cp.engine.voice.datamodel.AfterHoursTollbarOverrideHelper";
            Object obj = null;
            try {
                // Needs a constructor on the helper class that takes an AfterHoursTollbarOverride;
                // this object is passed as its argument.
                obj = Class.forName(helperName).getConstructor(new Class[]{AfterHoursTollbarOverride.class}).newInstance(new Object[]{this});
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
            if (obj instanceof CounterPointObjectHelper) {
                AfterHoursTollbarOverrideHelper = (CounterPointObjectHelper) obj;
            } else {
                // Reached when any reflective step failed and obj was left null; the exception
                // stops the calling setter.
                throw new RuntimeException("Could not find class " + helperName);
            }
        }
        return AfterHoursTollbarOverrideHelper;
    }
}
