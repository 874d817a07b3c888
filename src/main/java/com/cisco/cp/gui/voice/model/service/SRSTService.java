/*
 * Backs the SRST settings screen for the current device. getItem reads the device's non-deleted
 * SRST record into an SRSTBean, along with the option lists the form needs: date formats,
 * licenses, source interfaces and the extension limit. createItem and updateItem copy a submitted
 * bean back into an SRST and send it to the service access layer as a one-element command array.
 * The private create and update variants take an isPreview flag, so preview() reuses the same
 * building steps and returns the layer's preview result instead of persisting. getAllItems,
 * deleteItem and the three-argument updateItem do no work.
 */
package com.cisco.cp.gui.voice.model.service;

import com.cisco.cp.engine.exception.CPException;
import com.cisco.cp.engine.sal.ServiceAccessInterface;
import com.cisco.cp.engine.voice.datamodel.InterfaceAddress;
import com.cisco.cp.engine.voice.datamodel.RouterMode;
import com.cisco.cp.engine.voice.datamodel.SRST;
import com.cisco.cp.frwk.common.salcmd.AbstractCommand;
import com.cisco.cp.frwk.common.salcmd.Command;
import com.cisco.cp.frwk.ne.CPCommonDevice;
import com.cisco.cp.frwk.ne.CPCommonIOSRouter;
import com.cisco.cp.frwk.ne.CPNetworkEntity;
import com.cisco.cp.gui.common.model.service.UIPreviewServiceInterface;
import com.cisco.cp.gui.common.model.service.UIServiceInterface;
import com.cisco.cp.gui.common.util.UIUtils;
import com.cisco.cp.gui.common.view.beans.CommandBean;
import com.cisco.cp.gui.voice.model.service.util.LicenseServiceUtil;
import com.cisco.cp.gui.voice.view.beans.InterfaceAddressBean;
import com.cisco.cp.gui.voice.view.beans.SRSTBean;
import com.cisco.cp.logger.CPLogger;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class SRSTService implements UIServiceInterface,
		UIPreviewServiceInterface {
	private static final CPLogger cpLogger = new CPLogger(
			"com.cisco.cp.gui.voice.model.service.SRSTService");

	/**
	 * Replaced by every create or update call with a fresh one-element array; nothing else in this
	 * class reads it afterwards.
	 */
	AbstractCommand[] commands = null;

	public SRSTService() {
	}

	public List getAllItems(List itms) throws Exception {
		return new ArrayList();
	}

	/**
	 * Persists through the private variant and returns the same object it was given; the private
	 * method's null return in non-preview mode is ignored.
	 */
	public Object createItem(Object itm) throws CPException {
		createItem(itm, false);
		return itm;
	}



	/**
	 * Builds a new SRST for the current device from the bean and sends it as a single CREATE
	 * command. With isPreview true, the service layer's preview result is returned and nothing is
	 * persisted; otherwise it persists and returns null. A CPException from any step is rethrown.
	 * The item must be an SRSTBean with a non-null source IP bean, since both are dereferenced
	 * without checks.
	 */
	private Object createItem(Object itm, boolean isPreview) throws CPException {
		SRSTBean bean = null;
		
			bean = (SRSTBean) itm;
			try {
			ServiceAccessInterface sIface = UIUtils.getSALInf();
			CPNetworkEntity[] devices = new CPNetworkEntity[1];
			devices[0] = UIUtils.getDevice();
			
			// The device is cast to CPCommonIOSRouter for the license lookup, so the current
			// device must be an IOS router or a ClassCastException follows.
			int maxPhones = LicenseServiceUtil.getMaxPhones(bean.getSelectedLicense(), bean.getMaxEphoneConfig(), 3, (CPCommonIOSRouter)devices[0]);
			SRST srst = new SRST();
			InterfaceAddressBean intfBean = bean.getSourceIP();
			String srcIP = intfBean.getInterfaceIP();
			srst.setDevice(devices[0]);
			srst.setMaxPhones(maxPhones);
			srst.setSrstIPAddress(srcIP);
			srst.setSystemMessage(bean.getSystemMessage());
			srst.setDateFormat(bean.getDateFormat());
			srst.setTimeFormat(bean.getTimeFormat());
			srst.setMaxExtensions(bean.getConfiguredMaxDn());
			// Dual-line max extensions is set true on create only; updateItem leaves it as stored.
			srst.setDualLineMaxExtensions(true);
			// Links the new record to the device's RouterMode, which is null when the device has
			// none.
			srst.associateRouterMode(getRouterModeForAsso(devices[0]));
			Command cmdTemplate = new Command();
			cmdTemplate.setManagedResource(srst);
			cmdTemplate.setOperationType(Command.OPERATION_TYPE.CREATE);
			commands = new Command[1];
			commands[0] = cmdTemplate;
			if (isPreview) {
				return sIface.preview(commands);
			}else{
				sIface.persist(commands);
			}
			
			} catch (CPException ex) {
				if(cpLogger.isDebugEnabled())cpLogger.error("Error while creating SRST.");
				throw ex;
			}
		return null;
	}

	public boolean updateItem(Object itm) throws CPException {
		updateItem(itm, false);
		return true;
	}

	/**
	 * Loads the existing SRST by the bean's OID and overwrites its source IP, formats, message,
	 * phone limit and extension limit, then sends an UPDATE command. Returns the preview result
	 * when isPreview is true. Otherwise it returns Boolean true after persisting, or false when
	 * the bean is null or no record matches the OID. Unlike create, it does not set the device,
	 * router mode or dual-line flag.
	 */
	private Object updateItem(Object itm, boolean isPreview) throws CPException {
		boolean flag = false;
		SRSTBean bean = null;
		try{
			bean = (SRSTBean) itm;
			
			if (bean != null) {
				SRST srst = null;
				ServiceAccessInterface sIface = UIUtils.getSALInf();
				srst = (SRST) sIface.findByIDandType(bean.getOid(),
						SRST.class.getName());
				
				InterfaceAddressBean intfBean = bean.getSourceIP();
				// Read before the null check on srst, so a bean without a source IP fails even
				// when no matching record exists.
				String srcIP = intfBean.getInterfaceIP();
				
				if (srst != null) {
					CPCommonDevice dev = UIUtils.getDevice();
					int maxPhones = LicenseServiceUtil.getMaxPhones(bean.getSelectedLicense(), bean.getMaxEphoneConfig(), 3, (CPCommonIOSRouter)dev);
					srst.setSrstIPAddress(srcIP);
					srst.setDateFormat(bean.getDateFormat());
					srst.setTimeFormat(bean.getTimeFormat());
					srst.setSystemMessage(bean.getSystemMessage());
					srst.setMaxPhones(maxPhones);
					srst.setMaxExtensions(bean.getConfiguredMaxDn());
					Command cmdTemplate = new Command();
					cmdTemplate.setManagedResource(srst);
					cmdTemplate.setOperationType(Command.OPERATION_TYPE.UPDATE);
					commands = new Command[1];
					commands[0] = cmdTemplate;
					if (isPreview) {
						return sIface.preview(commands);
					}else{
						sIface.persist(commands);
					}
					flag = true;
				}
			}
		}catch (CPException ex) {
			if(cpLogger.isDebugEnabled())cpLogger.error("Error while updating SRST-Service.");
			throw ex;
		}

		// Autoboxed to Boolean; the public updateItem ignores it and always returns true.
		return flag;
	}

	public boolean deleteItem(Object itm) throws Exception {
		return false;
	}

	/**
	 * Returns null for a null or empty map; otherwise the map's entries are not used, because the
	 * record is found by the current device instead.
	 */
	public Object getItem(Map id) throws CPException {
		Object value = null;

		if (id == null || id.isEmpty())
			return value;
		
		
		List dateFormatList = Arrays.asList(SRST.DATE_FORMATS);
		SRSTBean bean = new SRSTBean();
		SRST srst = null;
		ServiceAccessInterface sIface = UIUtils.getSALInf();
		CPCommonDevice dev = UIUtils.getDevice();
		List tmpList = sIface.Query("from " + SRST.class.getName()
				+ " where device = " + dev.getOID() + " and isDeleted = false");
		
		// Only the first row is used if the query returns several.
		if(tmpList != null && tmpList.size() != 0)
			srst = (SRST)tmpList.get(0);
		
		if (srst != null) {
			bean.setOid(srst.getOID());
			bean.setSourceIP(getSourceIPInterface(srst.getSrstIPAddress()));
			String timeFormat = srst.getTimeFormat();
			// A stored null time format is shown as "12".
			if (timeFormat == null) {
				timeFormat = "12";
			}
			bean.setTimeFormat(timeFormat);
			bean.setDateFormat(srst.getDateFormat());
			// The license name is derived back from the stored maximum phone count; when it
			// resolves to "Other", the raw count goes into the max-ephone field so the custom
			// value is shown.
			bean.setSelectedLicense(LicenseServiceUtil.getSelecetdLicense(3, srst.getMaxPhones(), (CPCommonIOSRouter)dev));
			bean.setSystemMessage(srst.getSystemMessage());
			bean.setConfiguredMaxDn(srst.getMaxExtensions());
			if("Other".equalsIgnoreCase(bean.getSelectedLicense())){
				bean.setMaxEphoneConfig(String.valueOf(srst.getMaxPhones()));
			}
		} else {
			// With no record, the bean gets OID -1 and an empty message, but the option lists
			// below are still filled in.
			bean.setOid(-1);
			bean.setSystemMessage("");
		}
		bean.setDeviceType(dev.getDeviceType());
		bean.setDateFormats(dateFormatList);
		bean.setLicenses(LicenseServiceUtil.getAllLicenses((CPCommonIOSRouter)dev, 3));
		// A null srst yields just the device's interface addresses, with no "Unknown" entry added.
		bean.setSouceIPs(getAllSouceIPs(srst));
		bean.setSupportedMaxDn(getMaxDn(dev));
		bean.setMaxEphoneLimit(LicenseServiceUtil.getMaxEphoneLimit(3, (CPCommonIOSRouter)dev));
		value = bean;
		return value;
	}

	public boolean updateItem(Object newItm, Object oldItm, List changes)
			throws Exception {
		return false;
	}


	/**
	 * 
	 * @param srst
	 * @return
	 */
	private List getAllSouceIPs(SRST srst) throws CPException {
		// Lists every interface address of the current device as a bean holding the IP, with the
		// interface type as its name. If the record's stored source IP matches none of them, it is
		// appended as an extra entry named "Unknown" so the current value stays selectable. For
		// example, stored address A with device addresses B and C gives three entries, the last
		// being A/Unknown.
		CPCommonDevice dev = UIUtils.getDevice();
		ServiceAccessInterface sIface = UIUtils.getSALInf();
		List interfaceBeanList = new ArrayList();
		String srstIPSrcAddr = null;
		
		if(srst != null)
			srstIPSrcAddr = srst.getSrstIPAddress();
		
		boolean flag = false;
		List sourceIPList = sIface.Query("from " + InterfaceAddress.class.getName() + " where device = " + dev.getOID());
		if(null != sourceIPList){
			Iterator it = sourceIPList.iterator();
			while(it.hasNext()) {
				InterfaceAddress intf = (InterfaceAddress) it.next();
				InterfaceAddressBean intfBean = new InterfaceAddressBean();
				// flag only records whether a match was seen; the loop still adds every address.
				if(!flag && srstIPSrcAddr != null && srstIPSrcAddr.equals(intf.getIPAddress())){
					flag = true;
				}
				intfBean.setInterfaceIP(intf.getIPAddress());
				intfBean.setInterfaceName(intf.getInterfaceType());
				interfaceBeanList.add(intfBean);
			}	
		}
		
		if((!flag) && (srstIPSrcAddr != null)){
			InterfaceAddressBean intfBean = new InterfaceAddressBean();
			intfBean.setInterfaceIP(srstIPSrcAddr);
			intfBean.setInterfaceName("Unknown");
			interfaceBeanList.add(intfBean);
		}
		
		return interfaceBeanList;
	}
	

	/**
	 * @param sourceIP
	 * @return
	 * @throws CPException
	 */
	private InterfaceAddressBean getSourceIPInterface(String sourceIP) throws CPException {
		// Returns null for a null address. Otherwise it looks up the device's interface with
		// exactly that address; only a single match gives its real interface type, while zero or
		// several matches give the address with the name "Unknown".
		if (sourceIP == null) {
			return null;
		}
		InterfaceAddressBean intfBean = new InterfaceAddressBean();
		CPCommonDevice dev = UIUtils.getDevice();
		ServiceAccessInterface sIface = UIUtils.getSALInf();
		// quotes are doubled so the value stays inside the query literal
		List sourceIPList = sIface.Query("from " + InterfaceAddress.class.getName() + " where device = " + dev.getOID() + " and ipaddress = '" + sourceIP.replace("'", "''") + "'");
		if( null != sourceIPList && sourceIPList.size() == 1){
			InterfaceAddress intf = (InterfaceAddress) sourceIPList.get(0);
			intfBean.setInterfaceIP(intf.getIPAddress());
			intfBean.setInterfaceName(intf.getInterfaceType());
		}else{
			intfBean.setInterfaceIP(sourceIP);
			intfBean.setInterfaceName("Unknown");
		}
		return intfBean;
	}
	
	
	
	private com.cisco.cp.engine.voice.datamodel.RouterMode getRouterModeForAsso(CPNetworkEntity device)throws CPException{
		// Returns the first RouterMode row for the device, or null when the query returns no rows.
		RouterMode rm = null;
		List routerModeList = UIUtils.getSALInf()
		.Query(" from RouterMode as rm where rm.device =  "+ device.getOID());
	           if(routerModeList.size() != 0){
	        	   Iterator itr = routerModeList.iterator();
	        	   if(itr.hasNext()){
	        		   rm = (RouterMode) itr.next();
	        	   }
	        }

       return rm;
}

/**
 * @param device
 * @return
 */
private String getMaxDn(CPCommonDevice device) {
		// Returns the license-based SRST extension limit as a string, or "" when that limit is
		// zero or negative; for example, 0 becomes "" and 48 becomes "48".
		String maxExtn = "";
		String installedLicense = LicenseServiceUtil
				.getInstalledLicense(3,
						(CPCommonIOSRouter) device);
		int maxExtensions = LicenseServiceUtil.getMaxDn(3,
				"SRST", device, installedLicense);
		if (maxExtensions <= 0) {
			return maxExtn;
		}
		maxExtn = String.valueOf(maxExtensions);
		return maxExtn;
}
    /**
     * An array of two or more commands, or a null or empty array, returns null. Operation type 1
     * builds a create preview and type 2 an update preview; any other type, or a command without a
     * bean object, returns null.
     */
    public Object preview(CommandBean[] commands) throws Exception {
      if (null != commands){
          if(commands.length <= 1){
              for (CommandBean command : commands){
                  if (null != command && null != command.getBeanObj()){
                      int opType = command.getOperationType();
                      if (opType == 1){
                          return createItem(command.getBeanObj(), true);
                      }
                      if (opType == 2){
                          return updateItem(command.getBeanObj(),true);
                      }
                  }
              }
          }
      }
      return null;
    }
}
