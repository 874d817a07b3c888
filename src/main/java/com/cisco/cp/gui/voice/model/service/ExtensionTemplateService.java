/*
 * Manages the current device's extension templates for the UI: it lists them as
 * ExtensionTemplateBean objects, loads one by OID, and creates, updates and deletes them. Each
 * write wraps the ExtensionTemplate in Command objects with an operation type and stores them in
 * the commands field. It then either asks the service access layer to preview them or persists
 * them. The public methods take the non-preview path, while preview sends a CommandBean array to
 * the private preview-capable variants. Permission lists start with "No Restrictions", and the
 * bean's permission indexes are positions in that list.
 */
package com.cisco.cp.gui.voice.model.service;

import com.cisco.cp.engine.exception.CPException;
import com.cisco.cp.engine.exception.ExceptionHandlerUtil;
import com.cisco.cp.engine.sal.ServiceAccessInterface;
import com.cisco.cp.engine.voice.datamodel.CorPermission;
import com.cisco.cp.engine.voice.datamodel.ExtensionTemplate;
import com.cisco.cp.engine.voice.datamodel.RegularExtension;
import com.cisco.cp.frwk.common.salcmd.AbstractCommand;
import com.cisco.cp.frwk.common.salcmd.Command;
import com.cisco.cp.frwk.ne.CPNetworkEntity;
import com.cisco.cp.gui.common.model.service.ExtendedUIServiceInterface;
import com.cisco.cp.gui.common.model.service.UIPreviewServiceInterface;
import com.cisco.cp.gui.common.util.UIUtils;
import com.cisco.cp.gui.common.view.beans.CommandBean;
import com.cisco.cp.gui.voice.model.service.util.ExtensionTemplateUIUtil;
import com.cisco.cp.gui.voice.view.beans.ExtensionTemplateBean;
import com.cisco.cp.logger.CPLogger;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class ExtensionTemplateService implements ExtendedUIServiceInterface, UIPreviewServiceInterface {
    private static final CPLogger cpLogger = new CPLogger(ExtensionTemplateService.class
            .getPackage().getName()
            + "." + ExtensionTemplateService.class.getSimpleName());   
    /**
     * Holds the last command batch built by a write method, which each create, update and delete
     * replaces before previewing or persisting. The parameter of preview shadows this field.
     */
    AbstractCommand commands[] = null;
    
    final static String DEFAULT_NO_ANS_TIMEOUT = "10";
    
	public List getAllItems(List itms) throws Exception {
		List<ExtensionTemplateBean> tList = new ArrayList<ExtensionTemplateBean>();
		try {
			ServiceAccessInterface sIface = UIUtils.getSALInf();
			CPNetworkEntity dev = UIUtils.getDevice();
	         
			// Only non-deleted templates of the device from UIUtils.getDevice are read, and the
			// itms argument is not used.
			List tmpList = sIface.Query("from " + ExtensionTemplate.class.getName() + " where device = "
					+ dev.getOID() + " " + "and isDeleted = false");

			ExtensionTemplate template = null;

			if (tmpList != null) {

				for (int x = 0; x < tmpList.size(); x++) {
					template = (ExtensionTemplate) tmpList.get(x);

					if (template != null) {
						ExtensionTemplateBean bean = new ExtensionTemplateBean();
						bean.setOid(template.getOID());
						bean.setTemplateId(template.getTemplateId());
						bean.setPickupGroupNumber(template.getPickupGrpNumber());
						if (template.getCallForward() != null) {
							if (template.getCallForward().getBusyNumber() != null)
								bean.setCallFwdBusyExt(template.getCallForward()
										.getBusyNumber().getNumber());
							if (template.getCallForward().getNoAnswerNumber() != null)
								bean.setCallFwdNoAnsExt(template.getCallForward()
										.getNoAnswerNumber().getNumber());
							if (template.getCallForward().getFwdAllNumber() != null)
								bean.setForAllCalls(template.getCallForward()
										.getFwdAllNumber().getNumber());
							if (template.getCallForward().getMaxLength() != null)
								bean.setCallFwdMaxLen(template.getCallForward()
										.getMaxLength());

							// The no-answer timeout is copied, as text from String.valueOf,
							// whenever a call-forward object exists. The forward numbers and the
							// maximum length are copied only when present.
							bean.setCallFwdNoAnsTimeout(String.valueOf(template
									.getCallForward().getNoAnsTimeout()));
						}

						if (template.getTrIncoming() != null)
							bean.setTranslatecalling(template.getTrIncoming()
									.getTag().toString());
						if (template.getTrOutgoing() != null)
							bean.setTranslatecalled(template.getTrOutgoing().getTag()
									.toString());

						if (template.getTpIncoming() != null)
							bean.setTranslationincoming(template.getTpIncoming()
									.getName().toString());
						if (template.getTpOutgoing() != null)
							bean.setTranslationoutgoing(template.getTpOutgoing()
									.getName().toString());
						if (template.getDescription() != null)
							bean.setDescription(template.getDescription());
						// Alert mode and hold timeout are copied only as a pair, so if either is
						// missing neither is set.
						if (template.getAlertMode() != null
								&& template.getHoldTimeout() != null) {
							bean.setAlertMode(template.getAlertMode());
							bean.setHoldTomeout(template.getHoldTimeout());
						}
						if (template.getHuntstopChannel() != null)
							bean.setHuntStopChannel(template.getHuntstopChannel());
						// These flags are copied only when true, so a false value leaves the
						// bean's default in place.
						if (template.isBlockCalledID())
							bean.setBlockCallerId(template.isBlockCalledID());

						if (template.isMessageWaiting())
							bean.setMessageWaiting(template.isMessageWaiting());
						if (template.isStatusWatch())
							bean.setStatusWatch(template.isStatusWatch());
						List<String> extensions = new ArrayList<String>();
						Set extensionSet = template.getExtension();
						if (extensionSet != null && extensionSet.size() > 0) {
							Iterator it = extensionSet.iterator();

							while (it.hasNext()) {
								RegularExtension regularExt = (RegularExtension) it.next();
								// Each linked regular extension contributes its primary number as
								// display text.
								String display = regularExt.getPrimaryExtensionNumber().getNumber();
								extensions.add(display);

							}

						}
						
						// The permission names are fetched again for each template and mapped to
						// their positions, turning the template's incoming and outgoing
						// permissions into list indexes. With ["No Restrictions", "local",
						// "intl"], an outgoing permission named "intl" gives index 2, and if two
						// names repeat, the later position wins.
						bean.setPermissions(getCorPermissionNames());
						List<String> corPermissionNameList = bean.getPermissions();
						HashMap<String, Integer> permissionNameAndIndexHMap = new HashMap<String, Integer>(5);
						if (corPermissionNameList != null) {
							int premisisonIndex = 0;
							for (String permissionName : corPermissionNameList) {
								permissionNameAndIndexHMap.put(permissionName, premisisonIndex);
								premisisonIndex++;
							}
						}
						if (template.getIncomingCORPermission() != null) {
							bean.setIncomingPermissionIndex(permissionNameAndIndexHMap.get(template.getIncomingCORPermission().getName()));
						}
						if (template.getOutgoingCORPermission() != null) {
							bean.setOutgoingPermissionIndex(permissionNameAndIndexHMap.get(template.getOutgoingCORPermission().getName()));
						}
						bean.setExtensions(extensions);
						tList.add(bean);
					}
				}
			}
			
		} catch (Exception ex) {
			// The message is logged, at error level, only when debug logging is on, and the
			// exception is always rethrown.
			if(cpLogger.isDebugEnabled()){
    			cpLogger.error("Error while retrieving extenision templates.");
    		}
			throw ex;
		}
		return tList;
	}
	
	/**
	 * 
	 * @return corPermission names list along with prepending "No Restrictions"
	 * @throws CPException
	 */
	private List<String> getCorPermissionNames() throws CPException {
		// "No Restrictions" takes index 0, so stored permissions start at 1, in the order the
		// query returns them.
		List<String> corPermissionList = new ArrayList<String>();
		corPermissionList.add("No Restrictions");
		List<CorPermission> corList = ServiceAccessInterface.getInstance().
							Query("from "+ CorPermission.class.getName()+" where isDeleted=false "+
									"and device="+UIUtils.getDevice().getOID());
		if((corList != null) && (!corList.isEmpty())){
			for(CorPermission obj : corList) {
				corPermissionList.add(obj.getName());
			}
		}
		return corPermissionList;
	}
        
	public ExtensionTemplateBean createItem(Object itm) throws Exception {
        // The private call's result is ignored and the bean passed in is returned, cast; the
        // persisted template is a separate object built from it.
        createItem(itm, false);		
		return (ExtensionTemplateBean)itm;
	}
    
    private Object createItem(Object itm, boolean isPreview) throws Exception {
    	ExtensionTemplateBean bean = null;
    	try {
	    	bean = (ExtensionTemplateBean) itm;
	    	   
	    	ServiceAccessInterface sIface = UIUtils.getSALInf();
	    	CPNetworkEntity dev = UIUtils.getDevice();
			// The template is built from the bean and bound to the current device, then wrapped in
			// a single CREATE command. In preview mode the layer's preview result is returned and
			// nothing is persisted; otherwise the bean is returned after persisting.
			ExtensionTemplate extnTemplate = ExtensionTemplateUIUtil.
							createExtensionTemplate(bean);
	        extnTemplate.setDevice(dev);
			Command cmdTemplate  = new Command();
			cmdTemplate.setManagedResource(extnTemplate);
			cmdTemplate.setOperationType(Command.OPERATION_TYPE.CREATE);
			commands = new Command[1];
			commands[0] = cmdTemplate;
			if (isPreview) {
				return sIface.preview(commands);
			}
			sIface.persist(commands);
    	} catch(Exception ex) {
    		if(cpLogger.isDebugEnabled()){
    			cpLogger.error("Error while creating extension template.");
    		}
	    	throw ex;
	    }
		return bean;
	}

	public boolean updateItem(Object itm) throws Exception {
    	// Returns true even when the private call persisted nothing.
    	updateItem(itm, false);
    	return true;
	}

	private Object updateItem(Object itm, boolean isPreview) throws Exception {
		boolean flag = false;
		ExtensionTemplateBean bean = null;
		try {
	    	bean = (ExtensionTemplateBean) itm;
	
		   	ServiceAccessInterface sIface = UIUtils.getSALInf();
			
		   	// A null bean, or a null template from
		   	// ExtensionTemplateUIUtil.updateExtensionTemplate, returns false without persisting.
		   	// True comes back only after persist returns.
		   	if(bean != null) {
		   		ExtensionTemplate template = ExtensionTemplateUIUtil.
		   							updateExtensionTemplate(bean);
		   		if(template != null)
		   		{
		   			Command cmdTemplate  = new Command();
		   			cmdTemplate.setManagedResource(template);
		   			cmdTemplate.setOperationType(Command.OPERATION_TYPE.UPDATE);
		   			commands = new Command[1];
		   			commands[0] = cmdTemplate;
		   			if (isPreview) {
		   				return sIface.preview(commands);
		   			}
		   			sIface.persist(commands);
		   			flag = true;
		   		}
		   	}
		} catch(Exception ex) {
			if(cpLogger.isDebugEnabled()){
    			cpLogger.error("Error while updating extension template.");
    		}
	   		throw ex;
	   }	
	 return flag;  
	}
	
	public boolean deleteItem(Object itm) throws Exception {
		deleteItem(itm, false);
		return true;
	}
    
    private Object deleteItem(Object itm, boolean isPreview) throws Exception {
    	boolean flag = false;
    	ExtensionTemplateBean bean = null;
    	try {
	    	bean = (ExtensionTemplateBean) itm;
	    	 	
	    	ServiceAccessInterface sIface = UIUtils.getSALInf();
	    	// Only beans with a non-zero OID are handled: the stored template is loaded by OID and
	    	// type and wrapped in a DELETE command, and otherwise false is returned.
	    	if(bean != null && bean.getOid() != 0){
	    		ExtensionTemplate extnTemplate = (ExtensionTemplate) 
	    						sIface.findByIDandType(bean.getOid(), 
	    									ExtensionTemplate.class.getName());
				Command cmdTemplate  = new Command();
				cmdTemplate.setManagedResource(extnTemplate);
				cmdTemplate.setOperationType(Command.OPERATION_TYPE.DELETE);
				commands = new Command[1];
				commands[0] = cmdTemplate;
		   		if (isPreview) {
		   			return sIface.preview(commands);
		   		}
				sIface.persist(commands);
	    		flag = true;
	    	}
    	} catch(Exception ex) {
    		if(cpLogger.isDebugEnabled()){
    			cpLogger.error("Error while deleting template.");
    		}
	    	throw ex;
    	}
		return flag;
	}
	
	public Object getItem(Map id) throws Exception {
		
		ExtensionTemplateBean templateBean = null;
		
		// Only the first entry's value is used, as an Integer OID, and its key is ignored; with
		// several entries, the map's iteration order decides which one. A null or empty map
		// returns null. The permission names are attached so the bean's indexes can be resolved.
		if(id != null && !id.isEmpty()) {		
			Set keys = id.entrySet();
			Iterator iter = keys.iterator();
			ExtensionTemplateBean bean = null;
			
			while(iter.hasNext()) {
				Map.Entry entry = (Map.Entry) iter.next();
				Integer	oid = (Integer) entry.getValue();
				templateBean = ExtensionTemplateUIUtil.getExtensionTemplate(oid);
				templateBean.setPermissions(getCorPermissionNames());
				break;
			}
		}		
		return templateBean;
	}

	/**
	 * Updates driven by a change list are not supported here.
	 */
	public boolean updateItem(Object newItm, Object oldItm, List changes) throws Exception {		
		return false;
	}
	
	public boolean deleteItems(List itemList) throws Exception {		
		deleteItems(itemList, false);
		return true;
	}

	private Object deleteItems(List itemList, boolean isPreview) throws Exception {
		
		// A null list returns false and sends nothing.
		if(itemList == null) {
			return false;
		}
		
		int index = 0;
		ExtensionTemplateBean bean = null;
		ServiceAccessInterface sIface = UIUtils.getSALInf();
		commands = new Command[itemList.size()];
		// Every template is looked up before any command is sent. A bean whose OID has no stored
		// template throws a localized CPException, so nothing in the batch is previewed or
		// persisted. An empty list sends an empty command array.
		for ( Object itm : itemList ) {
			bean = (ExtensionTemplateBean) itm;
			ExtensionTemplate extnTemplate = (ExtensionTemplate) 
			sIface.findByIDandType(bean.getOid(), 
							ExtensionTemplate.class.getName());
			
			if (extnTemplate == null) {
                cpLogger.error("ExtensionTemplate is null.");
                String errorMessage = ExceptionHandlerUtil
                        .getL10NMessage(
                                "CP_Common_ErrorMessages",
                                "datamodelobjectnotexists",
                                new Object[] {
                                        "Extension template",
                                        "oid", bean.getOid() });
                throw new CPException(errorMessage);
            }
			commands[index] = new Command();
			commands[index].setManagedResource(extnTemplate);
			commands[index].setOperationType(Command.OPERATION_TYPE.DELETE);
			index++;
		}
   		if (isPreview) {
   			return sIface.preview(commands);
   		}
		// The result of persist is returned here, whereas the single-item methods return a flag or
		// the bean.
		return sIface.persist(commands);
	}

	@Override
	public Object preview(CommandBean[] commands) throws Exception {
		
		// Several commands preview only their delete (type 3) commands as one batch through
		// deleteItems, returning null if there are none. One command previews a create, update or
		// delete for types 1, 2 and 3. Anything else returns null.
		if (null != commands) {
			if (commands.length > 1) {
				List objects = new ArrayList();
				for (CommandBean command: commands) {
					if (null != command) {
						int opType = command.getOperationType();
						if (opType == 3) {
							objects.add(command.getBeanObj());
						}
					}
				}
				if (!objects.isEmpty()) {
					return deleteItems(objects, true);
				}
			} else if (commands.length == 1) {
				for (CommandBean command: commands) {
					if (null != command && null != command.getBeanObj()) {
						int opType = command.getOperationType();
						if (opType == 1) {
							return createItem(command.getBeanObj(), true);
						} else if (opType == 2) {
							return updateItem(command.getBeanObj(), true);
						} else if (opType == 3) {
							return deleteItem(command.getBeanObj(), true);
						}
					}
				}
			}
		}
		return null;
	}
}
