/*
 * Manages the SCCP softkey templates of the device returned by UIUtils.getDevice(). It lists them
 * as SCCPTemplateBeans together with their assigned phones. It creates, updates and deletes them
 * by wrapping the data-model template in CREATE, UPDATE or DELETE Commands sent to the service
 * access layer. Each write path has a private variant with an isPreview flag that returns the
 * layer's preview result instead of persisting, and the public preview method dispatches to these
 * variants by operation type. Every write stores its command array in the shared commands field
 * before sending it, and conversion between beans and templates is handed to SCCPTemplateUIUtil.
 */
package com.cisco.cp.gui.voice.model.service;

import com.cisco.cp.engine.exception.CPException;
import com.cisco.cp.engine.exception.ExceptionHandlerUtil;
import com.cisco.cp.engine.sal.ServiceAccessInterface;
import com.cisco.cp.engine.voice.datamodel.Phone;
import com.cisco.cp.engine.voice.datamodel.SCCPPhoneTemplate;
import com.cisco.cp.frwk.common.salcmd.AbstractCommand;
import com.cisco.cp.frwk.common.salcmd.Command;
import com.cisco.cp.frwk.locale.CPNELocaleModule;
import com.cisco.cp.frwk.ne.CPNetworkEntity;
import com.cisco.cp.gui.common.model.service.ExtendedUIServiceInterface;
import com.cisco.cp.gui.common.model.service.UIPreviewServiceInterface;
import com.cisco.cp.gui.common.util.UIUtils;
import com.cisco.cp.gui.common.view.beans.CommandBean;
import com.cisco.cp.gui.voice.model.service.util.SCCPTemplateUIUtil;
import com.cisco.cp.gui.voice.view.beans.SCCPTemplateBean;
import com.cisco.cp.gui.voice.view.beans.SCCPTemplateUIBean;
import com.cisco.cp.logger.CPLogger;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * This class is the UI Service that is responsible for creating,updating,deleting and
 * retrieving the SCCP templates.
 * 
 */
public class SCCPTemplateService implements ExtendedUIServiceInterface, UIPreviewServiceInterface {

    private static final CPLogger cpLogger = new CPLogger("com.cisco.cp.gui.voice.model.service.SCCPTemplateService");
    
    /**
     * Command array most recently built by a create, update or delete call; each call replaces it.
     */
    AbstractCommand[] commands = null;
    
	// get the "None" string from resource bundle
	private static CPNELocaleModule featureLocale = new CPNELocaleModule(
			"VoiceSCCPTemplate");
	
	/**
	 * Localized label loaded once when the class loads; it is shown in place of a user id for
	 * phones with no user account.
	 */
	private static final String NONE_STR = featureLocale.getI18NString(
			"SOFTKEY_1_NONE");

    /*
     * Retrieves and returns all softkey templates of the current device
     * 
     * @param itms not used. @return a list of all SCCPTemplateBeans
     */
    @Override
    public List getAllItems(List itms) throws Exception {
    	// Starts empty, so a null query result returns an empty list rather than null.
    	List<SCCPTemplateBean> plist = new ArrayList<SCCPTemplateBean>();
    	try {
    		ServiceAccessInterface sIface = UIUtils.getSALInf();
    		//get CPNetworkEntity from device table
    		CPNetworkEntity dev = UIUtils.getDevice();
    		// Lists only this device's templates that are not flagged deleted.
    		List tmpList = sIface.Query("from " + SCCPPhoneTemplate.class.getName() + " where device = " + dev.getOID() + " and isDeleted = false"); 
    		SCCPPhoneTemplate template = null;
    		if (tmpList != null) {

    			for (int x = 0; x < tmpList.size(); x++) {
    				template = (SCCPPhoneTemplate) tmpList.get(x);
    				if (template != null) {
    					SCCPTemplateBean bean = new SCCPTemplateBean();
    					bean.setOid(template.getOID());
    					bean.setTemplateId(template.getTemplateId());
    			
    					// The five per-state softkey lists are copied from the template unchanged.
    					bean.setAlertingList(template.getAlertingList());
    					bean.setConnectedList(template.getConnectedList());
    					bean.setHoldList(template.getHoldList());
    					bean.setSeizedList(template.getSeizedList());
    					bean.setIdleList(template.getIdleList());
    					
    					List phones = new ArrayList();
    					Set phoneSet = template.getPhone();
    					if (phoneSet != null && phoneSet.size() > 0) {
    						Iterator it = phoneSet.iterator();
							while (it.hasNext()) {
								Phone phone = (Phone)it.next();
								// Each phone is shown as its MAC followed by the account's user id
								// in parentheses; for example, MAC 0011.2233.4455 with user id
								// user1 gives "0011.2233.4455 (user1)". Without an account, the
								// None label takes the id's place.
								String display = phone.getMacAddress();
								if (phone.getUserAccount() != null) 
										display += " (" + phone.getUserAccount().getUserId() + ")";
								else 
									display += " (" + NONE_STR + ")";
								phones.add(display);
							}
    					}
    					// A template with no phones gets an empty list, never null.
    					bean.setPhones(phones);
    					plist.add(bean);
    				}
    			}
    		}
    	} catch (Exception ex) {
    		// The error line is written only when debug logging is on; the exception is always
    		// rethrown.
    		if (cpLogger.isDebugEnabled())
    			cpLogger.error("Error while retrieving templates.");
    		throw ex;
    	}
    	return plist;
    }

    /*
     * Creates a softkey template
     * 
     * @param itm the template bean to create. @return the given template bean
     */
    @Override
    public SCCPTemplateUIBean createItem(Object itm) throws Exception {
    	// The private variant's result is dropped, and the caller gets the same object back cast
    	// to SCCPTemplateUIBean.
    	createItem(itm, false);
    	return (SCCPTemplateUIBean)itm;
    }
    
    private Object createItem(Object itm, boolean isPreview) throws Exception {
    	SCCPTemplateUIBean bean = null;
    	try {
    		// The item must be an SCCPTemplateUIBean, not the SCCPTemplateBean used by list and
    		// delete.
    		bean = (SCCPTemplateUIBean) itm;
    		ServiceAccessInterface sIface = UIUtils.getSALInf();
    		//get CPNetworkEntity from device table
    		CPNetworkEntity dev = UIUtils.getDevice();

    		// Assembler to convert template from UI to DM format.
    		SCCPPhoneTemplate phTemplate = SCCPTemplateUIUtil.createPhoneTemplate(bean);
    		// The converter does not set the owner, so the template is bound to the device here.
    		phTemplate.setDevice(dev);
			// Command    	   
			Command cmdTemplate = new Command();
    		cmdTemplate.setManagedResource(phTemplate);
    		cmdTemplate.setOperationType(Command.OPERATION_TYPE.CREATE);
    		
    		commands = new Command[1];
    		commands[0] = cmdTemplate;
    		
    		// In preview mode nothing is persisted and the layer's preview result is returned;
    		// otherwise the input bean is returned.
    		if (isPreview) {
    			return sIface.preview(commands);
    		} else {
        		sIface.persist(commands);
        		
        		return bean;
    		}
    	} catch (Exception ex) {
    		if (cpLogger.isDebugEnabled())
    			cpLogger.error("Error while creating template.");
    		throw ex;
    	}
    }

    /*
     * Updates a softkey template
     * 
     * @param itm the template bean to update. @return true once the update is sent
     */
    @Override
    public boolean updateItem(Object itm) throws Exception {
    	// Returns false when nothing was sent.
    	return (Boolean) updateItem(itm, false);
    }
    
    /**
     * In persist mode this returns a Boolean, which the public method unboxes; in preview mode it
     * returns the preview result.
     */
    private Object updateItem(Object itm, boolean isPreview) throws Exception {
    	boolean flag = false;
    	SCCPTemplateUIBean bean = null;
       	
    	try {
    		bean = (SCCPTemplateUIBean) itm;
    		ServiceAccessInterface sIface = UIUtils.getSALInf();
    		// A null bean, or a null template from the converter, sends nothing and returns false.
    		if (bean != null) {
    			// The converter builds the changed template from the bean; a null result means no
    			// command is sent.
    			SCCPPhoneTemplate template = SCCPTemplateUIUtil
    					.updatePhoneTemplate(bean);
    			if (template != null) {
    		       	Command cmdTemplate = new Command();
    		       	cmdTemplate.setManagedResource(template);
    		       	cmdTemplate.setOperationType(Command.OPERATION_TYPE.UPDATE);
    		       	
    		       	commands = new Command[1];
    		       	commands[0] = cmdTemplate;
    		       	
    		       	if (isPreview) {
    		       		return sIface.preview(commands);
    		       	} else {
        		       	sIface.persist(commands);
        		       	// Only a completed persist sets the flag to true.
        		       	flag = true;
    		       	}

    				
    			}
    		}
    	} catch (Exception ex) {
    		if (cpLogger.isDebugEnabled())
    			cpLogger.error("Error while updating template.");
    		throw ex;
    	}
    	return flag;
    }

    /*
     * Deletes the selected softkey template
     * 
     * @param itm the template bean to delete. @return true once the delete is sent
     */
    @Override
    public boolean deleteItem(Object itm) throws Exception {
        // Returns false when nothing was deleted.
        return (Boolean) deleteItem(itm, false);
    }
    
    /**
     * Deletion needs a non-null bean with a non-zero oid; otherwise nothing is looked up and false
     * is returned.
     */
    private Object deleteItem(Object itm, boolean isPreview) throws Exception {
    	boolean flag = false;
    	SCCPTemplateBean bean = null;
      	try {
    	   bean = (SCCPTemplateBean) itm;
    	   ServiceAccessInterface sIface = UIUtils.getSALInf();
    	   if (bean != null && bean.getOid() != 0) {
    		   SCCPPhoneTemplate phTemplate = (SCCPPhoneTemplate) sIface
    		   .findByIDandType(bean.getOid(), SCCPPhoneTemplate.class
    				   .getName());
    		   // A missing template is an error rather than a silent no-op, and the localized
    		   // message names the oid.
    		   if (phTemplate == null) {
    			   cpLogger.error("SCCPPhoneTemplate is null.");
    			   String errorMessage =  ExceptionHandlerUtil.getL10NMessage("CP_Common_ErrorMessages",
    					   "datamodelobjectnotexists", new Object[] {"Softkey template", "oid", bean.getOid()});
    			   throw new CPException(errorMessage);
    		   }
    		   // The bean's restart choice is carried onto the template, so the delete command
    		   // sends it along.
    		   phTemplate.setRestart(bean.isRestart());
    		   Command cmdTemplate = new Command();
    		   cmdTemplate.setManagedResource(phTemplate);
    		   cmdTemplate.setOperationType(Command.OPERATION_TYPE.DELETE);
    		   
    		   commands = new Command[1];
    		   commands[0] = cmdTemplate;
    		   
    		   if (isPreview) {
        		   return sIface.preview(commands);
    		   } else {
    			   	sIface.persist(commands);
    			   	flag = true;
    		   }

    		   
    		   
    	   }
       } catch (Exception ex) {
    	   if (cpLogger.isDebugEnabled()) {
    		   cpLogger.error("Error while deleting template.");
    	   }
    	   throw ex;
       }
       return flag;
    }

    /*
     * Retrieves a SCCP Template with the oid given as the first value of the map.
     * 
     * @param id map holding the oid of the entity @return specified entity bean
     */
    @Override
    public Object getItem(Map id) throws Exception {
        Object value = null;

        // A null or empty map returns null without any lookup.
        if (id == null || id.isEmpty()) {
            return value;
        }
                
        UIUtils.getSALInf();
        Set keys = id.entrySet();
        Iterator iter = keys.iterator();
        // Only the first entry in the map's iteration order is read, whatever its key, and its
        // value must be an Integer oid.
        if (iter.hasNext()) {
            SCCPTemplateUIBean bean = null;
            Map.Entry entry = (Map.Entry) iter.next();
            Integer oid = (Integer) entry.getValue();
            // Lookup and conversion to a bean are left to SCCPTemplateUIUtil.
            value = SCCPTemplateUIUtil.getPhoneTemplate(oid);
        }
        return value;
    }

    /*
     * Not supported; always returns false.
     */
    @Override
    public boolean updateItem(Object newItm, Object oldItm, List changes) throws Exception {
    	// The three-argument update is not supported here; it always reports false.
    	return false;
    }

    /*
     * Deletes multiple softkey templates
     * 
     * @param itemList the template beans to delete. @return true
     */
    @Override
    public boolean deleteItems(List itemList) throws Exception {
    	// Always reports true; the private variant's result is discarded, and failures surface
    	// only as exceptions.
    	deleteItems(itemList, false);
        return true;
    }
    
    private Object deleteItems(List itemList, boolean isPreview) throws Exception {
        if (itemList == null) {
            // A null list returns a boxed false and builds no commands.
            return false;
        }
        int index = 0;
        SCCPTemplateBean bean = null;
        ServiceAccessInterface sIface = UIUtils.getSALInf();
        
        // One DELETE command per list entry, in list order; an empty list yields an empty array
        // that is still sent.
        commands = new Command[itemList.size()];
        
        for (Object itm : itemList) {
     	   bean = (SCCPTemplateBean) itm;
     	   SCCPPhoneTemplate phTemplate = (SCCPPhoneTemplate) sIface.findByIDandType(bean.getOid(), SCCPPhoneTemplate.class.getName());
     	   
     	   // Each template is looked up before anything is sent, so one missing oid throws and no
     	   // delete in the batch goes out.
     	   if (phTemplate == null) {
     		   cpLogger.error("SCCPPhoneTemplate is null.");
     		   String errorMessage =  ExceptionHandlerUtil.getL10NMessage("CP_Common_ErrorMessages",
        	    "datamodelobjectnotexists", new Object[] {"Softkey template", "oid", bean.getOid()});
     		   throw new CPException(errorMessage);
     	   }

    	   // Restart flag copied from the bean, as in deleteItem.
    	   phTemplate.setRestart(bean.isRestart());
		       		   
		   commands[index] = new Command();
		   commands[index].setManagedResource(phTemplate);
		   commands[index].setOperationType(Command.OPERATION_TYPE.DELETE);
		
		   index++;
	    }
	    
	    if (isPreview) {
	    	return sIface.preview(commands);
	    } else {
			// The whole batch goes out in a single persist call, and its result is returned.
			return sIface.persist(commands);
	    }

    }

	// operation types: 1 = create, 2 = update, 3 = delete
	@Override
	public Object preview(CommandBean[] commands) throws Exception {
		if (null != commands) {
			// With several commands, only those with operation type 3 are gathered and previewed
			// as one batch delete. Creates and updates in a multi-command array are ignored, and
			// if no deletes remain the result is null.
			if (commands.length > 1) {
				List objects = new ArrayList();
				
				for (CommandBean command : commands) {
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
				// A single command is routed by type: 1 to create, 2 to update, 3 to delete; a
				// null command or bean, or any other type, yields null.
				for (CommandBean command : commands) {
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

		// Also reached for a null or empty array.
		return null;
	}
}
