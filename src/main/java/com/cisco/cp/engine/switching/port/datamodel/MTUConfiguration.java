/*
 * Holds two MTU settings, systemMtu and systemMtuJumbo, both starting at 1500, and reports each
 * change through a helper before storing it. A setter first passes the matching ATTRIBUTE ordinal
 * and the new value to the helper, which reads the still-unchanged field through the getter to
 * build an old/new changeset entry; only then is the field assigned. The helper is created on
 * first use by reflection from MTUConfigurationHelper's class name and then cached. equals and
 * hashCode both cover the two settings.
 */
package com.cisco.cp.engine.switching.port.datamodel;

import com.cisco.cp.engine.datamodel.BridgeCounterPointObject;
import com.cisco.cp.engine.datamodel.CounterPointObjectHelper;
import com.cisco.cp.engine.datamodel.ManagedResource;

import java.lang.reflect.InvocationTargetException;

/**
 * MTU Configuration.
 */
public class MTUConfiguration extends ManagedResource {
    private static final int MIN_MTU   = 1500;
    private static final int MAX_MTU   = 1998;
    private static final int MAX_JUMBO = 9000;
    public static final String SYSTEMMTU = "systemMtu"; //$NON-NLS-N$
    public static final String SYSTEMMTUJUMBO = "systemMtuJumbo"; //$NON-NLS-N$
    private int systemMtu = MIN_MTU;
    private int systemMtuJumbo = MIN_MTU;
    /**
     * Transient, so default serialization skips it and it is null after deserialization; getHelper
     * rebuilds it on the next setter call.
     */
    private transient CounterPointObjectHelper MTUConfigurationHelper;

    /**
     * The numeric keys stored in changeset entries come from this order (SYSTEMMTU is 0,
     * SYSTEMMTUJUMBO is 1), so reordering the constants changes them.
     */
    public enum ATTRIBUTE {
        SYSTEMMTU,
        SYSTEMMTUJUMBO
    };

    /**
     * @return Returns the system mtu.
     */

    public int getSystemMtu() {
        return systemMtu;
    }

    /**
     * @param systemMtu the system mtu to set.
     */

    public void setSystemMtu(int systemMtu) {
        // The helper must run before the assignment because it reads the old value via
        // getSystemMtu: with systemMtu at 1500, setSystemMtu(9000) records 1500 to 9000, and
        // repeating the call with 9000 records nothing.
        getHelper().setAttribute(ATTRIBUTE.SYSTEMMTU.ordinal(), systemMtu);
        this.systemMtu = systemMtu;
    }
    /**
     * @return Returns the system mtu jumbo.
     */

    public int getSystemMtuJumbo() {
          return systemMtuJumbo;
    }

    /**
     * @param systemMtuJumbo the system mtu jumbo to set.
    */

    public void setSystemMtuJumbo(int systemMtuJumbo) {
       getHelper().setAttribute(ATTRIBUTE.SYSTEMMTUJUMBO.ordinal(), systemMtuJumbo);
       this.systemMtuJumbo = systemMtuJumbo;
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
        final MTUConfiguration rhs = (MTUConfiguration) obj;
        if (this.systemMtu != rhs.systemMtu){
            return false;
        }
        if (this.systemMtuJumbo != rhs.systemMtuJumbo){
            return false;
        }
        // The fields already match at this point; this last step compares hash codes, which
        // include super.hashCode(), so state hashed by ManagedResource also affects equality.
        return this.hashCode() == obj.hashCode();
    }

    @Override
    public int hashCode() {
        // Example with super.hashCode() equal to h and both MTUs at 1500: 31*(31*h + 1500) + 1500.
        final int PRIME = 31;
        int result = super.hashCode();
        result = PRIME * result + this.systemMtu;
        result = PRIME * result + this.systemMtuJumbo;

        return result;
    }
    @Override
    protected void clearAllChangeset() {
        BridgeCounterPointObject bridge = null;
        super.clearAllChangeset();
    }
    private CounterPointObjectHelper getHelper() {
        if (this.MTUConfigurationHelper == null) {
            String helperName = "com.cisco.cp.engine.switching.port.datamodel.MTUConfigurationHelper";

            Object obj = null;
            try {
                // Looks up the constructor that takes an MTUConfiguration and passes this object
                // to it; any caught failure leaves obj null, which reaches the throw below.
                obj = Class.forName(helperName).getConstructor(
                            new Class[] { MTUConfiguration.class }).newInstance(this);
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
                this.MTUConfigurationHelper = (CounterPointObjectHelper) obj;
            } else {
                throw new RuntimeException("Could not find class " + helperName);
            }
        }
        return this.MTUConfigurationHelper;
    }
}
