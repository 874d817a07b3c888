/*
 * Holds the on flag for the EtherChannel "on" mode. The setter reports each value to a helper
 * built by class name on first use and then stores it, while the one-argument constructor stores
 * its value directly with no report. equals() compares the flag and then the hash codes, which
 * include the parent's.
 */
package com.cisco.cp.engine.switching.port.datamodel;

import com.cisco.cp.engine.datamodel.CounterPointObjectHelper;

import java.lang.reflect.InvocationTargetException;

/**
 * EtherChannel mode "on" (no negotiation protocol).
 */
public class ModeOn extends LinkAggregation {

    /**
     * False unless the one-argument constructor or the setter changes it.
     */
    private boolean onvalue = false;

    private transient CounterPointObjectHelper ModeOnHelper;

    public ModeOn() {
        super();
    }

    public ModeOn(boolean onvalue) {
        super();
        // Assigned straight to the field, so this initial value is not passed to the helper and no
        // helper is created.
        this.onvalue = onvalue;
    }

    public boolean isOnvalue() {
        return onvalue;
    }

    public void setOnvalue(boolean onvalue) {
        // Reported before assignment; if the helper cannot be built, the flag keeps its previous
        // value.
        getHelper().setAttribute(ATTRIBUTE.ONVALUE.ordinal(), onvalue);
        this.onvalue = onvalue;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj)
            return true;
        if (obj == null)
            return false;
        if (getClass() != obj.getClass())
            return false;
        final ModeOn rhs = (ModeOn) obj;
        if (this.onvalue != rhs.onvalue)
            return false;
        return this.hashCode() == obj.hashCode();
    }

    @Override
    public int hashCode() {
        final int PRIME = 31;
        int result = super.hashCode();
        // After the parent hash is multiplied by 31, true adds 1231 and false adds 1237, the
        // Boolean.hashCode() values.
        result = PRIME * result + (this.onvalue ? 1231 : 1237);
        return result;
    }

    /**
     * Ordinals are the attribute keys ModeOnHelper matches.
     */
    public enum ATTRIBUTE {
        ONVALUE
    };

    /**
     * Loads ModeOnHelper by name on first use; a missing helper ends in a RuntimeException.
     */
    private CounterPointObjectHelper getHelper() {
        if (null == this.ModeOnHelper) {
            String helperName = "com.cisco.cp.engine.switching.port.datamodel.ModeOnHelper";
            Object obj = null;
            try {
                obj = Class.forName(helperName).getConstructor(ModeOn.class).newInstance(this);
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
            // Every caught exception leaves obj null, so all failure paths reach this throw with
            // the same message.
            if (!(obj instanceof CounterPointObjectHelper)) {
                throw new RuntimeException("Could not find class " + helperName);
            }
            this.ModeOnHelper = (CounterPointObjectHelper) obj;
        }
        return this.ModeOnHelper;
    }
}
