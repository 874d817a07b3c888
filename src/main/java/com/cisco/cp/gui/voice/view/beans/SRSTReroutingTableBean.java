/*
 * Holds a single rerouting table row: a reroute number range and its extension string, the same
 * two fields SRSTReroutingBean carries, without its type, index or alias counts.
 */
package com.cisco.cp.gui.voice.view.beans;

import com.cisco.cp.gui.common.view.beans.CPUIBean;

import java.io.Serializable;

public class  SRSTReroutingTableBean extends CPUIBean implements Serializable {
       
	private static final long serialVersionUID = 2323847L;
   protected RangeBean rerouteNumberRange; 
   protected String extensionNumberString; 
               
   
   public RangeBean  getRerouteNumberRange () {
       return rerouteNumberRange;
   }
   
   public void setRerouteNumberRange (RangeBean l) {
       rerouteNumberRange = l;
   }
     
   public String  getExtensionNumberString () {
       return extensionNumberString;
   }
   
   public void setExtensionNumberString (String n) {
       this.extensionNumberString = n;       
   }

}
