package com.cisco.cp.gui.voice.model.service;

import com.cisco.cp.engine.exception.CPException;
import com.cisco.cp.engine.sal.ServiceAccessInterface;
import com.cisco.cp.engine.voice.datamodel.ExtensionLine;
import com.cisco.cp.engine.voice.datamodel.PickupGroup;
import com.cisco.cp.engine.voice.datamodel.RegularExtension;
import com.cisco.cp.frwk.common.salcmd.AbstractCommand;
import com.cisco.cp.frwk.common.salcmd.Command;
import com.cisco.cp.frwk.locale.CPNELocaleModule;
import com.cisco.cp.frwk.ne.CPNetworkEntity;
import com.cisco.cp.gui.common.model.service.UIPreviewServiceInterface;
import com.cisco.cp.gui.common.model.service.UIServiceInterface;
import com.cisco.cp.gui.common.util.UIUtils;
import com.cisco.cp.gui.common.view.beans.CommandBean;
import com.cisco.cp.gui.voice.view.beans.PickupGroupBean;
import com.cisco.cp.gui.voice.view.beans.RegularExtensionBean;
import com.cisco.cp.logger.CPLogger;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 *  Connects the dataModel and business layers by  utilizing the
 * managerServices.
 * Lists, creates, updates, deletes and previews pickup groups
 * and their regular extensions.
 *
 */
public class PickupGroupService implements UIServiceInterface, UIPreviewServiceInterface{

	private final static CPLogger cpLogger = new CPLogger(PickupGroupService.class.getName());

	private static CPNELocaleModule featureLocale = new CPNELocaleModule("VoicePickupGroup");

	private CPNetworkEntity        device   = null;

	private ServiceAccessInterface sInterface = null;
	
	/**
     * Default C'tor just initializes the service instances.
     */
	public PickupGroupService() {
		
		device    = UIUtils.getDevice();
		sInterface = UIUtils.getSALInf();
	}

	@SuppressWarnings("unchecked")
	@Override
	public List getAllItems(List itms) throws CPException {
		// query all pickup groups of the device and convert them to beans.

		List<PickupGroupBean> plist = new ArrayList<PickupGroupBean>();

		// Only non-deleted groups of the current device are returned. An empty result gives an
		// empty list, never null.
		List<PickupGroup> tmpList = sInterface.Query("from " + PickupGroup.class.getName()
        + " where isDeleted=false and device =" + device.getOID());

		if (!tmpList.isEmpty()) {
			for (PickupGroup pg : tmpList) {

				PickupGroupBean bean = new PickupGroupBean();
				bean.setGroupNumber(pg.getGroupNumber());
				bean.setPickupGrpExtArray(getPickupGrpExtnsReBean
						(pg.getPickupGrpExtns()));
				bean.setOid(pg.getOID());				

				plist.add(bean);
			}
		}

		return plist;
	}

	private List<RegularExtensionBean> getPickupGrpExtnsReBean (Set pickupGrpExtns) {

		List<RegularExtensionBean> pickupGrpExtnsReBean =
			new ArrayList<RegularExtensionBean>();
		// A null member set gives an empty list.
		if(pickupGrpExtns == null) {
			return pickupGrpExtnsReBean;
		}

		for (Iterator it = pickupGrpExtns.iterator(); it.hasNext();) {
			RegularExtension re = (RegularExtension) it.next();

			RegularExtensionBean reBean = new RegularExtensionBean();
			reBean.setOid(re.getOID());
			reBean.setPrimaryExtensionNumber(re.getPrimaryExtensionNumber().getNumber());

			Set lines = re.getLines();
			String userName = null;
			ExtensionLine extensionLine = null;

			userName = getUsernameOfNormalLine(re, lines);


			reBean.setUserName(userName);

			pickupGrpExtnsReBean.add(reBean);
		}

		return pickupGrpExtnsReBean;
	}

	private String getUsernameOfNormalLine(RegularExtension re, Set lines) {
		String userName = null;
        // Returns null when there are no lines or no normal lines, and "SHARED" when there is more
        // than one normal line. With exactly one, it returns the user id of the last line in
        // iteration order that has a user account and one of the four ring types.
        if (lines.size() >= 1) {
        	UIExtensionManager uiExtnManager = new UIExtensionManager();
        	// The normal-line count comes from UIExtensionManager and is not counted from the
        	// lines passed in.
        	int normalLineCount = uiExtnManager.getNormalLineCount(re);
            if (normalLineCount == 1) {
                Iterator iter = lines.iterator();
                while(iter.hasNext()) {
                    ExtensionLine extensionLine = (ExtensionLine) iter.next();
                    if (extensionLine != null && extensionLine.getUserAccount() != null) {
                        if (extensionLine.isNormalRing() || extensionLine.isBeepRing() ||
                                extensionLine.isFeatureRing() || extensionLine.isSilentRing()) {
                        	userName = extensionLine.getUserAccount().getUserId();
                        }
                    }
                }
            } else if (normalLineCount > 1) {
            	userName = "SHARED";
            }


        }
		return userName;
	}

	/**
	 * Returns null when id is null or empty. Only the first key's value is used, and it must be an
	 * Integer. If no group has that OID, a bean is still returned, with no OID or group number and
	 * an empty selected list.
	 */
	@SuppressWarnings("unchecked")
	@Override
	public Object getItem(Map id) throws CPException {

		/* 1) get the list of all the REs of the device not yet in a pickup group
		 * 2) get the list of all the RE from pickupGroup
		 * 3) assemble PickupGroupBean and return it to controller.
		 */

		 cpLogger.info("Inside PagingExtensionSummaryService.getItem(Map id)");

		 PickupGroupBean uiBean = null;
		 // The version is read before the id check and is attached to the returned bean.
		 String cmeVersion = getCMEVersion(device);
		 /**
		  * When no id is given, a null object is returned to the Controller.
		  */

		 if(id == null || id.isEmpty()) {

			 return uiBean;
		 }

		 List<RegularExtensionBean> availableExtensionsList = new ArrayList<RegularExtensionBean>();
		 List<RegularExtensionBean> selectedExtensionsList = new ArrayList<RegularExtensionBean>();
		 PickupGroup pickupGroup = null;


		 /*if id of more than one parameter are passed into this method, only the first one is used.
		  */

		 Set keys = id.keySet();
		 Object key = null;
		 Iterator iter = keys.iterator();

		 //Iterate through the Map to get the argument. Currently it is assumed that there is only pickupGroup
		 //passed as the Map argument.
		 if(iter.hasNext()) {
			 key = iter.next();


			 //pickup Group
			 pickupGroup = (PickupGroup)  sInterface.findByIDandType((Integer)id.get(key), PickupGroup.class.getName());

			 //get a list of all regular extensions not assigned to a pickup group
			 List<RegularExtension> list = sInterface.Query("from " + RegularExtension.class.getName() +
					 " where device=" + device.getOID() + " and isDeleted=false " +
					 " and primaryExtensionNumber is not null and pickupGroup is null");

			 // Available extensions go through the List overload, which has no type or version
			 // check. Group members go through the Set overload, which filters by type and
			 // version.
			 assembleRegExtSummary(availableExtensionsList, list);

			 uiBean = new PickupGroupBean();
			 if(pickupGroup != null) {
				 uiBean.setOid(pickupGroup.getOID());
				 uiBean.setGroupNumber(pickupGroup.getGroupNumber());
				 assembleRegExtSummary(selectedExtensionsList, pickupGroup.getPickupGrpExtns());
			 }
			 uiBean.setAvailableExtArray(availableExtensionsList);
			 uiBean.setPickupGrpExtArray(selectedExtensionsList);
			 uiBean.setcmeVersion(cmeVersion);


		 }
			return uiBean;
	}

	/**
	 *This method adds the attribute like Primary Extension Number and
	 * user name of the extension.
	 *
	 * @param extns
	 * @param regExt
	 */
	@SuppressWarnings("unchecked")
	private void assembleRegExtSummary(List<RegularExtensionBean> extns, Set<RegularExtension> regExt){

		RegularExtensionBean _bean = null;
		//if it is not a normal extension but a shared extension ensure that CME version >=7.1
		int  cmeVersion = 0;
		int  cmeSubVersion = 0;
		String cMESubVersion = null;
		String cMEVersion = null;
		String version = getCMEVersion(device);
		if(version != null){

			// Splits the version into a major and a minor part, for example "7.1(2)" gives "7" and
			// "1", and "8.0" gives "8" and "0".
			int indexOfDot = version.indexOf(".",0);
			int indexOfBrace = version.indexOf("(",0);
			cMEVersion = version.substring(0,indexOfDot);
			if(indexOfBrace == -1){
				cMESubVersion = version.substring(indexOfDot + 1,version.length());
			}
			else{
				cMESubVersion = version.substring(indexOfDot + 1,indexOfBrace);
			}
		}

		try{
			// Both parts are parsed before the loop, so a non-numeric part means no extension is
			// added at all and the error is only logged.
			cmeVersion = (cMEVersion != null ? new Integer(cMEVersion).intValue() :  0);
			cmeSubVersion = (cMESubVersion != null ? new Integer(cMESubVersion).intValue() :  0);
			for(RegularExtension ext: regExt){

				// case of normal extension
				if(ext.getType() == 0){
					_bean = new RegularExtensionBean();
					_bean.setPrimaryExtensionNumber(
							(ext.getPrimaryExtensionNumber() == null ? "" :
								"" + ext.getPrimaryExtensionNumber().getNumber()));
					
					Set lines = ext.getLines();
					String userName = null;
			        ExtensionLine extensionLine = null;
					userName = getUsernameOfNormalLine(ext, lines);
					_bean.setUserName(userName);
					_bean.setOid(ext.getOID());
					extns.add(_bean);
				}//case of shared extension
				else if((ext.getType() == 1) && (cmeVersion >= 7)
                    && ((cmeVersion == 7 && cmeSubVersion >= 1) || (cmeVersion >= 8))) {
					_bean = new RegularExtensionBean();
					_bean.setPrimaryExtensionNumber(
							(ext.getPrimaryExtensionNumber() == null ? "" :
								"" + ext.getPrimaryExtensionNumber().getNumber()));
					
					Set lines = ext.getLines();
					String userName = null;
			        ExtensionLine extensionLine = null;
					userName = getUsernameOfNormalLine(ext, lines);
					_bean.setUserName(userName);
					_bean.setOid(ext.getOID());
					extns.add(_bean);
				}
			}
		}
		catch(NumberFormatException ex){
			cpLogger.error(ex.getMessage());
		}
	}
	
	/**
	 * Lists every extension given, with no type or version check. A missing primary number becomes
	 * "".
	 */
	private void assembleRegExtSummary(List<RegularExtensionBean> extns, List<RegularExtension> regExt){

		RegularExtensionBean _bean = null;
		
		for(RegularExtension ext: regExt){
			_bean = new RegularExtensionBean();
			_bean.setPrimaryExtensionNumber((ext.getPrimaryExtensionNumber() == null ? "" : "" + ext.getPrimaryExtensionNumber().getNumber()));
			
			Set lines = ext.getLines();
			String userName = null;
	        ExtensionLine extensionLine = null;
			userName = getUsernameOfNormalLine(ext, lines);
			_bean.setUserName(userName);
			_bean.setOid(ext.getOID());
			extns.add(_bean);
		}
	}

	@Override
	public boolean updateItem(Object newItm, Object oldItm, List changes) throws CPException {
		return false;
	}

	@Override
	public Object createItem(Object itm) throws CPException {
		// Returns the bean that was passed in, not the result of persist.
		createItem(itm,false);
		return itm;
	}
	
	private Object createItem(Object itm,boolean isPreview) throws CPException {
		PickupGroupBean pgBean = null;
		AbstractCommand[] commands = null;
		pgBean = (PickupGroupBean)itm;
		List<RegularExtensionBean> rExtBeanList = pgBean.getPickupGrpExtArray();

		// create pickup group object
		PickupGroup pg = new PickupGroup();

		// set the parent device
		pg.setDevice(device);
		// set the group number
		pg.setGroupNumber(pgBean.getGroupNumber());
		// assemble the extension list
		for(RegularExtensionBean reBean : rExtBeanList) {
			//get the Regular Extension from OID
			RegularExtension re = null;
			re = getRegularExtension(reBean.getOid());
			// associate to Regular Extension
			pg.associatePickupGrpExtns(re);
		}
		// create a command
		commands = new Command[1];
        commands[0] = new Command();
        commands[0].setManagedResource(pg);
        commands[0].setOperationType(Command.OPERATION_TYPE.CREATE);
        if(isPreview)
        {
        	return sInterface.preview(commands);
        }
		sInterface.persist(commands);
		return pgBean;
	}

	@Override
	public boolean deleteItem(Object itm) throws CPException {
		// Always returns true, even when the bean is null or the group is not found and nothing is
		// persisted.
		deleteItem(itm,false);
		return true;
	}
	private Object deleteItem(Object itm,boolean isPreview) throws CPException {
		boolean flag = true;
		PickupGroupBean pgBean = null;
		AbstractCommand commands[] = null;
		pgBean = (PickupGroupBean)itm;
		if(pgBean != null) {
			PickupGroup pg = null;
			pg = (PickupGroup) sInterface.findByIDandType(pgBean.getOid(),
					PickupGroup.class.getName());
			if(pg != null) {
				commands = new Command[1];
				commands[0] = new Command();
				commands[0].setManagedResource(pg);
				commands[0].setOperationType(Command.OPERATION_TYPE.DELETE);

				if(isPreview)
				{
					return sInterface.preview(commands);
				}
				return sInterface.persist(commands);
			}
		}
		return flag;
	}
	
	public void deletePGS(List<Integer> oids) throws CPException{
		
		deletePGS(oids,false);
	}
	
	public Object deletePGS(List<Integer> oids,boolean isPreview) throws CPException {
		// A null or empty OID list is rejected with IllegalArgumentException. OIDs with no group
		// are logged and skipped below.
		if ((oids == null) || (oids.size() == 0)) {
			
			cpLogger.debug("PickupGroup List is null or empty no delete operation can be performed");
			throw new IllegalArgumentException("PickupGroup argument passed cannot be null or empty");
		}
		PickupGroup pickupGroup = null;
		Command command = null;
		Command[] commands = new Command[oids.size()];
		int index = 0;
		for (Integer oid : oids) {
			pickupGroup =(PickupGroup) sInterface.findByIDandType(oid, PickupGroup.class.getName());
			if(pickupGroup == null) {
				cpLogger.debug("Delete Operation failed for this OID: " + oid);
				continue;
			}
			command = new Command();
			command.setManagedResource(pickupGroup);
			command.setOperationType(Command.OPERATION_TYPE.DELETE);
			commands[index++] = command;
		}
		if(isPreview)
		{
			return sInterface.preview(commands);
		}
		return sInterface.persist(commands);
	}

	@Override
	public boolean updateItem(Object itm) throws CPException {
		// Returns the persist result, which is false when the bean is null or the group is not found.
		return !Boolean.FALSE.equals(updateItem(itm,false));
	}
	
	/**
	 * The update is a diff against the stored members, keyed by OID. If the stored set is {10, 11}
	 * and the selection is {11, 12}, then 12 is associated, 11 is left alone and 10 is
	 * dissociated. Returns false when the bean is null or the group is not found.
	 */
	private Object updateItem(Object itm,boolean isPreview) throws CPException {
		boolean flag = false;
		PickupGroupBean bean = (PickupGroupBean)itm;
		if(bean != null) {
			PickupGroup pg = null;
			pg = (PickupGroup) sInterface.findByIDandType(bean.getOid(),
					PickupGroup.class.getName());
			if(pg != null) {
				HashMap<Integer, RegularExtension> oldRegExtnHMap =
					new HashMap<Integer, RegularExtension>();
				//Pickup Group Extensions in DB
				Set<RegularExtension> oldPickupGrpExtns = pg.getPickupGrpExtns();

				for(RegularExtension object: oldPickupGrpExtns) {
					oldRegExtnHMap.put(object.getOID(), object);
				}

				List<RegularExtensionBean> newPickupGrpExtns = bean.getPickupGrpExtArray();
				//add all selected regular extensions to pickup group.
				if (oldRegExtnHMap.isEmpty()) {

					//if empty at the DB, associate all the beans
					for(RegularExtensionBean object: newPickupGrpExtns) {

						RegularExtension re = getRegularExtension(object.getOid());
						pg.associatePickupGrpExtns(re);
					}

				}
				else {
					for(RegularExtensionBean object: newPickupGrpExtns) {

						if (oldRegExtnHMap.get(object.getOid()) == null) {

							RegularExtension re = getRegularExtension(object.getOid());
							pg.associatePickupGrpExtns(re);

						} else {//remove from removed list
							// Whatever is left in the map after this loop is a stored member that
							// is no longer selected.
							oldRegExtnHMap.remove(object.getOid());
						}
					}
					//dissociate the extensions that are no longer selected
					if (!oldRegExtnHMap.isEmpty()) {
						Collection<RegularExtension> removedPickupGrpExtns = oldRegExtnHMap.values();
						for(RegularExtension object: removedPickupGrpExtns) {
							pg.dissociatePickupGrpExtns(object);
						}
					}
				}

				//create the command to update the pickup group.
				AbstractCommand commands[] = new Command[1];
				commands[0] = new Command();
				commands[0].setManagedResource(pg);
				commands[0].setOperationType(Command.OPERATION_TYPE.UPDATE);
				if(isPreview)
				{
					return sInterface.preview(commands);
				}
				return sInterface.persist(commands);
			}

		}
		return flag;
	}
	/**
	 *This method queries the database for regular extension of the given OID.
	 *
	 * @param OID
	 * @return RegularExtension object
	 */
	private RegularExtension getRegularExtension(int OID) throws CPException{

		RegularExtension re = (RegularExtension) sInterface.findByIDandType(OID, RegularExtension.class.getName());
		return re;
	}
	
	private String getCMEVersion(CPNetworkEntity dev) {

		String cmeVersion = null;
		// Null when the device has no version attribute. Callers then treat the version as 0.0.
		cmeVersion = (String) dev.getAttribute("_cpcir._ATTR_CME_VERSION");
		return cmeVersion;
	}

	@Override
	public Object preview(CommandBean[] commands) throws Exception {
		Object obj =null;
		// operation types: 1 create, 2 update, 3 delete
		if((commands != null) && (commands.length <= 1)&&commands.length == 1) {
			for(CommandBean command : commands) {
				if ((command != null) && (command.getBeanObj() != null)) {
					int opType = command.getOperationType();
					if (opType == 1) {
						obj = createItem(command.getBeanObj(),true);
						return obj;
					} else if (opType == 2) {
						obj = updateItem(command.getBeanObj(),true);
						return obj;
					} else if (opType == 3) {
						obj = deleteItem(command.getBeanObj(),true);
						return obj;
					}
				}
			}
		}
		return obj;
	}
}
