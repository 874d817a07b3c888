package com.cisco.vpnsc.dcs;

/**
 * Facade that hands every operation to a new PIXDeviceImpl. The field keeps the last one created
 * so that closeDeviceSession can reach it.
 */
public class PIXDevice implements DeviceConfiguration, PIXConfiguration {
	
	/**
	 * Null until the first operation runs. Afterwards it holds only the most recent impl, so
	 * closeDeviceSession acts on that one alone.
	 */
	protected PIXDeviceImpl _pixDevImpl  = null;
	
	/**
	 * Upload the configuration of a device.
	 * @param devHelper <code>com.cisco.vpnsc.dcs.DeviceHelper</code> object, specifying the device to upload.
	 * @exception <code>com.cisco.vpnsc.dcs.DCSException</code>
	 * @return <code>com.cisco.vpnsc.dcs.DeviceResponse</code> Upload results and configuration buffer.
	 * @see com.cisco.vpnsc.dcs.DeviceHelper
	 * @see com.cisco.vpnsc.dcs.DeviceResponse
	 * @see com.cisco.vpnsc.dcs.DCSException
	 */
	public DeviceResponse uploadConfiguration(DeviceHelper devHelper) throws DCSException {
		// Each operation replaces the impl left by any earlier call, so only the latest one stays
		// reachable from closeDeviceSession.
		_pixDevImpl = new PIXDeviceImpl();
		return _pixDevImpl.uploadConfiguration(devHelper);
	}
	
	/**
	 * Download a configlet to a device.
	 * @param devHelper <code>com.cisco.vpnsc.dcs.DeviceHelper</code> object, specifying the device to receive the configlet.
	 * @param configLet <code>com.cisco.vpnsc.dcs.DeviceConfiglet</code> object, specifying the device configuration data.
	 * @exception <code>com.cisco.vpnsc.dcs.DCSException</code>.
	 * @return <code>com.cisco.vpnsc.dcs.DeviceResponse</code> Download results.
	 * @see com.cisco.vpnsc.dcs.DeviceHelper
	 * @see com.cisco.vpnsc.dcs.DeviceResponse
	 * @see com.cisco.vpnsc.dcs.DCSException
	 */
	public DeviceResponse downloadConfiguration(DeviceHelper devHelper, DeviceConfiglet configLet) throws DCSException {
		_pixDevImpl = new PIXDeviceImpl();
		return _pixDevImpl.downloadConfiguration(devHelper, configLet);
	}
	
	/**
	 * Execute a command and return the output summary.
	 * @param devHelper <code>com.cisco.vpnsc.dcs.DeviceHelper</code> object, specifying the device to receive the command.
	 * @param command String-ified command to execute on the device. 
	 * @exception <code>com.cisco.vpnsc.dcs.DCSException</code>.
	 * @return <code>com.cisco.vpnsc.dcs.DeviceResponse</code> Command results.
	 * @see com.cisco.vpnsc.dcs.DeviceHelper
	 * @see com.cisco.vpnsc.dcs.DeviceResponse
	 * @see com.cisco.vpnsc.dcs.DCSException
	 */
	public DeviceResponse executeCommand(DeviceHelper devHelper, String command) throws DCSException {
		_pixDevImpl = new PIXDeviceImpl();
		return _pixDevImpl.executeCommand(devHelper, command);
	}
	
	/**
	 * Execute a series of comamnds and return the output summary.
	 * @param devHelper <code>com.cisco.vpnsc.dcs.DeviceHelper</code> object, specifying the device to receive the commands.
	 * @param commands[] Array of String-ified command to execute on the device.
	 * @exception <code>com.cisco.vpnsc.dcs.DCSException</code>.
	 * @return <code>com.cisco.vpnsc.dcs.DeviceResponse</code> Command results.
	 * @see com.cisco.vpnsc.dcs.DeviceHelper
	 * @see com.cisco.vpnsc.dcs.DeviceResponse
	 * @see com.cisco.vpnsc.dcs.DCSException
	 */
	public DeviceResponse[] executeCommands(DeviceHelper devHelper, String[] commands) throws DCSException {
		_pixDevImpl = new PIXDeviceImpl();
		return _pixDevImpl.executeCommands(devHelper, commands);
	}
	
	/**
	 * Reload a device.
	 * @param devHelper <code>com.cisco.vpnsc.dcs.DeviceHelper</code> object, specifying the device to reload.
	 * @exception <code>com.cisco.vpnsc.dcs.DCSException</code>.
	 * @return <code>com.cisco.vpnsc.dcs.DeviceResponse</code> Reload results.
	 * @see com.cisco.vpnsc.dcs.DeviceHelper
	 * @see com.cisco.vpnsc.dcs.DeviceResponse
	 * @see com.cisco.vpnsc.dcs.DCSException
	 */
	public DeviceResponse reloadDevice(DeviceHelper devHelper) throws DCSException {
		_pixDevImpl = new PIXDeviceImpl();
		return _pixDevImpl.reloadDevice(devHelper);
	}
	
	/**
	 * Perform write memory operation.
	 * @param devHelper <code>com.cisco.vpnsc.dcs.DeviceHelper</code> object, specifying the device to write memory.
	 * @exception <code>com.cisco.vpnsc.dcs.DCSException</code>.
	 * @return <code>com.cisco.vpnsc.dcs.DeviceResponse</code> Command results.
	 * @see com.cisco.vpnsc.dcs.DeviceHelper
	 * @see com.cisco.vpnsc.dcs.DeviceResponse
	 * @see com.cisco.vpnsc.dcs.DCSException
	 */
	public DeviceResponse writeMemory(DeviceHelper devHelper) throws DCSException {
		_pixDevImpl = new PIXDeviceImpl();
		return _pixDevImpl.writeMemory(devHelper);
	}
	
	/**
	 * @see com.cisco.vpnsc.dcs.PIXConfiguration
	 */
	public int pingDevice(DeviceHelper devHelper, String sourceIPAddress, String targetIPAddress, int repeatCount, int datagramSizeInBytes, int timeOutInSecs, String vrfName) throws DCSException {
		_pixDevImpl = new PIXDeviceImpl();
		return _pixDevImpl.pingDevice(devHelper, sourceIPAddress, targetIPAddress, repeatCount, datagramSizeInBytes, timeOutInSecs, vrfName);
	}
	
	/**
	 * Download the configuration contained in a DeviceComplex to the device.  
	 * @param devComplex <code>com.cisco.vpnsc.dcs.DeviceComplex</code> representing
	 * the config to download 
	 */
	public DeviceResponse downloadConfigToDeviceComplex(DeviceComplex devComplex) throws DCSException {
		devComplex.getParent();
		
		_pixDevImpl = new PIXDeviceImpl();
		return _pixDevImpl.downloadConfigToDeviceComplex(devComplex);
	}
	
	/**
	 * Upload the configuration contained in a DeviceComplex from the device.  
	 * @param devComplex <code>com.cisco.vpnsc.dcs.DeviceComplex</code> representing
	 * the config to upload 
	 */
	public DeviceResponse uploadConfigFromDeviceComplex(DeviceComplex devComplex) throws DCSException {
		devComplex.getParent();
		
		_pixDevImpl = new PIXDeviceImpl();
		return _pixDevImpl.uploadConfigFromDeviceComplex(devComplex);
	}	
	
	/**
	 * Execute a series of comamnds contained in the DeviceComplex on the device.  
	 * @param devComplex <code>com.cisco.vpnsc.dcs.DeviceComplex</code> representing
	 * the commands to execute 
	 */
	public DeviceResponse[] executeCommandsOnDeviceComplex(DeviceComplex devComplex) throws DCSException {
		DeviceHelper devHelper = devComplex.getParent();
		
		// DeviceComplex commands cannot be executed through CNS on the IE2100
		if(devHelper.getIE2100IPAddress() != null && devHelper.getCnsId() != null) {
			// This throws before a new impl is created, so _pixDevImpl still holds whatever an
			// earlier operation left.
			throw new DCSException(-3, 
					"CNS not supported for device complexes");
		}

		_pixDevImpl = new PIXDeviceImpl();
		return _pixDevImpl.executeCommandsOnDeviceComplex(devComplex);
	}	
	
	/**
	 * Close any open connections
	 */
	public void closeDeviceSession() {
		// Does nothing if no operation has run yet. Otherwise it closes only the impl from the
		// latest call.
		if(_pixDevImpl != null) {
			_pixDevImpl.closeDeviceSession();
		}
	}
		/**
		 * Creates no impl and opens nothing. A later closeDeviceSession still acts only on an impl
		 * from an earlier operation.
		 */
		public void openDeviceSession(DeviceHelper deviceHelper) throws DCSException {
				// This class is not used in opening device session
				DCSLogger.debug("-X PIXDevice.openDeviceSession was missing...");
		}

}
