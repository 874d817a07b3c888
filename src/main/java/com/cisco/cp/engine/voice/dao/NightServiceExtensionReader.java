/*
 * Discovers night-service extensions in a device's parsed configuration and returns each one as a
 * CREATE command. It scans the ephone-dn blocks for a night-service line and for a call-forward
 * line carrying the nightService key, then queries for the matching RegularExtension by tag and
 * device. A block with both lines becomes pickup type 2 with its forward number, and a block with
 * only night-service becomes type 1. A block with call-forward but no night-service records a
 * discovery warning on the device instead.
 */
package com.cisco.cp.engine.voice.dao;

import com.cisco.cp.common.execution.CPFeatureDiscoveryWarning;
import com.cisco.cp.engine.dao.DeviceReader;
import com.cisco.cp.engine.dao.OrderingInfoUtil;
import com.cisco.cp.engine.exception.DataAccessException;
import com.cisco.cp.engine.exception.ExceptionHandlerUtil;
import com.cisco.cp.engine.sal.ServiceAccessInterface;
import com.cisco.cp.engine.util.CPEngineUtil;
import com.cisco.cp.engine.util.DeviceConfig;
import com.cisco.cp.engine.voice.datamodel.ExtensionNumber;
import com.cisco.cp.engine.voice.datamodel.NightServiceExtension;
import com.cisco.cp.engine.voice.datamodel.RegularExtension;
import com.cisco.cp.frwk.common.salcmd.Command;
import com.cisco.cp.frwk.device.CPDeviceHelper;
import com.cisco.cp.frwk.ne.CPCommonDevice;
import com.cisco.cp.frwk.ne.CPNetworkEntity;
import com.cisco.nm.xms.cliparser.CliGPBException;
import com.cisco.nm.xms.cliparser.CmdValues;
import com.cisco.nm.xms.cliparser.ConfigValues;

import java.util.ArrayList;
import java.util.List;

public class NightServiceExtensionReader implements DeviceReader {

    /**
     * Set in getManagedResources before any reading starts, because getNightServiceDnConfig uses
     * its OID in the queries and adds warnings to it.
     */
    private CPNetworkEntity device;
    private static final Command[] EMPTY_COMMAND = new Command[0];

    @Override
    public Command[] getManagedResources(DeviceConfig deviceConfig) throws DataAccessException {
	
	// The three empty outcomes differ: a null config gives a new empty array, no telephony system
	// gives the shared empty array, and no extensions found gives null.
	if (deviceConfig == null) {
	    return new Command[0];
	}
	if (!CPEngineUtil.isTelephonySystemPresent(deviceConfig.getDevice())) {
	    return EMPTY_COMMAND;
	}
	this.device = deviceConfig.getDevice();
	ArrayList<NightServiceExtension> nsExtns = readNightServiceExtensions(deviceConfig);
	if (nsExtns == null || nsExtns.size() == 0) {
	    return null;
	} else {
	    Command cmdArray[] = new Command[nsExtns.size()];
	    Command cmd = null;
	        for(int i=0;i<nsExtns.size();i++){
	            cmd = new Command();
	            (nsExtns.get(i)).setDevice(deviceConfig.getDevice());
	            cmd.setManagedResource(nsExtns.get(i));
	            cmd.setOperationType(Command.OPERATION_TYPE.CREATE);
	            cmdArray[i] = cmd;
	        }
	        return cmdArray;
	}
    }

    /**
     * Returns null when the device config carries no parsed values.
     */
    private ArrayList<NightServiceExtension> readNightServiceExtensions(DeviceConfig deviceConfig) throws DataAccessException {
	ConfigValues configValues = deviceConfig.getConfigValues();
	if (configValues == null) {
	    return null;
	}
	ArrayList<NightServiceExtension> nightServiceExtnList = new ArrayList<NightServiceExtension>();
	ConfigValues ephoneDNConfigs = getEphoneDnConfig(configValues);
	nightServiceExtnList = getNightServiceDnConfig(ephoneDNConfigs);
	return nightServiceExtnList;
    }

    private ConfigValues getEphoneDnConfig(ConfigValues configValues) throws DataAccessException {
	ConfigValues ephoneDNConfigs = null;
	try {
	    // Parser failures are rethrown as DataAccessException with an empty message and the cause
	    // kept.
	    ephoneDNConfigs = configValues.getCmds("ephone-dn", ".*", false);
	} catch (CliGPBException exception) {
	    throw new DataAccessException("", exception);
	}
	return ephoneDNConfigs;
    }

    private ArrayList<NightServiceExtension> getNightServiceDnConfig(ConfigValues ephoneDNConfigs) throws DataAccessException {
	ArrayList<NightServiceExtension> nsExtnList = null;
	if (ephoneDNConfigs == null) {
	    return nsExtnList;
	}
	nsExtnList = new ArrayList<NightServiceExtension>();
	for (int i = 0; i < ephoneDNConfigs.numCmds(); i++) {
	    CmdValues cmdValues = ephoneDNConfigs.getCmdValues(i);
	    boolean nsBellExists = false; boolean callForwardExists = false;
	    ExtensionNumber exnumber = null;
	    // Entries without an ephoneDNTag value are skipped. A tag that is not numeric makes
	    // parseInt throw NumberFormatException, which is not caught here.
	    if ((cmdValues != null) && (cmdValues.containsKey("ephoneDNTag"))) {
		String ephoneDNTagStr = cmdValues.getValue("ephoneDNTag");
		int ephoneDNTag = -1;
		if (ephoneDNTagStr != null) {
		    ephoneDNTag = Integer.parseInt(ephoneDNTagStr);
		    ConfigValues configValues = cmdValues.getModeCmdsValues();
		    if (configValues != null) {
			for (int j = 0; j < configValues.numCmds(); j++) {
			    CmdValues subCmdValues = configValues.getCmdValues(j);
			    if (subCmdValues != null && subCmdValues.getCmdName() != null) {
				if (subCmdValues.getCmdName().equals(NightServiceExtensionKeys.NIGHT_SERVICE)) {
				    nsBellExists = true;
				} else if (subCmdValues.getCmdName().equals(NightServiceExtensionKeys.CALL_FORWARD)) {
				    // A call-forward line without the nightService key is ignored. If several have
				    // the key, the number from the last one is kept.
				    if(subCmdValues.containsKey(NightServiceExtensionKeys.NIGHT_SERVICE_FWD)) {
				        callForwardExists = true;
				        exnumber = new ExtensionNumber(subCmdValues.getValue(NightServiceExtensionKeys.CALL_FORWARD_NUMBER), 2);
				    }				                	
				}
			    }
			}
			if(nsBellExists) {
				if(callForwardExists) {
					NightServiceExtension nsCallFwdExtn = new NightServiceExtension();
					RegularExtension regExtension = null;
			                // This query also requires reExtn.type = 0, while the bell-only query
			                // below does not. Tag and device OID are concatenated into the query
			                // text. Only the first match is used, and if there is no match the DN
			                // produces no extension.
			                String queryExtn = "from RegularExtension as reExtn where isDeleted=false and reExtn.tag" + " = "
				                + ephoneDNTag + " and device = " + device.getOID() + " and reExtn.type = "
				                + 0;
					List<RegularExtension> extnsList = ServiceAccessInterface.getInstance().Query(
				                queryExtn);
					if (extnsList.size() > 0) {
				                regExtension = extnsList.get(0);
						nsCallFwdExtn.setPickupType(2);
						nsCallFwdExtn.associateCallForwardNumber(exnumber);
						nsCallFwdExtn.associateNightServiceExtension(regExtension);
						nsExtnList.add(nsCallFwdExtn);						
					}
				} else {
					NightServiceExtension nsBellExtn = new NightServiceExtension();
					RegularExtension regExt = null;
			                String query = "from RegularExtension as reExtn where isDeleted=false and reExtn.tag = " + ephoneDNTag
				                + " and device = " + device.getOID();
					List<RegularExtension> extns = ServiceAccessInterface
				                .getInstance().Query(query);
					if (extns.size() > 0) {
				                regExt = extns.get(0);
						nsBellExtn.setPickupType(1);						
						nsBellExtn.associateNightServiceExtension(regExt);
						nsExtnList.add(nsBellExtn);						
					}
				}
			}else if(callForwardExists) {
					// The warning carries the feature name registered for NightServiceReader's
					// class name and the DN tag string. No extension is created for this DN.
					String featureName = OrderingInfoUtil.getFeatureName(NightServiceReader.class.getName());
					String message = ExceptionHandlerUtil.getL10NMessage(
				                "OOB_ErrorMessages", "nsbelldoesntexistforcallfrwd",
				                new String[] { ephoneDNTagStr });
					CPFeatureDiscoveryWarning cpWarning = new CPFeatureDiscoveryWarning(featureName, message, null);				                
					CPDeviceHelper.getInstance().addExecutionResult((CPCommonDevice)device, cpWarning);            			
			}
		    }			
		}
	    }
	}
	return nsExtnList;
    }
}
