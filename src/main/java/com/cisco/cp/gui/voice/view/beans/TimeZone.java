package com.cisco.cp.gui.voice.view.beans;

/** Time zone entry; its attributes come from TimeZoneNameAndID.
 * @see TimeZoneNameAndID */
public class TimeZone extends TimeZoneNameAndID {
}
