/*
 * Holds one managed resource's voice feature flags, hardware-presence flags and a list of
 * configured features. Each data field is read and written through a pair of $javassist_
 * accessors, which hand the access to a Hibernate FieldHandler when one is attached and use the
 * field directly otherwise. Each public setter first reports the new value to a
 * CounterPointObjectHelper, keyed by the ordinal of the matching ATTRIBUTE constant, and only then
 * stores it; getters only read. The helper is built by reflection on first use and cached in a
 * transient field. The constructor seeds defaults without the helper, and equals and hashCode
 * cover the list and every flag.
 */
package com.cisco.cp.engine.voice.datamodel;

import com.cisco.cp.engine.datamodel.BridgeCounterPointObject;
import com.cisco.cp.engine.datamodel.CounterPointObjectHelper;
import com.cisco.cp.engine.datamodel.ManagedResource;

import java.lang.reflect.InvocationTargetException;
import java.util.ArrayList;
import java.util.List;

import org.hibernate.bytecode.javassist.FieldHandled;
import org.hibernate.bytecode.javassist.FieldHandler;

/**
 * Implements FieldHandled so a FieldHandler can be attached through setFieldHandler; until one is
 * attached, every accessor behaves as plain field access.
 */
public class UnifiedCommunicationsFeatures extends ManagedResource implements FieldHandled {

    /**
     * These codes run from 1 to 6 and are numbered apart from the ATTRIBUTE ordinals. For example
     * CUBE is 1 while ATTRIBUTE.ISCUBECONFIGURED.ordinal() is 3, and CUCMEASSRST is 4 while
     * ISCUCMEASSRSTCONFIGURED is ordinal 7, so one must not be used in place of the other.
     */
    public static final int CUBE = 1;
    public static final int CUCME = 2;
    public static final int SRST = 3;
    public static final int CUCMEASSRST = 4;
    public static final int TDMGATEWAY = 5;
    public static final int MEDIARESOURCES = 6;

    /**
     * Each string equals the name of a field below, character for character. Of these, only the
     * last three declared are passed to the FieldHandler; the other accessors spell the same names
     * as literals, which must stay in step with any renamed field.
     */
    public static final String CONFIGUREDFEATURES = "configuredFeatures";
    public static final String ISCMESUPPORTED = "isCmeSupported";
    public static final String ISMGCPSUPPORTED = "isMgcpSupported";
    public static final String ISCUBECONFIGURED = "isCUBEConfigured";
    public static final String ISCUCMECONFIGURED = "isCUCMEConfigured";
    public static final String ISSRSTCONFIGURED = "isSRSTConfigured";
    public static final String ISTDMGATEWAYCONFIGURED = "isTDMGateWayConfigured";
    public static final String ISCUCMEASSRSTCONFIGURED = "isCUCMEAsSRSTConfigured";
    public static final String ISMEDIARESOURCECONFIGURED = "isMediaResourceConfigured";

    public static final String ISTRUNKSHWPRESENT = "isTrunksHWPresent";
    public static final String ISPVDMHWPRESENT = "isPVDMHWPresent";

    public static final String ISTELEPHONYSERVICECONFIGURED = "isTelephonyServiceConfigured";

    public static final String ISVOICEREGISTERGLOBALCONFIGURED = "isVoiceRegisterGlobalConfigured";

    public static final String ISCALLMANAGERFALLBACKCONFIGURED = "isCallManagerFallBackConfigured";

    /**
     * Private, so only this class's accessors reach it; the handler sees it under the name held in
     * ISTELEPHONYSERVICECONFIGURED.
     */
    private boolean isTelephonyServiceConfigured;

    /**
     * Public, so other code can assign it directly, and such a write reaches neither the helper
     * nor an attached FieldHandler, whereas setIsVoiceRegisterGlobalConfigured goes through both.
     */
    public boolean isVoiceRegisterGlobalConfigured;

    private boolean isCallManagerFallBackConfigured;


    /**
     * Setters pass ordinal() to the helper, so the declaration order is the attribute index:
     * CONFIGUREDFEATURES is 0 and ISCALLMANAGERFALLBACKCONFIGURED is 13. Inserting or reordering a
     * constant shifts the index under which every later attribute is reported.
     */
    public enum ATTRIBUTE implements FieldHandled {

        CONFIGUREDFEATURES,
        ISCMESUPPORTED,
        ISMGCPSUPPORTED,
        ISCUBECONFIGURED,
        ISCUCMECONFIGURED,
        ISSRSTCONFIGURED,
        ISTDMGATEWAYCONFIGURED,
        ISCUCMEASSRSTCONFIGURED,
        ISMEDIARESOURCECONFIGURED,
        ISTRUNKSHWPRESENT,
        ISPVDMHWPRESENT,
        ISTELEPHONYSERVICECONFIGURED,
        ISVOICEREGISTERGLOBALCONFIGURED,
        ISCALLMANAGERFALLBACKCONFIGURED;

        /**
         * Each enum constant is a single shared instance, so a handler set here belongs to the
         * constant as a whole, not to any one UnifiedCommunicationsFeatures object.
         */
        private transient FieldHandler fieldHandler;

        public FieldHandler getFieldHandler() {
            return this.fieldHandler;
        }

        public void setFieldHandler(FieldHandler handler) {
            this.fieldHandler = handler;
        }
    }

    /**
     * Defaults are an empty ArrayList, true for isCmeSupported and false for all thirteen other
     * flags.
     */
    public UnifiedCommunicationsFeatures() {
        
        super();
        
        // The defaults go through the write accessors rather than the setters, so the helper is
        // neither created nor told about them; only later setter calls reach it. If super() has
        // already attached a FieldHandler, that handler sees these writes.
        $javassist_write_configuredFeatures(new ArrayList());
        $javassist_write_isCmeSupported(true);
        $javassist_write_isMgcpSupported(false);
        $javassist_write_isCUBEConfigured(false);
        $javassist_write_isCUCMEConfigured(false);
        $javassist_write_isSRSTConfigured(false);
        $javassist_write_isTDMGateWayConfigured(false);
        $javassist_write_isCUCMEAsSRSTConfigured(false);
        $javassist_write_isMediaResourceConfigured(false);
        
        $javassist_write_isTrunksHWPresent(false);
        $javassist_write_isPVDMHWPresent(false);
        
        $javassist_write_isTelephonyServiceConfigured(false);
        $javassist_write_isVoiceRegisterGlobalConfigured(false);
        $javassist_write_isCallManagerFallBackConfigured(false);
        
    }

    /**
     * May return a value substituted by the FieldHandler rather than the raw field, and may return
     * null if null was set.
     */
    public List getConfiguredFeatures() {
        return $javassist_read_configuredFeatures();
    }
    public void setConfiguredFeatures(List configuredFeatures) {
        // The helper is told before the field is written, so if getHelper throws its
        // RuntimeException the field keeps its previous value.
        getHelper().setAttribute(ATTRIBUTE.CONFIGUREDFEATURES.ordinal(), configuredFeatures);
        $javassist_write_configuredFeatures(configuredFeatures);
    }


    public boolean isIsCmeSupported() {
        return $javassist_read_isCmeSupported();
    }
    public void setIsCmeSupported(boolean isCmeSupported) {
        // Same two steps as every setter here: report under ordinal 1, then store through the
        // write accessor.
        getHelper().setAttribute(ATTRIBUTE.ISCMESUPPORTED.ordinal(), isCmeSupported);
        $javassist_write_isCmeSupported(isCmeSupported);
    }


    public boolean isIsMgcpSupported() {
        return $javassist_read_isMgcpSupported();
    }
    public void setIsMgcpSupported(boolean isMgcpSupported) {
        // Reported under ordinal 2; a getter call never touches the helper, only the setter does.
        getHelper().setAttribute(ATTRIBUTE.ISMGCPSUPPORTED.ordinal(), isMgcpSupported);
        $javassist_write_isMgcpSupported(isMgcpSupported);
    }


    public boolean isIsCUBEConfigured() {
        return $javassist_read_isCUBEConfigured();
    }
    public void setIsCUBEConfigured(boolean isCUBEConfigured) {
        getHelper().setAttribute(ATTRIBUTE.ISCUBECONFIGURED.ordinal(), isCUBEConfigured);
        $javassist_write_isCUBEConfigured(isCUBEConfigured);
    }


    public boolean isIsCUCMEConfigured() {
        return $javassist_read_isCUCMEConfigured();
    }
    public void setIsCUCMEConfigured(boolean isCUCMEConfigured) {
        getHelper().setAttribute(ATTRIBUTE.ISCUCMECONFIGURED.ordinal(), isCUCMEConfigured);
        $javassist_write_isCUCMEConfigured(isCUCMEConfigured);
    }


    public boolean isIsSRSTConfigured() {
        return $javassist_read_isSRSTConfigured();
    }
    public void setIsSRSTConfigured(boolean isSRSTConfigured) {
        getHelper().setAttribute(ATTRIBUTE.ISSRSTCONFIGURED.ordinal(), isSRSTConfigured);
        $javassist_write_isSRSTConfigured(isSRSTConfigured);
    }


    public boolean isIsTDMGateWayConfigured() {
        return $javassist_read_isTDMGateWayConfigured();
    }
    public void setIsTDMGateWayConfigured(boolean isTDMGateWayConfigured) {
        // ISTDMGATEWAYCONFIGURED is ordinal 6, not the TDMGATEWAY code 5.
        getHelper().setAttribute(ATTRIBUTE.ISTDMGATEWAYCONFIGURED.ordinal(), isTDMGateWayConfigured);
        $javassist_write_isTDMGateWayConfigured(isTDMGateWayConfigured);
    }


    public boolean isIsCUCMEAsSRSTConfigured() {
        return $javassist_read_isCUCMEAsSRSTConfigured();
    }
    public void setIsCUCMEAsSRSTConfigured(boolean isCUCMEAsSRSTConfigured) {
        // Reported under ordinal 7, while the int code CUCMEASSRST is 4.
        getHelper().setAttribute(ATTRIBUTE.ISCUCMEASSRSTCONFIGURED.ordinal(), isCUCMEAsSRSTConfigured);
        $javassist_write_isCUCMEAsSRSTConfigured(isCUCMEAsSRSTConfigured);
    }


    public boolean isIsMediaResourceConfigured() {
        return $javassist_read_isMediaResourceConfigured();
    }
    public void setIsMediaResourceConfigured(boolean isMediaResourceConfigured) {
        getHelper().setAttribute(ATTRIBUTE.ISMEDIARESOURCECONFIGURED.ordinal(), isMediaResourceConfigured);
        $javassist_write_isMediaResourceConfigured(isMediaResourceConfigured);
    }

    public boolean isIsTrunksHWPresent() {
        return $javassist_read_isTrunksHWPresent();
    }
    public void setIsTrunksHWPresent(boolean isTrunksHWPresent) {
        getHelper().setAttribute(ATTRIBUTE.ISTRUNKSHWPRESENT.ordinal(), isTrunksHWPresent);
        $javassist_write_isTrunksHWPresent(isTrunksHWPresent);
    }

    public boolean isIsPVDMHWPresent() {
        return $javassist_read_isPVDMHWPresent();
    }
    public void setIsPVDMHWPresent(boolean isPVDMHWPresent) {
        getHelper().setAttribute(ATTRIBUTE.ISPVDMHWPRESENT.ordinal(), isPVDMHWPresent);
        $javassist_write_isPVDMHWPresent(isPVDMHWPresent);
    }

    public boolean isIsTelephonyServiceConfigured() {
        return $javassist_read_isTelephonyServiceConfigured();
    }
    public void setIsTelephonyServiceConfigured(boolean in) {
    	// Reported under ordinal 11; the parameter name differs from the other setters but the two
    	// steps are the same.
    	getHelper().setAttribute(ATTRIBUTE.ISTELEPHONYSERVICECONFIGURED.ordinal(), in);
    	$javassist_write_isTelephonyServiceConfigured(in);
    }
    
    public boolean isIsVoiceRegisterGlobalConfigured() {
        return $javassist_read_isVoiceRegisterGlobalConfigured();
    }
    public void setIsVoiceRegisterGlobalConfigured(boolean in) {
    	getHelper().setAttribute(ATTRIBUTE.ISVOICEREGISTERGLOBALCONFIGURED.ordinal(), in);
    	$javassist_write_isVoiceRegisterGlobalConfigured(in);
    }
    
    public boolean isIsCallManagerFallBackConfigured() {
        return $javassist_read_isCallManagerFallBackConfigured();
    }
    public void setIsCallManagerFallBackConfigured(boolean in) {
        // Reported under ordinal 13, the last ATTRIBUTE constant.
        getHelper().setAttribute(ATTRIBUTE.ISCALLMANAGERFALLBACKCONFIGURED.ordinal(), in);
        $javassist_write_isCallManagerFallBackConfigured(in);
    }
    
    /**
     * Equal only when the concrete class matches, the lists are equal or both null, all thirteen
     * flags match and the hash codes match.
     */
    public boolean equals(Object obj) {
        if(this == obj)
            return true;
        if(obj == null)
            return false;
        // Uses getClass rather than instanceof, so a subclass instance never equals a plain
        // instance, which keeps the relation symmetric.
        if(getClass() != obj.getClass())
            return false;

        final UnifiedCommunicationsFeatures rhs = (UnifiedCommunicationsFeatures)obj;
        // Null-safe list check: two nulls match. Otherwise List.equals applies, so the same
        // elements must appear in the same order.
        if($javassist_read_configuredFeatures() == null) {
            if(rhs.$javassist_read_configuredFeatures() != null)
                return false;
        } else if(!$javassist_read_configuredFeatures().equals(rhs.$javassist_read_configuredFeatures()))
            return false;
        if($javassist_read_isCmeSupported() != rhs.$javassist_read_isCmeSupported())
            return false;
        if($javassist_read_isMgcpSupported() != rhs.$javassist_read_isMgcpSupported())
            return false;
        if($javassist_read_isCUBEConfigured() != rhs.$javassist_read_isCUBEConfigured())
            return false;
        if($javassist_read_isCUCMEConfigured() != rhs.$javassist_read_isCUCMEConfigured())
            return false;
        if($javassist_read_isSRSTConfigured() != rhs.$javassist_read_isSRSTConfigured())
            return false;
        if($javassist_read_isTDMGateWayConfigured() != rhs.$javassist_read_isTDMGateWayConfigured())
            return false;
        if($javassist_read_isCUCMEAsSRSTConfigured() != rhs.$javassist_read_isCUCMEAsSRSTConfigured())
            return false;
        if($javassist_read_isMediaResourceConfigured() != rhs.$javassist_read_isMediaResourceConfigured())
            return false;

        if($javassist_read_isTrunksHWPresent() != rhs.$javassist_read_isTrunksHWPresent())
            return false;

        if($javassist_read_isPVDMHWPresent() != rhs.$javassist_read_isPVDMHWPresent())
            return false;
        
        if($javassist_read_isTelephonyServiceConfigured() != rhs.$javassist_read_isTelephonyServiceConfigured())
            return false;
        
        if($javassist_read_isVoiceRegisterGlobalConfigured() != rhs.$javassist_read_isVoiceRegisterGlobalConfigured())
            return false;
        
        if($javassist_read_isCallManagerFallBackConfigured() != rhs.$javassist_read_isCallManagerFallBackConfigured())
            return false;
        
        // hashCode starts from super.hashCode(), so this last check lets the base class's state
        // count as well. Two objects whose own fields all match can still be unequal if their base
        // hashes differ.
        return hashCode() == obj.hashCode();
    }

    public int hashCode() {
        final int PRIME = 31;
        // Seeded with the ManagedResource hash, which is also why equals ends by comparing hash
        // codes.
        int result = super.hashCode();
        // A null list contributes 0; an empty list contributes 1, the hash of an empty List.
        result = PRIME * result + (($javassist_read_configuredFeatures() == null) ? 0 : $javassist_read_configuredFeatures().hashCode());
        // 1231 and 1237 are the values Boolean.hashCode gives for true and false. With base hash 0
        // and the defaults: after the empty list the result is 31*0+1 = 1. After isCmeSupported
        // true it is 31*1+1231 = 1262. After isMgcpSupported false it is 31*1262+1237 = 40359.
        // Larger values wrap around in int arithmetic.
        result = PRIME * result + ($javassist_read_isCmeSupported() ? 1231 : 1237);
        result = PRIME * result + ($javassist_read_isMgcpSupported() ? 1231 : 1237);
        result = PRIME * result + ($javassist_read_isCUBEConfigured() ? 1231 : 1237);
        result = PRIME * result + ($javassist_read_isCUCMEConfigured() ? 1231 : 1237);
        result = PRIME * result + ($javassist_read_isSRSTConfigured() ? 1231 : 1237);
        result = PRIME * result + ($javassist_read_isTDMGateWayConfigured() ? 1231 : 1237);
        result = PRIME * result + ($javassist_read_isCUCMEAsSRSTConfigured() ? 1231 : 1237);
        result = PRIME * result + ($javassist_read_isMediaResourceConfigured() ? 1231 : 1237);
        result = PRIME * result + ($javassist_read_isTrunksHWPresent() ? 1231 : 1237);
        result = PRIME * result + ($javassist_read_isPVDMHWPresent() ? 1231 : 1237);
        result = PRIME * result + ($javassist_read_isTelephonyServiceConfigured() ? 1231 : 1237);
        result = PRIME * result + ($javassist_read_isVoiceRegisterGlobalConfigured() ? 1231 : 1237);
        // The hash follows mutable flags, so changing any of them while the object sits in a
        // hash-based collection leaves it under its old hash.
        result = PRIME * result + ($javassist_read_isCallManagerFallBackConfigured() ? 1231 : 1237);
        return result;
    }

    /**
     * Adds no behaviour of its own; clearing is left to ManagedResource.clearAllChangeset.
     */
    protected void clearAllChangeset() {
        BridgeCounterPointObject bridge = null;
        super.clearAllChangeset();
    }


    /**
     * Returns the cached helper, creating it on the first call by loading the class named below
     * and invoking its constructor that takes this object.
     */
    private CounterPointObjectHelper getHelper() {
        if($javassist_read_UnifiedCommunicationsFeaturesHelper() == null) {
            // Because the class is found by name at run time, a renamed or moved helper class
            // fails only when the first setter runs, and then with the RuntimeException below.
            String helperName = "com.cisco.cp.engine.voice.datamodel.UnifiedCommunicationsFeaturesHelper";
            Object obj = null;
            try {
                // getConstructor finds only public constructors, so the helper needs a public one
                // taking a UnifiedCommunicationsFeatures. InvocationTargetException wraps anything
                // that constructor throws.
                obj = (Class.forName(helperName).getConstructor(new Class[]{UnifiedCommunicationsFeatures.class}).newInstance(new Object[]{this}));
            } catch(InstantiationException e) {
            } catch(IllegalAccessException e) {
            } catch(ClassNotFoundException e) {
            } catch(IllegalArgumentException e) {
                // Every failure path leaves obj null. The first three catches print nothing and
                // these print a stack trace, but all of them end in the RuntimeException below.
                e.printStackTrace();
            } catch(SecurityException e) {
                e.printStackTrace();
            } catch(InvocationTargetException e) {
                e.printStackTrace();
            } catch(NoSuchMethodException e) {
                e.printStackTrace();
            }

            // A loaded class that is not a CounterPointObjectHelper is rejected with the same
            // "Could not find class" message. On success the helper is stored through the write
            // accessor, so an attached handler sees it too.
            if(obj instanceof CounterPointObjectHelper)
                $javassist_write_UnifiedCommunicationsFeaturesHelper((CounterPointObjectHelper)obj);
            else
                throw new RuntimeException("Could not find class " + helperName);
        }
        // Read back through the accessor, so with a handler attached the caller gets whatever the
        // handler yields for this field.
        return $javassist_read_UnifiedCommunicationsFeaturesHelper();
    }

    /**
     * Transient, so after Java deserialization it is null and the next setter builds a new helper
     * bound to the deserialized object.
     */
    private transient CounterPointObjectHelper UnifiedCommunicationsFeaturesHelper;

    /**
     * Also transient: a deserialized object starts with no handler, so every accessor falls back
     * to direct field access until setFieldHandler is called.
     */
    private transient FieldHandler fieldHandler;

    public FieldHandler getFieldHandler() {
        return this.fieldHandler;
    }

    /**
     * Passing null switches every accessor back to direct field access; a new handler takes effect
     * on the next accessor call.
     */
    public void setFieldHandler(FieldHandler handler) {
        this.fieldHandler = handler;
    }

    // fields
    public List configuredFeatures;

    /**
     * The handler receives this object, the field name and the current value, and its return value
     * is what the caller gets. A read never updates the field itself.
     */
    public List $javassist_read_configuredFeatures() {
        List localVar = configuredFeatures;
        if(getFieldHandler() == null) {
            return localVar;
        }
        return (List)getFieldHandler().readObject(this, "configuredFeatures", localVar);
    }

    /**
     * With a handler attached, it receives the old and new values and its return value is what
     * gets stored, so the field may end up holding something other than newVar.
     */
    public void $javassist_write_configuredFeatures(List newVar) {
        if(getFieldHandler() == null) {
            configuredFeatures = newVar;
            return;
        }
        configuredFeatures = (List)getFieldHandler().writeObject(this, "configuredFeatures", configuredFeatures, newVar);
    }

    /**
     * Starts true through the constructor. All the boolean accessors below follow the list
     * pattern, using readBoolean and writeBoolean instead of readObject and writeObject.
     */
    public boolean isCmeSupported;

    public boolean $javassist_read_isCmeSupported() {
        boolean localVar = isCmeSupported;
        if(getFieldHandler() == null) {
            return localVar;
        }
        return getFieldHandler().readBoolean(this, "isCmeSupported", localVar);
    }

    public void $javassist_write_isCmeSupported(boolean newVar) {
        if(getFieldHandler() == null) {
            isCmeSupported = newVar;
            return;
        }
        isCmeSupported = getFieldHandler().writeBoolean(this, "isCmeSupported", isCmeSupported, newVar);
    }

    public boolean isMgcpSupported;

    public boolean $javassist_read_isMgcpSupported() {
        boolean localVar = isMgcpSupported;
        if(getFieldHandler() == null) {
            return localVar;
        }
        return getFieldHandler().readBoolean(this, "isMgcpSupported", localVar);
    }

    public void $javassist_write_isMgcpSupported(boolean newVar) {
        if(getFieldHandler() == null) {
            isMgcpSupported = newVar;
            return;
        }
        isMgcpSupported = getFieldHandler().writeBoolean(this, "isMgcpSupported", isMgcpSupported, newVar);
    }

    public boolean isCUBEConfigured;

    public boolean $javassist_read_isCUBEConfigured() {
        boolean localVar = isCUBEConfigured;
        if(getFieldHandler() == null) {
            return localVar;
        }
        return getFieldHandler().readBoolean(this, "isCUBEConfigured", localVar);
    }

    public void $javassist_write_isCUBEConfigured(boolean newVar) {
        if(getFieldHandler() == null) {
            isCUBEConfigured = newVar;
            return;
        }
        isCUBEConfigured = getFieldHandler().writeBoolean(this, "isCUBEConfigured", isCUBEConfigured, newVar);
    }

    public boolean isCUCMEConfigured;

    public boolean $javassist_read_isCUCMEConfigured() {
        boolean localVar = isCUCMEConfigured;
        if(getFieldHandler() == null) {
            return localVar;
        }
        return getFieldHandler().readBoolean(this, "isCUCMEConfigured", localVar);
    }

    public void $javassist_write_isCUCMEConfigured(boolean newVar) {
        if(getFieldHandler() == null) {
            isCUCMEConfigured = newVar;
            return;
        }
        isCUCMEConfigured = getFieldHandler().writeBoolean(this, "isCUCMEConfigured", isCUCMEConfigured, newVar);
    }

    public boolean isSRSTConfigured;

    public boolean $javassist_read_isSRSTConfigured() {
        boolean localVar = isSRSTConfigured;
        if(getFieldHandler() == null) {
            return localVar;
        }
        // The name literal must equal the field name; a mismatch would make the handler address a
        // different field.
        return getFieldHandler().readBoolean(this, "isSRSTConfigured", localVar);
    }

    public void $javassist_write_isSRSTConfigured(boolean newVar) {
        if(getFieldHandler() == null) {
            isSRSTConfigured = newVar;
            return;
        }
        isSRSTConfigured = getFieldHandler().writeBoolean(this, "isSRSTConfigured", isSRSTConfigured, newVar);
    }

    public boolean isTDMGateWayConfigured;

    public boolean $javassist_read_isTDMGateWayConfigured() {
        boolean localVar = isTDMGateWayConfigured;
        if(getFieldHandler() == null) {
            return localVar;
        }
        // The capital W in GateWay appears in the field, the literal and the string constant
        // alike, and all three must stay identical.
        return getFieldHandler().readBoolean(this, "isTDMGateWayConfigured", localVar);
    }

    public void $javassist_write_isTDMGateWayConfigured(boolean newVar) {
        if(getFieldHandler() == null) {
            isTDMGateWayConfigured = newVar;
            return;
        }
        isTDMGateWayConfigured = getFieldHandler().writeBoolean(this, "isTDMGateWayConfigured", isTDMGateWayConfigured, newVar);
    }

    public boolean isCUCMEAsSRSTConfigured;

    public boolean $javassist_read_isCUCMEAsSRSTConfigured() {
        boolean localVar = isCUCMEAsSRSTConfigured;
        if(getFieldHandler() == null) {
            return localVar;
        }
        return getFieldHandler().readBoolean(this, "isCUCMEAsSRSTConfigured", localVar);
    }
    public void $javassist_write_isCUCMEAsSRSTConfigured(boolean newVar) {
        if(getFieldHandler() == null) {
            isCUCMEAsSRSTConfigured = newVar;
            return;
        }
        isCUCMEAsSRSTConfigured = getFieldHandler().writeBoolean(this, "isCUCMEAsSRSTConfigured", isCUCMEAsSRSTConfigured, newVar);
    }

    public boolean isMediaResourceConfigured;

    public boolean $javassist_read_isMediaResourceConfigured() {
        boolean localVar = isMediaResourceConfigured;
        if(getFieldHandler() == null) {
            return localVar;
        }
        return getFieldHandler().readBoolean(this, "isMediaResourceConfigured", localVar);
    }

    public void $javassist_write_isMediaResourceConfigured(boolean newVar) {
        if(getFieldHandler() == null) {
            isMediaResourceConfigured = newVar;
            return;
        }
        isMediaResourceConfigured = getFieldHandler().writeBoolean(this, "isMediaResourceConfigured", isMediaResourceConfigured, newVar);
    }

    /**
     * Hardware-presence flags are stored, compared and hashed exactly like the configuration
     * flags.
     */
    public boolean isTrunksHWPresent;

    public boolean $javassist_read_isTrunksHWPresent() {
        boolean localVar = isTrunksHWPresent;
        if(getFieldHandler() == null) {
            return localVar;
        }
        return getFieldHandler().readBoolean(this, "isTrunksHWPresent", localVar);
    }

    public void $javassist_write_isTrunksHWPresent(boolean newVar) {
        if(getFieldHandler() == null) {
            isTrunksHWPresent = newVar;
            return;
        }
        isTrunksHWPresent = getFieldHandler().writeBoolean(this, "isTrunksHWPresent", isTrunksHWPresent, newVar);
    }

    public boolean isPVDMHWPresent;

    public boolean $javassist_read_isPVDMHWPresent() {
        boolean localVar = isPVDMHWPresent;
        if(getFieldHandler() == null) {
            return localVar;
        }
        return getFieldHandler().readBoolean(this, "isPVDMHWPresent", localVar);
    }

    public void $javassist_write_isPVDMHWPresent(boolean newVar) {
        if(getFieldHandler() == null) {
            isPVDMHWPresent = newVar;
            return;
        }
        isPVDMHWPresent = getFieldHandler().writeBoolean(this, "isPVDMHWPresent", isPVDMHWPresent, newVar);
    }

    public boolean $javassist_read_isTelephonyServiceConfigured() {
        boolean localVar = isTelephonyServiceConfigured;
        if(getFieldHandler() == null) {
            return localVar;
        }
        // Uses the constant ISTELEPHONYSERVICECONFIGURED as the field name, so changing that
        // constant's value changes the name the handler receives.
        return getFieldHandler().readBoolean(this, ISTELEPHONYSERVICECONFIGURED, localVar);
    }

    public void $javassist_write_isTelephonyServiceConfigured(boolean newVar) {
    	if(getFieldHandler() == null) {
            isTelephonyServiceConfigured = newVar;
            return;
        }
        // this.isTelephonyServiceConfigured is read as the old value handed to the handler, and is
        // then overwritten by the handler's result.
        isTelephonyServiceConfigured = getFieldHandler().writeBoolean(this, ISTELEPHONYSERVICECONFIGURED, this.isTelephonyServiceConfigured , newVar);
    }
    
    public boolean $javassist_read_isVoiceRegisterGlobalConfigured() {
        boolean localVar = isVoiceRegisterGlobalConfigured;
        if(getFieldHandler() == null) {
            return localVar;
        }
        return getFieldHandler().readBoolean(this, ISVOICEREGISTERGLOBALCONFIGURED, localVar);
    }
    
    public void $javassist_write_isVoiceRegisterGlobalConfigured(boolean newVar) {
    	if(getFieldHandler() == null) {
    		isVoiceRegisterGlobalConfigured = newVar;
            return;
        }
    	// This write path covers only setter and constructor writes, because the field is public
    	// and can also be assigned directly.
    	isVoiceRegisterGlobalConfigured = getFieldHandler().writeBoolean(this, ISVOICEREGISTERGLOBALCONFIGURED, this.isVoiceRegisterGlobalConfigured , newVar);
    }
    
    public boolean $javassist_read_isCallManagerFallBackConfigured() {
        boolean localVar = isCallManagerFallBackConfigured;
        if(getFieldHandler() == null) {
            return localVar;
        }
        return getFieldHandler().readBoolean(this, ISCALLMANAGERFALLBACKCONFIGURED, localVar);
    }
    
    public void $javassist_write_isCallManagerFallBackConfigured(boolean newVar) {
    	if(getFieldHandler() == null) {
    		isCallManagerFallBackConfigured = newVar;
            return;
        }
    	// Same two-branch write as the others: a direct store without a handler, and the handler's
    	// returned value with one.
    	isCallManagerFallBackConfigured = getFieldHandler().writeBoolean(this, ISCALLMANAGERFALLBACKCONFIGURED, this.isCallManagerFallBackConfigured , newVar);
    }

    /**
     * The helper reference itself goes through the handler like any data field, under the name
     * UnifiedCommunicationsFeaturesHelper.
     */
    public CounterPointObjectHelper $javassist_read_UnifiedCommunicationsFeaturesHelper() {
        CounterPointObjectHelper localVar = UnifiedCommunicationsFeaturesHelper;
        if(getFieldHandler() == null) {
            return localVar;
        }
        return (CounterPointObjectHelper)getFieldHandler().readObject(this, "UnifiedCommunicationsFeaturesHelper", localVar);
    }

    /**
     * Within this class it is called only from getHelper, and only after the helper has been built
     * and type-checked.
     */
    public void $javassist_write_UnifiedCommunicationsFeaturesHelper(CounterPointObjectHelper newVar) {
        if(getFieldHandler() == null) {
            UnifiedCommunicationsFeaturesHelper = newVar;
            return;
        }
        UnifiedCommunicationsFeaturesHelper = (CounterPointObjectHelper)getFieldHandler().writeObject(this, "UnifiedCommunicationsFeaturesHelper", UnifiedCommunicationsFeaturesHelper, newVar);
    }
}
