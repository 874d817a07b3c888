/*
 * Holds one summary row for a hunt group: pilot number, type, description and a count of member
 * extensions, each set through the four-argument constructor or through the setters. Every field
 * starts null and no getter substitutes a default, so a view reading an instance built with the
 * no-argument constructor must allow for any of them being unset.
 */
package com.cisco.cp.gui.voice.view.beans;

import com.cisco.cp.gui.common.view.beans.CPUIBean;

import java.io.Serializable;

public class HuntGroupSummaryBean extends CPUIBean  implements Serializable{
	
	private String pilotNumber = null;	
	private String type = null;
	private String description = null;
	private Integer memberExtCount = null;
	
	/**
	 * @param name
	 * @param htype
	 * @param desc
	 * @param memberExts
	 */
	public HuntGroupSummaryBean(String name,String htype, String desc, 
	                            Integer memberExts) {
		// The constructor's first argument, called name, is stored as the pilot number, so
		// getPilotNumber returns it.
		this.pilotNumber = name;
		this.type = htype;
		this.description = desc;
		this.memberExtCount = memberExts;
	}

	public HuntGroupSummaryBean() {
		super();
	}

	public String getPilotNumber() {
		return pilotNumber;
	}

	public void setPilotNumber(String no) {
		this.pilotNumber = no;
	}

	public String getType() {
		return type;
	}

	public void setType(String htype) {
		this.type = htype;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String desc) {
		this.description = desc;
	}

    /**
     * @return Returns the memberExtCount.
     */
    public Integer getMemberExtCount() {
        return memberExtCount;
    }
    /**
     * @param memberExts The memberExtCount to set.
     */
    public void setMemberExtCount(Integer memberExts) {
        this.memberExtCount = memberExts;
    }

}
