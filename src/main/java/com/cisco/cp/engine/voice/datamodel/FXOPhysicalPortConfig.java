/*
 * Models an FXO physical port configuration that can hold one FXODisconnectSupervisorySettings at
 * a time. Each non-null attach and each detach is first reported to a helper, which logs an add or
 * remove changeset against this port, and only then is the field changed. The helper is created
 * lazily by reflection and cached. Every field read and write goes through private accessors that
 * defer to a javassist FieldHandler when one is installed and otherwise touch the field directly.
 * Equality covers the superclass state plus the attached settings, and clearing changesets also
 * clears them on the attached settings.
 */
package com.cisco.cp.engine.voice.datamodel;

import com.cisco.cp.engine.datamodel.BridgeCounterPointObject;
import com.cisco.cp.engine.datamodel.CounterPointObjectHelper;

import java.lang.reflect.InvocationTargetException;

import org.hibernate.bytecode.javassist.FieldHandled;
import org.hibernate.bytecode.javassist.FieldHandler;

/**
 * Voice code as per vodml and documentation
 */
public class FXOPhysicalPortConfig extends AnalogPhysicalPortConfig implements
        FieldHandled {
    /**
     * The ordinals act as attribute ids passed to the helper, so reordering the constants changes
     * the ids. INTERFACENUMBER is 0 and SUPERVISORYDISCONNECTSETTINGS is 6, the value the helper
     * compares against.
     */
    public enum ATTRIBUTE implements FieldHandled {
        @SuppressWarnings("unused")
        INTERFACENUMBER, @SuppressWarnings("unused")
        NEEDDEFAULT, @SuppressWarnings("unused")
        DEFAULTCHANGEDBYUSER, @SuppressWarnings("unused")
        SIGNALLINGTYPE, @SuppressWarnings("unused")
        INITAPPLIED, @SuppressWarnings("unused")
        BATTERYREVERSAL, @SuppressWarnings("unused")
        SUPERVISORYDISCONNECTSETTINGS;

        /**
         * Each constant is a single shared instance, so a handler set on it is seen by every user
         * of that constant.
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

    private final static int SUPERVISORY_DISCONNECT = 1;
    private static final int MAX_ATTRIBUTES = 1;
    
    // OneToOne FXODisconnectSupervisorySettings
    public static final String SUPERVISORYDISCONNECTSETTINGS = "supervisoryDisconnectSettings";
    /**
     * Only reached through readSupervisoryDisconnectSettings and
     * writeSupervisoryDisconnectSettings, so an installed field handler can supply or replace the
     * value. The handler is given the name "supervisoryDisconnectSettings", which matches the
     * public constant above.
     */
    private FXODisconnectSupervisorySettings supervisoryDisconnectSettings;

    /**
     * default constructor
     */
    public FXOPhysicalPortConfig() {
        super();
    }

    public FXOPhysicalPortConfig(String signallingType) {
        super(signallingType);
    }

    public FXODisconnectSupervisorySettings getSupervisoryDisconnectSettings() {
        // Goes through the read accessor, so when a field handler is installed, the handler's
        // answer is returned rather than the raw field.
        return readSupervisoryDisconnectSettings();
    }

    /**
     * At a time only one supervisory settings is associated with the analog
     * interface
     * 
     * @param supervisoryDisconnectSettings
     */
    public void associateSupervisoryDisconnectSettings(
            FXODisconnectSupervisorySettings supervisoryDisconnectSettings) {
        // A null argument is ignored: no changeset is logged and the current settings stay
        // attached.
        if (supervisoryDisconnectSettings != null) {
            // The ADD is logged before the field is written. If other settings were already
            // attached, they are replaced with only this ADD recorded.
            getHelper().addToCollection(
                    ATTRIBUTE.SUPERVISORYDISCONNECTSETTINGS.ordinal(),
                    supervisoryDisconnectSettings);
            this.writeSupervisoryDisconnectSettings(supervisoryDisconnectSettings);
        }
    }

    /**
     * Removes the supervisory disconnect settings associated with the FX0
     */
    public void dissociateSupervisoryDisconnectSettings() {
        // When nothing is attached, the call logs nothing.
        if (this.readSupervisoryDisconnectSettings() != null) {
            // This must run before the field is cleared on the next step. The helper dereferences
            // the settings it receives, so passing the cleared (null) value would throw a
            // NullPointerException.
            getHelper().removeFromCollection(
                    ATTRIBUTE.SUPERVISORYDISCONNECTSETTINGS.ordinal(),
                    this.readSupervisoryDisconnectSettings());
            this.writeSupervisoryDisconnectSettings(null);
        }
    }

    @Override
    public boolean equals(final Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null) {
            return false;
        }
        // Exact class comparison, so an instance of a subclass is never equal to an instance of
        // this class.
        if (getClass() != obj.getClass()) {
            return false;
        }
        final FXOPhysicalPortConfig rhs = (FXOPhysicalPortConfig) obj;
        // After the class check, equality rests on the superclass state and the supervisory
        // settings.
        if (!super.equals(obj)) {
            return false;
        }
        final FXODisconnectSupervisorySettings mine = readSupervisoryDisconnectSettings();
        final FXODisconnectSupervisorySettings theirs = rhs.readSupervisoryDisconnectSettings();
        // Null-safe: two ports with no settings attached are equal here, while one with settings
        // and one without are not.
        return (mine == null) ? (theirs == null) : mine.equals(theirs);
    }

    @Override
    public int hashCode() {
        final int PRIME = 31;
        // Objects that are equal here have already passed super.equals, so basing the hash on the
        // superclass alone keeps equal objects with equal hashes, as long as the superclass keeps
        // its own contract.
        return super.hashCode();
    }

    protected void clearAllChangeset() {
        BridgeCounterPointObject bridge = null;

        // The superclass is cleared first; then the attached settings, if any, are cleared as
        // well.
        super.clearAllChangeset();
        if (this.readSupervisoryDisconnectSettings() != null) {
            // A fresh bridge wraps the settings so that their protected clearAllChangeset can be
            // called from here.
            bridge = new BridgeCounterPointObject(
                    this.readSupervisoryDisconnectSettings());
            bridge.clearAllChangeset();
        }

    }

    /**
     * Builds the helper on first use by loading FXOPhysicalPortConfigHelper by name and calling
     * its one-argument constructor with this port, then caches it. Later calls return the cached
     * instance.
     */
    private CounterPointObjectHelper getHelper() {
        String className = "com.cisco.cp.engine.voice.datamodel.FXOPhysicalPortConfigHelper";

        if (readFXOPhysicalPortConfigHelper() == null) {
            Object object = null;
            try {
                object = Class
                        .forName(className)
                        .getConstructor(
                                new Class[] { FXOPhysicalPortConfig.class })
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

            // This is also false when reflection failed and object stayed null, so every failed
            // construction ends in this RuntimeException.
            if (!(object instanceof CounterPointObjectHelper)) {
                throw new RuntimeException("Could not find class " + className);
            }
            writeFXOPhysicalPortConfigHelper((CounterPointObjectHelper) object);
        }

        return readFXOPhysicalPortConfigHelper();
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
        // Once a handler is set, every private accessor below routes through it.
        fieldHandler = arg0;
    }

    /*
     * INTERNAL USE ONLY
     * 
     * Field accessors routed through the field handler when one is set.
     */
    private FXODisconnectSupervisorySettings readSupervisoryDisconnectSettings() {
        // INTERNAL USE ONLY
        if (getFieldHandler() == null)
            return supervisoryDisconnectSettings;
        // The current field value is passed to the handler, and whatever the handler returns is
        // used as the value.
        return (FXODisconnectSupervisorySettings) getFieldHandler().readObject(
                this, "supervisoryDisconnectSettings",
                supervisoryDisconnectSettings);
    }

    /**
     * The field ends up holding what the handler returns, which need not be the param passed in.
     */
    private void writeSupervisoryDisconnectSettings(
            FXODisconnectSupervisorySettings param) {
        // INTERNAL USE ONLY
        if (getFieldHandler() == null)
            supervisoryDisconnectSettings = param;
        else
            supervisoryDisconnectSettings = (FXODisconnectSupervisorySettings) getFieldHandler()
                    .writeObject(this, "supervisoryDisconnectSettings",
                            supervisoryDisconnectSettings, param);
    }

    private CounterPointObjectHelper readFXOPhysicalPortConfigHelper() {
        // INTERNAL USE ONLY
        if (getFieldHandler() == null)
            return FXOPhysicalPortConfigHelper;
        return (CounterPointObjectHelper) getFieldHandler().readObject(this,
                "FXOPhysicalPortConfigHelper", FXOPhysicalPortConfigHelper);
    }

    private void writeFXOPhysicalPortConfigHelper(CounterPointObjectHelper param) {
        // INTERNAL USE ONLY
        if (getFieldHandler() == null)
            FXOPhysicalPortConfigHelper = param;
        else
            FXOPhysicalPortConfigHelper = (CounterPointObjectHelper) getFieldHandler()
                    .writeObject(this, "FXOPhysicalPortConfigHelper",
                            FXOPhysicalPortConfigHelper, param);
    }

    /**
     * Transient and filled lazily; getHelper rebuilds it whenever the accessor reads null.
     */
    private transient CounterPointObjectHelper FXOPhysicalPortConfigHelper;
    private transient FieldHandler fieldHandler;
}
