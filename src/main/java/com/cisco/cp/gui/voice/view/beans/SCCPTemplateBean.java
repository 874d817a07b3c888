/*
 * Holds one softkey template for the view layer: a numeric ID, a restart flag, five softkey lists
 * grouped by call state, and the list of phones assigned to the template. A caller fills it either
 * all at once through the full constructor or piece by piece through the setters after the
 * no-argument constructor. The getters hand back the same list objects that were stored, so a
 * caller that changes a returned list changes the bean's contents too.
 */
package com.cisco.cp.gui.voice.view.beans;

import com.cisco.cp.gui.common.view.beans.CPUIBean;

import java.io.Serializable;
import java.util.List;

public class SCCPTemplateBean  extends CPUIBean implements Serializable {


 int templateId;              // ID 
 boolean  restart;            // control PABX restart
 List alertingList = null;    // alerting softkeys
 List connectedList = null;   // connected softkeys
 List holdList = null;        // hold softkeys
 List idleList = null;        // idle softkeys
 List seizedList = null;      // seized softkeys
 List phones = null;		  // assigned phones

	                                  
        

 /**
  * Arguments come in a different order from the fields: the five softkey lists and the phones come
  * first and the restart flag comes last. Each list reference is stored as given without copying,
  * and a null argument leaves that list null.
  */
 public SCCPTemplateBean (int id, List alrt, List conn, List hld, List idl, List seized, List phnes, 
                                boolean rst) {
        
        templateId = id;
        alertingList = alrt;
        connectedList = conn;
        holdList = hld;
        idleList = idl;
        seizedList = seized;
        phones = phnes;
        restart = rst;
        
   }                                     
        
        
 /**
  * Leaves every list null, templateId at 0 and restart false until the setters are called.
  */
 public SCCPTemplateBean () {}
        

   public List getAlertingList () {return alertingList;}
   public void setAlertingList (List l) {alertingList = l;} 
   public List getConnectedList () {return connectedList;}
   public void setConnectedList (List l) {connectedList = l;} 
   public List getHoldList () {return holdList;}
   public void setHoldList (List l) {holdList = l;} 
   public List getIdleList () {return idleList;}
   public void setIdleList (List l) {idleList = l;} 
   public List getSeizedList () {return seizedList;}
   public void setSeizedList (List l) {seizedList = l;} 
   public int getTemplateId () {return templateId;}
   public void setTemplateId (int l) {templateId = l;} 
   public List getPhones () {return phones;}
   public void setPhones (List l) {phones = l;} 
   public boolean isRestart () {return restart;} 
   public void setRestart (boolean l) {restart = l;}     

}
