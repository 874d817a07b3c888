/*
 * Collects a device's voice feature state for a UI page: integer feature codes, summary beans, and
 * flags for what is supported, configured or present. Every field is public and also has an
 * accessor pair, so direct writes and setters change the same state. Lists start empty and flags
 * start false, so a fresh bean reads as nothing configured and no hardware present.
 */
package com.cisco.cp.gui.voice.view.beans;

import com.cisco.cp.gui.common.view.beans.CPUIBean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class UCFeaturesBean
	extends CPUIBean
	implements Serializable {

	/**
	 * Holds integer codes whose meaning lies outside this class. setConfiguredFeatures replaces
	 * the list reference, so passing null makes getConfiguredFeatures return null.
	 */
	public List<Integer> configuredFeatures = new ArrayList<Integer>();
	/**
	 * Starts as an empty list so callers can iterate without a null check, until setSummaryList
	 * replaces it.
	 */
	public List<UCFeaturesSummaryBean> summaryList = new ArrayList<UCFeaturesSummaryBean>();
	public boolean isCmeSupported = false;
	public boolean isMgcpSupported = false;
	public boolean isCUCMEConfigured = false;
	/**
	 * This field's accessors are spelled isCUBEConfgirued and setCUBEConfgirued. Bean tools
	 * therefore see the property as "CUBEConfgirued", and expressions must use that spelling
	 * rather than the field name.
	 */
	public boolean isCUBEConfigured = false;
	public boolean isSRSTConfigured = false;
	public boolean isCUCMEAsSRSTConfigured = false;
	public boolean isTDMGatewayConfigured = false;
	public boolean isMediaResourcesConfigured = false;
	public boolean isTrunksHWPresent = false;
	public boolean isPVDMHWPresent = false;
	/**
	 * The device-type flags are separate booleans, and nothing in this class keeps them mutually
	 * exclusive.
	 */
	public boolean isISRG2 = false;
	public boolean isHeliumDevice = false;
	public boolean isSageDevice = false;
	public boolean isOverLoadDevice = false;
 
	public List<Integer> getConfiguredFeatures() {
		return configuredFeatures;
	}
	public void setConfiguredFeatures(List<Integer> configuredFeatures) {
		this.configuredFeatures = configuredFeatures;
	}
	/**
	 * Bean introspection drops "is" and lowercases the first letter, so this property is
	 * "cmeSupported". When the next two letters are both capitals, the name is left as is:
	 * isCUCMEConfigured gives "CUCMEConfigured" and isISRG2 gives "ISRG2".
	 */
	public boolean isCmeSupported() {
		return isCmeSupported;
	}
	public void setCmeSupported(boolean isCmeSupported) {
		this.isCmeSupported = isCmeSupported;
	}
	public boolean isMgcpSupported() {
		return isMgcpSupported;
	}
	public void setMgcpSupported(boolean isMgcpSupported) {
		this.isMgcpSupported = isMgcpSupported;
	}
	public boolean isCUCMEConfigured() {
		return isCUCMEConfigured;
	}
	public void setCUCMEConfigured(boolean isCUCMEConfigured) {
		this.isCUCMEConfigured = isCUCMEConfigured;
	}
	public boolean isCUBEConfgirued() {
		return isCUBEConfigured;
	}
	public void setCUBEConfgirued(boolean isCUBEConfgirued) {
		this.isCUBEConfigured = isCUBEConfgirued;
	}
	public boolean isSRSTConfigured() {
		return isSRSTConfigured;
	}
	public void setSRSTConfigured(boolean isSRSTConfigured) {
		this.isSRSTConfigured = isSRSTConfigured;
	}
	public boolean isCUCMEAsSRSTConfigured() {
		return isCUCMEAsSRSTConfigured;
	}
	public void setCUCMEAsSRSTConfigured(boolean isCUCMEAsSRSTConfigured) {
		this.isCUCMEAsSRSTConfigured = isCUCMEAsSRSTConfigured;
	}
	
	public boolean isTDMGatewayConfigured() {
		return isTDMGatewayConfigured;
	}
	public void setTDMGatewayConfigured(boolean isTDMGatewayConfigured) {
		this.isTDMGatewayConfigured = isTDMGatewayConfigured;
	}
	public boolean isMediaResourcesConfigured() {
		return isMediaResourcesConfigured;
	}
	public void setMediaResourcesConfigured(boolean isMediaResourcesConfigured) {
		this.isMediaResourcesConfigured = isMediaResourcesConfigured;
	}
	public List<UCFeaturesSummaryBean> getSummaryList() {
		return summaryList;
	}
	public void setSummaryList(List<UCFeaturesSummaryBean> summaryList) {
		this.summaryList = summaryList;
	}
	public boolean isTrunksHWPresent() {
		return isTrunksHWPresent;
	}
	public void setTrunksHWPresent(boolean isTrunksHWPresent) {
		this.isTrunksHWPresent = isTrunksHWPresent;
	}
	public boolean isPVDMHWPresent() {
		return isPVDMHWPresent;
	}
	public void setPVDMHWPresent(boolean isPVDMHWPresent) {
		this.isPVDMHWPresent = isPVDMHWPresent;
	}
	public boolean isISRG2() {
		return isISRG2;
	}
	public void setISRG2(boolean isISRG2) {
		this.isISRG2 = isISRG2;
	}
	public boolean isHeliumDevice() {
		return isHeliumDevice;
	}
	public void setHeliumDevice(boolean isHeliumDevice) {
		this.isHeliumDevice = isHeliumDevice;
	}
	public boolean isSageDevice() {
		return isSageDevice;
	}
	public void setSageDevice(boolean isSageDevice) {
		this.isSageDevice = isSageDevice;
	}
	public boolean isOverLoadDevice() {
		return isOverLoadDevice;
	}
	public void setOverLoadDevice(boolean isOverLoadDevice) {
		this.isOverLoadDevice = isOverLoadDevice;
	}
}
