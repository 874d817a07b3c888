/*
 * Configuration for an FXO trunk port that extends AnalogVoicePortConfig with a termination number
 * and at most one FXODisconnectSupervisorySettings. Changing the termination number first reports
 * it to a helper loaded by class name and then stores it. Attaching or detaching settings likewise
 * reports an add or remove to that helper before the field changes. All fields go through
 * accessors that defer to a javassist FieldHandler when one is set. Equality and the hash cover
 * the superclass state plus the termination number, and clearing changesets also clears the
 * attached settings.
 */
package com.cisco.cp.engine.voice.datamodel;

import com.cisco.cp.engine.datamodel.BridgeCounterPointObject;
import com.cisco.cp.engine.datamodel.CounterPointObjectHelper;

import java.lang.reflect.InvocationTargetException;

import org.hibernate.bytecode.javassist.FieldHandled;
import org.hibernate.bytecode.javassist.FieldHandler;

/**
 * Voice code as per vodml and documentation
 * Configuration parameters for FXO trunk ports
 */
public class FXOTrunkConfiguration extends AnalogVoicePortConfig implements
        FieldHandled {
    /**
     * The ordinals are the attribute ids passed to the helper: NEEDDEFAULT is 0, TERMINATIONNUMBER
     * is 6 and SUPERVISORYDISCONNETSETTINGS is 7. These ids are specific to this class and differ
     * from FXOPhysicalPortConfig's, where supervisory settings are 6.
     */
    public enum ATTRIBUTE implements FieldHandled {
        @SuppressWarnings("unused")
        NEEDDEFAULT, @SuppressWarnings("unused")
        DEFAULTCHANGEDBYUSER, @SuppressWarnings("unused")
        AUDIOTUNINGCONFIGURATION, @SuppressWarnings("unused")
        ENABLECALLERID, @SuppressWarnings("unused")
        INITAPPLIED, @SuppressWarnings("unused")
        TIMEOUTSCONFIGURATION,
        TERMINATIONNUMBER, @SuppressWarnings("unused")
        SUPERVISORYDISCONNETSETTINGS;
        /**
         * Each constant is a single shared instance, so a handler stored here is shared by all
         * code using that constant.
         */
        private transient FieldHandler fieldHandler;

        /*
         * (non-Javadoc)
         * 
         * @see org.hibernate.bytecode.javassist.FieldHandled#getFieldHandler()
         */
        public FieldHandler getFieldHandler() {
            return this.fieldHandler;
        }

        /*
         * (non-Javadoc)
         * 
         * @see org.hibernate.bytecode.javassist.FieldHandled#setFieldHandler(org
         * .hibernate.bytecode.javassist.FieldHandler)
         */
        public void setFieldHandler(FieldHandler arg0) {
            this.fieldHandler = arg0;
        }
    }
    
    /**
     * Public length bounds for termination numbers, running from 0 up to 32 characters.
     */
    public static final int TERMINATION_NUMBER_MIN_LENGTH = 0;
    public static final int TERMINATION_NUMBER_MAX_LENGTH = 0x20; // 32 dec
    
    private final static int TERM_NUM = 1;
    
    public static final String TERMINATIONNUMBER = "terminationNumber";

    /**
     * The default constructor sets this to an empty string, so a new instance starts non-null. The
     * setter can still store null.
     */
    private String terminationNumber;
    
    // default constructor
    public FXOTrunkConfiguration() {
        super();
        // Written through the accessor, so an installed handler sees the initial value. The result
        // is equal to any other empty string.
        writeTerminationNumber(new String(""));
    }
    
    public static final String SUPERVISORYDISCONNETSETTINGS = "superVisoryDisconnetSettings";
    /**
     * Holds the attached settings. The handler is given the name "superVisoryDisconnetSettings",
     * spelled exactly as in the public constant above.
     */
    private FXODisconnectSupervisorySettings superVisoryDisconnetSettings;

    /**
     * method which reads the terminationNumber
     * @return String
     */
    public String getTerminationNumber() {
        return readTerminationNumber();
    }

    /**
     * method which writes the terminationNumber field
     * @param terminationNumber
     */
    public void setTerminationNumber(final String terminationNumber) {
        // The helper is told first, with id 6. If getHelper cannot build the helper, it throws a
        // RuntimeException and the stored number stays unchanged.
        getHelper().setAttribute(ATTRIBUTE.TERMINATIONNUMBER.ordinal(),
                terminationNumber);
        writeTerminationNumber(terminationNumber);
    }
    
    public FXODisconnectSupervisorySettings getSuperVisoryDisconnetSettings() {
        return readSuperVisoryDisconnetSettings();
    }

    /**
     * At a time only one supervisory settings is associated with the analog interface
     * @param superVisoryDisconnetSettings
     */
    public void associateSuperVisoryDisconnetSettings(
            FXODisconnectSupervisorySettings superVisoryDisconnetSettings) {
        // A null argument changes nothing and logs nothing.
        if(superVisoryDisconnetSettings != null) {
            // Reported with id 7 before the field is set. Any settings already attached are
            // replaced without a separate removal being reported here.
            getHelper().addToCollection(
                    ATTRIBUTE.SUPERVISORYDISCONNETSETTINGS.ordinal(),
                    superVisoryDisconnetSettings);
            this.writeSuperVisoryDisconnetSettings(superVisoryDisconnetSettings);
        }
    }
    
    /**
     * Removes the supervisory disconnect settings associated with the FX0
     */
    public void dissociateSuperVisoryDisconnetSettings() {
        // With nothing attached, no removal is reported.
        if(this.readSuperVisoryDisconnetSettings() != null) {
            // Reads the current settings before the field is cleared, so the helper is given the
            // object being detached rather than null.
            getHelper().removeFromCollection(
                    ATTRIBUTE.SUPERVISORYDISCONNETSETTINGS.ordinal(),
                    this.readSuperVisoryDisconnetSettings());
            this.writeSuperVisoryDisconnetSettings(null);
        }
    }

    /*
     * (non-Javadoc)
     * 
     * @see java.lang.Object#equals(java.lang.Object)
     */
    @Override
    public boolean equals(final Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null) {
            return false;
        }
        // Exact class match, so subclass instances never compare equal to this class.
        if (getClass() != obj.getClass()) {
            return false;
        }
        final FXOTrunkConfiguration rhs = (FXOTrunkConfiguration) obj;
        
        // Null-safe comparison: two null numbers match, while null against "5" does not.
        if (readTerminationNumber() == null) {
            if (rhs.readTerminationNumber() != null) {
                return false;
            }
        }
        else if (!readTerminationNumber().equals(rhs.readTerminationNumber())) {
            return false;
        }
        
        // Matching termination numbers are not enough; the superclass fields must be equal as
        // well.
        return super.equals(obj);
    }

    /*
     * (non-Javadoc)
     * 
     * @see java.lang.Object#hashCode()
     */
    @Override
    public int hashCode() {
        final int PRIME = 31;
        // Starts from the superclass hash, which keeps equal objects, having passed super.equals,
        // on the same base.
        int result = super.hashCode();
        // For example, with superclass hash h, a number of "1" (String hash 49) gives 31*h + 49,
        // and a null number gives 31*h.
        result = PRIME * result
                + ((readTerminationNumber() == null) ? 0 : readTerminationNumber().hashCode());
        return result;
    }

    /* (non-Javadoc)
     * @see com.cisco.cp.engine.datamodel.CounterPointObject#clearAllChangeset()
     */
    @Override
    protected void clearAllChangeset() {
        BridgeCounterPointObject bridge = null;
        
        // The superclass state is cleared before the attached settings.
        super.clearAllChangeset();
        
        if (this.readSuperVisoryDisconnetSettings() != null) {
            // A new bridge around the settings gives access to their protected clearAllChangeset.
            bridge = new BridgeCounterPointObject(
                    this.readSuperVisoryDisconnetSettings());
            bridge.clearAllChangeset();
        }
    }

    /**
     * On first use, loads FXOTrunkConfigurationHelper by name, constructs it with this
     * configuration and caches it. Later calls reuse the cached helper.
     */
    private CounterPointObjectHelper getHelper() {
        String className = "com.cisco.cp.engine.voice.datamodel.FXOTrunkConfigurationHelper";

        if (readFXOTrunkConfigurationHelper() == null) {
            Object object = null;
            try {
                object = Class.forName(className).getConstructor(
                        new Class[] { FXOTrunkConfiguration.class }).
                        newInstance(new Object[] { this });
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
            
            // Any reflective failure leaves object null, which fails this check and is raised as a
            // RuntimeException naming the class.
            if (!(object instanceof CounterPointObjectHelper)) {
                throw new RuntimeException("Could not find class " + className);
            }
            writeFXOTrunkConfigurationHelper((CounterPointObjectHelper) object);
        }

        return readFXOTrunkConfigurationHelper();
    }
    
    /*
     * (non-Javadoc) INTERNAL USE ONLY
     * @see org.hibernate.bytecode.javassist.FieldHandled#getFieldHandler()
     */
    public FieldHandler getFieldHandler() {
        return fieldHandler;
    }

    /*
     * (non-Javadoc) INTERNAL USE ONLY
     * @see
     * org.hibernate.bytecode.javassist.FieldHandled#setFieldHandler(org.hibernate
     * .bytecode.javassist.FieldHandler)
     */
    public void setFieldHandler(FieldHandler arg0) {
        // After this is set, every read and write accessor below consults the handler.
        fieldHandler = arg0;
    }

    /*     
     * INTERNAL USE ONLY
     * Field accessors routed through the field handler when one is set.
     */
    private String readTerminationNumber() {
        // INTERNAL USE ONLY
        if (getFieldHandler() == null)
            return terminationNumber;
        // The handler gets the current value and its return value is what callers see.
        return (String) getFieldHandler().readObject(this, "terminationNumber",
                terminationNumber);
    }

    private void writeTerminationNumber(String param) {
        // INTERNAL USE ONLY
        if (getFieldHandler() == null)
            terminationNumber = param;
        else
            terminationNumber = (String) getFieldHandler().writeObject(this,
                    "terminationNumber", terminationNumber, param);
    }

    private FXODisconnectSupervisorySettings readSuperVisoryDisconnetSettings() {
        // INTERNAL USE ONLY
        if (getFieldHandler() == null)
            return superVisoryDisconnetSettings;
        // Routed through the handler under the name "superVisoryDisconnetSettings" when one is
        // installed.
        return (FXODisconnectSupervisorySettings) getFieldHandler().readObject(this, 
                "superVisoryDisconnetSettings", superVisoryDisconnetSettings);
    }

    private void writeSuperVisoryDisconnetSettings(FXODisconnectSupervisorySettings param) {
        // INTERNAL USE ONLY
        if (getFieldHandler() == null)
            superVisoryDisconnetSettings = param;
        else
            superVisoryDisconnetSettings = (FXODisconnectSupervisorySettings) 
            getFieldHandler().writeObject(this, "superVisoryDisconnetSettings",
                    superVisoryDisconnetSettings, param);
    }

    private CounterPointObjectHelper readFXOTrunkConfigurationHelper() {
        // INTERNAL USE ONLY
        if (getFieldHandler() == null)
            return FXOTrunkConfigurationHelper;
        return (CounterPointObjectHelper) getFieldHandler().readObject(this,
                "FXOTrunkConfigurationHelper", FXOTrunkConfigurationHelper);
    }

    private void writeFXOTrunkConfigurationHelper(CounterPointObjectHelper param) {
        // INTERNAL USE ONLY
        if (getFieldHandler() == null)
            FXOTrunkConfigurationHelper = param;
        else
            FXOTrunkConfigurationHelper = (CounterPointObjectHelper) getFieldHandler()
                    .writeObject(this, "FXOTrunkConfigurationHelper",
                            FXOTrunkConfigurationHelper, param);
    }
    
    /**
     * Transient and built lazily; getHelper recreates it whenever the accessor reads null.
     */
    private transient CounterPointObjectHelper FXOTrunkConfigurationHelper;
    private transient FieldHandler fieldHandler;

}
