/*
 * Stores the day of the month and the month of a yearly night-service entry on top of
 * NightService, and records each change to either value. A setter first passes the old and new
 * value to a helper, which logs a change entry if they differ, and only then writes the field. The
 * helper is created on first use by looking up its class by name through reflection. Every field
 * access goes through read and write methods that use a Hibernate FieldHandler when one is
 * attached and touch the field directly otherwise. Equality and hashing combine both values with
 * the superclass state.
 */
package com.cisco.cp.engine.voice.datamodel;

import com.cisco.cp.engine.datamodel.BridgeCounterPointObject;
import com.cisco.cp.engine.datamodel.CounterPointObjectHelper;

import java.lang.reflect.InvocationTargetException;

import org.hibernate.bytecode.javassist.FieldHandled;
import org.hibernate.bytecode.javassist.FieldHandler;

public class NightServiceAnnualSchedule extends NightService implements FieldHandled {
    /**
     * Nullable day of the month. Null means unset, and equals and hashCode treat null as a value
     * of its own with hash 0.
     */
    private Integer date;
    /**
     * Nullable month number. setMonth stores whatever Integer it is given, null included.
     */
    private Integer month;

    /**
     * Leaves date and month null, and the helper is not created until the first setter call.
     */
    public NightServiceAnnualSchedule() {
    }

    /**
     * Passes the night-service type to NightService. Date and month stay null.
     */
    public NightServiceAnnualSchedule(int nightServiceType) {
        super(nightServiceType);
    }
    
    /**
     * Month numbers start at 1, so JANUARY is 1 and DECEMBER is 12, unlike the 0-based months of
     * java.util.Calendar.
     */
    public static final int JANUARY = 1;
    public static final int FEBRUARY = 2;
    public static final int MARCH = 3;
    public static final int APRIL = 4;
    public static final int MAY = 5;
    public static final int JUNE = 6;
    public static final int JULY = 7;
    public static final int AUGUST = 8;
    public static final int SEPTEMBER = 9;
    public static final int OCTOBER = 10;
    public static final int NOVEMBER = 11;
    public static final int DECEMBER = 12;

    /**
     * Property names. Their text matches the field names that the accessors pass to the field
     * handler.
     */
    public static final String DATE = "date";
    public static final String MONTH = "month";

    public Integer getDate() {
        return $javassist_read_date();
    }

    public void setDate(Integer date) {
    	// The helper is called before the field is written because it reads the current date
    	// through getDate() as the old value. Setting 12 over 5 records a change from 5 to 12
    	// under key 4 (DATE's ordinal), while setting 5 over 5 records nothing.
    	getHelper().setAttribute(ATTRIBUTE.DATE.ordinal(), date);
        $javassist_write_date(date);
    }

    public Integer getMonth() {
        return $javassist_read_month();
    }

    public void setMonth(Integer month) {
    	// Same order as setDate: the change is logged against the old month first, and the new
    	// month is stored after.
    	getHelper().setAttribute(ATTRIBUTE.MONTH.ordinal(), month);
        $javassist_write_month(month);
    }

    /**
     * Attribute keys are the ordinals of these constants, from NIGHTSERVICETYPE at 0 up to MONTH
     * at 5. Inserting or reordering constants therefore changes the keys the helper matches and
     * the keys written into change entries.
     */
    public enum ATTRIBUTE implements FieldHandled {
        NIGHTSERVICETYPE,
        STARTTIME,
        STOPTIME,
        NIGHTSERVICEPHONES,
        DATE,
        MONTH;

        private transient FieldHandler $JAVASSIST_READ_WRITE_HANDLER;

        @Override
        public FieldHandler getFieldHandler() {
            return $JAVASSIST_READ_WRITE_HANDLER;
        }

        public void setFieldHandler(FieldHandler handler) {
            $JAVASSIST_READ_WRITE_HANDLER = handler;
        }
    }

    /*
     * (non-Javadoc)
     * 
     * @see java.lang.Object#equals(java.lang.Object)
     */
    public boolean equals(Object obj) {
        if (this == obj)
            return true;
        if (obj == null)
            return false;
        // Because the classes are compared with getClass, an instance never equals an object of
        // any other class, subclasses included.
        if (getClass() != obj.getClass())
            return false;
        final NightServiceAnnualSchedule rhs = (NightServiceAnnualSchedule) obj;
        // Null-safe comparison of the dates: two nulls match, but a null and a non-null do not.
        if ($javassist_read_date() == null) {
            if (rhs.$javassist_read_date() != null)
                return false;
        } else if (!$javassist_read_date().equals(rhs.$javassist_read_date()))
            return false;
        if ($javassist_read_month() == null) {
            if (rhs.$javassist_read_month() != null)
                return false;
        } else if (!$javassist_read_month().equals(rhs.$javassist_read_month()))
            return false;
        // Superclass state is compared through super.equals().
        return super.equals(obj);
    }

    /*
     * (non-Javadoc)
     * 
     * @see java.lang.Object#hashCode()
     */
    public int hashCode() {
        int PRIME = 31;
        int result = super.hashCode();
        // With super.hashCode() equal to h, date 5 and month 3, the result is (31*h + 5)*31 + 3. A
        // null value adds 0, the same as an Integer 0.
        result = PRIME * result + (($javassist_read_date() == null) ? 0 : $javassist_read_date().hashCode());
        result = PRIME * result + (($javassist_read_month() == null) ? 0 : $javassist_read_month().hashCode());
        return result;
    }

    @SuppressWarnings("unused")
    @Override
    protected void clearAllChangeset() {
        final BridgeCounterPointObject bridge = null;

        super.clearAllChangeset();
    }

    /**
     * Created once by getHelper on first use and then reused. It is transient, so it is not
     * serialized and is created again on the next setter call after deserialization.
     */
    private transient CounterPointObjectHelper NightServiceAnnualScheduleHelper;

    /**
     * Handler that Hibernate attaches to intercept field access. Null means fields are read and
     * written directly.
     */
    private transient FieldHandler $JAVASSIST_READ_WRITE_HANDLER;

    /**
     * Gets a NightServiceAnnualScheduleHelper instance and return it to the caller for using it in further processing
     * 
     * @return NightServiceAnnualScheduleHelper - NightServiceAnnualSchedule Helper
     */
    private CounterPointObjectHelper getHelper() {
        if ($javassist_read_NightServiceAnnualScheduleHelper() == null) {
            final String helperName =
                    "com.cisco.cp.engine.voice.datamodel.NightServiceAnnualScheduleHelper";
            Object obj = null;

            try {
            	// Looks up the helper class by name and calls its constructor that takes a
            	// NightServiceAnnualSchedule, passing this instance.
            	obj =
                		Class.forName(helperName).getConstructor(new Class[] { NightServiceAnnualSchedule.class }).newInstance(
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

            // Any reflective failure above leaves obj null, so the lookup ends in this
            // RuntimeException instead of returning null.
            if (obj instanceof CounterPointObjectHelper) {
            	$javassist_write_NightServiceAnnualScheduleHelper(
                    (CounterPointObjectHelper) obj);
            } else {
                throw new RuntimeException("Could not find class " + helperName);
            }
        }

        return $javassist_read_NightServiceAnnualScheduleHelper();
    }

    @Override
    public FieldHandler getFieldHandler() {
        return $JAVASSIST_READ_WRITE_HANDLER;
    }

    @Override
    public void setFieldHandler(FieldHandler handler) {
        $JAVASSIST_READ_WRITE_HANDLER = handler;
    }

    // Field reads and writes go through the Hibernate field handler when one is set.
    public Integer $javassist_read_date() {
        Integer date = this.date;
        if (((FieldHandled) this).getFieldHandler() == null) {
            return date;
        }
        // The handler receives the current field value, and its return value is what the caller
        // gets.
        return (Integer) ((FieldHandled) this).getFieldHandler().readObject(this, "date", date);
    }

    public void $javassist_write_date(Integer date) {
        if (((FieldHandled) this).getFieldHandler() == null) {
            this.date = date;
            return;
        }
        // The handler receives the old and the new value, and whatever it returns is the value
        // stored.
        this.date = (Integer) ((FieldHandled) this).getFieldHandler().writeObject(this, "date", this.date, date);
    }

    public Integer $javassist_read_month() {
        Integer month = this.month;
        if (((FieldHandled) this).getFieldHandler() == null) {
            return month;
        }
        return (Integer) ((FieldHandled) this).getFieldHandler().readObject(this, "month", month);
    }

    public void $javassist_write_month(Integer month) {
        if (((FieldHandled) this).getFieldHandler() == null) {
            this.month = month;
            return;
        }
        this.month = (Integer) ((FieldHandled) this).getFieldHandler().writeObject(this, "month", this.month, month);
    }

    public CounterPointObjectHelper $javassist_read_NightServiceAnnualScheduleHelper() {
        CounterPointObjectHelper helper = NightServiceAnnualScheduleHelper;
        if (((FieldHandled) this).getFieldHandler() == null) {
            return helper;
        }
        return (CounterPointObjectHelper) ((FieldHandled) this).getFieldHandler()
                .readObject(this, "NightServiceAnnualScheduleHelper", helper);
    }

    public void $javassist_write_NightServiceAnnualScheduleHelper(CounterPointObjectHelper helper) {
        if (((FieldHandled) this).getFieldHandler() == null) {
            NightServiceAnnualScheduleHelper = helper;
            return;
        }
        NightServiceAnnualScheduleHelper = (CounterPointObjectHelper) ((FieldHandled) this).getFieldHandler()
                .writeObject(this, "NightServiceAnnualScheduleHelper", NightServiceAnnualScheduleHelper, helper);
    }
}
