/*
 * Groups the data for one environment page: a list each of fan, power supply, temperature and
 * consumption row beans, plus a last-updated string. Each setter stores the caller's list
 * reference as given, so later changes the caller makes to that list are seen through the getter.
 */
package com.cisco.cp.gui.routing.env.view.beans;

import com.cisco.cp.gui.common.view.beans.CPUIBean;

import java.io.Serializable;
import java.util.List;

public class EnvMainBean extends CPUIBean implements Serializable{
	/**
	 * All four lists and lastUpdated start null, and no getter substitutes an empty list, so
	 * readers must check for null before iterating.
	 */
	public List<EnvFanBean> envFanBeanList = null;
	public List<EnvPowerSupplyBean> envPowerSupplyBeanList = null;
	public List<EnvTemperatureBean> envTemperatureBeanList = null;
	public List<EnvConsumptionBean> envConsumptionBeanList = null;
	/**
	 * Kept as a string; nothing here parses it or checks its format.
	 */
	public String lastUpdated = null;
	
	public void setLastUpdated(String _lastUpdated) {
		this.lastUpdated = _lastUpdated;
	}
	
	public String getLastUpdated() {
		return this.lastUpdated;
	}
	
	public void setEnvPowerSupplyBeanList(List<EnvPowerSupplyBean> beanList) {
		this.envPowerSupplyBeanList = beanList;
	}
	
	public List<EnvPowerSupplyBean> getEnvPowerSupplyBeanList() {
		return this.envPowerSupplyBeanList;
	}
	
	public void setEnvFanBeanList(List<EnvFanBean> beanList) {
		this.envFanBeanList = beanList;
	}
	
	public List<EnvFanBean> getEnvFanBeanList() {
		return this.envFanBeanList;
	}
	
	
	public void setEnvTemperatureBeanList(List<EnvTemperatureBean> beanList) {
		this.envTemperatureBeanList = beanList;
	}
	
	public List<EnvTemperatureBean> getEnvTemperatureBeanList() {
		return this.envTemperatureBeanList;
	}
	
	public void setEnvConsumptionBeanList(List<EnvConsumptionBean> beanList) {
		this.envConsumptionBeanList = beanList;
	}
	
	public List<EnvConsumptionBean> getEnvConsumptionBeanList() {
		return this.envConsumptionBeanList;
	}
}
