/*
 * RegularExtension holds the settings of one regular phone extension (caller id, message waiting,
 * hold, hunt and preference values) and its links to extension numbers, call forwarding, hunt
 * group associations, COR permissions and SNR. Each setter and associate/dissociate method first
 * reports the change to a lazily created helper, keyed by the ordinal of an ATTRIBUTE constant,
 * and only then stores the value. Every field read and write goes through a $javassist_read_ or
 * $javassist_write_ accessor, which uses the plain field until a Hibernate FieldHandler is
 * installed and then routes the access through it. equals and hashCode cover the scalar settings
 * plus the superclass state, and clearAllChangeset extends the superclass clearing to the linked
 * objects.
 */
package com.cisco.cp.engine.voice.datamodel;

import com.cisco.cp.engine.datamodel.BridgeCounterPointObject;
import com.cisco.cp.engine.datamodel.CounterPointObject;
import com.cisco.cp.engine.datamodel.CounterPointObjectHelper;

import java.lang.reflect.InvocationTargetException;
import java.util.Set;
import java.util.TreeSet;

import org.hibernate.bytecode.javassist.FieldHandled;
import org.hibernate.bytecode.javassist.FieldHandler;

/**
 * Implementing FieldHandled lets Hibernate's bytecode layer install a FieldHandler through
 * setFieldHandler; until that happens, getFieldHandler returns null and every accessor below works
 * directly on the fields.
 */
public class RegularExtension extends Extension implements FieldHandled {

    /**
     * callerIdOption
     */
    public static final int BLOCK_CALLER_ID = 1;

    /**
     * primaryPreferenceOrder
     */
    public static final int PRI_DEF_PREF = 0;

    /**
     * secondaryPreferenceOrder
     */
    public static final int SEC_DEF_PREF = 9;

    /**
     * The ordinal of each constant is the key handed to the helper in setAttribute,
     * addToCollection and removeFromCollection, so inserting or reordering constants changes the
     * key sent for every constant after that point.
     */
    public static enum ATTRIBUTE implements FieldHandled { TAG, DESCRIPTION, LINEMODE, EXTENSIONTYPE, SHARED, DISPLAYNAME, USERNAME, NOREG,
        NOREGTYPE, RESTART, TYPE, LINES, EXTENSIONTEMPLATE, CALLERIDOPTION, MWITYPE, HOLDTIMEOUT, HOLDALERTOPTION,
        HUNTSTOP, HUNTSTOPCHANNEL, HUNTCHANNELNUM, PRIPREFERENCE, SECPREFERENCE, ALLOWWATCH, PRIMARYEXTENSIONNUMBER,
        SECONDARYEXTENSIONNUMBER, CALLFORWARD, PICKUPGROUP, HUNTGROUPREGULAREXTENSION, INCOMINGCORPERMISSION, SNR,
        OUTGOINGCORPERMISSION;

        /**
         * An enum constant is a single shared instance, so a handler set on one constant is seen
         * by every piece of code that uses that constant.
         */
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
     * attribute name mappings
     */
    public static final String CALLERIDOPTION = "callerIdOption";
    /**
     * Each value here is spelled like a field of this class and like the literal field name that
     * the field's accessors pass to the FieldHandler.
     */
    public static final String MWITYPE = "mwiType";
    public static final String HOLDTIMEOUT = "holdTimeout";
    public static final String HOLDALERTOPTION = "holdAlertOption";
    public static final String HUNTSTOP = "huntstop";
    public static final String HUNTSTOPCHANNEL = "huntstopChannel";
    public static final String HUNTCHANNELNUM = "huntChannelNum";
    public static final String PRIPREFERENCE = "priPreference";
    public static final String SECPREFERENCE = "secPreference";
    public static final String ALLOWWATCH = "allowWatch";

    /**
     * relation name mappings
     */
    public static final String PRIMARYEXTENSIONNUMBER = "primaryExtensionNumber";
    /**
     * As with the attribute names, each value matches a relation field and the literal name its
     * accessors pass to the FieldHandler.
     */
    public static final String SECONDARYEXTENSIONNUMBER = "secondaryExtensionNumber";
    public static final String CALLFORWARD = "callForward";
    public static final String PICKUPGROUP = "pickupGroup";
    public static final String HUNTGROUPREGULAREXTENSION = "huntGroupRegularExtension";
    public static final String INCOMINGCORPERMISSION = "incomingCORPermission";
    public static final String SNR = "snr";
    public static final String OUTGOINGCORPERMISSION = "outgoingCORPermission";

    /**
     * Holds 0 after construction; BLOCK_CALLER_ID is 1.
     */
    private int callerIdOption; // Call ID
                                // Blocking

    private String mwiType; // MWI type

    /**
     * Kept as a String; nothing in this class parses or range-checks it.
     */
    private String holdTimeout;

    private String holdAlertOption;

    /**
     * The constructor sets this to true, so hunting stops at this extension unless the value is
     * changed.
     */
    private boolean huntstop;

    private boolean huntstopChannel;

    /**
     * Stored as a String and compared with String.equals, so "1" and "01" count as different
     * values.
     */
    private String huntChannelNum;

    /**
     * Boxed so that it can be null; equals treats null as equal only to null, and hashCode adds 0
     * for it.
     */
    private Integer priPreference;

    private Integer secPreference;

    private boolean allowWatch; // Allow Activation of Watch:
                                // Default "false"

    private ExtensionNumber primaryExtensionNumber; // 0..1

    /**
     * Protected, so subclass code can reach the field directly, which skips the FieldHandler that
     * the accessors use.
     */
    protected ExtensionNumber secondaryExtensionNumber; // 0..1

    private CallForward callForward; // 0..1

    private PickupGroup pickupGroup; // 0..1

    /**
     * Raw Set that stays null until the first associateHuntGroupRegularExtension call creates a
     * TreeSet for it.
     */
    private Set huntGroupRegularExtension; // 0..*

    private CorPermission incomingCORPermission; // 0..1 incoming calling party COR

    private SNR snr;

    private CorPermission outgoingCORPermission; // 0..1 outgoing calling party COR

    /**
     * Transient, so Java serialization does not keep it; after deserialization it is null and
     * getHelper builds a new helper on the next change.
     */
    private transient CounterPointObjectHelper RegularExtensionHelper;

    public int getCallerIdOption() {

        // Reads through the accessor so that an installed FieldHandler decides the returned value;
        // the other getters follow the same rule.
        return $javassist_read_callerIdOption();
    }

    public void setCallerIdOption(int callerIdOption) {

        // The helper is told first; if getHelper throws while creating the helper, the field keeps
        // its old value because the write below never runs.
        getHelper().setAttribute(ATTRIBUTE.CALLERIDOPTION.ordinal(),
                callerIdOption);
        $javassist_write_callerIdOption(callerIdOption);
    }

    public String getMwiType() {

        return $javassist_read_mwiType();
    }

    public void setMwiType(String mwiType) {

        getHelper().setAttribute(ATTRIBUTE.MWITYPE.ordinal(), mwiType);
        $javassist_write_mwiType(mwiType);
    }

    public String getHoldTimeout() {

        return $javassist_read_holdTimeout();
    }

    public void setHoldTimeout(String holdTimeout) {

        getHelper().setAttribute(ATTRIBUTE.HOLDTIMEOUT.ordinal(), holdTimeout);
        $javassist_write_holdTimeout(holdTimeout);
    }

    public String getHoldAlertOption() {

        return $javassist_read_holdAlertOption();
    }

    public void setHoldAlertOption(String holdAlertOption) {

        getHelper().setAttribute(ATTRIBUTE.HOLDALERTOPTION.ordinal(),
                holdAlertOption);
        $javassist_write_holdAlertOption(holdAlertOption);
    }

    public boolean isHuntstop() {

        return $javassist_read_huntstop();
    }

    public void setHuntstop(boolean huntstop) {

        // Same order as the other setters: helper first, then the field.
        getHelper().setAttribute(ATTRIBUTE.HUNTSTOP.ordinal(), huntstop);
        $javassist_write_huntstop(huntstop);
    }

    public boolean isHuntstopChannel() {

        return $javassist_read_huntstopChannel();
    }

    public void setHuntstopChannel(boolean huntstopChannel) {

        getHelper().setAttribute(ATTRIBUTE.HUNTSTOPCHANNEL.ordinal(),
                huntstopChannel);
        $javassist_write_huntstopChannel(huntstopChannel);
    }

    public String getHuntChannelNum() {

        return $javassist_read_huntChannelNum();
    }

    public void setHuntChannelNum(String huntChannelNum) {

        getHelper().setAttribute(ATTRIBUTE.HUNTCHANNELNUM.ordinal(),
                huntChannelNum);
        $javassist_write_huntChannelNum(huntChannelNum);
    }

    public Integer getPriPreference() {

        return $javassist_read_priPreference();
    }

    public void setPriPreference(Integer priPreference) {

        // Null is accepted and passed to both the helper and the field.
        getHelper().setAttribute(ATTRIBUTE.PRIPREFERENCE.ordinal(),
                priPreference);
        $javassist_write_priPreference(priPreference);
    }

    public Integer getSecPreference() {

        return $javassist_read_secPreference();
    }

    public void setSecPreference(Integer secPreference) {

        getHelper().setAttribute(ATTRIBUTE.SECPREFERENCE.ordinal(),
                secPreference);
        $javassist_write_secPreference(secPreference);
    }

    public boolean isAllowWatch() {

        return $javassist_read_allowWatch();
    }

    public void setAllowWatch(boolean allowWatch) {

        getHelper().setAttribute(ATTRIBUTE.ALLOWWATCH.ordinal(), allowWatch);
        $javassist_write_allowWatch(allowWatch);
    }

    // 0..1
    public ExtensionNumber getPrimaryExtensionNumber() {

        return $javassist_read_primaryExtensionNumber();
    }

    // 0..1
    public void associatePrimaryExtensionNumber(ExtensionNumber primaryExtensionNumber) {

        // A null argument does nothing, so this method cannot clear the link;
        // dissociatePrimaryExtensionNumber does that. A second call replaces the field but only
        // adds the new value to the helper, so the earlier value leaves the helper only through
        // dissociate.
        if (primaryExtensionNumber != null) {
            getHelper().addToCollection(
                    ATTRIBUTE.PRIMARYEXTENSIONNUMBER.ordinal(),
                    primaryExtensionNumber);
            $javassist_write_primaryExtensionNumber(primaryExtensionNumber);
        }
    }

    // 0..1
    public void dissociatePrimaryExtensionNumber() {

        // Does nothing when no number is linked; otherwise the current value is removed from the
        // helper before the field is set to null, so the helper receives the object it actually
        // held.
        if ($javassist_read_primaryExtensionNumber() != null) {
            getHelper().removeFromCollection(
                    ATTRIBUTE.PRIMARYEXTENSIONNUMBER.ordinal(),
                    $javassist_read_primaryExtensionNumber());
            $javassist_write_primaryExtensionNumber(null);
        }
    }

    // 0..1
    public ExtensionNumber getSecondaryExtensionNumber() {

        return $javassist_read_secondaryExtensionNumber();
    }

    // 0..1
    public void associateSecondaryExtensionNumber(ExtensionNumber secondaryExtensionNumber) {

        // Same rules as the primary number: null is ignored and a replacement is only added to the
        // helper.
        if (secondaryExtensionNumber != null) {
            getHelper().addToCollection(
                    ATTRIBUTE.SECONDARYEXTENSIONNUMBER.ordinal(),
                    secondaryExtensionNumber);
            $javassist_write_secondaryExtensionNumber(secondaryExtensionNumber);
        }
    }

    // 0..1
    public void dissociateSecondaryExtensionNumber() {

        // Removes the linked number from the helper and then clears the field; calling it again
        // has no effect.
        if ($javassist_read_secondaryExtensionNumber() != null) {
            getHelper().removeFromCollection(
                    ATTRIBUTE.SECONDARYEXTENSIONNUMBER.ordinal(),
                    $javassist_read_secondaryExtensionNumber());
            $javassist_write_secondaryExtensionNumber(null);
        }
    }

    // 0..1
    public CallForward getCallForward() {

        return $javassist_read_callForward();
    }

    // 0..1
    public void associateCallForward(CallForward callForward) {

        // Null is ignored; use dissociateCallForward to remove the link.
        if (callForward != null) {
            getHelper().addToCollection(ATTRIBUTE.CALLFORWARD.ordinal(),
                    callForward);
            $javassist_write_callForward(callForward);
        }
    }

    // 0..1
    public void dissociateCallForward() {

        // Removal from the helper happens before the field is cleared, because the value is read
        // again inside the call.
        if ($javassist_read_callForward() != null) {
            getHelper().removeFromCollection(ATTRIBUTE.CALLFORWARD.ordinal(),
                    $javassist_read_callForward());
            $javassist_write_callForward(null);
        }
    }

    // 0..*
    public Set getHuntGroupRegularExtension() {

        // Returns null until the first association; without a FieldHandler it returns the field's
        // own set, so changes to it bypass the helper.
        return $javassist_read_huntGroupRegularExtension();
    }

    // 0..*
    public void associateHuntGroupRegularExtension(HuntGroupRegularExtensionAssociation huntGroupRegularExtensionAssociation) {
        // The set is created lazily; even a null argument creates it.
        if ($javassist_read_huntGroupRegularExtension() == null) {
            $javassist_write_huntGroupRegularExtension(new TreeSet());
        }

        // TreeSet.contains uses natural ordering, so elements must be Comparable and a second
        // association that compares equal is skipped without telling the helper.
        if (huntGroupRegularExtensionAssociation != null
                && !$javassist_read_huntGroupRegularExtension().contains(
                        huntGroupRegularExtensionAssociation)) {
            getHelper().addToCollection(
                    ATTRIBUTE.HUNTGROUPREGULAREXTENSION.ordinal(),
                    huntGroupRegularExtensionAssociation);

            // The element is added to the set read through the accessor, which is the set created
            // or stored above.
            $javassist_read_huntGroupRegularExtension().add(
                    huntGroupRegularExtensionAssociation);
        }
    }

    // 0..*
    public void dissociateHuntGroupRegularExtension(HuntGroupRegularExtensionAssociation huntGroupRegularExtensionAssociation) {
        // All three conditions must hold; a missing set, a null argument or an element that is not
        // present leaves both the helper and the set unchanged.
        if ($javassist_read_huntGroupRegularExtension() != null
                && huntGroupRegularExtensionAssociation != null
                && $javassist_read_huntGroupRegularExtension().contains(
                        huntGroupRegularExtensionAssociation)) {
            getHelper().removeFromCollection(
                    ATTRIBUTE.HUNTGROUPREGULAREXTENSION.ordinal(),
                    huntGroupRegularExtensionAssociation);

            $javassist_read_huntGroupRegularExtension().remove(
                    huntGroupRegularExtensionAssociation);
        }
    }

    // 0..1
    public CorPermission getIncomingCORPermission() {

        return $javassist_read_incomingCORPermission();
    }

    // 0..1
    public void associateIncomingCORPermission(CorPermission incomingCORPermission) {

        // Null is ignored; a replacement is added to the helper without removing the previous
        // permission.
        if (incomingCORPermission != null) {
            getHelper().addToCollection(
                    ATTRIBUTE.INCOMINGCORPERMISSION.ordinal(),
                    incomingCORPermission);
            $javassist_write_incomingCORPermission(incomingCORPermission);
        }
    }

    // 0..1
    public void dissociateIncomingCORPermission() {

        // Clears the incoming permission only; the outgoing one is held in a separate field.
        if ($javassist_read_incomingCORPermission() != null) {
            getHelper().removeFromCollection(
                    ATTRIBUTE.INCOMINGCORPERMISSION.ordinal(),
                    $javassist_read_incomingCORPermission());
            $javassist_write_incomingCORPermission(null);
        }
    }

    public SNR getSnr() {

        return $javassist_read_snr();
    }

    public void associateSnr(SNR snr) {

        // Null is ignored; dissociateSnr removes the link.
        if (snr != null) {
            getHelper().addToCollection(ATTRIBUTE.SNR.ordinal(), snr);
            $javassist_write_snr(snr);
        }
    }

    public void dissociateSnr() {

        if ($javassist_read_snr() != null) {
            // Removes from the helper before writing null.
            getHelper().removeFromCollection(ATTRIBUTE.SNR.ordinal(), $javassist_read_snr());
            $javassist_write_snr(null);
        }
    }

    // 0..1
    public CorPermission getOutgoingCORPermission() {

        return $javassist_read_outgoingCORPermission();
    }

    // 0..1
    public void associateOutgoingCORPermission(CorPermission outgoingCORPermission) {

        // Null is ignored; same add-only rule as the incoming permission.
        if (outgoingCORPermission != null) {
            getHelper().addToCollection(
                    ATTRIBUTE.OUTGOINGCORPERMISSION.ordinal(),
                    outgoingCORPermission);
            $javassist_write_outgoingCORPermission(outgoingCORPermission);
        }
    }

    // 0..1
    public void dissociateOutgoingCORPermission() {

        // No effect when no outgoing permission is linked.
        if ($javassist_read_outgoingCORPermission() != null) {
            getHelper().removeFromCollection(
                    ATTRIBUTE.OUTGOINGCORPERMISSION.ordinal(),
                    $javassist_read_outgoingCORPermission());
            $javassist_write_outgoingCORPermission(null);
        }
    }

    @Override
    public boolean equals(Object obj) {

        // Identity, null and exact class are checked first; because getClass is compared, a
        // subclass instance never equals a plain RegularExtension.
        if (this == obj) {
            return true;
        }
        if (obj == null) {
            return false;
        }
        if (getClass() != obj.getClass()) {
            return false;
        }

        RegularExtension rhs = (RegularExtension) obj;

        // Both sides are read through their accessors, so any installed FieldHandler supplies the
        // compared values.
        if ($javassist_read_callerIdOption() != rhs.$javassist_read_callerIdOption()) {
            return false;
        }
        // Null-safe comparison: two nulls match, and a null never equals a non-null value.
        if ($javassist_read_mwiType() == null) {
            if (rhs.$javassist_read_mwiType() != null) {
                return false;
            }
        } else {
            if (!$javassist_read_mwiType().equals(rhs.$javassist_read_mwiType())) {
                return false;
            }
        }
        if ($javassist_read_holdTimeout() == null) {
            if (rhs.$javassist_read_holdTimeout() != null) {
                return false;
            }
        } else {
            if (!$javassist_read_holdTimeout().equals(rhs.$javassist_read_holdTimeout())) {
                return false;
            }
        }
        if ($javassist_read_holdAlertOption() == null) {
            if (rhs.$javassist_read_holdAlertOption() != null) {
                return false;
            }
        } else {
            if (!$javassist_read_holdAlertOption().equals(rhs.$javassist_read_holdAlertOption())) {
                return false;
            }
        }
        // Primitive booleans and ints are compared with != because they cannot be null.
        if ($javassist_read_huntstop() != rhs.$javassist_read_huntstop()) {
            return false;
        }

        if ($javassist_read_huntstopChannel() != rhs.$javassist_read_huntstopChannel()) {
            return false;
        }
        if ($javassist_read_huntChannelNum() == null) {
            if (rhs.$javassist_read_huntChannelNum() != null) {
                return false;
            }
        } else {
            if (!$javassist_read_huntChannelNum().equals(rhs.$javassist_read_huntChannelNum())) {
                return false;
            }
        }
        // Integer.equals compares values, so two separately boxed 9s match.
        if ($javassist_read_priPreference() == null) {
            if (rhs.$javassist_read_priPreference() != null) {
                return false;
            }
        } else {
            if (!$javassist_read_priPreference().equals(rhs.$javassist_read_priPreference())) {
                return false;
            }
        }
        if ($javassist_read_secPreference() == null) {
            if (rhs.$javassist_read_secPreference() != null) {
                return false;
            }
        } else {
            if (!$javassist_read_secPreference().equals(rhs.$javassist_read_secPreference())) {
                return false;
            }
        }
        // The links to numbers, call forward, hunt groups, COR permissions and SNR are not
        // compared in this method.
        if ($javassist_read_allowWatch() != rhs.$javassist_read_allowWatch()) {
            return false;
        }

        // Equality also requires the parent class state to be equal as super.equals() decides.
        return super.equals(obj);
    }

    @Override
    public int hashCode() {

        final int PRIME = 31;
        // Starts from the superclass hash so that the hash agrees with equals, which also calls
        // super.equals.
        int result = super.hashCode();

        // Each step multiplies by 31 before adding; for a superclass hash of 1 and callerIdOption
        // 0 this gives 31, and reordering later steps would change the result. Overflow wraps
        // silently in int arithmetic.
        result = PRIME * result + $javassist_read_callerIdOption();

        // Null strings add 0, matching the null handling in equals.
        result = PRIME * result
                + (($javassist_read_mwiType() == null) ? 0 : $javassist_read_mwiType().hashCode());

        result = PRIME * result
                + (($javassist_read_holdTimeout() == null) ? 0 : $javassist_read_holdTimeout()
                        .hashCode());

        result = PRIME
                * result
                + (($javassist_read_holdAlertOption() == null) ? 0 : $javassist_read_holdAlertOption()
                        .hashCode());

        // 1231 and 1237 are the values Boolean.hashCode uses for true and false, so the default
        // huntstop of true adds 1231.
        result = PRIME * result + ($javassist_read_huntstop() ? 1231 : 1237);

        result = PRIME * result + ($javassist_read_huntstopChannel() ? 1231 : 1237);

        result = PRIME
                * result
                + (($javassist_read_huntChannelNum() == null) ? 0 : $javassist_read_huntChannelNum()
                        .hashCode());

        result = PRIME
                * result
                + (($javassist_read_priPreference() == null) ? 0 : $javassist_read_priPreference()
                        .hashCode());

        // Integer.hashCode is the value itself, so the default secPreference of 9 adds 9.
        result = PRIME
                * result
                + (($javassist_read_secPreference() == null) ? 0 : $javassist_read_secPreference()
                        .hashCode());

        // With the default allowWatch of false this last step is 31 times the running result plus
        // 1237.
        result = PRIME * result + ($javassist_read_allowWatch() ? 1231 : 1237);

        return result;
    }

    /**
     * Clears the changesets of this extension and of its related objects.
     */
    @Override
    protected void clearAllChangeset() {

        // One bridge variable is reused for each linked object in turn.
        BridgeCounterPointObject bridge = null;

        // The superclass clears its own changeset before the linked objects are cleared.
        super.clearAllChangeset();

        // Each linked object is wrapped in a BridgeCounterPointObject so that its
        // clearAllChangeset can be called from here.
        if ($javassist_read_primaryExtensionNumber() != null) {
            bridge = new BridgeCounterPointObject($javassist_read_primaryExtensionNumber());
            bridge.clearAllChangeset();
        }

        if ($javassist_read_secondaryExtensionNumber() != null) {
            bridge = new BridgeCounterPointObject(
                    $javassist_read_secondaryExtensionNumber());
            bridge.clearAllChangeset();
        }

        if ($javassist_read_callForward() != null) {
            bridge = new BridgeCounterPointObject($javassist_read_callForward());
            bridge.clearAllChangeset();
        }

        // The hunt group set may still be null if nothing was ever associated.
        if (getHuntGroupRegularExtension() != null) {

            for (Object cpObj : getHuntGroupRegularExtension()) {
                // Elements that are not CounterPointObject instances are skipped.
                if (cpObj instanceof CounterPointObject && cpObj != null) {
                    bridge = new BridgeCounterPointObject((CounterPointObject) cpObj);
                    bridge.clearAllChangeset();
                }
            }
        }

        // SNR is the last link cleared; the COR permissions are left unchanged by this method.
        if ($javassist_read_snr() != null) {
            bridge = new BridgeCounterPointObject($javassist_read_snr());
            bridge.clearAllChangeset();
        }
    }

    private CounterPointObjectHelper getHelper() {

        // The helper is built once, on the first change, and kept in the transient field.
        if ($javassist_read_RegularExtensionHelper() == null) {
            // The class is loaded by this fully qualified name at run time, so renaming or moving
            // that class makes every setter throw the RuntimeException below.
            String helperName = "com.cisco.cp.engine.voice.datamodel.RegularExtensionHelper";
            Object obj = null;
            Exception cause = null;
            try {
                // getConstructor finds only a public constructor whose single parameter is exactly
                // RegularExtension, and the new helper receives this object.
                obj = Class.forName(helperName)
                        .getConstructor(
                                new Class[] { RegularExtension.class })
                        .newInstance(new Object[] { this });
            } catch (InstantiationException e) {
                cause = e;
            } catch (IllegalAccessException e) {
                cause = e;
            } catch (ClassNotFoundException e) {
                cause = e;
            } catch (IllegalArgumentException e) {
                cause = e;
                e.printStackTrace();
            } catch (SecurityException e) {
                cause = e;
                e.printStackTrace();
            } catch (InvocationTargetException e) {
                cause = e;
                e.printStackTrace();
            } catch (NoSuchMethodException e) {
                cause = e;
                e.printStackTrace();
            }
            // Every caught failure leaves obj null, so this check turns all of them into one
            // RuntimeException. Only some of the failures print a stack trace first; each one is
            // kept as the cause of this exception.
            if (!(obj instanceof CounterPointObjectHelper)) {
                throw new RuntimeException("Could not create helper "
                        + helperName, cause);
            }

            // Stored through the write accessor, so with a FieldHandler installed the value the
            // handler returns is what gets kept.
            $javassist_write_RegularExtensionHelper((CounterPointObjectHelper) obj);
        }

        // Read back through the accessor rather than returned from obj, so both paths of this
        // method return the same stored value.
        return $javassist_read_RegularExtensionHelper();
    }

    /**
     * Defaults are written through the write accessors; the helper is not created here, so these
     * defaults are never sent to setAttribute.
     */
    public RegularExtension() {

        $javassist_write_callerIdOption(0); // Default - Set CLID enabled on
                                            // this
                                            // extension
        $javassist_write_huntstop(true);
        // huntstopChannel starts false while huntstop starts true.
        $javassist_write_huntstopChannel(false);
        // PRI_DEF_PREF (0) and SEC_DEF_PREF (9) become the starting preferences, boxed as Integer.
        $javassist_write_priPreference(new Integer(PRI_DEF_PREF));
        $javassist_write_secPreference(new Integer(SEC_DEF_PREF));
        $javassist_write_allowWatch(false);
    }

    /**
     * Transient, so a deserialized instance has no handler until one is set again.
     */
    private transient FieldHandler $JAVASSIST_READ_WRITE_HANDLER;

    @Override
    public FieldHandler getFieldHandler() {
        return $JAVASSIST_READ_WRITE_HANDLER;
    }

    @Override
    public void setFieldHandler(FieldHandler handler) {
        $JAVASSIST_READ_WRITE_HANDLER = handler;
    }

    /**
     * With no handler this returns the field; otherwise the handler gets the current field value
     * and may return a different one, which becomes the result.
     */
    public int $javassist_read_callerIdOption() {
        int callerIdOption = this.callerIdOption;
        if (getFieldHandler() == null) {
            return callerIdOption;
        } else {
            return getFieldHandler().readInt(this, "callerIdOption", callerIdOption);
        }
    }

    /**
     * With a handler installed, the handler receives the old and new values and its return value
     * is stored, so the field may end up different from the argument.
     */
    public void $javassist_write_callerIdOption(int callerIdOption) {
        if (getFieldHandler() == null) {
            this.callerIdOption = callerIdOption;
            return;
        } else {
            this.callerIdOption = getFieldHandler().writeInt(this, "callerIdOption", this.callerIdOption, callerIdOption);
        }
    }

    /**
     * Object-typed reads cast the handler's result, so a handler returning a non-String here
     * causes a ClassCastException.
     */
    public String $javassist_read_mwiType() {
        String mwiType = this.mwiType;
        if (getFieldHandler() == null) {
            return mwiType;
        } else {
            return (String) getFieldHandler().readObject(this, "mwiType", mwiType);
        }
    }

    /**
     * Writes of object fields follow the same rule as the int write: the handler's return value is
     * stored.
     */
    public void $javassist_write_mwiType(String mwiType) {
        if (getFieldHandler() == null) {
            this.mwiType = mwiType;
            return;
        } else {
            this.mwiType = (String) getFieldHandler().writeObject(this, "mwiType", this.mwiType, mwiType);
        }
    }

    public String $javassist_read_holdTimeout() {
        String holdTimeout = this.holdTimeout;
        if (getFieldHandler() == null) {
            return holdTimeout;
        } else {
            return (String) getFieldHandler().readObject(this, "holdTimeout", holdTimeout);
        }
    }

    public void $javassist_write_holdTimeout(String holdTimeout) {
        if (getFieldHandler() == null) {
            this.holdTimeout = holdTimeout;
            return;
        } else {
            this.holdTimeout = (String) getFieldHandler().writeObject(this, "holdTimeout", this.holdTimeout, holdTimeout);
        }
    }

    public String $javassist_read_holdAlertOption() {
        String holdAlertOption = this.holdAlertOption;
        if (getFieldHandler() == null) {
            return holdAlertOption;
        } else {
            return (String) getFieldHandler().readObject(this, "holdAlertOption", holdAlertOption);
        }
    }

    public void $javassist_write_holdAlertOption(String holdAlertOption) {
        if (getFieldHandler() == null) {
            this.holdAlertOption = holdAlertOption;
            return;
        } else {
            this.holdAlertOption = (String) getFieldHandler().writeObject(this, "holdAlertOption", this.holdAlertOption, holdAlertOption);
        }
    }

    /**
     * Boolean fields use readBoolean and writeBoolean, so no boxing happens on the handler path.
     */
    public boolean $javassist_read_huntstop() {
        boolean huntstop = this.huntstop;
        if (getFieldHandler() == null) {
            return huntstop;
        } else {
            return getFieldHandler().readBoolean(this, "huntstop", huntstop);
        }
    }

    public void $javassist_write_huntstop(boolean huntstop) {
        if (getFieldHandler() == null) {
            this.huntstop = huntstop;
            return;
        } else {
            this.huntstop = getFieldHandler().writeBoolean(this, "huntstop", this.huntstop, huntstop);
        }
    }

    public boolean $javassist_read_huntstopChannel() {
        boolean huntstopChannel = this.huntstopChannel;
        if (getFieldHandler() == null) {
            return huntstopChannel;
        } else {
            return getFieldHandler().readBoolean(this, "huntstopChannel", huntstopChannel);
        }
    }

    public void $javassist_write_huntstopChannel(boolean huntstopChannel) {
        if (getFieldHandler() == null) {
            this.huntstopChannel = huntstopChannel;
            return;
        } else {
            this.huntstopChannel = getFieldHandler().writeBoolean(this, "huntstopChannel", this.huntstopChannel, huntstopChannel);
        }
    }

    public String $javassist_read_huntChannelNum() {
        String huntChannelNum = this.huntChannelNum;
        if (getFieldHandler() == null) {
            return huntChannelNum;
        } else {
            return (String) getFieldHandler().readObject(this, "huntChannelNum", huntChannelNum);
        }
    }

    public void $javassist_write_huntChannelNum(String huntChannelNum) {
        if (getFieldHandler() == null) {
            this.huntChannelNum = huntChannelNum;
            return;
        } else {
            this.huntChannelNum = (String) getFieldHandler().writeObject(this, "huntChannelNum", this.huntChannelNum, huntChannelNum);
        }
    }

    /**
     * The Integer result may be null when the handler returns null.
     */
    public Integer $javassist_read_priPreference() {
        Integer priPreference = this.priPreference;
        if (getFieldHandler() == null) {
            return priPreference;
        } else {
            return (Integer) getFieldHandler().readObject(this, "priPreference", priPreference);
        }
    }

    public void $javassist_write_priPreference(Integer priPreference) {
        if (getFieldHandler() == null) {
            this.priPreference = priPreference;
            return;
        } else {
            this.priPreference = (Integer) getFieldHandler().writeObject(this, "priPreference", this.priPreference, priPreference);
        }
    }

    public Integer $javassist_read_secPreference() {
        Integer secPreference = this.secPreference;
        if (getFieldHandler() == null) {
            return secPreference;
        } else {
            return (Integer) getFieldHandler().readObject(this, "secPreference", secPreference);
        }
    }

    public void $javassist_write_secPreference(Integer secPreference) {
        if (getFieldHandler() == null) {
            this.secPreference = secPreference;
            return;
        } else {
            this.secPreference = (Integer) getFieldHandler().writeObject(this, "secPreference", this.secPreference, secPreference);
        }
    }

    public boolean $javassist_read_allowWatch() {
        boolean allowWatch = this.allowWatch;
        if (getFieldHandler() == null) {
            return allowWatch;
        } else {
            return getFieldHandler().readBoolean(this, "allowWatch", allowWatch);
        }
    }

    public void $javassist_write_allowWatch(boolean allowWatch) {
        if (getFieldHandler() == null) {
            this.allowWatch = allowWatch;
            return;
        } else {
            this.allowWatch = getFieldHandler().writeBoolean(this, "allowWatch", this.allowWatch, allowWatch);
        }
    }

    /**
     * The "primaryExtensionNumber" string must match the field name the handler expects for this
     * relation.
     */
    public ExtensionNumber $javassist_read_primaryExtensionNumber() {
        ExtensionNumber primaryExtensionNumber = this.primaryExtensionNumber;
        if (getFieldHandler() == null) {
            return primaryExtensionNumber;
        } else {
            return (ExtensionNumber) getFieldHandler().readObject(this, "primaryExtensionNumber", primaryExtensionNumber);
        }
    }

    public void $javassist_write_primaryExtensionNumber(ExtensionNumber primaryExtensionNumber) {
        if (getFieldHandler() == null) {
            this.primaryExtensionNumber = primaryExtensionNumber;
            return;
        } else {
            this.primaryExtensionNumber = (ExtensionNumber) getFieldHandler().writeObject(this, "primaryExtensionNumber", this.primaryExtensionNumber, primaryExtensionNumber);
        }
    }

    /**
     * Same pattern as the primary number, using the protected field.
     */
    public ExtensionNumber $javassist_read_secondaryExtensionNumber() {
        ExtensionNumber secondaryExtensionNumber = this.secondaryExtensionNumber;
        if (getFieldHandler() == null) {
            return secondaryExtensionNumber;
        } else {
            return (ExtensionNumber) getFieldHandler().readObject(this, "secondaryExtensionNumber", secondaryExtensionNumber);
        }
    }

    public void $javassist_write_secondaryExtensionNumber(ExtensionNumber secondaryExtensionNumber) {
        if (getFieldHandler() == null) {
            this.secondaryExtensionNumber = secondaryExtensionNumber;
            return;
        } else {
            this.secondaryExtensionNumber = (ExtensionNumber) getFieldHandler().writeObject(this, "secondaryExtensionNumber", this.secondaryExtensionNumber, secondaryExtensionNumber);
        }
    }

    public CallForward $javassist_read_callForward() {
        CallForward callForward = this.callForward;
        if (getFieldHandler() == null) {
            return callForward;
        } else {
            return (CallForward) getFieldHandler().readObject(this, "callForward", callForward);
        }
    }

    public void $javassist_write_callForward(CallForward callForward) {
        if (getFieldHandler() == null) {
            this.callForward = callForward;
            return;
        } else {
            this.callForward = (CallForward) getFieldHandler().writeObject(this, "callForward", this.callForward, callForward);
        }
    }

    /**
     * With no handler this returns the stored set itself, which is the set that the associate and
     * dissociate methods change.
     */
    public Set $javassist_read_huntGroupRegularExtension() {
        Set huntGroupRegularExtension = this.huntGroupRegularExtension;
        if (getFieldHandler() == null) {
            return huntGroupRegularExtension;
        } else {
            return (Set) getFieldHandler().readObject(this, "huntGroupRegularExtension", huntGroupRegularExtension);
        }
    }

    /**
     * Writing a set replaces the whole collection; it is used to install the TreeSet created on
     * first association.
     */
    public void $javassist_write_huntGroupRegularExtension(Set huntGroupRegularExtension) {
        if (getFieldHandler() == null) {
            this.huntGroupRegularExtension = huntGroupRegularExtension;
            return;
        } else {
            this.huntGroupRegularExtension = (Set) getFieldHandler().writeObject(this, "huntGroupRegularExtension", this.huntGroupRegularExtension, huntGroupRegularExtension);
        }
    }

    public CorPermission $javassist_read_incomingCORPermission() {
        CorPermission incomingCORPermission = this.incomingCORPermission;
        if (getFieldHandler() == null) {
            return incomingCORPermission;
        } else {
            return (CorPermission) getFieldHandler().readObject(this, "incomingCORPermission", incomingCORPermission);
        }
    }

    public void $javassist_write_incomingCORPermission(CorPermission incomingCORPermission) {
        if (getFieldHandler() == null) {
            this.incomingCORPermission = incomingCORPermission;
            return;
        } else {
            this.incomingCORPermission = (CorPermission) getFieldHandler().writeObject(this, "incomingCORPermission", this.incomingCORPermission, incomingCORPermission);
        }
    }

    /**
     * Read through the handler under the name "snr", the same spelling as the SNR constant.
     */
    public SNR $javassist_read_snr() {
        SNR snr = this.snr;
        if (getFieldHandler() == null) {
            return snr;
        } else {
            return (SNR) getFieldHandler().readObject(this, "snr", snr);
        }
    }

    public void $javassist_write_snr(SNR snr) {
        if (getFieldHandler() == null) {
            this.snr = snr;
            return;
        } else {
            this.snr = (SNR) getFieldHandler().writeObject(this, "snr", this.snr, snr);
        }
    }

    public CorPermission $javassist_read_outgoingCORPermission() {
        CorPermission outgoingCORPermission = this.outgoingCORPermission;
        if (getFieldHandler() == null) {
            return outgoingCORPermission;
        } else {
            return (CorPermission) getFieldHandler().readObject(this, "outgoingCORPermission", outgoingCORPermission);
        }
    }

    public void $javassist_write_outgoingCORPermission(CorPermission outgoingCORPermission) {
        if (getFieldHandler() == null) {
            this.outgoingCORPermission = outgoingCORPermission;
            return;
        } else {
            this.outgoingCORPermission = (CorPermission) getFieldHandler().writeObject(this, "outgoingCORPermission", this.outgoingCORPermission, outgoingCORPermission);
        }
    }

    /**
     * The helper field is accessed under the name "RegularExtensionHelper", spelled exactly as the
     * field is declared.
     */
    public CounterPointObjectHelper $javassist_read_RegularExtensionHelper() {
        CounterPointObjectHelper helper = this.RegularExtensionHelper;
        if (getFieldHandler() == null) {
            return helper;
        } else {
            return (CounterPointObjectHelper) getFieldHandler().readObject(this, "RegularExtensionHelper", helper);
        }
    }

    /**
     * getHelper calls this once, after the helper has been created successfully.
     */
    public void $javassist_write_RegularExtensionHelper(CounterPointObjectHelper helper) {
        if (getFieldHandler() == null) {
            this.RegularExtensionHelper = helper;
            return;
        } else {
            this.RegularExtensionHelper = (CounterPointObjectHelper) getFieldHandler().writeObject(this, "RegularExtensionHelper", this.RegularExtensionHelper, helper);
        }
    }

}
