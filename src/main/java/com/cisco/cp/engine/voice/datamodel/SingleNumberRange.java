/*
 * Represents one directory number as a Range and records changes to that number as changesets
 * through a helper found by class name and built on first use. setNumber hands the new value to
 * the helper before storing it, so the helper can read the still unchanged number as the old
 * value. Every read and write of the number and of the cached helper goes through accessor pairs.
 * These use the field directly when no FieldHandler is installed and otherwise let the handler
 * supply or store the value. Equality and hashing both depend on the number and on Range's hash
 * code.
 */
package com.cisco.cp.engine.voice.datamodel;

import com.cisco.cp.engine.datamodel.BridgeCounterPointObject;
import com.cisco.cp.engine.datamodel.CounterPointObjectHelper;

import java.lang.reflect.InvocationTargetException;

import org.hibernate.bytecode.javassist.FieldHandled;
import org.hibernate.bytecode.javassist.FieldHandler;

/**
 * SingleNumberRange class represents a single directory number as a Range.
 */
public class SingleNumberRange extends Range implements FieldHandled {

    /* The single directory number */
    private String number;

    /* Helper object to manipulate this object */
    private transient CounterPointObjectHelper SingleNumberRangeHelper;

    /**
     * Equals the field name that the accessors pass to the FieldHandler.
     */
    public static final String NUMBER = "number";

    /**
     * Attribute keys passed to the helper
     * 
     */
    public enum ATTRIBUTE implements FieldHandled {
        /**
         * The ordinal, 0, is the attribute key the helper checks for.
         */
        NUMBER;

        private transient FieldHandler fieldHandler;

        public FieldHandler getFieldHandler() {
            return this.fieldHandler;
        }

        public void setFieldHandler(FieldHandler handler) {
            this.fieldHandler = handler;
        }
    };

    /**
     * Constructor
     */
    public SingleNumberRange() {
    }

    /**
     * * Constructor
     * 
     * @param number
     *            Single directory number to create range object
     */
    public SingleNumberRange(String number) {
        // Stored through the accessor rather than setNumber, so constructing with a number records
        // no changeset. The no-argument constructor leaves the number null.
        $javassist_write_number(number);
    }

    /**
     * Method returns the current number
     * 
     * @return
     */
    public String getNumber() {
        return $javassist_read_number();
    }

    /**
     * The number for the range
     * 
     * @param number
     */
    public void setNumber(final String number) {
        // Order matters: the helper takes the old number from getNumber, so the changeset must be
        // recorded before the field is overwritten.
        getHelper().setAttribute(ATTRIBUTE.NUMBER.ordinal(), number);
        $javassist_write_number(number);
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj)
            return true;
        if (obj == null)
            return false;
        if (getClass() != obj.getClass())
            return false;
        final SingleNumberRange rhs = (SingleNumberRange) obj;

        // Two null numbers count as equal, and a null and a non-null number do not; otherwise
        // String.equals decides.
        if ($javassist_read_number() == null) {
            if (rhs.$javassist_read_number() != null) {
                return false;
            }
        } else if (!$javassist_read_number().equals(rhs.$javassist_read_number())) {
            return false;
        }

        // The numbers match at this point, so the result rests on the hash codes, which also
        // include Range's hash code.
        return this.hashCode() == obj.hashCode();
    }

    public int hashCode() {
        final int PRIME = 31;
        int result = super.hashCode();
        // A null number contributes 0. Example: with a super hash of 5 and a null number, the
        // result is 31 * 5 + 0 = 155.
        result = PRIME * result + (($javassist_read_number() == null) ? 0 : $javassist_read_number().hashCode());
        return result;
    }

    protected void clearAllChangeset() {
	BridgeCounterPointObject b = null;
        super.clearAllChangeset();
    }

    private CounterPointObjectHelper getHelper() {
        // The helper is built once per object and cached in a transient field, so after
        // deserialization it is recreated on next use.
        if ($javassist_read_SingleNumberRangeHelper() == null) {
            // get instance using reflection
            final String helperName = "com.cisco.cp.engine.voice.datamodel.SingleNumberRangeHelper";
            Object obj = null;
            try {
                // The helper class must offer a public constructor taking a SingleNumberRange;
                // this object is passed to it.
                obj = Class.forName(helperName).getConstructor(new Class[] { SingleNumberRange.class }).newInstance(
                        new Object[] { this });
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

            // Every caught exception leaves obj null, so any failure ends in the RuntimeException
            // rather than in a null helper.
            if (obj instanceof CounterPointObjectHelper) {
                $javassist_write_SingleNumberRangeHelper((CounterPointObjectHelper) obj);
            } else {
                throw new RuntimeException("Could not find class " + helperName);
            }
        }
        return $javassist_read_SingleNumberRangeHelper();
    }

    /**
     * While null, the accessors below use the fields directly.
     */
    private transient FieldHandler fieldHandler;

    public FieldHandler getFieldHandler() {
        return this.fieldHandler;
    }

    public void setFieldHandler(FieldHandler handler) {
        this.fieldHandler = handler;
    }

    public String $javassist_read_number() {
        String number = this.number;
        if (((FieldHandled) this).getFieldHandler() == null) {
            return number;
        }
        return (String) ((FieldHandled) this).getFieldHandler().readObject(this, "number", number);
    }

    public void $javassist_write_number(String number) {
        if (((FieldHandled) this).getFieldHandler() == null) {
            this.number = number;
            return;
        }
        // With a handler installed, the field takes the writeObject result, given the old and
        // proposed numbers, rather than the argument itself.
        this.number = (String) ((FieldHandled) this).getFieldHandler().writeObject(this, "number", this.number, number);
    }

    public CounterPointObjectHelper $javassist_read_SingleNumberRangeHelper() {
        CounterPointObjectHelper SingleNumberRangeHelper = this.SingleNumberRangeHelper;
        if (((FieldHandled) this).getFieldHandler() == null) {
            return SingleNumberRangeHelper;
        }
        return (CounterPointObjectHelper) ((FieldHandled) this).getFieldHandler().readObject(this, "SingleNumberRangeHelper",
                SingleNumberRangeHelper);
    }

    public void $javassist_write_SingleNumberRangeHelper(CounterPointObjectHelper SingleNumberRangeHelper) {
        if (((FieldHandled) this).getFieldHandler() == null) {
            this.SingleNumberRangeHelper = SingleNumberRangeHelper;
            return;
        }
        this.SingleNumberRangeHelper = (CounterPointObjectHelper) ((FieldHandled) this).getFieldHandler().writeObject(
                this, "SingleNumberRangeHelper", this.SingleNumberRangeHelper, SingleNumberRangeHelper);
    }
}
