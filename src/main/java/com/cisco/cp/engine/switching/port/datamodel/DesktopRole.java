package com.cisco.cp.engine.switching.port.datamodel;

import com.cisco.cp.engine.datamodel.BridgeCounterPointObject;
import com.cisco.cp.engine.datamodel.CounterPointObjectHelper;
import com.cisco.cp.engine.switching.vlan.datamodel.VLANSettings;

import java.lang.reflect.InvocationTargetException;

/**
 * This class represents a Desktop Smart Port Role that can be applied to
 * any interface of an Ethernet Switch
 * 
 * It can be configured using different Smart Port Roles
 * using Command Line Interface (CLI) configuration commands.
 * 
 */
public class DesktopRole extends SmartPortRole {

    public static final String ACCESSVLAN = "accessVLAN";

    /**
     * These ordinals are the attribute keys that DesktopRoleHelper matches, with ACCESSVLAN being
     * 2. Reordering the constants changes the keys.
     */
    public enum ATTRIBUTE {
        NAME, PORT, ACCESSVLAN
    };

    private VLANSettings accessVLAN;

    /**
     * This field is transient and built lazily, so it is not serialized and is rebuilt on first
     * use after deserialization.
     */
    private transient CounterPointObjectHelper DesktopRoleHelper;

    public DesktopRole() {
        super();
    }

    public DesktopRole(String name) {
        super(name);
    }

    /**
     * Returns the AccessVLAN VLANSettings object which is associated with this
     * DesktopRole object.
     * 
     * @return AccessVLAN VLANSettings object if one is associated, otherwise
     *         null.
     */
    public VLANSettings getAccessVLAN() {
        return this.accessVLAN;
    }

    /**
     * Associates the given AccessVLAN VLANSettings object to this DesktopRole.
     * 
     * @param accessVLAN
     *            AccessVLAN vlan to associate.
     */
    public void associateAccessVLAN(VLANSettings accessVLAN) {
        // A null argument is ignored and keeps the current VLAN. A previously associated VLAN is
        // not dissociated first; the ADD entry is recorded before the field changes.
        if (accessVLAN != null) {
            this.getHelper().addToCollection(
                    DesktopRole.ATTRIBUTE.ACCESSVLAN.ordinal(), accessVLAN);
            this.accessVLAN = accessVLAN;
        }
    }

    /**
     * De-Associates the currently associated AccessVLAN VLANSettings object.
     * It acts as an unidirectional relationship and dissociates Desktop Role 
     * from the access vlan object. 
     */
    public void dissociateAccessVLAN() {
        // Does nothing when no access VLAN is associated.
        if(this.accessVLAN != null) {
            this.getHelper().removeFromCollection(DesktopRole.ATTRIBUTE.ACCESSVLAN.ordinal(), this.accessVLAN);
            this.accessVLAN = null;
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
        if (getClass() != obj.getClass()) {
            return false;
        }
        final DesktopRole rhs = (DesktopRole) obj;
        
        // Equality rests on the superclass equality and on the access VLAN.
        if (!super.equals(obj)) {
            return false;
        }
        return (this.accessVLAN == null) ? rhs.accessVLAN == null
                : this.accessVLAN.equals(rhs.accessVLAN);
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
     * DesktopRole
     * object in a shallow manner by delegating to the super class; this
     * role adds no changeset handling of its own.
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
        // taking DesktopRole. Any failure leaves obj null and ends in a RuntimeException.
        if (null == this.DesktopRoleHelper) {
            String helperName = "com.cisco.cp.engine.switching.port.datamodel.DesktopRoleHelper";
            Object obj = null;
            try {
                obj = Class.forName(helperName).getConstructor(
                        new Class[] { DesktopRole.class }).newInstance(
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
                throw new RuntimeException("Could not find class " + helperName);
            }

            this.DesktopRoleHelper = (CounterPointObjectHelper) obj;
        }

        return this.DesktopRoleHelper;
    }
}
