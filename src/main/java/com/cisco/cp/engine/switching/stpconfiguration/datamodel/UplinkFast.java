/*
 * Holds an uplink-fast status and rate as strings and reports each setter change through a lazily
 * built helper. Each setter passes the ATTRIBUTE ordinal and the new value to the helper before
 * assigning the field, which lets the helper read the old value. The helper class is loaded by
 * name through reflection, with this object as its constructor argument, and kept in a transient
 * field. equals and hashCode cover both fields and the superclass hash.
 */
package com.cisco.cp.engine.switching.stpconfiguration.datamodel;

import com.cisco.cp.engine.datamodel.BridgeCounterPointObject;
import com.cisco.cp.engine.datamodel.CounterPointObjectHelper;
import com.cisco.cp.engine.datamodel.ManagedResource;

import java.lang.reflect.InvocationTargetException;

public class UplinkFast extends ManagedResource {
    // Attribute values
    public static final String STATUS = "status";
    public static final String RATE = "rate";

    private String status;
    private String rate;

    // Helper Class variable
    private transient CounterPointObjectHelper UplinkFastHelper;

    public UplinkFast() {
    }

    /**
     * Sets both fields directly, bypassing the helper, so these starting values make no change
     * entries.
     */
    public UplinkFast(String status, String rate) {
        this.status = status;
        this.rate = rate;
    }

    public String getStatus() {
        return status;
    }

    /**
     * If the helper cannot be built, getHelper throws before the field is assigned, leaving status
     * unchanged.
     */
    public void setStatus(String status) {
        getHelper().setAttribute(ATTRIBUTE.STATUS.ordinal(), status);
        this.status = status;
    }

    public String getRate() {
        return rate;
    }

    public void setRate(String rate) {
        getHelper().setAttribute(ATTRIBUTE.RATE.ordinal(), rate);
        this.rate = rate;
    }

    /**
     * Requires the exact same class, then compares status and rate null-safely, with two nulls
     * counting as equal.
     */
    @Override
    public boolean equals(Object obj) {
        if (this == obj)
            return true;
        if (obj == null)
            return false;
        if (getClass() != obj.getClass())
            return false;
        final UplinkFast rhs = (UplinkFast) obj;
        if (this.status == null) {
            if (rhs.status != null)
                return false;
        } else if (!this.status.equals(rhs.status))
            return false;
        if (this.rate == null) {
            if (rhs.rate != null)
                return false;
        } else if (!this.rate.equals(rhs.rate))
            return false;
        // Hash codes include the superclass state
        if (this.hashCode() != obj.hashCode())
            return false;

        return true;
    }

    /**
     * Example: with super hash h and both fields null, each step adds 0, so the result is 31·31·h
     * = 961·h, wrapping in int arithmetic.
     */
    @Override
    public int hashCode() {
        final int PRIME = 31;
        int result = super.hashCode();
        result = PRIME * result + ((this.status == null) ? 0 : this.status.hashCode());
        result = PRIME * result + ((this.rate == null) ? 0 : this.rate.hashCode());
        return result;
    }

    @Override
    protected void clearAllChangeset() {
        BridgeCounterPointObject bridge = null;
        super.clearAllChangeset();
    }

    /**
     * Builds the helper once through its constructor that takes an UplinkFast. Any caught
     * reflection failure leaves obj null and ends in a RuntimeException. After deserialization the
     * transient field is null, so the helper is rebuilt on the next setter call.
     */
    private CounterPointObjectHelper getHelper() {
        if (UplinkFastHelper == null) {
            String helperName = "com.cisco.cp.engine.switching.stpconfiguration.datamodel.UplinkFastHelper";
            Object obj = null;
            try {
                obj = Class.forName(helperName).getConstructor(UplinkFast.class).newInstance(this);
            } catch (InstantiationException ex) {
            } catch (IllegalAccessException ex) {
            } catch (java.lang.ClassNotFoundException ex1) {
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
                UplinkFastHelper = (CounterPointObjectHelper) obj;
            } else {
                throw new RuntimeException("Could not find class " + helperName);
            }
        }
        return UplinkFastHelper;

    }

    /**
     * The ordinals STATUS 0 and RATE 1 are the keys sent to the helper, so reordering the
     * constants changes them.
     */
    public static enum ATTRIBUTE {
        STATUS, RATE
    }
}
