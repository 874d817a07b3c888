package com.cisco.cp.gui.voice.model.service.util;

import com.cisco.cp.gui.voice.view.beans.Continent;
import com.cisco.cp.gui.voice.view.beans.TimeZoneNameAndID;

import java.util.Vector;

/**
 * This class is a container to hold values to set in UI component
 */
public class CUEPostInstall extends TimeZoneNameAndID{

	/**
	 * Continents are kept in the order addContinent receives them, which is the order they are
	 * parsed.
	 */
	private Vector<Continent> continentVector = new Vector<Continent>();

	public void addContinent(Continent cont){
		continentVector.addElement(cont);
	}

	/**
	 * Returns the vector itself, so callers' changes show up in this container.
	 */
	public Vector<Continent> getAllContinents(){
		return continentVector;
	}
}
