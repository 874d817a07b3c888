/*
 * Copies SDM network modules from the in-memory SDMStealth table into the database as SDMDevice
 * rows keyed by the device OID, and reads them back. Constructing with an IP starts a background
 * insert. The static methods update an existing row inside a transaction or load a row by OID. The
 * static sInterface field is shared and reassigned by each call.
 */
package com.cisco.cp.legacy.sdm;

import com.cisco.cp.engine.exception.DatabaseException;
import com.cisco.cp.engine.sal.ServiceAccessInterface;
import com.cisco.cp.frwk.common.salcmd.Command;
import com.cisco.cp.frwk.device.CPDeviceManager;
import com.cisco.cp.frwk.ne.CPNetworkEntity;
import com.cisco.cp.frwk.ne.SDMDevice;
import com.cisco.cp.logger.CPPLogger;
import com.cisco.xdm.SDMStealth;
import com.cisco.xdm.data.base.SDMNetworkModule;

import java.util.Hashtable;
import java.util.List;

public class PersistSDMDM implements Runnable
{
	private static final CPPLogger _cpLogger = new CPPLogger(
			PersistSDMDM.class.getName());
	private static ServiceAccessInterface sInterface = null;
	private String ipAddress = null;
	/**
	 * Starts the insert thread inside the constructor, so the caller returns without waiting for
	 * the database write.
	 */
	PersistSDMDM(String ipAddress) {
		this.ipAddress = ipAddress;
		Thread subRoutine = new Thread(this);
		subRoutine.start();
	}

	@Override
	public void run() {
		try{
			insertSDMDevice(ipAddress, Command.OPERATION_TYPE.CREATE);
		}catch(Exception exp) {
			// Any failure in the insert is logged with the IP only and ends the thread.
			_cpLogger.error(new StringBuffer("Error on Thread.run () on insering device").append(ipAddress));
		}
	}

	/**
	 * Starts no thread; used when the methods are called directly.
	 */
	PersistSDMDM() {
	}
	/**
	 * The module is read from memory before OID polling starts. Polling tries up to 50 times, one
	 * second apart, so it waits about 50 seconds at most. If the OID is still null after that, the
	 * loop stops and the null OID is set as is.
	 */
	public void insertSDMDevice(String ipAddress, Command.OPERATION_TYPE operationType ) {


		_cpLogger.debug("Inserted device :"+ipAddress);

		sInterface = ServiceAccessInterface.getInstance();
		SDMDevice sdmDevice = null;
		SDMNetworkModule sdmDev = getCurSDMNetworkModule(ipAddress);
		// the device may not have an OID yet; retry for a while
		CPNetworkEntity device = null;
		int maxTry = 0;
		device = CPDeviceManager.getInstance().getDeviceByIPAddress(ipAddress);
		while(device.getOID() == null && maxTry < 50) {
			_cpLogger.debug("device.getOID() "+device.getOID());
			try {
				Thread.sleep(1000);
			} catch (InterruptedException e) {
				_cpLogger.error(e);
			}
			// A fresh lookup is needed each round, because the OID is checked on the object
			// returned by the device manager.
			device = CPDeviceManager.getInstance().getDeviceByIPAddress(ipAddress);
			maxTry++;
		}
		sdmDevice = new SDMDevice();
		sdmDevice.setSdmDevice(sdmDev);
		sdmDevice.setDeviceOID(device.getOID());
		sdmDevice.setIpAddress(ipAddress);

		try {
			sInterface.persistSDMDevice(sdmDevice,operationType);
			// remove from SDM repository once backed up into DB
			SDMStealth.getInstance().removeSDMMemoryInstance(ipAddress);
			_cpLogger.debug("Inserted device  : " + ipAddress + "removed from memory");
		} catch (DatabaseException dbex) {
			_cpLogger.error("DB exception on inserting SDMNetworkModule" + dbex);
		}
	}
	
	/**
	 * Runs the row lookup, the module replacement and the UPDATE inside one transaction. A missing
	 * row stops the transaction and returns. A database error rolls back instead of stopping. The
	 * module set here is whatever the memory table holds for the IP, which may be null.
	 */
	public static void updateSDMDevice(String ipAddress) {
		sInterface = ServiceAccessInterface.getInstance();
		sInterface.startTransaction();

		SDMDevice sdmDevice = null;
		SDMNetworkModule sdmDev = getCurSDMNetworkModule(ipAddress);
		CPNetworkEntity device = CPDeviceManager.getInstance().getDeviceByIPAddress(ipAddress);

		sdmDevice = getSDMDeviceRow(ipAddress);
		if (sdmDevice ==null ) {
			_cpLogger.error("Existing SDMDevice is null");
			sInterface.stopTransaction();
			return;
		}
		sdmDevice.setSdmDevice(sdmDev);
		sdmDevice.setDeviceOID(device.getOID());

		try {
			sInterface.persistSDMDevice(sdmDevice,Command.OPERATION_TYPE.UPDATE);
			sInterface.stopTransaction();
		} catch (DatabaseException dbex) {
			_cpLogger.error("DB exception on inserting SDMNetworkModule" + dbex);
			sInterface.rollbackTransaction();;
		}
	}
	public static  SDMNetworkModule loadFromDB(String _ip) {
		sInterface = ServiceAccessInterface.getInstance();	
		SDMNetworkModule nm  = null;
		try {
			String ipAddress = _ip;
			CPNetworkEntity device = CPDeviceManager.getInstance().getDeviceByIPAddress(ipAddress);
			_cpLogger.debug("Start to load SDMDevice from DB  : "+ipAddress);

			// Selects SDMDevice rows whose deviceOID equals the device's OID; if several match,
			// only the first is used.
			List brtmpList = sInterface.Query(" from " + SDMDevice.class.getName() + " " + "where deviceOID" + "=" + device.getOID() + "");

			_cpLogger.debug("Ends loading SDMDevice from DB "+ipAddress);
			// A null result and an empty result both give null.
			if (brtmpList != null) {
				if (brtmpList.size() > 0) {
					SDMDevice dev = (SDMDevice) brtmpList.get(0);
					nm = dev.getSdmDevice();
					return nm;
				}
				return null;
			}
			return null;
		}catch(Exception ex) {
			_cpLogger.error("Error on loadFromDB"+ex);
			sInterface.rollbackTransaction();;
			return null;
		}

	}

	/**
	 * Runs the same OID query as loadFromDB, but returns the whole row. It uses a local interface
	 * reference rather than the static field.
	 */
	public static  SDMDevice getSDMDeviceRow(String _ip) {
		ServiceAccessInterface sInterface = null;
		sInterface = ServiceAccessInterface.getInstance();
		SDMDevice dev = null;
		try {
			String ipAddress = _ip;
			_cpLogger.debug("Coresponding device for updated device will be retrieved "+ipAddress);
			CPNetworkEntity device = CPDeviceManager.getInstance().getDeviceByIPAddress(ipAddress);

			List brtmpList = sInterface.Query(" from " + SDMDevice.class.getName() + " " + "where deviceOID" + "=" + device.getOID() + "");
			_cpLogger.debug("Ends loading existing SDMDevice from DB ");
			if (brtmpList != null) {
				if (brtmpList.size() > 0) {
					dev = (SDMDevice) brtmpList.get(0); 
					return dev;
				}
				return null;
			}
			return null;
		}catch(Exception ex) {
			_cpLogger.error("Error on loadFromDB"+ex);
			sInterface.rollbackTransaction();;
			return null;
		}
	}



	/**
	 * Returns null both when SDMStealth has no table and when the IP has no entry.
	 */
	public static SDMNetworkModule getCurSDMNetworkModule(String deviceIP) {
		Hashtable nmColln = SDMStealth.getInstance().get_nw_entiries();
		if(nmColln != null) return (SDMNetworkModule) nmColln.get(deviceIP);
		return null;
	}
}
