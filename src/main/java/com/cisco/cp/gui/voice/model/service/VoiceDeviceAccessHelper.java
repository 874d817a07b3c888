/*
 * Extends the base startup-config write so that, once the base write succeeds, the selected
 * device's CUE module also gets a write memory command. The CUE model is looked up through the
 * service access interface, and the command is sent only when that model exists and reports
 * online. If there is no CUE, or it is offline, the result is true, because the base write already
 * succeeded. The result is false when the base write fails, the CUE module can't be resolved or
 * the transport reports failure. A missing device selection raises a localized CPException.
 */
package com.cisco.cp.gui.voice.model.service;

import com.cisco.cp.common.transport.InteractiveCommandValues;
import com.cisco.cp.common.transport.TransportResult;
import com.cisco.cp.engine.common.datamodel.CUEModule;
import com.cisco.cp.engine.exception.CPException;
import com.cisco.cp.engine.exception.DataAccessException;
import com.cisco.cp.engine.exception.ExceptionHandlerUtil;
import com.cisco.cp.engine.exception.ImproperInputException;
import com.cisco.cp.engine.sal.ServiceAccessInterface;
import com.cisco.cp.engine.voice.dao.CUEInitializationUtil;
import com.cisco.cp.frwk.module.CPModuleHelper;
import com.cisco.cp.frwk.ne.CPCommonDevice;
import com.cisco.cp.frwk.ne.CPCommonModule;
import com.cisco.cp.frwk.ne.CPNetworkEntity;
import com.cisco.cp.gui.common.model.service.DeviceAccessHelper;
import com.cisco.cp.gui.common.util.UIUtils;
import com.cisco.cp.logger.CPPLogger;

import java.util.List;

public class VoiceDeviceAccessHelper extends DeviceAccessHelper
{
    private static final CPPLogger cpLogger = new CPPLogger("com.cisco.cp.gui.gui.model.service.VoiceDeviceAccessHelper");

    private static final String WRITE_MEMORY = "write memory";

    private static final int WRM_CMD_EXECUTION_TIMEOUT = 50;

    @Override
    public boolean writeToStartup() throws CPException {

        // The base write runs first, and its failure ends the call before the device or CUE is
        // touched.
        if(!super.writeToStartup())
        {
            return false;
        }

        String cpDeviceIP = UIUtils.getSelectedDevice();
        // A null selected IP skips all CUE handling and falls to the else branch, which throws
        // instead of returning false.
        if(cpDeviceIP != null)
        {
            CPCommonDevice device = UIUtils.getDeviceByIP(cpDeviceIP);
            CUEModule cueModel = null;
            //procceding if only CUE is enabled for the device
            try
            {
                // A lookup failure is only logged, so cueModel stays null and the method returns
                // true below.
                cueModel = getCueModel(device);
            }
            catch(DataAccessException ex)
            {
                cpLogger.info("writeToCueStartup.Encountered Exception while retrieving CUE model - "+ex);
            }
            if(cueModel == null || !cueModel.isOnline())
            {
                cpLogger.info("writeToCueStartup.Can not write current config to CUE  since CUE is not available or not in proper state");
                return true;
            }

            // The model is online but its module can't be resolved, which is the one CUE case
            // reported as false rather than skipped.
            CPCommonModule cueModule = CUEInitializationUtil.getCurrentCUEModule(device);
            if(cueModule == null)
            {
                cpLogger.error("can not get CUE module for writing");
                return false;
            }
            InteractiveCommandValues [] cueCommands = constructCUEWriteMemoryCommand();
            TransportResult transResult= CPModuleHelper.getInstance(cueModule).
                            sendCLIInteractiveCommands( cueModule, cueCommands );
            // Success needs a non-null result with result code 0; any other code, or no result at
            // all, is logged and returned as false.
            if( transResult != null && 
                            transResult.getResultCode() == 0 )
            {
                return true;
            }
            else
            {
                cpLogger.debug("writeToCueStartup.transport result is not ok or transport result is null");
                return false;
            }
        }
        else
        {
            cpLogger.error("writeToCueStartup.CPDevice is null");
            String errMsg = ExceptionHandlerUtil.getL10NMessage("CP_GUI_ErrorMessages", "devicenotselected", null);
            throw new CPException(errMsg);
        }


    }


    /**
     * Wraps the single write memory command from CUEInitializationUtil in a one-element array, the
     * form sendCLIInteractiveCommands takes.
     */
    private InteractiveCommandValues[] constructCUEWriteMemoryCommand()
    {
        InteractiveCommandValues cueInteractiveCommands[] = new InteractiveCommandValues[1];


        cueInteractiveCommands[0] = CUEInitializationUtil.constructCUEWriteMemoryCommand();
        return cueInteractiveCommands;
    }

    /**
     * Uses a CUEModule carrying only the device as a query template, and returns the first element
     * of the result, or null if the list is null or empty or its first element is null.
     */
    private CUEModule getCueModel(CPNetworkEntity device)
    throws DataAccessException
    {
        CUEModule init = new CUEModule();
        init.setDevice(device);
        List cueList = null;
        try
        {
            cueList = ServiceAccessInterface.getInstance().getAllObjects(init);
        }
        catch (ImproperInputException e)
        {
            // ImproperInputException is turned into a DataAccessException with a localized
            // message, the type writeToStartup catches and logs.
            String errorMessage = ExceptionHandlerUtil.getL10NMessage("DataAccess_ErrorMessages",
                            "cuemodelmodelretrivefailed", null);
            throw new DataAccessException(errorMessage);
        }
        CUEModule cueModel = null;
        if((cueList != null) && (cueList.size()!=0) &&(cueList.get(0) != null))
        {
            cueModel = (CUEModule)cueList.get(0);
        }
        return cueModel;
    }

}
