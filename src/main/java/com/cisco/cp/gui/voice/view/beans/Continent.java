package com.cisco.cp.gui.voice.view.beans;

import java.util.Vector;

/**
 * A continent or ocean of the module's time zone location menu: its countries,
 * each with its time zones, or, where the module asks no country, its time zones
 * directly.
 */
@SuppressWarnings("serial")
public class Continent extends TimeZoneNameAndID {

	public Vector<TimeZoneNameAndID> countryList = new Vector<TimeZoneNameAndID>();

	public void addCountry(TimeZoneNameAndID country) {
		countryList.addElement(country);
	}

	public Vector<TimeZoneNameAndID> getCountryList() {
		return countryList;
	}
}
