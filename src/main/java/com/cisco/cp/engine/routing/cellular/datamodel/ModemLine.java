/*
 * Holds a modem line's slot string, dialer script, in/out flag and transport input type. Each
 * setter reports the call to a lazily created ModemLineHelper before storing the value. The
 * constructor taking slotStr assigns the field directly, so that initial value never reaches the
 * helper. equals checks the four fields and then the hash codes, and hashCode folds in
 * super.hashCode().
 */
package com.cisco.cp.engine.routing.cellular.datamodel;

import com.cisco.cp.engine.datamodel.BridgeCounterPointObject;
import com.cisco.cp.engine.datamodel.CounterPointObjectHelper;
import com.cisco.cp.engine.datamodel.ManagedResource;

import java.lang.reflect.InvocationTargetException;

/**
 * Implementation class of ModemLine
 */
public class ModemLine extends ManagedResource {
    public static final String SLOTSTR = "slotStr";
    public static final String DIALERSCRIPT = "dialerScript";
    public static final String MODEMINOUT = "modemInOut";
    public static final String TRANSPORTINPUTTYPE = "transportInputType";

    /**
     * The ordinals are the keys passed to the helper; ModemLineHelper compares against the same
     * ordinals, so the two must stay in step.
     */
    public enum ATTRIBUTE {
        SLOTSTR, DIALERSCRIPT, MODEMINOUT, TRANSPORTINPUTTYPE,
    };

    private String slotStr;
    private String dialerScript;
    private boolean modemInOut;
    private String transportInputType;

    // Transient Helper
    private transient CounterPointObjectHelper helper;

    /**
     * Leaves all strings null and modemInOut false, and creates no helper until a setter runs.
     */
    public ModemLine() {}

    public ModemLine(String slotStr) {
        // Assigns directly instead of through setSlotStr, so no helper is created and no change is
        // recorded for the initial slot.
        this.slotStr = slotStr;
    }

    /**
     * @return the slotStr
     */
    public String getSlotStr() {
        return slotStr;
    }

    /**
     * @param slotStr
     *            the slotStr to set
     */
    public void setSlotStr(String slotStr) {
        // The helper runs before the assignment so it sees the old slotStr; reversing the order
        // would hide every change.
        getHelper().setAttribute(ATTRIBUTE.SLOTSTR.ordinal(), slotStr);
        this.slotStr = slotStr;
    }

    /**
     * @return the dialerScript
     */
    public String getDialerScript() {
        return dialerScript;
    }

    /**
     * @param dialerScript
     *            the dialerScript to set
     */
    public void setDialerScript(String dialerScript) {
        getHelper().setAttribute(ATTRIBUTE.DIALERSCRIPT.ordinal(), dialerScript);
        this.dialerScript = dialerScript;
    }

    /**
     * @return the modemInOut
     */
    public boolean isModemInOut() {
        return modemInOut;
    }

    /**
     * @param modemInOut
     *            the modemInOut to set
     */
    public void setModemInOut(boolean modemInOut) {
        // The boolean is autoboxed when passed as the Object value.
        getHelper().setAttribute(ATTRIBUTE.MODEMINOUT.ordinal(), modemInOut);
        this.modemInOut = modemInOut;
    }

    /**
     * @return the transportInputType
     */
    public String getTransportInputType() {
        return transportInputType;
    }

    /**
     * @param transportInputType
     *            the transportInputType to set
     */
    public void setTransportInputType(String transportInputType) {
        getHelper().setAttribute(ATTRIBUTE.TRANSPORTINPUTTYPE.ordinal(), transportInputType);
        this.transportInputType = transportInputType;
    }

    /*
     * (non-Javadoc)
     * 
     * @see java.lang.Object#equals(java.lang.Object)
     */
    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null) {
            return false;
        }
        // Exact class match, so subclass instances never compare equal to a plain ModemLine.
        if (getClass() != obj.getClass()) {
            return false;
        }
        ModemLine rhs = (ModemLine) obj;
        if (slotStr == null) {
            if (rhs.slotStr != null) {
                return false;
            }
        } else if (!slotStr.equals(rhs.slotStr)) {
            return false;
        }
        if (dialerScript == null) {
            if (rhs.dialerScript != null) {
                return false;
            }
        } else if (!dialerScript.equals(rhs.dialerScript)) {
            return false;
        }
        // modemInOut is checked between the string fields, following the declaration order.
        if (modemInOut != rhs.modemInOut) {
            return false;
        }
        if (transportInputType == null) {
            if (rhs.transportInputType != null) {
                return false;
            }
        } else if (!transportInputType.equals(rhs.transportInputType)) {
            return false;
        }
        // Because hashCode mixes in super.hashCode(), differing superclass hashes make equal field
        // values still compare unequal.
        if (hashCode() != obj.hashCode()) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        // Same 31-multiplier fold as the other datamodel classes. With superclass hash h, all
        // strings null and modemInOut true, the result is 31^4·h + 1231·31, and overflow wraps
        // silently.
        final int PRIME = 31;
        int result = super.hashCode();
        result = PRIME * result + ((slotStr == null) ? 0 : slotStr.hashCode());
        result = PRIME * result + ((dialerScript == null) ? 0 : dialerScript.hashCode());
        result = PRIME * result + (modemInOut ? 1231 : 1237);
        result = PRIME * result + ((transportInputType == null) ? 0 : transportInputType.hashCode());
        return result;
    }

    @Override
    protected void clearAllChangeset() {
        BridgeCounterPointObject bridge = null;
        super.clearAllChangeset();
    }

    /**
     * On first use, loads ModemLineHelper by name and invokes its ModemLine constructor with this;
     * the instance is cached for later calls.
     */
    private CounterPointObjectHelper getHelper() {
        if (helper == null) {
            String helperName = "com.cisco.cp.engine.routing.cellular.datamodel.ModemLineHelper";
            Object obj = null;
            try {
                obj = Class.forName(helperName).getConstructor(ModemLine.class).newInstance(this);
            } catch (InstantiationException e) {} catch (IllegalAccessException e) {} catch (ClassNotFoundException e) {} catch (IllegalArgumentException e) {
                e.printStackTrace();
            } catch (SecurityException e) {
                e.printStackTrace();
            } catch (InvocationTargetException e) {
                e.printStackTrace();
            } catch (NoSuchMethodException e) {
                e.printStackTrace();
            }
            // Every caught failure leaves obj null, so this throws a RuntimeException and the
            // helper field stays unset for a retry on the next call.
            if (!(obj instanceof CounterPointObjectHelper)) {
                throw new RuntimeException("Could not find class " + helperName);
            }
            this.helper = (CounterPointObjectHelper) obj;
        }
        return helper;
    }
}
