package com.cisco.cp.engine.voice.datamodel;

import com.cisco.cp.engine.datamodel.BridgeCounterPointObject;
import com.cisco.cp.engine.datamodel.CounterPointObject;
import com.cisco.cp.engine.datamodel.CounterPointObjectHelper;

import java.lang.reflect.InvocationTargetException;

import org.hibernate.bytecode.javassist.FieldHandled;
import org.hibernate.bytecode.javassist.FieldHandler;

/**
 * speed dial for phone associations
 */
public class SpeedDial
        extends CounterPointObject
        implements FieldHandled
{

    /* Attribute name constants */

    /**
     * Attribute speedDialNumber of this class.
     */
    static public final String SPEEDDIALNUMBER = "speedDialNumber";

    /**
     * Attribute phoneNumber of this class.
     */
    static public final String PHONENUMBER = "phoneNumber";

    /**
     * Attribute label of this class.
     */
    static public final String LABEL = "label";

    /**
     * Attribute phone of this class.
     */
    static public final String PHONE = "phone";

    /* Data members */

    /**
     * Index of a speed dial, must be an positive integer.
     * <p/>
     * Valid Value : Positive.
     */
    private Integer speedDialNumber;

    /**
     * Phone Number of the speed dial.
     * <p/>
     * Valid Value : String representing phone numbers.
     */
    private String phoneNumber;

    /**
     * A short description of this speed dial for display purpose.
     * <p/>
     * Valid Value : String.
     */
    private String label;

    /**
     * phone of the speed dial.
     */
    private Phone phone;

    /**
     * Helper class to manipulate this object.
     */
    private transient CounterPointObjectHelper SpeedDialHelper;

    /* Constructors */

    /**
     * Default constructor.
     */
    public SpeedDial()
    {
    }

    /**
     * Basic all-required-fields constructor.
     */
    public SpeedDial(Integer speedDialNumber, String phoneNumber)
    {
        // Values are written directly and bypass the helper, so they are not recorded as changes.
        // Nulls are accepted, and label and phone stay null.
        $javassist_write_speedDialNumber(speedDialNumber);
        $javassist_write_phoneNumber(phoneNumber);
    }

    /* Property accessors */

    /**
     * Index of a speed dial, must be an positive integer.
     * <p/>
     * Valid Value : Positive.
     */
    public Integer getSpeedDialNumber()
    {
        return $javassist_read_speedDialNumber();
    }

    /**
     * Index of a speed dial, must be an positive integer.
     * <p/>
     * Valid Value : Positive.
     */
    public void setSpeedDialNumber(Integer speedDialNumber)
    {
        // The helper is called while the field still holds the old value. Storing first would give
        // it a state where old and new already match.
        getHelper().setAttribute(ATTRIBUTE.SPEEDDIALNUMBER.ordinal(), speedDialNumber);
        $javassist_write_speedDialNumber(speedDialNumber);
    }

    /**
     * Phone Number of the speed dial.
     * <p/>
     * Valid Value : String representing phone numbers.
     */
    public String getPhoneNumber()
    {
        return $javassist_read_phoneNumber();
    }

    /**
     * Phone Number of the speed dial.
     * <p/>
     * Valid Value : String representing phone numbers.
     */
    public void setPhoneNumber(String phoneNumber)
    {
        // Same order as setSpeedDialNumber: notify the helper first, then store.
        getHelper().setAttribute(ATTRIBUTE.PHONENUMBER.ordinal(), phoneNumber);
        $javassist_write_phoneNumber(phoneNumber);
    }

    /**
     * A short description of this speed dial for display purpose.
     * <p/>
     * Valid Value : String.
     */
    public String getLabel()
    {
        return $javassist_read_label();
    }

    /**
     * A short description of this speed dial for display purpose.
     * <p/>
     * Valid Value : String.
     */
    public void setLabel(String label)
    {
        getHelper().setAttribute(ATTRIBUTE.LABEL.ordinal(), label);
        $javassist_write_label(label);
    }

    /* Associated object */

    /**
     * Returns the associated Phone if any.
     */
    public Phone getPhone()
    {
        return $javassist_read_phone();
    }

    /**
     * Sets the associated Phone.
     */
    public void associatePhone(Phone newValue)
    {
        // A null phone is ignored, so it cannot be used to clear the association; use
        // dissociatePhone for that. The helper is told before the field changes.
        if (newValue != null)
        {
            getHelper().addToCollection(ATTRIBUTE.PHONE.ordinal(), newValue);
            $javassist_write_phone(newValue);
        }
    }

    /**
     * Removes the associated Phone if exists.
     */
    public void dissociatePhone()
    {
        // Does nothing when no phone is associated. The helper gets the current phone before the
        // field is cleared, because reading it afterwards would return null.
        if ($javassist_read_phone() != null)
        {
            getHelper().removeFromCollection(ATTRIBUTE.PHONE.ordinal(), $javassist_read_phone());
            $javassist_write_phone(null);
        }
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
        SpeedDial rhs = (SpeedDial) obj;
        // Equality covers speedDialNumber, phoneNumber and label only. The associated phone takes
        // no part in it.
        if ($javassist_read_speedDialNumber() == null)
        {
            if (rhs.$javassist_read_speedDialNumber() != null)
            {
                return false;
            }
        }
        else if (!$javassist_read_speedDialNumber().equals(rhs.$javassist_read_speedDialNumber()))
        {
            return false;
        }
        if ($javassist_read_phoneNumber() == null)
        {
            if (rhs.$javassist_read_phoneNumber() != null)
            {
                return false;
            }
        }
        else if (!$javassist_read_phoneNumber().equals(rhs.$javassist_read_phoneNumber()))
        {
            return false;
        }
        if ($javassist_read_label() == null)
        {
            if (rhs.$javassist_read_label() != null)
            {
                return false;
            }
        }
        else if (!$javassist_read_label().equals(rhs.$javassist_read_label()))
        {
            return false;
        }
        // This check includes super.hashCode(), so state inherited from CounterPointObject must
        // also hash alike.
        return hashCode() == obj.hashCode();
    }

    @Override
    public int hashCode()
    {
        final int PRIME = 31;
        int result = super.hashCode();
        // Null fields contribute 0, the same hash as a number of 0 or an empty string. Equality
        // still tells these cases apart. Example: super.hashCode() 7, speedDialNumber 2, other
        // fields null gives 31*7+2 = 219, then 6789, then 210459.
        result = PRIME * result + (($javassist_read_speedDialNumber() == null) ? new Integer(0).hashCode() : $javassist_read_speedDialNumber().hashCode());
        result = PRIME * result + (($javassist_read_phoneNumber() == null) ? new String("").hashCode() : $javassist_read_phoneNumber().hashCode());
        result = PRIME * result + (($javassist_read_label() == null) ? new String("").hashCode() : $javassist_read_label().hashCode());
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
     * Returns the CounterPointObjectHelper that holds the SpeedDial changes.
     * <p/>
     * It is engine and driver only method, and applications are not expected to call it.
     * 
     * @return SpeedDialHelper the CounterPointObjectHelper returned.
     */
    private CounterPointObjectHelper getHelper()
    {
        // The helper is created lazily by class name, and is rebuilt after deserialization because
        // its field is transient. The helper class needs a public constructor taking a SpeedDial.
        if ($javassist_read_SpeedDialHelper() == null)
        {
            String helperName = "com.cisco.cp.engine.voice.datamodel" + "." + "SpeedDialHelper";
            Object obj = null;
            try
            {
                obj = Class.forName(helperName).getConstructor(new Class[] { SpeedDial.class }).newInstance(new Object[] { this });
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
            // Every caught exception leaves obj null, so any lookup or construction problem ends
            // in this RuntimeException.
            if (!(obj instanceof CounterPointObjectHelper))
            {
                throw new RuntimeException("Could not find class " + helperName);
            }
            $javassist_write_SpeedDialHelper((CounterPointObjectHelper) obj);
        }
        return $javassist_read_SpeedDialHelper();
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

    public Integer $javassist_read_speedDialNumber()
    {
        Integer ret = speedDialNumber;
        // With no field handler the raw field is returned. Otherwise the handler's result for the
        // stored value is returned.
        if (getFieldHandler() == null)
        {
            return ret;
        }
        return (Integer) getFieldHandler().readObject(this, "speedDialNumber", ret);
    }

    public void $javassist_write_speedDialNumber(Integer newValue)
    {
        if (getFieldHandler() == null)
        {
            speedDialNumber = newValue;
            return;
        }
        // With a field handler, the handler's return value is stored, not newValue itself.
        speedDialNumber = (Integer) getFieldHandler().writeObject(this, "speedDialNumber", speedDialNumber, newValue);
    }

    public String $javassist_read_phoneNumber()
    {
        String ret = phoneNumber;
        if (getFieldHandler() == null)
        {
            return ret;
        }
        return (String) getFieldHandler().readObject(this, "phoneNumber", ret);
    }

    public void $javassist_write_phoneNumber(String newValue)
    {
        if (getFieldHandler() == null)
        {
            phoneNumber = newValue;
            return;
        }
        phoneNumber = (String) getFieldHandler().writeObject(this, "phoneNumber", phoneNumber, newValue);
    }

    public String $javassist_read_label()
    {
        String ret = label;
        if (getFieldHandler() == null)
        {
            return ret;
        }
        return (String) getFieldHandler().readObject(this, "label", ret);
    }

    public void $javassist_write_label(String newValue)
    {
        if (getFieldHandler() == null)
        {
            label = newValue;
            return;
        }
        label = (String) getFieldHandler().writeObject(this, "label", label, newValue);
    }

    public Phone $javassist_read_phone()
    {
        Phone ret = phone;
        if (getFieldHandler() == null)
        {
            return ret;
        }
        return (Phone) getFieldHandler().readObject(this, "phone", ret);
    }

    public void $javassist_write_phone(Phone newValue)
    {
        if (getFieldHandler() == null)
        {
            phone = newValue;
            return;
        }
        phone = (Phone) getFieldHandler().writeObject(this, "phone", phone, newValue);
    }

    public CounterPointObjectHelper $javassist_read_SpeedDialHelper()
    {
        CounterPointObjectHelper ret = SpeedDialHelper;
        if (getFieldHandler() == null)
        {
            return ret;
        }
        return (CounterPointObjectHelper) getFieldHandler().readObject(this, "SpeedDialHelper", ret);
    }

    public void $javassist_write_SpeedDialHelper(CounterPointObjectHelper newValue)
    {
        if (getFieldHandler() == null)
        {
            SpeedDialHelper = newValue;
            return;
        }
        SpeedDialHelper = (CounterPointObjectHelper) getFieldHandler().writeObject(this, "SpeedDialHelper", SpeedDialHelper, newValue);
    }

    /* Enumeration for attributes. */

    /**
     * Enums for the attributes in SpeedDial. These constants order is significant, they represent the ordinal position of their values.
     */
    public enum ATTRIBUTE
            implements FieldHandled
    {
        /** The speedDialNumber value. */
        SPEEDDIALNUMBER, /** The phoneNumber value. */
        /**
         * The ordinals serve as attrKey values: SPEEDDIALNUMBER 0, PHONENUMBER 1, LABEL 2, PHONE
         * 3. Reordering the constants changes the keys sent to the helper.
         */
        PHONENUMBER, /** The label value. */
        LABEL, /** The phone value. */
        PHONE;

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
