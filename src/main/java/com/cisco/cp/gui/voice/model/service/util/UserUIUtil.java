/*
 * Applies a user's phone and extension-line edits from the UI to a CPUserAccount.
 * handlePhoneChanges swaps the user's phone, and when one phone replaces another it dissociates
 * every line from the user and from the matching regular extensions. handleLineChanges works in
 * two passes: dissociations, including the removal half of reassociations, run first, and
 * associations run after them. extnMap, built by populateExtensionMap, maps extension OIDs to
 * RegularExtension objects, and only extensions found in it have the line removed from their side.
 * Phones and extensions are looked up by OID through the service access interface from UIUtils.
 */
package com.cisco.cp.gui.voice.model.service.util;

import com.cisco.cp.engine.exception.CPException;
import com.cisco.cp.engine.exception.DatabaseException;
import com.cisco.cp.engine.sal.ServiceAccessInterface;
import com.cisco.cp.engine.voice.datamodel.CPUserAccount;
import com.cisco.cp.engine.voice.datamodel.Extension;
import com.cisco.cp.engine.voice.datamodel.ExtensionLine;
import com.cisco.cp.engine.voice.datamodel.Phone;
import com.cisco.cp.engine.voice.datamodel.RegularExtension;
import com.cisco.cp.gui.common.util.UIUtils;
import com.cisco.cp.gui.voice.model.service.ExtensionLineUIAssembler;
import com.cisco.cp.gui.voice.view.beans.ExtensionDisplayUIBean;
import com.cisco.cp.gui.voice.view.beans.ExtensionLineUIBean;
import com.cisco.cp.gui.voice.view.beans.PhoneDisplayUIBean;
import com.cisco.cp.logger.CPLogger;

import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class UserUIUtil 
{

    private static final CPLogger cpLogger = new CPLogger("com.cisco.cp.gui.voice.model.service.util.UserUIUtil");
    
    /**
     * Handle phone changes, for UI, by associating a new phone with user and
     * dissociating the lines, if any associated to the user.
     * 
     * @param userAccount
     * @param phoneUIBean
     * @param extnMap
     * @throws CPException
     */
    public static void handlePhoneChanges(CPUserAccount userAccount, PhoneDisplayUIBean phoneUIBean, Map extnMap )
        throws CPException 
    {
    	if( phoneUIBean == null )
    	{
    		throw new NullPointerException("Phone associated to the user cannot be null.");
    	}
    	ServiceAccessInterface serviceInterface = UIUtils.getSALInf();
        Phone newPhone = (Phone) serviceInterface.findByIDandType(phoneUIBean.getOid(), Phone.class.getName());
        if( newPhone == null )
        {
        	throw new NullPointerException("No such phone exists.");
        }
        Phone oldPhone = null;
        if( ( userAccount.getOID() != null ) && ( userAccount.getOID().intValue() > 0 ) ) 
        {
            oldPhone = userAccount.getPhone();
            if( oldPhone != null ) 
            {
                if( oldPhone.equals( newPhone ) ) 
                {
                     return;
                }
                userAccount.dissociatePhone();
                Set extensionLines = userAccount.getLines();
                if( ( extensionLines != null ) && ! extensionLines.isEmpty() )
                {
                    ExtensionLine extensionLine = null;
                    // The loop iterates over a snapshot array, so it does not depend on changes
                    // that dissociateLines may make to the account's line set.
                    ExtensionLine[] lineArray = (ExtensionLine[])extensionLines.toArray(
                                                            new ExtensionLine[extensionLines.size()] );
                    for( int i = 0; i < lineArray.length; i++ ) 
                    {
                        extensionLine = lineArray[i];
                        if( extensionLine != null ) 
                        {
                            Set extensions = extensionLine.getExtensions();
                            if( extensions != null ) 
                            {
                                Iterator extensionIter = extensions.iterator();
                                Extension extension = null;
                                while( extensionIter.hasNext() ) 
                                {
                                    extension = (Extension) extensionIter.next();
                                    if( extension != null ) 
                                    {
                                    	// Extensions missing from extnMap keep their reference to
                                    	// the line; only the mapped RegularExtension objects are
                                    	// updated.
                                    	if( extnMap.containsKey(extension.getOID()) )
                                        {
                                    		RegularExtension ext = (RegularExtension)extnMap.get(extension.getOID());
                                            ext.dissociateLines(extensionLine);
                                        }
                                    }
                                }
                            }
                            userAccount.dissociateLines(extensionLine);
                        }
                    }
                }
            }
        }
        cpLogger.debug("Associating phone: "
                + newPhone.getMacAddress() + " to user "
                + userAccount.getUserId() );
        userAccount.associatePhone( newPhone );
    }

    /**
     * Handle user line changes.
     * 
     * @param userAccount
     * @param lineUIBeans
     * @param extnMap
     * @throws CPException
     */
    public static void handleLineChanges(CPUserAccount userAccount, List lineUIBeans, Map extnMap )
        throws CPException 
    {
        if( lineUIBeans == null || lineUIBeans.isEmpty() ) 
        {
            cpLogger.debug("No extenion lines to associate.");
            return;
        }
        
        // Dissociate the lines whose action is 'reassociate' or 'dissociate' first
        Iterator iter = lineUIBeans.iterator();
        ExtensionLineUIBean extensionLineUIBean = null;
        String action = null;
        cpLogger.debug("Associating " + lineUIBeans.size() + " Extension Lines to user "
                                            + userAccount.getUserId());
        while( iter.hasNext() ) 
        {
            extensionLineUIBean = (ExtensionLineUIBean) iter.next();
            if( extensionLineUIBean != null ) 
            {
                action = extensionLineUIBean.getAction();
                if( "dissociate".equals( action ) ||
                    "reassociate".equals( action ) )
                {
                    dissocateExtensionLine( userAccount, extensionLineUIBean, extnMap );
                }
                else
                {
                    continue;
                }
            }
        }
        
        // Associate/reassociate the extension line
        iter = lineUIBeans.iterator();
        while( iter.hasNext() ) 
        {
            extensionLineUIBean = (ExtensionLineUIBean) iter.next();
            if( extensionLineUIBean != null ) 
            {
                action = extensionLineUIBean.getAction();
                if( "associate".equals( action ) ||
                    "reassociate".equals( action ) )
                {
                    // The OID is cleared before the line is rebuilt, so the associated line is
                    // assembled from a bean with OID 0 instead of the OID of the line just
                    // removed.
                    extensionLineUIBean.setOid(0);
                    associateExtensionLine( userAccount, extensionLineUIBean );
                }
            }
        }
    }

    /**
     * Associating extension to a user
     * 
     * @param userAccount
     * @param extensionLineUIBean
     * @throws CPException
     */
    public static void associateExtensionLine(   CPUserAccount userAccount,
                                                 ExtensionLineUIBean extensionLineUIBean )
                                            throws CPException 
    {
        List extensionUIBeans = extensionLineUIBean.getExtensions();
        if( ( extensionUIBeans != null) && ( extensionUIBeans.size() > 0 ) )
        {
            ExtensionDisplayUIBean extensionUIBean = null;
            Extension extension = null;
            int extensionOid = 0;
            ExtensionLineUIAssembler lineUIAssembler = new ExtensionLineUIAssembler();
            ExtensionLine extensionLine = lineUIAssembler
                    .assembleDatamodelBean(extensionLineUIBean, new ExtensionLine());
            Iterator extensionIter = extensionUIBeans.iterator();
            while( extensionIter.hasNext() ) 
            {
                extensionUIBean = (ExtensionDisplayUIBean) extensionIter.next();
                extensionOid = extensionUIBean.getOid();
                extension = (Extension) UIUtils.getSALInf().findByIDandType(extensionOid, Extension.class.getName());
                if( extension != null )
                {
                    extensionLine.associateExtensions( extension );
                }
                else
                {
                	throw new NullPointerException("No such extension exists.");
                }
            	
            }// while
            // The line command is set only for overlay or call-waiting lines.
            if( extensionLine.isOverlay() || extensionLine.isCallWaiting()) 
            {
                extensionLine.setLineCommand(
                        getCLIRepresentationofLine( extensionLineUIBean, extensionLine ) );
            }
            extensionLine.setUserId(userAccount.getUserId());
            userAccount.associateLines( extensionLine );
        }
        else
        {
        	cpLogger.debug("No extensions to associate to the Extension line.");
        }
    }
    

    /**
     * This method dissociates the extension line from the user.
     * 
     * @param userAccount -
     *            the called user account
     * @param extensionLineUIBean -
     *            the extension line UI bean
     * @param extnMap
     * @throws DatabaseException 
     */
    public static void dissocateExtensionLine(  CPUserAccount userAccount,
                                                ExtensionLineUIBean extensionLineUIBean,
                                                Map extnMap )
                                            throws DatabaseException 
    {
        ExtensionLine extensionLine = ExtensionLineUIUtil.getExtensionLine( userAccount,
                                                                            extensionLineUIBean );
        if( extensionLine != null ) 
        {
            Set extensions = extensionLine.getExtensions();
            if( extensions != null ) 
            {
                Iterator extensionIter = extensions.iterator();
                Extension extension = null;
                while( extensionIter.hasNext() ) 
                {
                    extension = (Extension) extensionIter.next();
                    if( extension != null ) 
                    {
                    	if( extnMap.containsKey(extension.getOID()) )
                        {
                    		RegularExtension ext = (RegularExtension)extnMap.get(extension.getOID());
                            ext.dissociateLines(extensionLine);
                        }
                    }
                }
            }
            userAccount.dissociateLines(extensionLine);
        }
        else
        {
        	cpLogger.debug("No such extension line exists to dissociate.");
        }
    }

    /**
     * Dissociate lines from the user.
     * 
     * @param userAccount
     * @param extensionLines
     */
    public static void dissocateExtensionLines(CPUserAccount userAccount, List extensionLines) 
    {
        Iterator iter = extensionLines.iterator();
        ExtensionLine extensionLine = null;
        Iterator extensionIter = null;
        Collection extensions = null;
        Extension extension = null;

        while( iter.hasNext() ) 
        {
            extensionLine = (ExtensionLine) iter.next();
            if( extensionLine != null ) 
            {
                extensions = extensionLine.getExtensions();
                if( extensions != null ) 
                {
                    extensionIter = extensions.iterator();
                    while( extensionIter.hasNext() ) 
                    {
                        extension = (Extension) extensionIter.next();
                    	extensionLine.dissociateExtensions(extension);
                    }
                }
                userAccount.dissociateLines(extensionLine);
            }
        }
    }
    
    /**
     * This methods populates a Map with Extension OID as the key and 
     * Regular Extension Object as the Value. 
     * @param regExtList
     * @return The Map created 
     */
    public static Map populateExtensionMap(List<RegularExtension> regExtList)
	{
		Map extensionMap = new HashMap();
		for(RegularExtension extn : regExtList)
		{
			extensionMap.put(extn.getOID(), extn);
		}
		return extensionMap;
	}

    /**
     * get CLI representation of ExtensionLine.
     *
     * @param lineUiBean
     * @param line
     * @return
     */
    private static String getCLIRepresentationofLine( ExtensionLineUIBean lineUiBean, ExtensionLine line ) 
    {
        StringBuffer buf = new StringBuffer();
        buf.append( lineUiBean.getLineNumber() );
        if( lineUiBean.getLineType() == 1 ) 
        {
            buf.append("o");
        }
        else if(lineUiBean.getLineType() == 3 ) 
        {
            buf.append("c");
        }
        boolean firstDn = true;
        Extension extension = null;
        
        List extensions = lineUiBean.getExtensions();
        if( ( extensions != null ) && ( extensions.size() > 0 ) )
        {
            ExtensionDisplayUIBean extensionUIBean;
            int extensionOid;
            for( Object extnObj : extensions )
            {
            	if( !firstDn ) 
                {
                    buf.append(",");
                }
                // A failed lookup or cast is logged and that extension's tag is left out instead
                // of aborting the whole line command.
                try 
                {
                    extensionUIBean = (ExtensionDisplayUIBean) extnObj;
                    extensionOid = extensionUIBean.getOid();
                    extension = (Extension) UIUtils.getSALInf().findByIDandType( extensionOid, Extension.class.getName() );
                    buf.append( extension.getTag() );
                    //Need to exclude the first
                    firstDn = false;
                }
                catch( Exception e )
                {
                	cpLogger.error(e);
               	}
            }
        }
        else
        {
        	return null;
        }
        return (firstDn ? "" : buf.toString());
    }
}
