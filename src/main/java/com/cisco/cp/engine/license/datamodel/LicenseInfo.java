/*
 * Holds the licensing state of one feature as a data object: each setter first reports the new
 * value to a helper object through setAttribute, keyed by the ordinal of the matching ATTRIBUTE
 * constant, and then stores it in the field. The helper is created lazily by reflection the first
 * time a setter runs, and it is kept in a transient field, so it is rebuilt on first use after
 * deserialization. Equality compares every field and then compares hash codes, and the hash also
 * folds in the superclass hash.
 */
package com.cisco.cp.engine.license.datamodel;

import com.cisco.cp.engine.datamodel.BridgeCounterPointObject;
import com.cisco.cp.engine.datamodel.CounterPointObject;
import com.cisco.cp.engine.datamodel.CounterPointObjectHelper;

import java.lang.reflect.InvocationTargetException;

@SuppressWarnings("serial")
public class LicenseInfo extends CounterPointObject {

    /**
     * Setters pass the ordinal of these constants to the helper as the attribute index, so
     * reordering or inserting constants changes the index each existing setter reports.
     */
    public enum ATTRIBUTE {
        FEATURENAME,
        LICENSESTATE,
        LICENSETYPE,
        ISLICENSECOUNTED,
        MAXLICENSECOUNT,
        TOTALEVALPERIOD,
        EVALPERIODLEFT,
        ISTECHNOLOGYLICENSE,
        ISEULAACCEPTED,
        ISLICENABLED,
        IEEVALUATIONEXPIRED,
        LICENSEINFOKEY,
        TECHEVALENABLED,
        LICENSEFILEPID,
        LICENSEFILESERIALNO,
        INSTALLNEEDED,
        PAKKEY,
        LICENSESTORAGE,
        LICENSEHOST,
        MODULELICENSEHOST

    };


    /**
     * The string constants spell out the bean property names in the same order as ATTRIBUTE,
     * keeping the field's exact casing, for example "licenseinfokey" is all lower case while
     * "licenseState" is camel case.
     */
    public static final String FEATURENAME = "featureName";
    public static final String LICENSESTATE = "licenseState";
    public static final String LICENSETYPE = "licenseType";
    public static final String ISLICENSECOUNTED = "isLicenseCounted";
    public static final String MAXLICENSECOUNT = "maxLicenseCount";
    public static final String TOTALEVALPERIOD = "totalEvalPeriod";
    public static final String EVALPERIODLEFT = "evalPeriodLeft";
    public static final String ISTECHNOLOGYLICENSE = "isTechnologyLicense";
    public static final String ISEULAACCEPTED = "isEulaAccepted";
    public static final String ISLICENABLED = "isLicEnabled";
    public static final String IEEVALUATIONEXPIRED = "ieEvaluationExpired";
    public static final String LICENSEINFOKEY = "licenseinfokey";
    public static final String TECHEVALENABLED = "techEvalEnabled";
    public static final String LICENSEFILEPID = "licensefilepid";
    public static final String LICENSEFILESERIALNO = "licensefileserialno";
    public static final String INSTALLNEEDED = "installNeeded";
    public static final String PAKKEY = "pakkey";
    public static final String LICENSESTORAGE = "licenseStorage";
    public static final String LICENSEHOST = "licensehost";
    public static final String MODULELICENSEHOST = "modulelicensehost";
    
    private String featureName;
    private String licenseState;
    private String licenseType;
    /**
     * The boolean defaults matter for equals and hashCode: two fresh instances compare booleans
     * starting from these values, with isEulaAccepted starting true and the rest false.
     */
    private boolean isLicenseCounted = false;
    private String maxLicenseCount;
    private String totalEvalPeriod;
    private String evalPeriodLeft;
    private boolean isTechnologyLicense = false;
    /**
     * A new object reports the EULA as accepted until setIsEulaAccepted(false) is called, and this
     * default bypasses the helper because no setter runs.
     */
    private boolean isEulaAccepted = true;
    private boolean isLicEnabled;
    private boolean ieEvaluationExpired;
    private String licenseinfokey;
    private boolean techEvalEnabled;
    private String licensefilepid;
    private String licensefileserialno;
    private boolean installNeeded;
    private String pakkey;
    private String licenseStorage;

    /**
     * Constructor for LicenseInfo.
     */
    public LicenseInfo() {
        // Leaves every field at its default and does not create the helper; the helper appears
        // only when the first setter is called.
        super();
    }

    /**
     * Constructor for LicenseInfo.
     */
    public LicenseInfo(String featureName, String licenseinfokey) {
        // featureName and licenseinfokey have no setters, so this constructor is the only place
        // they get a value.
        super();
        // Both key fields are assigned directly rather than through setAttribute, so the helper is
        // never told about them.
        this.featureName = featureName;
        this.licenseinfokey = licenseinfokey;
    }

    /**
     * @return Returns the featureName.
     */
    public String getFeatureName() {
        return featureName;
    }

  
  
    /**
     * @return Returns the licenseState.
     */
    public String getLicenseState() {
        return licenseState;
    }

    /**
     * @param licenseState The licenseState to set.
     */
    public void setLicenseState(String licenseState) {
        // The helper is called before the field is assigned, so if getHelper throws because the
        // helper class cannot be loaded, the field keeps its old value.
        getHelper().setAttribute(ATTRIBUTE.LICENSESTATE.ordinal(), licenseState);
        this.licenseState = licenseState;
    }

    /**
     * @return Returns the licenseType.
     */
    public String getLicenseType() {
        return licenseType;
    }

    /**
     * @param licenseType The licenseType to set.
     */
    public void setLicenseType(String licenseType) {
        // Same order as every setter: report the value under the constant's ordinal, then store it
        // locally.
        getHelper().setAttribute(ATTRIBUTE.LICENSETYPE.ordinal(), licenseType);
        this.licenseType = licenseType;
    }

    /**
     * @return Returns the isLicenseCounted.
     */
    public boolean isIsLicenseCounted() {
        return isLicenseCounted;
    }

    /**
     * @param isLicenseCounted The isLicenseCounted to set.
     */
    public void setIsLicenseCounted(boolean isLicenseCounted) {
        // Boolean values are handed to setAttribute as they are, with the same ordinal-indexed
        // call as the String setters.
        getHelper().setAttribute(ATTRIBUTE.ISLICENSECOUNTED.ordinal(), isLicenseCounted);
        this.isLicenseCounted = isLicenseCounted;
    }

    /**
     * @return Returns the maxLicenseCount.
     */
    public String getMaxLicenseCount() {
        return maxLicenseCount;
    }

    /**
     * @param maxLicenseCount The maxLicenseCount to set.
     */
    public void setMaxLicenseCount(String maxLicenseCount) {
        getHelper().setAttribute(ATTRIBUTE.MAXLICENSECOUNT.ordinal(), maxLicenseCount);
        this.maxLicenseCount = maxLicenseCount;
    }

    /**
     * @return Returns the totalEvalPeriod.
     */
    public String getTotalEvalPeriod() {
        return totalEvalPeriod;
    }

    /**
     * @param totalEvalPeriod The totalEvalPeriod to set.
     */
    public void setTotalEvalPeriod(String totalEvalPeriod) {
        getHelper().setAttribute(ATTRIBUTE.TOTALEVALPERIOD.ordinal(), totalEvalPeriod);
        this.totalEvalPeriod = totalEvalPeriod;
    }

    /**
     * @return Returns the evalPeriodLeft.
     */
    public String getEvalPeriodLeft() {
        return evalPeriodLeft;
    }

    /**
     * @param evalPeriodLeft The evalPeriodLeft to set.
     */
    public void setEvalPeriodLeft(String evalPeriodLeft) {
        getHelper().setAttribute(ATTRIBUTE.EVALPERIODLEFT.ordinal(), evalPeriodLeft);
        this.evalPeriodLeft = evalPeriodLeft;
    }

    /**
     * @return Returns the isTechnologyLicense.
     */
    public boolean isIsTechnologyLicense() {
        return isTechnologyLicense;
    }

    /**
     * @param isTechnologyLicense The isTechnologyLicense to set.
     */
    public void setIsTechnologyLicense(boolean isTechnologyLicense) {
        getHelper().setAttribute(ATTRIBUTE.ISTECHNOLOGYLICENSE.ordinal(), isTechnologyLicense);
        this.isTechnologyLicense = isTechnologyLicense;
    }

    /**
     * @return Returns the isEulaAccepted.
     */
    public boolean isIsEulaAccepted() {
        return isEulaAccepted;
    }

    /**
     * @param isEulaAccepted The isEulaAccepted to set.
     */
    public void setIsEulaAccepted(boolean isEulaAccepted) {
        // Calling this with false is the only way to change the true default that the field starts
        // with.
        getHelper().setAttribute(ATTRIBUTE.ISEULAACCEPTED.ordinal(), isEulaAccepted);
        this.isEulaAccepted = isEulaAccepted;
    }

    /**
     * @return Returns the isLicEnabled.
     */
    public boolean isIsLicEnabled() {
        return isLicEnabled;
    }

    /**
     * @param isLicEnabled The isLicEnabled to set.
     */
    public void setIsLicEnabled(boolean isLicEnabled) {
        getHelper().setAttribute(ATTRIBUTE.ISLICENABLED.ordinal(), isLicEnabled);
        this.isLicEnabled = isLicEnabled;
    }

    /**
     * @return Returns the ieEvaluationExpired.
     */
    public boolean isIeEvaluationExpired() {
        return ieEvaluationExpired;
    }

    /**
     * @param ieEvaluationExpired The ieEvaluationExpired to set.
     */
    public void setIeEvaluationExpired(boolean ieEvaluationExpired) {
        getHelper().setAttribute(ATTRIBUTE.IEEVALUATIONEXPIRED.ordinal(), ieEvaluationExpired);
        this.ieEvaluationExpired = ieEvaluationExpired;
    }

    /**
     * @return Returns the licenseinfokey.
     */
    public String getLicenseinfokey() {
        return licenseinfokey;
    }

    /**
     * @return Returns the techEvalEnabled.
     */
    public boolean isTechEvalEnabled() {
        return techEvalEnabled;
    }

    /**
     * @param techEvalEnabled The techEvalEnabled to set.
     */
    public void setTechEvalEnabled(boolean techEvalEnabled) {
        getHelper().setAttribute(ATTRIBUTE.TECHEVALENABLED.ordinal(), techEvalEnabled);
        this.techEvalEnabled = techEvalEnabled;
    }

    /**
     * @return Returns the licensefilepid.
     */
    public String getLicensefilepid() {
        return licensefilepid;
    }

    /**
     * @param licensefilepid The licensefilepid to set.
     */
    public void setLicensefilepid(String licensefilepid) {
        // The index reported here is the LICENSEFILEPID ordinal, so this setter follows the enum's
        // position for that constant, not the field's position in the class.
        getHelper().setAttribute(ATTRIBUTE.LICENSEFILEPID.ordinal(), licensefilepid);
        this.licensefilepid = licensefilepid;
    }

    /**
     * @return Returns the licensefileserialno.
     */
    public String getLicensefileserialno() {
        return licensefileserialno;
    }

    /**
     * @param licensefileserialno The licensefileserialno to set.
     */
    public void setLicensefileserialno(String licensefileserialno) {
        getHelper().setAttribute(ATTRIBUTE.LICENSEFILESERIALNO.ordinal(), licensefileserialno);
        this.licensefileserialno = licensefileserialno;
    }

    /**
     * @return Returns the installNeeded.
     */
    public boolean isInstallNeeded() {
        return installNeeded;
    }

    /**
     * @param installNeeded The installNeeded to set.
     */
    public void setInstallNeeded(boolean installNeeded) {
        getHelper().setAttribute(ATTRIBUTE.INSTALLNEEDED.ordinal(), installNeeded);
        this.installNeeded = installNeeded;
    }

    /**
     * @return Returns the pakkey.
     */
    public String getPakkey() {
        return pakkey;
    }

    /**
     * @param pakkey The pakkey to set.
     */
    public void setPakkey(String pakkey) {
        getHelper().setAttribute(ATTRIBUTE.PAKKEY.ordinal(), pakkey);
        this.pakkey = pakkey;
    }

    /**
     * @return Returns the licenseStorage.
     */
    public String getLicenseStorage() {
        return licenseStorage;
    }

    /**
     * @param licenseStorage The licenseStorage to set.
     */
    public void setLicenseStorage(String licenseStorage) {
        // Last setter with a matching field; the ATTRIBUTE constants after LICENSESTORAGE have no
        // field or setter in this class.
        getHelper().setAttribute(ATTRIBUTE.LICENSESTORAGE.ordinal(), licenseStorage);
        this.licenseStorage = licenseStorage;
    }

    @Override
    public boolean equals(Object obj) {
        // A quick exit for the same reference; it skips all the field comparisons below.
        if( this == obj )
            return true;
        if( obj == null )
            return false;
        // Because this compares exact runtime classes, an instance of a subclass is never equal to
        // a plain LicenseInfo, even when all fields match.
        if( getClass() != obj.getClass() )
            return false;
        
        LicenseInfo rhs = (LicenseInfo) obj;
        
        // Each String field uses the same null-safe pattern: two nulls count as equal, and a null
        // on only one side makes the objects unequal.
        if( featureName == null ) {
            if( rhs.featureName != null )
                return false;
        }
        else if( !featureName.equals(rhs.featureName) ) {
            return false;
        }
        if( licenseState == null ) {
            if( rhs.licenseState != null )
                return false;
        }
        else if( !licenseState.equals(rhs.licenseState) ) {
            return false;
        }
        if( licenseType == null ) {
            if( rhs.licenseType != null )
                return false;
        }
        else if( !licenseType.equals(rhs.licenseType) ) {
            return false;
        }
        // Primitive booleans are compared directly, with no null case needed.
        if( isLicenseCounted != rhs.isLicenseCounted )
            return false;
        if( maxLicenseCount == null ) {
            if( rhs.maxLicenseCount != null )
                return false;
        }
        else if( !maxLicenseCount.equals(rhs.maxLicenseCount) ) {
            return false;
        }
        if( totalEvalPeriod == null ) {
            if( rhs.totalEvalPeriod != null )
                return false;
        }
        else if( !totalEvalPeriod.equals(rhs.totalEvalPeriod) ) {
            return false;
        }
        if( evalPeriodLeft == null ) {
            if( rhs.evalPeriodLeft != null )
                return false;
        }
        else if( !evalPeriodLeft.equals(rhs.evalPeriodLeft) ) {
            return false;
        }
        if( isTechnologyLicense != rhs.isTechnologyLicense )
            return false;
        if( isEulaAccepted != rhs.isEulaAccepted )
            return false;
        if( isLicEnabled != rhs.isLicEnabled )
            return false;
        if( ieEvaluationExpired != rhs.ieEvaluationExpired )
            return false;
        // licenseinfokey is compared like the other Strings, even though it is set only by the
        // constructor.
        if( licenseinfokey == null ) {
            if( rhs.licenseinfokey != null )
                return false;
        }
        else if( !licenseinfokey.equals(rhs.licenseinfokey) ) {
            return false;
        }
        if( techEvalEnabled != rhs.techEvalEnabled )
            return false;
        if( licensefilepid == null ) {
            if( rhs.licensefilepid != null )
                return false;
        }
        else if( !licensefilepid.equals(rhs.licensefilepid) ) {
            return false;
        }
        if( licensefileserialno == null ) {
            if( rhs.licensefileserialno != null )
                return false;
        }
        else if( !licensefileserialno.equals(rhs.licensefileserialno) ) {
            return false;
        }
        if( installNeeded != rhs.installNeeded )
            return false;
        if( pakkey == null ) {
            if( rhs.pakkey != null )
                return false;
        }
        else if( !pakkey.equals(rhs.pakkey) ) {
            return false;
        }
        // This is the last field check; after it, every field declared here has matched.
        if( licenseStorage == null ) {
            if( rhs.licenseStorage != null )
                return false;
        }
        else if( !licenseStorage.equals(rhs.licenseStorage) ) {
            return false;
        }
        
        // All own fields already match at this point, so the hash comparison can only differ
        // through super.hashCode(). Equality therefore also depends on whatever state the
        // superclass hashes.
        return hashCode() == obj.hashCode();
    }

    @Override
    public int hashCode() {
        // Standard 31-multiplier chaining: each step multiplies the running value by 31 and adds
        // the next field's hash, with int overflow wrapping silently.
        final int PRIME = 31;
        // Seeding with the superclass hash makes the result depend on superclass state as well as
        // the fields below.
        int result = super.hashCode();
        // A null String contributes 0, so a null field and an empty String both add 0 at this
        // step.
        result = PRIME * result + ((featureName == null) ? 0 : featureName.hashCode());
        result = PRIME * result + ((licenseState == null) ? 0 : licenseState.hashCode());
        result = PRIME * result + ((licenseType == null) ? 0 : licenseType.hashCode());
        // 1231 and 1237 are the same values Boolean.hashCode uses for true and false. Flipping
        // this flag changes this step by 6, and that difference is then multiplied by 31 in each
        // of the 14 later steps.
        result = PRIME * result + (isLicenseCounted ? 1231 : 1237);
        result = PRIME * result + ((maxLicenseCount == null) ? 0 : maxLicenseCount.hashCode());
        result = PRIME * result + ((totalEvalPeriod == null) ? 0 : totalEvalPeriod.hashCode());
        result = PRIME * result + ((evalPeriodLeft == null) ? 0 : evalPeriodLeft.hashCode());
        result = PRIME * result + (isTechnologyLicense ? 1231 : 1237);
        result = PRIME * result + (isEulaAccepted ? 1231 : 1237);
        result = PRIME * result + (isLicEnabled ? 1231 : 1237);
        result = PRIME * result + (ieEvaluationExpired ? 1231 : 1237);
        result = PRIME * result + ((licenseinfokey == null) ? 0 : licenseinfokey.hashCode());
        result = PRIME * result + (techEvalEnabled ? 1231 : 1237);
        result = PRIME * result + ((licensefilepid == null) ? 0 : licensefilepid.hashCode());
        result = PRIME * result + ((licensefileserialno == null) ? 0 : licensefileserialno.hashCode());
        result = PRIME * result + (installNeeded ? 1231 : 1237);
        result = PRIME * result + ((pakkey == null) ? 0 : pakkey.hashCode());
        result = PRIME * result + ((licenseStorage == null) ? 0 : licenseStorage.hashCode());
        // For the same inputs the result matches what equals compares at its final step, so equal
        // objects always produce equal hashes.
        return result;
    }

    /*
     * <b>clearAllChangeset, getHelper </b> are redundant helper functions for all
     * CounterpointObject classes.
     */

    @Override
    protected void clearAllChangeset() {
        BridgeCounterPointObject bridge = null;
        // Delegates entirely to the superclass; this class adds no changeset state of its own to
        // clear.
        super.clearAllChangeset();
    }
    
    private CounterPointObjectHelper getHelper(){
        // The helper is created once per instance and reused by every later setter; the transient
        // field is null again after deserialization, so it is rebuilt here.
        if(LicenseInfoHelper == null){
            String helperName = "com.cisco.cp.engine.license.datamodel.LicenseInfoHelper";
            Object obj = null;
            try {
                // The helper class is looked up by name and must have a public constructor that
                // takes a LicenseInfo; this object is passed in so the helper is bound to it.
                obj = Class.forName(helperName)
                .getConstructor(LicenseInfo.class).newInstance(this);
            } catch (InstantiationException e) {
            } catch (IllegalAccessException e) {
            } catch (ClassNotFoundException e) {
            } catch (IllegalArgumentException e) {
                // Most reflection failures only print a stack trace, and some are swallowed with
                // no output, but in every case obj stays null, so the check below turns each
                // failure into the same RuntimeException.
                e.printStackTrace();
            } catch (SecurityException e) {
                e.printStackTrace();
            } catch (InvocationTargetException e) {
                e.printStackTrace();
            } catch (NoSuchMethodException e) {
                e.printStackTrace();
            }
             // This also rejects a class that loads and constructs successfully but does not
             // extend CounterPointObjectHelper.
             if ( obj instanceof CounterPointObjectHelper ) {
                 LicenseInfoHelper = (CounterPointObjectHelper) obj;
             } else {
                 // The exception is unchecked, so it propagates out of whichever setter triggered
                 // the lookup, before that setter assigns its field.
                 throw new RuntimeException("Could not find class " + helperName);
             }
        }
        // On success the same helper is returned on every later call, so all setters on one
        // instance report to one changeset holder.
        return LicenseInfoHelper;
    }
    
    /*
     * This is a place holder to allow bridge to store Helper instance to maintain
     * changeset of each entity attribute it represent
     */
    private transient CounterPointObjectHelper LicenseInfoHelper;
}
