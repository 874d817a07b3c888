/*
 * Serializable bean for one license rule. It holds the rule's name, an enabled flag, flags for
 * techpack and feature-license availability, and flags for evaluation, permanent and enterprise
 * license kinds. Four raw ArrayLists split techpacks and feature licenses into available and
 * unavailable. No method links the flags to the contents of the lists.
 */
package com.cisco.cp.gui.common.view.beans;

import java.io.Serializable;
import java.util.ArrayList;

public class LicenseRuleBean extends CPUIBean implements Serializable {
	private String licenserulename;
	private boolean licenseenabled;
	private boolean techpackAvailable;
	private boolean featurelicAvailable;
	/**
	 * evaluationLic, permanentLic and enterpriseLic are independent booleans, so nothing stops
	 * more than one from being true or all of them from being false.
	 */
	private boolean evaluationLic;
	private boolean permanentLic;
	private boolean enterpriseLic;
	
	
	/**
	 * Each of the four lists starts empty rather than null, so a bean that was never filled
	 * returns an empty list. The setters can replace a list with null or any other list, and
	 * because the lists are raw ArrayLists, element types are not checked.
	 */
	private ArrayList avaliableTechpack = new ArrayList();
	private ArrayList avaliableFeaturelic = new ArrayList();
	private ArrayList unavaliableTechpack = new ArrayList();
	private ArrayList unavaliableFeaturelic = new ArrayList();
	
	
	
	public boolean isEnterpriseLic() {
		return enterpriseLic;
	}
	public void setEnterpriseLic(boolean enterpriseLic) {
		this.enterpriseLic = enterpriseLic;
	}
	
	
	
	public boolean isEvaluationLic() {
		return evaluationLic;
	}
	public void setEvaluationLic(boolean evaluationLic) {
		this.evaluationLic = evaluationLic;
	}
	public boolean isFeaturelicAvailable() {
		return featurelicAvailable;
	}
	public void setFeaturelicAvailable(boolean featurelicAvailable) {
		this.featurelicAvailable = featurelicAvailable;
	}
	public boolean isLicenseenabled() {
		return licenseenabled;
	}
	public void setLicenseenabled(boolean licenseenabled) {
		this.licenseenabled = licenseenabled;
	}
	public String getLicenserulename() {
		return licenserulename;
	}
	public void setLicenserulename(String licenserulename) {
		this.licenserulename = licenserulename;
	}
	public boolean isPermanentLic() {
		return permanentLic;
	}
	public void setPermanentLic(boolean permanentLic) {
		this.permanentLic = permanentLic;
	}
	public boolean isTechpackAvailable() {
		return techpackAvailable;
	}
	public void setTechpackAvailable(boolean techpackAvailable) {
		this.techpackAvailable = techpackAvailable;
	}
	/**
	 * Each list getter returns the held list itself, so adding to the returned list changes this
	 * bean. Each setter stores the caller's list as it is, so both sides share the same list.
	 */
	public ArrayList getAvaliableFeaturelic() {
		return avaliableFeaturelic;
	}
	public void setAvaliableFeaturelic(ArrayList avaliableFeaturelic) {
		this.avaliableFeaturelic = avaliableFeaturelic;
	}
	public ArrayList getAvaliableTechpack() {
		return avaliableTechpack;
	}
	public void setAvaliableTechpack(ArrayList avaliableTechpack) {
		this.avaliableTechpack = avaliableTechpack;
	}
	public ArrayList getUnavaliableFeaturelic() {
		return unavaliableFeaturelic;
	}
	public void setUnavaliableFeaturelic(ArrayList unavaliableFeaturelic) {
		this.unavaliableFeaturelic = unavaliableFeaturelic;
	}
	public ArrayList getUnavaliableTechpack() {
		return unavaliableTechpack;
	}
	public void setUnavaliableTechpack(ArrayList unavaliableTechpack) {
		this.unavaliableTechpack = unavaliableTechpack;
	}
	
	
	
	
	

}
