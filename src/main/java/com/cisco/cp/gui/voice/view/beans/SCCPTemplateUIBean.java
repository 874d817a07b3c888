/*
 * Carries a softkey template's editing state for a form. For each of five call states it keeps an
 * available list and a selected list, and it also holds lists of blocked features and conference
 * entries. Alongside these it keeps the template ID, a codec string and several on/off options.
 * The only constructor leaves everything at Java defaults: lists and codec null, the ID 0 and
 * every flag false. Callers fill fields one by one through the setters before the form is shown
 * and read them back afterwards.
 */
package com.cisco.cp.gui.voice.view.beans;

import com.cisco.cp.gui.common.view.beans.CPUIBean;

import java.io.Serializable;
import java.util.List;

public class SCCPTemplateUIBean  extends CPUIBean implements Serializable {


 int templateId;
 boolean  restart;
 /**
  * phoneAssoc has its own accessor pair, and nothing in this class ties it to any list or to
  * templateId.
  */
 boolean  phoneAssoc;
 
 /**
  * These option flags and the codec are private, so they can only be reached through their
  * accessors. The ID, the other flags and the lists are package-private, so code in the same
  * package can also set them directly.
  */
 private boolean mtp ;
 private boolean multicast ;
 private boolean nightService  ;
 private boolean blockTransferPattern ;
 private boolean afterHoursExcept;
 private String codec;
 /**
  * Each available list is paired with a selected list of the same call state. Nothing here keeps a
  * pair from overlapping or keeps the two in step, and any of them may still be null when read.
  */
 List availableAlertingList = null;
 List selectedAlertingList = null;
 List availableConnectedList = null;
 List selectedConnectedList = null;
 List availableHoldList = null;
 List selectedHoldList = null;
 List availableIdleList = null;
 List selectedIdleList = null;
 List availableSeizedList = null;
 List selectedSeizedList = null;
 /**
  * Like the softkey lists, these are raw Lists, so nothing here fixes the type of their elements.
  */
 List blockedFeatureList = null;
 List conferenceList = null;
	                                  
        
       /**
        * The only constructor, so there is no way to pass values at creation time; every field has
        * to be filled through its setter.
        */
       public SCCPTemplateUIBean () {}
        

   public List getAvailableAlertingList () {return availableAlertingList;}
   public void setAvailableAlertingList (List l) {availableAlertingList = l;} 
   public List getAvailableConnectedList () {return availableConnectedList;}
   public void setAvailableConnectedList (List l) {availableConnectedList = l;} 
   public List getAvailableHoldList () {return availableHoldList;}
   public void setAvailableHoldList (List l) {availableHoldList = l;} 
   public List getAvailableIdleList () {return availableIdleList;}
   public void setAvailableIdleList (List l) {availableIdleList = l;} 
   public List getAvailableSeizedList () {return availableSeizedList;}
   public void setAvailableSeizedList (List l) {availableSeizedList = l;} 
   public List getSelectedAlertingList () {return selectedAlertingList;}
   public void setSelectedAlertingList (List l) {selectedAlertingList = l;} 
   public List getSelectedConnectedList () {return selectedConnectedList;}
   public void setSelectedConnectedList (List l) {selectedConnectedList = l;} 
   public List getSelectedHoldList () {return selectedHoldList;}
   public void setSelectedHoldList (List l) {selectedHoldList = l;} 
   public List getSelectedIdleList () {return selectedIdleList;}
   public void setSelectedIdleList (List l) {selectedIdleList = l;} 
   public List getSelectedSeizedList () {return selectedSeizedList;}
   public void setSelectedSeizedList (List l) {selectedSeizedList = l;} 
   /**
    * templateId reads as 0 until setTemplateId is called.
    */
   public int getTemplateId () {return templateId;}
   public void setTemplateId (int l) {templateId = l;} 
   public boolean isRestart () {return restart;}
   public void setRestart (boolean l) {restart = l;}
   public boolean isPhoneAssoc () {return phoneAssoc;}
   public void setPhoneAssoc (boolean l) {phoneAssoc = l;}
   
   public boolean isMtp() {
       return mtp;
   }
   public void setMtp(boolean mtp) {
       this.mtp = mtp;
   }
   public boolean isMulticast() {
       return multicast;
   }
   public void setMulticast(boolean multicast) {
       this.multicast = multicast;
   }
   public boolean isNightService() {
       return nightService;
   }
   public void setNightService(boolean nightService) {
       this.nightService = nightService;
   }
   public boolean isBlockTransferPattern() {
       return blockTransferPattern;
   }
   public void setBlockTransferPattern(boolean blockTransferPattern) {
       this.blockTransferPattern = blockTransferPattern;
   }
   public boolean isAfterHoursExcept() {
       return afterHoursExcept;
   }
   public void setAfterHoursExcept(boolean afterHoursExcept) {
       this.afterHoursExcept = afterHoursExcept;
   }
   public String getCodec() {
    return codec;
   }
   /**
    * Stores the string as given, including null or empty, with no check against any list of
    * codecs.
    */
   public void setCodec( String string ) {
    codec = string;
   }

   public List getBlockedFeatureList () {return blockedFeatureList;}
   public void setBlockedFeatureList (List l) {blockedFeatureList = l;}
   public List getConferenceList () {return conferenceList;}
   public void setConferenceList (List l) {conferenceList = l;}
}
