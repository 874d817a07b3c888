/*
 * Adds a text code to a NightService entry and records each change to it. setCode first passes the
 * old and new code to a helper, which logs a change entry when they differ, and then writes the
 * field. The helper is created on first use through a reflective lookup by class name. Reads and
 * writes of the code and of the helper go through accessors that use a Hibernate FieldHandler once
 * one is set. Equality and hashing include the code along with the superclass state.
 */
package com.cisco.cp.engine.voice.datamodel;

import com.cisco.cp.engine.datamodel.BridgeCounterPointObject;
import com.cisco.cp.engine.datamodel.CounterPointObjectHelper;

import java.lang.reflect.InvocationTargetException;

import org.hibernate.bytecode.javassist.FieldHandled;
import org.hibernate.bytecode.javassist.FieldHandler;

public class NightServiceCode extends NightService implements FieldHandled {
    /**
     * Nullable. Assigning the field directly skips both the changeset entry and the field handler
     * that setCode goes through.
     */
    public String code;

    /**
     * Leaves the code null, and the helper is not created until the first setCode call.
     */
    public NightServiceCode() {
    }

    public NightServiceCode(int nightServiceType) {
        super(nightServiceType);
    }

    /**
     * Property name, with the same text as the field name passed to the field handler.
     */
    public static final String CODE = "code";

    public String getCode() {
        return $javassist_read_code();
    }

    public void setCode(String code) {
    	// Logged before the write so the helper sees the current code as the old value. Changing
    	// "A" to "B" records key 4 (CODE's ordinal) with old value "A" and new value "B".
    	getHelper().setAttribute(ATTRIBUTE.CODE.ordinal(), code);
        $javassist_write_code(code);
    }

    /**
     * Ordinals serve as attribute keys, with CODE at 4. The first four constants match those of
     * NightServiceAnnualSchedule.ATTRIBUTE, so both classes use 0 to 3 for the attributes they
     * share.
     */
    public enum ATTRIBUTE implements FieldHandled {
        NIGHTSERVICETYPE,
        STARTTIME,
        STOPTIME,
        NIGHTSERVICEPHONES,
        CODE;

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
        // Because the classes are compared with getClass, a NightServiceCode never equals an
        // instance of a subclass or of another NightService type.
        if (getClass() != obj.getClass())
            return false;
        final NightServiceCode rhs = (NightServiceCode) obj;
        // Null-safe comparison of the codes: two nulls match, but a null and a non-null do not.
        if ($javassist_read_code() == null) {
            if (rhs.$javassist_read_code() != null)
                return false;
        } else if (!$javassist_read_code().equals(rhs.$javassist_read_code()))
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
        // With super.hashCode() equal to h and code "ab", the result is 31*h + "ab".hashCode(). A
        // null code adds 0.
        result = PRIME * result + (($javassist_read_code() == null) ? 0 : $javassist_read_code().hashCode());
        return result;
    }

    @SuppressWarnings("unused")
    @Override
    protected void clearAllChangeset() {
        final BridgeCounterPointObject bridge = null;

        super.clearAllChangeset();
    }

    /**
     * Created once by getHelper on first use. It is transient, so it is not serialized and is
     * created again on the next setCode after deserialization.
     */
    private transient CounterPointObjectHelper NightServiceCodeHelper;

    private transient FieldHandler $JAVASSIST_READ_WRITE_HANDLER;

    /**
     * Gets a NightServiceCodeHelper instance and return it to the caller for using it in further processing
     * 
     * @return NightServiceCodeHelper - NightServiceCode Helper
     */
    private CounterPointObjectHelper getHelper() {
        if ($javassist_read_NightServiceCodeHelper() == null) {
            final String helperName =
                    "com.cisco.cp.engine.voice.datamodel.NightServiceCodeHelper";
            Object obj = null;

            try {
            	// Calls the helper's constructor that takes a NightServiceCode, passing this
            	// instance, so the helper logs changes for this object.
            	obj =
                		Class.forName(helperName).getConstructor(new Class[] { NightServiceCode.class }).newInstance(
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

            // Any failure above leaves obj null, so the lookup ends in this RuntimeException
            // instead of returning null.
            if (obj instanceof CounterPointObjectHelper) {
            	$javassist_write_NightServiceCodeHelper(
                    (CounterPointObjectHelper) obj);
            } else {
                throw new RuntimeException("Could not find class " + helperName);
            }
        }

        return $javassist_read_NightServiceCodeHelper();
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
    public String $javassist_read_code() {
        String code = this.code;
        if (((FieldHandled) this).getFieldHandler() == null) {
            return code;
        }
        // The handler receives the current code, and its return value is what the caller gets.
        return (String) ((FieldHandled) this).getFieldHandler().readObject(this, "code", code);
    }

    public void $javassist_write_code(String code) {
        if (((FieldHandled) this).getFieldHandler() == null) {
            this.code = code;
            return;
        }
        // The handler receives the old and the new code, and its return value is what gets stored.
        this.code = (String) ((FieldHandled) this).getFieldHandler().writeObject(this, "code", this.code, code);
    }

    public CounterPointObjectHelper $javassist_read_NightServiceCodeHelper() {
        CounterPointObjectHelper helper = NightServiceCodeHelper;
        if (((FieldHandled) this).getFieldHandler() == null) {
            return helper;
        }
        return (CounterPointObjectHelper) ((FieldHandled) this).getFieldHandler()
                .readObject(this, "NightServiceCodeHelper", helper);
    }

    public void $javassist_write_NightServiceCodeHelper(CounterPointObjectHelper helper) {
        if (((FieldHandled) this).getFieldHandler() == null) {
            NightServiceCodeHelper = helper;
            return;
        }
        NightServiceCodeHelper = (CounterPointObjectHelper) ((FieldHandled) this).getFieldHandler()
                .writeObject(this, "NightServiceCodeHelper", NightServiceCodeHelper, helper);
    }
}
