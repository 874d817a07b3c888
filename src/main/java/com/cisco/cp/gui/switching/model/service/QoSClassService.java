package com.cisco.cp.gui.switching.model.service;

import com.cisco.cp.engine.datamodel.ManagedResource;
import com.cisco.cp.engine.exception.CPException;
import com.cisco.cp.engine.exception.DatabaseException;
import com.cisco.cp.engine.exception.ExceptionHandlerUtil;
import com.cisco.cp.engine.sal.ServiceAccessInterface;
import com.cisco.cp.engine.security.acl.datamodel.ACL;
import com.cisco.cp.engine.switching.qos.datamodel.QoSClass;
import com.cisco.cp.frwk.common.salcmd.AbstractCommand;
import com.cisco.cp.frwk.common.salcmd.Command;
import com.cisco.cp.frwk.ne.CPNetworkEntity;
import com.cisco.cp.gui.common.model.service.UIServiceInterfaceEx;
import com.cisco.cp.gui.common.util.UIUtils;
import com.cisco.cp.gui.switching.view.beans.ACLBean;
import com.cisco.cp.gui.switching.view.beans.QosClassSummaryTableBean;
import com.cisco.cp.logger.CPLogger;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/** 
 *	@ ServiceLayer Class QoSClassService implements the logic for qos 
 * 	created by user to provide to backend layer
 */

public class QoSClassService implements UIServiceInterfaceEx {
	private final CPLogger cpLogger = new CPLogger(
	"com.cisco.cp.gui.switching.model.service.QoSClassService");
	/**
	 * Taken once at construction. getACLInfo and getACLInfoForSwitchModule can replace it later.
	 */
	protected CPNetworkEntity device = UIUtils.getDevice();
	private final ServiceAccessInterface sInterface = UIUtils.getSALInf();
	/**
	 * A shared zero-length array is returned whenever there is nothing to send.
	 */
	protected final Command[] EMPTY_COMMAND = new Command[0];

	private  String DSCP = "DSCP";
	private  String INVALID_ACL = "Not a Valid ACL";
	private  String IP_PRECEDENCE="IP Precedence";
	private  String IP_STANDARD_ACL="IP Standard ACL";
	private  String IP_EXTENDED_ACL="IP Extended ACL";
	private  String IP_MAC_ACL="MAC ACL";
    private  String _802P="802.1p";
    private  String VLAN="VLAN";
    private  String QOS_GROUP="QosGroup";
    
	private  int ZERO=0;
	private  int ONE=1;
	private  int TWO=2;
	private  int THREE=3;
	private  int FOUR=4;
	private  int FIVE=5;
	private  int SIX=6;
	private  int SEVEN=7;
	private  int MINUS=-1;
	AbstractCommand[] commands = null;

	protected QosClassSummaryTableBean getBean() {
		return new QosClassSummaryTableBean();
	}

	/*
	 * @ Overrides from the UIServiceInterface
	 * @see com.cisco.cp.gui.common.model.service.UIServiceInterface#getAllItems()
	 * @ This method gets all qos class from database
	 * @ calls the below helper methods
	 * @ return a list of QosClassSummaryTableBeans
	 * @ throws Exception
	 */
	public List getAllItems(List itms) throws Exception {
		List<QoSClass> dataModelList = getAllItemsFromEngine();
		return assembleUIBeansFromEngineModels(dataModelList);
	}

	/*
	 * @ Helper method to getAllQoSClassFroments from  Database
	 * @ calls Query to get all qostraffic class from DB
	 * @ accepts deviceOid as params
	 * @ throws DatabaseException
	 * * @ return List of traffic classes
	 */

	private List<QoSClass> getAllItemsFromEngine() throws DatabaseException {
		// Only classes of the current device that are not marked deleted are returned.
		List queryResult = ServiceAccessInterface.getInstance().Query("from " + QoSClass.class.getName() + " where device = " + device.getOID()+" and isDeleted = false");
		if(queryResult!=null){
			return queryResult;
		} else {
			// On a null result, null is returned after logging.
			cpLogger.error("QoSClassService.getAllItemsFromEngine ---> Port DB query returns null");
		}
		return null;
	}

	/*
	 * Helper method to to convert the  uimodel obj to QosClassSummaryTableBeans.
	 * @ accepts the list of QosClass objects
	 * @ return the list of QosClassSummaryTableBeans
	 */
	private List assembleUIBeansFromEngineModels(List<QoSClass> dataModelList) {
		List<QosClassSummaryTableBean> summaryBeans = new ArrayList<QosClassSummaryTableBean>();
		QoSClass qosClass;
		for (Iterator it = dataModelList.iterator(); it.hasNext();) {
			qosClass = (QoSClass) it.next();
			QosClassSummaryTableBean bean = getBean();
            bean.setOid(qosClass.getOID());
			bean.setDescription(qosClass.getDescription());
			bean.setQosClassName(qosClass.getName());
			// Codes 0 to 7 select DSCP, IP Precedence, IP Standard ACL, IP Extended ACL, MAC ACL,
			// 802.1p, VLAN and QosGroup in that order. A class with any other code is still
			// listed, but its match type and value are left unset.
			if (qosClass.getMatchType() == ZERO) {
				// A DSCP class with a null or empty DSCP value is skipped completely, so it gets
				// no summary row at all.
				if(qosClass.getDscpValue()==null || (qosClass.getDscpValue().equals("")) ){
					continue;
				}
				bean.setMatchValue(qosClass.getDscpValue());
				bean.setMatchType(DSCP);	
			}
			if (qosClass.getMatchType() ==  ONE) {
				bean.setMatchType(IP_PRECEDENCE);
				bean.setMatchValue(qosClass.getIpPrecedence());
			}
	
			if (qosClass.getMatchType() == TWO) {
				bean.setMatchType(IP_STANDARD_ACL);
				// String concatenation turns the ACL value into text, so a null value shows as
				// "null".
				bean.setMatchValue(qosClass.getAclValue() + "");
			}
			if (qosClass.getMatchType() == THREE) {
				bean.setMatchType(IP_EXTENDED_ACL);
				bean.setMatchValue(qosClass.getAclValue() + "");
			}
			if (qosClass.getMatchType() == FOUR) {
				bean.setMatchType(IP_MAC_ACL);
				bean.setMatchValue(qosClass.getAclValue() + "");	
			}
			if (qosClass.getMatchType() == FIVE) {
				bean.setMatchType(_802P);
				bean.setMatchValue(qosClass.getVlan8q());	
				
			}
			if (qosClass.getMatchType() == SIX) {
				bean.setMatchType(VLAN);
				bean.setMatchValue(qosClass.getVlanval());	
				
			}
			if (qosClass.getMatchType() == SEVEN) {
				bean.setMatchType(QOS_GROUP);
				bean.setMatchValue(qosClass.getQosGroupValue());	
				
			}
			summaryBeans.add(bean);
		}
		return summaryBeans;
	}
   /*
	* @ Helper method to send the command to sal, to delete  traffic class in db as well as devices
	* @ calls the below helper method
	* @ throws CPException
	* @ return array of AbsractCommands
	*/
	private AbstractCommand[] deleteQoSClassBeans(Object[] beans)throws CPException {
		cpLogger.trace("QoSClassService.deleteQoSClassBeans:->");
    	// A null or empty array gives the shared empty array, not null.
    	if (beans == null || beans.length == 0) { return EMPTY_COMMAND; }
    	QoSClass qosClass;
    	QosClassSummaryTableBean qosClassBean = null;
    	List<Command> commands = new ArrayList<Command>();
    	for (int i = 0; i < beans.length; i++) {
    		// Each element must be a QosClassSummaryTableBean. Any other type fails the cast, and
    		// the public delete methods report that as the generic UI exception.
    		qosClassBean = (QosClassSummaryTableBean)beans[i];
    		qosClass = getQoSClassFromDB(qosClassBean.getOid());
    		if (qosClass == null) {
   				cpLogger.error("QoSClass "+
    					qosClassBean.getClassName()+ " cannot be found.");
    			// One missing class aborts the whole batch, and no commands are returned for the
    			// other beans.
    			throw getGenericUIException(null);
    		}
    		commands.add(getCommand(qosClass,
    				Command.OPERATION_TYPE.DELETE, device));
    	}
    	cpLogger.trace("QoSClassService.deleteQoSClassBeans:<-");
    	// Commands come out in the same order as the beans passed in.
    	return commands.toArray(new Command[commands.size()]);
	}
    
	
	/*
	 * Helper Method to get the list of ACLTypes for the given device
	 * @ throws database exception
	 * @ recieves the reference to the device(The device for which the acls has to be shown)
	 * @ Return a list of ACLBeans to display in the Combo Boxes in the UI.
	 */
	private List<ACLBean> getACLInfoForDevice(CPNetworkEntity device) throws DatabaseException {
		//get the ACLs of the device
		List queryResult =  new ServiceAccessInterface().Query(
				"from " + ACL.class.getName() + " where device = " + device.getOID()+
				" and ( ACLTYPE = 0 or ACLTYPE = 1 or ACLTYPE = 2 ) and isDeleted = false");
		// The query limits rows to ACL types 0, 1 and 2 that are not marked deleted.
		Iterator it = queryResult.iterator();
		ACL acl;
		List<ACLBean> aclList = new ArrayList<ACLBean>();
		while (it.hasNext()){
			acl = (ACL)it.next();
			int type = acl.getAclType();
			String  aclName= acl.getStrNameOrNumber();
			ACLBean aclBean = new ACLBean();
			aclBean.setAclName(aclName);
			aclBean.setAcltype(type);
			aclList.add(aclBean);
			
		}
		return aclList;
		
	}
	
	/*
	 * Interface method to get the list of ACLTypes
	 * @ throws database exception
	 * @ Return a list of ACLBeans to display in the Combo Boxes in the UI.
	 */
	
	public List<ACLBean> getACLInfo() throws DatabaseException{
		// This resets the shared device field that create, edit and delete use. Calling
		// getACLInfoForSwitchModule afterwards points later commands at the selected module
		// instead.
		device = UIUtils.getDevice();
		return getACLInfoForDevice(device);
	
	}
	
	/*
	 * Interface method to get the list of ACLTypes for each of the Switch modules in device
	 * @ throws database exception
	 * @ Return a list of ACLBeans to display in the Combo Boxes in the UI.
	 */
	public List<ACLBean> getACLInfoForSwitchModule() throws DatabaseException
	{
		// When no module is selected, the device field is left null and an empty list is returned.
		device = UIUtils.getSelectedModuleCPNE();
		if(device!=null)
		return getACLInfoForDevice(device);
		else
		return new ArrayList<ACLBean>();
	}


	/*
	 * @ Helper Method to get the command which sal takes for configuring qos class   
     * @ throws CPExcception
	 */
	private Command getCommand(ManagedResource mrInstance, 
			Command.OPERATION_TYPE type, CPNetworkEntity device)throws CPException {
		
		// Returns null when the resource is null, or when neither the resource nor the given device
		// supplies a device.
		if (mrInstance == null || (device == null && mrInstance.getDevice() == null)) { return null; }
		// A resource already bound to a device keeps that device. Only an unbound one takes the
		// given device.
		if (mrInstance.getDevice() == null) {
			mrInstance.setDevice(device);
		}
	
		Command cmd = new Command();
		cmd.setManagedResource(mrInstance);
		cmd.setOperationType(type);
		return cmd;	
	}
    
    /*
     * @ Helper Method to get the QosClass object from DB,
     *     from ServiceAccessInterrface.java 
     * @ throws CPException
     * @ returns the Qos Class object
     */
	private QoSClass getQoSClassFromDB(int oid)throws CPException {
		ServiceAccessInterface sal = ServiceAccessInterface.getInstance();
		return (QoSClass)sal.findByIDandType(oid,QoSClass.class.getCanonicalName());
	}
	
	/*
	 * @ Helper function to display the generic GUI exception   
     * @ throws CPExcception
	 */
	private CPException getGenericUIException(Exception e) {
		String errorMessage = 
    		ExceptionHandlerUtil.getL10NMessage("CP_GUI_ErrorMessages", 
    		"genericguierror", null);
    	// The cause is attached only when one is given. The message comes from the genericguierror
    	// key in the CP_GUI_ErrorMessages bundle.
    	return ((e == null) ? new CPException(errorMessage):
    		new CPException(errorMessage, e));
	}

	/*
     * @ throws CPException
     * Always returns null
	 */
	public Object getItem(Map id) throws Exception {
		return null;
	}
	
	/*
	 * @ Helper method to sends the command qosclass to sal for config on db
	 * @ throws CPExcpetion
	 * @ returns abstract Commands 
	 */
    private AbstractCommand[] createQoSClassBean(QosClassSummaryTableBean qosClassBean) throws Exception {
    	cpLogger.trace("QoSClassService.createQoSClassBean:->");
    	QoSClass qosClass = getQoSClass(qosClassBean, device);
    	List<AbstractCommand> cmds = new ArrayList<AbstractCommand>();
    	Command.OPERATION_TYPE cmdOp = Command.OPERATION_TYPE.CREATE;
    	
		Command cmd = getCommand(qosClass, cmdOp, device);
		if (cmd != null) {
			cmds.add(cmd);
		}
    	
    	cpLogger.trace("createQoSClassBean.createQoSClassBean:<-");
		return (cmds == null || cmds.size() == 0) ?
			EMPTY_COMMAND:cmds.toArray(new AbstractCommand[cmds.size()]);
    }
    
    /*Helper to set the values of matching elements to qos class
     *   
	 * @ throws CPExcpetion
	 * @ returns the new qos class 
	 */
	private QoSClass getQoSClass(QosClassSummaryTableBean qosClassBean,
			CPNetworkEntity device) throws Exception {
		// A null bean gives a null class. getCommand then returns null for it.
		if (qosClassBean == null) { return null; }
   
		QoSClass qosClass = new QoSClass();
		// The device is not set here. getCommand binds it when the command is built.
		qosClass.setName(qosClassBean.getQosClassName());
		if (qosClassBean.getDescription() != null)
			qosClass.setDescription(qosClassBean.getDescription().trim());
		
		// A non-numeric match type throws NumberFormatException. createItem turns that into the
		// generic UI exception.
		int matchType = Integer.parseInt(qosClassBean.getMatchType());
		if (matchType ==ZERO) {
			qosClass.setDscpValue(qosClassBean.getMatchValue());
			qosClass.setMatchType(matchType);
		}
		else if (matchType == ONE) {
			qosClass.setIpPrecedence(qosClassBean.getMatchValue());
			qosClass.setMatchType(matchType);
		}
		else if(matchType == TWO || matchType == THREE || matchType == FOUR)
		{
			qosClass.setAclValue(qosClassBean.getMatchValue());
			qosClass.setMatchType(matchType);
		}
		
		else if(matchType == SIX){
			qosClass.setVlanval(qosClassBean.getMatchValue());
		    qosClass.setMatchType(matchType);
		}		
		
		else if(matchType == FIVE){
			qosClass.setVlan8q(qosClassBean.getMatchValue());
			qosClass.setMatchType(matchType);
		}
		
		else if(matchType == SEVEN){
			qosClass.setQosGroupValue(qosClassBean.getMatchValue());
			qosClass.setMatchType(matchType);
		}
		
		return qosClass;
    }
	
	
	/*
	 * @ Helper method to updating the qos class 
	 * @ throws CPExcpetion
	 * @ sends the Command.OPERATION_TYPE.UPDATE
	 * @ returns abstract Commands 
	 */
    private AbstractCommand[] editQoSClassBean(
    		QosClassSummaryTableBean qosClassBean) throws Exception {
    	cpLogger.trace("QoSClassService.editQoSClassBean:->");
    	QoSClass qosClass = updateQoSClass(qosClassBean, device);
    	List<AbstractCommand> cmds = new ArrayList<AbstractCommand>();
		Command cmd = getCommand(qosClass, Command.OPERATION_TYPE.UPDATE, device);
		if (cmd != null) {
			cmds.add(cmd);
		}
    	cpLogger.trace("QoSClassService.editQoSClassBean:<-");
		return (cmds == null || cmds.size() == 0) ?
			EMPTY_COMMAND:cmds.toArray(new AbstractCommand[cmds.size()]);
    } 
    
    
    //Helper method to set matching elements to null
    private QoSClass updateQoSClass(QosClassSummaryTableBean qosClassBean,
			CPNetworkEntity device) throws Exception {
		
	if (qosClassBean == null) { return null; }
	ServiceAccessInterface serviceInterface= UIUtils.getSALInf();
	QoSClass qosClass=(QoSClass)serviceInterface.findByIDandType(qosClassBean.getOid(),
				QoSClass.class.getName());

		if(qosClass == null) {

			// updateItem catches this and rethrows it as the generic UI exception, with this one
			// as the cause.
			throw new NullPointerException("No QoSClass exists corresponding to" +
				" the oid: " + qosClassBean.getOid());
		}
		
		// The description is stored as given here, while create trims it.
		qosClass.setDescription(qosClassBean.getDescription());
		// The match type is stored before the branches, so an edit keeps even a code outside 0 to
		// 7. On create, such a code leaves the match type unset.
		qosClass.setMatchType(Integer.parseInt(qosClassBean.getMatchType()));
		int matchType = Integer.parseInt(qosClassBean.getMatchType());
		// Each branch fills only the field for the chosen match type and nulls the other five. A
		// class therefore never carries stale values from an earlier match type.
		if (matchType == ZERO) {
			qosClass.setDscpValue(qosClassBean.getMatchValue());
			qosClass.setIpPrecedence(null);
			qosClass.setAclValue(null);
			qosClass.setVlan8q(null);
			qosClass.setVlanval(null);
			qosClass.setQosGroupValue(null);				
		} else if (matchType == ONE) {
			qosClass.setIpPrecedence(qosClassBean.getMatchValue());
			qosClass.setAclValue(null);
			qosClass.setDscpValue(null);
			qosClass.setVlan8q(null);
			qosClass.setVlanval(null);
			qosClass.setQosGroupValue(null);				
		} else if(matchType == TWO || matchType == THREE || matchType == FOUR) {
			qosClass.setAclValue(qosClassBean.getMatchValue());
			qosClass.setDscpValue(null);
			qosClass.setIpPrecedence(null);
			qosClass.setVlan8q(null);
			qosClass.setVlanval(null);
			qosClass.setQosGroupValue(null);				
		} else if (matchType == SIX) {
			qosClass.setVlanval(qosClassBean.getMatchValue());
			qosClass.setAclValue(null);
			qosClass.setDscpValue(null);
			qosClass.setIpPrecedence(null);
			qosClass.setQosGroupValue(null);
			qosClass.setVlan8q(null);
		} else if (matchType == FIVE) {
			qosClass.setVlanval(null);
			qosClass.setAclValue(null);
			qosClass.setDscpValue(null);
			qosClass.setIpPrecedence(null);
			qosClass.setQosGroupValue(null);	
			qosClass.setVlan8q(qosClassBean.getMatchValue());
		} else if (matchType == SEVEN) {
			qosClass.setVlanval(null);
			qosClass.setAclValue(null);
			qosClass.setDscpValue(null);
			qosClass.setIpPrecedence(null);
			qosClass.setVlan8q(null);
			qosClass.setQosGroupValue(qosClassBean.getMatchValue());
		}
		
		return qosClass;
	}


	/*
	 * @ Overrides from interface
	 * @ throws CPException
	 * @ sends the Command.OPERATION_TYPE.UPDATE
	 * @ returns abstract Commands 
	 */

	public AbstractCommand[] updateItem(Object itm) throws Exception {

		cpLogger.debug("QoSClassService.updateItem:-> ");
		try {
			QosClassSummaryTableBean qosClassBean = (QosClassSummaryTableBean)itm;
			return editQoSClassBean(qosClassBean);
		}catch (Exception e) {
  			cpLogger.error(e.getMessage(), e);
  			throw getGenericUIException(e);
		} 	
    }
	/*
	 * @ Overrides from interface
	 * @ returns null 
	 */
	public AbstractCommand[] updateItem(Object newItm, Object oldItm, List changes) throws Exception {
			cpLogger.debug("QoSClassService.updateItem:-> ");
			return null;		
	}

    /*
	 * @ Overrides from interface
	 * @ Delete the tc in db and device
	 * @ throws CPException
	 * @ returns array of abstact Commands in AbstractCommnad Array 
	 */

	public AbstractCommand[] deleteItem(Object itm) throws CPException {
		cpLogger.debug("QoSClassService.deleteItem:-> ");
		try {
			// A null item deletes nothing and yields the shared empty array.
			if (itm == null) { return EMPTY_COMMAND; }
			Object[] items = new Object[1];
			items[0] = itm;
			return deleteQoSClassBeans(items);
		} catch (CPException e) {
  			cpLogger.error(e.getMessage(), e);
  			throw e;
		} catch (Exception e) {
  			cpLogger.error(e.getMessage(), e);
  			throw getGenericUIException(e);
		} finally {
			cpLogger.trace("QoSClassService.deleteItem:<-");
		}	
	}
    
	/*
	 * @ Overrides from interface
	 * @ Creates the tc in db and device
	 * @ throws CPException
	 * @ returns array of abstact Commands in AbstractCommnad Array 
	 */
  
	public AbstractCommand[] createItem(Object itm) throws CPException {
		cpLogger.debug("QoSClassService.createItem:-> ");
		try {
			 return
			 
			 createQoSClassBean((QosClassSummaryTableBean)itm);
		} catch (Exception e) {
  			cpLogger.error(e.getMessage(), e);
  			throw getGenericUIException(e);
		}	
    }
    
	/*
	 * 
	 * Always returns null
	 */
    public Object createItem(Object itm, boolean isPreview) throws CPException {
        
        return null;
        
    }
     /*
	 * @ Overrides from interface
	 * @ Deletes the tc in db and device
	 * @ throws CPException
	 * @ returns array of abstact Commands in AbstractCommnad Array 
	 */
	public AbstractCommand[] deleteItems(Object[] items) throws Exception {
		cpLogger.debug("QoSClassService.deleteItems:-> ");
		try {
			if (items == null) { return EMPTY_COMMAND; }
			// A single item goes through deleteItem. Any CPException from there is wrapped again
			// by the catch below, with the original kept as the cause.
			if (items.length == 1) {
				return deleteItem(items[0]);
			}
			
			return deleteQoSClassBeans(items);
		} catch (Exception e) {
  			cpLogger.error(e.getMessage(), e);
  			throw getGenericUIException(e);
		} finally {
			cpLogger.trace("QoSClassService.deleteItems:<-");
		}	
	}

    

	
}
