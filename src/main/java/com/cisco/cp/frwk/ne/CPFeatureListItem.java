package com.cisco.cp.frwk.ne;

import com.cisco.cp.logger.CPLogger;

public class CPFeatureListItem {
	private final static CPLogger _cpLogger = new CPLogger(
			"com.cisco.cp.frwk.ne.CPFeatureListItem");

	private Class _featureClass;
	private CPNEFeature _feature = null;

	/*
	 * Loads the feature class by name; if it cannot be loaded the class stays
	 * null and no feature can be created.
	 */
	public CPFeatureListItem(String newFeatureClass) {
		try {
			_featureClass = Class.forName(newFeatureClass);
		} catch (Exception ex) {
			_cpLogger.debug("Exception thrown for device-feature class: "
					+ newFeatureClass);
			ex.printStackTrace();
		}
	}

	/**
	 * Returns false if the class never loaded, or if instantiation throws, for example with no
	 * public no-arg constructor or no CPNEFeature implementation. On failure any earlier instance
	 * is kept.
	 */
	public boolean createFeature() {
		if (_featureClass == null)
			return false;
		boolean success = false;
		try {
			_feature = (CPNEFeature) _featureClass.newInstance();
			success = true;
		} catch (Exception ex) {
			_cpLogger.debug("Exception thrown for device-feature class: "
					+ _featureClass);
			ex.printStackTrace();
		}
		return success;
	}

	public CPNEFeature getFeature() {
		return _feature;
	}

	/**
	 * Does nothing until a first createFeature has succeeded, since _feature is still null before
	 * then.
	 */
	public void replenish() {
		// If we have a feature and the feature is not shareable
		// then we must create a new instance of it
		if (_feature != null && !_feature.isShareable()) {
			createFeature();
		}
	}

}
