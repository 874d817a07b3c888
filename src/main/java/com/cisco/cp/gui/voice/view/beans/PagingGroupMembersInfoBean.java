/*
 * Pairs an int tag with a paging group name and number. They are filled through the three-argument
 * constructor or through setters.
 */
package com.cisco.cp.gui.voice.view.beans;

import com.cisco.cp.gui.common.view.beans.CPUIBean;

import java.io.Serializable;

public class PagingGroupMembersInfoBean extends CPUIBean implements Serializable
{
	/**
	 * Starts at 0 under the no-argument constructor, so a tag of 0 cannot be told apart from one
	 * never set.
	 */
	private int tag = 0;
    private String  pagingName = null;
	private String  pagingNumber = null;


	public PagingGroupMembersInfoBean(int ptag, String pName ,String pNumber )
	{
		tag = ptag;
		pagingName = pName;
		pagingNumber = pNumber;
	}

	public PagingGroupMembersInfoBean() {}

	public int getTag( ) { return tag; }
	public void setTag( int ptag ) { tag = ptag; }

	public String getPagingName( ) { return pagingName; }
	public void setPagingName( String pName ) { pagingName = pName; }

	public String getPagingNumber( ) { return pagingNumber; }
	public void setPagingNumber( String pNumber ) { pagingNumber = pNumber; }
}
