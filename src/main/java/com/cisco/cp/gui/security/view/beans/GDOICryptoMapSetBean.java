/*
 * Collects the state of one GDOI crypto map set: its name and sequence number, crypto and
 * fail-close ACLs with a fail-close flag, group member data, an interface, attached interfaces,
 * entry beans, ISAKMP policies and preshared key settings. Every setter stores the given object
 * and every getter returns that same object, so lists handed out are the bean's own and edits to
 * them change the bean. Nothing here links related fields, so callers keep them consistent.
 */
package com.cisco.cp.gui.security.view.beans;

import com.cisco.cp.gui.common.view.beans.CPUIBean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class GDOICryptoMapSetBean extends CPUIBean implements Serializable {

	private String mapName;
	private ACLBean cryptoACL;
	/**
	 * The fail-close ACL and failCloseState are set separately; turning the flag on does not
	 * create an ACL, and turning it off does not drop one.
	 */
	private ACLBean failCloseACL;
	private boolean failCloseState;
	
	private GroupMemberBean groupMemberBean;
		
	private String seqNo;	
	/**
	 * Public, so callers can read or replace it without the accessors; both paths reach the same
	 * list.
	 */
	public List associatedIntList = null;		
	/**
	 * Group name, ID and server list also exist on GroupMemberBean and on the entry bean; nothing
	 * here copies values between them.
	 */
	private String groupName = null;
	private String groupID = null;
	private List serIPList = null;
	private InterfaceBean interfaceBean;
	/**
	 * The entry list and the single gdoiCryptoMapEntryBean are independent; setting one does not
	 * add to or read from the other.
	 */
	private List entriesBeanList = null;
	private GDOICryptoMapEntryBean gdoiCryptoMapEntryBean = null;

	private ArrayList isakmpPolicyCol = null;
	/**
	 * The single key, the isPreSharedOpt flag and the key list are three separate fields with no
	 * rule tying them together here.
	 */
	private String presharedKey = null;
	private boolean isPreSharedOpt;
	private ArrayList presharedKeyList = null;

	public GDOICryptoMapSetBean() {

	}

	public String getMapName() {
		return mapName;
	}

	public void setMapName(String mapName) {
		this.mapName = mapName;
	}	

	public ACLBean getCryptoACL() {
		return cryptoACL;
	}

	public void setCryptoACL(ACLBean cryptoACL) {
		this.cryptoACL = cryptoACL;
	}

	public ACLBean getFailCloseACL() {
		return failCloseACL;
	}

	public void setFailCloseACL(ACLBean failCloseACL) {
		this.failCloseACL = failCloseACL;
	}

	public boolean isFailCloseState() {
		return failCloseState;
	}

	public void setFailCloseState(boolean failCloseState) {
		this.failCloseState = failCloseState;
	}

	public GroupMemberBean getGroupMemberBean() {
		return groupMemberBean;
	}

	public void setGroupMemberBean(GroupMemberBean groupMember) {
		this.groupMemberBean = groupMember;
	}

	public String getSeqNo() {
		return seqNo;
	}

	public void setSeqNo(String seqNo) {
		this.seqNo = seqNo;
	}

	public List getAssociatedIntList() {
		return associatedIntList;
	}

	public void setAssociatedIntList(List associatedIntList) {
		this.associatedIntList = associatedIntList;
	}

	public String getGroupID() {
		return groupID;
	}

	public void setGroupID(String groupID) {
		this.groupID = groupID;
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

	public InterfaceBean getInterfaceBean() {
		return interfaceBean;
	}

	public void setInterfaceBean(InterfaceBean interfaceBean) {
		this.interfaceBean = interfaceBean;
	}

	public List getEntriesBeanList() {
		return entriesBeanList;
	}

	public void setEntriesBeanList(List entriesBeanList) {
		this.entriesBeanList = entriesBeanList;
	}
	
	public ArrayList getIsakmpPolicyCol() {
		return isakmpPolicyCol;
	}

	public void setIsakmpPolicyCol(ArrayList isakmpPolicyCol) {
		this.isakmpPolicyCol = isakmpPolicyCol;
	}
	
	public GDOICryptoMapEntryBean getGdoiCryptoMapEntryBean() {
		return gdoiCryptoMapEntryBean;
	}

	public void setGdoiCryptoMapEntryBean(
			GDOICryptoMapEntryBean gdoiCryptoMapEntryBean) {
		this.gdoiCryptoMapEntryBean = gdoiCryptoMapEntryBean;
	}
	
	public String getPresharedKey() {
		return presharedKey;
	}

	public void setPresharedKey(String presharedKey) {
		this.presharedKey = presharedKey;
	}

	/**
	 * Bean introspection sees a property named preSharedOpt, read by this method and written by
	 * setPreSharedOpt.
	 */
	public boolean isPreSharedOpt() {
		return isPreSharedOpt;
	}

	public void setPreSharedOpt(boolean isPreSharedOpt) {
		this.isPreSharedOpt = isPreSharedOpt;
	}

	public ArrayList getPresharedKeyList() {
		return presharedKeyList;
	}

	public void setPresharedKeyList(ArrayList presharedKeyList) {
		this.presharedKeyList = presharedKeyList;
	}


}
