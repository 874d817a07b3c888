/*
 * Extends TimeZoneNameAndID with an ordered vector of continents, which grows through addContinent
 * and is read back through getAllContinents.
 */
package com.cisco.cp.gui.video.model.service.util;

import com.cisco.cp.gui.voice.view.beans.Continent;
import com.cisco.cp.gui.voice.view.beans.TimeZoneNameAndID;

import java.util.Vector;

public class ModulePostInstall extends TimeZoneNameAndID {

      private Vector<Continent> continentVector;

      public ModulePostInstall() {
        this.continentVector = new Vector();
      }

      public void addContinent(Continent continent) {
        this.continentVector.addElement(continent);
      }

      /**
       * Returns the internal vector itself, so a caller's changes alter this object's list.
       */
      public Vector<Continent> getAllContinents() {
        return this.continentVector;
      }
}
