/*
 * PAgP variant of LinkAggregation that holds a mode value and an int port priority, starting at 0
 * (AUTO) and 128. Each setter hands the ATTRIBUTE ordinal and the new value to a ModePAgpHelper
 * before assigning, so the helper can read the old value through the getter. The two-argument
 * constructor and direct writes to the public fields bypass that step. The helper is loaded by
 * class name on first use and cached in a transient field.
 */
package com.cisco.cp.engine.switching.port.datamodel;

import com.cisco.cp.engine.datamodel.BridgeCounterPointObject;
import com.cisco.cp.engine.datamodel.CounterPointObjectHelper;

import java.lang.reflect.InvocationTargetException;

/**
 * PAgP mode.
 */
public class ModePAgp extends LinkAggregation {

    /**
     * Mode.
     */

    public static final int AUTO = 0;
    /**
     * Mode codes 0 to 3 for pagpModevalue; the default of 0 matches AUTO.
     */
    public static final int AUTO_NON_SILENT = 1;
    public static final int DESIRABLE = 2;
    public static final int DESIRABLE_NON_SILENT = 3;

    public static final String PAGPMODEVALUE = "pagpModevalue"; //$NON-NLS-N$
    public static final String PAGPPORTPRIORITY = "pagpPortPriority"; //$NON-NLS-N$
    public int pagpModevalue;
    public int pagpPortPriority = 128;
    /**
     * Null until the first setter call, and again after default deserialization, since transient
     * fields are not serialized.
     */
    private transient CounterPointObjectHelper ModePAgpHelper;

    /**
     * PAGPMODEVALUE is key 0 and PAGPPORTPRIORITY is key 1; these ordinals travel in changeset
     * entries, so the constant order must stay fixed.
     */
    public enum ATTRIBUTE {
        PAGPMODEVALUE,
        PAGPPORTPRIORITY
    };

    public ModePAgp() {
    }
    /**
     * No helper call here, so values set through this constructor produce no changeset entries.
     */
    public ModePAgp(int value, int priority) {
        pagpModevalue = value;
        pagpPortPriority = priority;
    }

    /**
     * @return Returns the pagpModevalue.
     */

    public int getPagpModevalue() {
        return pagpModevalue;
    }

    /**
     * @param pagpModevalue the pagpModevalue to set.
     */

    public void setPagpModevalue(int pagpModevalue) {
        // Must stay ahead of the assignment: with mode AUTO (0), setPagpModevalue(DESIRABLE)
        // records (0, 0, 2), whereas assigning first would make old and new equal and record
        // nothing.
        getHelper().setAttribute(
        ATTRIBUTE.PAGPMODEVALUE.ordinal(), pagpModevalue);
        this.pagpModevalue = pagpModevalue;
    }

    /**
     * @return Returns the pagpPortPriority.
     */

    public int getPagpPortPriority() {
        return pagpPortPriority;
    }

    /**
     * @param pagpPortPriority the pagpPortPriority to set.
     */

    public void setPagpPortPriority(int pagpPortPriority) {
        getHelper().setAttribute(
        ATTRIBUTE.PAGPPORTPRIORITY.ordinal(), pagpPortPriority);
        this.pagpPortPriority = pagpPortPriority;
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
        final ModePAgp rhs = (ModePAgp) obj;
        if (this.pagpModevalue != rhs.pagpModevalue) {
            return false;
        }
        if (this.pagpPortPriority != rhs.pagpPortPriority) {
            return false;
        }
        // The fields already matched; the hash comparison brings super.hashCode() into the test,
        // so state hashed by LinkAggregation also affects equality.
        return this.hashCode() == obj.hashCode();
    }

    @Override
    public int hashCode() {
        final int PRIME = 31;
        int result = super.hashCode();
        // With super.hashCode() equal to h, mode 0 and priority 128, the result is 31*(31*h + 0) +
        // 128.
        result = PRIME * result + this.pagpModevalue;
        result = PRIME * result + this.pagpPortPriority;
        return result;
    }

    @Override
    protected void clearAllChangeset() {

        BridgeCounterPointObject bridge = null;
        super.clearAllChangeset();
    }
    private CounterPointObjectHelper getHelper() {
        if (this.ModePAgpHelper == null) {
            String helperName = "com.cisco.cp.engine.switching.port.datamodel.ModePAgpHelper";

            Object obj = null;
            try {
                // Needs a public constructor taking a ModePAgp; any caught failure leaves obj null
                // and ends in the RuntimeException below.
                obj = Class.forName(helperName).getConstructor(
                            new Class[] { ModePAgp.class }).newInstance(this);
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
                this.ModePAgpHelper = (CounterPointObjectHelper) obj;
            } else {
                throw new RuntimeException("Could not find class " + helperName);
            }
        }
        return this.ModePAgpHelper;
    }
}
