/*
 * Records attribute changes of a LicenseRule as changesets before the rule's own fields change.
 * setAttribute matches the integer key against the ordinals of LicenseRule.ATTRIBUTE and reads the
 * current value through the rule's matching getter. When the new value differs from that current
 * value, it appends a SimpleChangeset holding both values to the rule's changeset. That changeset
 * is reached through a BridgeCounterPointObject built once in the constructor. The helper never
 * writes the attribute itself, so a caller must invoke setAttribute while the rule still holds the
 * old value.
 */
package com.cisco.cp.engine.license.datamodel;

import com.cisco.cp.engine.datamodel.BridgeCounterPointObject;
import com.cisco.cp.engine.datamodel.CounterPointObject;
import com.cisco.cp.engine.datamodel.CounterPointObjectHelper;
import com.cisco.cp.engine.datamodel.DatamodelHelperUtil;
import com.cisco.cp.frwk.common.dmchangeset.Changeset;
import com.cisco.cp.frwk.common.dmchangeset.SimpleChangeset;

public class LicenseRuleHelper extends CounterPointObjectHelper {

	/**
	 * The rule whose getters supply the old values compared in setAttribute.
	 */
	private LicenseRule licenseRule;
	/**
	 * Wraps the same rule once; every recorded change goes into the changeset returned by its
	 * getChangeset().
	 */
	private BridgeCounterPointObject bridge;
	
    /**
     * Binds the helper to one rule for its whole lifetime; both fields refer to that same rule.
     */
    public LicenseRuleHelper(LicenseRule licenseRule) {
        this.licenseRule = licenseRule;
    	bridge = new BridgeCounterPointObject(licenseRule);
    }

	@Override
	public void addToCollection(int attrKey, CounterPointObject value) {
		
	}

	@Override
	public void mergeChangeset(CounterPointObject cpObject, Changeset[] changes) {
		
	}

	@Override
	public boolean equals(CounterPointObject cpObj1, CounterPointObject cpObj2) {
		return false;
	}

	@Override
	public void removeFromCollection(int attrKey, CounterPointObject value) {
		
	}

	@Override
	public void setAttribute(int attrKey, Object value) {
        // Keys are enum ordinals, so reordering LicenseRule.ATTRIBUTE changes which branch a
        // stored key selects. A key matching no branch falls through every test and records
        // nothing.
        if (LicenseRule.ATTRIBUTE.TECHPACKAVAILABLE.ordinal() == attrKey) {
            Object newTechpackAvailable = value;
            // Read before the rule's field is updated; if the caller assigned first, old and new
            // would compare equal and the change would be lost from the changeset.
            Object oldTechpackAvailable = licenseRule.isTechpackAvailable();
            // Example: current value true and value false add a SimpleChangeset(attrKey, true,
            // false); passing true again adds nothing because isEquals reports no difference.
            if (!DatamodelHelperUtil.isEquals(newTechpackAvailable, oldTechpackAvailable)) {
            	SimpleChangeset change = new SimpleChangeset(attrKey, oldTechpackAvailable, newTechpackAvailable);
                DatamodelHelperUtil.addToChangeSet(bridge.getChangeset(), change);
            }
        } else if (LicenseRule.ATTRIBUTE.LICENSEENABLED.ordinal() == attrKey) {
            Object newLicenseEnabled = value;
            // Same shape as the branch above: read the current value, compare, and record only on
            // a difference.
            Object oldLicenseEnabled = licenseRule.isLicenseEnabled();
            if (!DatamodelHelperUtil.isEquals(newLicenseEnabled, oldLicenseEnabled)) {
            	SimpleChangeset change = new SimpleChangeset(attrKey, oldLicenseEnabled, newLicenseEnabled);
                DatamodelHelperUtil.addToChangeSet(bridge.getChangeset(), change);
            }
        } else if (LicenseRule.ATTRIBUTE.FEATURELICAVAILABLE.ordinal() == attrKey) {
            Object newFeatureLicAvailable = value;
            Object oldFeatureLicAvailable = licenseRule.isFeatureLicAvailable();
            if (!DatamodelHelperUtil.isEquals(newFeatureLicAvailable, oldFeatureLicAvailable)) {
            	SimpleChangeset change = new SimpleChangeset(attrKey, oldFeatureLicAvailable, newFeatureLicAvailable);
                DatamodelHelperUtil.addToChangeSet(bridge.getChangeset(), change);
            }
        } else if (LicenseRule.ATTRIBUTE.LICENSERULENAME.ordinal() == attrKey) {
            Object newLicenseruleName = value;
            // The name is compared as an Object, so the value passed in is recorded exactly as
            // given, with no conversion or trimming.
            Object oldLicenseruleName = licenseRule.getLicenseruleName();
            if (!DatamodelHelperUtil.isEquals(newLicenseruleName, oldLicenseruleName)) {
            	SimpleChangeset change = new SimpleChangeset(attrKey, oldLicenseruleName, newLicenseruleName);
                DatamodelHelperUtil.addToChangeSet(bridge.getChangeset(), change);
            }
        } else if (LicenseRule.ATTRIBUTE.EVALUATIONLIC.ordinal() == attrKey) {
            Object newEvaluationLic = value;
            Object oldEvaluationLic = licenseRule.isEvaluationLic();
            if (!DatamodelHelperUtil.isEquals(newEvaluationLic, oldEvaluationLic)) {
            	SimpleChangeset change = new SimpleChangeset(attrKey, oldEvaluationLic, newEvaluationLic);
                DatamodelHelperUtil.addToChangeSet(bridge.getChangeset(), change);
            }
        } else if (LicenseRule.ATTRIBUTE.PERMANENTLIC.ordinal() == attrKey) {
            Object newPermanentLic = value;
            Object oldPermanentLic = licenseRule.isPermanentLic();
            if (!DatamodelHelperUtil.isEquals(newPermanentLic, oldPermanentLic)) {
            	SimpleChangeset change = new SimpleChangeset(attrKey, oldPermanentLic, newPermanentLic);
                DatamodelHelperUtil.addToChangeSet(bridge.getChangeset(), change);
            }
        } else if (LicenseRule.ATTRIBUTE.ENTERPRISELIC.ordinal() == attrKey) {
            Object newEnterpriseLic = value;
            Object oldEnterpriseLic = licenseRule.isEnterpriseLic();
            // Each branch builds its own changeset entry, so one call adds at most one entry.
            if (!DatamodelHelperUtil.isEquals(newEnterpriseLic, oldEnterpriseLic)) {
            	SimpleChangeset change = new SimpleChangeset(attrKey, oldEnterpriseLic, newEnterpriseLic);
                DatamodelHelperUtil.addToChangeSet(bridge.getChangeset(), change);
            }
        } else if (LicenseRule.ATTRIBUTE.AVALIABLETECHPACK.ordinal() == attrKey) {
            Object newAvaliableTechpack = value;
            // Collection-like attributes such as the techpack lists are still recorded as a single
            // old and new value pair here, not as element additions or removals.
            Object oldAvaliableTechpack = licenseRule.getAvaliableTechpack();
            if (!DatamodelHelperUtil.isEquals(newAvaliableTechpack, oldAvaliableTechpack)) {
            	SimpleChangeset change = new SimpleChangeset(attrKey, oldAvaliableTechpack, newAvaliableTechpack);
                DatamodelHelperUtil.addToChangeSet(bridge.getChangeset(), change);
            }
        } else if (LicenseRule.ATTRIBUTE.UNAVALIABLETECHPACK.ordinal() == attrKey) {
            Object newUnavaliableTechpack = value;
            Object oldUnavaliableTechpack = licenseRule.getUnavaliableTechpack();
            if (!DatamodelHelperUtil.isEquals(newUnavaliableTechpack, oldUnavaliableTechpack)) {
            	SimpleChangeset change = new SimpleChangeset(attrKey, oldUnavaliableTechpack, newUnavaliableTechpack);
                DatamodelHelperUtil.addToChangeSet(bridge.getChangeset(), change);
            }
        } else if (LicenseRule.ATTRIBUTE.AVALIABLEFEATURELIC.ordinal() == attrKey) {
            Object newAvaliableFeaturelic = value;
            Object oldAvaliableFeaturelic = licenseRule.getAvaliableFeaturelic();
            if (!DatamodelHelperUtil.isEquals(newAvaliableFeaturelic, oldAvaliableFeaturelic)) {
            	SimpleChangeset change = new SimpleChangeset(attrKey, oldAvaliableFeaturelic, newAvaliableFeaturelic);
                DatamodelHelperUtil.addToChangeSet(bridge.getChangeset(), change);
            }
        } else if (LicenseRule.ATTRIBUTE.UNAVALIABLEFEATURELIC.ordinal() == attrKey) {
            Object newUnavaliableFeaturelic = value;
            Object oldUnavaliableFeaturelic = licenseRule.getUnavaliableFeaturelic();
            // Last branch; keys beyond this point, including any not listed in
            // LicenseRule.ATTRIBUTE here, leave the changeset unchanged.
            if (!DatamodelHelperUtil.isEquals(newUnavaliableFeaturelic, oldUnavaliableFeaturelic)) {
            	SimpleChangeset change = new SimpleChangeset(attrKey, oldUnavaliableFeaturelic, newUnavaliableFeaturelic);
                DatamodelHelperUtil.addToChangeSet(bridge.getChangeset(), change);
            }
        }
	}

}
