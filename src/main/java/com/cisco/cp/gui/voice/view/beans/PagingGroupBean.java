package com.cisco.cp.gui.voice.view.beans;

import com.cisco.cp.gui.common.view.beans.CPUIBean;

import java.io.Serializable;

/**
 * Wraps the member phone list of a paging group.
 */
public class PagingGroupBean extends CPUIBean implements Serializable {

    private java.util.List  memberPhonesList = null;	// list internal to PagingGroupBean and is exposed
														// to UI via setter and getter.
													
    public PagingGroupBean(java.util.List mPhnsList)
	{
		// Stores the caller's list itself, not a copy. A null list is allowed.
		memberPhonesList = mPhnsList;
	}

    public PagingGroupBean() {}
	
    public java.util.List getMemberPhonesList()  { return memberPhonesList;  }
  
	public void setMemberPhonesList(java.util.List mPhnsList ) { memberPhonesList = mPhnsList; }
}
