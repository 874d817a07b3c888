/*
 * Keeps twenty-one boolean availability flags for VoIP call features as a managed resource, and
 * passes every change into a helper that records attribute changes. Each setter first hands the
 * new value to the helper under the ordinal of its ATTRIBUTE constant and only then updates the
 * local field. Each getter reads only the local field. The helper is built on first use by
 * reflection, from a class named after this one whose constructor takes this instance, and is then
 * cached. Equality and hashing cover all flags together with the superclass's own equality and
 * hash.
 */
package com.cisco.cp.engine.voice.datamodel;

import com.cisco.cp.engine.datamodel.BridgeCounterPointObject;
import com.cisco.cp.engine.datamodel.CounterPointObjectHelper;
import com.cisco.cp.engine.datamodel.ManagedResource;

import java.lang.reflect.InvocationTargetException;

/*
 * Holds the availability flags of the VoIP parameters.
 */
public class VoIPParametersAvailability extends ManagedResource {

    /**
     * Public names for the flags. Each string equals the name of the field it matches, and the
     * constants are in the same order as the fields and the ATTRIBUTE enum.
     */
    public static final String H45012AVAILABLE = "h45012Available";
    public static final String H4502AVAILABLE = "h4502Available";
    public static final String H4503AVAILABLE = "h4503Available";
    public static final String H4507AVAILABLE = "h4507Available";
    public static final String SIPREFERAVAILABLE = "sipReferAvailable";
    public static final String SIPMOVEDTEMPORARILYAVAILABLE = "sipMovedTemporarilyAvailable";
    public static final String ADDRESSHIDINGAVAILABLE = "addressHidingAvailable";
    public static final String MEDIAFLOWAROUNDAVAILABLE = "mediaFlowAroundAvailable";
    public static final String RTPSSRCAVAILABLE = "rtpSsrcAvailable";
    public static final String SESSIONAVAILABLE = "sessionAvailable";
    public static final String BINDAVAILABLE = "bindAvailable";
    public static final String EARLYOFFERFORCEDAVAILABLE = "earlyOfferForcedAvailable";
    public static final String MIDCALLSIGNALINGPASSTHRUAVAILABLE = "midCallSignalingPassthruAvailable";
    public static final String HEADERPASSINGERRORPASSTHRUAVAILABLE = "headerPassingErrorPassthruAvailable";
    public static final String PRIVACYPOLICYPASSTHRUAVAILABLE = "privacyPolicyPassthruAvailable";
    public static final String G729ANNEXBALLAVAILABLE = "g729AnnexbAllAvailable";
    public static final String ASSERTEDIDAVAILABLE = "assertedIdAvailable";
    public static final String PASSTHRUAVAILABLE = "passthruAvailable";
    public static final String REL1XXAVAILABLE = "rel1xxAvailable";
    public static final String REGISTRARAVAILABLE = "registrarAvailable";
    public static final String ERRORPASSTHRUAVAILABLE = "errorPassthruAvailable";

    /**
     * Every flag starts false through direct field assignment, the same as the Java default for
     * boolean. The helper is not created here and receives no values, so only later setter calls
     * reach it.
     */
    public VoIPParametersAvailability() {
        this.h45012Available = false;
        this.h4502Available = false;
        this.h4503Available = false;
        this.h4507Available = false;
        this.sipReferAvailable = false;
        this.sipMovedTemporarilyAvailable = false;
        this.addressHidingAvailable = false;
        this.mediaFlowAroundAvailable = false;
        this.rtpSsrcAvailable = false;
        this.sessionAvailable = false;
        this.bindAvailable = false;
        this.earlyOfferForcedAvailable = false;
        this.midCallSignalingPassthruAvailable = false;
        this.headerPassingErrorPassthruAvailable = false;
        this.privacyPolicyPassthruAvailable = false;
        this.g729AnnexbAllAvailable = false;
        this.assertedIdAvailable = false;
        this.passthruAvailable = false;
        this.rel1xxAvailable = false;
        this.registrarAvailable = false;
        this.errorPassthruAvailable = false;
    }

    /**
     * Local copies of the flags, read by the getters, equals and hashCode. They change only in the
     * constructor or in the matching setter, after that setter has passed the value to the helper.
     */
    private boolean h45012Available;

    private boolean h4502Available;

    private boolean h4503Available;

    private boolean h4507Available;

    private boolean sipReferAvailable;

    private boolean sipMovedTemporarilyAvailable;

    private boolean addressHidingAvailable;

    private boolean mediaFlowAroundAvailable;

    private boolean rtpSsrcAvailable;

    private boolean sessionAvailable;

    private boolean bindAvailable;

    private boolean earlyOfferForcedAvailable;

    private boolean midCallSignalingPassthruAvailable;

    private boolean headerPassingErrorPassthruAvailable;

    private boolean privacyPolicyPassthruAvailable;

    private boolean g729AnnexbAllAvailable;

    private boolean assertedIdAvailable;

    private boolean passthruAvailable;

    private boolean rel1xxAvailable;

    private boolean registrarAvailable;

    private boolean errorPassthruAvailable;

    /**
     * Reads only the local field. Neither the helper nor its construction is involved, so a getter
     * works even when the helper class cannot be loaded.
     */
    public boolean isH45012Available() {
        return h45012Available;
    }

    /**
     * Hands the value to the helper before storing it, so if the helper cannot be built or
     * setAttribute throws, the field keeps its old value. The index sent is the enum ordinal,
     * which is 0 for H45012AVAILABLE.
     */
    public void setH45012Available(final boolean h45012Available) {
        getHelper().setAttribute(ATTRIBUTE.H45012AVAILABLE.ordinal(), h45012Available);
        this.h45012Available = h45012Available;
    }

    public boolean isH4502Available() {
        return h4502Available;
    }

    /**
     * Follows the same order as the other setters, with index 1 from H4502AVAILABLE.ordinal().
     * Whichever setter is called first on an instance is the one that builds the helper.
     */
    public void setH4502Available(final boolean h4502Available) {
        getHelper().setAttribute(ATTRIBUTE.H4502AVAILABLE.ordinal(), h4502Available);
        this.h4502Available = h4502Available;
    }

    public boolean isH4503Available() {
        return h4503Available;
    }

    public void setH4503Available(final boolean h4503Available) {
        getHelper().setAttribute(ATTRIBUTE.H4503AVAILABLE.ordinal(), h4503Available);
        this.h4503Available = h4503Available;
    }

    public boolean isH4507Available() {
        return h4507Available;
    }

    public void setH4507Available(final boolean h4507Available) {
        getHelper().setAttribute(ATTRIBUTE.H4507AVAILABLE.ordinal(), h4507Available);
        this.h4507Available = h4507Available;
    }

    public boolean isSipReferAvailable() {
        return sipReferAvailable;
    }

    /**
     * SIPREFERAVAILABLE sits fifth in the enum, so the helper receives index 4 for this flag.
     */
    public void setSipReferAvailable(final boolean sipReferAvailable) {
        getHelper().setAttribute(ATTRIBUTE.SIPREFERAVAILABLE.ordinal(), sipReferAvailable);
        this.sipReferAvailable = sipReferAvailable;
    }

    public boolean isSipMovedTemporarilyAvailable() {
        return sipMovedTemporarilyAvailable;
    }

    public void setSipMovedTemporarilyAvailable(final boolean sipMovedTemporarilyAvailable) {
        getHelper().setAttribute(ATTRIBUTE.SIPMOVEDTEMPORARILYAVAILABLE.ordinal(), sipMovedTemporarilyAvailable);
        this.sipMovedTemporarilyAvailable = sipMovedTemporarilyAvailable;
    }

    public boolean isAddressHidingAvailable() {
        return addressHidingAvailable;
    }

    /**
     * ADDRESSHIDINGAVAILABLE gives index 6. The string constant of the same name is not used here;
     * only the enum ordinal reaches the helper.
     */
    public void setAddressHidingAvailable(final boolean addressHidingAvailable) {
        getHelper().setAttribute(ATTRIBUTE.ADDRESSHIDINGAVAILABLE.ordinal(), addressHidingAvailable);
        this.addressHidingAvailable = addressHidingAvailable;
    }

    public boolean isMediaFlowAroundAvailable() {
        return mediaFlowAroundAvailable;
    }

    public void setMediaFlowAroundAvailable(final boolean mediaFlowAroundAvailable) {
        getHelper().setAttribute(ATTRIBUTE.MEDIAFLOWAROUNDAVAILABLE.ordinal(), mediaFlowAroundAvailable);
        this.mediaFlowAroundAvailable = mediaFlowAroundAvailable;
    }

    public boolean isRtpSsrcAvailable() {
        return rtpSsrcAvailable;
    }

    public void setRtpSsrcAvailable(final boolean rtpSsrcAvailable) {
        getHelper().setAttribute(ATTRIBUTE.RTPSSRCAVAILABLE.ordinal(), rtpSsrcAvailable);
        this.rtpSsrcAvailable = rtpSsrcAvailable;
    }

    public boolean isSessionAvailable() {
        return sessionAvailable;
    }

    /**
     * SESSIONAVAILABLE gives index 9 and BINDAVAILABLE, next, gives 10. Their positions are fixed
     * only by the enum order, not by these method names.
     */
    public void setSessionAvailable(final boolean sessionAvailable) {
        getHelper().setAttribute(ATTRIBUTE.SESSIONAVAILABLE.ordinal(), sessionAvailable);
        this.sessionAvailable = sessionAvailable;
    }

    public boolean isBindAvailable() {
        return bindAvailable;
    }

    public void setBindAvailable(final boolean bindAvailable) {
        getHelper().setAttribute(ATTRIBUTE.BINDAVAILABLE.ordinal(), bindAvailable);
        this.bindAvailable = bindAvailable;
    }

    public boolean isEarlyOfferForcedAvailable() {
        return earlyOfferForcedAvailable;
    }

    public void setEarlyOfferForcedAvailable(final boolean earlyOfferForcedAvailable) {
        getHelper().setAttribute(ATTRIBUTE.EARLYOFFERFORCEDAVAILABLE.ordinal(), earlyOfferForcedAvailable);
        this.earlyOfferForcedAvailable = earlyOfferForcedAvailable;
    }

    public boolean isMidCallSignalingPassthruAvailable() {
        return midCallSignalingPassthruAvailable;
    }

    public void setMidCallSignalingPassthruAvailable(final boolean midCallSignalingPassthruAvailable) {
        getHelper().setAttribute(ATTRIBUTE.MIDCALLSIGNALINGPASSTHRUAVAILABLE.ordinal(), midCallSignalingPassthruAvailable);
        this.midCallSignalingPassthruAvailable = midCallSignalingPassthruAvailable;
    }

    public boolean isHeaderPassingErrorPassthruAvailable() {
        return headerPassingErrorPassthruAvailable;
    }

    /**
     * HEADERPASSINGERRORPASSTHRUAVAILABLE gives index 13. It is separate from both
     * PASSTHRUAVAILABLE (17) and ERRORPASSTHRUAVAILABLE (20), even though the names overlap.
     */
    public void setHeaderPassingErrorPassthruAvailable(
            final boolean headerPassingErrorPassthruAvailable) {
        getHelper().setAttribute(ATTRIBUTE.HEADERPASSINGERRORPASSTHRUAVAILABLE.ordinal(), headerPassingErrorPassthruAvailable);
        this.headerPassingErrorPassthruAvailable = headerPassingErrorPassthruAvailable;
    }

    public boolean isPrivacyPolicyPassthruAvailable() {
        return privacyPolicyPassthruAvailable;
    }

    public void setPrivacyPolicyPassthruAvailable(
            final boolean privacyPolicyPassthruAvailable) {
        getHelper().setAttribute(ATTRIBUTE.PRIVACYPOLICYPASSTHRUAVAILABLE.ordinal(), privacyPolicyPassthruAvailable);
        this.privacyPolicyPassthruAvailable = privacyPolicyPassthruAvailable;
    }

    public boolean isG729AnnexbAllAvailable() {
        return g729AnnexbAllAvailable;
    }

    /**
     * G729ANNEXBALLAVAILABLE gives index 15.
     */
    public void setG729AnnexbAllAvailable(final boolean g729AnnexbAllAvailable) {
        getHelper().setAttribute(ATTRIBUTE.G729ANNEXBALLAVAILABLE.ordinal(), g729AnnexbAllAvailable);
        this.g729AnnexbAllAvailable = g729AnnexbAllAvailable;
    }

    public boolean isAssertedIdAvailable() {
        return assertedIdAvailable;
    }

    public void setAssertedIdAvailable(final boolean assertedIdAvailable) {
        getHelper().setAttribute(ATTRIBUTE.ASSERTEDIDAVAILABLE.ordinal(), assertedIdAvailable);
        this.assertedIdAvailable = assertedIdAvailable;
    }

    public boolean isPassthruAvailable() {
        return passthruAvailable;
    }

    /**
     * PASSTHRUAVAILABLE gives index 17, which is different from the other pass-through flags above
     * and below.
     */
    public void setPassthruAvailable(final boolean passthruAvailable) {
        getHelper().setAttribute(ATTRIBUTE.PASSTHRUAVAILABLE.ordinal(), passthruAvailable);
        this.passthruAvailable = passthruAvailable;
    }

    public boolean isRel1xxAvailable() {
        return rel1xxAvailable;
    }

    public void setRel1xxAvailable(final boolean rel1xxAvailable) {
        getHelper().setAttribute(ATTRIBUTE.REL1XXAVAILABLE.ordinal(), rel1xxAvailable);
        this.rel1xxAvailable = rel1xxAvailable;
    }

    public boolean isRegistrarAvailable() {
        return registrarAvailable;
    }

    public void setRegistrarAvailable(final boolean registrarAvailable) {
        getHelper().setAttribute(ATTRIBUTE.REGISTRARAVAILABLE.ordinal(), registrarAvailable);
        this.registrarAvailable = registrarAvailable;
    }

    public boolean isErrorPassthruAvailable() {
        return errorPassthruAvailable;
    }

    /**
     * ERRORPASSTHRUAVAILABLE is the last enum constant, so this setter sends the highest index,
     * 20.
     */
    public void setErrorPassthruAvailable(final boolean errorPassthruAvailable) {
        getHelper().setAttribute(ATTRIBUTE.ERRORPASSTHRUAVAILABLE.ordinal(), errorPassthruAvailable);
        this.errorPassthruAvailable = errorPassthruAvailable;
    }

    /**
     * The flags are compared one by one in field order, and the first difference returns false
     * before the superclass check is reached. Two instances built by the constructor and never
     * changed pass every flag comparison, so the result then depends only on super.equals.
     */
    @Override
    public boolean equals(final Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null) {
            return false;
        }
        // Comparing getClass() rather than using instanceof means a subclass instance never equals
        // a plain instance. This keeps the relation symmetric.
        if (getClass() != obj.getClass()) {
            return false;
        }
        // The cast cannot fail, because the two runtime classes were just found to be identical.
        final VoIPParametersAvailability rhs = (VoIPParametersAvailability) obj;
        if (h45012Available != rhs.h45012Available) {
            return false;
        }
        if (h4502Available != rhs.h4502Available) {
            return false;
        }
        if (h4503Available != rhs.h4503Available) {
            return false;
        }
        if (h4507Available != rhs.h4507Available) {
            return false;
        }
        if (sipReferAvailable != rhs.sipReferAvailable) {
            return false;
        }
        if (sipMovedTemporarilyAvailable != rhs.sipMovedTemporarilyAvailable) {
            return false;
        }
        if (addressHidingAvailable != rhs.addressHidingAvailable) {
            return false;
        }
        if (mediaFlowAroundAvailable != rhs.mediaFlowAroundAvailable) {
            return false;
        }
        if (rtpSsrcAvailable != rhs.rtpSsrcAvailable) {
            return false;
        }
        if (sessionAvailable != rhs.sessionAvailable) {
            return false;
        }
        if (bindAvailable != rhs.bindAvailable) {
            return false;
        }
        if (earlyOfferForcedAvailable != rhs.earlyOfferForcedAvailable) {
            return false;
        }
        if (midCallSignalingPassthruAvailable != rhs.midCallSignalingPassthruAvailable) {
            return false;
        }
        if (headerPassingErrorPassthruAvailable != rhs.headerPassingErrorPassthruAvailable) {
            return false;
        }
        if (privacyPolicyPassthruAvailable != rhs.privacyPolicyPassthruAvailable) {
            return false;
        }
        if (g729AnnexbAllAvailable != rhs.g729AnnexbAllAvailable) {
            return false;
        }
        if (assertedIdAvailable != rhs.assertedIdAvailable) {
            return false;
        }
        if (passthruAvailable != rhs.passthruAvailable) {
            return false;
        }
        if (rel1xxAvailable != rhs.rel1xxAvailable) {
            return false;
        }
        if (registrarAvailable != rhs.registrarAvailable) {
            return false;
        }
        if (errorPassthruAvailable != rhs.errorPassthruAvailable) {
            return false;
        }
        // ManagedResource keeps Object.equals, so with every flag matched only the same instance
        // is equal.
        if (!super.equals(obj)) {
            return false;
        }
        return true;
    }

    /**
     * Seeds the result with the superclass hash, then folds in each flag in field order as result
     * = 31 * result + (flag ? 1231 : 1237). These are the same per-boolean values Boolean.hashCode
     * uses. Equal objects must also pass super.equals, so they share super.hashCode as well and
     * hash alike.
     */
    @Override
    public int hashCode() {
        final int PRIME = 31;
        int result = super.hashCode();
        // Worked example: with a superclass hash of 0 and h45012Available true, result becomes 31
        // * 0 + 1231 = 1231. If h4502Available is then false, it becomes 31 * 1231 + 1237 = 38161
        // + 1237 = 39398. Later steps overflow and wrap in int arithmetic without throwing.
        result = PRIME * result
                + (h45012Available ? 1231 : 1237);
        result = PRIME * result + (h4502Available ? 1231 : 1237);
        result = PRIME * result + (h4503Available ? 1231 : 1237);
        result = PRIME * result + (h4507Available ? 1231 : 1237);
        result = PRIME * result
                + (sipReferAvailable ? 1231 : 1237);
        result = PRIME * result
                + (sipMovedTemporarilyAvailable ? 1231 : 1237);
        result = PRIME * result
                + (addressHidingAvailable ? 1231 : 1237);
        result = PRIME * result
                + (mediaFlowAroundAvailable ? 1231 : 1237);
        result = PRIME * result + (rtpSsrcAvailable ? 1231 : 1237);
        result = PRIME * result + (sessionAvailable ? 1231 : 1237);
        result = PRIME * result + (bindAvailable ? 1231 : 1237);
        result = PRIME * result
                + (earlyOfferForcedAvailable ? 1231 : 1237);
        result = PRIME
                * result
                + (midCallSignalingPassthruAvailable ? 1231 : 1237);
        result = PRIME
                * result
                + (headerPassingErrorPassthruAvailable ? 1231 : 1237);
        result = PRIME
                * result
                + (privacyPolicyPassthruAvailable ? 1231 : 1237);
        result = PRIME * result
                + (g729AnnexbAllAvailable ? 1231 : 1237);
        result = PRIME * result
                + (assertedIdAvailable ? 1231 : 1237);
        result = PRIME * result
                + (passthruAvailable ? 1231 : 1237);
        result = PRIME * result + (rel1xxAvailable ? 1231 : 1237);
        result = PRIME * result
                + (registrarAvailable ? 1231 : 1237);
        result = PRIME * result
                + (errorPassthruAvailable ? 1231 : 1237);
        return result;
    }

    /**
     * Clears all changesets via the superclass.
     */
    @Override
    protected void clearAllChangeset() {
        BridgeCounterPointObject bridge = null;
        super.clearAllChangeset();
    }

    // Lazily created helper that records attribute changes.
    private transient CounterPointObjectHelper VoIPParametersAvailabilityHelper;

    /**
     * Builds the helper on the first call and returns the cached one afterwards. The field is
     * transient, so a deserialized instance starts without a helper and gets a new one on its next
     * setter call.
     */
    private CounterPointObjectHelper getHelper() {
        if (VoIPParametersAvailabilityHelper == null) {
            // The helper class is looked up by its fully qualified name at run time. It must
            // therefore be on the class path and have a public constructor taking a
            // VoIPParametersAvailability, because getConstructor finds only public constructors.
            final String helperName = "com.cisco.cp.engine.voice.datamodel.VoIPParametersAvailabilityHelper";
            Object obj = null;
            try {

                // The helper's constructor receives this instance. Any failure to load, find or
                // run it lands in one of the catch blocks below instead of propagating.
                obj = Class.forName(helperName).getConstructor(VoIPParametersAvailability.class).newInstance(this);
            } catch (final InstantiationException e) {
            } catch (final IllegalAccessException e) {
            } catch (final ClassNotFoundException e) {
            } catch (final IllegalArgumentException e) {
                e.printStackTrace();
            } catch (final SecurityException e) {
                e.printStackTrace();
            } catch (final InvocationTargetException e) {
                e.printStackTrace();
            } catch (final NoSuchMethodException e) {
                e.printStackTrace();
            }
            // Each caught reflection failure leaves obj null, and null fails instanceof, so such a
            // failure ends in this RuntimeException. A loaded class of the wrong type ends the
            // same way. The exception is thrown before the assignment, so the field stays null and
            // the next call tries again.
            if (!(obj instanceof CounterPointObjectHelper)) {
                throw new RuntimeException("Could not find class " + helperName);
            }
            // Reached only with a valid helper, so the cached field is never set to an unusable
            // object.
            VoIPParametersAvailabilityHelper = (CounterPointObjectHelper) obj;
        }
        return VoIPParametersAvailabilityHelper;
    }

    // Attributes; their ordinals are the indices passed to the helper.
    public enum ATTRIBUTE  {
        /**
         * Declaration order fixes the ordinals: this constant is 0 and ERRORPASSTHRUAVAILABLE is
         * 20. Inserting, removing or reordering constants shifts the indices every setter sends to
         * the helper.
         */
        H45012AVAILABLE,
        H4502AVAILABLE,
        H4503AVAILABLE,
        H4507AVAILABLE,
        SIPREFERAVAILABLE,
        SIPMOVEDTEMPORARILYAVAILABLE,
        ADDRESSHIDINGAVAILABLE,
        MEDIAFLOWAROUNDAVAILABLE,
        RTPSSRCAVAILABLE,
        SESSIONAVAILABLE,
        BINDAVAILABLE,
        EARLYOFFERFORCEDAVAILABLE,
        MIDCALLSIGNALINGPASSTHRUAVAILABLE,
        HEADERPASSINGERRORPASSTHRUAVAILABLE,
        PRIVACYPOLICYPASSTHRUAVAILABLE,
        G729ANNEXBALLAVAILABLE,
        ASSERTEDIDAVAILABLE,
        PASSTHRUAVAILABLE,
        REL1XXAVAILABLE,
        REGISTRARAVAILABLE,
        /**
         * Last constant, ordinal 20. A new flag needs a constant here, a string name, a field, a
         * getter and setter, and entries in equals and hashCode to stay consistent with the rest
         * of this class.
         */
        ERRORPASSTHRUAVAILABLE;
    }

}
