/*
 * Carries one search hit to the UI as seven string properties, with no logic, no checks and no
 * defaults other than null.
 */
package com.cisco.cp.gui.common.view.beans;

/**
 * One hit of the feature search: the fields of the matching index document.
 */
public class SearchResultsBean extends CPUIBean {

	String navMode;
	String type;
	String featureId;
	String resId;
	String app;
	String label;
	/**
	 * This is a property of its own beside featureId and resId; nothing in this class ties their
	 * values together or requires any of them to be set.
	 */
	String id;

	public String getNavMode() {
		return navMode;
	}

	public void setNavMode(String navMode) {
		this.navMode = navMode;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public String getFeatureId() {
		return featureId;
	}

	public void setFeatureId(String featureId) {
		this.featureId = featureId;
	}

	public String getResId() {
		return resId;
	}

	public void setResId(String resId) {
		this.resId = resId;
	}

	public String getApp() {
		return app;
	}

	public void setApp(String app) {
		this.app = app;
	}

	public String getLabel() {
		return label;
	}

	public void setLabel(String label) {
		this.label = label;
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}
}
