/*
 * Backs the page that binds phones to a phone template. getItem loads the template and builds two
 * lists of phone beans, one for phones already bound and one for phones on the current device that
 * could be added. updateItem diffs the edited selection against the template's current phones,
 * associates added phones, dissociates removed ones and copies the restart flag. It then builds a
 * single UPDATE command and either persists it or, when reached through preview, returns the
 * service access layer's preview result. Listing, creation, deletion and the three-argument update
 * return fixed results.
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
import com.cisco.cp.gui.common.model.service.UIPreviewServiceInterface;
import com.cisco.cp.gui.common.model.service.UIServiceInterface;
import com.cisco.cp.gui.common.util.UIUtils;
import com.cisco.cp.gui.common.view.beans.CommandBean;
import com.cisco.cp.gui.voice.view.beans.SCCPTemplateUIBean;
import com.cisco.cp.gui.voice.view.beans.TemplatePhoneBean;
import com.cisco.cp.gui.voice.view.beans.TemplatePhoneInfoBean;
import com.cisco.cp.logger.CPLogger;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.apache.commons.collections.CollectionUtils;

/**
 * This Service class is used to retrieve the SCCP Template object by calling
 * engine's <code>ServiceAccessInterface</code>
 *
 */
public class TemplatePhoneService implements UIServiceInterface, UIPreviewServiceInterface
{

    /** Logger class object. */
    private static final CPLogger cpLogger = new CPLogger ("com.cisco.cp.gui.voice.model.service.TemplatePhoneService");

    /**
     * Locale module whose string fills the user column for phones with no user account.
     */
    private static CPNELocaleModule featureLocale = new CPNELocaleModule("VoiceSCCPTemplate"); //$NON-NLS-1$

    /**
     * Holds the command array built by the latest update or preview; it is rebuilt on each call
     * and kept on the instance between calls.
     */
    AbstractCommand[] commands = null;

    /**
     * Returns a new empty list whatever the argument.
     */
    public List getAllItems(List itms) throws Exception
    {
        return new ArrayList();
    }
        
    public SCCPTemplateUIBean createItem(Object itm) throws Exception
    {
        // A fresh empty bean; nothing is created in the store here.
        return new SCCPTemplateUIBean();       
    }
    
    public boolean updateItem(Object itm) throws Exception
    {
        // Returns true only when the inner update persisted the template.
        return ((Boolean) updateItem( itm, false )).booleanValue();
    }

    /**
     * Returns a Boolean when persisting (false if the bean or template is missing, true after
     * persist) and the preview result when isPreview is set, which is why the return type is
     * Object.
     */
    private Object updateItem(Object itm, boolean isPreview) throws Exception
    {
        boolean flag = false;
        TemplatePhoneBean bean = null;
        try{
            bean = (TemplatePhoneBean)itm;
            if(bean != null)
            {
                SCCPPhoneTemplate template = null;
                ServiceAccessInterface sIface = UIUtils.getSALInf();
                // The template is reloaded by the bean's oid, so the changes apply to the stored
                // entity rather than to anything carried in the bean.
                template = (SCCPPhoneTemplate)sIface.findByIDandType(bean.getOid(), SCCPPhoneTemplate.class.getName());
                if(template != null)
                {
                    List modifiedPhoneBeans = bean.getSelectedPhonesList();
                    List original = new ArrayList();
                    // Copying into a new list gives getPhoneListBean a list separate from the
                    // template's own phone collection.
                    original.addAll(template.getPhone());
                    // Only type-0 phones become beans, so bound phones of other types never enter
                    // the diff and are left untouched.
                    List oldPhoneBeans = this.getPhoneListBean(original);
                    // CollectionUtils.subtract matches elements by equals, so the diff depends on
                    // how TemplatePhoneInfoBean defines equality; e.g. selected {A,B,C} against
                    // current {B,D} yields new {A,C} and deleted {D}.
                    List newPhones =   (List) org.apache.commons.collections.CollectionUtils.subtract( modifiedPhoneBeans, oldPhoneBeans );
                    List deletedPhones =  (List) org.apache.commons.collections.CollectionUtils.subtract( oldPhoneBeans,modifiedPhoneBeans );
                    if(newPhones != null && newPhones.size() != 0)
                    {
                        Iterator it = newPhones.iterator();
                        while(it.hasNext())
                        {
                            TemplatePhoneInfoBean phonebean = (TemplatePhoneInfoBean)it.next();
                            // Each bean is resolved back to its Phone entity by oid before
                            // associating.
                            Phone phone = (Phone)sIface.findByIDandType(phonebean.getOid(),Phone.class.getName());
                            template.associatePhone(phone);
                        }
                    }
                    if(deletedPhones != null && deletedPhones.size() != 0)
                    {
                        Iterator it = deletedPhones.iterator();
                        while(it.hasNext())
                        {
                            TemplatePhoneInfoBean phonebean = (TemplatePhoneInfoBean)it.next();
                            Phone phone = (Phone)sIface.findByIDandType(phonebean.getOid(),Phone.class.getName());
                            template.dissociatePhone(phone);
                        }
                    }
                    // The restart flag is copied on every update, even when the phone set is
                    // unchanged.
                    template.setRestart( bean.isRestart() );
                    Command cmdTemplate = new Command ();
                    cmdTemplate.setManagedResource (template);
                    cmdTemplate.setOperationType (Command.OPERATION_TYPE.UPDATE);
                    
                    
                    // One UPDATE command on the template carries both the association changes and
                    // the restart flag.
                    commands = new Command [1];
                    commands [0] = cmdTemplate;
                    // Preview hands back the service layer's result directly and skips persist.
                    if(isPreview){
                        return sIface.preview (commands);
                    } else {
                        sIface.persist (commands);
                        flag = true;
                    }
                }
            }
        }catch(Exception ex){
            if(cpLogger.isDebugEnabled())
                cpLogger.error("Error while updating phones to template.");
            // The original exception reaches the caller unchanged.
            throw ex;
        }
        return flag;
    }
    
    public boolean deleteItem(Object itm) throws Exception
    {
        return false;
    }
    
    
    public Object getItem(Map id) throws Exception
    {
        Object value = null;
        // A null or empty map yields null rather than an error.
        if (null != id && !id.isEmpty())
        {
            ServiceAccessInterface sIface = UIUtils.getSALInf();
            
            CPNetworkEntity dev = (CPNetworkEntity)UIUtils.getDevice();

            Set keys = id.entrySet();
            Iterator iter = keys.iterator();
            // only the first entry holds the template id
            if (iter.hasNext())
            {
                TemplatePhoneBean bean = null;
                Map.Entry entry = (Map.Entry) iter.next();
                // The value, cast to Integer, is the template oid spliced into the query below,
                // which also skips deleted phones and the ATA and Analog models; the entry's key
                // is never read.
                Integer oid = (Integer) entry.getValue();
                // phones of type 0 on this device not yet bound to this template
                List availablePhones = sIface.Query( "from " +
                                   Phone.class.getName() +
                                   " where isDeleted = false and device = "+dev.getOID()+" and ( template <> " + oid +" or template is null )"+
                                   " and ( phoneModel not in ('ATA','Analog'))" +" and type = " + 0 );
                SCCPPhoneTemplate phTemplate = (SCCPPhoneTemplate) sIface.findByIDandType(oid,SCCPPhoneTemplate.class.getName());
                // A missing template aborts with the localized softkeytemplateisnull message from
                // CP_GUI_ErrorMessages.
                if(phTemplate == null) {
                   String errorMessage = ExceptionHandlerUtil.getLocalizedErrorMessage("CP_GUI_ErrorMessages", "softkeytemplateisnull", null);
                   throw new CPException ( errorMessage); 
                }

                bean = new TemplatePhoneBean();

                bean.setOid( phTemplate.getOID() );

                bean.setTemplateId( phTemplate.getTemplateId() );
                List selecetdPhones = new ArrayList();
                // Bound phones go through the same type-0 filter, so both lists hold beans in the
                // form that updateItem later diffs.
                selecetdPhones.addAll(phTemplate.getPhone());
                List availablePhoneBeans = getPhoneListBean(availablePhones);
                List selectedPhoneBeans = getPhoneListBean(selecetdPhones);
                bean.setAvailablePhonesList(availablePhoneBeans);
                bean.setSelectedPhonesList(selectedPhoneBeans);
                value = bean;
            }
        }
            return value;    
    }
    
    
    /*
     * Creates TemplatePhoneInfoBean list from the phones of type 0.
     */
    private List getPhoneListBean(List phonesList)
    {
        TemplatePhoneInfoBean phonebean = null;;
        List list = new ArrayList();
        // A null or empty input gives an empty list, never null.
        if(phonesList != null && phonesList.size() > 0)
        {
            Iterator it = phonesList.iterator();
            while(it.hasNext())
            {
                Phone phone = (Phone)it.next();
                if(phone.getType() == 0 ){
                    phonebean = new TemplatePhoneInfoBean();

                    phonebean.setOid( phone.getOID() );
                    phonebean.setTag(phone.getTag());
                    phonebean.setMacAdrr(phone.getMacAddress());                                                                       
                    // A phone with no user account shows the localized SOFTKEY_1_NONE string as
                    // its user id.
                    if(phone.getUserAccount() != null){
                        phonebean.setUserId(phone.getUserAccount().getUserId());
                    }else{
                        phonebean.setUserId(featureLocale.getI18NString("SOFTKEY_1_NONE"));
                    }
                    list.add(phonebean);
                }
            }
        }
        
        return list;
    }

    public boolean updateItem(Object newItm, Object oldItm, List changes) throws Exception
    {
        return false;
    }

    public Object preview(CommandBean[] commands) throws Exception
    {
        // At most one command is accepted: null or more than one yields null, and an empty array
        // also falls through to null.
        if(null == commands || commands.length > 1) {
            return null;
        }
        if(commands.length == 1) {
            for(CommandBean command : commands) {
                if(null != command && null != command.getBeanObj()) {
                    int opType = command.getOperationType();
                    // 2: modify operation
                    if( opType == 2) 
                    {
                        // Runs the same diff as updateItem but returns the preview result instead
                        // of persisting; a null command or bean, or any other operation type,
                        // yields null.
                        return updateItem( command.getBeanObj(), true );
                    }
                }
            }
        }
        return null;
    }
    
}
