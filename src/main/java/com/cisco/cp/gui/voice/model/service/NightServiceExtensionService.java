/*
 * Maps NightServiceExtensionBean objects from the UI to NightServiceExtension records on the
 * device given by UIUtils.getDevice(), and back. createItem looks up the regular extension by its
 * number through getRegularExtension. It sets pickup type 2 with a new forward number when one is
 * given, or 1 otherwise, and persists one CREATE command. deleteItem loads the record by oid and
 * persists one DELETE. getAllItems and getItem query the device's non-deleted records and copy
 * extension number, forward number and oid into beans. Failures in create and delete are logged
 * and rethrown as a RuntimeException with a fixed message.
 */
package com.cisco.cp.gui.voice.model.service;

import com.cisco.cp.engine.sal.ServiceAccessInterface;
import com.cisco.cp.engine.voice.datamodel.ExtensionNumber;
import com.cisco.cp.engine.voice.datamodel.NightServiceExtension;
import com.cisco.cp.engine.voice.datamodel.RegularExtension;
import com.cisco.cp.frwk.common.salcmd.AbstractCommand;
import com.cisco.cp.frwk.common.salcmd.Command;
import com.cisco.cp.frwk.ne.CPNetworkEntity;
import com.cisco.cp.gui.common.model.service.UIServiceInterface;
import com.cisco.cp.gui.common.util.UIUtils;
import com.cisco.cp.gui.voice.view.beans.NightServiceExtensionBean;
import com.cisco.cp.logger.CPLogger;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class NightServiceExtensionService implements UIServiceInterface{
	private static final CPLogger cpLogger =
		new CPLogger("com.cisco.cp.gui.voice.model.service.NightServiceExtensionService");
    AbstractCommand cmd = null;
    /**
     * Each createItem or deleteItem call reassigns this to a new one-element array, so it holds
     * only the last command sent to persist.
     */
    AbstractCommand [] commands;

	public NightServiceExtensionService() {
		commands=null;
	}
/**
 * Method createItem
 * @param itm
 * @return Object
 * @throws Exception
 */
	public Object createItem(Object itm) throws Exception {
		NightServiceExtensionBean nseBean = null;
		try{
			// A non-bean argument fails this cast and, like every failure in the try, leaves as
			// the RuntimeException thrown below.
			nseBean = (NightServiceExtensionBean)itm;

			ServiceAccessInterface sIface = ServiceAccessInterface.getInstance();

			CPNetworkEntity[] devices = new CPNetworkEntity[1];
			devices[0] = UIUtils.getDevice();

			NightServiceExtension nse = new NightServiceExtension();
			nse.setDevice(devices[0]);

            // Only the first match is used when several regular extensions share the number.
            List list = getRegularExtension(nseBean.getNightServiceExtension(), devices[0]);
            
            RegularExtension re = null;
            // When no regular extension has the number, re stays null and null is passed to
            // associateNightServiceExtension.
            if (list != null && !list.isEmpty()) {
                re = (RegularExtension) list.get(0);
            }
			
			nse.associateNightServiceExtension(re);
			String exNumber = nseBean.getCallForwardNightService();
			// For example, a forward number of "2001" gives pickup type 2 and a new
			// ExtensionNumber "2001", while null or "" gives pickup type 1 and no forward number.
			if (exNumber != null && !exNumber.isEmpty()){
		        nse.setPickupType(2);
				ExtensionNumber ex = new ExtensionNumber();
				ex.setNumber(exNumber);
				nse.associateCallForwardNumber(ex);
			}
			else{
                nse.setPickupType(1);
            }

			Command cmdNse = new Command();
			cmdNse.setManagedResource(nse);
			cmdNse.setOperationType(Command.OPERATION_TYPE.CREATE);

			commands = new Command[1];
			commands[0] = cmdNse;
			// Persisting is the last step, so nothing is written if building the record failed
			// earlier.
			sIface.persist(commands);
		}
		catch(Exception any){
			cpLogger.error("Error creating NightServiceExtension:"+any.toString());
			any.printStackTrace();
			// The cause is not chained, so its details reach only the log line and the printed
			// stack trace.
			throw new RuntimeException("Error creating NightServiceExtension....");
        }
        return nseBean;
	}

/**
 * Method deleteItem
 * @param itm
 * @return boolean
 * @throws Exception
 */
	public boolean deleteItem(Object itm) throws Exception{
		boolean flag = true;
		NightServiceExtensionBean nseBean = null;
		try{
			nseBean = (NightServiceExtensionBean)itm;
			// A null bean, or an oid with no stored record, sends no command and still returns
			// true.
			if (nseBean != null){
					NightServiceExtension nse = null;
					ServiceAccessInterface sInterface = ServiceAccessInterface.getInstance();
					nse = (NightServiceExtension)sInterface.findByIDandType
									(new Integer(nseBean.getOid()),NightServiceExtension.class.getName());
					if (nse != null){
						Command cmdnse = new Command();
						cmdnse.setManagedResource(nse);
						cmdnse.setOperationType(Command.OPERATION_TYPE.DELETE);

						commands=new Command[1];
						commands[0]=cmdnse;
						sInterface.persist(commands);
					}
			}
			// flag is never set to false, so a failure shows up as the RuntimeException below, not
			// as a false result.
			return flag;
		}
		catch(Exception any){
			cpLogger.error("Error deleting NightServiceExtension:"+any.toString());
			any.printStackTrace();
			throw new RuntimeException("Error deleting NightServiceExtension....");
        }
	}

    /**
     * Method getAllItems
     * @param args A object representing list
     * @return A list to be displayed on the UI
     * @throws Exception
     */
	public List getAllItems(List args) throws Exception {
        List plist = new ArrayList();
		CPNetworkEntity dev = UIUtils.getDevice();
		ServiceAccessInterface sInterface = ServiceAccessInterface.getInstance();
		// The query itself filters out records marked deleted and those of other devices.
		List tmpList = sInterface.Query("from "+ NightServiceExtension.class.getName()
									  + " where isDeleted!=1" + " and device = "
									  + dev.getOID());
		NightServiceExtension nse=null;
		if (tmpList!=null){
			for (int x=0;x<tmpList.size();x++){
				nse = (NightServiceExtension)tmpList.get(x);
				if (nse!=null){
					NightServiceExtensionBean bean = new NightServiceExtensionBean();
					// The bean's extension number stays unset when the record has no associated
					// regular extension.
					if (nse.getNightServiceExtension() != null) {
						bean.setNightServiceExtension(nse.getNightServiceExtension().getPrimaryExtensionNumber().getNumber());
					}
                    if (nse.getCallForwardNumber() != null
						&& nse.getCallForwardNumber().getNumber() != null) {
						bean.setCallForwardNightService(nse.getCallForwardNumber().getNumber());
					}
					// The record's oid is kept on the bean so deleteItem and getItem can find it
					// again.
					bean.oid = nse.getOID();
                    plist.add(bean);
				}
			}
		}
    return plist;

	}

/**
 * Method updateItem
 * @param itm
 * @return boolean
 * @throws Exception
 */
	public boolean updateItem(Object itm) throws Exception{
		boolean flag=true;
		NightServiceExtensionBean bean = null;
        // Returns true without reading the item or writing anything.
        return flag;
	}

/**
 * Method updateItem
 * @param newItm
 * @param oldItm
 * @param changes
 * @return boolean Returns when an item is modified on the UI
 * @throws Exception
 */
    public boolean updateItem(Object newItm,Object oldItm, List changes) throws Exception {
    	// Always reports false and changes nothing.
    	return false;
    }

/**
 * Method getItem
 * @param id
 * @return Object
 * @throws Exception
 */
    public Object getItem(Map id) throws Exception {
        cpLogger.debug("NightServiceDailyService: into getItem");
		List plist = new ArrayList();
		CPNetworkEntity dev = UIUtils.getDevice();

		if (id == null) return null;
		Integer oid = (Integer)id.get("oid");
		// An oid of -1 is treated as no record and returns null before any query runs.
		if (oid.intValue() == -1) return null;

		ServiceAccessInterface sInterface = ServiceAccessInterface.getInstance();
		// This is the same query as in getAllItems with the oid added, so the list holds only
		// records with that oid.
		List tmpList = sInterface.Query("from "+ NightServiceExtension.class.getName()
									  + " where isDeleted!=1" + " and device = "
									  + dev.getOID() + " and oid=" + oid);
		NightServiceExtension nse=null;
		if (tmpList!=null){
			for (int x=0;x<tmpList.size();x++){
				nse = (NightServiceExtension)tmpList.get(x);
				if (nse!=null){
					NightServiceExtensionBean bean = new NightServiceExtensionBean();
					if (nse.getNightServiceExtension() != null) {
						bean.setNightServiceExtension(nse.getNightServiceExtension().getPrimaryExtensionNumber().getNumber());
					}
					// Unlike getAllItems, only the forward number object is checked, so the bean
					// can receive a null number.
					if (nse.getCallForwardNumber() != null) {
						bean.setCallForwardNightService(nse.getCallForwardNumber().getNumber());
					}
					bean.oid = nse.getOID();
					plist.add(bean);
				}
			}
		}
		cpLogger.debug("NightServiceDailyService: exit getItem");
        // Returns the first bean built, or null when the query found none.
        return !plist.isEmpty() ? (NightServiceExtensionBean)plist.get(0): null;

    }

    /**
     * Queries DB to get regular extension
     * @param number - regular extension's extension number
     * @param device - device
     * @return List containing regular extensions
     * @throws Exception
     */
    private List getRegularExtension (String number, CPNetworkEntity device) throws Exception {
        // String.valueOf below turns a null number into the text "null", and the type 0 condition
        // limits matches to regular extensions of type 0.
        ServiceAccessInterface sInterface = ServiceAccessInterface.getInstance();
        // quotes in the number are doubled so it stays inside the string literal
        List list = sInterface.Query("from RegularExtension as re "
                + "where re.primaryExtensionNumber.number = '" + String.valueOf(number).replace("'", "''") + "'"
                + " and device=" + device.getOID()
                + " and re.type = " + 0);
        return list;
    }

}
