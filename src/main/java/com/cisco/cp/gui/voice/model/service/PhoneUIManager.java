/*
 * Turns phone UI beans into Phone, NightService and TelephonySystem objects for the selected
 * device and sends them as Command arrays to the service access interface, either to preview or to
 * persist. Each method fetches the interface and device from UIUtils on every call and branches on
 * isPreview. Preview paths return a PreviewResult, merged when several commands are previewed
 * separately. Persist paths return the refreshed UI bean or the interface's own result. Read
 * methods query the device's non-deleted phones and pass them to the assembler, the only
 * per-instance state. Restart and reset requests are staged inside an explicit transaction.
 */
package com.cisco.cp.gui.voice.model.service;

import com.cisco.cp.engine.exception.CPException;
import com.cisco.cp.engine.exception.DatabaseException;
import com.cisco.cp.engine.sal.ServiceAccessInterface;
import com.cisco.cp.engine.util.IOSVersion;
import com.cisco.cp.engine.util.PreviewResultUtil;
import com.cisco.cp.engine.voice.datamodel.CPUserAccount;
import com.cisco.cp.engine.voice.datamodel.NightService;
import com.cisco.cp.engine.voice.datamodel.Phone;
import com.cisco.cp.engine.voice.datamodel.PhoneLoad;
import com.cisco.cp.engine.voice.datamodel.TelephonySystem;
import com.cisco.cp.engine.voice.util.PhoneModelUtil;
import com.cisco.cp.engine.voice.util.SCCPUtil;
import com.cisco.cp.frwk.common.salcmd.AbstractCommand;
import com.cisco.cp.frwk.common.salcmd.Command;
import com.cisco.cp.frwk.common.salcmd.PreviewResult;
import com.cisco.cp.frwk.ne.CPNetworkEntity;
import com.cisco.cp.gui.common.util.UIUtils;
import com.cisco.cp.gui.voice.model.service.util.PhoneUIUtil;
import com.cisco.cp.gui.voice.view.beans.NightServicePhoneBean;
import com.cisco.cp.gui.voice.view.beans.PhoneUIBean;
import com.cisco.cp.gui.voice.view.beans.UserSummaryUIBean;
import com.cisco.cp.logger.CPLogger;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

public class PhoneUIManager {

	private static final CPLogger cpLogger = new CPLogger(PhoneUIManager.class.getName());

	/**
	 * Converts in both directions between UI beans and data model objects; one instance serves
	 * every method of this manager.
	 */
	private PhoneUIAssembler uiAssembler = new PhoneUIAssembler();
	
	/**
	 * empty Command array to be used in To Array method 
	 */
	private static final Command[] EMPTY_COMMANDS = new Command[0];


	/**
	 * The method persists the Phone managed object mapped from the ui bean.
	 *
	 * @param uiBean
	 * @param isPreview
	 * @return
	 * @throws CPException
	 */
	@SuppressWarnings("unchecked")
	public Object create( PhoneUIBean uiBean, boolean isPreview ) throws CPException {
		// Order: preview or persist the new Phone, then touch the TelephonySystem for type-1
		// phones, then create or update the type-0 NightService if the bell flag is set; preview
		// merges the separate results, persist returns the reassembled bean.
		cpLogger.debug("inside create.");

		PreviewResult result = null;

		if( uiBean == null ) {
			// A null bean raises NullPointerException rather than CPException, so callers catching
			// only CPException will not see it.
			throw new NullPointerException("PhoneUIBean cannot be null.");
		}

		ServiceAccessInterface serviceInterface = UIUtils.getSALInf();

		CPNetworkEntity device = UIUtils.getDevice();

		// Assemble the Phone Data model bean from ui bean.
		Phone phone = uiAssembler.assembleDatamodelBean(uiBean, null);
		// A new Phone is assembled (null target) and bound to the current device before it goes
		// into the CREATE command.
		phone.setDevice(device);

		// Command for phone.

		Command cmdPhone = new Command();
		Command[] command = null;

		command = new Command[1];

		cmdPhone.setManagedResource(phone);
		cmdPhone.setOperationType(Command.OPERATION_TYPE.CREATE);
		command[0] = cmdPhone;

		if( isPreview ) {
			result = serviceInterface.preview(command);
		}
		else {
			// In persist mode result stays null; only the preview path uses it.
			serviceInterface.persist(command);
		}

		// configure telephony system
		if (phone.getType() == 1) {
			// Only phones of type 1 update the TelephonySystem; configureTelephonySystem returns
			// null in preview when the device has no TelephonySystem row.
			if (isPreview) {
				PreviewResult pResult = configureTelephonySystem(isPreview);
				result = PreviewResultUtil.combineResults(new PreviewResult[]{result, pResult});
			} else {
				configureTelephonySystem(isPreview);
			}
		}

		// End of Phone Command.


		// Night Service Phone Commands.

		List nsList = serviceInterface.Query(" from NightService as ns where ns.nightServiceType = 0 and device = "+device.getOID());

		// Only the first type-0 NightService of the device is used: if one exists, the assembler
		// folds this phone into it as an UPDATE, otherwise a new NightService holding just this
		// phone is created.
		if( uiBean.getNightServiceBell() ) {

			NightService nightService = null;
			Command cmdNs = new Command();
			command = new Command[1];

			if( nsList.size() > 0 ) {
				nightService = uiAssembler.assembleNightService(uiBean, phone, (NightService) nsList.get(0));
				nightService.setDevice(device);
				cmdNs.setManagedResource(nightService);
				cmdNs.setOperationType(Command.OPERATION_TYPE.UPDATE);
			}
			else {
				NightService ns = new NightService();
				ns.associateNightServicePhones(phone);
				ns.setDevice(device);
				cmdNs.setManagedResource(ns);
				cmdNs.setOperationType(Command.OPERATION_TYPE.CREATE);
			}

			command[0] = cmdNs;

			if( isPreview ) {
				PreviewResult pResult = serviceInterface.preview(command);
				result = PreviewResultUtil.combineResults(new PreviewResult[]{result, pResult});
			}
			else {
				serviceInterface.persist(command);
			}
		}

		// The bean is refreshed from the assembled Phone and also carries the Phone object itself.
		uiBean = uiAssembler.assembleUIBean(phone, uiBean);

		uiBean.setPhone(phone);

		// Preview returns the merged PreviewResult instead of the bean.
		if( isPreview )
			return result;

		return uiBean;
	}

	/**
	 * Updates the device's first non-deleted TelephonySystem, flipping dummyChange (false becomes
	 * true and back) so the object differs from its stored state on every call, and setting
	 * cnfCreation. Returns the preview result, or null in persist mode or when no TelephonySystem
	 * exists, which is only logged.
	 */
	private PreviewResult configureTelephonySystem(boolean isPreview) throws CPException {

		PreviewResult pResult = null;

		List<TelephonySystem> tsList = UIUtils.getSALInf().Query(
				"from " + TelephonySystem.class.getName() +
				" where device.OID=" + UIUtils.getDevice().getOID() + " and isDeleted=false");

		if (!tsList.isEmpty()) {
			TelephonySystem ts = tsList.get(0);
			ts.setDummyChange(!ts.isDummyChange());
			ts.setCnfCreation(true);

			Command command = new Command();
			command.setManagedResource(ts);
			command.setOperationType(Command.OPERATION_TYPE.UPDATE);

			if (isPreview) {

				pResult = UIUtils.getSALInf().preview(new Command[]{command});

			} else {
				UIUtils.getSALInf().persist(new Command[]{command});
			}
		} else {
			cpLogger.error("Unable to get TelephonySystem DM from DB.");
		}

		return pResult;

	}

	/**
	 *  This method is used to delete a Phone
	 *
	 * @param oid
	 * @param isPreview
	 */
	public Object delete( int oid, boolean isPreview ) throws CPException {
		// Loads the phone by OID and throws NullPointerException if it is missing, then sends a
		// single DELETE and returns the preview or persist result unchanged.
		cpLogger.debug("inside delete.");

		ServiceAccessInterface serviceInterface = UIUtils.getSALInf();

		Phone phone = (Phone) serviceInterface.findByIDandType(oid, Phone.class.getName());

		if( phone == null ) {
			throw new NullPointerException("No such phone exists.");
		}

		phone.setDevice(UIUtils.getDevice());

		Command cmdPhone = new Command();
		cmdPhone.setManagedResource(phone);
		cmdPhone.setOperationType(Command.OPERATION_TYPE.DELETE);

		// Dissociate a user account that is already marked deleted.
		if( phone.getUserAccount() != null
				&& phone.getUserAccount().getIsDeleted() ) {
			// Detaching happens before the command is submitted, so the deleted phone no longer
			// references that account.
			phone.dissociateUserAccount();
		}

		if( isPreview )
			return serviceInterface.preview(new Command[] { cmdPhone });

		return serviceInterface.persist(new Command[] { cmdPhone });
	}

	/**
	 *  This method is used to delete a Phone
	 *
	 * @param phone
	 * @param isPreview
	 */
	public Object delete( Phone phone, boolean isPreview ) throws CPException {
		// Same as delete by OID but for a Phone already in hand; a null phone throws
		// NullPointerException at setDevice.
		cpLogger.debug("inside delete.");

		ServiceAccessInterface serviceInterface = UIUtils.getSALInf();


		phone.setDevice(UIUtils.getDevice());

		Command cmdPhone = new Command();
		cmdPhone.setManagedResource(phone);
		cmdPhone.setOperationType(Command.OPERATION_TYPE.DELETE);

		// Dissociate a user account that is already marked deleted.
		if( phone.getUserAccount() != null
				&& phone.getUserAccount().getIsDeleted() ) {
			phone.dissociateUserAccount();
		}

		if( isPreview )
			return serviceInterface.preview(new Command[] { cmdPhone });

		return serviceInterface.persist(new Command[] { cmdPhone });
	}

	/**
	 *  This method is used to delete Phones
	 *
	 * @param itemList
	 * @param isPreview
	 */
	@SuppressWarnings("unchecked")
	public Object deleteItems( List<Phone> itemList, boolean isPreview ) throws CPException {

		// Return values differ by case: a null list gives Boolean false, an empty list gives null,
		// otherwise the preview or persist result.
		if (itemList == null){
			return false;
		}

		cpLogger.debug("inside deleteItems.");
		ServiceAccessInterface serviceInterface = UIUtils.getSALInf();

		if(!itemList.isEmpty()){
			// All DELETE commands go into one array, so the whole list is previewed or persisted
			// in a single call.
			List<Command> commands = new ArrayList<Command>();

			Iterator itemIter = itemList.iterator();
			while(itemIter.hasNext()){
				Phone phone =  (Phone)itemIter.next() ;

				// Dissociate a user account that is already marked deleted.
				if( phone.getUserAccount() != null
						&& phone.getUserAccount().getIsDeleted() )
					phone.dissociateUserAccount();

				Command cmdPhone = new Command();
				cmdPhone.setManagedResource(phone);
				cmdPhone.setOperationType(Command.OPERATION_TYPE.DELETE);
				commands.add(cmdPhone);
			}

			if(isPreview)
				return serviceInterface.preview(commands.toArray(EMPTY_COMMANDS));
			else
				return serviceInterface.persist(commands.toArray(EMPTY_COMMANDS));
		}
		return null ;
	}


	/**
	 *  This method is used to get all the Phones.
	 */
	@SuppressWarnings("unchecked")
	public List getAll() throws CPException {
		cpLogger.debug("inside getAll.");

		List uiBeans = new ArrayList();
		ServiceAccessInterface serviceInterface = UIUtils.getSALInf();

		// With no device selected an empty list is returned and nothing is queried.
		if( UIUtils.getDevice() == null ) {
			cpLogger.debug("Phones: No device selected");
			return uiBeans;
		}

		cpLogger.debug("Phones Query from the device "
				+ UIUtils.getDevice().getHostIPAddress());

		List phones = serviceInterface.Query("from "+ Phone.class.getName() + " as phone where phone.device.OID = "
				+ UIUtils.getDevice().getOID() + " and phone.isDeleted = false");

		// The assembler converts the phones and its result is returned as the list.
		return (List) uiAssembler.assembleUIBean(phones, uiBeans);
	}

	/**
	 *  This method is used to get only required fields from all the Phones.
	 */
	@SuppressWarnings("unchecked")
	public List getAllSummary() throws CPException {
		cpLogger.debug("inside getAllSummary.");

		List uiBeans = new ArrayList();
		ServiceAccessInterface serviceInterface = UIUtils.getSALInf();

		if( UIUtils.getDevice() == null ) {
			cpLogger.debug("Phones: No device selected");
			return uiBeans;
		}

		cpLogger.debug("Phones Query from the device "
				+ UIUtils.getDevice().getHostIPAddress());

		List phones = serviceInterface.Query("from "+ Phone.class.getName() + " as phone where phone.device.OID = "
				+ UIUtils.getDevice().getOID() + " and phone.isDeleted = false");

		// Same query as getAll, but summary beans are built, with the device's first
		// NightServicePhoneBean (or null) handed to the assembler.
		NightServicePhoneBean ns = getNightServiceInstance();

		return (List) uiAssembler.assembleSummaryUIBean(phones, uiBeans, ns);

	}

	@SuppressWarnings("unchecked")
	private NightServicePhoneBean getNightServiceInstance() throws CPException { 

		// Returns the first bean from getAllItems, called with an empty argument list, or null
		// when it yields null or nothing.
		NightServicePhoneService nsService = new NightServicePhoneService();

		List nsList = new ArrayList();
		nsList = nsService.getAllItems(nsList);

		if(nsList != null && nsList.size() > 0)
			return (NightServicePhoneBean) nsList.get(0);

		return null;
	}

	/**
	 * This method takes the oid of the Phone whose information is sought
	 * and returns the bean.
	 *
	 * @param oid
	 */
	@SuppressWarnings("unchecked")
	public PhoneUIBean get( int oid ) throws CPException {
		cpLogger.debug("inside get.");

		// An OID of zero or below means a new phone, so a default bean is returned without any
		// lookup; e.g. get(0) returns getDefaultBean(), while get(5) with no phone 5 throws
		// NullPointerException.
		if( oid <= 0 )
			return getDefaultBean();

		ServiceAccessInterface serviceInterface = UIUtils.getSALInf();

		Phone phone = (Phone) serviceInterface.findByIDandType(oid, Phone.class.getName());

		if( phone == null ) {
			throw new NullPointerException("No phone exists corresponding to the oid: " + oid);
		}

		PhoneUIBean uiBean = uiAssembler.assembleUIBean(phone, new PhoneUIBean());
		// The device's configured phone loads are added after assembly.
		uiBean.setConfiguredPhoneLoads (getPhoneLoads());

		return uiBean;
	}

	/**
	 * Updates the Phone without preview.
	 */
	public boolean update(PhoneUIBean uiBean ) throws CPException {
		// The result is discarded; true is returned whenever no exception escapes.
		update(uiBean, false);
		return true;
	}

	/**
	 *
	 * In this method the corresponding Phone object is retrieved, then
	 * the managed object is modified and persist is called.
	 *
	 * @param uiBean
	 */
	@SuppressWarnings("unchecked")
	public Object update(PhoneUIBean uiBean, boolean isPreview ) throws CPException  {
		cpLogger.debug("inside update.");

		if( uiBean == null ) {
			throw new NullPointerException("PhoneUIBean cannot be null.");
		}

		ServiceAccessInterface serviceInterface = UIUtils.getSALInf();

		Phone phone = (Phone) serviceInterface.findByIDandType(
				uiBean.getOid(), Phone.class.getName());

		if( phone == null ) {
			throw new NullPointerException("No phone exists corresponding to the oid: " +
					uiBean.getOid());
		}

		CPNetworkEntity device = UIUtils.getDevice();

		// Night service Changes
		NightService nightService = null;
		Command cmdNs = new Command();

		Command cmdPhone = new Command();

		Command[] command = null;
		command = new Command[1];

		// The array holds only the phone by default; it grows to two, with the NightService at
		// index 1, when a type-0 NightService exists (UPDATE, whatever the bell flag) or when none
		// exists and the bell flag is set (CREATE). Index 0 is filled with the phone below.
		List nsList = serviceInterface.Query(" from NightService as ns where ns.nightServiceType = 0 and device = "+device.getOID());

		if( nsList.size() > 0 ) {
			command = new Command[2];
			// This runs with the Phone as loaded, before assembleDatamodelBean applies the bean's
			// values to it.
			nightService = uiAssembler.assembleNightService(uiBean, phone, (NightService) nsList.get(0));
			nightService.setDevice(device);
			cmdNs.setManagedResource(nightService);
			cmdNs.setOperationType(Command.OPERATION_TYPE.UPDATE);
			command[1] = cmdNs;
		}
		else if (uiBean.getNightServiceBell()) {
			command = new Command[2];
			NightService ns = new NightService();
			ns.associateNightServicePhones(phone);
			ns.setDevice(device);
			cmdNs.setManagedResource(ns);
			cmdNs.setOperationType(Command.OPERATION_TYPE.CREATE);
			command[1] = cmdNs;
		}

		phone = uiAssembler.assembleDatamodelBean(uiBean, phone);


		phone.setDevice(device);

		cmdPhone.setManagedResource(phone);
		cmdPhone.setOperationType(Command.OPERATION_TYPE.UPDATE);
		command[0] = cmdPhone;

		Object obj = null;

		PreviewResult pResult = null;

		// The bean is refreshed before preview or persist, so a preview still leaves it holding
		// the unsaved edits.
		uiBean = uiAssembler.assembleUIBean(phone, uiBean);

		uiBean.setPhone(phone);

		// Preview returns the PreviewResult; persist discards its result and returns the refreshed
		// bean.
		if (isPreview) {
			pResult = serviceInterface.preview(command);
			return pResult;
		}

		serviceInterface.persist(command);

		return uiBean;
	}

	/**
	 *
	 * In this method the default  object is retrieved
	 *
	 *
	 */
	private PhoneUIBean getDefaultBean() throws DatabaseException  {
		// SCCP and SIP model lists are filled only when IOSVersion.getInstance returns non-null
		// for the device's version attribute; loads, FXS ports, SCCP MAC address and version are
		// always read, and phone and codec types start at 0.
		PhoneUIBean uiBean= new PhoneUIBean();
		IOSVersion currentIOS = IOSVersion.
		getInstance((String)UIUtils.getDevice().getAttribute("_cpcid._ATTR_IOS_VERSION"));
		if(null != currentIOS){
			uiBean.setSupportedSCCPPhoneTypes(PhoneModelUtil.getSupportedSCCPPhoneModels(
					UIUtils.getDevice()));
			uiBean.setSupportedSIPPhoneTypes(PhoneModelUtil.getSupportedSIPPhoneModels(
					UIUtils.getDevice()));
		}
		uiBean.setConfiguredPhoneLoads (getPhoneLoads());
		uiBean.setAvailableFXSPorts(PhoneUIUtil.getFXSPorts());
		uiBean.setCmeMacAddress(SCCPUtil.getSCCPMacAddress(UIUtils.getDevice()));
		uiBean.setPhoneType(0);
		uiBean.setCmeVersion(getCMEVersion(UIUtils.getDevice()));
		uiBean.setCodecType(0);
		return uiBean;
	}

	private String getCMEVersion(CPNetworkEntity device){

		// The attribute is returned as read, with only a String cast.
		String cmeVersion = (String)device.getAttribute("_cpcir._ATTR_CME_VERSION");
		return cmeVersion;
	}

	@SuppressWarnings("unchecked")
	private List getPhoneLoads() throws DatabaseException{
		ServiceAccessInterface sIface = UIUtils.getSALInf();
		CPNetworkEntity device = UIUtils.getDevice();
				
		// Lists the phone types of the device's non-deleted loads, expanding the combined type
		// into two entries and keeping duplicates; e.g. loads "7960-7940" and "A" give ["7960",
		// "7940", "A"].
		List loadList = sIface.Query("from "+ PhoneLoad.class.getName()
				+ " where device = " + device.getOID()+ " and isDeleted = false");
		
		List configuredLoads = new ArrayList();

		for (Iterator it = loadList.iterator(); it.hasNext();) {
			PhoneLoad load = (PhoneLoad)it.next();
			if(load.getPhoneType().equals("7960-7940")){
				configuredLoads.add("7960");
				configuredLoads.add("7940");
			}else
			    configuredLoads.add(load.getPhoneType());
		}
		return configuredLoads;
	}
	
	@SuppressWarnings("unchecked")
	public boolean isNightServiceConfigured() throws CPException {
		ServiceAccessInterface serviceInterface = UIUtils.getSALInf();
		CPNetworkEntity device = UIUtils.getDevice();

		// True when the device has any NightService of type 1, 2 or 3; type 0, which create and
		// update manage, is not counted.
		List nsList = serviceInterface.Query
		(" from NightService as ns where ns.nightServiceType in(1,2,3) and device = "+device.getOID());

		if( nsList.size() > 0 )
			return true;
		else
			return false;
	}

	public PhoneUIBean getDefaultPhoneUIBean(PhoneUIBean phoneUIBean)
	throws DatabaseException {
		// The argument is ignored and replaced by a freshly built default bean.
		phoneUIBean = getDefaultBean();
		return phoneUIBean;
	}

	public void phoneRestartReset(ArrayList<UserSummaryUIBean> phoneOIDs, boolean restart, boolean reset, boolean performOnAllPhones)throws CPException{
		// Always persists (isPreview false) and discards the result.
		phoneRestartReset(phoneOIDs, restart, reset, performOnAllPhones, false);
	}

	
	@SuppressWarnings("unchecked") 
	public Object phoneRestartReset(ArrayList<UserSummaryUIBean> phoneOIDs,
			                      boolean restart, boolean reset,boolean performOnAllPhones, boolean isPreview)throws CPException{
		
		Object retVal = null;
		// A null or empty list returns null before any transaction starts.
		if(phoneOIDs == null || phoneOIDs.size() == 0){
			return retVal;
		}
		
		ArrayList<AbstractCommand> cmdList = new ArrayList<AbstractCommand>();
		Command cmd = null;
		ServiceAccessInterface sInterface = UIUtils.getSALInf();
		CPNetworkEntity device = UIUtils.getDevice();
		
		// The transaction is rolled back on the failures caught below, after any preview and after
		// a failed persist; it is stopped only after a successful persist.
		sInterface.startTransaction();
		
		// All-phones mode sets restart and reset on the device's first non-deleted TelephonySystem
		// as one UPDATE; with none it rolls back and returns null.
		if(performOnAllPhones){
			List<TelephonySystem> tsList = null;
			try{
				tsList = sInterface.Query("from " + TelephonySystem.class.getName() +
						" where device.OID=" + device.getOID() + " and isDeleted=false");
			}catch (CPException ex){
				sInterface.rollbackTransaction();
				cpLogger.error("Unable to get Phones from the DB.", ex);
				throw ex;
			}
			if(tsList.isEmpty()){
				sInterface.rollbackTransaction();
				return retVal;
			}
			
			TelephonySystem ts = tsList.get(0);
			ts.setRestart(restart);
			ts.setReset(reset);
			
			cmd = new Command();
			cmd.setManagedResource(ts);
			cmd.setOperationType(Command.OPERATION_TYPE.UPDATE);
			cmdList.add(cmd);

		}else{
			Phone phone = null;
			//for fewer than 3 users send individual commands
			if(phoneOIDs.size() < 3){
				// Each bean's OID names a CPUserAccount whose Phone receives the flags; a missing
				// account or phone surfaces as a RuntimeException, which rolls back and rethrows.
				for(UserSummaryUIBean userBean: phoneOIDs){
					try{
						CPUserAccount userAccount = (CPUserAccount) sInterface.findByIDandType(userBean.getOid(), 
								CPUserAccount.class.getName());
						phone = userAccount.getPhone();
						phone.setRestart(restart);
						phone.setReset(reset);
					}catch(CPException ex){
						sInterface.rollbackTransaction();
						cpLogger.error("Unable to get Phone from the DB.", ex);
						throw ex;
					}catch(RuntimeException ex){
						sInterface.rollbackTransaction();
						throw ex;
					}
					
					cmd = new Command();
					cmd.setManagedResource(phone);
					cmd.setOperationType(Command.OPERATION_TYPE.UPDATE);
					cmdList.add(cmd);
				}
			}else{
				List<Phone> phoneList = null;
				try{
					phoneList = sInterface.Query("from " + Phone.class.getName() + 
							" where device.OID=" + device.getOID() + " and isDeleted=false");
				}catch (CPException ex){
					sInterface.rollbackTransaction();
					cpLogger.error("Unable to get Phones from the DB.", ex);
					throw ex;
				}
				HashMap<Integer, Phone> oidPhoneHMap = new HashMap<Integer, Phone>(phoneList.size());
				for(Phone phoneObj: phoneList){
					oidPhoneHMap.put(phoneObj.getOID(), phoneObj);
				}

				try{
				// As in the one-or-two case, one UPDATE per bean is built from the account's
				// phone, but a single try covers the whole loop.
				for(UserSummaryUIBean userBean: phoneOIDs){
					CPUserAccount userAccount = (CPUserAccount) sInterface.findByIDandType(userBean.getOid(), 
							CPUserAccount.class.getName());
					
					phone = userAccount.getPhone();
					phone.setRestart(restart);
					phone.setReset(reset);
					
					cmd = new Command();
					cmd.setManagedResource(phone);
					cmd.setOperationType(Command.OPERATION_TYPE.UPDATE);
					cmdList.add(cmd);
				}
				
				}catch(CPException ex){
					sInterface.rollbackTransaction();
					cpLogger.error("Unable to get Phone from the DB.", ex);
					throw ex;
				}catch(RuntimeException ex){
					sInterface.rollbackTransaction();
					throw ex;
				}
				oidPhoneHMap = null;
			}
		}
		if(!cmdList.isEmpty()){
			
			// All UPDATE commands are submitted together in one array.
			AbstractCommand[] commands = cmdList.toArray(new AbstractCommand[0]);
			
			if (isPreview) {
				try {
					retVal = sInterface.preview(commands);
				} finally {
					// Preview never commits: the transaction is rolled back even after a
					// successful preview.
					sInterface.rollbackTransaction();
				}
			} else {
				// The persisted flag lets the finally block roll back only when persist threw;
				// stopTransaction is reached only after success.
				boolean persisted = false;
				try {
					retVal = sInterface.persist(commands);
					persisted = true;
				} finally {
					if (!persisted) {
						sInterface.rollbackTransaction();
					}
				}
				sInterface.stopTransaction();
			}
		}
		return retVal;
	}
	
}
