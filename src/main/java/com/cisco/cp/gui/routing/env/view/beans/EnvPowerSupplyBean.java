/*
 * Serializable view bean for one power supply row, holding type, name, a list of attributes, two
 * further single attributes and three status slots, each reachable as a public field or through
 * accessors.
 */
package com.cisco.cp.gui.routing.env.view.beans;

import com.cisco.cp.gui.common.view.beans.CPUIBean;

import java.io.Serializable;
import java.util.List;

public class EnvPowerSupplyBean extends CPUIBean implements Serializable{
	
	public String type;
	public String name;
	/**
	 * A raw List is kept here while the accessors use List<String>. Anything stored straight into
	 * this public field reaches callers of getAttribute through an unchecked conversion, and an
	 * element that is not a String fails only when it is read as one.
	 */
	public List  attribs;
	public String attribute2;
	public String attribute3;
	public String status1;
	public String status2;
	public String status3;
	
	
	/**
	 * Every field starts null, the attribute list included, so getAttribute returns null until
	 * setAttribute runs.
	 */
	public EnvPowerSupplyBean() {
		super(); 
		this.type = null;
		
		this.name = null;
		this.attribs = null;
		this.attribute2 = null;
		this.attribute3 = null;
		this.status1 = null;
		this.status2 = null;
		this.status3 = null;
	}
	
	
	
	
	/**
	 * These accessors map the bean property named attribute onto the field attribs, so property
	 * lookups must use attribute.
	 */
	public List<String> getAttribute() {
		return this.attribs;
	}
	public void setAttribute(List<String> _attribute) {
		this.attribs = _attribute;
	}
	public String getAttribute2() {
		return attribute2;
	}
	public void setAttribute2(String attribute2) {
		this.attribute2 = attribute2;
	}
	public String getAttribute3() {
		return attribute3;
	}
	public void setAttribute3(String attribute3) {
		this.attribute3 = attribute3;
	}
	public String getName() {
		return name;
	}
	public void setName(String name) {
		this.name = name;
	}
	public String getStatus1() {
		return status1;
	}
	public void setStatus1(String status1) {
		this.status1 = status1;
	}
	public String getStatus2() {
		return status2;
	}
	public void setStatus2(String status2) {
		this.status2 = status2;
	}
	public String getStatus3() {
		return status3;
	}
	public void setStatus3(String status3) {
		this.status3 = status3;
	}
	public String getType() {
		return type;
	}
	public void setType(String type) {
		this.type = type;
	}
	

}
