/*
 * LACP variant of LinkAggregation that holds a mode value and a port priority, which default to 0
 * (ACTIVE) and 32768. Each setter reports the change to a lazily loaded ModeLACPHelper before
 * writing the field, so the helper sees the old value through the getter. The two-argument
 * constructor and direct writes to the public fields skip that step and record nothing. equals and
 * hashCode cover both fields, with the long priority folded to an int for hashing.
 */
package com.cisco.cp.engine.switching.port.datamodel;

import com.cisco.cp.engine.datamodel.BridgeCounterPointObject;
import com.cisco.cp.engine.datamodel.CounterPointObjectHelper;

import java.lang.reflect.InvocationTargetException;

/**
 * LACP mode.
 */
public class ModeLACP extends LinkAggregation {

    /**
     * Mode.
     */

    public static final int ACTIVE = 0;
    /**
     * Mode codes for lACPModevalue; a default-constructed instance starts at ACTIVE because int
     * fields default to 0.
     */
    public static final int PASSIVE = 1;

    public static final String LACPMODEVALUE = "lACPModevalue"; //$NON-NLS-N$
    public static final String LACPPORTPRIORITY = "lACPPortPriority"; //$NON-NLS-N$
    public int lACPModevalue;
    public long lACPPortPriority = 32768;
    /**
     * Transient cache for the helper, null after construction or default deserialization and
     * filled by getHelper.
     */
    private transient CounterPointObjectHelper ModeLACPHelper;

    /**
     * These ordinals are the attribute keys passed to the helper: LACPMODEVALUE is 0 and
     * LACPPORTPRIORITY is 1.
     */
    public enum ATTRIBUTE {
        LACPMODEVALUE,
        LACPPORTPRIORITY
    };

    public ModeLACP() {
    }
    /**
     * Assigns the fields directly, so unlike the setters it adds no changeset entries.
     */
    public ModeLACP(int value, long priority) {
        lACPModevalue = value;
        lACPPortPriority = priority;
    }

    /**
     * @return Returns the lACPModevalue.
     */

    public int getLACPModevalue() {
        return lACPModevalue;
    }

    /**
     * @param lACPModevalue the lACPModevalue to set.
     */

    public void setLACPModevalue(int lACPModevalue) {
        getHelper().setAttribute(
        ATTRIBUTE.LACPMODEVALUE.ordinal(), lACPModevalue);
        this.lACPModevalue = lACPModevalue;
    }

    /**
     * @return Returns the lACPPortPriority.
     */

    public long getLACPPortPriority() {
        return lACPPortPriority;
    }

    /**
     * @param lACPPortPriority the lACPPortPriority to set.
     */

    public void setLACPPortPriority(long lACPPortPriority) {
        // The long argument is boxed to Long and compared with the boxed getLACPPortPriority
        // result, so replacing 32768 with 100 yields the entry (1, 32768, 100).
        getHelper().setAttribute(
        ATTRIBUTE.LACPPORTPRIORITY.ordinal(), lACPPortPriority);
        this.lACPPortPriority = lACPPortPriority;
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
        final ModeLACP rhs = (ModeLACP) obj;
        if (this.lACPModevalue != rhs.lACPModevalue) {
            return false;
        }
        if (this.lACPPortPriority != rhs.lACPPortPriority) {
            return false;
        }
        return this.hashCode() == obj.hashCode();
    }

    @Override
    public int hashCode() {
        final int PRIME = 31;
        int result = super.hashCode();
        result = PRIME * result + this.lACPModevalue;
        // Folds the long into an int by XOR-ing its high 32 bits into the low 32; for the default
        // 32768 the high half is zero, so the term added is 32768.
        result = PRIME * result + (int) (this.lACPPortPriority ^ (this.lACPPortPriority >>> 32));
        return result;
    }


    @Override
    protected void clearAllChangeset() {

        BridgeCounterPointObject bridge = null;
        super.clearAllChangeset();
    }
    private CounterPointObjectHelper getHelper() {
        if (this.ModeLACPHelper == null) {
            String helperName = "com.cisco.cp.engine.switching.port.datamodel.ModeLACPHelper";

            Object obj = null;
            try {
                // Any caught failure leaves obj null, so the instanceof check below throws a
                // RuntimeException naming the class.
                obj = Class.forName(helperName).getConstructor(
                            new Class[] { ModeLACP.class }).newInstance(this);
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
                this.ModeLACPHelper = (CounterPointObjectHelper) obj;
            } else {
                throw new RuntimeException("Could not find class " + helperName);
            }
        }
        return this.ModeLACPHelper;
    }
}
