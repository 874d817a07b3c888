/*
 * Carries one QoS class action for the UI: the class name, action type, action, child policy name
 * and the cir, pir, bc and be values, plus a list of TrafficBean entries. Every value is held as a
 * string with no parsing or checks, so conversion and validation fall to the code that fills or
 * reads the bean.
 */
package com.cisco.cp.gui.switching.view.beans;

import com.cisco.cp.gui.common.view.beans.CPUIBean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * This class is the ClassActionTypeBean for the QoS application. 
 */
public class ClassActionTypeBean extends CPUIBean implements Serializable 
{
	// ------------------- private declarations ----------------------
     private String classNameVal;
     /**
      * All string fields start null, so a getter returns null for any value that was never set.
      */
     private String actionType;
     private String cir;
     private String pir;
     private String bc;
     private String be;
     private String action;
     private String childPolicy;

	 /** List object for the TrafficBean */
     private List<TrafficBean> trafficList = new ArrayList<>();
     
	// ------------------- get/set methods ----------------------
     public String getAction()
     {
     	return action;
     }
     public void setAction(String act)
     {
     	this.action = act;
     }

     public String getActionType()
     {
     	return actionType;
     }
     public void setActionType(String type)
     {
     	this.actionType = type;
     }

     public String getBc()
     {
     	return bc;
     }
     public void setBc(String bc)
     {
     	this.bc = bc;
     } 

     public String getBe()
     {
     	return be;
     }
     public void setBe(String be)
     {
     	this.be = be;
     }

     public String getCir()
     {
     	return cir;
     }
     public void setCir(String cir)
     {
     	this.cir = cir;
     }

     public String getClassNameVal()
     {
     	return classNameVal;
     }
     public void setClassNameVal(String classNameVal)
     {
     	this.classNameVal = classNameVal;
     }

     public String getPir()
     {
     	return pir;
     }
     public void setPir(String pir)
     {
     	this.pir = pir;
     }

     public String getChildPolicy()
     {
     	return childPolicy;
     }
     public void setChildPolicy(String name)
     {
     	this.childPolicy = name;
     }
     
     /**
      * Returns the held list itself, not a copy, so adding to it changes this bean; a new bean
      * starts with an empty list, not null, until setTrafficList is called.
      */
     public List<TrafficBean> getTrafficList ()
     {
		 return trafficList ;
	 }

	 /**
	  * Stores the given reference rather than copying its entries, so the caller's list becomes
	  * shared with the bean, and passing null makes getTrafficList return null.
	  */
	 public void setTrafficList(List<TrafficBean> trafficList)
	 {
		this.trafficList = trafficList;
	 }
}
