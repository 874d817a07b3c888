package com.cisco.cp.engine.voice.dao;

import com.cisco.cp.engine.voice.datamodel.SoftwareConference;

/**
 * Software conference variant of {@link CallConferenceDeviceDAO}.
 * <code>getManagedResources()</code> and <code>generateConfiguration()</code> of the Base class {@link CallConferenceDeviceDAO} 
 * takes care of reading and writing the call conference device configuration
 * 
 * <code>getSupportedDatamodel()</code> is overwritten to send device type specific objects
 */
public class SoftwareCallConferenceDeviceDAO extends CallConferenceDeviceDAO {

	/**
	 * This provides device specific datamodel objects and is 
	 * overridden here, to provide only the datamodel objects 
	 * supported by software-mixing devices
	 */
	public Class getSupportedDatamodel() {
		// The inherited read and write logic handles only SoftwareConference objects in this DAO.
		return SoftwareConference.class;
	}	
}
