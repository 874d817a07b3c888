package com.cisco.cp.engine.switching.port.datamodel;

import com.cisco.cp.engine.datamodel.BridgeCounterPointObject;
import com.cisco.cp.engine.datamodel.CounterPointObjectHelper;
import com.cisco.cp.engine.switching.vlan.datamodel.VLANSettings;

import java.lang.reflect.InvocationTargetException;

/**
 * This class represents an Access Point Role that can be applied to
 * any interface of a switch. It can be configured using different Smart Port Roles
 * using Command Line Interface (CLI) configuration commands.
 *
 */
public class AccessPointRole extends SmartPortRole {

    public static final String NATIVEVLAN = "nativeVLAN";

    /**
     * These ordinals are the attribute keys that the helper matches, with NATIVEVLAN being 2.
     * Reordering the constants changes the keys.
     */
    public enum ATTRIBUTE {
        NAME, PORT, NATIVEVLAN
    };

    private VLANSettings nativeVLAN;

    /**
     * This field is transient and built lazily, so it is not serialized and is rebuilt on first
     * use after deserialization.
     */
    private transient CounterPointObjectHelper AccessPointRoleHelper;

    public AccessPointRole() {
        super();
    }

    public AccessPointRole(String name) {
        super(name);
    }

    /**
     * Returns the NativeVLAN VLAN object which is associated with this
     * AccessPointRole object.
     * @return NativeVLAN VLAN object if one is associated, otherwise null.
     */
    public VLANSettings getNativeVLAN() {
        return nativeVLAN;
    }

    /**
     * Associates the given NativeVLAN VLAN object to this AccessPointRole.
     * @param nativeVLAN NativeVLAN vlan to associate.
     */
    public void associateNativeVLAN(VLANSettings nativeVLAN) {
        // A null argument is ignored and keeps the current VLAN. A previously associated VLAN is
        // not dissociated first; the ADD entry is simply recorded before the field changes.
        if (nativeVLAN != null) {
            getHelper().addToCollection(AccessPointRole.ATTRIBUTE.NATIVEVLAN.ordinal(),
                    nativeVLAN);
            this.nativeVLAN = nativeVLAN;
        }
    }

    /**
     * De-Associates the NativeVLAN vlan object associated with this AccessPointRole if any.
     * It acts as an unidirectional relationship and dissociates AccessPointRole 
     * from the NativeVLAN vlan object. 
     */
    public void dissociateNativeVLAN() {
    	// Does nothing when no VLAN is associated.
    	if (nativeVLAN != null) {
    		getHelper().removeFromCollection(AccessPointRole.ATTRIBUTE.NATIVEVLAN.ordinal(),
    				nativeVLAN);
    		this.nativeVLAN = null;
    	}
    }

    /**
     * Indicates whether some other object is "equal to" this one.
     *
     * @param obj the reference object with which to compare.
     * @return true if this object is the same as the obj
     * argument; false otherwise.
     */
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null) {
            return false;
        }
        if (this.getClass() != obj.getClass()) {
            return false;
        }
        
        final AccessPointRole rhs = (AccessPointRole) obj;
        
        // Equality rests on the superclass, matching hashCode, so the native VLAN takes no
        // part in it.
        return super.equals(obj);
    }

    /**
     * Returns a hash code value for the object. This method is
     * supported for the benefit of hash tables such as those provided by
     * HashMap. return a hash code value for this object.
     */
    public int hashCode() {
        final int PRIME = 31;
        return super.hashCode();
    }

    /**
     * Clears all the <b>eligible</b> changeset from this
     * AccessPointRole object in a shallow manner by delegating to the
     * super class; this role adds no changeset handling of its own.
     */
    protected void clearAllChangeset() {

        @SuppressWarnings("unused")
        BridgeCounterPointObject bridge = null;

        super.clearAllChangeset();
    }

    /**
     * Gets the helper object.
     *
     * @return a <code>CounterPointObjectHelper</code> object.
     */
    private CounterPointObjectHelper getHelper() {

        // The helper is loaded by name, so the named class must exist and have a constructor
        // taking AccessPointRole. Any failure leaves obj null and ends in a RuntimeException.
        if (null == AccessPointRoleHelper) {
            String helperName = "com.cisco.cp.engine.switching.port.datamodel.AccessPointRoleHelper";
            Object obj = null;
            try {
                obj = Class.forName(helperName).getConstructor(
                        new Class[] {AccessPointRole.class }).newInstance(
                        new Object[] { this });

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

            if (!(obj instanceof CounterPointObjectHelper)) {
                throw new RuntimeException("Could not find class "
                        + helperName);
            }

            AccessPointRoleHelper = (CounterPointObjectHelper) obj;
        }

        return AccessPointRoleHelper;
    }
}
