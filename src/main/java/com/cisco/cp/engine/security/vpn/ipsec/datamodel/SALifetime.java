/*
 * Holds an SA lifetime as a type string and an integer amount; the LIFETIME_TYPE constants give
 * the type strings seconds and kilobytes. setValue sends each change to a lazily created
 * SALifetimeHelper, which compares the new value with the current one and records a
 * SimpleChangeset on its bridge before the field is overwritten. strType has no setter, so it is
 * fixed once constructed. Equality compares type and value, then also requires equal hash codes,
 * which include the superclass hash.
 */
package com.cisco.cp.engine.security.vpn.ipsec.datamodel;

import com.cisco.cp.engine.datamodel.BridgeCounterPointObject;
import com.cisco.cp.engine.datamodel.CounterPointObject;
import com.cisco.cp.engine.datamodel.CounterPointObjectHelper;

import java.lang.reflect.InvocationTargetException;

public class SALifetime extends CounterPointObject {

    public static final String LIFETIME_TYPE_SECONDS = "seconds";
    public static final String LIFETIME_TYPE_KILOBYTES = "kilobytes";

    public static final int INIT_VALUE = 0;
    public static final String STRTYPE = "strType";
    private String strType;
    public static final String VALUE = "value";
    private int value;

    public SALifetime() {
    }

    /**
     * Fields are assigned directly without the helper, so construction records no change.
     */
    public SALifetime(String strType, int value) {
        this.strType = strType;
        this.value = value;
    }

    public String getStrType() {
        return strType;
    }

    public int getValue() {
        return value;
    }

    public void setValue(int value) {
        // record the change while the old value is still in place
        this.getHelper().setAttribute(ATTRIBUTE.VALUE.ordinal(), value);
        // Assigned only after the helper call returns, so if getHelper throws its
        // RuntimeException, value keeps its old amount.
        this.value = value;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj)
            return true;
        if (obj == null)
            return false;
        if (getClass() != obj.getClass())
            return false;
        SALifetime rhs = (SALifetime )obj;
        // Null-safe comparison: two null types match, while null against non-null does not.
        if (strType == null) {
            if (rhs.strType != null) {
                return false;
            }
        } else if (!strType.equals(rhs.strType)) {
            return false;
        }
        if (value != rhs.value) {
            return false;
        }
        // Matching type and value is not enough on its own: hash codes must also agree, and those
        // fold in super.hashCode(), so whatever CounterPointObject hashes also takes part in
        // equality.
        return (hashCode() == obj.hashCode());
    }

    @Override
    public int hashCode() {
        final int PRIME = 31;
        int result = super.hashCode();
        // With super.hashCode() = h, a null strType and value 3600, the result is 31 * (31 * h +
        // 0) + 3600 = 961h + 3600.
        result = PRIME * result + ((strType == null) ? 0 : strType.hashCode());
        result = PRIME * result + value;
        return result;
    }

    @Override
    protected void clearAllChangeset() {
        BridgeCounterPointObject bridge = null;
        super.clearAllChangeset();
    }

    /**
     * Ordinals 0 and 1 are the keys SALifetimeHelper.setAttribute tests, so swapping these two
     * would record a change against the wrong field.
     */
    public enum ATTRIBUTE {
        STRTYPE,
        VALUE;
    }

    private transient CounterPointObjectHelper SALifetimeHelper;
    /**
     * Same lazy reflective construction as the crypto map entries; the helper must have a public
     * constructor taking one SALifetime.
     */
    private CounterPointObjectHelper getHelper() {
        if (SALifetimeHelper == null) {
            Object obj = null;
            String helperName = "com.cisco.cp.engine.security.vpn.ipsec.datamodel.SALifetimeHelper";
            try {
                obj = Class.forName(helperName).getConstructor(
                        new Class[] { SALifetime.class }).
                        newInstance(new Object[] { this });
            } catch (InstantiationException e1) {
            } catch (IllegalAccessException e1) {
            } catch (ClassNotFoundException e1) {
            } catch (IllegalArgumentException e) {
                e.printStackTrace();
            } catch (SecurityException e) {
                e.printStackTrace();
            } catch (InvocationTargetException e) {
                e.printStackTrace();
            } catch (NoSuchMethodException e) {
                e.printStackTrace();
            }
            // Any failed lookup or construction leaves obj null and ends here.
            if (!(obj instanceof CounterPointObjectHelper)) {
                throw new RuntimeException("Could not find class " + helperName);
            }
            SALifetimeHelper = (CounterPointObjectHelper )obj;
        }
        return SALifetimeHelper;
    }
}
