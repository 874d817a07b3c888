/*
 * Records paging data for one phone: an int tag, a MAC string, a user name, an int paging type and
 * a modified flag. It is filled by the five-argument constructor in that order or by setters.
 */
package com.cisco.cp.gui.voice.view.beans;

import com.cisco.cp.gui.common.view.beans.CPUIBean;

import java.io.Serializable;

public class PhonePagingInfoBean extends CPUIBean implements Serializable
{
	private int tag = 0;
    private String  mac = null;
	private String  userName = null;
	/**
	 * 0 by default. This class assigns no meaning to its values.
	 */
	private int pagingType = 0;
	/**
	 * Starts false. The other setters never change it, so callers must call setModified themselves
	 * to mark a change.
	 */
	private boolean modified = false;

	public PhonePagingInfoBean(int ptag, String pmac , String uname, int ptype, boolean mdfd )
	{
		tag = ptag;
		mac = pmac;
		userName = uname;
		pagingType = ptype;
		modified = mdfd;
	}

	public PhonePagingInfoBean() {}

	public int getTag( ) { return tag; }
	public void setTag( int ptag ) { tag = ptag; }

	public String getMac( ) { return mac; }
	public void setMac( String pmac ) { mac = pmac; }

	public String getUserName( ) { return userName; }
	public void setUserName( String uname ) { userName = uname; }

	public int getPagingType( ) { return pagingType; }
	public void setPagingType( int ptype ) { pagingType = ptype; }

	public boolean getModified( ) { return modified; }
	public void setModified( boolean mfd ) { modified = mfd; }
}
