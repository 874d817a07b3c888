/*
 * Holds the settings of one key server group as a serializable view bean. It has plain private
 * fields, each read and written only through its own getter and setter, with no validation or
 * derived state. Numeric settings default to 0, the flag to false, and every reference field,
 * including the three collections, to null until a setter runs. Setters keep the caller's object
 * itself, so later changes to a passed-in list or bean show through the getters.
 */
package com.cisco.cp.gui.security.view.beans;

import com.cisco.cp.gui.common.view.beans.CPUIBean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Serializing an instance also writes every non-null referenced bean and list, so those objects
 * must be serializable too.
 */
public class KeyServerBean extends CPUIBean implements Serializable {

    private String groupID;

    private String groupName;

    private String rekeyRSAKey;

    private String rekeyTran;

    /**
     * Zero until set. Neither this field nor the other int fields are range-checked here, so
     * negative or oversized values are stored as given.
     */
    private int rekeyLifetime;

    private int rekeyRetranInterval;

    private int rekeyRetranCount;

    private int replayWindowSize;

    private String sourceAddress;

    private int keyServerPriority;

    private ACLBean interestingTraffic;

    private IPSecProfileBean keyServerIPSecProfile;

    /**
     * Raw list, so any element type is accepted. It stays null until setOtherServerIPAddress runs,
     * so callers must check for null before iterating.
     */
    private List otherServerIPAddress = null;

    /**
     * Declared as ArrayList rather than List, so its setter requires and its getter returns that
     * concrete class. It starts null.
     */
    private ArrayList isakmpPolicyCol = null;

    private String multiCastSourceAddr;

    /**
     * Also an ArrayList that is null until setPresharedCollection runs. That setter's parameter is
     * named differently, but it writes this field.
     */
    private ArrayList presharedCollection = null;

    /**
     * Defaults to false and is read through getReadOnly rather than an is-prefixed getter.
     */
    private boolean readOnly;

    /**
     * Kept apart from the rekeyRSAKey string. Setting one leaves the other unchanged, so the two
     * can disagree.
     */
    private RSAKeyConfigBean rsaKey;

    public RSAKeyConfigBean getRsaKey() {
        return this.rsaKey;
    }

    public void setRsaKey(RSAKeyConfigBean rsaKey) {
        this.rsaKey = rsaKey;
    }

    public boolean getReadOnly() {
        return this.readOnly;
    }

    public void setReadOnly(boolean readOnly) {
        this.readOnly = readOnly;
    }

    public String getMultiCastSourceAddr() {
        return multiCastSourceAddr;
    }

    public void setMultiCastSourceAddr(String multiCastSourceAddr) {
        this.multiCastSourceAddr = multiCastSourceAddr;
    }

    public List getOtherServerIPAddress() {
        return otherServerIPAddress;
    }

    /**
     * Stores the given list by reference with no copy and accepts null, replacing any earlier
     * list.
     */
    public void setOtherServerIPAddress(List coopSvrs) {
        this.otherServerIPAddress = coopSvrs;
    }

    public ACLBean getInterestingTraffic() {
        return interestingTraffic;
    }

    public void setInterestingTraffic(ACLBean interestingTraffic) {
        this.interestingTraffic = interestingTraffic;
    }

    public IPSecProfileBean getKeyServerIPSecProfile() {
        return keyServerIPSecProfile;
    }

    public void setKeyServerIPSecProfile(IPSecProfileBean keyServerIPSecProfile) {
        this.keyServerIPSecProfile = keyServerIPSecProfile;
    }

    public int getKeyServerPriority() {
        return keyServerPriority;
    }

    public void setKeyServerPriority(int keyServerPriority) {
        this.keyServerPriority = keyServerPriority;
    }

    public int getRekeyLifetime() {
        return rekeyLifetime;
    }

    public void setRekeyLifetime(int rekeyLifetime) {
        this.rekeyLifetime = rekeyLifetime;
    }

    public int getRekeyRetranCount() {
        return rekeyRetranCount;
    }

    public void setRekeyRetranCount(int rekeyRetranCount) {
        this.rekeyRetranCount = rekeyRetranCount;
    }

    public int getRekeyRetranInterval() {
        return rekeyRetranInterval;
    }

    public void setRekeyRetranInterval(int rekeyRetranInterval) {
        this.rekeyRetranInterval = rekeyRetranInterval;
    }

    public String getRekeyRSAKey() {
        return rekeyRSAKey;
    }

    public void setRekeyRSAKey(String rekeyRSAKey) {
        this.rekeyRSAKey = rekeyRSAKey;
    }

    public int getReplayWindowSize() {
        return replayWindowSize;
    }

    public void setReplayWindowSize(int replayWindowSize) {
        this.replayWindowSize = replayWindowSize;
    }

    public String getSourceAddress() {
        return sourceAddress;
    }

    public void setSourceAddress(String sourceAddress) {
        this.sourceAddress = sourceAddress;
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

    public String getRekeyTran() {
        return rekeyTran;
    }

    public void setRekeyTran(String rekeyTran) {
        this.rekeyTran = rekeyTran;
    }

    /**
     * @return Returns the isakmpPolicyCol.
     */
    public ArrayList getIsakmpPolicyCol() {
        return isakmpPolicyCol;
    }

    /**
     * @param isakmpPolicyCol
     *            The isakmpPolicyCol to set.
     */
    public void setIsakmpPolicyCol(ArrayList isakmpPolicyCol) {
        this.isakmpPolicyCol = isakmpPolicyCol;
    }

    /**
     * @return Returns the presharedCollection.
     */
    public ArrayList getPresharedCollection() {
        return presharedCollection;
    }

    /**
     * @param presharedKeyCol
     *            The presharedCollection to set.
     */
    public void setPresharedCollection(ArrayList presharedKeyCol) {
        this.presharedCollection = presharedKeyCol;
    }

}
