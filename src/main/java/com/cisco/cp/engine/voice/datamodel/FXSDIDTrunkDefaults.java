/*
 * Represents FXS DID trunk defaults, which add no fields of their own over the analog trunk
 * defaults. Equality requires the exact same class and then defers to the superclass, and hashing
 * returns the superclass hash unchanged. Changeset clearing covers inherited state only. A helper
 * is loaded by class name on first use and cached in a transient field.
 */
package com.cisco.cp.engine.voice.datamodel;

import com.cisco.cp.engine.datamodel.BridgeCounterPointObject;
import com.cisco.cp.engine.datamodel.CounterPointObjectHelper;

import java.lang.reflect.InvocationTargetException;

/**
 * FXSDIDTrunkDefaults attribute class.
 * 
 * 	<b>File:</b> FXSDIDTrunkDefaults.java
 */
public class FXSDIDTrunkDefaults extends AnalogTrunkDefaults {
    /**
     * FXSDIDTrunkDefaults Attributes Enum
     */
    public static enum ATTRIBUTE {
        /**
         * Ordinals 0 and 1 serve as attribute keys, matching the first two keys used by the FXO
         * defaults.
         */
        SIGNALINGTYPE, BATTERYREVERSALSETTINGS
    };

    /**
     * Used the FXSDIDTrunkDefaultsHelper class as delegate class.
     */
    @SuppressWarnings("unused")
    private transient CounterPointObjectHelper FXSDIDTrunkDefaultsHelper;

    /**
     * Constructor for FXSDIDTrunkDefaults class.
     */
    public FXSDIDTrunkDefaults() {
        // Do nothing
    }

    /** {@inheritDoc} */
    public int hashCode() {
        final int PRIME = 31;
        // Returns the superclass hash unchanged, which agrees with equals depending only on
        // superclass state.
        return super.hashCode();
    }

    /** {@inheritDoc} */
    @SuppressWarnings("nls")
    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null) {
            return false;
        }
        // Comparing exact classes means an instance of any subclass never equals an instance of
        // this class.
        if (getClass() != obj.getClass()) {
            return false;
        }
        final FXSDIDTrunkDefaults rhs = (FXSDIDTrunkDefaults)obj;
        // Equality reduces to same class and super.equals, as this class adds no state of its
        // own.
        return super.equals(obj);
    }

    /** {@inheritDoc} */
    @Override
    protected void clearAllChangeset() {
        // Only inherited changesets are cleared, since this class holds no attached objects.
        super.clearAllChangeset();

        BridgeCounterPointObject bridge = null;
    }

    @SuppressWarnings("nls")
    private CounterPointObjectHelper getHelper() {
        if (FXSDIDTrunkDefaultsHelper == null) {
            // The helper class must have a public constructor that takes FXSDIDTrunkDefaults.
            String helperName = "com.cisco.cp.engine.voice.datamodel.FXSDIDTrunkDefaultsHelper";
            Object obj = null;
            try {
                obj = Class
                                .forName(helperName)
                                .getConstructor(
                                                new Class[] {FXSDIDTrunkDefaults.class })
                                .newInstance(new Object[] {this });
            }
            catch (InstantiationException e) {
                // Do nothing

            }
            catch (IllegalAccessException e) {
                // Do nothing
            }
            catch (ClassNotFoundException e) {
                // Do nothing
            }
            catch (IllegalArgumentException e) {
                e.printStackTrace();
            }
            catch (SecurityException e) {
                e.printStackTrace();
            }
            catch (InvocationTargetException e) {
                e.printStackTrace();
            }
            catch (NoSuchMethodException e) {
                e.printStackTrace();
            }

            // A failed lookup or constructor call leaves obj null and ends in a RuntimeException
            // naming the helper class.
            if (obj instanceof CounterPointObjectHelper) {
                FXSDIDTrunkDefaultsHelper = (CounterPointObjectHelper)obj;
            }
            else {
                throw new RuntimeException("Could not find class " + helperName);
            }
        }
        return FXSDIDTrunkDefaultsHelper;
    }
}
