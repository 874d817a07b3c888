package com.cisco.cp.gui.switching.view.beans;

import com.cisco.cp.gui.common.view.beans.CPUIBean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * This class is the Bean for the EtherChannel function of the SwitchUI
 * application. 
*/
public class EtherChannelBean extends CPUIBean implements Serializable {
    
    private int groupNo;
    private int status;
    /**
     * portList is plain text and is separate from portDataList. Setting one does not update the
     * other.
     */
    private String portList;
    /**
     * Both lists start empty, and the getters return the live lists. The setters keep the caller's
     * reference.
     */
    private List<PortDataBean> portDataList = new ArrayList<>();
    private List<PortDataBean> availablePortList = new ArrayList<>();
    /**
     * layer starts at 2 and loadBalance at 0. groupNo and status start at 0 as int defaults.
     */
    private int layer = 2;
    private int loadBalance=0;
    
     /**
     * returns loadBalance
     */
    public int getLoadBalance() {
    return this.loadBalance;
	}

    /**
     * Sets loadBalance
     */
	public void setLoadBalance(int loadBalance) {
	    // Stored without checking which load-balance values are valid.
	    this.loadBalance = loadBalance;
	}

	/**
     * returns availablePortList List objects.
     */
	public List<PortDataBean> getAvailablePortList() {
	    return availablePortList;        
	}
	/**
     * Set availablePortList
     */
	public void setAvailablePortList(List<PortDataBean> availablePortList) {
	    this.availablePortList = availablePortList;
	}
    
     /**
     * returns groupNo
     */
    public int getGroupNo() {
	    return this.groupNo;
	}
     /**
     * Set groupNo
     */
	public void setGroupNo(int groupNo) {
	    this.groupNo = groupNo;
	}
    
     /**
     * get layer
     */
    public int getLayer() {
	    return this.layer;
	}
     /**
     * Set layer
     */
	public void setLayer(int layer) {
	    this.layer = layer;
	}
     /**
     * get portList
     */
    public String getPortList() {
	    return this.portList;
	}
     /**
     * Set portList
     */

	public void setPortList(String portList) {
	    this.portList = portList;
	}
    
     /**
     * get status
     */
    public int getStatus() {
	    return this.status;
	}
     /**
     * Set status
     */

	public void setStatus(int status) {
	    this.status = status;
	}
	
	/**
 	* Used to log debugging info.
 	*/
    public String toString() {
        StringBuffer buff = new StringBuffer();
        // oid is inherited from CPUIBean.
        buff.append("EtherChannel OID: "+this.oid);
        buff.append("groupNo: "+this.groupNo);
        buff.append("status: "+this.status);
        buff.append("layer: "+ this.layer);
        buff.append("portDataList: "+this.portList);
		// Printing a list calls toString on each PortDataBean in it.
		buff.append("availablePortList: "+this.availablePortList);
		buff.append("loadBalance: "+this.loadBalance);
        return buff.toString();
    }

    

	/**
	 * @return Returns the portDataList.
	 */
	public List<PortDataBean> getPortDataList() {
		return portDataList;
	}
	/**
	 * @param portDataList The portDataList to set.
	 */
	public void setPortDataList(List<PortDataBean> portDataList) {
		this.portDataList = portDataList;
	}
}
