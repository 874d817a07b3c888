/*
 * Holds every editable value of one extension for a form: primary and secondary numbers with their
 * preferences, label, description, user, line mode, sharing, call-forward targets,
 * single-number-reach settings, hunt and hold options, and the night-service extension it links
 * to. Incoming and outgoing permissions are each a list paired with a separately stored selected
 * index. Each accessor reads or writes one field as given with no checks, conversion or copying,
 * so keeping related fields consistent, such as a permission list and its index, falls to the code
 * that fills the bean.
 */
package com.cisco.cp.gui.voice.view.beans;

import com.cisco.cp.gui.common.view.beans.CPUIBean;

import java.util.List;

/**
 * Bean for Regular Extension
 *
 */
public class RegularExtBean extends CPUIBean {
	private String priNum;
	private String secNum;
	private String snrNumber;
	/**
	 * Plain ints, so an unset delay or timeout reads as 0 rather than null, unlike the String hold
	 * timeout further down.
	 */
	private int snrDelay;
	private int snrTimeout;
	private String snrNoAnsNumber;
	private String user;
	private String lbl;
	private String lineMode;
	private String shared;
	/**
	 * Several integer type codes sit side by side: extType here, and extensionType and
	 * endPointType further down; each has its own accessors and none is derived from another.
	 */
	private int extType;
	private boolean mobility;
	private boolean callingNumLocal;
	/**
	 * Both permission lists start null and are untyped Lists, so the element type is whatever the
	 * caller sets.
	 */
	private List permissions = null;
	/**
	 * As an Integer object the selected index can be null, which a primitive could not be; it is
	 * not checked against the list size, so a reader must confirm it lies in the list's range
	 * before indexing.
	 */
	private Integer currentPermissionIndex;
	private List outPermissions = null;
	/**
	 * Works the same way as the incoming index above, but for outPermissions; the two indexes are
	 * independent.
	 */
	private Integer currentOutgoingPermissionIndex;
    private int routerMode;
	/**
	 * Returns null until set, so a caller that unboxes it to a primitive boolean gets a
	 * NullPointerException on an unset bean.
	 */
	public Boolean getBlockOutgoing() {
		return blockOutgoing;
	}
	public void setBlockOutgoing(Boolean blockOutgoing) {
		this.blockOutgoing = blockOutgoing;
	}
	public String getCallFrwdBusyExt() {
		return callFrwdBusyExt;
	}
	public void setCallFrwdBusyExt(String callFrwdBusyExt) {
		this.callFrwdBusyExt = callFrwdBusyExt;
	}
	public String getCallFrwdNoAns() {
		return callFrwdNoAns;
	}
	public void setCallFrwdNoAns(String callFrwdNoAns) {
		this.callFrwdNoAns = callFrwdNoAns;
	}
	/**
	 * Kept as a String, so any parsing into a numeric timeout happens outside this bean.
	 */
	public String getCallFrwdNoAnsTimeout() {
		return callFrwdNoAnsTimeout;
	}
	public void setCallFrwdNoAnsTimeout(String callFrwdNoAnsTimeout) {
		this.callFrwdNoAnsTimeout = callFrwdNoAnsTimeout;
	}
	public int getExtType() {
		return extType;
	}
	public void setExtType(int extType) {
		this.extType = extType;
	}
	public String getForAllCalls() {
		return forAllCalls;
	}
	public void setForAllCalls(String forAllCalls) {
		this.forAllCalls = forAllCalls;
	}
	public String getLbl() {
		return lbl;
	}
	public void setLbl(String lbl) {
		this.lbl = lbl;
	}
	public String getLineMode() {
		return lineMode;
	}
	public void setLineMode(String lineMode) {
		this.lineMode = lineMode;
	}
	public String getPriNum() {
		return priNum;
	}
	public void setPriNum(String priNum) {
		this.priNum = priNum;
	}
	public String getSecNum() {
		return secNum;
	}
	public void setSecNum(String secNum) {
		this.secNum = secNum;
	}
	public String getShared() {
		return shared;
	}
	public void setShared(String shared) {
		this.shared = shared;
	}
	public String getUser() {
		return user;
	}
	public void setUser(String user) {
		this.user = user;
	}
	/**
	 * Stored by reference, so the night-service bean returned here is the same object that was
	 * set.
	 */
	public NightServiceExtensionBean getNsExtensionBean() {
		return nsExtensionBean;
	}
	public void setNsExtensionBean(NightServiceExtensionBean nsExtensionBean) {
		this.nsExtensionBean = nsExtensionBean;
	}
	public boolean isPhoneAssoc() {
		return phoneAssoc;
	}
	public void setPhoneAssoc(boolean phoneAssoc) {
		this.phoneAssoc = phoneAssoc;
	}
	
	public boolean isRestart() {
		return restart;
	}
	public void setRestart(boolean restart) {
		this.restart = restart;
	}
	public String getCmeVersion() {
		return cmeVersion;
	}

	public void setCmeVersion(String cme) {
		cmeVersion = cme;
	}
	/**
	 * Fields used by the accessors above are declared here; Java lets a method use a field
	 * declared later in the class, so this order has no effect.
	 */
	private NightServiceExtensionBean nsExtensionBean;
	private String desc;
	private String callFrwdBusyExt;
	private String forAllCalls;
	private String callFrwdNoAnsTimeout;
	private String callFrwdNoAns;
	private Boolean blockOutgoing;
	private boolean phoneAssoc;
	private boolean restart;
	/**
	 * Explicitly false, the same value an uninitialized boolean field would have.
	 */
	private boolean deletedExtension = false;
	
	private int extensionTag;
	private int endPointType;
	private int extensionType;
	/**
	 * Stays null until setCmeVersion is called.
	 */
	private String cmeVersion;
	
    public String getSnrNumber() {
		return snrNumber;
	}
	public void setSnrNumber(String snrNumber) {
		this.snrNumber = snrNumber;
	}
	public int getSnrDelay() {
		return snrDelay;
	}
	public void setSnrDelay(int snrDelay) {
		this.snrDelay = snrDelay;
	}
	public int getSnrTimeout() {
		return snrTimeout;
	}
	public void setSnrTimeout(int snrTimeout) {
		this.snrTimeout = snrTimeout;
	}
	public String getSnrNoAnsNumber() {
		return snrNoAnsNumber;
	}
	public void setSnrNoAnsNumber(String snrNoAnsNumber) {
		this.snrNoAnsNumber = snrNoAnsNumber;
	}

	
	public boolean isMobility() {
		return mobility;
	}
	public void setMobility(boolean mobility) {
		this.mobility = mobility;
	}
	public boolean isCallingNumLocal() {
		return callingNumLocal;
	}
	public void setCallingNumLocal(boolean callingNumLocal) {
		this.callingNumLocal = callingNumLocal;
	}
	/**
	 * Returns the stored list itself, so edits made by a caller change the bean's list.
	 */
	public List getPermissions(){
		return permissions;
	}
	public void setPermissions(List prmns){
		permissions = prmns;
	}
	
	public Integer getCurrentPermissionIndex(){
		return currentPermissionIndex;
	}
	public void setCurrentPermissionIndex(Integer cPermissionIndex){
		currentPermissionIndex = cPermissionIndex;
	}
	
	public List getOutPermissions(){
		return outPermissions;
	}
	public void setOutPermissions(List outPrmns){
		outPermissions = outPrmns;
	}
	public Integer getCurrentOutgoingPermissionIndex(){
		return currentOutgoingPermissionIndex;
	}
	public void setCurrentOutgoingPermissionIndex(Integer cOutPermissionIndex){
		currentOutgoingPermissionIndex = cOutPermissionIndex;
	}
    public int getRouterMode() {
        return routerMode;
    }
    public void setRouterMode(int routerMode) {
        this.routerMode = routerMode;
    }

	public String getDesc() {
		return desc;
	}
	public void setDesc(String desc) {
		this.desc = desc;
	}
	private int noRegType;
	/**
	 * Hold timeout and hold option are Strings stored as entered, with no range or format check.
	 */
	private String holdTimeout;
	private String holdOption;
	/**
	 * huntstop and huntStopChannel are separate flags with separate accessors; setting one leaves
	 * the other unchanged.
	 */
	private boolean huntstop;
	private boolean huntStopChannel;
	private String huntChannnelNum;
	private String priPref;
	private String secPref;
    
	private boolean sharedIdleFlag;

    
    /**
     * allowWatch and allowWatchFlag below are distinct booleans with their own accessors; nothing
     * here ties one to the other.
     */
    private boolean allowWatch;
    private boolean denyLocal;
    /**
     * Kept as a String, so a maximum length arrives here unparsed.
     */
    private String callFwdMaxLen;
    private boolean allowWatchFlag;
    
    /**
	 * @return Returns the sharedIdleFlag.
	 */
	public boolean isSharedIdleFlag() {
		return sharedIdleFlag;
	}
	/**
	 * @param sharedIdleFlag The sharedIdleFlag to set.
	 */
	public void setSharedIdleFlag(boolean sharedIdleFlag) {
		this.sharedIdleFlag = sharedIdleFlag;
	}
	/**
	 * @return Returns the allowWatch.
	 */
	public boolean isAllowWatch() {
		return allowWatch;
	}
	/**
	 * @param allowWatch The allowWatch to set.
	 */
	public void setAllowWatch(boolean allowWatch) {
		this.allowWatch = allowWatch;
	}
	/**
	 * @return Returns the callFwdMaxLen.
	 */
	public String getCallFwdMaxLen() {
		return callFwdMaxLen;
	}
	/**
	 * @param callFwdMaxLen The callFwdMaxLen to set.
	 */
	public void setCallFwdMaxLen(String callFwdMaxLen) {
		this.callFwdMaxLen = callFwdMaxLen;
	}
	/**
	 * @return Returns the denyLocal.
	 */
	public boolean isDenyLocal() {
		return denyLocal;
	}
	/**
	 * @param denyLocal The denyLocal to set.
	 */
	public void setDenyLocal(boolean denyLocal) {
		this.denyLocal = denyLocal;
	}
	/**
	 * @return Returns the allowWatchFlag.
	 */
	public boolean isAllowWatchFlag() {
		return allowWatchFlag;
	}
	/**
	 * @param allowWatchFlag The allowWatchFlag to set.
	 */
	public void setAllowWatchFlag(boolean allowWatchFlag) {
		this.allowWatchFlag = allowWatchFlag;
	}
	public int getNoRegType() {
		return noRegType;
	}
	public void setNoRegType(int noRegType) {
		this.noRegType = noRegType;
	}
	public String getHoldOption() {
		return holdOption;
	}
	public void setHoldOption(String holdOption) {
		this.holdOption = holdOption;
	}
	public String getHoldTimeout() {
		return holdTimeout;
	}
	public void setHoldTimeout(String holdTimeout) {
		this.holdTimeout = holdTimeout;
	}
	public String getHuntChannnelNum() {
		return huntChannnelNum;
	}
	public void setHuntChannnelNum(String huntChannnelNum) {
		this.huntChannnelNum = huntChannnelNum;
	}
	public boolean isHuntstop() {
		return huntstop;
	}
	public void setHuntstop(boolean huntstop) {
		this.huntstop = huntstop;
	}
	
	public boolean isHuntStopChannel() {
		return huntStopChannel;
	}
	public void setHuntStopChannel(boolean huntStopChannel) {
		this.huntStopChannel = huntStopChannel;
	}
	public String getPriPref() {
		return priPref;
	}
	public void setPriPref(String priPref) {
		this.priPref = priPref;
	}
	public String getSecPref() {
		return secPref;
	}
	public void setSecPref(String secPref) {
		this.secPref = secPref;
	}
	public int getExtensionTag() {
		return extensionTag;
	}
	public void setExtensionTag(int extensionTag) {
		this.extensionTag = extensionTag;
	}
	/**
	 * Uses a get prefix for a primitive boolean, which JavaBeans introspection still reads as the
	 * deletedExtension property.
	 */
	public boolean getDeletedExtension() {
		return deletedExtension;
	}
	public void setDeletedExtension(boolean deletedExtension) {
		this.deletedExtension = deletedExtension;
	}
	public int getEndPointType() {
		return endPointType;
	}
	public void setEndPointType(int endpoint) {
		this.endPointType = endpoint;
	}
	public int getExtensionType() {
		return extensionType;
	}
	public void setExtensionType(int type) {
		this.extensionType = type;
	}

	
}
