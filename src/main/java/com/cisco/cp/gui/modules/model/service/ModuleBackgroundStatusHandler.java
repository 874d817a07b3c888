/*
 * Streams a service module's console output to the UI while the module is not yet ready. onInit
 * must run first: it looks up the module record named by the prompt data for the current device
 * and stores the module and its CLI transport in fields. It answers END if the module is already
 * ready and CONTINUE otherwise. doInteractiveSession then polls the module mode, sends each newly
 * appended stretch of the console buffer and waits for the UI reply, until the mode reaches READY
 * or the session stops. readIndex carries the read position between polls, so text already sent is
 * not sent again.
 */
package com.cisco.cp.gui.modules.model.service;

import com.cisco.cp.common.transport.CLITransportFunctions;
import com.cisco.cp.engine.common.datamodel.ServiceEngineModule;
import com.cisco.cp.engine.common.util.ApplicationModuleHelperUtil;
import com.cisco.cp.engine.exception.DatabaseException;
import com.cisco.cp.engine.sal.ServiceAccessInterface;
import com.cisco.cp.engine.util.CPSettings;
import com.cisco.cp.frwk.module.CPModuleHelper;
import com.cisco.cp.frwk.ne.CPCommonModule;
import com.cisco.cp.frwk.ne.CPNetworkEntity;
import com.cisco.cp.gui.common.model.service.IPromptInteractiveHandler;
import com.cisco.cp.gui.common.model.service.InteractiveSessionManager;
import com.cisco.cp.gui.common.util.UIUtils;
import com.cisco.cp.gui.common.view.beans.PromptData;
import com.cisco.cp.logger.CPPLogger;

import java.util.List;

public class ModuleBackgroundStatusHandler implements IPromptInteractiveHandler
{
    private InteractiveSessionManager manager = InteractiveSessionManager.INSTANCE;
    static final CPPLogger            logger = new CPPLogger("com.cisco.cp.gui.common.model.service.ModuleBackgroundStatusHandler");
    private CPCommonModule            module = null;
    /**
     * Offset in the console buffer up to which text has been sent; it starts at 0 and is set to
     * the buffer length after every read.
     */
    private int                       readIndex = 0;
    CLITransportFunctions             cliTransportFunctions = null;
    
    
    @Override
    public void doInteractiveSession(PromptData uiPrompt)
    {
        boolean endSession = false; 
        logger.debug("Starting interactive session to collect status");        
        // module is null when onInit did not run, found no record or failed. In that case the UI
        // gets an END prompt with this message instead of a status loop.
        if(module == null)
        {
            logger.debug("Module or tansport not set, returning from interactive session");
            uiPrompt.setOpState(PromptData.END);
            uiPrompt.setPromptData("Module is not set.");
            manager.setUIPromptWithoutBlock(uiPrompt);
            return;
        }
        
        CPSettings.CPMODULEMODE mode = null;
        try
        {
            // Waits 3 seconds before the first mode check; an interrupt here is swallowed and the
            // session carries on.
            Thread.sleep(3000);
        }catch(Exception e){}
        try
        {
            mode = CPSettings.getInstance().getCPModuleMode(module);
        }
        catch(Exception e)
        {
            uiPrompt.setOpState(PromptData.END);
            uiPrompt.setPromptData("Exception getting the op mode for module");
            manager.setUIPromptWithoutBlock(uiPrompt);
            return;
        }
        
        // A null mode ends the loop as READY does, so control falls through to the final END
        // prompt with whatever console text remains.
        while(mode != null && mode!=CPSettings.CPMODULEMODE.READY)
        {                             
            try
            {
                uiPrompt.setOpState(PromptData.CONTINUE);
                String status = "";
                // While refreshing, buffered text is fetched only once something has been read
                // before (readIndex above 0), and the refreshing note is placed after it. Example:
                // readIndex 0 sends just "\n\nRefreshing module... "; readIndex 40 with a 100-char
                // buffer sends chars 40 to 99 plus the note.
                if(mode == CPSettings.CPMODULEMODE.REFRESHING)
                {
                    if(readIndex>0)
                    {
                        status = this.getConsoleBufferFromBackend();
                    }
                    if(status.length()>0)
                    {
                        status = status.concat("\n\nRefreshing module... ");
                    }
                    else
                    {
                        status = "\n\nRefreshing module... ";
                    }                    
                }
                else
                {
                    status = this.getConsoleBufferFromBackend();
                }
                
                if(status == null) status="";
                uiPrompt.setPromptData(status);                
                try
                {
                    // Blocks until the UI replies. An interrupt while waiting sets endSession, so
                    // the method returns without sending a final END prompt.
                    manager.sendUIPromptAndGetReplyPrompt(uiPrompt);
                }
                catch(InterruptedException exp)
                {
                    endSession = true;
                    break;
                }
                try
                {
                    // Waits 10 seconds after each reply before the mode is read again.
                    Thread.sleep(10000);
                }catch(Exception e){}
                mode = CPSettings.getInstance().getCPModuleMode(module);
                logger.debug("Mode: "+mode.toString());
            }
            catch(Exception e)
            {
                logger.debug("Exception during interactive session:");
                e.printStackTrace();
                endSession = true;
                break;
            }
        }
        if(endSession)
        {
            logger.debug("Ending session on request from UI");
            return;
        }
        // Reached only when the mode became READY or null: the last unsent console text goes out
        // with END, without waiting for a reply.
        uiPrompt.setOpState(PromptData.END);
        uiPrompt.setPromptData(getConsoleBufferFromBackend());
        manager.setUIPromptWithoutBlock(uiPrompt);
    }
    
    /**
     * Returns only the text appended since the previous call and moves readIndex to the buffer's
     * current length. Example: readIndex 50 with buffer length 120 returns chars 50 to 119 and
     * sets readIndex to 120. With no transport it returns "" and leaves readIndex alone. Equal
     * lengths give "", and an empty buffer gives "" and resets readIndex to 0.
     */
    private String getConsoleBufferFromBackend()
    {
        if(cliTransportFunctions == null)
        {
            logger.debug("transport is not set");
            return "";
        }
        StringBuffer consoleBuff = cliTransportFunctions.getConsoleBuffer();
        String returnStr= "";
        if(consoleBuff != null)
        {
            int lastIndex = consoleBuff.length();
            if(lastIndex > readIndex)
            {                
                returnStr = consoleBuff.toString().substring(readIndex, lastIndex);                
            }
            else if(lastIndex < readIndex && lastIndex > 0)
            {
                // buffer is shorter than what was already read, so read it again from index zero
                returnStr = consoleBuff.toString().substring(0, lastIndex);
            }
            readIndex = lastIndex;
        }
        return returnStr;
    }
    
    @Override
    public PromptData onInit(PromptData uiPrompt)
    {
        // Fills module and cliTransportFunctions for doInteractiveSession. The prompt data must
        // hold the module's interface name as a String.
        CPNetworkEntity dev = UIUtils.getDevice();
        String moduleName = (String)uiPrompt.getPromptData();
        // quotes are doubled so the name stays inside the string literal of the query
        String safeModuleName = moduleName == null ? null : moduleName.replace("'", "''");
        String query = "from " + ServiceEngineModule.class.getName()
                + " where device = " + dev.getOID() + " and isDeleted = false"
                + " and serviceEngine.interfaceName = '" + safeModuleName + "'";
        
        ServiceAccessInterface sal = ServiceAccessInterface.getInstance();
        CPSettings.CPMODULEMODE mode = null;
        try
        {
            // Only the first matching record is used. A null or empty result is turned into an
            // exception, so the catch below clears module.
            List<ServiceEngineModule> seModulesList = sal.Query(query);
            if (seModulesList == null || seModulesList.isEmpty()) {
                throw new DatabaseException("No module found");
            }
            module = ApplicationModuleHelperUtil.getCPCommonModule(seModulesList.get(0));
            if(module!=null)
            {
                mode = CPSettings.getInstance().getCPModuleMode(module);
                // A module that is ready, or whose mode is unknown, needs no status session, so
                // END goes back at once with empty text.
                if(mode == null || mode == CPSettings.CPMODULEMODE.READY)
                {
                    // module is already in ready mode.. send this request back to UI
                    uiPrompt.setPromptData("");
                    uiPrompt.setOpState(PromptData.END);
                    return uiPrompt;
                }
                
                // Assign the transport function for further reference
                cliTransportFunctions = CPModuleHelper.getCliTransportFunctions(module);
                // One retry follows after 5 seconds. If the transport is still null the session
                // goes ahead anyway, and every console read returns an empty string.
                if(cliTransportFunctions == null)
                {
                    logger.debug("Transport function is null, waiting for few seconds");
                    try
                    {
                        Thread.sleep(5000);                    
                    }
                    catch(Exception e)
                    {
                        logger.debug("exception when thread in sleep mode");
                    }
                    cliTransportFunctions = CPModuleHelper.getCliTransportFunctions(module);                
                    if(cliTransportFunctions == null)
                    {
                        logger.debug("Cannot collect status as transport is not initialized");
                    }
                }
            }
        }
        catch(Exception exp)
        {
            // On any lookup failure module is null. The CONTINUE reply below still goes out, and
            // doInteractiveSession then ends at once with "Module is not set."
            module=null;
        }        
        
        // Send the reply back to UI to start the communication and display status
        uiPrompt.setPromptData("Getting status from module console. Please wait...\n");
        uiPrompt.setOpState(PromptData.CONTINUE);
        return uiPrompt;
    }
   
}
