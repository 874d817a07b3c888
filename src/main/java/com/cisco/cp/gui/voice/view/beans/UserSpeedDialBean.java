/*
 * Holds a user's speed dials: the current list, a second list of original entries, the highest tag
 * value and a restart flag. The fields have package access, so other classes in this package can
 * reach them without the accessors.
 */
package com.cisco.cp.gui.voice.view.beans;

import com.cisco.cp.gui.common.view.beans.CPUIBean;

import java.io.Serializable;
import java.util.List;

/**
 * JavaBean representing a user's speed dials in the UI.
 */
public class UserSpeedDialBean extends CPUIBean implements Serializable {
   /**
    * Reads 0 until set, and both lists read null until their setters run.
    */
   int maxSpeedDialTag;
   List speedDials;
   List origSpeedDials;
   boolean restart;

   public UserSpeedDialBean() {
      super();
   }

   public int getMaxSpeedDialTag() {
      return maxSpeedDialTag;
   }

   public void setMaxSpeedDialTag(int maxSpeedDialTag) {
      this.maxSpeedDialTag = maxSpeedDialTag;
   }

   public List getSpeedDials() {
      return speedDials;
   }

   public void setSpeedDials(List speedDials) {
      this.speedDials = speedDials;
   }

   public boolean isRestart() {
      return restart;
   }

   public void setRestart(boolean restart) {
      this.restart = restart;
   }

   public List getOrigSpeedDials() {
      return origSpeedDials;
   }

   public void setOrigSpeedDials(List origSpeedDials) {
      this.origSpeedDials = origSpeedDials;
   }

}
