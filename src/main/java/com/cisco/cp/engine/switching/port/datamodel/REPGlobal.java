/*
 * Models a global setting that holds at most one admin VLAN link, recording each link and unlink
 * as a change through a helper that is loaded by class name on first use. associateAdminVlan and
 * dissociateAdminVlan call the helper before they touch the field, so the helper sees the VLAN
 * being added or removed. Equality and hashing come from ManagedResource alone.
 */
package com.cisco.cp.engine.switching.port.datamodel;

import com.cisco.cp.engine.datamodel.BridgeCounterPointObject;
import com.cisco.cp.engine.datamodel.CounterPointObjectHelper;
import com.cisco.cp.engine.datamodel.ManagedResource;
import com.cisco.cp.engine.switching.vlan.datamodel.VLANSettings;

import java.lang.reflect.InvocationTargetException;

public class REPGlobal extends ManagedResource {
    /**
     * The ordinals of these constants are the attribute keys the helper matches on, so reordering
     * them changes the key that ADMINVLAN sends.
     */
    public enum ATTRIBUTE {
        ADMINVLAN
    }
    
    public static final String ADMINVLAN = "adminVlan";
    
    private VLANSettings adminVlan;

    /**
     * Transient, so it is not serialized; a deserialized object starts with null here, and
     * getHelper builds a fresh helper.
     */
    private transient CounterPointObjectHelper REPGlobalHelper;

    public VLANSettings getAdminVlan() {
        return adminVlan;
    }

    public void associateAdminVlan(VLANSettings adminVlan) {
        // A null argument is ignored: no change is recorded and any VLAN already linked stays
        // linked.
        if(adminVlan != null) {
            getHelper().addToCollection(ATTRIBUTE.ADMINVLAN.ordinal(), adminVlan);
            this.adminVlan = adminVlan;
        }
    }

    public void dissociateAdminVlan() {
        // With nothing linked this does nothing, so calling it twice after one link records a
        // single DELETE.
        if(this.adminVlan != null) {
            getHelper().removeFromCollection(ATTRIBUTE.ADMINVLAN.ordinal(), this.adminVlan);
            this.adminVlan = null;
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
        REPGlobal rhs = (REPGlobal) obj;
        // Two objects are equal only when their hash codes match, and hashCode returns
        // ManagedResource's value, so adminVlan has no effect on either.
        return hashCode() == obj.hashCode();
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
     * Creates the helper once by reflection, passing this object to the helper's REPGlobal
     * constructor, and caches it. Every failure leaves obj null, some printed and some silent, and
     * the instanceof check then turns that into a RuntimeException, so callers never get a null
     * helper.
     */
    private CounterPointObjectHelper getHelper() {
        if (REPGlobalHelper == null) {
            
            String helperName = "com.cisco.cp.engine.switching.port.datamodel.REPGlobalHelper";
            Object obj = null;
            try {
                obj = Class.forName(helperName).getConstructor(new Class[] {
                    REPGlobal.class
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

            REPGlobalHelper = (CounterPointObjectHelper) obj;
        }

        return REPGlobalHelper;
    }

}
