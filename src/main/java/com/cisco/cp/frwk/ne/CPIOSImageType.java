/*
 * Maps an IOS image code string to an image type by case-insensitive substring search, then
 * answers SMI, EMI and crypto questions about that type. Most results are shared constants, and
 * the predicates test them with ==, so identity carries the meaning. Codes containing "universal"
 * get a fresh instance whose license starts as ipbase, and their answers then depend on the
 * license and on which universal name they hold. Unmatched codes get a fresh instance named after
 * the code, which is == to no constant, so every predicate on it returns false.
 */
package com.cisco.cp.frwk.ne;

import com.cisco.cp.frwk.util.str.StrLib;

import java.io.Serializable;

/**
 * Encodes the IOS image type. Container class used for holding an
 * enum-like constant indicating the type like SMI, EMI, CRYPTO etc.
 * The predefined constants are compared by identity.
 *
 * <p/> See [EMI | SMI | CRYPTO]
 *
 */
public class CPIOSImageType implements Serializable {

    /**
     * Name returned by toString; for universal instances the predicates also compare it by string
     * value.
     */
    private String _imageType = null;

    /**
     * Shared instances compared by identity, so a type built elsewhere with the same name never
     * matches them.
     */
    public static final CPIOSImageType SMI = new CPIOSImageType("SMI");
    public static final CPIOSImageType EMI = new CPIOSImageType("EMI");
    public static final CPIOSImageType CRYPTO = new CPIOSImageType("CRYPTO");

    public static final CPIOSImageType CRYPTO_SMI = new CPIOSImageType("CRYPTO-SMI");
    public static final CPIOSImageType CRYPTO_EMI = new CPIOSImageType("CRYPTO-EMI");
    public static final CPIOSImageType IP_BASE = new CPIOSImageType("IP-BASE");
    public static final CPIOSImageType IP_BASE_CRYPTO = new CPIOSImageType("IP-BASE-CRYPTO");
    public static final CPIOSImageType IP_SERVICES = new CPIOSImageType("IP-SERV");
    public static final CPIOSImageType IP_SERVICES_CRYPTO = new CPIOSImageType("IP-SERV-CRYPTO");
    public static final CPIOSImageType IP_VOICE = new CPIOSImageType("IP-VOICE");
    public static final CPIOSImageType IP_VOICE_CRYPTO = new CPIOSImageType("IP-VOICE-CRYPTO");
    public static final CPIOSImageType SP_SERVICES = new CPIOSImageType("SP-SERV");
    public static final CPIOSImageType SP_SERVICES_CRYPTO = new CPIOSImageType("SP-SERV-CRYPTO");
    public static final CPIOSImageType ADV_IP_SERVICES = new CPIOSImageType("ADV-IP-SERV");
    public static final CPIOSImageType ADV_IP_SERVICES_CRYPTO = new CPIOSImageType("ADV-IP-SERV-CRYPTO");
    public static final CPIOSImageType ENT_BASE_CRYPTO = new CPIOSImageType("ENT-BASE-CRYPTO");
    public static final CPIOSImageType ENT_BASE = new CPIOSImageType("ENT-BASE");
    public static final CPIOSImageType ENT_SERVICES_CRYPTO = new CPIOSImageType("ENT-SERVICES-CRYPTO");
    public static final CPIOSImageType ENT_SERVICES = new CPIOSImageType("ENT-SERVICES");

    public static final CPIOSImageType ENTERPRISE_CRYPTO = new CPIOSImageType("ENTERPRISE-CRYPTO");

    public static final CPIOSImageType ADV_ENTERPRISE = new CPIOSImageType("ADV-ENTERPRISE");
    public static final CPIOSImageType ADV_ENTERPRISE_CRYPTO = new CPIOSImageType("ADV-ENTERPRISE-CRYPTO");
    public static final CPIOSImageType ADV_SECURITY = new CPIOSImageType("ADV-SECURITY");
    public static final CPIOSImageType ADV_SECURITY_CRYPTO = new CPIOSImageType("ADV-SECURITY-CRYPTO");
    public static final CPIOSImageType L2_PREM = new CPIOSImageType("L2-PREM");
    public static final CPIOSImageType L2_PREM_CRYPTO = new CPIOSImageType("L2-PREM-CRYPTO");

    /**
     * getCPIOSImageType never returns this constant, so isDefault is true only where callers pass
     * DEFAULT itself.
     */
    public static final CPIOSImageType DEFAULT = new CPIOSImageType("DEFAULT");

    /**
     * License names compared with equals against _license, but only for instances named
     * "universal" or "universalk9".
     */
    public static final String LICENSE_IPBASE = "ipbase";
    public static final String LICENSE_IPSERVICES = "ipservices";
    public static final String LICENSE_ADVIPSERVICES = "advipservices";

    /**
     * Stays null on every constant; getCPIOSImageType sets it only on the universal instances it
     * creates.
     */
    private String _license = null;

    /**
     * Private, so new instances come only from the constants and from getCPIOSImageType.
     */
    private CPIOSImageType(String imageType) {
        _imageType = imageType;
    }

    /**
     * Returns the first branch whose substring occurs in iosCode, so test order decides the
     * result; for "c1841-advipservicesk9-mz" the earlier families miss and "advipservicesk9"
     * matches, giving ADV_IP_SERVICES_CRYPTO.
     */
    public final static CPIOSImageType getCPIOSImageType(String iosCode) {

        // Each family tests its K2/K8/K9 crypto forms before the bare name, since the bare name is
        // a substring of every crypto form.
        if ( (StrLib.indexOfIgnoreCase(iosCode, "adventerprisek2") != -1) ||
                (StrLib.indexOfIgnoreCase(iosCode, "adventerprisek8") != -1) ||
                (StrLib.indexOfIgnoreCase(iosCode, "adventerprisek9") != -1) ) {
            return ADV_ENTERPRISE_CRYPTO;
        } else if (StrLib.indexOfIgnoreCase(iosCode, "adventerprise") != -1) {
            return ADV_ENTERPRISE;
        } else if ( (StrLib.indexOfIgnoreCase(iosCode, "entservicesk2") != -1) ||
                (StrLib.indexOfIgnoreCase(iosCode, "entservicesk8") != -1) ||
                (StrLib.indexOfIgnoreCase(iosCode, "entservicesk9") != -1) ) {
            return ENT_SERVICES_CRYPTO;
        } else if (StrLib.indexOfIgnoreCase(iosCode, "entservices") != -1) {
            return ENT_SERVICES;
        } else if ( (StrLib.indexOfIgnoreCase(iosCode, "entbasek2") != -1) ||
                (StrLib.indexOfIgnoreCase(iosCode, "entbasek8") != -1) ||
                (StrLib.indexOfIgnoreCase(iosCode, "entbasek9") != -1) ) {
            return ENT_BASE_CRYPTO;
        } else if (StrLib.indexOfIgnoreCase(iosCode, "entbase") != -1) {
            return ENT_BASE;
        } else if ( (StrLib.indexOfIgnoreCase(iosCode, "advsecurityk2") != -1) ||
                (StrLib.indexOfIgnoreCase(iosCode, "advsecurityk8") != -1) ||
                (StrLib.indexOfIgnoreCase(iosCode, "advsecurityk9") != -1) ) {
            return ADV_SECURITY_CRYPTO;
        } else if (StrLib.indexOfIgnoreCase(iosCode, "advsecurity") != -1) {
            return ADV_SECURITY;
        } else if ( (StrLib.indexOfIgnoreCase(iosCode, "spservicesk2") != -1) ||
                (StrLib.indexOfIgnoreCase(iosCode, "spservicesk8") != -1) ||
                (StrLib.indexOfIgnoreCase(iosCode, "spservicesk9") != -1) ) {
            return SP_SERVICES_CRYPTO;
        } else if (StrLib.indexOfIgnoreCase(iosCode, "spservices") != -1) {
            return SP_SERVICES;
        } else if ( (StrLib.indexOfIgnoreCase(iosCode, "advipservicesk2") != -1) ||
                (StrLib.indexOfIgnoreCase(iosCode, "advipservicesk8") != -1) ||
                (StrLib.indexOfIgnoreCase(iosCode, "advipservicesk9") != -1) ) {
            // Must stay ahead of the ipservices tests, because "advipservices" contains
            // "ipservices" and would otherwise be classed as IP_SERVICES.
            return ADV_IP_SERVICES_CRYPTO;
        } else if (StrLib.indexOfIgnoreCase(iosCode, "advipservices") != -1) {
            return ADV_IP_SERVICES;
        } else if ( (StrLib.indexOfIgnoreCase(iosCode, "ipservicesk2") != -1) ||
                (StrLib.indexOfIgnoreCase(iosCode, "ipservicesk8") != -1) ||
                (StrLib.indexOfIgnoreCase(iosCode, "ipservicesk9") != -1) ) {
            return IP_SERVICES_CRYPTO;
        } else if (StrLib.indexOfIgnoreCase(iosCode, "ipservices") != -1) {
            return IP_SERVICES;
        } else if ( (StrLib.indexOfIgnoreCase(iosCode, "ipvoicek2") != -1) ||
                (StrLib.indexOfIgnoreCase(iosCode, "ipvoicek8") != -1) ||
                (StrLib.indexOfIgnoreCase(iosCode, "ipvoicek9") != -1) ) {
            return IP_VOICE_CRYPTO;
        } else if (StrLib.indexOfIgnoreCase(iosCode, "ipvoice") != -1) {
            return IP_VOICE;
        } else if ( (StrLib.indexOfIgnoreCase(iosCode, "ipbasek2") != -1) ||
                (StrLib.indexOfIgnoreCase(iosCode, "ipbasek8") != -1) ||
                (StrLib.indexOfIgnoreCase(iosCode, "ipbasek9") != -1) ) {
            return IP_BASE_CRYPTO;
        } else if (StrLib.indexOfIgnoreCase(iosCode, "ipbase") != -1) {
            return IP_BASE;
        } else if ( (StrLib.indexOfIgnoreCase(iosCode, "l2premiumk2") != -1) ||
                (StrLib.indexOfIgnoreCase(iosCode, "l2premiumk8") != -1) ||
                (StrLib.indexOfIgnoreCase(iosCode, "l2premiumk9") != -1) ) {
            return L2_PREM_CRYPTO;
        } else if (StrLib.indexOfIgnoreCase(iosCode, "l2premium") != -1) {
            return L2_PREM;
        } else if ( (StrLib.indexOfIgnoreCase(iosCode, "I5K2") != -1) ||
                (StrLib.indexOfIgnoreCase(iosCode, "I5K8") != -1) ||
                (StrLib.indexOfIgnoreCase(iosCode, "I5K9") != -1) ) {
            return CRYPTO_EMI;
        } else if ( (StrLib.indexOfIgnoreCase(iosCode, "I9K2") != -1) ||
                (StrLib.indexOfIgnoreCase(iosCode, "I9K8") != -1) ||
                (StrLib.indexOfIgnoreCase(iosCode, "I9K9") != -1) ) {
            return CRYPTO_SMI;
        } else if (StrLib.indexOfIgnoreCase(iosCode, "I5") != -1) {
            return EMI;
        } else if (StrLib.indexOfIgnoreCase(iosCode, "I9") != -1) {
            return SMI;
        } else if (StrLib.indexOfIgnoreCase(iosCode, "universalk9") != -1) {
            CPIOSImageType type = new CPIOSImageType("universalk9");
            type.setLicense(LICENSE_IPBASE);
            return type;
        } else if ( (StrLib.indexOfIgnoreCase(iosCode, "K2") != -1) ||
                (StrLib.indexOfIgnoreCase(iosCode, "K8") != -1) ||
                (StrLib.indexOfIgnoreCase(iosCode, "K9") != -1) ) {
            // crypto image of a family not matched above
            return CRYPTO;
        } else if (StrLib.indexOfIgnoreCase(iosCode, "universal") != -1) {
            CPIOSImageType type = new CPIOSImageType("universal");
            type.setLicense(LICENSE_IPBASE);
            return type;
        } else {

            // Fresh instance whose toString gives back the input code.
            return new CPIOSImageType(iosCode);
        }
    }

    /**
     * True for the base-level constants, or for either universal name while its license is ipbase.
     */
    public boolean isSmi() {
        if((this == SMI) ||
                (this == CRYPTO_SMI) ||
                (this == IP_BASE) ||
                (this == IP_BASE_CRYPTO) ||
                (this == ENT_BASE) ||
                (this == ENT_BASE_CRYPTO)) {
            return true;
        } else if (("universal".equals(_imageType) || "universalk9".equals(_imageType)) &&
                LICENSE_IPBASE.equals(getLicense())) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * True for every services, enterprise, security and voice constant, or for a universal name
     * licensed ipservices or advipservices.
     */
    public boolean isEmi(){
        if((this == EMI) ||
                (this == CRYPTO_EMI) ||
                (this == IP_SERVICES) ||
                (this == IP_SERVICES_CRYPTO) ||
                (this == ADV_IP_SERVICES) ||
                (this == ADV_IP_SERVICES_CRYPTO) ||
                (this == ENT_SERVICES) ||
                (this == ENT_SERVICES_CRYPTO) ||
                (this == ADV_ENTERPRISE) ||
                (this == ADV_ENTERPRISE_CRYPTO) ||
                (this == SP_SERVICES) ||
                (this == SP_SERVICES_CRYPTO) ||
                (this == ADV_SECURITY) ||
                (this == ADV_SECURITY_CRYPTO) ||
                (this == IP_VOICE) ||
                (this == IP_VOICE_CRYPTO)) {
            return true;
        } else if (("universal".equals(_imageType) || "universalk9".equals(_imageType)) &&
                (LICENSE_IPSERVICES.equals(getLicense()) ||
                        LICENSE_ADVIPSERVICES.equals(getLicense()))) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Unlike isSmi, only "universalk9" counts here, so a plain "universal" instance licensed
     * ipbase is SMI but not crypto SMI.
     */
    public boolean isCryptoSmi() {
        if(this == CRYPTO_SMI ||
                (this == IP_BASE_CRYPTO) ||
                (this == ENT_BASE_CRYPTO)) {
            return true;
        } else if ("universalk9".equals(_imageType)&&
                LICENSE_IPBASE.equals(getLicense())) {
            return true;
        } else {
            return false;
        }
    }
    
    /**
     * The universal branch, like isCryptoSmi, accepts only "universalk9", with either services
     * license.
     */
    public boolean isCryptoEmi(){
        if((this == CRYPTO_EMI) ||
                (this == IP_SERVICES_CRYPTO) ||
                (this == ADV_IP_SERVICES_CRYPTO) ||
                (this == ADV_ENTERPRISE_CRYPTO)||
                (this == ENT_SERVICES_CRYPTO) ||
                (this == SP_SERVICES_CRYPTO) ||
                (this == ADV_SECURITY_CRYPTO) ||
                (this == IP_VOICE_CRYPTO)) {
            return true;
        } else if ("universalk9".equals(_imageType) &&
                (LICENSE_IPSERVICES.equals(getLicense()) ||
                        LICENSE_ADVIPSERVICES.equals(getLicense()))) {
            return true;
        } else {
            return false;
        }
    }
    
    
    
    /**
     * CRYPTO is neither SMI nor EMI, so it is listed here directly; every other crypto answer
     * comes from the two narrower checks.
     */
    public boolean isCrypto() {
        return( (this == CRYPTO) || (isCryptoSmi()) || (isCryptoEmi()) );
    }

    public boolean isDefault() {
        return (this == DEFAULT);
    }

    /**
     * Changes what the predicates return for universal instances; on constants it has no effect on
     * any predicate.
     */
    public final void setLicense(String license) {
        this._license = license;
    }

    public final String getLicense(){
    	return this._license;
    }
    
    /**
     * Returns the name of this IOS image type.
     * @return the String identifying the IOS image type.
     */
    @Override
    public String toString() {
        return _imageType;
    }

}
