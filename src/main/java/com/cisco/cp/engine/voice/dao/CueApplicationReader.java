/*
 * Reads the ccn applications configured on a device's CUE module and returns one CREATE command
 * per application. It loads the stored CUEModule for the device and returns an empty array when
 * none is found or the module is offline. Otherwise it takes the cached output of "show ccn
 * application" and splits it on whitespace. Each "Name:" token starts a new CueApplication, whose
 * Enabled and allowExternalTransfers fields are set from the tokens that follow.
 */
package com.cisco.cp.engine.voice.dao;

import com.cisco.cp.engine.common.datamodel.CUEModule;
import com.cisco.cp.engine.dao.DeviceReader;
import com.cisco.cp.engine.datamodel.ManagedResource;
import com.cisco.cp.engine.exception.DataAccessException;
import com.cisco.cp.engine.exception.ExceptionHandlerUtil;
import com.cisco.cp.engine.exception.ImproperInputException;
import com.cisco.cp.engine.sal.ServiceAccessInterface;
import com.cisco.cp.engine.util.DeviceConfig;
import com.cisco.cp.engine.voice.datamodel.CueApplication;
import com.cisco.cp.frwk.common.salcmd.Command;
import com.cisco.cp.frwk.module.CPModuleHelper;
import com.cisco.cp.frwk.ne.CPCommonModule;
import com.cisco.cp.frwk.ne.CPNetworkEntity;
import com.cisco.cp.logger.CPLogger;

import java.util.ArrayList;
import java.util.List;
import java.util.StringTokenizer;

public class CueApplicationReader implements DeviceReader {

    public static final CPLogger logger = new CPLogger("com.cisco.cp.engine.voice.dao.CueApplicationReader");

    private static final Command[] EMPTY_ARRAY = new Command[0];

    /**
     * Every returned application is bound to the device and wrapped in a CREATE command; an empty
     * array is returned when nothing is read.
     */
    public Command[] getManagedResources(DeviceConfig deviceConfig) throws DataAccessException {
        Command cmd[] = null;
        CPNetworkEntity device = deviceConfig.getDevice();
        CUEModule init = new CUEModule();
        init.setDevice(device);
        List cueList = getDataModel(init);
        // A missing or null first result means no CUE module is known for the device.
        if (cueList == null || cueList.size() == 0 || cueList.get(0) == null) {
            return EMPTY_ARRAY;
        }
        CUEModule cueModel = (CUEModule) cueList.get(0);
        List applList = null;
        // An offline module leaves applList null, which falls through to an empty array.
        if (cueModel.isOnline()) {
            logger
                    .debug("CUE Is initialized and available. Sending ccn subsystem command to check ccn subsystem configuration");
            applList = getCueApplications(cueModel);
        }
        if (applList != null && applList.size() > 0) {
            cmd = new Command[applList.size()];
            for (int i = 0; i < applList.size(); i++) {
                CueApplication appl = (CueApplication) applList.get(i);
                appl.setDevice(device);
                cmd[i] = new Command();
                cmd[i].setOperationType(Command.OPERATION_TYPE.CREATE);
                cmd[i].setManagedResource(appl);
            }
        }
        if (cmd == null) {
            cmd = new Command[0];
        }
        return cmd;
    }


    /**
     * An ImproperInputException from the lookup is turned into a DataAccessException with a
     * localized message.
     */
    private List getDataModel(ManagedResource resource) throws DataAccessException {
        List list = null;
        try {
            list = ServiceAccessInterface.getInstance().getAllObjects(resource);
        } catch (ImproperInputException e) {
            String errorMessage = ExceptionHandlerUtil.getL10NMessage(
                    "DataAccess_ErrorMessages",
                    "cuemodelmodelretrivefailed", new Object[] { null });
            throw new DataAccessException(errorMessage);
        }

        return list;
    }
    
    /**
     * Based on CUE Model, executes CUE IOS command and returns result str
     * 
     * @return result str
     */
    private String executeCueCommand(CUEModule cueModel, String command) {
        CPCommonModule cpCommonModel = CUEInitializationUtil.getCurrentCUEModule(cueModel.getDevice());
        String resultDescription = CPModuleHelper.getInstance(cpCommonModel).getCachedCLICommandOutput(cpCommonModel,
                command);
        return resultDescription;
    }
    
    /**
     * To get list of ccn applications from CUE
     */
    private List getCueApplications(CUEModule cueModel) throws DataAccessException {
        String cmdOutput = executeCueCommand(cueModel, CueApplicationCliKeys.SHOW_CCN_APPLICATION_CMD);
        if (cmdOutput == null) {
            List list = new ArrayList();
            return list;
        }
        List applList = null;
        if (cmdOutput != null) {
            // parse applications list
            applList = parseCcnApplications(cmdOutput);
        }
        return applList;
    }

    /**
     * To parse all the ccn applications and returns list of CueApplication objects.
     * 
     * @param cmdOutput
     * @return list of CueApplication
     */
    private List parseCcnApplications(String cmdOutput) {
        List<CueApplication> applList = new ArrayList();
        StringTokenizer st = new StringTokenizer(cmdOutput);
        boolean hasMoreEntry = false;
        while (st.hasMoreTokens()) {
            String token = st.nextToken();
            if (token == null || token.length() == 0) {
                continue;
            }
            if (token.equals(CueApplicationCliKeys.READ_CCN_APPLICATION_NAME)) {
                hasMoreEntry = true;
                break;
            }
        }
        while (hasMoreEntry) {
            CueApplication appl = new CueApplication();
            hasMoreEntry = parseCcnApplicationValues(appl, st);
            applList.add(appl);
        }
        return applList;
    }

    /**
     * Parse and assign value to CueApplication object from string tokens.
     *
     * @param appl
     * @param st
     * @return true if another application entry follows
     */
    private boolean parseCcnApplicationValues(CueApplication appl, StringTokenizer st) {
        appl.setName(st.nextToken());
        while (st.hasMoreTokens()) {
            String token = st.nextToken();
            if (token == null || token.length() == 0) {
                continue;
            }
            if (token.equals(CueApplicationCliKeys.READ_CCN_APPLICATION_ENABLED)) {
                String nextToken = st.nextToken();
                if (nextToken.equals(CueApplicationCliKeys.READ_CCN_APPLICATION_ENABLED_NO)) {
                    appl.setEnabled(false);
                }
            } else {
                    if (token.equals(CueApplicationCliKeys.READ_PARAM_ALLOW_EXTERNAL_TRANSFERS)) {
                        String nextToken = st.nextToken();
                        if( nextToken.equals(CueApplicationCliKeys.TRUE)) {
                            appl.setAllowExternalTransfers(Boolean.TRUE);
                        }
                        else if(nextToken.equals(CueApplicationCliKeys.FALSE)) {
                            appl.setAllowExternalTransfers(Boolean.FALSE);
                        }
                        else {
                            logger.error("CueApplicationReader - param allowExternalTransfers value is improper  -  "+nextToken);
                        }                        
                    } else if (token.equals(CueApplicationCliKeys.READ_CCN_APPLICATION_NAME)) {
                        return true;
                    }
            }
        }
        return false;
    }
}
