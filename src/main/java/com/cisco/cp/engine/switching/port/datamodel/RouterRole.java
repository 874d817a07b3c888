/*
 * Extends SmartPortRole with an optional native VLAN link. The link and unlink are recorded as
 * collection changes through a RouterRoleHelper that is created by reflection on first use. The
 * helper is always called before the field changes, so it sees the VLAN being added or removed.
 */
package com.cisco.cp.engine.switching.port.datamodel;

import com.cisco.cp.engine.datamodel.BridgeCounterPointObject;
import com.cisco.cp.engine.datamodel.CounterPointObjectHelper;
import com.cisco.cp.engine.switching.vlan.datamodel.VLANSettings;

import java.lang.reflect.InvocationTargetException;

public class RouterRole extends SmartPortRole {
    
    public static final String NATIVEVLAN = "nativeVLAN";

    private VLANSettings nativeVLAN;

    /**
     * Transient, so after deserialization it is null and getHelper rebuilds it.
     */
    private transient CounterPointObjectHelper RouterRoleHelper;

    public RouterRole() {
    }

    /**
     * The name is passed to SmartPortRole; no native VLAN is linked and no change is recorded.
     */
    public RouterRole(String name) {
        super(name);
    }

    public VLANSettings getNativeVLAN() {
        return nativeVLAN;
    }

    public void associateNativeVLAN(VLANSettings nativeVLAN) {
        // A null VLAN is ignored. Linking a second VLAN records only an ADD for it, with no DELETE
        // for the one it replaces unless dissociateNativeVLAN runs first.
        if (nativeVLAN != null) {
            // ATTRIBUTE here resolves to the enum declared in this class, where NATIVEVLAN has
            // ordinal 2, the key RouterRoleHelper matches.
            getHelper().addToCollection(ATTRIBUTE.NATIVEVLAN.ordinal(), nativeVLAN);
            this.nativeVLAN = nativeVLAN;
        }
    }

    public void dissociateNativeVLAN() {
        if (this.nativeVLAN != null) {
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
        if (getClass() != obj.getClass())
            return false;
        RouterRole rhs = (RouterRole) obj;
        // Equality rests on the superclass, matching hashCode, so nativeVLAN does not affect it.
        return super.equals(obj);
    }

    @Override
    public int hashCode() {
        final int PRIME = 31;
        return super.hashCode();
    }

    protected void clearAllChangeset() {
        BridgeCounterPointObject bridge = null;

        super.clearAllChangeset();
    }

    /**
     * Creates and caches the helper through its constructor that takes a RouterRole. Every
     * reflection failure leaves obj null and ends in a RuntimeException naming the class.
     */
    private CounterPointObjectHelper getHelper() {
        if (RouterRoleHelper == null) {
            
            String helperName = "com.cisco.cp.engine.switching.port.datamodel.RouterRoleHelper";
            Object obj = null;
            try {
                obj = Class.forName(helperName).getConstructor(new Class[] {
                    RouterRole.class
                }).newInstance(new Object[] {
                    this
                });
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

            RouterRoleHelper = (CounterPointObjectHelper) obj;
        }

        return RouterRoleHelper;
    }

    /**
     * NAME and PORT take ordinals 0 and 1, so NATIVEVLAN is 2; changing this order changes the key
     * sent to the helper.
     */
    public enum ATTRIBUTE {
        NAME, PORT,NATIVEVLAN 
    }

}
