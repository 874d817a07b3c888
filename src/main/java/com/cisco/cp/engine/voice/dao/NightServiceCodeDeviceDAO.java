/*
 * Night service DAO for code entries, inheriting all NightServiceDeviceDAO behaviour.
 */
package com.cisco.cp.engine.voice.dao;

public class NightServiceCodeDeviceDAO extends NightServiceDeviceDAO {

}
