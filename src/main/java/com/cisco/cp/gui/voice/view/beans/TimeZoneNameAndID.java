package com.cisco.cp.gui.voice.view.beans;

import java.io.Serializable;
import java.util.Vector;

/**
 * A numbered, named entry of the module's time zone location menu (country or time
 * zone region), with the time zones listed under it. The id is the entry's
 * position as the module numbers it, counted from 0.
 */
@SuppressWarnings("serial")
public class TimeZoneNameAndID implements Serializable {

	public String name;

	public String id;

	public Vector<TimeZone> timeZoneList = new Vector<TimeZone>();

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public void addTimeZone(TimeZone timeZone) {
		timeZoneList.addElement(timeZone);
	}

	public Vector<TimeZone> getTimeZoneList() {
		return timeZoneList;
	}
}
