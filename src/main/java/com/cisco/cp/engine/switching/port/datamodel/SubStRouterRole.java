/*
 * Keeps a port role tied to at most one native VLAN and records each association change as a
 * collection changeset through a helper class loaded by reflection. associateNativeVLAN and
 * dissociateNativeVLAN first hand the VLAN to the helper, which files an ADD or DELETE entry, and
 * only then update the local field. The helper is built on first use with this role as its
 * constructor argument and cached in a transient field, so Java serialization leaves it out and
 * the next call rebuilds it.
 */
package com.cisco.cp.engine.switching.port.datamodel;

import com.cisco.cp.engine.datamodel.BridgeCounterPointObject;
import com.cisco.cp.engine.datamodel.CounterPointObjectHelper;
import com.cisco.cp.engine.switching.vlan.datamodel.VLANSettings;

import java.lang.reflect.InvocationTargetException;

@SuppressWarnings("FieldAccessNotGuarded")
public class SubStRouterRole extends SmartPortRole{

    /**
     * The one native VLAN, or null when none is associated; setting it other than through the
     * associate and dissociate methods would record no changeset entry.
     */
    private VLANSettings nativeVLAN;

    //helper class accessor
    private transient CounterPointObjectHelper SubStRouterRoleHelper;

    //Use SubStRouterRole.ATTRIBUTE enum to retrieve name for an ordinal
    public static final String NATIVEVLAN = "nativeVLAN";

    /**
     * The helper uses the ordinals as attribute keys, so NAME is 0, PORT is 1 and NATIVEVLAN is 2;
     * reordering or inserting constants changes the keys.
     */
    @SuppressWarnings("unused")
    public enum ATTRIBUTE {
        // Base class attributes

        NAME,
        PORT,
        NATIVEVLAN;
    }

    public SubStRouterRole() {
        super();
    }
    public SubStRouterRole(String name) {
        super(name);
    }

    //NativeVLAN association API
    public VLANSettings getNativeVLAN() {
        return nativeVLAN;
    }

    /**
     * A null argument is ignored rather than clearing the VLAN, and an already set VLAN is
     * replaced with only an ADD recorded for the new one.
     */
    public void associateNativeVLAN(VLANSettings nativeVLAN) {
        if(nativeVLAN != null) {
            // The entry is recorded before the field changes, so if getHelper throws, the field
            // keeps its old value.
            getHelper().addToCollection(ATTRIBUTE.NATIVEVLAN.ordinal(), nativeVLAN);
            this.nativeVLAN = nativeVLAN;
        }
    }

    /**
     * Does nothing when no VLAN is set, so repeated calls record at most one DELETE.
     */
    public void dissociateNativeVLAN() {
        if(nativeVLAN != null) {
            // The current VLAN is passed as the removed value so the DELETE entry names what was
            // dropped.
            getHelper().removeFromCollection(ATTRIBUTE.NATIVEVLAN.ordinal(), this.nativeVLAN);
            this.nativeVLAN = null;
        }
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj)
            return true;
        if (obj == null)
            return false;
        // Comparing classes instead of using instanceof keeps this from equalling another
        // SmartPortRole subclass with the same base state.
        if (getClass() != obj.getClass()) {
            return false;
        }
        SubStRouterRole rhs = (SubStRouterRole) obj;
        // Equal only for the exact same class when the superclass reports equality;
        // nativeVLAN plays no part.
        return super.equals(rhs);
    }

    /**
     * Delegates to the superclass like equals does, so equal roles hash alike and nativeVLAN has
     * no effect.
     */
    @Override
    public int hashCode() {
        final int PRIME = 31;
        return super.hashCode();
    }

    @Override
    protected void clearAllChangeset() {

        BridgeCounterPointObject bridge = null;

        // All clearing is done by the superclass; no field of this class is reset here.
        super.clearAllChangeset();
    }

    /**
     * Loads the helper by its fully qualified name and calls its constructor that takes a
     * SubStRouterRole, passing this. Each caught reflection failure leaves obj null and ends in
     * the RuntimeException below, so on those failures a caller gets an exception instead of a
     * null helper.
     */
    private CounterPointObjectHelper getHelper() {
        if(SubStRouterRoleHelper == null)
        {
            String helperName = "com.cisco.cp.engine.switching.port.datamodel.SubStRouterRoleHelper";
            Object obj = null;
            try {

                obj = Class.forName(helperName).getConstructor(SubStRouterRole.class).newInstance(this);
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
            // The instanceof test also rejects null, so this message appears even when the class
            // exists but its constructor threw.
            if(!(obj instanceof CounterPointObjectHelper)) {
                throw new RuntimeException("Could not find class " + helperName);
            }
            //cache the instantiated helper for subsequent calls
            SubStRouterRoleHelper = (CounterPointObjectHelper) obj;
        }
        return SubStRouterRoleHelper;
    }

}
