package com.cisco.cp.engine.voice.datamodel;

import com.cisco.cp.engine.datamodel.BridgeCounterPointObject;
import com.cisco.cp.engine.datamodel.CounterPointObjectHelper;

import java.lang.reflect.InvocationTargetException;

import org.hibernate.bytecode.javassist.FieldHandled;
import org.hibernate.bytecode.javassist.FieldHandler;

/**
 * This is Java Bean class for ephone-hunt-group entity
 * 
 */
public class EphoneHuntGroup extends HuntGroup implements FieldHandled {

    /**
     * Code 1 for presentCall, meaning idle; code 2 below means onhook. Off is 0 and has no
     * constant.
     */
    public static final int PRESENT_CALL_IDLE_PHONE = 1;
    public static final int PRESENT_CALL_ONHOOK_PHONE = 2;

    public static final int FWD_FINAL_ORIG_PHONE = 1;
    public static final int FWD_FINAL_FINAL = 2;

    /**
     * Codes for noReg: 1 excludes both the pilot and extensions, 2 excludes only the pilot, and 0
     * disables the option. Both constructors start at N0_REG_BOTH.
     */
    public static final int N0_REG_BOTH = 1;
    public static final int N0_REG_PILOT = 2;

    public static final int EPHONE_HUNTGROUP_LIST_SIZE = 20;

    /**
     * The ordinals of these constants are the attribute keys passed to the helper and stored in
     * changesets. Inserting, removing or reordering a constant shifts every later key. The helper
     * acts only on FORWARDFINALNUMBER through MAXTIMEOUT; any other key records nothing.
     */
    public enum ATTRIBUTE implements FieldHandled {
        HUNTGROUPTYPE, PILOTNUMBER, SECONDARYPILOTNUMBER, HOPS, PREFERENCE,
        SECONDARYPREFERENCE, FINALNUMBER, TAG, NONEXTENSIONNUMBERS, HUNTGROUPREGULAREXTENSIONASSOC,
        FORWARDFINALNUMBER, FROMRING, COLLECTSTATISTICS, PRESENTCALL, DESCRIPTION,
        DISPLAYLOGOUT, NOREG, MAXTIMEOUT;

        private transient FieldHandler $JAVASSIST_READ_WRITE_HANDLER;

        @Override
        public FieldHandler getFieldHandler() {
            return $JAVASSIST_READ_WRITE_HANDLER;
        }

        public void setFieldHandler(FieldHandler handler) {
            $JAVASSIST_READ_WRITE_HANDLER = handler;
        }
    }
    
    /**
     * These strings equal the field names, which are also the literal names passed to the field
     * handler in the accessors below. Renaming a field means updating both.
     */
    public static final String FORWARDFINALNUMBER = "forwardFinalNumber";
    public static final String FROMRING = "fromRing";
    public static final String COLLECTSTATISTICS = "collectStatistics";
    public static final String PRESENTCALL = "presentCall";
    public static final String DESCRIPTION = "description";
    public static final String DISPLAYLOGOUT = "displayLogout";
    public static final String NOREG = "noReg";
    public static final String MAXTIMEOUT = "maxTimeout";
    
    private Integer forwardFinalNumber;
    private boolean fromRing;
    private boolean collectStatistics;
    private Integer presentCall;
    private String description;
    private String displayLogout;
    private Integer noReg;
    protected Integer maxTimeout;

    // this changeset helper contains reference to the object which has changeset and DM object reference
    private transient CounterPointObjectHelper EphoneHuntGroupHelper;

    /**
     * Set by Hibernate. While it is null, every accessor reads and writes the plain field.
     */
    private transient FieldHandler $JAVASSIST_READ_WRITE_HANDLER;

    // no argument constructor required for Hibernate 
    public EphoneHuntGroup() {
        // set default values
        $javassist_write_collectStatistics(false);
        // Defaults go through the raw write accessor, not the setter, so they create no helper and
        // record no change.
        $javassist_write_noReg(new Integer(N0_REG_BOTH));
    }

    /**
     * The superclass stores type and pilot number first, then the same defaults as the no-argument
     * constructor are applied.
     */
    public EphoneHuntGroup(Integer huntGroupType, String pilotNumber) {
        super(huntGroupType, pilotNumber);

        // set default values
        $javassist_write_collectStatistics(false);
        $javassist_write_noReg(new Integer(N0_REG_BOTH));
    }

    /**
     * If all phones specified by the final command statement are unregistered when a call comes in for a hunt group,
     * the number specified in this field will be dialed right away.
     *
     * Any one of:
     * + An extension number.
     * + 0 for voicemail.
     * + '' to disable extension forwarding..
     *
     * @return {@link Integer}
     */
    public Integer getForwardFinalNumber() {
        return $javassist_read_forwardFinalNumber();
    }

    /**
     * If all phones specified by the final command statement are unregistered when a call comes in for a hunt group,
     * the number specified in this field will be dialed right away.
     *
     * Any one of:
     * + An extension number.
     * + 0 for voicemail.
     * + '' to disable extension forwarding..
     *
     * @param forwardFinalNumber
     */
    public void setForwardFinalNumber(Integer forwardFinalNumber) {
        // The change is recorded before the write because the helper reads the current value
        // through the getter as the old value. Swapping these two lines would make old equal new
        // and the change would be dropped.
        getHelper().setAttribute(EphoneHuntGroup.ATTRIBUTE.FORWARDFINALNUMBER.ordinal(), forwardFinalNumber);
        $javassist_write_forwardFinalNumber(forwardFinalNumber);
    }

    /**
     * Use distinctive dual-ring for calls from within hunt group.
     *
     * Any one of:
     * + false
     * + true
     *
     * @return boolean
     */
    public boolean isFromRing() {
        return $javassist_read_fromRing();
    }

    /**
     * Use distinctive dual-ring for calls from within hunt group.
     *
     * @param fromRing
     */
    public void setFromRing(boolean fromRing) {
        // The same ordering rule applies. The primitive is boxed to Boolean before it reaches the
        // helper.
        getHelper().setAttribute(EphoneHuntGroup.ATTRIBUTE.FROMRING.ordinal(), fromRing);
        $javassist_write_fromRing(fromRing);
    }

    /**
     * Collect statistics for this hunt group.
     *
     * Any one of:
     * + false
     * + true
     *
     * 
     * @return boolean
     */
    public boolean isCollectStatistics() {
        return $javassist_read_collectStatistics();
    }

    /**
     * Collect statistics for this hunt group.
     *
     * @param collectStatistics
     */
    public void setCollectStatistics(boolean collectStatistics) {
        getHelper().setAttribute(EphoneHuntGroup.ATTRIBUTE.COLLECTSTATISTICS.ordinal(), collectStatistics);
        $javassist_write_collectStatistics(collectStatistics);
    }

    /**
     * Upon call receipt, present the Call Waiting dynamic softkey.
     *
     * Any one of:
     * + 1 for idle.
     * + 2 for onhook.
     * + 0 for off
     * 
     * @return {@link Integer}
     */
    public Integer getPresentCall() {
        return $javassist_read_presentCall();
    }

    /**
     * Upon call receipt, present the Call Waiting dynamic softkey.
     *
     * @param presentCall
     */
    public void setPresentCall(Integer presentCall) {
        getHelper().setAttribute(EphoneHuntGroup.ATTRIBUTE.PRESENTCALL.ordinal(), presentCall);
        $javassist_write_presentCall(presentCall);
    }

    /**
     * text description for ephone-hunt-group
     *
     * Any one of:
     * + text string enclosed in quotes.
     *
     * @return {@link String}
     */
    public String getDescription() {
        return $javassist_read_description();
    }

    /**
     * text description for ephone-hunt-group
     *
     * @param description text string enclosed in quotes.
     */
    public void setDescription(String description) {
        getHelper().setAttribute(EphoneHuntGroup.ATTRIBUTE.DESCRIPTION.ordinal(), description);
        $javassist_write_description(description);
    }

    /**
     * Use text display when phone logs out.
     *
     * Any one of:
     * + text string enclosed in quotes.
     *
     * @return {@link String}
     */
    public String getDisplayLogout() {
        return $javassist_read_displayLogout();
    }

    /**
     * Use text display when phone logs out.
     *
     * @param displayLogout text string enclosed in quotes.
     */
    public void setDisplayLogout(String displayLogout) {
        getHelper().setAttribute(EphoneHuntGroup.ATTRIBUTE.DISPLAYLOGOUT.ordinal(), displayLogout);
        $javassist_write_displayLogout(displayLogout);
    }

    /**
     * Exclude the pilot number, extensions, or both from this hunt group.
     *
     * Any one of:
     * + 1 for both
     * + 2 for pilot
     * + 0 to disable no-reg option.
     *
     * @return {@link Integer}
     */
    public Integer getNoReg() {
        return $javassist_read_noReg();
    }

    /**
     * Exclude the pilot number, extensions, or both from this hunt group.
     * 
     * @param noReg
     */
    public void setNoReg(Integer noReg) {
        getHelper().setAttribute(EphoneHuntGroup.ATTRIBUTE.NOREG.ordinal(), noReg);
        $javassist_write_noReg(noReg);
    }

    /**
     * The maximum length of time in seconds to hunt for an available extension before paging the pager-pilot. If not defined, wait for the call attempt to
     * timeout from the IP phone and pilot number destinations in the ephone-hunt-group.
     * @return {@link Integer}
     */
    public Integer getMaxTimeout() {
        return $javassist_read_maxTimeout();
    }

    /**
     * The maximum length of time in seconds to hunt for an available extension before paging the pager-pilot. If not defined, wait for the call attempt to
     * timeout from the IP phone and pilot number destinations in the ephone-hunt-group.
     * 
     * @param maxTimeout
     */
    public void setMaxTimeout(Integer maxTimeout) {
        // maxTimeout is protected, so a subclass assigning the field directly records no change;
        // only this setter does.
        getHelper().setAttribute(EphoneHuntGroup.ATTRIBUTE.MAXTIMEOUT.ordinal(), maxTimeout);
        $javassist_write_maxTimeout(maxTimeout);
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null) {
            return false;
        }

        // Requires an exact class match, so a subclass instance never equals an EphoneHuntGroup
        // and the relation stays symmetric.
        if (getClass() != obj.getClass()) {
            return false;
        }

        EphoneHuntGroup rhs = (EphoneHuntGroup) obj;

        // Each nullable field must be null on both sides or equal by equals().
        if ($javassist_read_forwardFinalNumber() == null) {
            if (rhs.$javassist_read_forwardFinalNumber() != null) {
                return false;
            }
        } else if (!$javassist_read_forwardFinalNumber().equals(rhs.$javassist_read_forwardFinalNumber())) {
            return false;
        }
        // Booleans are compared by value.
        if ($javassist_read_fromRing() != rhs.$javassist_read_fromRing()) {
            return false;
        }
        if ($javassist_read_collectStatistics() != rhs.$javassist_read_collectStatistics()) {
            return false;
        }
        if ($javassist_read_presentCall() == null) {
            if (rhs.$javassist_read_presentCall() != null) {
                return false;
            }
        } else if (!$javassist_read_presentCall().equals(rhs.$javassist_read_presentCall())) {
            return false;
        }
        if ($javassist_read_description() == null) {
            if (rhs.$javassist_read_description() != null) {
                return false;
            }
        } else if (!$javassist_read_description().equals(rhs.$javassist_read_description())) {
            return false;
        }
        if ($javassist_read_displayLogout() == null) {
            if (rhs.$javassist_read_displayLogout() != null) {
                return false;
            }
        } else if (!$javassist_read_displayLogout().equals(rhs.$javassist_read_displayLogout())) {
            return false;
        }
        if ($javassist_read_noReg() == null) {
            if (rhs.$javassist_read_noReg() != null) {
                return false;
            }
        } else if (!$javassist_read_noReg().equals(rhs.$javassist_read_noReg())) {
            return false;
        }
        if ($javassist_read_maxTimeout() == null) {
            if (rhs.$javassist_read_maxTimeout() != null) {
                return false;
            }
        } else if (!$javassist_read_maxTimeout().equals(rhs.$javassist_read_maxTimeout())) {
            return false;
        }
        // Inherited HuntGroup state is compared through super.equals().
        return super.equals(obj);
    }

    @Override
    public int hashCode() {
        // Standard multiply-by-31 fold, so the order of terms changes the result. Booleans add
        // 1231 or 1237, as Boolean.hashCode does, and nulls add 0. Example: if super.hashCode() is
        // 0, forwardFinalNumber is null and fromRing is false, result is 31*0+0 = 0, then
        // 31*0+1237 = 1237.
        int PRIME = 31;
        int result = super.hashCode();

        result = PRIME * result + (($javassist_read_forwardFinalNumber() == null) ? 0 : $javassist_read_forwardFinalNumber().hashCode());

        result = PRIME * result + ($javassist_read_fromRing() ? 1231 : 1237);

        result = PRIME * result + ($javassist_read_collectStatistics() ? 1231 : 1237);

        result = PRIME * result + (($javassist_read_presentCall() == null) ? 0 : $javassist_read_presentCall().hashCode());

        result = PRIME * result + (($javassist_read_description() == null) ? 0 : $javassist_read_description().hashCode());

        result = PRIME * result + (($javassist_read_displayLogout() == null) ? 0 : $javassist_read_displayLogout().hashCode());

        result = PRIME * result + (($javassist_read_noReg() == null) ? 0 : $javassist_read_noReg().hashCode());

        result = PRIME * result + (($javassist_read_maxTimeout() == null) ? 0 : $javassist_read_maxTimeout().hashCode());

        return result;
    }

    @Override
    protected void clearAllChangeset() {
        BridgeCounterPointObject bridge = null;
        super.clearAllChangeset();
    }

    /**
     * Creates the helper lazily, once per instance, by reflection on a fixed class name. The
     * helper needs a public constructor taking an EphoneHuntGroup. Every failure leaves obj null,
     * so the check below throws RuntimeException; four of the exception types print a stack trace
     * first.
     */
    private CounterPointObjectHelper getHelper() {
        if ($javassist_read_EphoneHuntGroupHelper() == null) {
            // associates helper class and enforce naming convention
            // the helper class must be in the same package and should be named class + Helper
            final String helperName = "com.cisco.cp.engine.voice.datamodel.EphoneHuntGroupHelper";
            Object obj = null;
            try {
                obj = Class.forName(helperName).getConstructor(EphoneHuntGroup.class).newInstance(this);

            } catch (final InstantiationException e1) {
                // we will throw RuntimeException below
            } catch (final IllegalAccessException e1) {
                // we will throw RuntimeException below
            } catch (final ClassNotFoundException e1) {
                // we will throw RuntimeException below
            } catch (final IllegalArgumentException e) {
                e.printStackTrace();
            } catch (final SecurityException e) {
                e.printStackTrace();
            } catch (final InvocationTargetException e) {
                e.printStackTrace();
            } catch (final NoSuchMethodException e) {
                e.printStackTrace();
            }

            // instanceof is false for null, so this covers a failed construction as well as a
            // class that is not a CounterPointObjectHelper.
            if (!(obj instanceof CounterPointObjectHelper)) {
                throw new RuntimeException("Could not find class " + helperName);
            }

            // Stored through the field accessor so that a set handler sees the write.
            $javassist_write_EphoneHuntGroupHelper((CounterPointObjectHelper) obj);
        }
        return $javassist_read_EphoneHuntGroupHelper();
    }

    /**
     * While this is null, all accessors bypass the handler and use the raw fields.
     */
    @Override
    public FieldHandler getFieldHandler() {
        return $JAVASSIST_READ_WRITE_HANDLER;
    }

    @Override
    public void setFieldHandler(FieldHandler handler) {
        $JAVASSIST_READ_WRITE_HANDLER = handler;
    }

    // field accessors route through the Hibernate field handler when one is set

    public Integer $javassist_read_forwardFinalNumber() {
        // The raw field is read first and passed to readObject, which lets the handler return a
        // loaded value instead of the stored one.
        Integer forwardFinalNumber = this.forwardFinalNumber;
        if (((FieldHandled) this).getFieldHandler() == null) {
            return forwardFinalNumber;
        }
        return (Integer) ((FieldHandled) this).getFieldHandler()
                .readObject(this, "forwardFinalNumber", forwardFinalNumber);
    }

    /**
     * With a handler set, the field takes whatever writeObject returns, which need not be the
     * argument.
     */
    public void $javassist_write_forwardFinalNumber(Integer forwardFinalNumber) {
        if (((FieldHandled) this).getFieldHandler() == null) {
            this.forwardFinalNumber = forwardFinalNumber;
            return;
        }
        this.forwardFinalNumber = (Integer) ((FieldHandled) this).getFieldHandler()
                .writeObject(this, "forwardFinalNumber", this.forwardFinalNumber, forwardFinalNumber);
    }

    /**
     * Primitive fields use readBoolean and writeBoolean, so no boxing happens here.
     */
    public boolean $javassist_read_fromRing() {
        boolean fromRing = this.fromRing;
        if (((FieldHandled) this).getFieldHandler() == null) {
            return fromRing;
        }
        return ((FieldHandled) this).getFieldHandler().readBoolean(this, "fromRing", fromRing);
    }

    public void $javassist_write_fromRing(boolean fromRing) {
        if (((FieldHandled) this).getFieldHandler() == null) {
            this.fromRing = fromRing;
            return;
        }
        this.fromRing = ((FieldHandled) this).getFieldHandler().writeBoolean(this, "fromRing", this.fromRing, fromRing);
    }

    public boolean $javassist_read_collectStatistics() {
        boolean collectStatistics = this.collectStatistics;
        if (((FieldHandled) this).getFieldHandler() == null) {
            return collectStatistics;
        }
        return ((FieldHandled) this).getFieldHandler().readBoolean(this, "collectStatistics", collectStatistics);
    }

    public void $javassist_write_collectStatistics(boolean collectStatistics) {
        if (((FieldHandled) this).getFieldHandler() == null) {
            this.collectStatistics = collectStatistics;
            return;
        }
        this.collectStatistics = ((FieldHandled) this).getFieldHandler()
                .writeBoolean(this, "collectStatistics", this.collectStatistics, collectStatistics);
    }

    public Integer $javassist_read_presentCall() {
        Integer presentCall = this.presentCall;
        if (((FieldHandled) this).getFieldHandler() == null) {
            return presentCall;
        }
        return (Integer) ((FieldHandled) this).getFieldHandler().readObject(this, "presentCall", presentCall);
    }

    public void $javassist_write_presentCall(Integer presentCall) {
        if (((FieldHandled) this).getFieldHandler() == null) {
            this.presentCall = presentCall;
            return;
        }
        this.presentCall = (Integer) ((FieldHandled) this).getFieldHandler()
                .writeObject(this, "presentCall", this.presentCall, presentCall);
    }

    public String $javassist_read_description() {
        String description = this.description;
        if (((FieldHandled) this).getFieldHandler() == null) {
            return description;
        }
        return (String) ((FieldHandled) this).getFieldHandler().readObject(this, "description", description);
    }

    public void $javassist_write_description(String description) {
        if (((FieldHandled) this).getFieldHandler() == null) {
            this.description = description;
            return;
        }
        this.description = (String) ((FieldHandled) this).getFieldHandler()
                .writeObject(this, "description", this.description, description);
    }

    public String $javassist_read_displayLogout() {
        String displayLogout = this.displayLogout;
        if (((FieldHandled) this).getFieldHandler() == null) {
            return displayLogout;
        }
        return (String) ((FieldHandled) this).getFieldHandler().readObject(this, "displayLogout", displayLogout);
    }

    public void $javassist_write_displayLogout(String displayLogout) {
        if (((FieldHandled) this).getFieldHandler() == null) {
            this.displayLogout = displayLogout;
            return;
        }
        this.displayLogout = (String) ((FieldHandled) this).getFieldHandler()
                .writeObject(this, "displayLogout", this.displayLogout, displayLogout);
    }

    public Integer $javassist_read_noReg() {
        Integer noReg = this.noReg;
        if (((FieldHandled) this).getFieldHandler() == null) {
            return noReg;
        }
        return (Integer) ((FieldHandled) this).getFieldHandler().readObject(this, "noReg", noReg);
    }

    public void $javassist_write_noReg(Integer noReg) {
        if (((FieldHandled) this).getFieldHandler() == null) {
            this.noReg = noReg;
            return;
        }
        this.noReg = (Integer) ((FieldHandled) this).getFieldHandler().writeObject(this, "noReg", this.noReg, noReg);
    }

    public Integer $javassist_read_maxTimeout() {
        Integer maxTimeout = this.maxTimeout;
        if (((FieldHandled) this).getFieldHandler() == null) {
            return maxTimeout;
        }
        return (Integer) ((FieldHandled) this).getFieldHandler().readObject(this, "maxTimeout", maxTimeout);
    }

    public void $javassist_write_maxTimeout(Integer maxTimeout) {
        if (((FieldHandled) this).getFieldHandler() == null) {
            this.maxTimeout = maxTimeout;
            return;
        }
        this.maxTimeout = (Integer) ((FieldHandled) this).getFieldHandler()
                .writeObject(this, "maxTimeout", this.maxTimeout, maxTimeout);
    }

    /**
     * The helper reference goes through the same handler path under the name
     * "EphoneHuntGroupHelper". Because the field is transient it is null after deserialization
     * until getHelper builds a new one.
     */
    public CounterPointObjectHelper $javassist_read_EphoneHuntGroupHelper() {
        CounterPointObjectHelper helper = EphoneHuntGroupHelper;
        if (((FieldHandled) this).getFieldHandler() == null) {
            return helper;
        }
        return (CounterPointObjectHelper) ((FieldHandled) this).getFieldHandler()
                .readObject(this, "EphoneHuntGroupHelper", helper);
    }

    public void $javassist_write_EphoneHuntGroupHelper(CounterPointObjectHelper helper) {
        if (((FieldHandled) this).getFieldHandler() == null) {
            EphoneHuntGroupHelper = helper;
            return;
        }
        EphoneHuntGroupHelper = (CounterPointObjectHelper) ((FieldHandled) this).getFieldHandler()
                .writeObject(this, "EphoneHuntGroupHelper", EphoneHuntGroupHelper, helper);
    }
}
