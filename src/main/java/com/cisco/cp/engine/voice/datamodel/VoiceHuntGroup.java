/*
 * Voice-specific hunt group that adds a nullable timeout to HuntGroup and records timeout changes
 * through a helper. setTimeout first hands the new value to the lazily built VoiceHuntGroupHelper,
 * which compares it with the current value and logs a changeset entry. Only after that does it
 * store the value. The ATTRIBUTE enum supplies attribute ids by ordinal, and the helper matches on
 * the same ids. Field access goes through $javassist_read/$javassist_write accessors that defer to
 * a Hibernate FieldHandler when one is set. equals and hashCode extend HuntGroup's with the
 * timeout.
 */
package com.cisco.cp.engine.voice.datamodel;

import com.cisco.cp.engine.datamodel.BridgeCounterPointObject;
import com.cisco.cp.engine.datamodel.CounterPointObjectHelper;

import java.lang.reflect.InvocationTargetException;

import org.hibernate.bytecode.javassist.FieldHandled;
import org.hibernate.bytecode.javassist.FieldHandler;

public class VoiceHuntGroup extends HuntGroup implements FieldHandled {

    public static final int VOICE_HUNTGROUP_LIST_SIZE = 32;

    public static final String TIMEOUT = "timeout";

    /**
     * Attribute ids are the ordinals, so TIMEOUT is 10; reordering or inserting constants changes
     * the ids the helper matches on.
     */
    public static enum ATTRIBUTE implements FieldHandled {
        HUNTGROUPTYPE, PILOTNUMBER, SECONDARYPILOTNUMBER, HOPS, PREFERENCE,
        SECONDARYPREFERENCE, FINALNUMBER, TAG, NONEXTENSIONNUMBERS,
        HUNTGROUPREGULAREXTENSIONASSOC, TIMEOUT;

        private transient FieldHandler fieldHandler;

        public FieldHandler getFieldHandler() {
            return fieldHandler;
        }

        public void setFieldHandler(FieldHandler handler) {
            this.fieldHandler = handler;
        }
    }

    /**
     * Null means no timeout is set; equals and hashCode treat null as a distinct value.
     */
    protected Integer timeout;

    //*****************************************************************************
    //constructor
    //*****************************************************************************

    public VoiceHuntGroup() { }

    /**
     * Passes the type and pilot number to HuntGroup; timeout stays null.
     */
    public VoiceHuntGroup(Integer huntGroupType, String pilotNumber) {
        super(huntGroupType, pilotNumber);
    }

	//*****************************************************************************
	//getter/setter methods
	//*****************************************************************************

    public Integer getTimeout() {
        // Reads through the accessor so a set FieldHandler can supply the value.
        return this.$javassist_read_timeout();
    }

    public void setTimeout(Integer timeoutStr) {
        // Must run before the write, because the helper reads the old value through getTimeout and
        // compares it with the new one. Example: with timeout 30, setTimeout(45) logs a change
        // from 30 to 45 under id 10; writing first would make both sides 45 and log nothing.
        this.getHelper().setAttribute(VoiceHuntGroup.ATTRIBUTE.TIMEOUT.ordinal(), timeoutStr);
        this.$javassist_write_timeout(timeoutStr);
    }

	//*****************************************************************************
	//equals
	//*****************************************************************************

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
        VoiceHuntGroup rhs = (VoiceHuntGroup) obj;
        // Null-safe comparison: two null timeouts match, but null against a value does not.
        if (this.$javassist_read_timeout() == null) {
            if (rhs.$javassist_read_timeout() != null) {
                return false;
            }
        } else if (!this.$javassist_read_timeout().equals(rhs.$javassist_read_timeout())) {
            return false;
        }
		// The timeouts match, so the rest of the comparison is left to HuntGroup.
		return super.equals(obj);
	}

	public int hashCode() {
		final int PRIME = 31;
		int result = super.hashCode();
        // A null timeout contributes 0. Example: a super hash of 7 and a timeout of 30 give 31 * 7
        // + 30 = 247.
        result = PRIME * result + ((this.$javassist_read_timeout() == null) ? 0 : this.$javassist_read_timeout().hashCode());
		return result;
	}

	//*****************************************************************************
	//Changeset
	//*****************************************************************************

	protected void clearAllChangeset() {
        BridgeCounterPointObject bridge = null;
        super.clearAllChangeset();
    }

    //*****************************************************************************
    //helper
    //*****************************************************************************

    private transient CounterPointObjectHelper VoiceHuntGroupHelper;

    // Lazily creates the helper by reflection from its class name
    private CounterPointObjectHelper getHelper() {
        // Built on first use by reflection on VoiceHuntGroupHelper's constructor that takes
        // VoiceHuntGroup, then cached in the field.
        if (this.$javassist_read_VoiceHuntGroupHelper() == null) {
            String helperName = "com.cisco.cp.engine.voice.datamodel.VoiceHuntGroupHelper";
            Object obj = null;
            try {
                obj = Class.forName(helperName).getConstructor(VoiceHuntGroup.class).newInstance(this);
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
            // Any caught exception leaves obj null, so the failure surfaces here as a
            // RuntimeException.
            if ((obj instanceof CounterPointObjectHelper) == false) {
                throw new RuntimeException("Could not find class " + helperName);
            }
            this.$javassist_write_VoiceHuntGroupHelper((CounterPointObjectHelper) obj);
        }
        // Read back through the accessor so a set FieldHandler sees the access.
        return this.$javassist_read_VoiceHuntGroupHelper();
    }

    /**
     * While this is null, all accessors below use the raw fields.
     */
    private transient FieldHandler fieldHandler;

    /**
     * {@inheritDoc}
     *
     * @see org.hibernate.bytecode.javassist.FieldHandled#getFieldHandler()
     * @category FieldHandled
     */
    public FieldHandler getFieldHandler() {
        return fieldHandler;
    }

    /**
     * {@inheritDoc}
     *
     * @param handler
     * @see org.hibernate.bytecode.javassist.FieldHandled#setFieldHandler(org.hibernate.bytecode.javassist.FieldHandler)
     * @category FieldHandled
     */
    public void setFieldHandler(FieldHandler handler) {
        this.fieldHandler = handler;
    }

    public Integer $javassist_read_timeout() {
        Integer timeoutObj = this.timeout;
        if (this.getFieldHandler() == null)
            return timeoutObj;
        // The handler gets the raw value and decides what is returned.
        return (Integer) this.getFieldHandler().readObject(this, "timeout", timeoutObj);
    }

    public void $javassist_write_timeout(Integer timeout) {
        if (this.getFieldHandler() == null) {
            this.timeout = timeout;
            return;
        }
        // The handler gets the old and the new value; its return value is what is stored.
        this.timeout = (Integer) this.getFieldHandler().writeObject(this, "timeout", this.timeout, timeout);
    }

    public CounterPointObjectHelper $javassist_read_VoiceHuntGroupHelper() {
        CounterPointObjectHelper helperObj = this.VoiceHuntGroupHelper;
        if (this.getFieldHandler() == null)
            return helperObj;
        return (CounterPointObjectHelper) this.getFieldHandler().readObject(this, "VoiceHuntGroupHelper", helperObj);
    }

    public void $javassist_write_VoiceHuntGroupHelper(CounterPointObjectHelper helper) {
        if (this.getFieldHandler() == null) {
            this.VoiceHuntGroupHelper = helper;
            return;
        }
        this.VoiceHuntGroupHelper = (CounterPointObjectHelper) this.getFieldHandler().writeObject(this, "VoiceHuntGroupHelper", this.VoiceHuntGroupHelper, helper);
    }

}
