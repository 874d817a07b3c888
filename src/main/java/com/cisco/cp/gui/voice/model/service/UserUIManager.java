/*
 * Backs the voice GUI's user screens by turning UserUIBean form data into CPUserAccount data-model
 * objects and sending them to the service access layer (SAL) as CREATE, UPDATE or DELETE Commands,
 * either previewed or persisted. The composite entry points (createItem, updateItem, deleteItem,
 * deleteUsersItem, usersCreateUpdateDelete) run the phone, user and speed-dial steps inside one
 * SAL transaction. In preview mode they merge the step results with PreviewResultUtil and then
 * roll back, so nothing is kept. The read paths (get, getAll, getAllUsers, getAllSummary) fill
 * beans with CUE, permission, watch-mode and telephony data. Instance state links the calls:
 * getSelectedExtensionsList must run before getRemovedExtensionsList because it stores
 * selectedExtOIDList, corPermissonHMap caches permissions on first lookup, and isCUEInitialized
 * must run before isGreetingSupported because it records cueVersion.
 */
package com.cisco.cp.gui.voice.model.service;

import com.cisco.cp.common.exception.CPCommonException;
import com.cisco.cp.engine.common.datamodel.CUEModule;
import com.cisco.cp.engine.dao.dbdao.CounterPointDBDAO;
import com.cisco.cp.engine.exception.CPException;
import com.cisco.cp.engine.exception.DataAccessException;
import com.cisco.cp.engine.exception.DatabaseException;
import com.cisco.cp.engine.exception.ExceptionHandlerUtil;
import com.cisco.cp.engine.exception.FieldValidationException;
import com.cisco.cp.engine.sal.ServiceAccessInterface;
import com.cisco.cp.engine.util.IOSVersion;
import com.cisco.cp.engine.util.PreviewResultUtil;
import com.cisco.cp.engine.voice.dao.CUEInitializationUtil;
import com.cisco.cp.engine.voice.datamodel.CPUserAccount;
import com.cisco.cp.engine.voice.datamodel.CorPermission;
import com.cisco.cp.engine.voice.datamodel.Extension;
import com.cisco.cp.engine.voice.datamodel.ExtensionLine;
import com.cisco.cp.engine.voice.datamodel.IntercomExtension;
import com.cisco.cp.engine.voice.datamodel.MailBox;
import com.cisco.cp.engine.voice.datamodel.NightService;
import com.cisco.cp.engine.voice.datamodel.Phone;
import com.cisco.cp.engine.voice.datamodel.RegularExtension;
import com.cisco.cp.engine.voice.datamodel.TelephonySystem;
import com.cisco.cp.engine.voice.datamodel.VoiceRegisterGlobal;
import com.cisco.cp.engine.voice.datamodel.WhisperIntercomExtension;
import com.cisco.cp.engine.voice.util.PhoneModelInfoUtil;
import com.cisco.cp.frwk.common.dmchangeset.ChangesetUtil;
import com.cisco.cp.frwk.common.salcmd.AbstractCommand;
import com.cisco.cp.frwk.common.salcmd.Command;
import com.cisco.cp.frwk.common.salcmd.PreviewResult;
import com.cisco.cp.frwk.ne.CPNetworkEntity;
import com.cisco.cp.gui.common.util.SALExceptionBuilder;
import com.cisco.cp.gui.common.util.UIUtils;
import com.cisco.cp.gui.voice.model.service.util.ExtensionUIUtil;
import com.cisco.cp.gui.voice.model.service.util.PhoneUIUtil;
import com.cisco.cp.gui.voice.model.service.util.UserUIUtil;
import com.cisco.cp.gui.voice.view.beans.ExtensionDisplayUIBean;
import com.cisco.cp.gui.voice.view.beans.ExtensionLineUIBean;
import com.cisco.cp.gui.voice.view.beans.MailBoxUIBean;
import com.cisco.cp.gui.voice.view.beans.PhoneDisplayUIBean;
import com.cisco.cp.gui.voice.view.beans.PhoneUIBean;
import com.cisco.cp.gui.voice.view.beans.UserSpeedDialBean;
import com.cisco.cp.gui.voice.view.beans.UserSummaryUIBean;
import com.cisco.cp.gui.voice.view.beans.UserUIBean;
import com.cisco.cp.logger.CPLogger;

import flex.messaging.MessageException;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Instances hold per-call state (selected extension OIDs, a permission cache and the CUE version),
 * so one instance carries what earlier calls left behind; get, getAllUsers and the composite
 * methods each create fresh collaborator managers rather than sharing them.
 */
public class UserUIManager {

    private static final CPLogger cpLogger = new CPLogger(
            "com.cisco.cp.gui.voice.model.service.UserUIManager");
    /**
     * Captured once at construction; several methods fetch the interface again through
     * UIUtils.getSALInf() or ServiceAccessInterface.getInstance() and use that local reference
     * instead.
     */
    private ServiceAccessInterface serviceInterface = UIUtils.getSALInf(); 
    private UserUIAssembler uiAssembler;
    private MailBoxAssembler mbAssembler;
    /**
     * Passed to List.toArray as the type witness; because it has length zero, toArray allocates a
     * Command[] of the list's size, so every element must be a Command instance, which every
     * command built here is.
     */
    private static final Command[] EMPTY_COMMANDS = new Command[0];
    /**
     * OIDs of the extensions the user picked on the form, replaced by each
     * getSelectedExtensionsList call that finds modified extensions; getRemovedExtensionsList
     * treats any regular extension missing from it as removed.
     */
    private List<Integer> selectedExtOIDList = null;
    /**
     * Name-to-permission cache for the device, built lazily by getCorUserPermission and never
     * cleared for the life of the instance.
     */
    private HashMap<String, CorPermission> corPermissonHMap = null;
    /**
     * Set only when isCUEInitialized finds an online CUE module; while it is null or empty,
     * isGreetingSupported reports true.
     */
    private String cueVersion = null;//used to figure out cue is in Christi or above

    public UserUIManager() {
        uiAssembler = new UserUIAssembler();
        mbAssembler = new MailBoxAssembler();
    }

    /**
     * create User.
     */
    public Object create(UserUIBean uiBean, boolean isPreview)throws CPException {
        // Opens a transaction that this method never stops or rolls back, even on preview or
        // failure; createItem, which calls it, is the one that ends it.
        serviceInterface.startTransaction(); 
		PreviewResult result = null;
		UserUIBean assembledUiBean = null;
        try {
            cpLogger.debug("inside create.");

            if (uiBean == null){
                throw new NullPointerException("UserUIBean cannot be null.");
            }

            // Copies the form fields onto a brand-new account; the phone association and device
            // are added afterwards because the assembler is not relied on for them.
            CPUserAccount userAccount = uiAssembler.
                    assembleDatamodelBean(uiBean, new CPUserAccount());
			// Requires a phone bean on the form; a null getPhoneBean() ends here with a
			// NullPointerException.
			userAccount.associatePhone(uiBean.getPhoneBean().getPhone());
            userAccount.setDevice(UIUtils.getDevice());
			// Wires lines, extensions and the mailbox onto the unsaved account and returns the
			// extension UPDATE commands; the account's own CREATE is appended after them, so the
			// array lists extension updates before the user creation.
			List<AbstractCommand> cmdList = createUserAccount(uiBean,
				userAccount);

            cpLogger.debug("Creating user: " + userAccount.getUserId());
            AbstractCommand cmd = new Command();
            cmd.setManagedResource(userAccount);
            cmd.setOperationType(Command.OPERATION_TYPE.CREATE);

            cmdList.add(cmd);

            // A preview returns the SAL's PreviewResult without persisting; only the persist path
            // reassembles the bean from the saved account.
            if (isPreview) {
                result = serviceInterface.preview(cmdList.
                		toArray(EMPTY_COMMANDS));
                return result;
            }
            serviceInterface.persist(cmdList.
            		toArray(EMPTY_COMMANDS));
			assembledUiBean = uiAssembler.assembleUIBean(
				userAccount, uiBean);
            return assembledUiBean;
        } catch (CPException cpe) {
            throw cpe;
        }
    }

	/**
	 * Used both by create and by usersCreateUpdateDelete for new users; the caller must add the
	 * account's own command, since only extension commands are returned.
	 */
	public List<AbstractCommand> createUserAccount(UserUIBean uiBean,
		CPUserAccount userAccount) throws CPException {
	  
	  List<AbstractCommand> cmdList = new ArrayList<AbstractCommand>();
		// Get the extension list, if any
		List<RegularExtension> regExtList = getSelectedExtensionsList(uiBean);

		// Build the user lines and extensions from the map.
		Map extnMap = UserUIUtil.populateExtensionMap(regExtList);
		UserUIUtil.handleLineChanges(userAccount, uiBean.getExtensionLines(), extnMap);

		// Create the mailbox
		MailBoxUIBean mbBean = uiBean.getMailBox();
		MailBox mb = null;

		// A mailbox is built only when the form marks one as present; otherwise the new account
		// has none.
		if ((mbBean != null) && mbBean.getIsMailBoxPresent()) {
			mb = mbAssembler.assembleDatamodelBean(mbBean,
				new MailBox());
			userAccount.associateMailbox(mb);
		}
		Iterator iter = regExtList.iterator();
		RegularExtension obj = null;
		// One UPDATE per selected regular extension, in list order; with no modified extensions on
		// the form the returned list is empty and only the user command will follow.
		while(iter.hasNext()){
		    obj = (RegularExtension)iter.next();
	        AbstractCommand cmd = new Command();
	        cmd.setManagedResource(obj); 
	        cmd.setOperationType(Command.OPERATION_TYPE.UPDATE);
	        cmdList.add(cmd); 
		}
		return cmdList;
	}

    
    /**
     * create User.
     */
    public Object createItem(UserUIBean uiBean, boolean isPreview)throws CPException {
    	Object obj =null;
    	PreviewResult phoneResult = null;
    	PreviewResult userResult = null; 
    	PreviewResult speedDialResult = null;
    	PreviewResult result = null;
    	// The outer transaction covers all three steps; create opens another one through its own
    	// interface reference before doing its work.
    	UIUtils.getSALInf().startTransaction();
    	try{
    		PhoneUIManager phoneUIMngr = new PhoneUIManager();
    		// The phone step runs first so the user step that follows can associate the phone held
    		// by the same phone bean.
    		obj=phoneUIMngr.create(uiBean.getPhoneBean(), isPreview);
    		// Return values are cast only in preview mode; when persisting they are ignored and
    		// the input bean is returned instead.
    		if(obj!=null&&isPreview){
    			phoneResult = (PreviewResult) obj;
    		}
    		obj=create(uiBean, isPreview);
    		if(obj!=null&&isPreview)
    			userResult = (PreviewResult) obj;
    		
    		SpeedDialService speedDialMngr = new SpeedDialService();
    		obj=speedDialMngr.updateItem(uiBean, isPreview);
    		if(obj!=null && isPreview)
    			speedDialResult=(PreviewResult)obj;
    		
    		
    		if(isPreview){
    			// Any step that returned null contributes a null entry to the array given to
    			// combineResults.
    			result = PreviewResultUtil.combineResults(new PreviewResult[]{phoneResult, userResult, speedDialResult});
    			// Rolling back after a preview discards whatever the three steps staged, so a
    			// preview leaves the stored data unchanged.
    			UIUtils.getSALInf().rollbackTransaction();
				return result;
				
    		}
			
    	}
    	catch(CPException ex){
    		// Any exception from the three steps undoes all of them before it is rethrown.
    		UIUtils.getSALInf().rollbackTransaction();
			cpLogger.error("UserUIManager.java.creaeItem: Error while creating user.");
			throw ex;
    	}catch(RuntimeException ex){
    		UIUtils.getSALInf().rollbackTransaction();
    		throw ex;
    	}
    	// Reached only on a persisted, successful run; the returned bean is the caller's input,
    	// not the one reassembled by create.
    	UIUtils.getSALInf().stopTransaction();
    	return uiBean;
    }

    /**
     * update User.
     */
    public Object updateItem(UserUIBean uiBean, boolean isPreview)
            throws CPException {
    	Object obj =null;
    	PreviewResult phoneResult = null;
    	PreviewResult userResult = null;
    	PreviewResult result = null;
    	PreviewResult speedDialResult = null;
       	UIUtils.getSALInf().startTransaction();
    	try{
    		PhoneUIManager phoneUIMngr = new PhoneUIManager();
    		// The phone is updated before the user so the user step associates the phone from the
    		// already updated phone bean.
    		obj=phoneUIMngr.update(uiBean.getPhoneBean(), isPreview);
    		if(obj!=null && isPreview)
    			phoneResult = (PreviewResult)obj;
    			
    		obj=update(uiBean,isPreview);
    		if(obj!=null && isPreview)
    			userResult = (PreviewResult)obj;

    		SpeedDialService speedDialMngr = new SpeedDialService();
    		obj=speedDialMngr.updateItem(uiBean, isPreview);
    		if(obj!=null && isPreview)
    			speedDialResult=(PreviewResult)obj;
    		
        	if(isPreview){
        		// Combines the three previews in phone, user, speed-dial order, then rolls
        		// everything back.
        		result = PreviewResultUtil.combineResults(new PreviewResult[]{phoneResult, userResult, speedDialResult});
        		UIUtils.getSALInf().rollbackTransaction();
    			return result;
    		}
    	}
       	catch(CPException ex){
           	// Any step's CPException rolls back all earlier steps of the same call before it is
           	// rethrown.
           	UIUtils.getSALInf().rollbackTransaction();
			cpLogger.error("UserUIManager.java.creaeItem: Error while creating user.");
			throw ex;
       	}catch(RuntimeException ex){
       		UIUtils.getSALInf().rollbackTransaction();
       		throw ex;
       	}
       	// Only a persisted run reaches the stop; previews and failures end in a rollback above.
       	UIUtils.getSALInf().stopTransaction();
    	return uiBean;
    }

    /**
     * delete User.
     */
    public boolean delete(int oid) throws CPException{
    	
    	delete(oid, false);
    	return true;
    }
    
    /**
     * delete User.
     */
    public Object delete(int oid, boolean isPreview) throws CPException {
        cpLogger.debug("inside delete.");
        
        ServiceAccessInterface serviceInterface = 
            UIUtils.getSALInf();      
        CPUserAccount userAccount = (CPUserAccount) 
            serviceInterface.findByIDandType(oid, 
            CPUserAccount.class.getName());
        // An unknown OID is rejected before any command is built.
        if (userAccount == null)
            throw new NullPointerException("No such user exists.");

        // Stamps the currently selected device on the account before the DELETE is submitted.
        userAccount.setDevice(UIUtils.getDevice());
        cpLogger.debug("Deleting user: " + userAccount.getUserId());
        
    	Command command = new Command();
		command.setManagedResource(userAccount);
		command.setOperationType(Command.OPERATION_TYPE.DELETE);
    	// In preview mode the SAL result is returned without persisting; this method does not open
    	// or end a transaction itself.
    	if(isPreview){
    		return serviceInterface.preview(new Command[]{command});   
    	}
        return serviceInterface.persist(new Command[]{command});
    }
    
    /**
     * delete Users. This method is being used to test the Preview Result from SAL
     * for Delete Operation for User
     */
    public Object deleteItem(UserSummaryUIBean uiBean, boolean isPreview) throws CPException{
    	Object obj = null;
        PreviewResult userResult = null; 
        PreviewResult phoneResult = null;
        PreviewResult result = null;
        Phone phone = null;
    	try{
    		UIUtils.getSALInf().startTransaction();
    		CPUserAccount userAccount = (CPUserAccount) 
    			serviceInterface.findByIDandType(uiBean.getOid(), 
				CPUserAccount.class.getName());
    		// The phone is read before the account is deleted so it can still be handed to
    		// PhoneUIManager afterwards; an unknown OID makes this line throw
    		// NullPointerException, which the RuntimeException branch rolls back.
    		phone = userAccount.getPhone();
    		
    		obj = delete(uiBean.getOid(), isPreview);
    		if(obj!=null && isPreview){
    			userResult = (PreviewResult) obj;
    		}
    		PhoneUIManager phoneUIMngr = new PhoneUIManager();
    		// The phone is deleted after the user, inside the same transaction.
    		obj=phoneUIMngr.delete(phone, isPreview);
    		if(isPreview)
    			phoneResult = (PreviewResult) obj;
    		if(isPreview){
    			// Results are combined with the user first and the phone second.
    			result = PreviewResultUtil.combineResults(new PreviewResult[]{userResult, phoneResult});
    			UIUtils.getSALInf().rollbackTransaction();
				return result;
    		}
    	}catch(CPException ex){
    		UIUtils.getSALInf().rollbackTransaction();
			cpLogger.error("UserUIManager.java.creaeItem: Error while creating user.");
			throw ex;
    	}catch(RuntimeException ex){
    		UIUtils.getSALInf().rollbackTransaction();
    		throw ex;
    	}
    	UIUtils.getSALInf().stopTransaction();
    	return true;
    }
    
    /**
     * delete Users. This method is being used to test the Preview Result from SAL
     * for Delete Operation for list of Users
     */
    public Object deleteUsersItem(List itemList, boolean isPreview) throws CPException{
    	
    	Object obj = null;
        PreviewResult userResult = null; 
        PreviewResult phoneResult = null;
        PreviewResult result = null;
        Iterator itemIter = itemList.iterator();
        Phone phone = null;
        
    	try{
    		UIUtils.getSALInf().startTransaction();
        	List<Phone> phoneList = new ArrayList<Phone>();
    		// Phones are gathered before any deletion, while every account can still be loaded;
    		// the phone list keeps the order of itemList.
    		while(itemIter.hasNext()){
        		UserSummaryUIBean uiBean = (UserSummaryUIBean)itemIter.next(); 
        		CPUserAccount userAccount = (CPUserAccount)serviceInterface.findByIDandType(uiBean.getOid(), CPUserAccount.class.getName());
        		phone  = userAccount.getPhone();
        		phoneList.add(phone);
        	}
        	
        	// deleteUsers submits every account DELETE together as one command array.
        	obj = deleteUsers(itemList, isPreview);
        	if (obj!=null && isPreview) {
				userResult = (PreviewResult) obj;
			}
        	PhoneUIManager phoneUIMngr = new PhoneUIManager();
        	obj = phoneUIMngr.deleteItems(phoneList, isPreview);
        	// The phone step's result is cast whenever previewing, even if it is null.
        	if(isPreview) phoneResult = (PreviewResult) obj; 

    		if(isPreview){
    			
    			result = PreviewResultUtil.combineResults(new PreviewResult[]{userResult, phoneResult});
    			UIUtils.getSALInf().rollbackTransaction();
				return result;
    		}
    		
    	}catch(CPException ex){
    		UIUtils.getSALInf().rollbackTransaction();
			cpLogger.error("UserUIManager.java.creaeItem: Error while creating user.");
			throw ex;
    	}
    	UIUtils.getSALInf().stopTransaction();
    	
    	return true;
    }
    
    /**
     * delete Users.
     */
    public Object deleteUsers(List itemList, boolean isPreview) throws CPException{   
    	// A null or empty list is rejected with IllegalArgumentException before any lookup.
    	if(itemList == null || itemList.size() == 0){
    		cpLogger.debug("User List is null or empty no delete operation can be performed");
            throw new IllegalArgumentException("User List argument passed cannot be null or empty");
    	}
    	try{
    		if(!itemList.isEmpty()){
    			List<Command> commands = new ArrayList<Command>();
    			Iterator itemIter = itemList.iterator();
    			Phone phone = null;
    			while(itemIter.hasNext()){
    				UserSummaryUIBean uiBean = (UserSummaryUIBean) itemIter.next();
    				CPUserAccount userAccount = (CPUserAccount) 
    				serviceInterface.findByIDandType(uiBean.getOid(), 
    						CPUserAccount.class.getName());

    				Command cmdPhone = new Command();
    				cmdPhone.setManagedResource(userAccount);
    				cmdPhone.setOperationType(Command.OPERATION_TYPE.DELETE);
    				commands.add(cmdPhone);
    			}
    			if(isPreview){
    				return serviceInterface.preview(commands.toArray(EMPTY_COMMANDS));
    			}
    			return serviceInterface.persist(commands.toArray(EMPTY_COMMANDS));
    		}
    	}catch(CPException e){
    		// Rolls back the caller's transaction on failure, since this method opens none of its
    		// own.
    		serviceInterface.rollbackTransaction();
			throw e;
    	}
    	return true;
    }
 
    /**
     * get all User.
     */
    public List getAll() throws CPException {
        cpLogger.debug("inside getAll.");
        
        List uiBeans = new ArrayList();

        ServiceAccessInterface serviceInterface = UIUtils.getSALInf();
        if (UIUtils.getDevice() == null) {
        	cpLogger.debug("Users: No device selected");
			return uiBeans;
        }
        cpLogger.debug("Users Query from the device "+UIUtils.getDevice().getHostIPAddress());
        // The HQL is built by concatenating the device OID, so it scopes the query to the current
        // device and excludes soft-deleted rows.
        List users = serviceInterface.Query("from " + 
                CPUserAccount.class.getName() + " as user where user.device = " +
                UIUtils.getDevice().getOID()+" and user.isDeleted = false");
        return (List) uiAssembler.assembleUIBean(users, uiBeans);
    }
    
    /**
     * With an empty OID list returns full beans for every account on the device; otherwise for
     * each listed OID in order, each produced through get() so it carries mailbox, permission and
     * speed-dial data.
     */
    public List getAllUsers(List oids) throws Exception {
    	 cpLogger.debug("getAllUsers()");
    	List<UserUIBean> userList = new ArrayList<UserUIBean>();
    	try{
    		UIUtils.getSALInf().startTransaction();
    		// The empty-selection path needs a selected device; unlike getAll it has no
    		// null-device guard, so a missing device fails before the query.
    		if(oids.size() == 0  ) //  get all users
    		{
    			cpLogger.debug("get all users since there is no selection on the UI"+UIUtils.getDevice().getHostIPAddress());
    			List users = serviceInterface.Query("from " + 
    					CPUserAccount.class.getName() + " as user where user.device = " +
    					UIUtils.getDevice().getOID()+" and user.isDeleted = false"); 
    			if(null != users)
    			{
    				for(int i =0 ; i < users.size() ; i++ )
    				{
    					CPUserAccount user = (CPUserAccount)users.get(i);
    					userList.add(get(user.getOID().intValue()));
    				}
    			}
    			
    		}
    		else
    		{
    			for(int i = 0 ; i < oids.size() ; i++ )
    			{
    				// Each element must be an Integer; the cast unboxes it for the lookup.
    				int oid =	(Integer)oids.get(i);
    				CPUserAccount user = (CPUserAccount)UIUtils.getSALInf().findByIDandType(oid, CPUserAccount.class.getName());
    				userList.add(get(user.getOID().intValue()));

    			}
    		}
    	}
    	catch(Exception e)
    	{
    		// Any failure rolls back the transaction opened above before being rethrown unchanged.
    		UIUtils.getSALInf().rollbackTransaction();
    		throw e;
    	}
    	UIUtils.getSALInf().stopTransaction();
    	return userList;
    	
    }

    /**
     * Like getAll but produces summary beans and keeps only users whose phone type matches the
     * telephony system's supported end points.
     */
    public List getAllSummary() throws CPException {
        cpLogger.debug("inside getAllSummary.");
        
        List uiBeans = new ArrayList();

        ServiceAccessInterface serviceInterface = UIUtils.getSALInf();
        if (UIUtils.getDevice() == null) {
        	cpLogger.debug("Users: No device selected");
			return uiBeans;
        }
        cpLogger.debug("Users Query from the device "+UIUtils.getDevice().getHostIPAddress());
        List allUsers = serviceInterface.Query("from " + 
                CPUserAccount.class.getName() + " as user where user.device = " +
                UIUtils.getDevice().getOID()+" and user.isDeleted = false");

		// Show only the users whose phone type matches the supported end points
		// of the telephony system
        List users = new ArrayList();
        
        ServiceAccessInterface sIface = UIUtils.getSALInf();
		
        // Only the first non-deleted telephony system of the device is consulted.
        List tmpList = sIface.Query("from " + TelephonySystem.class.getName() + " where device = " + UIUtils.getDevice().getOID() + " and isDeleted = false");
		TelephonySystem telephony = null;
		
		if (tmpList != null && tmpList.size() != 0)
			telephony = (TelephonySystem) tmpList.get(0);
			
		// With supported end points 0 only type-0 phones are kept and with 1 only type-1 phones;
		// value 2 or no telephony system keeps every user, and any other value keeps none.
		// Example: end points 1 and users with phone types 0, 1, 1 give two summaries.
		if(telephony != null && telephony.getSupportedEndPoints() != 2)
		{
			for(int i = 0; i < allUsers.size(); i++)
			{
			    CPUserAccount cpuser = (CPUserAccount)allUsers.get(i);
			    if(telephony.getSupportedEndPoints() == 0 && cpuser.getPhone().getType() == 0)
					users.add(allUsers.get(i));
			    else if(telephony.getSupportedEndPoints() == 1 && cpuser.getPhone().getType() == 1)
				    users.add(allUsers.get(i));
			}//end-for			
		}
		else//as it finds telephony is null/or is selected both - display both types of users
			users=allUsers;
        return (List) uiAssembler.assembleSummaryUIBean(users, uiBeans);
    }

    /**
     * get User.
     */
    public UserUIBean get(
        int oid) throws CPException{
        cpLogger.debug("inside get.");
        UserUIBean uiBean = new UserUIBean();

        PhoneUIBean phoneUIBean = new PhoneUIBean();
        PhoneUIManager phoneUImngr = new PhoneUIManager();
        
        SpeedDialService speedDial = new SpeedDialService();
        UserSpeedDialBean userSpeedDialBean =new UserSpeedDialBean();
        
        if (oid <= 0) {
        	// In the new-user path the phone bean is fetched with the same non-positive OID,
        	// giving the phone form defaults.
        	phoneUIBean = phoneUImngr.get(oid);
        	uiBean.setPhoneBean(phoneUIBean);
        	uiBean = getDefaultBean(uiBean);
        	// Speed dials are looked up with the bean's OID after getDefaultBean has filled it.
        	Object obj = speedDial.get(uiBean.getOid());
        	userSpeedDialBean = (UserSpeedDialBean)obj;
        	uiBean.setUserSpeedDialBean(userSpeedDialBean);
        	return uiBean;
        }
        // Called before isGreetingSupported, because it is what records cueVersion.
        Boolean iscuePresent = this.isCUEInitialized();
        ServiceAccessInterface serviceInterface = 
            UIUtils.getSALInf();      
        CPUserAccount user = (CPUserAccount) 
            serviceInterface.findByIDandType(oid, 
            CPUserAccount.class.getName());
        // An unknown positive OID is reported as a NullPointerException naming that OID.
        if (user == null)
            throw new NullPointerException(
                "No user exists corresponding to the oid: " + oid);
		// With CUE online and no mailbox on the account, a default mailbox bean is offered; an
		// existing mailbox not flagged as updated makes the account reload from the SAL before it
		// is assembled.
		if (iscuePresent && user.getMailbox() == null) {
			uiBean.setMailBox(mbAssembler.getDefaultMailBoxUIBean(uiBean));
		}
		else if(user.getMailbox() != null){
			if(user.getMailbox().isIsUpdated() == false){
				serviceInterface.refreshManagedResource(user);
			}
		}
        
        uiBean.setIsCUEPresent(iscuePresent);
        uiBean.setGreetingSupported(isGreetingSupported());
        uiBean.setPermissions(getCorPermissionNames());
        uiBean.setWatchSupported(isWatchModeSupported());
        
        // Lines taken by expansion or intercom extensions are passed on as blocked lines.
        List<Integer> blockedLines = getLinesUsedByIntercom(user);
        uiBean.setBlockedLines(blockedLines);
        
        Object obj = speedDial.get(oid);
    	userSpeedDialBean = (UserSpeedDialBean)obj;
    	uiBean.setUserSpeedDialBean(userSpeedDialBean);
        // The account's data is assembled last, onto a bean that already carries the CUE,
        // permission and speed-dial settings.
        return uiAssembler.assembleUIBean(user, uiBean);
    }
    
    /**
     * This method will return the line numbers used by intercom extensions.
     * 
     * @param user
     * @return List<Integer> blocked lines
     */
	private List getLinesUsedByIntercom(CPUserAccount user) {
		List<Integer> blockedLines = new ArrayList<Integer>();
		Set<ExtensionLine> extensionLine = user.getLines();
		if (extensionLine != null && !extensionLine.isEmpty()) {
			Set<Extension> extensions = null;
			for (ExtensionLine line : extensionLine) {
				if (line.isXpansion()) {
					blockedLines.add(line.getNumber());
				} else {
					extensions = line.getExtensions();
					if (extensions != null && !extensions.isEmpty()) {
						for (Extension obj : extensions) {
							if (!(obj instanceof RegularExtension )) {
								blockedLines.add(line.getNumber());
							}
						}
					}
				}
			}
		}
		return blockedLines;
	}
	
	/**
	 * This method retrieves a list of names of all the CorPermission objects,
	 * preceded by "all".
	 * 
	 * @return
	 * @throws CPException
	 */
	private List<String> getCorPermissionNames() throws CPException {
		List <String> corPermissionList = new ArrayList<String>();
		corPermissionList.add("all");
		List<CorPermission> corList = ServiceAccessInterface.getInstance().Query(
				"from "+CorPermission.class.getName()+" where isDeleted=false and device=" + UIUtils.getDevice().getOID());
		// With no permissions on the device the list is just "all".
		if(!corList.isEmpty()) {
			for (CorPermission obj: corList) {
				corPermissionList.add(obj.getName());
			}
		}
		return corPermissionList;
	}

    /**
     * update User.
     */
    public boolean update(UserUIBean uiBean) throws CPException
    {
    	update(uiBean, false);
    	return true;
    }
    
    /**
     * update User.
     */
    public Object update(
        UserUIBean uiBean, boolean isPreview)
        throws CPException {

        cpLogger.debug("inside update.");
        PreviewResult result = null;
        if (uiBean == null){
            throw new NullPointerException("UserUIBean cannot be null.");
        }
        ServiceAccessInterface serviceInterface = 
            UIUtils.getSALInf();
        
        // An unknown OID rolls back and throws before any command is built. Otherwise the
        // transaction is rolled back here only when preview or persist throws; updateItem ends it.
        serviceInterface.startTransaction();
        CPUserAccount userAccountFromDB = (CPUserAccount) 
            serviceInterface.findByIDandType(
                uiBean.getOid(), CPUserAccount.class.getName());

        if (userAccountFromDB == null){
            serviceInterface.rollbackTransaction();
            throw new NullPointerException(
                "No user exists corresponding to the oid: " + uiBean.getOid());
        }
        // The form is merged onto the loaded account rather than onto a new object, so fields the
        // assembler does not set keep their stored values.
        userAccountFromDB = uiAssembler.assembleDatamodelBean(uiBean, userAccountFromDB);
		userAccountFromDB.associatePhone(uiBean.getPhoneBean().getPhone());
        userAccountFromDB.setDevice(UIUtils.getDevice());
		// Extension commands come first in the array and the account's UPDATE is appended after
		// them.
		List<AbstractCommand> cmdList = updateUserAccount(uiBean, userAccountFromDB);
		
        cpLogger.debug("Creating user: " + userAccountFromDB.getUserId());
        AbstractCommand cmd = new Command();
        cmd.setManagedResource(userAccountFromDB);
        cmd.setOperationType(Command.OPERATION_TYPE.UPDATE);

        cmdList.add(cmd);
        
        try {
            if (isPreview) {
                result = serviceInterface.preview(cmdList.
                		toArray(EMPTY_COMMANDS));
                return result;
            }
            serviceInterface.persist(cmdList.
            		toArray(EMPTY_COMMANDS));
            UserUIBean assembledUiBean = null;
            assembledUiBean = uiAssembler.assembleUIBean(
				userAccountFromDB, uiBean);

			return assembledUiBean;
        }catch (CPException cpe) {
            // A failing preview or persist rolls back here; a successful persist leaves the
            // transaction open for the caller to end.
            serviceInterface.rollbackTransaction();
            throw cpe;
        }
    }
    
    /**
     * Computes extension and mailbox changes for an existing account and returns UPDATE commands
     * for the affected regular extensions, selected ones first and removed ones after.
     */
    public List<AbstractCommand> updateUserAccount(UserUIBean uiBean, CPUserAccount userAccount) throws CPException{
        List<AbstractCommand> cmdList = new ArrayList<AbstractCommand>();

        // Must come before getRemovedExtensionsList, which decides removals from the
        // selectedExtOIDList stored by this call.
        List<RegularExtension> selectedExtList = getSelectedExtensionsList(uiBean);
		List<RegularExtension> removedExtList = getRemovedExtensionsList(uiBean);

		// The map receives both added and removed extensions so line handling can resolve either
		// kind by OID.
		List<RegularExtension> extList = new ArrayList<RegularExtension>();
		extList.addAll(selectedExtList); // Newly added ext
		extList.addAll(removedExtList); // Deleted ext

		// Populate the extension-map
		Map extnMap = UserUIUtil.populateExtensionMap(extList);

		// Adds line beans for intercom extensions that still fit on the chosen phone, so line
		// handling keeps them associated.
		List lineUIBeans = updateUserAssociatedLines(userAccount, uiBean);
		UserUIUtil.handleLineChanges(userAccount, lineUIBeans, extnMap);

		// The stored mailbox is dropped when the form no longer shows one.
		if ((userAccount.getMailbox() != null)
			&& ((uiBean.getMailBox() == null) || !uiBean.getMailBox()
				.getIsMailBoxPresent())) {
			MailBox mailBoxToDelete = userAccount.getMailbox();
			// Need to check if there are any other users associated with the mailboxExt
			userAccount.dissociateMailbox();
			// Looks for other accounts pointing at the same mailbox extension; when any are found,
			// the account's tracked changes are cleared and it is written straight through
			// CounterPointDBDAO.
			List userList = ServiceAccessInterface.getInstance().Query("from "+CPUserAccount.class.getName()+
					" as user where user.mailbox.mbExtension = "+mailBoxToDelete.getMbExtension().getOID());
			if(userList.size() > 0){
				ChangesetUtil.clearChangeset(userAccount);
				CounterPointDBDAO.updateWithoutObjectTracking(userAccount);
			}
				
		} else if ((uiBean.getMailBox() != null)
			&& uiBean.getMailBox().getIsMailBoxPresent()) {
			// Check for an already existing MB
			if (userAccount.getMailbox() != null) {
				// MB changes from the UIBean to the userAccount.
				MailBox mb = mbAssembler.assembleDatamodelBean(uiBean
					.getMailBox(), userAccount.getMailbox());
				if(mb != null){
				cpLogger.debug("========Mb userID is============"+mb.getUserId());
				cpLogger.debug("========Mb userID is============"+mb.getMessageSize());
				cpLogger.debug("========Mb userID is============"+mb.getMailBoxSize());
				}
			} else {
			    // No stored mailbox but the form has one: a new mailbox is built and attached to
			    // the account.
			    MailBox mb = mbAssembler.assembleDatamodelBean(uiBean
			    		.getMailBox(), new MailBox());
				userAccount.associateMailbox(mb);
			}
		}
		
		AbstractCommand cmd = null;
		for (RegularExtension obj: selectedExtList) {
			cmd = new Command();
		    cmd.setManagedResource(obj);
		    cmd.setOperationType(Command.OPERATION_TYPE.UPDATE);
		    cmdList.add(cmd);
		}
		// Removed extensions have already had their incoming COR permission dissociated, so their
		// UPDATEs carry that change.
		for (RegularExtension obj: removedExtList) {
			cmd = new Command();
		    cmd.setManagedResource(obj);
		    cmd.setOperationType(Command.OPERATION_TYPE.UPDATE);
		    cmdList.add(cmd);
		}
		
        return cmdList;
    }
    
	/**
	 * Persisting form of the bulk method; the result is discarded.
	 */
	public void usersCreateUpdateDelete(ArrayList<UserUIBean> extns)
	throws Exception {
	    cpLogger.debug("Into usersCreateUpdateDelete");
	    usersCreateUpdateDelete(extns, false);
	}
	
	/**
	 * Applies a batch of user rows in one transaction in a fixed order: delete flagged accounts,
	 * delete flagged phones, then per row update or create the phone and its night service, then
	 * update or create each account, plus a telephony update when a type-1 phone was created. Each
	 * group is previewed or persisted as it is reached, and preview results are merged and rolled
	 * back at the end.
	 */
	public Object usersCreateUpdateDelete(
            ArrayList<UserUIBean> users, 
            boolean isPreview) throws Exception {
               
            cpLogger.debug("Into usersCreateUpdateDelete");
            // A null or empty batch returns false without opening a transaction.
            if(null == users || users.isEmpty()) {
               cpLogger.debug("Into usersCreateUpdateDelete: list is empty");
                return false;
            }
     
            ServiceAccessInterface sInterface = 
                ServiceAccessInterface.getInstance();
     
            CPNetworkEntity device = UIUtils.getDevice();
            PreviewResult pResult = null;
          
	    try{
		    	sInterface.startTransaction(); 
                                     
                        List<AbstractCommand> delUsersCmdArray 
                        	= new ArrayList<AbstractCommand>();
		    	for(UserUIBean uiBean : users){
                            CPUserAccount userAccount 
                            	= (CPUserAccount)sInterface.findByIDandType(uiBean.getOid(), 
                                                               		CPUserAccount.class.getName());
                            // An account is deleted only when it exists and its row is flagged as
                            // a deleted phone.
                            if(null != userAccount && uiBean.isDeletedPhone()){
                            	AbstractCommand cmd = new Command();
			        cmd.setManagedResource(userAccount);
			        cmd.setOperationType(Command.OPERATION_TYPE.DELETE);
                            	delUsersCmdArray.add(cmd);                            	
                            }
                        }
                        
                        if(null != delUsersCmdArray && delUsersCmdArray.size() > 0){
                        	if(isPreview){
                        		PreviewResult result = sInterface.
                        			preview(delUsersCmdArray.toArray(EMPTY_COMMANDS)); 
				// The first merge receives a null pResult alongside the new result.
				pResult = (PreviewResultUtil.combineResults(new PreviewResult[]{pResult, 
					result}));	
                        	} else{
                        		sInterface.persist(delUsersCmdArray.
                        			toArray(EMPTY_COMMANDS));
                        	}
                        }
              
                        List<AbstractCommand> delPhonesCmdArray 
                        	= new ArrayList<AbstractCommand>();
                        for(UserUIBean uiBean : users){
                        	Phone phone = null;
                            if(null != uiBean.getPhoneBean()){
                            	// Phones are looked up through the instance field, while the rest
                            	// of this method uses the locally fetched interface.
                            	phone = (Phone)serviceInterface.findByIDandType(uiBean.getPhoneBean().getOid(), 
                                        Phone.class.getName());
                            }
                         
                            if( (null != phone) && uiBean.isDeletedPhone() ){
                            	AbstractCommand cmd = new Command();
			        cmd.setManagedResource(phone);
			        cmd.setOperationType(Command.OPERATION_TYPE.DELETE);
                            	// A phone whose account is already flagged deleted drops that link
                            	// before its DELETE is queued.
                            	if(phone.getUserAccount() != null && 
                            			phone.getUserAccount().getIsDeleted()){
					phone.dissociateUserAccount();
                            	}
                            	delPhonesCmdArray.add(cmd);                            	
                            }
                        }
							
                        if(null != delPhonesCmdArray 
                        	&& delPhonesCmdArray.size() > 0){
                        	if(isPreview){
                        		PreviewResult result = sInterface.
                        			preview(delPhonesCmdArray.toArray(EMPTY_COMMANDS)); 
                        		pResult = (PreviewResultUtil.combineResults(new PreviewResult[]{pResult, 
							result}));	
                        	} else{
                            		sInterface.persist(delPhonesCmdArray.toArray(EMPTY_COMMANDS));
                        	}
                        }
                        
                        boolean isSIPPhoneCreated = false;
                        
                        List<AbstractCommand> usersCmdArray 
                        	= new ArrayList<AbstractCommand>(); 
                        for(UserUIBean uiBean : users){
	                    	List<AbstractCommand> phonesCmdArray 
	                    		= new ArrayList<AbstractCommand>();	                    	
                            Phone phone = null;
                            	                            
                            if(null != uiBean.getPhoneBean()){
                               phone = (Phone)serviceInterface.findByIDandType(
                               		uiBean.getPhoneBean().getOid(), Phone.class.getName());
                            }
                            
                            // An existing, kept phone gets its night service handled and its form
                            // values merged before its UPDATE is queued.
                            if(null != phone && !uiBean.isDeletedPhone()){
                                // update the existing night service, or create one if the
                                // night service bell is checked
                            	NightService nightService = null; 
                                // When a night service of type 0 exists on the device, the first
                                // one is reassembled from the phone form and updated; otherwise
                                // one is created only if the form's night service bell is checked.
                                List nsList = serviceInterface.Query(" from NightService as ns where ns.nightServiceType = 0 and device = "+ UIUtils.getDevice().getOID());
                                if(nsList.size() > 0)
                                {
                                	AbstractCommand command = new Command();
                                	nightService = new PhoneUIAssembler().assembleNightService(uiBean.getPhoneBean(), phone,(NightService)nsList.get(0));
                                	nightService.setDevice(device);
                                	command.setManagedResource(nightService);
                                	command.setOperationType(Command.OPERATION_TYPE.UPDATE);
                                	phonesCmdArray.add(command);
                                }else if(uiBean.getPhoneBean().getNightServiceBell()){
    		                     	AbstractCommand command = new Command();
    		                     	NightService ns = new NightService();
    		                     	ns.associateNightServicePhones(phone);
    		                     	ns.setDevice(device);
    		                     	command.setManagedResource(ns);
    		                     	command.setOperationType(Command.OPERATION_TYPE.CREATE);
    		                     	phonesCmdArray.add(command);
                                }
                                
                                // The merged phone replaces the reference so the later account
                                // step associates the updated object.
                                phone = new PhoneUIAssembler().
                                	assembleDatamodelBean(uiBean.getPhoneBean(), phone);
                                
                                AbstractCommand cmdPhone = new Command();
                                cmdPhone.setManagedResource(phone);
                                cmdPhone.setOperationType(Command.OPERATION_TYPE.UPDATE);
                                phonesCmdArray.add(cmdPhone);
                            }
                            // A row with no stored phone that is not flagged for deletion gets a
                            // new phone built from its form.
                            if(null == phone && !uiBean.isDeletedPhone()){
                                phone = new PhoneUIAssembler().
                                	assembleDatamodelBean(uiBean.getPhoneBean(), null);
                                phone.setDevice(UIUtils.getDevice());
                                AbstractCommand cmdPhone = new Command();
                                cmdPhone.setManagedResource(phone);
                                cmdPhone.setOperationType(Command.OPERATION_TYPE.CREATE);
                                phonesCmdArray.add(cmdPhone);
                                // Creating a type-1 phone flags the telephony system for an update
                                // after all rows are handled.
                                if(phone.getType() == 1){
                                	isSIPPhoneCreated = true;
                                }
                            }
                            // Each row's phone commands are submitted before its account commands
                            // are built, so in persist mode the phone is saved ahead of the
                            // account that associates it.
                            if(null != phonesCmdArray 
                            	&& phonesCmdArray.size() > 0){
                            	if(isPreview){
                            		PreviewResult result = sInterface.
	                        			preview(phonesCmdArray.toArray(EMPTY_COMMANDS)); 
	                        		pResult = (PreviewResultUtil.combineResults(new PreviewResult[]{pResult, 
								result}));
                            	} else{
                            		sInterface.persist(phonesCmdArray.
									toArray(EMPTY_COMMANDS));
                            	}
                            }
                       
                            // The account is looked up by the row's OID to choose between update
                            // and create.
                            CPUserAccount userAccount 
                            	= (CPUserAccount)sInterface.findByIDandType(
                            		uiBean.getOid(), CPUserAccount.class.getName());
                            if(null != userAccount && !uiBean.isDeletedPhone()){
                                userAccount = uiAssembler.assembleDatamodelBean(uiBean, userAccount);
                                userAccount.associatePhone(phone);
                                userAccount.setDevice(UIUtils.getDevice());

                                // Extension commands precede the account's UPDATE, matching the
                                // order used by update.
                                usersCmdArray.addAll(updateUserAccount(uiBean, userAccount));
                                
                                AbstractCommand cmd = new Command();
                                cmd.setManagedResource(userAccount);
                                cmd.setOperationType(Command.OPERATION_TYPE.UPDATE);
                                usersCmdArray.add(cmd); 
                            }
                            if(null == userAccount && !uiBean.isDeletedPhone()){
                                userAccount = uiAssembler.assembleDatamodelBean(uiBean, new CPUserAccount());
                                userAccount.associatePhone(phone);
                                userAccount.setDevice(UIUtils.getDevice());

                                // New accounts reuse createUserAccount, whose extension UPDATEs
                                // precede the account's CREATE.
                                usersCmdArray.addAll(createUserAccount(uiBean, userAccount));

                                
								AbstractCommand cmd = new Command();
                                cmd.setManagedResource(userAccount);
                                cmd.setOperationType(Command.OPERATION_TYPE.CREATE);
                                usersCmdArray.add(cmd); 
                            }
                        }
                        // a new SIP phone requires the telephony system to be updated as well,
                        // when the device has one
                        TelephonySystem ts = isSIPPhoneCreated ? getTelephony() : null;
                        if(ts != null){
                    		// Flipping the dummy flag changes a field on every such call, so the
                    		// telephony object always differs from its stored state when its
                    		// UPDATE is submitted.
                    		ts.setDummyChange(!(ts.isDummyChange()));
                    		ts.setCnfCreation(true);
                    		AbstractCommand cmd = new Command();
			        cmd.setManagedResource(ts);
			        cmd.setOperationType(Command.OPERATION_TYPE.UPDATE);
			        usersCmdArray.add(cmd); 
                    	}
                        
                        // All account and telephony commands of the batch are submitted together
                        // in one array.
                        if(null != usersCmdArray && usersCmdArray.size() > 0){
                        	if(isPreview){
                        		PreviewResult result = sInterface.
                        			preview(usersCmdArray.toArray(EMPTY_COMMANDS)); 
                        		pResult = (PreviewResultUtil.combineResults(new PreviewResult[]{pResult, 
							result}));
                        	} else{
                            		sInterface.persist(usersCmdArray.
                            			toArray(EMPTY_COMMANDS));
                            	}
                        }
                       
                        // Preview ends with a rollback and returns the merged result; a persisted
                        // batch stops the transaction and returns true.
                        if(isPreview) {
                        	sInterface.rollbackTransaction();
					return pResult;
                        }
                        else	
                        	sInterface.stopTransaction();
	    }catch(FieldValidationException vExcep){	    		
	    	String errXML = null;
	    	try{
	    		errXML = SALExceptionBuilder.generateXML((vExcep.
	    			getErrorFieldInfo()));
	    	} catch(Exception any) {
        		cpLogger.error("ERROR validating data... "+any.toString());
        		cpLogger.error(any.getStackTrace());
        		String msg = ExceptionHandlerUtil.createGUIException(any);	    
        		sInterface.rollbackTransaction();
                        throw new RuntimeException(msg);
	    	}
			sInterface.rollbackTransaction();
                        throw new MessageException(errXML);
	    } catch (CPCommonException e) {
			cpLogger.debug("ERROR: CPCommonException: "+e.getMessage());
			cpLogger.error(e.getStackTrace());
			String msg = ExceptionHandlerUtil.createGUIException(e);
			sInterface.rollbackTransaction();
                        throw new RuntimeException(msg);
		} catch(Exception e){
			sInterface.rollbackTransaction();
			throw e;
	     }
		return true;
	}
	
	/**
	 * Returns the first non-deleted telephony system of the selected device, or null after logging
	 * an error when none exists.
	 */
	private TelephonySystem getTelephony() throws CPException{
		List<TelephonySystem> tsList = UIUtils.getSALInf().
			Query("from "+TelephonySystem.class.getName()+" where device.OID=" + 
				UIUtils.getDevice().getOID() + " and isDeleted=false");
		if(!tsList.isEmpty()) {
			TelephonySystem ts = tsList.get(0);
			return ts;
		}
		cpLogger.error("Unable to get telephony system object from DB.");
		return null;
	}
	
	private List<ExtensionLineUIBean> updateUserAssociatedLines(
                CPUserAccount userAccount, UserUIBean uiBean) throws CPException{
		
		HashMap<Integer, Extension> intercomExtensionHMap = getUserIntercomExtensions(userAccount);
		
		List<ExtensionLineUIBean> lineUIBeans = uiBean.getExtensionLines();
		
		PhoneDisplayUIBean[] phoneUIBeanList = uiBean.getUserPhone();
		PhoneDisplayUIBean phoneUIBean = null;
		if(phoneUIBeanList != null){
			// Only the first entry of the phone array is used.
			phoneUIBean = phoneUIBeanList[0];
		}
		
		if(phoneUIBean == null){
			// Without a chosen phone the form's lines are returned untouched.
			return lineUIBeans;
		}
		
		int phoneline = 0;
		if(uiBean.getUserPhone()!= null){
			phoneline = phoneUIBean.getNumberOfLines() ;
		}
		
		
		// A line count of zero adds nothing, and the form's lines are returned as they are.
		if(phoneline != 0){
			
			Set<Integer> extensions = intercomExtensionHMap.keySet();
			for(Integer obj : extensions){
				if(obj <= phoneline ){
					List list = new ArrayList();
					
					
					Extension ext = intercomExtensionHMap.get(obj);
					ExtensionDisplayUIBean extensionDisplayUIBean = new ExtensionDisplayUIBean();
					extensionDisplayUIBean.setOid(ext.getOID());
					extensionDisplayUIBean.setAction("associate");
					list.add(extensionDisplayUIBean);
					
					ExtensionLineUIBean extensionLineUIBean = new ExtensionLineUIBean();
					extensionLineUIBean.setLineNumber(obj);
					extensionLineUIBean.setExtensions(list);
					extensionLineUIBean.setAction("associate");
					
					lineUIBeans.add(extensionLineUIBean);
				}
			}
			return lineUIBeans;
		} 
		
		return uiBean.getExtensionLines();
	}
	
	/**
	 * Maps line numbers to the intercom or whisper intercom extension on that line; when one line
	 * holds several such extensions, the one iterated last is kept.
	 */
	private HashMap<Integer, Extension> getUserIntercomExtensions(
			CPUserAccount user) {
		HashMap<Integer, Extension> intercomExtensionHMap = new HashMap<Integer, Extension>(10);
		List<Integer> blockedLines = new ArrayList<Integer>();
		Set<ExtensionLine> extensionLine = user.getLines();
		if (extensionLine != null && !extensionLine.isEmpty()) {
			Set<Extension> extensions = null;
			for (ExtensionLine line : extensionLine) {
				extensions = line.getExtensions();
				if (extensions != null && !extensions.isEmpty()) {
					for (Extension obj : extensions) {
						if(obj instanceof IntercomExtension ){
							blockedLines.add(line.getNumber());
							intercomExtensionHMap.put(line.getNumber(), obj);
						} else if (obj instanceof WhisperIntercomExtension ){
							blockedLines.add(line.getNumber());
							intercomExtensionHMap.put(line.getNumber(), obj);
						}
					}
				}
			}
		}
		return intercomExtensionHMap;
	}

	/**
	 * Finds the user's regular extensions that are no longer selected on the form, dissociating
	 * the incoming COR permission of each so the later UPDATE carries that change. Example: stored
	 * regular extensions 10 and 11 with only 11 selected make 10 removed.
	 */
	private List<RegularExtension> getRemovedExtensionsList(UserUIBean uiBean)
		throws CPException {
    
    RegularExtension rExt = null;
		List<RegularExtension> removedExtList = new ArrayList<RegularExtension>();
		// Loads every extension on any line of the account, whatever its type.
		List<Extension> extList = ServiceAccessInterface.getInstance().Query(
			"select line.extensions from ExtensionLine as "
				+ "line where line.userAccount=" + uiBean.getOid());

		// A null or empty selection list marks every stored regular extension as removed.
		if ((selectedExtOIDList == null) || selectedExtOIDList.isEmpty()) {
			// No extension is selected any more, so every regular extension is removed.
			Iterator extIterator = extList.iterator();
			while (extIterator.hasNext()) {
			 Extension obj = (Extension) extIterator.next();
       		 if(obj instanceof RegularExtension) {
	                 rExt = (RegularExtension) obj;
	                 rExt.dissociateIncomingCORPermission();
	                 removedExtList.add(rExt);
	             }
			}
			return removedExtList;
		}
		if (!extList.isEmpty()) {	
			for (Extension obj: extList) {
				if(obj instanceof RegularExtension && 
					!selectedExtOIDList.contains(obj.getOID())) {	        		          
	                rExt = (RegularExtension) obj;
	                rExt.dissociateIncomingCORPermission();
	                removedExtList.add(rExt);
	            }
			}
		}
		return removedExtList;
	}
    
    /**
     * Resolves the form's modified extensions to RegularExtension objects, records every picked
     * OID in selectedExtOIDList and applies each extension's chosen incoming COR permission.
     */
    private List<RegularExtension> getSelectedExtensionsList(UserUIBean uiBean) 
    								throws CPException {
		List<RegularExtension> regExtList = new ArrayList<RegularExtension>();

		List<ExtensionDisplayUIBean> userExtensions = uiBean.getUserModifiedExtensions();
		// Returns before touching selectedExtOIDList, so that field keeps whatever an earlier call
		// on this instance stored, or null for a fresh instance.
		if ((userExtensions == null) || userExtensions.isEmpty()) {
			return regExtList;
		}
		int premisisonIndex = 0;
		// Maps each form permission index to its name. Example: permissions ["all", "P1", "P2"]
		// give 0 to "all", 1 to "P1" and 2 to "P2".
		HashMap<Integer, String> permissionNameAndIndexHMap = new HashMap<Integer, String>(5);
		List<String> corPermissionNameList = uiBean.getPermissions();
		if(corPermissionNameList != null){
			for(String permissionName : corPermissionNameList) {
				permissionNameAndIndexHMap.put(premisisonIndex++, permissionName);
			}
		}
		Extension extension = null;
		RegularExtension regExtension = null;
		CorPermission oldCorUserPermission = null;
		CorPermission newCorUserPermission = null;
		selectedExtOIDList = new ArrayList<Integer>();
		for (ExtensionDisplayUIBean obj : userExtensions) {
			// The OID is recorded even for non-regular extensions, which are otherwise skipped.
			selectedExtOIDList.add(obj.getOid());
			extension = (Extension) serviceInterface.findByIDandType(obj.getOid(), 
				  Extension.class.getName());
			if(extension instanceof RegularExtension){
	            regExtension = (RegularExtension) extension;
	            oldCorUserPermission = regExtension.getIncomingCORPermission();

	            // An index with no name, or the name "all" when the device has no permission
	            // called that, finds no permission and yields null.
	            newCorUserPermission = getCorUserPermission(permissionNameAndIndexHMap.get(
	            		obj.getCurrentPermissionIndex()));
	            // Nothing changes when the old and new permissions have the same name; a stored
	            // permission with no new one is dissociated, and any other difference associates
	            // the new one. Example: old "P1" and index 2 associate "P2".
	            if(oldCorUserPermission == null || newCorUserPermission == null
	            		|| !oldCorUserPermission.getName().equals(newCorUserPermission.getName())) {
	            	if(oldCorUserPermission != null && newCorUserPermission == null){
	            		regExtension.dissociateIncomingCORPermission();
	            	} else {
	            		regExtension.associateIncomingCORPermission(newCorUserPermission);
	            	}
	            }
				regExtList.add(regExtension);
			}
		}
		return regExtList;
	}

	/**
	 * This method retrieves the {@link CorPermission} object with the given name.
	 * On the first call the CorPermission objects of the device are read from the
	 * DB and stored in <CODE>corPermissonHMap</CODE> by their names; the map is
	 * then asked for the value of <CODE>corListName</CODE>.
	 * 
	 * @param corListName
	 * @return
	 * @throws DataAccessException
	 */
	private CorPermission getCorUserPermission(String corListName) throws DataAccessException {
		if(corPermissonHMap == null){
			corPermissonHMap = new HashMap<String, CorPermission>(5);
			List<CorPermission> corList = serviceInterface.Query(
					"from " + CorPermission.class.getName() + " where isDeleted=false and device=" +
					UIUtils.getDevice().getOID());
			if(!corList.isEmpty()) {        
				for (CorPermission obj: corList) {
					corPermissonHMap.put(obj.getName(), obj);
				}
			}
		} 
		return corPermissonHMap.get(corListName);
	}

    /**
     * get default User.
     */
	private UserUIBean getDefaultBean(UserUIBean uiBean) throws CPException {
		Boolean iscueInitialized = this.isCUEInitialized();
		uiBean.setPermissions(getCorPermissionNames());
        uiBean.setSccpExtnLines(ExtensionUIUtil.getSccpExtensionBeans(null, uiBean));
        uiBean.setSipExtnLines(ExtensionUIUtil.getSipExtensionBeans(null, uiBean));
		
        uiBean.getAvailableExtensions();
        uiBean.setAvailablePhones(PhoneUIUtil.getAvailablePhoneBeans());
		
		List availablePhones = new ArrayList();
		// get the supported phones and set it in the uiBean
        for (int i = 0 ; i < uiBean.getPhoneBean().getSupportedSCCPPhoneTypes().size() ; i++ ) 
        {
        	availablePhones.add(uiBean.getPhoneBean().getSupportedSCCPPhoneTypes().get(i));
        }
        for (int i = 0 ; i < uiBean.getPhoneBean().getSupportedSIPPhoneTypes().size() ; i++ ) 
        {
        	availablePhones.add(uiBean.getPhoneBean().getSupportedSIPPhoneTypes().get(i));
        }
        PhoneDisplayUIBean[] phoneDisplayBean = new PhoneDisplayUIBean[availablePhones.size()];
        for(int i = 0 ; i <availablePhones.size(); i++ ){
        	PhoneModelInfoUtil phoneUtil = new PhoneModelInfoUtil();
        	phoneDisplayBean[i] = new PhoneDisplayUIBean();
        	phoneDisplayBean[i].setPhoneModel(availablePhones.get(i).toString());
        	// The line count comes from PhoneModelInfoUtil for the model's name and later bounds
        	// which intercom lines updateUserAssociatedLines keeps.
        	phoneDisplayBean[i].setNumberOfLines(phoneUtil.getNumberOfLines(availablePhones.get(i).toString()));
        }
        uiBean.setUserPhone(phoneDisplayBean);
        uiBean.setUserExtensions(new ArrayList());
        uiBean.setMailboxExtensions(new ArrayList());
        uiBean.setExtensionLines(new ArrayList());
        uiBean.setOriginalExtnLines(new ArrayList());
        
        uiBean.setAvailablePhones(PhoneUIUtil.getAvailablePhoneBeans());

        // A default mailbox is offered only when isCUEInitialized found an online module.
        if(iscueInitialized){
	        uiBean.setMailBox(mbAssembler.
	        		getDefaultMailBoxUIBean(uiBean));
        }
        uiBean.setIsCUEPresent(iscueInitialized);// To check the CUE status
        // Comes after isCUEInitialized, which records the version that isGreetingSupported checks.
        uiBean.setGreetingSupported(this.isGreetingSupported());//To check if system Greetings should be supported
        uiBean.setWatchSupported(isWatchModeSupported());
        // get the telephony system so that the phone/ext display on the GUI is based on its end point configuration
        ServiceAccessInterface sIface = UIUtils.getSALInf();
        List tmpList = sIface.Query("from " + TelephonySystem.class.getName() + " where device = " + UIUtils.getDevice().getOID() + " and isDeleted = false");
        TelephonySystem telephony = null;
        if (tmpList != null && tmpList.size() != 0)
			telephony = (TelephonySystem) tmpList.get(0);
		if (telephony != null)
		{
			uiBean.setEndPoint(telephony.getSupportedEndPoints());
			// End points 0 or 1 preset the phone type to that value; any other value leaves the
			// phone bean's type as it was.
			if(telephony.getSupportedEndPoints() == 0 ||
			   telephony.getSupportedEndPoints() == 1)
			{
				uiBean.getPhoneBean().setPhoneType(telephony.getSupportedEndPoints());
			}
		}
		
		VoiceRegisterGlobal voiceRegister = uiAssembler.getVoiceRegisterGlobal();
        // Without a VoiceRegisterGlobal object the bean's register authentication flag is left
        // untouched.
        if(voiceRegister!= null){
        	uiBean.setAuthenticateRegister(voiceRegister.isAuthenticateRegister());
        } 
		
        return uiBean;
	}
    
	/**
	 * This method get the details of CUE Module. If CUE Module is online return true otherwise false.
	 * 
	 * @return
	 * @throws DataAccessException
	 */
	public Boolean isCUEInitialized() throws DataAccessException {
		cpLogger.debug("inside getCUEStatus.");
		boolean isCUEinitialize = false;
		CUEModule cueModel = null;
		ServiceAccessInterface serviceInterface = 
            UIUtils.getSALInf();      
		if (UIUtils.getDevice() == null) {
			cpLogger.debug("Users: No device selected");
			return isCUEinitialize;
		}
		cpLogger.debug("CUEModule Query from the device "+UIUtils.getDevice().getHostIPAddress());
		try {
            List cuelist = serviceInterface.Query("from "+CUEModule.class.getName()+" where device = " + UIUtils.getDevice().getOID());
            if(cuelist.size() == 0)
            {
            	cpLogger.debug("CUE is not present");
            	isCUEinitialize = false;
            	return isCUEinitialize;
            		
            }
            cueModel = (CUEModule) cuelist.get(0);
        } catch (DatabaseException e) {
            String errorMessage = ExceptionHandlerUtil.getL10NMessage(
                          "DataAccess_ErrorMessages",
                          "cuemodelmodelretrivefailed", new Object[] { "" });
            throw new DataAccessException(errorMessage, e);
        }
		// An offline module returns false without changing cueVersion, so a version from an
		// earlier call on this instance remains.
		if(null != cueModel && cueModel.isOnline())
		{
			isCUEinitialize =true;
			cueVersion = cueModel.getApplicationVersion();
		}
		return isCUEinitialize;
	}
	
	/**
	 * Greetings stay supported unless a CUE version was recorded and CUEInitializationUtil reports
	 * it as at or above its Christi threshold.
	 */
	private boolean isGreetingSupported() {
	    boolean supportGreeting = true;
	    if (null != cueVersion && cueVersion.length() > 0) {
	        if(CUEInitializationUtil.isChristiOrAboveVersion(cueVersion)) {
	            supportGreeting = false;
	        }
	    }
	    return supportGreeting;
	}

	/**
	 * This method checks if the Watch Mode is supported based on IOS Version.
	 * 
	 * @return
	 */
	private boolean isWatchModeSupported(){
		boolean isSupported = false;
		
		IOSVersion currentIOS = IOSVersion.getInstance((String) UIUtils.getDevice().getAttribute("_cpcid._ATTR_IOS_VERSION"));
		
		// The second clause is checked only by prefix plus comparison, so a version outside the XJ
		// train never qualifies through it.
		if( (currentIOS.compareWith(IOS_124_15T) >= 0) || 
		  ( currentIOS.getName().startsWith(IOS_124_11XJ) && (currentIOS.compareWith(IOS_124_11XJ2) >= 0) )){
			isSupported = true;
		}
		return isSupported;

	}
	/**
	 * Version strings are parsed by IOSVersion, which does the comparisons above.
	 */
	private static final String IOS_124_15T = "12.4(15)T";
    private static final String IOS_124_11XJ = "12.4(11)XJ";
    private static final String IOS_124_11XJ2 =	"12.4(11)XJ2";  
}
