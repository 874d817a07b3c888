/*
 * Night service phone groups pass between the UI and storage as NightServicePhoneBean objects
 * whose phones are PhoneUIBean entries carrying only an oid. createItem resolves each oid to a
 * Phone with getPhone and builds a NightService for the current device. updateItem loads the
 * stored group, removes all its phones and then adds those listed on the bean. getAllItems reads
 * the device's groups of night service type 0 and turns their phones back into oid-only beans
 * through getNSPhoneBean. Failures in create, update and delete are logged and rethrown as a
 * RuntimeException.
 */
package com.cisco.cp.gui.voice.model.service;

import com.cisco.cp.engine.exception.CPException;
import com.cisco.cp.engine.sal.ServiceAccessInterface;
import com.cisco.cp.engine.voice.datamodel.NightService;
import com.cisco.cp.engine.voice.datamodel.Phone;
import com.cisco.cp.frwk.common.salcmd.AbstractCommand;
import com.cisco.cp.frwk.common.salcmd.Command;
import com.cisco.cp.frwk.ne.CPNetworkEntity;
import com.cisco.cp.gui.common.model.service.UIServiceInterface;
import com.cisco.cp.gui.common.util.UIUtils;
import com.cisco.cp.gui.voice.view.beans.NightServicePhoneBean;
import com.cisco.cp.gui.voice.view.beans.PhoneUIBean;
import com.cisco.cp.logger.CPLogger;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * UI service for night service phone groups on the current device. createItem, updateItem and
 * deleteItem persist their commands.
 */
public class NightServicePhoneService implements UIServiceInterface{
	private static final CPLogger cpLogger =
		new CPLogger("com.cisco.cp.gui.voice.model.service.NightServicePhoneService");
	AbstractCommand cmd =null;
	/**
	 * Each create, update and delete call reassigns this, so it holds only the last array passed
	 * to persist.
	 */
	AbstractCommand [] commands;

	public NightServicePhoneService() {
		commands=null;
	}
/**
 * Method createItem
 * @param itm
 * @return Object
 * @throws Exception
 */
	public Object createItem(Object itm) throws Exception {
		NightServicePhoneBean nspBean = null;
		try{
			nspBean = (NightServicePhoneBean)itm;
			CPNetworkEntity[] devices = new CPNetworkEntity[1];
			devices[0] = UIUtils.getDevice();
			// This exception is thrown inside the try, so the handler below logs it and replaces
			// it with its own RuntimeException.
			if(nspBean.getNightServicePhones()==null)
				throw new RuntimeException("Error creating NightServicePhone....");

			Iterator it = nspBean.getNightServicePhones().iterator();

			// An empty phone set yields a group with no phones.
			NightService nsp = new NightService();
			nsp.setDevice(devices[0]);

			while(it.hasNext()){
				PhoneUIBean pBean = (PhoneUIBean)it.next();

				// Only the oid of each UI bean is used; the Phone itself is loaded from storage.
				Phone p = getPhone(pBean.getOid());
				nsp.associateNightServicePhones(p);

			}

			Command cmdNsp = new Command();
			cmdNsp.setManagedResource(nsp);
			cmdNsp.setOperationType(Command.OPERATION_TYPE.CREATE);

			commands = new Command[1];
			commands[0] = cmdNsp;
			ServiceAccessInterface.getInstance().persist(commands);
		}
		catch(Exception any){
			cpLogger.error("Error creating NightServicePhone:"+any.toString());
			any.printStackTrace();
			throw new RuntimeException("Error creating PickupGroup....");
        }
        return nspBean;
	}

/**
 * Method deleteItem
 * @param itm
 * @return boolean
 * @throws Exception
 */
	public boolean deleteItem(Object itm) throws Exception{
		boolean flag = true;
		NightServicePhoneBean nspBean = null;
		try{
			nspBean = (NightServicePhoneBean)itm;
			// A null bean, or an oid with no stored group, sends nothing and still returns true.
			if (nspBean != null){
					NightService nsp = null;
					ServiceAccessInterface sInterface = ServiceAccessInterface.getInstance();
					nsp = (NightService)sInterface.findByIDandType
									(new Integer(nspBean.getOid()),NightService.class.getName());
					if (nsp != null){
						Command cmdNsp = new Command();
						cmdNsp.setManagedResource(nsp);
						cmdNsp.setOperationType(Command.OPERATION_TYPE.DELETE);

						commands=new Command[1];
						commands[0]=cmdNsp;
						sInterface.persist(commands);
					}
			}
			return flag;
		}
		catch(Exception any){
			cpLogger.error("Error deleting NightServicePhone:"+any.toString());
			any.printStackTrace();
			throw new RuntimeException("Error deleting NightServicePhone");
        }
	}

    /**
     * Method getAllItems
     * @param args A object representing list
     * @return A list to be displayed on the UI
     * @throws CPException
     */
	public List getAllItems(List args)throws CPException {
		List plist = new ArrayList();
		CPNetworkEntity dev = UIUtils.getDevice();
		ServiceAccessInterface sInterface = ServiceAccessInterface.getInstance();
		// Only groups of night service type 0 on this device that are not marked deleted are
		// returned.
		List tmpList = sInterface.Query("from NightService as ns where isDeleted!=1 and " +
			   "ns.nightServiceType = "+0+
				" and device = "+ dev.getOID());
		NightService nsp=null;
		if (tmpList!=null){
			for (int x=0;x<tmpList.size();x++){
				nsp = (NightService)tmpList.get(x);
				if (nsp!=null){
					NightServicePhoneBean bean = new NightServicePhoneBean(); 
					// Phone entities are not handed to the UI; each becomes a bean holding just
					// its oid.
					bean.setNightServicePhone(getNSPhoneBean(nsp.getNightServicePhones()));
					bean.oid = nsp.getOID();
					
					plist.add(bean);
				}
			}
		}
    	return plist;
	}
	
	/**
	 * Returns a new set of oid-only PhoneUIBean objects, or an empty set for null input.
	 */
	private Set getNSPhoneBean(Set nightServicePhones){
		HashSet NSPhoneBean = new HashSet();
		Set nsPhoneUIBeansSet = new HashSet(); 
	
		if (nightServicePhones==null)return NSPhoneBean;
		PhoneUIBean pBean;
		Iterator it=nightServicePhones.iterator();
		while (it.hasNext()) { 
			Phone p=(Phone)it.next();
			pBean=new PhoneUIBean();
			pBean.setOid(p.getOID());
			
			nsPhoneUIBeansSet.add(pBean);
			
		}
		return nsPhoneUIBeansSet;

	}
	
/**
 * Method getItem
 * @param id
 * @return Object
 * @throws Exception
 */
    public Object getItem(Map id) throws Exception {
    	// Always returns null, so single groups are not loaded here.
    	return null;
    }


/**
 * Method updateItem
 * @param itm
 * @return boolean
 * @throws Exception
 */
	public boolean updateItem(Object itm) throws Exception{
		boolean flag=true;
		NightServicePhoneBean bean = null;
		try{
			bean = (NightServicePhoneBean)itm;
			if (bean != null){
					NightService ns = null;
					ServiceAccessInterface sInterface = ServiceAccessInterface.getInstance();
					ns = (NightService)sInterface.findByIDandType
									(new Integer(bean.getOid()),NightService.class.getName());
					if(ns != null){

						
						Set nightServicePhoneDisassociate = new HashSet();
						// The current phones are copied into a separate set, so the loop iterates
						// the copy, not the collection returned by getNightServicePhones.
						nightServicePhoneDisassociate.addAll(ns.getNightServicePhones());
						
						Iterator itrator = nightServicePhoneDisassociate.iterator();
						while(itrator.hasNext()){
							Phone p =(Phone)itrator.next();
							
							// Every stored phone is removed before the bean's phones are added, so
							// the group ends up with exactly the bean's list. For example, stored
							// {A, B} and bean {B, C} removes A and B, then adds B and C.
							ns.dissociateNightServicePhones(p);
						}
							
		
							// A null set, or one that is not a HashSet, fails here and surfaces as
							// the RuntimeException below.
							HashSet nsPhones = (HashSet)bean.getNightServicePhones();
							Iterator it = nsPhones.iterator();
							while(it.hasNext()){
								PhoneUIBean pBean = (PhoneUIBean)it.next();
								
								// Phones are loaded by oid the same way getPhone does.
								Phone p = (Phone)sInterface.findByIDandType
								(new Integer(pBean.getOid()),Phone.class.getName());
								ns.associateNightServicePhones(p);
							}
						
						
							cmd = new Command();
							cmd.setManagedResource(ns);
							cmd.setOperationType(Command.OPERATION_TYPE.UPDATE);

							commands=new Command[1];
							commands[0]=cmd;
							// The whole change is sent as one UPDATE command on the group.
							sInterface.persist(commands);
					}
			}
			// Returns true whenever no exception occurred, since flag is never false at this
			// point.
			return flag;
		}
		catch(Exception any){
			flag = false;
			cpLogger.error("Error updating NightServicePhone:"+any.toString());
			any.printStackTrace();
			throw new RuntimeException("Error updating NightServicePhone....");
        }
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
 * Method getPhone
 * @param OID
 * @return Phone of the corresponding OID in database
 * @throws Exception
 */
    private Phone getPhone(int OID) throws Exception{
		ServiceAccessInterface sInterface = ServiceAccessInterface.getInstance();
		// The oid is boxed to an Integer for the lookup by id and class name.
		Phone p = (Phone)sInterface.findByIDandType
						  (new Integer(OID),Phone.class.getName());
		return p;
	}
}
