/*
 * Holds one SIM entry's settings (simSlot, failOverTime, maxRetries, profileNumber, isPrimary,
 * chv1Code, encryptionType, primarySIMSlot) plus a link to one CellularController. Each setter and
 * associateCellController reports the change to a change-tracking helper before storing the value.
 * The helper is loaded by name through reflection when first needed and cached in a transient
 * field. Setters pass the helper the field's ATTRIBUTE ordinal with the new value, so the helper
 * can read the unchanged old value through the getter. Equality and hashing cover the eight scalar
 * fields only.
 */
package com.cisco.cp.engine.routing.cellular.datamodel;

import com.cisco.cp.engine.datamodel.BridgeCounterPointObject;
import com.cisco.cp.engine.datamodel.CounterPointObject;
import com.cisco.cp.engine.datamodel.CounterPointObjectHelper;

import java.lang.reflect.InvocationTargetException;

public class GSMSimObject extends CounterPointObject {
    /**
     * Names matching the fields below, one for each ATTRIBUTE entry in the same order.
     */
    public static final String SIMSLOT = "simSlot";
    public static final String FAILOVERTIME = "failOverTime";
    public static final String MAXRETRIES = "maxRetries";
    public static final String PROFILENUMBER = "profileNumber";
    public static final String ISPRIMARY = "isPrimary";
    public static final String CHV1CODE = "chv1Code";
    public static final String ENCRYPTIONTYPE = "encryptionType";
    public static final String PRIMARYSIMSLOT = "primarySIMSlot";
    public static final String CELLCONTROLLER = "cellController";

    private String simSlot;
    private String failOverTime;
    private String maxRetries;
    private String profileNumber;
    private boolean isPrimary;
    private String chv1Code;
    private String encryptionType;
    private String primarySIMSlot;
    /**
     * Public, so assigning it directly skips associateCellController and records no change; equals
     * and hashCode leave it out.
     */
    public CellularController cellController;

    /**
     * Ordinals are the keys given to the helper, running from SIMSLOT at 0 to CELLCONTROLLER at 8,
     * so the enum order must stay in step with the helper's dispatch.
     */
    public enum ATTRIBUTE {
        SIMSLOT, FAILOVERTIME, MAXRETRIES, PROFILENUMBER, ISPRIMARY, CHV1CODE, ENCRYPTIONTYPE, PRIMARYSIMSLOT, CELLCONTROLLER
    };

    /**
     * Transient cache filled by getHelper; after deserialization it is null until the next tracked
     * change rebuilds it.
     */
    private transient CounterPointObjectHelper GSMSimObjectHelper;
    
    public GSMSimObject() {
    }

    public String getSimSlot() {
        return simSlot;
    }

    /**
     * Helper first, field second: the helper takes the current getSimSlot() value as the old side
     * of the change, and that value would already equal the argument if the field were assigned
     * first. Every setter here follows that order.
     */
    public void setSimSlot(String _simSlot) {
        getHelper().setAttribute(ATTRIBUTE.SIMSLOT.ordinal(), _simSlot);
        this.simSlot = _simSlot;
    }

    public String getFailOverTime() {
        return failOverTime;
    }

    public void setFailOverTime(String _failOverTime) {
        getHelper().setAttribute(ATTRIBUTE.FAILOVERTIME.ordinal(), _failOverTime);
        this.failOverTime = _failOverTime;
    }

    public String getMaxRetries() {
        return maxRetries;
    }

    public void setMaxRetries(String _maxRetries) {
        getHelper().setAttribute(ATTRIBUTE.MAXRETRIES.ordinal(), _maxRetries);
        this.maxRetries = _maxRetries;
    }

    public String getProfileNumber() {
        return profileNumber;
    }

    public void setProfileNumber(String _profileNumber) {
        getHelper().setAttribute(ATTRIBUTE.PROFILENUMBER.ordinal(), _profileNumber);
        this.profileNumber = _profileNumber;
    }

    public boolean isIsPrimary() {
        return isPrimary;
    }

    public void setIsPrimary(boolean _isPrimary) {
        // The boolean is boxed to Boolean when it is passed as an Object.
        getHelper().setAttribute(ATTRIBUTE.ISPRIMARY.ordinal(), _isPrimary);
        this.isPrimary = _isPrimary;
    }

    public String getChv1Code() {
        return chv1Code;
    }

    public void setChv1Code(String _chv1Code) {
        getHelper().setAttribute(ATTRIBUTE.CHV1CODE.ordinal(), _chv1Code);
        this.chv1Code = _chv1Code;
    }

    public String getEncryptionType() {
        return encryptionType;
    }

    public void setEncryptionType(String _encryptionType) {
        getHelper().setAttribute(ATTRIBUTE.ENCRYPTIONTYPE.ordinal(), _encryptionType);
        this.encryptionType = _encryptionType;
    }

    public String getPrimarySIMSlot() {
        return primarySIMSlot;
    }

    public void setPrimarySIMSlot(String _primarySIMSlot) {
        getHelper().setAttribute(ATTRIBUTE.PRIMARYSIMSLOT.ordinal(), _primarySIMSlot);
        this.primarySIMSlot = _primarySIMSlot;
    }

    public CellularController getCellController() {
        return cellController;
    }

    /**
     * Null is ignored; otherwise an ADD is recorded for the controller and then the held reference
     * is replaced.
     */
    public void associateCellController(CellularController _cellController) {
        if (_cellController != null) {
            getHelper().addToCollection(ATTRIBUTE.CELLCONTROLLER.ordinal(), _cellController);
            this.cellController = _cellController;
        }
    }

    /**
     * No-op when nothing is held; the DELETE record needs the current controller, so it is made
     * before the reference is cleared.
     */
    public void dissociateCellController() {
        if (cellController != null) {
            getHelper().removeFromCollection(ATTRIBUTE.CELLCONTROLLER.ordinal(), cellController);
            cellController = null;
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
        final GSMSimObject rhs = ( GSMSimObject ) obj;
        // Null-safe comparison: both null match, exactly one null fails, otherwise String.equals
        // decides; the pattern repeats for each string field.
        if (simSlot == null) {
            if (rhs.simSlot != null) {
                return false;
            }
        } else
        if (!simSlot.equals(rhs.simSlot)) {
            return false;
        }
        if (failOverTime == null) {
            if (rhs.failOverTime != null) {
                return false;
            }
        } else
        if (!failOverTime.equals(rhs.failOverTime)) {
            return false;
        }
        if (maxRetries == null) {
            if (rhs.maxRetries != null) {
                return false;
            }
        } else
        if (!maxRetries.equals(rhs.maxRetries)) {
            return false;
        }
        if (profileNumber == null) {
            if (rhs.profileNumber != null) {
                return false;
            }
        } else
        if (!profileNumber.equals(rhs.profileNumber)) {
            return false;
        }
        // The primitive flag compares directly, with no null case.
        if (isPrimary != rhs.isPrimary) {
            return false;
        }
        if (chv1Code == null) {
            if (rhs.chv1Code != null) {
                return false;
            }
        } else
        if (!chv1Code.equals(rhs.chv1Code)) {
            return false;
        }
        if (encryptionType == null) {
            if (rhs.encryptionType != null) {
                return false;
            }
        } else
        if (!encryptionType.equals(rhs.encryptionType)) {
            return false;
        }
        if (primarySIMSlot == null) {
            if (rhs.primarySIMSlot != null) {
                return false;
            }
        } else
        if (!primarySIMSlot.equals(rhs.primarySIMSlot)) {
            return false;
        }
        // Even with every field equal, the hash codes must also match, and hashCode folds in
        // super.hashCode(), so the superclass hash also decides equality.
        return (this.hashCode() == obj.hashCode());
    }

    @Override
    public int hashCode() {
        final int PRIME = 31;
        // Example with super hash h, all strings null and isPrimary true: four null steps give
        // 31^4·h, the flag step adds 1231 (Boolean.hashCode of true), and three more null steps
        // each multiply by 31. The result is 31^8·h + 29791·1231 = 31^8·h + 36672721 in wrapping
        // int arithmetic.
        int result = super.hashCode();
        result = PRIME * result + ((simSlot == null) ? 0 : simSlot.hashCode());
        result = PRIME * result + ((failOverTime == null) ? 0 : failOverTime.hashCode());
        result = PRIME * result + ((maxRetries == null) ? 0 : maxRetries.hashCode());
        result = PRIME * result + ((profileNumber == null) ? 0 : profileNumber.hashCode());
        result = PRIME * result + (isPrimary ? 1231 : 1237);
        result = PRIME * result + ((chv1Code == null) ? 0 : chv1Code.hashCode());
        result = PRIME * result + ((encryptionType == null) ? 0 : encryptionType.hashCode());
        result = PRIME * result + ((primarySIMSlot == null) ? 0 : primarySIMSlot.hashCode());
        return result;
    }

    @Override
    protected void clearAllChangeset() {
        BridgeCounterPointObject bridge = null;
        super.clearAllChangeset();
    }

    // Creates the change-tracking helper by reflection on first use.
    private CounterPointObjectHelper getHelper() {

        if (GSMSimObjectHelper == null) {
            final String helperName = "com.cisco.cp.engine.routing.cellular.datamodel.GSMSimObjectHelper";
            Object obj = null;
            try {
                // Looks up the named class and invokes its public constructor that takes a
                // GSMSimObject, passing this object.
                obj = Class.forName(helperName).getConstructor(new Class[] { GSMSimObject.class }).newInstance(new Object[] { this });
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
            // Every caught exception leaves obj null, so any lookup or construction failure, like
            // a result of another type, ends in the RuntimeException before the calling setter
            // stores its value.
            if (obj instanceof CounterPointObjectHelper) {
                GSMSimObjectHelper = ( CounterPointObjectHelper ) obj;
            } else {
                throw new RuntimeException("Could not find class " + helperName);
            }
        }
        return GSMSimObjectHelper;
    }

}
