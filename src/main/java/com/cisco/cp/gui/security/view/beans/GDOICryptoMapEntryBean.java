/*
 * Holds one numbered entry of a GDOI crypto map: the parent map name and sequence number identify
 * it, and it carries a crypto ACL, a group member bean, group name and ID, a server IP list and a
 * reference to a map set bean. Fields are only stored and returned; the no-argument constructor
 * leaves all of them null.
 */
package com.cisco.cp.gui.security.view.beans;

import com.cisco.cp.gui.common.view.beans.CPUIBean;

import java.io.Serializable;
import java.util.List;

public class GDOICryptoMapEntryBean extends CPUIBean implements Serializable {

	private ACLBean cryptoACL;
	private GroupMemberBean groupMemberBean;
	private String groupName = null;
	private String groupID = null;
	private List serIPList = null;
	/**
	 * GDOICryptoMapSetBean also has a field for an entry bean, so the two can refer to each other;
	 * setting one side does not set the other.
	 */
	private GDOICryptoMapSetBean gdoiCryptoBean = null;
	private String parentMapName = null;
	/**
	 * Kept as text, so sorting entries by it as strings would put "10" before "9".
	 */
	private String seqNo = null;

	public GDOICryptoMapEntryBean() {

	}

	public GDOICryptoMapEntryBean(String mapName, String seqNo) {
		// Runs the same superclass constructor the no-argument form calls implicitly; only the map
		// name and sequence number are filled.
		super();
		this.parentMapName = mapName;
		this.seqNo = seqNo;
	}

	public ACLBean getCryptoACL() {
		return cryptoACL;
	}

	public void setCryptoACL(ACLBean cryptoACL) {
		this.cryptoACL = cryptoACL;
	}

	public String getGroupID() {
		return groupID;
	}

	public void setGroupID(String groupID) {
		this.groupID = groupID;
	}
	
	public GroupMemberBean getGroupMemberBean() {
		return groupMemberBean;
	}

	public void setGroupMemberBean(GroupMemberBean groupMemberBean) {
		this.groupMemberBean = groupMemberBean;
	}

	public String getGroupName() {
		return groupName;
	}

	public void setGroupName(String groupName) {
		this.groupName = groupName;
	}

	public List getSerIPList() {
		return serIPList;
	}

	public void setSerIPList(List serIPList) {
		this.serIPList = serIPList;
	}

	public GDOICryptoMapSetBean getGdoiCryptoBean() {
		return gdoiCryptoBean;
	}

	public void setGdoiCryptoBean(GDOICryptoMapSetBean gdoiCryptoBean) {
		this.gdoiCryptoBean = gdoiCryptoBean;
	}
	
	public String getParentMapName() {
		return parentMapName;
	}

	public void setParentMapName(String parentMapName) {
		this.parentMapName = parentMapName;
	}

	public String getSeqNo() {
		return seqNo;
	}

	public void setSeqNo(String seqNo) {
		this.seqNo = seqNo;
	}

}
