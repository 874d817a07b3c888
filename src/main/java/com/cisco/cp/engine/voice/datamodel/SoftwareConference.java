package com.cisco.cp.engine.voice.datamodel;

import com.cisco.cp.engine.datamodel.BridgeCounterPointObject;
import com.cisco.cp.engine.datamodel.CounterPointObjectHelper;

import java.lang.reflect.InvocationTargetException;

import org.hibernate.bytecode.javassist.FieldHandled;
import org.hibernate.bytecode.javassist.FieldHandler;

/**
 * Conference Component to mix calls in SW.
 */
public class SoftwareConference
        extends CallConference
        implements FieldHandled
{

    /* Attribute name constants */

    /**
     * Attribute maxConference of this class.
     */
    static public final String MAXCONFERENCE = "maxConference";

    /**
     * Attribute gain of this class.
     */
    static public final String GAIN = "gain";

    /* Data members */

    /**
     * Max number of parties mixed in the conference. Valid Value : Non-Negative.
     */
    private Integer maxConference;

    /**
     * Output Gain level for audio streams produced by the hardware bridge.
     * <p/>
     * Valid Value : Non-positive value ranging from -120 to 0.
     * <p/>
     * Note: 1 dB equal to 0.1 bel (B);
     */
    private int gain;

    /**
     * Helper class to manipulate this object.
     */
    private transient CounterPointObjectHelper SoftwareConferenceHelper;

    /* Constructors */

    /**
     * Default constructor.
     */
    public SoftwareConference()
    {
        // Constructors write through the field writer, not the setters, so the helper is never
        // called and this starting gain of -6 is not recorded as a change. With no field handler
        // set yet, the writer simply assigns the field.
        $javassist_write_gain(-6);
    }

    /**
     * Basic all-required-fields constructor.
     */
    public SoftwareConference(Integer maxConference)
    {
        // Gain starts at -6 and maxConference is stored as given, null included. Neither value
        // goes through the helper, so neither is recorded as a change.
        $javassist_write_gain(-6);
        $javassist_write_maxConference(maxConference);
    }

    /* Property accessors */

    /**
     * Max number of parties mixed in the conference. Valid Value : Non-Negative.
     */
    public Integer getMaxConference()
    {
        return $javassist_read_maxConference();
    }

    /**
     * Max number of parties mixed in the conference. Valid Value : Non-Negative.
     */
    public void setMaxConference(Integer maxConference)
    {
        // The helper must run before the new value is stored. It reads the old value through
        // getMaxConference(), so storing first would make old and new equal and no change would be
        // recorded.
        getHelper().setAttribute(ATTRIBUTE.MAXCONFERENCE.ordinal(), maxConference);
        $javassist_write_maxConference(maxConference);
    }

    /**
     * Output Gain level for audio streams produced by the hardware bridge.
     * <p/>
     * Valid Value : Non-positive value ranging from -120 to 0.
     * <p/>
     * Note: 1 dB equal to 0.1 bel (B);
     */
    public int getGain()
    {
        return $javassist_read_gain();
    }

    /**
     * Output Gain level for audio streams produced by the hardware bridge.
     * <p/>
     * Valid Value : Non-positive value ranging from -120 to 0.
     * <p/>
     * Note: 1 dB equal to 0.1 bel (B);
     */
    public void setGain(int gain)
    {
        // Same order as setMaxConference: the helper compares against getGain() while it still
        // holds the old value. No range check is made here, so values outside -120..0 are stored
        // as given.
        getHelper().setAttribute(ATTRIBUTE.GAIN.ordinal(), gain);
        $javassist_write_gain(gain);
    }

    @Override
    public boolean equals(Object obj)
    {
        if (this == obj)
        {
            return true;
        }
        if (obj == null)
        {
            return false;
        }
        if (getClass() != obj.getClass())
        {
            return false;
        }
        SoftwareConference rhs = (SoftwareConference) obj;
        // A null maxConference matches only another null.
        if ($javassist_read_maxConference() == null)
        {
            if (rhs.$javassist_read_maxConference() != null)
            {
                return false;
            }
        }
        else if (!$javassist_read_maxConference().equals(rhs.$javassist_read_maxConference()))
        {
            return false;
        }
        if ($javassist_read_gain() != rhs.$javassist_read_gain())
        {
            return false;
        }
        // This check includes super.hashCode(), so state inherited from CallConference must also
        // hash alike.
        return hashCode() == obj.hashCode();
    }

    @Override
    public int hashCode()
    {
        final int PRIME = 31;
        int result = super.hashCode();
        // A null maxConference contributes 0, the same as a value of 0. Example: super.hashCode()
        // 5, maxConference 3, gain -6 gives 31*5+3 = 158, then 31*158-6 = 4892.
        result = PRIME * result + (($javassist_read_maxConference() == null) ? new Integer(0).hashCode() : $javassist_read_maxConference().hashCode());
        result = PRIME * result + $javassist_read_gain();
        return result;
    }

    /**
     * @see CounterPointObject#clearAllChangeset()
     */
    protected void clearAllChangeset()
    {
        BridgeCounterPointObject bridge = null;
        super.clearAllChangeset();
    }

    /* Misc methods */

    /**
     * Returns the CounterPointObjectHelper that holds the SoftwareConference changes.
     * <p/>
     * It is engine and driver only method, and applications are not expected to call it.
     * 
     * @return SoftwareConferenceHelper the CounterPointObjectHelper returned.
     */
    private CounterPointObjectHelper getHelper()
    {
        // The helper is created lazily, looked up by class name on the first setter call. Its
        // field is transient, so it is null again after deserialization and is rebuilt here. The
        // helper class needs a public constructor taking a SoftwareConference.
        if ($javassist_read_SoftwareConferenceHelper() == null)
        {
            String helperName = "com.cisco.cp.engine.voice.datamodel" + "." + "SoftwareConferenceHelper";
            Object obj = null;
            try
            {
                obj = Class.forName(helperName).getConstructor(new Class[] { SoftwareConference.class }).newInstance(new Object[] { this });
            }
            catch (InstantiationException e)
            {
            }
            catch (IllegalAccessException e)
            {
            }
            catch (ClassNotFoundException e)
            {
            }
            catch (IllegalArgumentException e)
            {
                e.printStackTrace();
            }
            catch (SecurityException e)
            {
                e.printStackTrace();
            }
            catch (InvocationTargetException e)
            {
                e.printStackTrace();
            }
            catch (NoSuchMethodException e)
            {
                e.printStackTrace();
            }
            // Every caught exception leaves obj null. Any lookup or construction problem therefore
            // ends in this RuntimeException, whether or not a stack trace was printed first.
            if (!(obj instanceof CounterPointObjectHelper))
            {
                throw new RuntimeException("Could not find class " + helperName);
            }
            $javassist_write_SoftwareConferenceHelper((CounterPointObjectHelper) obj);
        }
        return $javassist_read_SoftwareConferenceHelper();
    }

    /**
     * @see org.hibernate.bytecode.javassist.FieldHandled#getFieldHandler()
     */
    private transient FieldHandler fieldHandler;

    public FieldHandler getFieldHandler()
    {
        return fieldHandler;
    }

    /**
     * @see org.hibernate.bytecode.javassist.FieldHandled#setFieldHandler(org.hibernate.bytecode.javassist.FieldHandler)
     */
    public void setFieldHandler(FieldHandler handler)
    {
        fieldHandler = handler;
    }

    public Integer $javassist_read_maxConference()
    {
        Integer ret = maxConference;
        // With no field handler the raw field value is returned. Otherwise the handler receives
        // the stored value, and its result is returned instead.
        if (getFieldHandler() == null)
        {
            return ret;
        }
        return (Integer) getFieldHandler().readObject(this, "maxConference", ret);
    }

    public void $javassist_write_maxConference(Integer newValue)
    {
        if (getFieldHandler() == null)
        {
            maxConference = newValue;
            return;
        }
        // With a field handler, the handler's return value is stored, not newValue itself.
        maxConference = (Integer) getFieldHandler().writeObject(this, "maxConference", maxConference, newValue);
    }

    public int $javassist_read_gain()
    {
        int ret = gain;
        if (getFieldHandler() == null)
        {
            return ret;
        }
        return getFieldHandler().readInt(this, "gain", ret);
    }

    public void $javassist_write_gain(int newValue)
    {
        if (getFieldHandler() == null)
        {
            gain = newValue;
            return;
        }
        gain = getFieldHandler().writeInt(this, "gain", gain, newValue);
    }

    public CounterPointObjectHelper $javassist_read_SoftwareConferenceHelper()
    {
        CounterPointObjectHelper ret = SoftwareConferenceHelper;
        if (getFieldHandler() == null)
        {
            return ret;
        }
        return (CounterPointObjectHelper) getFieldHandler().readObject(this, "SoftwareConferenceHelper", ret);
    }

    public void $javassist_write_SoftwareConferenceHelper(CounterPointObjectHelper newValue)
    {
        if (getFieldHandler() == null)
        {
            SoftwareConferenceHelper = newValue;
            return;
        }
        SoftwareConferenceHelper = (CounterPointObjectHelper) getFieldHandler().writeObject(this, "SoftwareConferenceHelper", SoftwareConferenceHelper, newValue);
    }

    /* Enumeration for attributes. */

    /**
     * Enums for the attributes in SoftwareConference. These constants order is significant, they represent the ordinal position of their values.
     */
    public enum ATTRIBUTE
            implements FieldHandled
    {
        /** The maxConference value. */
        MAXCONFERENCE, /** The gain value. */
        /**
         * The ordinals are the attrKey values passed to the helper: MAXCONFERENCE is 0 and GAIN is
         * 1. Reordering the constants changes the keys the helper matches and records.
         */
        GAIN;

        private transient FieldHandler fieldHandler;

        /**
         * Retrieve the field handler.
         */
        public FieldHandler getFieldHandler()
        {
            return fieldHandler;
        }

        /**
         * Set the field handler.
         */
        public void setFieldHandler(FieldHandler fieldHandler)
        {
            this.fieldHandler = fieldHandler;
        }
    }
}
