package com.cisco.cp.engine.voice.dao;

/**
 * <code>NightServiceWeeklyDeviceDAO</code> is a DeviceDAO for the
 * Weekly Schedule of Night Service.
 * It adds nothing of its own, it just extends NightServiceDeviceDAO.
 */
public class NightServiceWeeklyDeviceDAO extends NightServiceDeviceDAO
{

}
