/*
 * Keeps a string month and an int day for a yearly schedule entry, on top of the fields it
 * inherits, and reports each change to a helper before storing it. Each setter passes the new
 * value to a helper that is built on first use from its class name. The helper compares that value
 * with the one the field still holds and records a change, and only then does the setter write the
 * field. All reads and writes of fields go through the $javassist accessors. These defer to a
 * Hibernate FieldHandler when one is set and use the field directly otherwise. equals and hashCode
 * combine month and date with the superclass result.
 */
package com.cisco.cp.engine.voice.datamodel;

import com.cisco.cp.engine.datamodel.BridgeCounterPointObject;
import com.cisco.cp.engine.datamodel.CounterPointObjectHelper;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;

import org.hibernate.bytecode.javassist.FieldHandled;
import org.hibernate.bytecode.javassist.FieldHandler;

/**
 * <pre>
 * The definition of AfterHoursTollbarYearlySchedule data model object.
 * Refer to {@link com.cisco.cp.engine.datamodel.CounterPointObject} for details 
 * on usage of this data model object.
 * </pre>
 * 
 */
public class AfterHoursTollbarYearlySchedule
        extends AfterHoursTollbarSchedule implements FieldHandled {
    public static final String SCHEDULEMONTH = "scheduleMonth";

    public static final String SCHEDULEDATE = "scheduleDate";

    public static final String AFTERHOURS = "afterHours";

    /**
     * Both persistent fields are read and written only through the $javassist accessors, so an
     * installed field handler sees every access.
     */
    private String scheduleMonth;

    private int scheduleDate;

    /**
     * Filled in by getHelper() on first use. Because it is transient, Java serialization skips it,
     * and a deserialized copy builds a new helper when a setter next runs.
     */
    private transient CounterPointObjectHelper AfterHoursTollbarYearlyScheduleHelper;

    private transient FieldHandler $JAVASSIST_READ_WRITE_HANDLER;

    public String getScheduleMonth() {
        return $javassist_read_scheduleMonth();
    }

    /**
     * The helper runs before the write because it reads the current month through
     * getScheduleMonth() as the old value. Swapping the two lines would make old and new the same,
     * and the change would not be recorded.
     */
    public void setScheduleMonth(String scheduleMonth) {
        getHelper().setAttribute(ATTRIBUTE.SCHEDULEMONTH.ordinal(), scheduleMonth);
        $javassist_write_scheduleMonth(scheduleMonth);
    }

    public int getScheduleDate() {
        return $javassist_read_scheduleDate();
    }

    public void setScheduleDate(int scheduleDate) {
        // The int is boxed to an Integer for setAttribute. As with the month, this call must come
        // while the field still holds the old date.
        getHelper().setAttribute(ATTRIBUTE.SCHEDULEDATE.ordinal(), scheduleDate);
        $javassist_write_scheduleDate(scheduleDate);
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj)
            return true;
        if (obj == null)
            return false;
        if (getClass() != obj.getClass())
            return false;

        AfterHoursTollbarYearlySchedule rhs = (AfterHoursTollbarYearlySchedule)obj;

        // A null month matches only another null month. Otherwise String.equals decides, so months
        // that differ only in case make the objects unequal.
        if ($javassist_read_scheduleMonth() == null) {
            if (rhs.$javassist_read_scheduleMonth() != null) {
                return false;
            }
        } else if (!$javassist_read_scheduleMonth().equals(rhs.$javassist_read_scheduleMonth())) {
            return false;
        }

        if ($javassist_read_scheduleDate() != rhs.$javassist_read_scheduleDate()) {
            return false;
        }

        // Month and date alone are not enough; the inherited fields must also be equal as
        // super.equals() decides.
        return super.equals(obj);
    }

    @Override
    public int hashCode() {
        final int PRIME = 31;
        // Starts from the inherited hash and folds in month, then date, with multiplier 31. For
        // example, a super hash of 1, a null month and date 25 give 31*(31*1+0)+25 = 986.
        int result = super.hashCode();
        result = PRIME * result + (($javassist_read_scheduleMonth() == null) ? 0 : $javassist_read_scheduleMonth().hashCode());
        result = PRIME * result + $javassist_read_scheduleDate();
        return result;
    }

    @Override
    protected void clearAllChangeset() {
        BridgeCounterPointObject bridge = null;
        super.clearAllChangeset();
    }

    // Creates the helper lazily, looking its class up by name.
    private CounterPointObjectHelper getHelper() {
        if ($javassist_read_AfterHoursTollbarYearlyScheduleHelper() == null) {
            String helperName = "com.cisco.cp.engine.voice.datamodel.AfterHoursTollbarYearlyScheduleHelper";
            Object obj = null;
            // If any reflective step fails, obj stays null and control falls through to the
            // RuntimeException below. Only the last four catch blocks print a stack trace first.
            try {
                Class<?> helperClass = Class.forName(helperName);
                // The helper class needs a public constructor taking exactly this type. The object
                // passes itself so that the helper can read old values back from it.
                Constructor<?> con = helperClass.getConstructor(AfterHoursTollbarYearlySchedule.class);
                obj = con.newInstance(this);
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
            // Storing the helper means the reflective lookup runs once per object, until the
            // transient field is lost through serialization.
            if (obj instanceof CounterPointObjectHelper) {
                $javassist_write_AfterHoursTollbarYearlyScheduleHelper((CounterPointObjectHelper)obj);
            } else {
                throw new RuntimeException("Could not find class " + helperName);
            }
        }
        return $javassist_read_AfterHoursTollbarYearlyScheduleHelper();
    }

    /**
     * The ordinals are the attribute keys shared with the helper: SCHEDULEMONTH is 6, SCHEDULEDATE
     * 7 and AFTERHOURS 8. Inserting or reordering constants therefore changes the key carried by
     * every change recorded afterwards.
     */
    public enum ATTRIBUTE implements FieldHandled{
        BEFORETIMEHOUR, AFTERTIMEHOUR, DAYOFWEEK, SCHEDULEYEAR, BEFORETIMEMINUTE, AFTERTIMEMINUTE, SCHEDULEMONTH, SCHEDULEDATE, AFTERHOURS;

	    private transient FieldHandler $JAVASSIST_READ_WRITE_HANDLER;
		public FieldHandler getFieldHandler() {
			return $JAVASSIST_READ_WRITE_HANDLER;
		}
		public void setFieldHandler(FieldHandler handler) {
			$JAVASSIST_READ_WRITE_HANDLER = handler;			
		}
    }

    public AfterHoursTollbarYearlySchedule() {
        super();
    }

  /**
   * With no handler this returns the raw field. Otherwise the handler receives the stored value,
   * and whatever it returns is what callers see.
   */
  public String $javassist_read_scheduleMonth()
  {
    if (getFieldHandler() == null) return this.scheduleMonth;
    return (String)getFieldHandler().readObject(this, "scheduleMonth", this.scheduleMonth);
  }

  public void $javassist_write_scheduleMonth(String scheduleMonth)
  {
    if (getFieldHandler() == null) { this.scheduleMonth = scheduleMonth; return; }
    // The handler is given both the old and the new value, and its return value is what actually
    // gets stored.
    this.scheduleMonth = ((String)getFieldHandler().writeObject(this, "scheduleMonth", this.scheduleMonth, scheduleMonth));
  }

  public int $javassist_read_scheduleDate()
  {
    if (getFieldHandler() == null) return this.scheduleDate;
    // The int path uses readInt and writeInt, so the date is never boxed on its way through the
    // handler.
    return getFieldHandler().readInt(this, "scheduleDate", this.scheduleDate);
  }

  public void $javassist_write_scheduleDate(int scheduleDate)
  {
    if (getFieldHandler() == null) { this.scheduleDate = scheduleDate; return; }
    this.scheduleDate = getFieldHandler().writeInt(this, "scheduleDate", this.scheduleDate, scheduleDate);
  }

  /**
   * The helper reference goes through the same handler path as the persistent fields.
   */
  public CounterPointObjectHelper $javassist_read_AfterHoursTollbarYearlyScheduleHelper()
  {
    if (getFieldHandler() == null) return this.AfterHoursTollbarYearlyScheduleHelper;
    return (CounterPointObjectHelper)getFieldHandler().readObject(this, "AfterHoursTollbarYearlyScheduleHelper", this.AfterHoursTollbarYearlyScheduleHelper);
  }

  public void $javassist_write_AfterHoursTollbarYearlyScheduleHelper(CounterPointObjectHelper helper)
  {
    if (getFieldHandler() == null) { this.AfterHoursTollbarYearlyScheduleHelper = helper; return; }
    this.AfterHoursTollbarYearlyScheduleHelper = ((CounterPointObjectHelper)getFieldHandler().writeObject(this, "AfterHoursTollbarYearlyScheduleHelper", this.AfterHoursTollbarYearlyScheduleHelper, helper));
  }

  /**
   * The handler is null after construction, so until one is set every accessor above works on the
   * fields directly.
   */
  @Override
  public FieldHandler getFieldHandler()
  {
    return this.$JAVASSIST_READ_WRITE_HANDLER;
  }

  @Override
  public void setFieldHandler(FieldHandler handler)
  {
    this.$JAVASSIST_READ_WRITE_HANDLER = handler;
  }
}
