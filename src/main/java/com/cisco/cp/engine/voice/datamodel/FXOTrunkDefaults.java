/*
 * Holds an FXO trunk's destination number and disconnect supervisory settings on top of the analog
 * trunk defaults. Changes made through the setter and the associate/dissociate methods go first to
 * a helper object, which records them as changeset entries. That helper is loaded by class name on
 * first use and cached. Equality and hashing combine the destination number with the superclass
 * state. Clearing changesets also clears those held by the attached supervisory settings object.
 */
package com.cisco.cp.engine.voice.datamodel;

import com.cisco.cp.engine.datamodel.BridgeCounterPointObject;
import com.cisco.cp.engine.datamodel.CounterPointObjectHelper;

import java.lang.reflect.InvocationTargetException;

/**
 * FXOTrunkDefaults attribute class.
 * 
 * 	<b>File:</b> FXOTrunkDefaults.java
 */
public class FXOTrunkDefaults extends AnalogTrunkDefaults {

    private String destinationNumber;

    /**
     * DestinationNumber min length
     */
    public static final int DESTINATION_NUMBER_MIN_LENGTH = 0;

    /**
     * DestinationNumber max length
     */
    public static final int DESTINATION_NUMBER_MAX_LENGTH = 32;

    /**
     * DestinationNumber attribute key
     */
    public static final String DESTINATIONNUMBER = "destinationNumber";

    /**
     * FXOTrunkDefaults Attributes Enum
     */
    public static enum ATTRIBUTE {
        /**
         * Ordinals serve as attribute keys (SIGNALINGTYPE 0, BATTERYREVERSALSETTINGS 1,
         * DESTINATIONNUMBER 2, SUPERVISORYDISCONNETSETTINGS 3), so reordering these constants
         * changes the keys the helper compares against.
         */
        SIGNALINGTYPE,
        BATTERYREVERSALSETTINGS,
        DESTINATIONNUMBER,
        SUPERVISORYDISCONNETSETTINGS
    };

    /**
     * SUPERVISORYDISCONNET attribute key
     */
    public static final String SUPERVISORYDISCONNETSETTINGS = "superVisoryDisconnetSettings";

    /**
     * A single settings object, but its attach and detach are recorded as collection ADD and
     * DELETE changes.
     */
    private FXODisconnectSupervisorySettings superVisoryDisconnetSettings;

    /** 
     * Used the FXOTrunkDefaultsHelper class as delegate class.
     */
    @SuppressWarnings("unused")
    private transient CounterPointObjectHelper FXOTrunkDefaultsHelper;

    /**
     * Constructor for FXOTrunkDefaults class.
     */
    public FXOTrunkDefaults() {
        // Do nothing
    }

    /**
     * FXOTrunkDefaults constructor with values.
     * 
     * @param destinationNumber String type variable.
     */
    public FXOTrunkDefaults(String destinationNumber) {
        // Assigns the field directly without going through the helper, so construction records no
        // changeset entry.
        this.destinationNumber = destinationNumber;
    }

    /**
     * Getter method for DestinationNumber.
     * 
     * @return String
     */
    public String getDestinationNumber() {
        return destinationNumber;
    }

    /**
     * Set the Destination Number value.
     * 
     * @param destinationNumber String type variable.
     */
    public void setDestinationNumber(String destinationNumber) {
        // The helper must run before the assignment because it reads the current value as the old
        // one; reversed, old and new would match and no change would be recorded.
        getHelper().setAttribute(ATTRIBUTE.DESTINATIONNUMBER.ordinal(), destinationNumber);
        this.destinationNumber = destinationNumber;
    }

    /**
     * Getter method for SuperVisoryDisconnetSettings.
     * 
     * @return FXODisconnectSupervisorySettings
     */
    public FXODisconnectSupervisorySettings getSuperVisoryDisconnetSettings() {
        return superVisoryDisconnetSettings;
    }

    /**
     * This method associate the superVisoryDisconnetSettings to
     * FXOTrunkDefaults domain model.
     * 
     * @param superVisoryDisconnetSettings
     *            FXODisconnectSupervisorySettings type variable.
     */
    public void associateSuperVisoryDisconnetSettings(
                    FXODisconnectSupervisorySettings superVisoryDisconnetSettings) {
        if (superVisoryDisconnetSettings != null) {
            // A null argument is ignored. Associating while another object is already attached
            // records only an ADD, with no DELETE for the object it replaces.
            getHelper().addToCollection(
                            ATTRIBUTE.SUPERVISORYDISCONNETSETTINGS.ordinal(),
                            superVisoryDisconnetSettings);
            this.superVisoryDisconnetSettings = superVisoryDisconnetSettings;
        }
    }

    /**
     * This method dissociate the superVisoryDisconnetSettings to
     * FXOTrunkDefaults domain model.
     */
    public void dissociateSuperVisoryDisconnetSettings() {
        if (superVisoryDisconnetSettings != null) {
            // The DELETE is recorded while the field still holds the object, and the field is
            // cleared afterwards.
            getHelper().removeFromCollection(
                            ATTRIBUTE.SUPERVISORYDISCONNETSETTINGS.ordinal(),
                            superVisoryDisconnetSettings);
            superVisoryDisconnetSettings = null;
        }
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
        if (getClass() != obj.getClass()) {
            return false;
        }
        final FXOTrunkDefaults rhs = (FXOTrunkDefaults)obj;
        // A null destination number equals only another null; otherwise String.equals decides.
        if (destinationNumber == null) {
            if (rhs.destinationNumber != null) {
                return false;
            }
        }
        else if (!destinationNumber.equals(rhs.destinationNumber)) {
            return false;
        }
        // Other inherited state is compared through the superclass equals.
        return super.equals(obj);
    }

    /** {@inheritDoc} */
    @Override
    public int hashCode() {
        final int PRIME = 31;
        // If the superclass hash is 7 and destinationNumber is null, the result is 31 * 7 + 0 =
        // 217.
        int result = super.hashCode();
        result = PRIME * result + ((destinationNumber == null) ? 0 : destinationNumber.hashCode());
        return result;
    }

    /** {@inheritDoc} */
    @Override
    protected void clearAllChangeset() {
        super.clearAllChangeset();

        // FXO trunk Outbound SupervisoryDisconnetSettings changes
        BridgeCounterPointObject bridge = null;
        if (superVisoryDisconnetSettings != null) {
            // The settings object is wrapped in a bridge so its changeset can be cleared; nothing
            // happens when no settings are attached.
            bridge = new BridgeCounterPointObject(superVisoryDisconnetSettings);
            bridge.clearAllChangeset();
        }
    }

    @SuppressWarnings("nls")
    private CounterPointObjectHelper getHelper() {
        if (FXOTrunkDefaultsHelper == null) {
            // The helper class must have a public constructor that takes FXOTrunkDefaults. The
            // result is kept in a transient field, so it is built again after deserialization.
            String helperName = "com.cisco.cp.engine.voice.datamodel.FXOTrunkDefaultsHelper";
            Object obj = null;
            try {
                obj = Class
                                .forName(helperName)
                                .getConstructor(
                                                new Class[] {FXOTrunkDefaults.class })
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

            // Any reflective failure leaves obj null and ends in this RuntimeException, so the
            // failure shows up on the first setter or associate call.
            if (obj instanceof CounterPointObjectHelper) {
                FXOTrunkDefaultsHelper = (CounterPointObjectHelper)obj;
            }
            else {
                throw new RuntimeException("Could not find class " + helperName);
            }
        }
        return FXOTrunkDefaultsHelper;
    }

}
