package com.cisco.cp.gui.security.view.beans;

/**
 * Access-list entry matched on MAC-level fields. It inherits grant, log, remark, index and
 * sourceAddress from StandardACEBean. The constructor leaves aceType at STANDARD_ACE, so set
 * MAC_EXTENDED explicitly.
 */
public class MACExtendedBean extends StandardACEBean {

    private String cos;

    private String etherType;

    private String LSAP;

    private String other;

    /**
     * Kept apart from the inherited sourceAddress, which is an ACEIPAddressBean. Nothing keeps the
     * two in step.
     */
    protected ACLMacAddressBean MACsourceAddress;

    /**
     * Protected, so subclasses may assign it without the setter. Both MAC addresses stay null
     * until set.
     */
    protected ACLMacAddressBean MACdestAddress;

    // Constructor

    public MACExtendedBean() {

    }

    /**
     * @return Returns the cos.
     */
    public String getCos() {
        return cos;
    }

    /**
     * @param cos
     *            The cos to set.
     */
    public void setCos(String cos) {
        this.cos = cos;
    }

    /**
     * @return Returns the etherType.
     */
    public String getEtherType() {
        return etherType;
    }

    /**
     * @param etherType
     *            The etherType to set.
     */
    public void setEtherType(String etherType) {
        this.etherType = etherType;
    }

    /**
     * @return Returns the lSAP.
     */
    public String getLSAP() {
        return LSAP;
    }

    /**
     * @param lsap
     *            The lSAP to set.
     */
    public void setLSAP(String lsap) {
        this.LSAP = lsap;
    }

    /**
     * @return Returns the MACdestAddress.
     */
    public ACLMacAddressBean getMACdestAddress() {
        return MACdestAddress;
    }

    /**
     * @param cdestAddress
     *            The MACdestAddress to set.
     */
    public void setMACdestAddress(ACLMacAddressBean cdestAddress) {
        MACdestAddress = cdestAddress;
    }

    /**
     * @return Returns the MACsourceAddress.
     */
    public ACLMacAddressBean getMACsourceAddress() {
        return MACsourceAddress;
    }

    /**
     * @param csourceAddress
     *            The MACsourceAddress to set.
     */
    public void setMACsourceAddress(ACLMacAddressBean csourceAddress) {
        MACsourceAddress = csourceAddress;
    }

    /**
     * @return Returns the other.
     */
    public String getOther() {
        return other;
    }

    /**
     * @param other
     *            The other to set.
     */
    public void setOther(String other) {
        this.other = other;
    }

}
