/*
 * A managed resource holding a power status, location, consumption text and description, plus a
 * set of PowerManagementSchedule objects. Each setter first passes the new value to a
 * reflection-loaded helper and only then assigns the field. The helper compares the value against
 * the field through its getter, so reversing that order would make every write look unchanged.
 * Schedule membership goes through associate and dissociate, which record ADD or DELETE entries.
 * Equality and hashing cover the basic attributes only. clearAllChangeset clears this object's
 * changesets and those of every schedule entry.
 */
package com.cisco.cp.engine.routing.interfaces.datamodel;

import java.lang.reflect.InvocationTargetException;

public class PowerManagementModule extends com.cisco.cp.engine.datamodel.ManagedResource {
    /**
     * Property-name strings; each equals the name of the field it labels.
     */
    public static final String POWERSTATUS = "powerStatus";

    public static final String LOCATION = "location";

    public static final String POWERCONSUMPTION = "powerConsumption";

    public static final String DESCRIPTION = "description";

    public static final String SCHEDULE = "schedule";

    // Default value of powerStatus attribute
    public int powerStatus = 0;

    /**
     * The attribute fields are public, so assigning them directly skips the helper and records no
     * changeset.
     */
    public String location;

    /**
     * Starts as an empty string rather than null, so a new module differs from one with null
     * consumption in both equals and hashCode.
     */
    public String powerConsumption = new String("");

    public String description;

    /**
     * Null until the first schedule association creates a TreeSet; it is not part of equals or
     * hashCode.
     */
    public java.util.Set schedule;

    /**
     * Transient and built lazily by getHelper.
     */
    private transient com.cisco.cp.engine.datamodel.CounterPointObjectHelper PowerManagementModuleHelper;

    /**
     * Ordinals are the helper keys: POWERSTATUS 0, LOCATION 1, POWERCONSUMPTION 2, DESCRIPTION 3,
     * SCHEDULE 4.
     */
    public enum ATTRIBUTE {
        POWERSTATUS,

        LOCATION,

        POWERCONSUMPTION,

        DESCRIPTION,

        SCHEDULE
    }

    public PowerManagementModule() {
    }

    /**
     * Assigns fields directly, so construction records no changesets.
     */
    public PowerManagementModule(String location, String description) {
        this.location = location;
        this.description = description;
    }

    public int getPowerStatus() {
        return powerStatus;
    }

    public void setPowerStatus(int powerStatus) {
        // The int is boxed to an Integer for the helper, which compares it with the boxed current
        // status before the field changes.
        getHelper().setAttribute(ATTRIBUTE.POWERSTATUS.ordinal(), powerStatus);
        this.powerStatus = powerStatus;
    }

    public String getLocation() {
        return location;
    }

    public void setLocation(String location) {
        // The helper must run before the assignment so that getLocation still returns the old
        // location.
        getHelper().setAttribute(ATTRIBUTE.LOCATION.ordinal(), location);
        this.location = location;
    }

    public String getPowerConsumption() {
        return powerConsumption;
    }

    public void setPowerConsumption(String powerConsumption) {
        // Same ordering rule: record the change first, then overwrite.
        getHelper().setAttribute(ATTRIBUTE.POWERCONSUMPTION.ordinal(), powerConsumption);
        this.powerConsumption = powerConsumption;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        // Same ordering rule applies to description.
        getHelper().setAttribute(ATTRIBUTE.DESCRIPTION.ordinal(), description);
        this.description = description;
    }

    public java.util.Set getSchedule() {
        return schedule;
    }

    /**
     associate PowerManagementSchedule object with this object
     */
    public void associateSchedule(PowerManagementSchedule powerManagementSchedule) {
        // Lazy TreeSet creation; elements are ordered and found by natural ordering, so schedules
        // must be comparable.
        if (schedule == null) {
            schedule = new java.util.TreeSet();
        }
        // Null and already-present schedules are skipped; the ADD is recorded before the element
        // is added.
        if (powerManagementSchedule != null && !schedule.contains(powerManagementSchedule)) {
            getHelper().addToCollection(ATTRIBUTE.SCHEDULE.ordinal(), powerManagementSchedule);
            schedule.add(powerManagementSchedule);
        }
    }

    /**
     dissociate PowerManagementSchedule object from this object
     */
    public void dissociateSchedule(PowerManagementSchedule powerManagementSchedule) {
        // Only a present schedule is reported as a DELETE and removed.
        if (schedule != null && powerManagementSchedule != null && schedule.contains(powerManagementSchedule)) {
            getHelper().removeFromCollection(ATTRIBUTE.SCHEDULE.ordinal(), powerManagementSchedule);
            schedule.remove(powerManagementSchedule);
        }
    }

    /**
     * Equality check on the basic attributes and the hash code of the Object
     */
    public boolean equals(final Object obj)       {
        if (this == obj)
            return true;
        if (obj == null)
            return false;
        if (getClass() != obj.getClass())
            return false;
        final PowerManagementModule rhs = ((PowerManagementModule) obj);
        // Schedules do not take part; only status, location, consumption and description are
        // compared field by field.
        if (this.powerStatus != rhs.powerStatus)
            return false;
        if (this.location == null) {
            if (rhs.location != null)
                return false;
        } else if (!this.location.equals(rhs.location)) {
            return false;
        }
        if (this.powerConsumption == null) {
            if (rhs.powerConsumption != null)
                return false;
        } else if (!this.powerConsumption.equals(rhs.powerConsumption)) {
            return false;
        }
        if (this.description == null) {
            if (rhs.description != null)
                return false;
        } else if (!this.description.equals(rhs.description)) {
            return false;
        }
        // The final hash comparison adds super.hashCode(), so superclass state also affects
        // equality.
        return this.hashCode() == obj.hashCode();
    }

    public int hashCode() {
        final int PRIME = 31;
        int result = super.hashCode();
        // Example: with superclass hash 0, status 1, null location, consumption "" and null
        // description, the steps give 1, 31, 961, then 29791.
        result = PRIME * result + this.powerStatus;
        result = PRIME * result + ((this.location == null) ? 0 : this.location.hashCode());
        result = PRIME * result + ((this.powerConsumption == null) ? 0 : this.powerConsumption.hashCode());
        result = PRIME * result + ((this.description == null) ? 0 : this.description.hashCode());
        return result;
    }

    /**
     * Clears all Changeset related to self as well as the associations through
     * this object
     */
    protected void clearAllChangeset() {
        com.cisco.cp.engine.datamodel.BridgeCounterPointObject bridge = null;
        // After clearing its own changesets, it wraps each schedule entry that is a
        // CounterPointObject in a fresh bridge and clears that entry's changesets; entries of any
        // other type are skipped.
        super.clearAllChangeset();
        if (getSchedule() != null) {
            for (final Object cpObj : getSchedule()) {
                if (cpObj instanceof com.cisco.cp.engine.datamodel.CounterPointObject) {
                    if (cpObj != null) {
                        bridge = new com.cisco.cp.engine.datamodel.BridgeCounterPointObject(
                                (com.cisco.cp.engine.datamodel.CounterPointObject) cpObj);
                        bridge.clearAllChangeset();
                    }
                }
            }
        }
    }

    /**
     * Gets the Helper for this object, loading it by reflection on first use.
     * 
     */
    private com.cisco.cp.engine.datamodel.CounterPointObjectHelper getHelper() {
        // Built once by reflection, through the helper class's constructor that takes a
        // PowerManagementModule, with this object passed as the argument.
        if (PowerManagementModuleHelper == null) {
            String helperName = "com.cisco.cp.engine.routing.interfaces.datamodel.PowerManagementModuleHelper";
            Object obj = null;
            {
                try {
                    obj = Class.forName(helperName).getConstructor(
                            new Class[] { com.cisco.cp.engine.routing.interfaces.datamodel.PowerManagementModule.class })
                            .newInstance(new Object[] { this });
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
                // Any failure leaves obj null and ends in a RuntimeException, so setters and
                // associations never proceed without a helper.
                if (!(obj instanceof com.cisco.cp.engine.datamodel.CounterPointObjectHelper)) {
                    throw new RuntimeException("Could not find class " + helperName);
                } else {
                    PowerManagementModuleHelper = (com.cisco.cp.engine.datamodel.CounterPointObjectHelper) obj;
                }
            }
        }
        return PowerManagementModuleHelper;
    }
}
