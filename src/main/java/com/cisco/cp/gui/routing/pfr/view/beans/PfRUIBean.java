/*
 * Aggregates what one PfR page exchange carries: Mc, interface, policy and target lists for
 * configuration, monitor and CLI lists for display, the device hostname, and two request flags.
 * PfRUIService.getAllItems fills the CLI list only when getCLI is true, and the monitor and
 * interface lists only when getMonitor is true. getItem replaces the four configuration lists with
 * freshly read ones.
 */
package com.cisco.cp.gui.routing.pfr.view.beans;

import com.cisco.cp.gui.common.view.beans.CPUIBean;

import java.io.Serializable;
import java.util.ArrayList;

public class PfRUIBean extends CPUIBean implements Serializable {
	private static final long serialVersionUID = 1L;

	private ArrayList mcList;
	private ArrayList intfList;
	
	private ArrayList polList;
	private ArrayList tgtList;
	
	private ArrayList monList; 
	private ArrayList cliList;
	
	
	private boolean getMonitor;
	private boolean getCLI;
	
	

	public String hostname;
	
	/**
	 * Every list starts empty rather than null and both flags start false, so a fresh bean
	 * requests nothing from getAllItems. The service's null checks on lists only fail when a
	 * setter has been given null.
	 */
	public PfRUIBean() {
		super();

		mcList = new ArrayList();
		intfList = new ArrayList();
		
		polList = new ArrayList();
		tgtList = new ArrayList();
		
		monList = new ArrayList();
		cliList = new ArrayList();
		
		getMonitor = false;
		getCLI = false;
	}
	
	public ArrayList getMcList(){
		return mcList;
	}
	public void setMcList(ArrayList list){
		mcList = list;
	}
	
		
	public ArrayList getIntfList(){
		return intfList;
	}
	public void setIntfList(ArrayList list){
		intfList = list;
	}
	
	public ArrayList getPolList(){
		return polList;
	}
	public void setPolList(ArrayList list){
		polList = list;
	}
	
	public ArrayList getTgtList(){
		return tgtList;
	}
	public void setTgtList(ArrayList list){
		tgtList = list;
	}
	
	
	public ArrayList getMonList(){
		return monList;
	}
	public void setMonList(ArrayList list){
		monList = list;
	}
		
	public ArrayList getCliList(){
		return cliList;
	}
	public void setCliList(ArrayList list){
		cliList = list;
	}

	
		
	public boolean getGetCLI() {
		return getCLI;
	}
	
	public void setGetCLI(boolean value){
		getCLI = value;
	}
	
	public boolean getGetMonitor() {
		return getMonitor;
	}
	
	public void setGetMonitor(boolean value){
		getMonitor = value;
	}
	
	public String getHostname(){
		return hostname;
	}
	public void setHostname(String name){
		hostname = name;
	}
	
	
}
