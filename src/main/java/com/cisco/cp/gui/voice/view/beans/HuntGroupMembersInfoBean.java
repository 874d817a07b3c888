package com.cisco.cp.gui.voice.view.beans;

import com.cisco.cp.gui.common.view.beans.CPUIBean;

import java.io.Serializable;

/**
 * One hunt group member: a number, its timeout and three flags. Only number and timeout take part
 * in equals and hashCode.
 */
public class HuntGroupMembersInfoBean extends CPUIBean implements Serializable{

    private String number = null;
	private Integer timeout = null;
	
	private boolean numberIsPrimary = false;
	private boolean extensionNumber = true;
	private int extensionType = 0;

	
	/**
	 *  @param number extension Number
	 *  @param timeout
	 *  @param prmry
	 *  @param extNo
	 *  @param type
	 */
	public HuntGroupMembersInfoBean(String number, Integer timeout,
	                                boolean prmry, boolean extNo, int type) {

        // Arguments map in order: prmry to numberIsPrimary, extNo to extensionNumber, type to
        // extensionType.
        this.number = number;
        
        this.timeout = timeout;
        this.numberIsPrimary = prmry;
        this.extensionNumber = extNo;
        this.extensionType = type;
		
	}

	/**
	 * Leaves number and timeout null, numberIsPrimary false, extensionNumber true and
	 * extensionType 0.
	 */
	public HuntGroupMembersInfoBean() {
		super();
		
	}

	/**
	 * @return Returns the number.
	 */
	public String getNumber() {
		return number;
	}

	/**
	 * @param number The number to set.
	 */
	public void setNumber(String number) {
		this.number= number;
	}

	/**
	 * @return Returns the timeout.
	 */
	public Integer getTimeout() {
		return timeout;
	}

	/**
	 * @param timeout The timeout to set.
	 */
	public void setTimeout(Integer timeout) {
		this.timeout = timeout;
	}

	/**
	 * @return Returns the extensionType.
	 */
	public int getExtensionType() {
		return extensionType;
	}
	/**
	 * @param extensionType The extensionType to set.
	 */
	public void setExtensionType(int extensionType) {
		this.extensionType =extensionType;
	}

	/**
	 * @return Returns the numberIsPrimary.
	 */
	public boolean isNumberIsPrimary() {
		return numberIsPrimary;
	}
	/**
	 * @param prmry The numberIsPrimary to set
	 */
	public void setNumberIsPrimary(boolean prmry) {
		this.numberIsPrimary = prmry;
	}
	
	/**
	 * @return Returns the extensionNumber.
	 */
	public boolean isExtensionNumber() {
		return extensionNumber;
	}
	
	/**
	 * @param extNo The extensionNumber to set.
	 */
	public void setExtensionNumber(boolean extNo) {
		this.extensionNumber = extNo;
	}
	
	
    
    /**
     * @return Returns a hash code value for the object
     */
    public int hashCode() {

        // Keep the fields hashed here in step with those compared in equals, or equal beans may
        // land in different hash buckets.
        final int PRIME = 31;
        int result = 1;
        // A null number adds 0, so beans with null numbers hash alike.
        result = PRIME * result + ((number == null) ? 0 : number.hashCode());

        if (timeout != null && (timeout >= 3 || timeout <= 60000)) {
            result = PRIME * result + timeout;
        }
        
        return result;

    }
    
    /**
     * Two members are equal when both their number and their timeout are equal.
     */
    public boolean equals(Object obj) {
        if (this == obj)
            return true;
        
        if (obj == null)
            return false;
        
        if (!(obj instanceof HuntGroupMembersInfoBean)) {
            return false;
        }
        
        if (getClass() != obj.getClass())
            return false;

        // numberIsPrimary, extensionNumber and extensionType are not compared, so beans that
        // differ only in those are equal and collapse to one entry in a Set.
        final HuntGroupMembersInfoBean other = (HuntGroupMembersInfoBean) obj;
        if (number == null) {
            if (other.number != null)
                return false;
        } else if (!number.equals(other.number))
            return false;
        
        // A null timeout matches only another null one. Integer.equals compares values, not
        // identity.
        if (timeout == null) {
            if (other.timeout != null)
                return false;
        } else if (!timeout.equals(other.timeout))
            return false;

        return true;

    }

}
