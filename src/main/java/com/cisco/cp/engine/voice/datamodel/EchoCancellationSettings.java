/*
 * Holds four echo cancellation settings and reports each change to a change-tracking helper. Every
 * public setter first passes the attribute's ATTRIBUTE ordinal and new value to a helper created
 * lazily by reflection. The helper compares that value with the one still stored here and records
 * a change, and only then does the setter write the field; reversing that order would hide every
 * change. All field reads and writes go through accessor pairs that defer to a Hibernate
 * FieldHandler when one is set and touch the plain field otherwise. equals and hashCode cover the
 * four settings plus the inherited hash.
 */
package com.cisco.cp.engine.voice.datamodel;

import com.cisco.cp.engine.datamodel.BridgeCounterPointObject;
import com.cisco.cp.engine.datamodel.CounterPointObject;
import com.cisco.cp.engine.datamodel.CounterPointObjectHelper;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;

import org.hibernate.bytecode.javassist.FieldHandled;
import org.hibernate.bytecode.javassist.FieldHandler;

public class EchoCancellationSettings extends CounterPointObject implements FieldHandled {

    /**
     * The ordinals, 0 to 3 in declaration order, are the attribute keys the helper matches on, so
     * reordering or inserting constants changes the keys recorded in changesets.
     */
    public enum ATTRIBUTE implements FieldHandled {

        ECHOCANCELLATION, ECHOCANCELLATIONCOVERAGE, NONLINEARPROCESSING, INITAPPLIED;
        /**
         * Enum constants are single shared instances, so a handler set here applies to that
         * constant everywhere it is used.
         */
        private transient FieldHandler fieldHandler;

        @Override
        public FieldHandler getFieldHandler() {
            return this.fieldHandler;
        }

        @Override
        public void setFieldHandler(FieldHandler fieldHandler) {
            this.fieldHandler = fieldHandler;

        }
    };

    public EchoCancellationSettings() {
        super();


        // Defaults are written through the raw accessors rather than the setters, so construction
        // creates no helper and records no changes.
        this.$javassist_write_echoCancellation(true);
        this.$javassist_write_echoCancellationCoverage(64);
        this.$javassist_write_nonLinearProcessing(true);
        this.$javassist_write_initApplied(false);
    }
    /**
     * These strings equal the field names passed to the FieldHandler in the accessors below.
     */
    public static final String ECHOCANCELLATION = "echoCancellation";
    public static final String ECHOCANCELLATIONCOVERAGE = "echoCancellationCoverage";
    public static final String NONLINEARPROCESSING = "nonLinearProcessing";
    public static final String INITAPPLIED = "initApplied";
    private static final int ECHO_CANCELLATION_ENABLE = 1;
    private static final int ECHO_CANCELLATION_COVERAGE = 2;
    private static final int NON_LINEAR_PROCESSING = 3;
    private boolean echoCancellation;

    public boolean isEchoCancellation() {
        return this.$javassist_read_echoCancellation();
    }

    public void setEchoCancellation(boolean echoCancellation) {
        // The helper must see the new value before the field is written, since it reads the old
        // one through isEchoCancellation; passing the boolean boxes it to a Boolean.
        this.getHelper().setAttribute(EchoCancellationSettings.ATTRIBUTE.ECHOCANCELLATION.ordinal(), echoCancellation);
        this.$javassist_write_echoCancellation(echoCancellation);
    }
    private int echoCancellationCoverage;

    public int getEchoCancellationCoverage() {
        return this.$javassist_read_echoCancellationCoverage();
    }

    public void setEchoCancellationCoverage(int echoCancellationCoverage) {
        // Example: with the default coverage 64, setting 128 records a change with key 1, old 64
        // and new 128, then stores 128; setting 128 again records nothing.
        this.getHelper().setAttribute(EchoCancellationSettings.ATTRIBUTE.ECHOCANCELLATIONCOVERAGE.ordinal(), echoCancellationCoverage);
        this.$javassist_write_echoCancellationCoverage(echoCancellationCoverage);
    }
    private boolean nonLinearProcessing;

    public boolean isNonLinearProcessing() {
        return this.$javassist_read_nonLinearProcessing();
    }

    public void setNonLinearProcessing(boolean nonLinearProcessing) {
        this.getHelper().setAttribute(EchoCancellationSettings.ATTRIBUTE.NONLINEARPROCESSING.ordinal(), nonLinearProcessing);
        this.$javassist_write_nonLinearProcessing(nonLinearProcessing);
    }
    private boolean initApplied;

    public boolean isInitApplied() {
        return this.$javassist_read_initApplied();
    }

    public void setInitApplied(boolean initApplied) {
        // initApplied is tracked like the other three settings, with key 3.
        this.getHelper().setAttribute(EchoCancellationSettings.ATTRIBUTE.INITAPPLIED.ordinal(), initApplied);
        this.$javassist_write_initApplied(initApplied);
    }

    @Override
    public boolean equals(Object obj) {
        // Identity and class checks come first, so an instance of a subclass never equals a plain
        // EchoCancellationSettings.
        if (this == obj)
            return true;
        if (obj == null)
            return false;
        if (getClass() != obj.getClass())
            return false;

        // now the real comparison stuff
        EchoCancellationSettings rhs = (EchoCancellationSettings) obj;
        if (this.$javassist_read_echoCancellation() != rhs.$javassist_read_echoCancellation())
            return false;
        if (this.$javassist_read_echoCancellationCoverage() != rhs.$javassist_read_echoCancellationCoverage())
            return false;
        if (this.$javassist_read_nonLinearProcessing() != rhs.$javassist_read_nonLinearProcessing())
            return false;
        if (this.$javassist_read_initApplied() != rhs.$javassist_read_initApplied())
            return false;
        // end of the real comparison stuff
        return this.hashCode() == obj.hashCode();
    }

    @Override
    public int hashCode() {
        final int PRIME = 31;
        // Starting from the inherited hash ties this value to whatever CounterPointObject.hashCode
        // covers.
        int result = super.hashCode();
        // Booleans contribute 1231 for true and 1237 for false, the same values Boolean.hashCode
        // uses; starting from base hash h, the defaults give (((31h+1231)*31+64)*31+1231)*31+1237,
        // with int overflow wrapping.
        result = PRIME * result + (this.$javassist_read_echoCancellation() ? 1231 : 1237);
        result = PRIME * result + this.$javassist_read_echoCancellationCoverage();
        result = PRIME * result + (this.$javassist_read_nonLinearProcessing() ? 1231 : 1237);
        result = PRIME * result + (this.$javassist_read_initApplied() ? 1231 : 1237);

        return result;
    }

    @Override
    protected void clearAllChangeset() {
        BridgeCounterPointObject tmp = null;
        super.clearAllChangeset();
    }

    // The helper is created lazily by class name.
    private CounterPointObjectHelper getHelper() {
        // Created once and cached in a transient field, so after deserialization it is rebuilt on
        // the next setter call.
        if (this.$javassist_read_EchoCancellationSettingsHelper() == null) {
            String className = "com.cisco.cp.engine.voice.datamodel.EchoCancellationSettingsHelper";
            Object obj = null;
            try {
                // The helper class needs a public constructor taking an EchoCancellationSettings;
                // this object is passed in so the helper can read current values.
                Constructor<?> c = Class.forName(className).getConstructor(new Class[]{EchoCancellationSettings.class});
                obj = c.newInstance(this);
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

            // Any failure above leaves obj null, so every failure, not only a missing class, ends
            // in this RuntimeException rather than in a null helper.
            if (obj instanceof CounterPointObjectHelper) {
                this.$javassist_write_EchoCancellationSettingsHelper(((CounterPointObjectHelper) obj));
            } else {
                throw new RuntimeException("Could not find class " + className);
            }

        }

        // Read through the accessor again, so a FieldHandler, if set, also sees this access.
        return this.$javassist_read_EchoCancellationSettingsHelper();
    }
    private transient FieldHandler fieldHandler;

    @Override
    public FieldHandler getFieldHandler() {
        return this.fieldHandler;
    }

    @Override
    public void setFieldHandler(FieldHandler fieldHandler) {
        this.fieldHandler = fieldHandler;

    }

    public boolean $javassist_read_echoCancellation() {
        boolean result = this.echoCancellation;
        if (getFieldHandler() == null) {


            return result;
        } else {


            return getFieldHandler().readBoolean(this, "echoCancellation", result);
        }
    }

    public void $javassist_write_echoCancellation(boolean arg) {
        boolean oldValue = this.echoCancellation;
        if (getFieldHandler() == null) {

            this.echoCancellation = arg;
        } else {


            // The handler receives both the old and the new value, and its result, not necessarily
            // arg, becomes the stored value.
            this.echoCancellation = getFieldHandler().writeBoolean(this, "echoCancellation", oldValue, arg);
        }
    }

    public int $javassist_read_echoCancellationCoverage() {
        int result = this.echoCancellationCoverage;
        if (getFieldHandler() == null) {


            return result;
        } else {


            return getFieldHandler().readInt(this, "echoCancellationCoverage", result);
        }
    }

    public void $javassist_write_echoCancellationCoverage(int arg) {
        int oldValue = this.echoCancellationCoverage;
        if (getFieldHandler() == null) {

            this.echoCancellationCoverage = arg;
        } else {


            this.echoCancellationCoverage = getFieldHandler().writeInt(this, "echoCancellationCoverage", oldValue, arg);
        }
    }

    public boolean $javassist_read_nonLinearProcessing() {
        boolean result = this.nonLinearProcessing;
        if (getFieldHandler() == null) {


            return result;
        } else {


            return getFieldHandler().readBoolean(this, "nonLinearProcessing", result);
        }
    }

    public void $javassist_write_nonLinearProcessing(boolean arg) {
        boolean oldValue = this.nonLinearProcessing;
        if (getFieldHandler() == null) {

            this.nonLinearProcessing = arg;
        } else {


            this.nonLinearProcessing = getFieldHandler().writeBoolean(this, "nonLinearProcessing", oldValue, arg);
        }
    }

    public boolean $javassist_read_initApplied() {
        boolean result = this.initApplied;
        if (getFieldHandler() == null) {


            return result;
        } else {


            return getFieldHandler().readBoolean(this, "initApplied", result);
        }
    }

    public void $javassist_write_initApplied(boolean arg) {
        boolean oldValue = this.initApplied;
        if (getFieldHandler() == null) {

            this.initApplied = arg;
        } else {


            this.initApplied = getFieldHandler().writeBoolean(this, "initApplied", oldValue, arg);
        }
    }
    /**
     * Transient and never serialized; it is null until getHelper first runs.
     */
    private transient CounterPointObjectHelper EchoCancellationSettingsHelper;

    public CounterPointObjectHelper $javassist_read_EchoCancellationSettingsHelper() {
        CounterPointObjectHelper result = EchoCancellationSettingsHelper;
        if (getFieldHandler() == null) {


            return result;
        } else {


            return (CounterPointObjectHelper) getFieldHandler().readObject(this, "EchoCancellationSettingsHelper", result);
        }
    }

    public void $javassist_write_EchoCancellationSettingsHelper(CounterPointObjectHelper arg) {
        CounterPointObjectHelper oldValue = EchoCancellationSettingsHelper;
        if (getFieldHandler() == null) {

            EchoCancellationSettingsHelper = arg;
        } else {


            EchoCancellationSettingsHelper = (CounterPointObjectHelper) getFieldHandler().writeObject(this, "EchoCancellationSettingsHelper", oldValue, arg);
        }
    }
}
