/*
 * Carries a snapshot of cellular modem monitoring for display: a list of modems, the selected
 * modem, and that modem's call, traffic, network, state and service readings. Every value is
 * stored and returned unchanged. The fields are package-private, so code outside this package must
 * use the accessors. Each field is null until it is set.
 */
package com.cisco.cp.gui.routing.cellular.view.beans;

import com.cisco.cp.gui.common.view.beans.CPUIBean;

import java.io.Serializable;
import java.util.List;

public class CellularMonitorInfoBean extends CPUIBean implements Serializable {

  /**
   * The raw List is stored by reference, so the getter returns the caller's own list. Nothing
   * checks that selectedModem is one of modemList's elements.
   */
  List modemList;
  
  CellularModemBean selectedModem;
  
  String modemStatus;
  
  String callStatus;
  
  /**
   * The call duration, data counters and temperature are kept as Strings. No units, parsing or
   * arithmetic are applied here, so they display exactly as the caller formatted them.
   */
  String callDuration;
  
  String dataRecv;
  
  String dataTrans;
  
  String network;
  
  String modemState;
  
  String modemTemp;
  
  String nwService;
  
  /**
   * The services list is also a raw List held by reference and null until set. nwService is a
   * separate String, not derived from this list.
   */
  List		services;
  
	public String getCallDuration() {
		return callDuration;
	}
	public void setCallDuration(String callDuration) {
		this.callDuration = callDuration;
	}
	public String getCallStatus() {
		return callStatus;
	}
	public void setCallStatus(String callStatus) {
		this.callStatus = callStatus;
	}
	public String getDataRecv() {
		return dataRecv;
	}
	public void setDataRecv(String dataRecv) {
		this.dataRecv = dataRecv;
	}
	public String getDataTrans() {
		return dataTrans;
	}
	public void setDataTrans(String dataTrans) {
		this.dataTrans = dataTrans;
	}
	public List getModemList() {
		return modemList;
	}
	public void setModemList(List modemList) {
		this.modemList = modemList;
	}
	public String getModemState() {
		return modemState;
	}
	public void setModemState(String modemState) {
		this.modemState = modemState;
	}
	public String getModemStatus() {
		return modemStatus;
	}
	public void setModemStatus(String modemStatus) {
		this.modemStatus = modemStatus;
	}
	public String getModemTemp() {
		return modemTemp;
	}
	public void setModemTemp(String modemTemp) {
		this.modemTemp = modemTemp;
	}
	public String getNetwork() {
		return network;
	}
	public void setNetwork(String network) {
		this.network = network;
	}
	public CellularModemBean getSelectedModem() {
		return selectedModem;
	}
	public void setSelectedModem(CellularModemBean selectedModem) {
		this.selectedModem = selectedModem;
	}
	public List getServices() {
		return services;
	}
	public void setServices(List services) {
		this.services = services;
	}
	public String getNwService() {
		return nwService;
	}
	public void setNwService(String nwService) {
		this.nwService = nwService;
	}  
}
