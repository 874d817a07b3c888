/*
 * Holds an IPsec transform set's settings (name, AH and ESP algorithm strings, mode, IP
 * compression flag and a default or user-defined type) together with back-references to the crypto
 * map sets and IPSec profiles that use it. Each setter and each associate or dissociate call first
 * hands the change to a lazily created TransformSetHelper, which records it into a changeset keyed
 * by an ATTRIBUTE ordinal. Only after that is the field itself updated. The helper reads the
 * current value through the getters, so this order is what lets it capture both the old and the
 * new value. equals and hashCode cover the scalar settings but not the two usage sets.
 */
package com.cisco.cp.engine.security.vpn.ipsec.datamodel;

import com.cisco.cp.engine.datamodel.BridgeCounterPointObject;
import com.cisco.cp.engine.datamodel.CounterPointObjectHelper;
import com.cisco.cp.engine.datamodel.ManagedResource;

import java.lang.reflect.InvocationTargetException;
import java.util.Set;
import java.util.TreeSet;

public class TransformSet extends ManagedResource {
    public static final int    TYPE_CP_DEFAULT                                = 0;
    public static final int    TYPE_USER_DEFINED                              = 1;
    public static final int    AES_DEFAULT_STRENGTH                           = 128;
    public static final String AH_MD5_HMAC                                    = "ah-md5-hmac";
    public static final String AH_SHA_HMAC                                    = "ah-sha-hmac";
    public static final String ESP_MD5_HMAC                                   = "esp-md5-hmac";
    public static final String ESP_SHA_HMAC                                   = "esp-sha-hmac";
    public static final String ESP_DES                                        = "esp-des";
    public static final String ESP_3DES                                       = "esp-3des";
    public static final String ESP_AES_128                                    = "esp-aes 128";
    public static final String ESP_AES_192                                    = "esp-aes 192";
    public static final String ESP_AES_256                                    = "esp-aes 256";
    public static final String ESP_NULL                                       = "esp-null";
    public static final String ESP_SEAL                                       = "esp-seal";
    public static final String MODE_TUNNEL                                    = "tunnel";
    public static final String MODE_TRANSPORT                                 = "transport";
    /**
     * These strings spell the field names exactly, one per persisted attribute, matching the
     * ATTRIBUTE constants by name.
     */
    public static final String STRAHTYPE                                      = "strAHType";
    public static final String STRESPAUTHTYPE                                 = "strESPAuthType";
    public static final String STRESPENCRTYPE                                 = "strESPEncrType";
    public static final String STRMODE                                        = "strMode";
    public static final String USEIPCOMPRESSION                               = "useIPCompression";
    public static final String TYPE                                           = "type";
    public static final String STRNAME                                        = "strName";
    public static final String CMAPSUSINGTHISTS                               = "cmapsUsingThisTS";
    public static final String IPSECPROFILESUSINGTHISTS                       = "ipsecProfilesUsingThisTS";
    /**
     * Only the constructor assigns the name; no setter in this class records a name change.
     */
    private String        strName;
    private String        strAHType;
    private String        strESPAuthType;
    private String        strESPEncrType;
    private String        strMode;
    private boolean        useIPCompression;
    /**
     * The initializer assigns the field directly, so a new instance starts at TYPE_CP_DEFAULT (0)
     * without any changeset entry.
     */
    private int                type                                                 = TYPE_CP_DEFAULT;

    /**
     * This collection contains the crypto map sets that use this transform set.
     */
    private Set                cmapsUsingThisTS                                 = new TreeSet();
    /**
     * This collection contains the IPSec profiles that use this transform set.
     */
    private Set                ipsecProfilesUsingThisTS                 = new TreeSet();

    /**
     * This transient is used to hold the CounterPointObject Helper instantiated for the class
     */
    private transient CounterPointObjectHelper TransformSetHelper;

    
    /**
     * Leaves every field at its default and creates no helper; the helper is built on the first
     * setter or association call.
     */
    public TransformSet() {
    }

    /**
     * Creates a transform set with the given name.
     */
    public TransformSet(String strName) {
        // Assigned directly rather than through the helper, so constructing with a name records no
        // change.
        this.strName = strName;
    }

    public String getStrName() {
        return strName;
    }
    
    public String getStrAHType() {
        return strAHType;
    }

    public void setStrAHType(String strAHType) {
        // The helper call must come first because it compares the argument with getStrAHType().
        // Changing "ah-md5-hmac" to "ah-sha-hmac" then records that old/new pair, whereas
        // assigning first would make both values equal and record nothing.
        getHelper().setAttribute(ATTRIBUTE.STRAHTYPE.ordinal(), strAHType);
        this.strAHType = strAHType;
    }

    public String getStrESPAuthType() {
        return strESPAuthType;
    }

    public void setStrESPAuthType(String strESPAuthType) {
        // Same order as the other setters: record against the current value, then overwrite it.
        getHelper().setAttribute(ATTRIBUTE.STRESPAUTHTYPE.ordinal(), strESPAuthType);
        this.strESPAuthType = strESPAuthType;
    }

    public String getStrESPEncrType() {
        return strESPEncrType;
    }

    public void setStrESPEncrType(String strESPEncrType) {
        getHelper().setAttribute(ATTRIBUTE.STRESPENCRTYPE.ordinal(), strESPEncrType);
        this.strESPEncrType = strESPEncrType;
    }

    public String getStrMode() {
        return strMode;
    }

    public void setStrMode(String strMode) {
        getHelper().setAttribute(ATTRIBUTE.STRMODE.ordinal(), strMode);
        this.strMode = strMode;
    }

    public boolean isUseIPCompression() {
        return useIPCompression;
    }

    public void setUseIPCompression(boolean useIPCompression) {
        // The boolean is autoboxed for setAttribute, which compares it with the value still held
        // in the field.
        getHelper().setAttribute(ATTRIBUTE.USEIPCOMPRESSION.ordinal(), useIPCompression);
        this.useIPCompression = useIPCompression;
    }

    public int getType() {
        return type;
    }

    /**
     * TYPE_CP_DEFAULT for transform sets present by default,
     * TYPE_USER_DEFINED for user defined transform sets.
     */
    public void setType(int type) {
        // Recording again precedes assignment; nothing here limits the argument to TYPE_CP_DEFAULT
        // or TYPE_USER_DEFINED.
        getHelper().setAttribute(ATTRIBUTE.TYPE.ordinal(), type);
        this.type = type;
    }
    
    /**
     * Returns the live set, not a copy; adding to it directly bypasses the helper and records no
     * change.
     */
    public Set getCmapsUsingThisTS() {
        return cmapsUsingThisTS;
    }
    
    public void associateCmapsUsingThisTS(final AbstractCryptoMapSet abstractCryptoMapSet) {
        if (cmapsUsingThisTS == null) {
            cmapsUsingThisTS = new TreeSet();
        }
        // Null arguments and members already present are ignored, so a repeated association never
        // records a second ADD. TreeSet finds members with compareTo, so elements must be mutually
        // comparable.
        if ((abstractCryptoMapSet != null) && !cmapsUsingThisTS.contains(abstractCryptoMapSet)) {
            getHelper().addToCollection(ATTRIBUTE.CMAPSUSINGTHISTS.ordinal(),
                    abstractCryptoMapSet);
            cmapsUsingThisTS.add(abstractCryptoMapSet);
        }
    }
    
    public void dissociateCmapsUsingThisTS(final AbstractCryptoMapSet abstractCryptoMapSet) {
        // Records a DELETE and removes the element only when the set exists, the argument is
        // non-null and it is a member; otherwise the call does nothing.
        if ((cmapsUsingThisTS != null) && (abstractCryptoMapSet != null)
                && cmapsUsingThisTS.contains(abstractCryptoMapSet)) {
            getHelper()
                    .removeFromCollection(ATTRIBUTE.CMAPSUSINGTHISTS.ordinal(),
                            abstractCryptoMapSet);
            cmapsUsingThisTS.remove(abstractCryptoMapSet);
        }
    }

    public Set getIpsecProfilesUsingThisTS() {
        return ipsecProfilesUsingThisTS;
    }
    
    public void associateIpsecProfilesUsingThisTS(final IPSecProfile iPSecProfile) {
        if (ipsecProfilesUsingThisTS == null) {
            ipsecProfilesUsingThisTS = new TreeSet();
        }
        // Same duplicate and null rules as for crypto map sets, here keyed by
        // IPSECPROFILESUSINGTHISTS.
        if ((iPSecProfile != null) && !ipsecProfilesUsingThisTS.contains(iPSecProfile)) {
            getHelper().addToCollection(ATTRIBUTE.IPSECPROFILESUSINGTHISTS.ordinal(),
                    iPSecProfile);
            ipsecProfilesUsingThisTS.add(iPSecProfile);
        }
    }
    
    public void dissociateIpsecProfilesUsingThisTS(final IPSecProfile iPSecProfile) {
        // Removal mirrors the crypto map case: a non-member or null argument leaves both the set
        // and the changeset untouched.
        if ((ipsecProfilesUsingThisTS != null) && (iPSecProfile != null)
                && ipsecProfilesUsingThisTS.contains(iPSecProfile)) {
            getHelper()
                    .removeFromCollection(ATTRIBUTE.IPSECPROFILESUSINGTHISTS.ordinal(),
                            iPSecProfile);
            ipsecProfilesUsingThisTS.remove(iPSecProfile);
        }

    }

    /**
     * Compares each scalar setting null-safely; the two usage sets take no part, and
     * ManagedResource state enters only through the final hash check.
     */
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
        final TransformSet rhs = (TransformSet) obj;

        if (strName == null) {
            if (rhs.strName != null){
                return false;}
        } else if (!strName.equals(rhs.strName)){
            return false;
        }
        if (strAHType == null) {
            if (rhs.strAHType != null){
                return false;}
        } else if (!strAHType.equals(rhs.strAHType)){
            return false;
        }
        if (strESPAuthType == null) {
            if (rhs.strESPAuthType != null){
                return false;}
        } else if (!strESPAuthType.equals(rhs.strESPAuthType)){
            return false;
        }
        if (strESPEncrType == null) {
            if (rhs.strESPEncrType != null){
                return false;}
        } else if (!strESPEncrType.equals(rhs.strESPEncrType)){
            return false;
        }
        if (strMode == null) {
            if (rhs.strMode != null){
                return false;}
        } else if (!strMode.equals(rhs.strMode)){
            return false;
        }
        if (useIPCompression != rhs.useIPCompression){
            return false;
        }
        if (type != rhs.type){
            return false;
        }
        // Reached only when all seven fields match. Because hashCode mixes in super.hashCode(),
        // the result then rests on the inherited hash, so field-identical instances with different
        // ManagedResource hashes compare unequal.
        return this.hashCode() == obj.hashCode();
    }

    public int hashCode() {
        final int PRIME = 31;
        // Starts from the inherited hash and folds in each field with result = 31 * result + term.
        // A null string contributes 0, and the flag contributes 1231 for true or 1237 for false.
        // With result 10 before the flag step and the flag true, it becomes 310 + 1231 = 1541.
        int result = super.hashCode();

        result = PRIME * result + (strName == null ? 0 : strName.hashCode());
        result = PRIME * result + (strAHType == null ? 0 : strAHType.hashCode());
        result = PRIME * result + (strESPAuthType == null ? 0 : strESPAuthType.hashCode());
        result = PRIME * result + (strESPEncrType == null ? 0 : strESPEncrType.hashCode());
        result = PRIME * result + (strMode == null ? 0 : strMode.hashCode());
        result = PRIME * result + (useIPCompression ? 1231 : 1237);
        result = PRIME * result + type;
        return result;
    }

    /**
     * This method will clear the changesets for this object.
     */
    protected void clearAllChangeset() {
        BridgeCounterPointObject bridge = null;
        // All clearing is delegated to ManagedResource.
        super.clearAllChangeset();

    }
    
    /**
     * Builds the helper once by reflection, loading it by fully qualified name and calling its
     * TransformSet constructor with this object. The result is cached in a transient field, so it
     * is rebuilt on first use after deserialization.
     */
    private CounterPointObjectHelper getHelper() {
        if (TransformSetHelper == null) {
            CounterPointObjectHelper hp = null;
            String helperName = "com.cisco.cp.engine.security.vpn.ipsec.datamodel.TransformSetHelper";
            Object obj = null;
            try {
                // Every reflective failure is caught, some with a printed stack trace and some
                // silently; in each case obj stays null.
                obj = Class.forName(helperName).getConstructor(TransformSet.class)
                        .newInstance(this);
            } catch (InstantiationException ignore) {
            } catch (IllegalAccessException ignore) {
            } catch (ClassNotFoundException ignore) {
            } catch (IllegalArgumentException e) {
                e.printStackTrace();
            } catch (SecurityException e) {
                e.printStackTrace();
            } catch (InvocationTargetException e) {
                e.printStackTrace();
            } catch (NoSuchMethodException e) {
                e.printStackTrace();
            }
            // A null or wrong-typed result becomes a RuntimeException here, so setter callers see
            // the failure even when its cause was swallowed above.
            if (!(obj instanceof CounterPointObjectHelper))
                throw new RuntimeException("Could not find class " + helperName);
            hp = (CounterPointObjectHelper) obj;

            TransformSetHelper = hp;
        }

        return TransformSetHelper;
    }

    /**
     * The ordinals of this ENUM are used as the keys for all the changesets.
     */
    
    public enum ATTRIBUTE {
        /**
         * The helper matches attrKey against these ordinals (STRNAME 0 through
         * IPSECPROFILESUSINGTHISTS 8), so inserting or reordering constants changes the key each
         * attribute is recorded under.
         */
        STRNAME, STRAHTYPE, STRESPAUTHTYPE, STRESPENCRTYPE, STRMODE, USEIPCOMPRESSION, TYPE, CMAPSUSINGTHISTS, IPSECPROFILESUSINGTHISTS
    };
}
