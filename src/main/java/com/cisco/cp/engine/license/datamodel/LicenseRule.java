/*
 * Holds a license rule as three availability and enablement flags, a name, three license-kind
 * flags and four lists of available or unavailable items. Each setter first passes its attribute's
 * ordinal and the new value to a helper's setAttribute and only then stores the field, so the
 * helper can still read the previous value. The helper is created lazily by reflection from a
 * class name in this package, given this object, and is kept in a transient field. equals and
 * hashCode both cover all eleven fields, and hashCode also folds in the superclass hash.
 */
package com.cisco.cp.engine.license.datamodel;

import com.cisco.cp.engine.datamodel.BridgeCounterPointObject;
import com.cisco.cp.engine.datamodel.CounterPointObjectHelper;
import com.cisco.cp.engine.datamodel.ManagedResource;

import java.lang.reflect.InvocationTargetException;
import java.util.ArrayList;

public class LicenseRule extends ManagedResource{
    
    /**
     * Each constant's ordinal is the key handed to the helper, so inserting or reordering
     * constants changes the keys the helper receives.
     */
    public enum ATTRIBUTE {
        TECHPACKAVAILABLE,
        LICENSEENABLED, 
        FEATURELICAVAILABLE,
        LICENSERULENAME,
        EVALUATIONLIC,
        PERMANENTLIC,
        ENTERPRISELIC,
        AVALIABLETECHPACK,
        UNAVALIABLETECHPACK,
        AVALIABLEFEATURELIC,
        UNAVALIABLEFEATURELIC;
        
    }
    /**
     * Each string holds the name of the matching field below, one per ATTRIBUTE constant.
     */
    public final static String TECHPACKAVAILABLE = "techpackAvailable";
    public final static String LICENSEENABLED = "licenseEnabled";
    public final static String FEATURELICAVAILABLE = "featureLicAvailable";
    public final static String LICENSERULENAME = "licenseruleName";
    public final static String EVALUATIONLIC = "evaluationLic";
    public final static String PERMANENTLIC = "permanentLic";
    public final static String ENTERPRISELIC = "enterpriseLic";
    public final static String AVALIABLETECHPACK = "avaliableTechpack";
    public final static String UNAVALIABLETECHPACK = "unavaliableTechpack";
    public final static String AVALIABLEFEATURELIC = "avaliableFeaturelic";
    public final static String UNAVALIABLEFEATURELIC = "unavaliableFeaturelic";
    
    private boolean techpackAvailable;
    private boolean licenseEnabled;
    private boolean featureLicAvailable;
    private String licenseruleName;
    private boolean evaluationLic;
    private boolean permanentLic;
    private boolean enterpriseLic;
    private ArrayList avaliableTechpack;
    private ArrayList unavaliableTechpack;
    private ArrayList avaliableFeaturelic;
    private ArrayList unavaliableFeaturelic;
    /**
     * Being transient, this reference is skipped by Java serialization and is null after
     * deserialization; getHelper then recreates it on first use.
     */
    private transient CounterPointObjectHelper LicenseRuleHelper;
    
    /**
     * Fields are assigned directly here, not through setters, so construction records no changes
     * and loads no helper; defaults are two availability flags true, the other flags false, name
     * null and four empty lists.
     */
    public LicenseRule(){
        super();
        techpackAvailable = true;
        licenseEnabled = false;
        featureLicAvailable = true;
        avaliableTechpack = new ArrayList();
        unavaliableTechpack = new ArrayList();
        avaliableFeaturelic = new ArrayList();
        unavaliableFeaturelic = new ArrayList();
    }
    public boolean isTechpackAvailable() {
        return techpackAvailable;
    }
    public void setTechpackAvailable(boolean techpackAvailable) {
        // The helper is called before the assignment so it still sees the old value in this
        // object; the boolean is autoboxed for the Object parameter.
        getHelper().setAttribute(ATTRIBUTE.TECHPACKAVAILABLE.ordinal(), techpackAvailable);
        this.techpackAvailable = techpackAvailable;
    }
    public boolean isLicenseEnabled() {
        return licenseEnabled;
    }
    public void setLicenseEnabled(boolean licenseEnabled) {
        getHelper().setAttribute(ATTRIBUTE.LICENSEENABLED.ordinal(), licenseEnabled);
        this.licenseEnabled = licenseEnabled;
    }
    public boolean isFeatureLicAvailable() {
        return featureLicAvailable;
    }
    public void setFeatureLicAvailable(boolean featureLicAvailable) {
        getHelper().setAttribute(ATTRIBUTE.FEATURELICAVAILABLE.ordinal(), featureLicAvailable);
        this.featureLicAvailable = featureLicAvailable;
    }
    public String getLicenseruleName() {
        return licenseruleName;
    }
    public void setLicenseruleName(String licenseruleName) {
        // A null name is passed to the helper as is.
        getHelper().setAttribute(ATTRIBUTE.LICENSERULENAME.ordinal(), licenseruleName);
        this.licenseruleName = licenseruleName;
    }
    public boolean isEvaluationLic() {
        return evaluationLic;
    }
    public void setEvaluationLic(boolean evaluationLic) {
        getHelper().setAttribute(ATTRIBUTE.EVALUATIONLIC.ordinal(), evaluationLic);
        this.evaluationLic = evaluationLic;
    }
    public boolean isPermanentLic() {
        return permanentLic;
    }
    public void setPermanentLic(boolean permanentLic) {
        getHelper().setAttribute(ATTRIBUTE.PERMANENTLIC.ordinal(), permanentLic);
        this.permanentLic = permanentLic;
    }
    public boolean isEnterpriseLic() {
        return enterpriseLic;
    }
    public void setEnterpriseLic(boolean enterpriseLic) {
        getHelper().setAttribute(ATTRIBUTE.ENTERPRISELIC.ordinal(), enterpriseLic);
        this.enterpriseLic = enterpriseLic;
    }
    public ArrayList getAvaliableTechpack() {
        // The list itself is returned, so adding to or removing from it changes this object
        // without going through setAttribute.
        return avaliableTechpack;
    }
    public void setAvaliableTechpack(ArrayList avaliableTechpack) {
        // The argument is stored as the field itself, so later changes to that list by the caller
        // show up here with no helper call.
        getHelper().setAttribute(ATTRIBUTE.AVALIABLETECHPACK.ordinal(), avaliableTechpack);
        this.avaliableTechpack = avaliableTechpack;
    }
    public ArrayList getUnavaliableTechpack() {
        return unavaliableTechpack;
    }
    public void setUnavaliableTechpack(ArrayList unavaliableTechpack) {
        getHelper().setAttribute(ATTRIBUTE.UNAVALIABLETECHPACK.ordinal(), unavaliableTechpack);
        this.unavaliableTechpack = unavaliableTechpack;
    }
    public ArrayList getAvaliableFeaturelic() {
        return avaliableFeaturelic;
    }
    public void setAvaliableFeaturelic(ArrayList avaliableFeaturelic) {
        getHelper().setAttribute(ATTRIBUTE.AVALIABLEFEATURELIC.ordinal(), avaliableFeaturelic);
        this.avaliableFeaturelic = avaliableFeaturelic;
    }
    public ArrayList getUnavaliableFeaturelic() {
        return unavaliableFeaturelic;
    }
    public void setUnavaliableFeaturelic(ArrayList unavaliableFeaturelic) {
        getHelper().setAttribute(ATTRIBUTE.UNAVALIABLEFEATURELIC.ordinal(), unavaliableFeaturelic);
        this.unavaliableFeaturelic = unavaliableFeaturelic;
    }
    
    /**
     * Compares every field, treating two null names or lists as equal and otherwise using String
     * and ArrayList equals, which compare element by element in order.
     */
    public boolean equals(Object obj) {
        if( this == obj ) return true;
        if( obj == null ) return false;

        if( getClass() != obj.getClass() ) return false;

        final LicenseRule rhs = (LicenseRule)obj;
        
        if (techpackAvailable != rhs.techpackAvailable) {
            return false;
        }
        if (licenseEnabled != rhs.licenseEnabled) {
            return false;
        }
        if (featureLicAvailable != rhs.featureLicAvailable) {
            return false;
        }
        if (licenseruleName == null) {
            if (rhs.licenseruleName != null)
                return false;
        } else if (!licenseruleName.equals(rhs.licenseruleName)) {
            return false;
        }
        if (evaluationLic != rhs.evaluationLic) {
            return false;
        }
        if (permanentLic != rhs.permanentLic) {
            return false;
        }
        if (enterpriseLic != rhs.enterpriseLic) {
            return false;
        }
        if (avaliableTechpack == null) {
            if (rhs.avaliableTechpack != null)
                return false;
        } else if (!avaliableTechpack.equals(rhs.avaliableTechpack)) {
            return false;
        }
        if (unavaliableTechpack == null) {
            if (rhs.unavaliableTechpack != null)
                return false;
        } else if (!unavaliableTechpack.equals(rhs.unavaliableTechpack)) {
            return false;
        }
        if (avaliableFeaturelic == null) {
            if (rhs.avaliableFeaturelic != null)
                return false;
        } else if (!avaliableFeaturelic.equals(rhs.avaliableFeaturelic)) {
            return false;
        }
        if (unavaliableFeaturelic == null) {
            if (rhs.unavaliableFeaturelic != null)
                return false;
        } else if (!unavaliableFeaturelic.equals(rhs.unavaliableFeaturelic)) {
            return false;
        }
        // After all fields match, the hashes must also agree; since hashCode includes
        // super.hashCode(), two rules equal field by field still differ if their superclass hashes
        // differ.
        return this.hashCode() == obj.hashCode();
    }
    
    /**
     * Starts from the superclass hash and folds in each field with multiplier 31; booleans add
     * 1231 when true and 1237 when false, nulls add 0, so a superclass hash of 0 and a first flag
     * of true gives 31 * 0 + 1231 = 1231 after the first step.
     */
    public int hashCode(){
        final int PRIME = 31;
        int result = super.hashCode();
        result = PRIME * result + (techpackAvailable ? 1231 : 1237);
        result = PRIME * result + (licenseEnabled ? 1231 : 1237);
        result = PRIME * result + (featureLicAvailable ? 1231 : 1237);
        result = PRIME * result + ((licenseruleName == null) ? 0 : licenseruleName.hashCode());
        result = PRIME * result + (evaluationLic ? 1231 : 1237);
        result = PRIME * result + (permanentLic ? 1231 : 1237);
        result = PRIME * result + (enterpriseLic ? 1231 : 1237);
        result = PRIME * result + ((avaliableTechpack == null) ? 0 : avaliableTechpack.hashCode());
        result = PRIME * result + ((unavaliableTechpack == null) ? 0 : unavaliableTechpack.hashCode());
        result = PRIME * result + ((avaliableFeaturelic == null) ? 0 : avaliableFeaturelic.hashCode());
        result = PRIME * result + ((unavaliableFeaturelic == null) ? 0 : unavaliableFeaturelic.hashCode());
        
        return result;
    }

    @Override
    protected void clearAllChangeset() {
        BridgeCounterPointObject bridge = null;
        super.clearAllChangeset();
    }
    /**
     * Creates the helper only once; later calls return the cached instance.
     */
    private CounterPointObjectHelper getHelper()
    {
        if (LicenseRuleHelper == null)
        {
            // The helper class is looked up by fully qualified name in this package, so it must
            // exist there under exactly this name.
            String helperName = "com.cisco.cp.engine.license.datamodel." + "LicenseRuleHelper";
            Object obj = null;
                try {
                    // Requires a public constructor taking exactly one LicenseRule; this object is
                    // passed to it so the helper can read current values.
                    obj =  Class.forName(helperName).getConstructor(
                            new Class[] {LicenseRule.class}
                            ).newInstance(
                                    new Object[] {this}
                                    );
                } catch (InstantiationException e) {
            } catch (IllegalAccessException e) {
            } catch (ClassNotFoundException e) {
            } catch (IllegalArgumentException e) {
                // In every failure branch obj stays null, whether or not a stack trace is printed,
                // and the check below then throws.
                e.printStackTrace();
            } catch (SecurityException e) {
                e.printStackTrace();
            } catch (InvocationTargetException e) {
                e.printStackTrace();
            } catch (NoSuchMethodException e) {
                e.printStackTrace();
            }

            // Also false when obj is null, so any failed load ends in the RuntimeException rather
            // than a null helper.
            if (obj instanceof CounterPointObjectHelper) {
                LicenseRuleHelper = (CounterPointObjectHelper)obj;
            } else {
                throw new RuntimeException("Could not find class " + helperName);
            }
        }

        return LicenseRuleHelper;
    }
    
}
